// Stand-in for the Hikvision network SDK, which no registry serves: the device information
// that a login fills. The app reads none of it.
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
}
