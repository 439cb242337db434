// Stand-in for the Hikvision network SDK (com.hikvision.netsdk), which no registry serves. It
// reaches no recorder: it keeps the logins, live views and camera presets that the app asks for,
// fails as a recorder would on a bad call, and hands a live view a stream header and data.
package com.hikvision.netsdk;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Any user name and password log in, and the exception callback is stored nowhere and never
 * called, unlike the real SDK, which rejects wrong credentials and reports dropped connections
 * through that callback.
 */
public class HCNetSDK {
    public static final int NET_DVR_NOERROR = 0;
    public static final int NET_DVR_NOINIT = 3;
    public static final int NET_DVR_PARAMETER_ERROR = 17;
    public static final int NET_DVR_USER_NOT_LOGIN = 47;
    public static final int NET_DVR_INVALID_HANDLE = 48;
    public static final int GOTO_PRESET = 39;
    public static final int NET_DVR_SYSHEAD = 1;
    public static final int NET_DVR_STREAMDATA = 2;

    private static final HCNetSDK instance = new HCNetSDK();

    private boolean initialized;
    private int lastError = NET_DVR_NOERROR;
    private int nextHandle;
    /** Login id to host. */
    private final Map<Integer, String> logins = new HashMap<>();
    /** Live view handle to its channel, and to the preset the camera was sent to. */
    private final Map<Integer, Integer> realPlayChannels = new HashMap<>();
    private final Map<Integer, Integer> realPlayPresets = new HashMap<>();

    public static HCNetSDK getInstance() {
        return instance;
    }

    public synchronized boolean NET_DVR_Init() {
        initialized = true;
        return succeed();
    }

    public synchronized boolean NET_DVR_Cleanup() {
        if (!initialized) {
            return fail(NET_DVR_NOINIT);
        }
        initialized = false;
        logins.clear();
        realPlayChannels.clear();
        realPlayPresets.clear();
        return succeed();
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    public synchronized int NET_DVR_Login_V30(String host, int port, String user, String password, NET_DVR_DEVICEINFO_V30 deviceInfo) {
        if (!initialized) {
            return failHandle(NET_DVR_NOINIT);
        }
        if (host == null || host.trim().isEmpty() || port <= 0 || port > 65535 || user == null || deviceInfo == null) {
            return failHandle(NET_DVR_PARAMETER_ERROR);
        }
        int loginId = nextHandle++;
        logins.put(loginId, host);
        succeed();
        return loginId;
    }

    public synchronized boolean NET_DVR_Logout_V30(int loginId) {
        if (logins.remove(loginId) == null) {
            return fail(NET_DVR_USER_NOT_LOGIN);
        }
        return succeed();
    }

    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        if (!initialized || callBack == null) {
            return fail(initialized ? NET_DVR_PARAMETER_ERROR : NET_DVR_NOINIT);
        }
        return succeed();
    }

    /**
     * The callback runs on the calling thread, once with a header and once with data, before the
     * handle is returned, whereas the real SDK delivers a stream on its own threads until the view
     * is stopped.
     */
    public int NET_DVR_RealPlay_V40(int loginId, NET_DVR_PREVIEWINFO previewInfo, RealPlayCallBack callBack) {
        int handle;
        String host;
        synchronized (this) {
            host = logins.get(loginId);
            if (host == null) {
                return failHandle(NET_DVR_USER_NOT_LOGIN);
            }
            if (previewInfo == null || previewInfo.lChannel < 1) {
                return failHandle(NET_DVR_PARAMETER_ERROR);
            }
            handle = nextHandle++;
            realPlayChannels.put(handle, previewInfo.lChannel);
            succeed();
        }
        if (callBack != null) {
            byte[] header = ("HEADER " + host + " channel " + previewInfo.lChannel + " stream " + previewInfo.dwStreamType).getBytes(StandardCharsets.US_ASCII);
            callBack.fRealDataCallBack(handle, NET_DVR_SYSHEAD, header, header.length);
            byte[] data = ("FRAME " + host + " channel " + previewInfo.lChannel).getBytes(StandardCharsets.US_ASCII);
            callBack.fRealDataCallBack(handle, NET_DVR_STREAMDATA, data, data.length);
        }
        return handle;
    }

    public synchronized boolean NET_DVR_PTZPreset(int realPlayHandle, int command, int presetIndex) {
        if (!realPlayChannels.containsKey(realPlayHandle)) {
            return fail(NET_DVR_INVALID_HANDLE);
        }
        if (command != GOTO_PRESET || presetIndex < 1) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        realPlayPresets.put(realPlayHandle, presetIndex);
        return succeed();
    }

    public synchronized boolean NET_DVR_StopRealPlay(int realPlayHandle) {
        if (realPlayChannels.remove(realPlayHandle) == null) {
            return fail(NET_DVR_INVALID_HANDLE);
        }
        realPlayPresets.remove(realPlayHandle);
        return succeed();
    }

    /** What a run can see: the running live views whose camera went to a preset, with that preset. */
    public synchronized Map<Integer, Integer> getRealPlayPresets() {
        return new HashMap<>(realPlayPresets);
    }

    private boolean succeed() {
        lastError = NET_DVR_NOERROR;
        return true;
    }

    private int failHandle(int error) {
        lastError = error;
        return -1;
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }
}
