// Stand-in for the Hikvision network SDK, which no registry serves: receives a live view's
// stream, the header first (data type 1), then stream data (data type 2).
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
