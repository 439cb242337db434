// Stand-in for the Hikvision network SDK, which no registry serves: what a live view shows.
package com.hikvision.netsdk;

public class NET_DVR_PREVIEWINFO {
    public int lChannel;
    /** 0 main stream, 1 sub stream. */
    public int dwStreamType;
    public int bBlocked;
}
