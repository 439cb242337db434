// Stand-in for the Hikvision network SDK, which no registry serves: told of connection errors.
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int iType, int iUserID, int iHandle);
}
