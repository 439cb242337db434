// Stand-in for Hikvision's PlayM4 player (org.MediaPlayer.PlayM4), which no registry serves. It
// decodes nothing and draws nothing: it keeps which ports are taken, whether a port's stream is
// open and playing, its sound, its window and how many bytes it was fed, and fails on a port that
// is not in the state a call needs.
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * A SurfaceHolder given to play or setVideoWindow is only stored, never drawn on, and inputData
 * only adds the size to a byte count, whereas the real player decodes the fed data and renders it
 * onto that surface.
 */
public class Player {
    public static final int PLAYM4_NOERROR = 0;
    public static final int PLAYM4_PARA_OVER = 1;
    public static final int PLAYM4_ORDER_ERROR = 2;
    public static final int PLAYM4_BUF_OVER = 11;
    private static final int MAX_PORT = 32;

    private static final Player instance = new Player();

    private final Map<Integer, PortState> ports = new HashMap<>();
    private final Map<Integer, Integer> lastErrors = new HashMap<>();

    /** What a run can see of one port. */
    public static class PortState {
        public int streamOpenMode = -1;
        public boolean streamOpen;
        public int bufferSize;
        public boolean playing;
        public boolean sound;
        public SurfaceHolder videoWindow;
        public long inputBytes;
    }

    public static Player getInstance() {
        return instance;
    }

    public synchronized int getPort() {
        for (int port = 0; port < MAX_PORT; port++) {
            if (!ports.containsKey(port)) {
                ports.put(port, new PortState());
                return port;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int port) {
        PortState state = ports.get(port);
        if (state == null || state.streamOpen) {
            return fail(port, state == null ? PLAYM4_PARA_OVER : PLAYM4_ORDER_ERROR);
        }
        ports.remove(port);
        return succeed(port);
    }

    public synchronized int getLastError(int port) {
        return lastErrors.getOrDefault(port, PLAYM4_NOERROR);
    }

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        PortState state = ports.get(port);
        if (state == null || state.streamOpen || (mode != 0 && mode != 1)) {
            return fail(port, PLAYM4_PARA_OVER);
        }
        state.streamOpenMode = mode;
        return succeed(port);
    }

    public synchronized boolean openStream(int port, byte[] header, int headerSize, int bufferSize) {
        PortState state = ports.get(port);
        if (state == null || header == null || headerSize <= 0 || headerSize > header.length || bufferSize <= 0) {
            return fail(port, PLAYM4_PARA_OVER);
        }
        if (state.streamOpen || state.streamOpenMode < 0) {
            return fail(port, PLAYM4_ORDER_ERROR);
        }
        state.streamOpen = true;
        state.bufferSize = bufferSize;
        return succeed(port);
    }

    public synchronized boolean play(int port, SurfaceHolder holder) {
        PortState state = ports.get(port);
        if (state == null || !state.streamOpen) {
            return fail(port, state == null ? PLAYM4_PARA_OVER : PLAYM4_ORDER_ERROR);
        }
        state.playing = true;
        state.videoWindow = holder;
        return succeed(port);
    }

    public synchronized boolean playSound(int port) {
        PortState state = ports.get(port);
        if (state == null || !state.playing) {
            return fail(port, state == null ? PLAYM4_PARA_OVER : PLAYM4_ORDER_ERROR);
        }
        state.sound = true;
        return succeed(port);
    }

    public synchronized boolean stopSound() {
        for (PortState state : ports.values()) {
            state.sound = false;
        }
        return true;
    }

    public synchronized boolean inputData(int port, byte[] data, int size) {
        PortState state = ports.get(port);
        if (state == null || data == null || size < 0 || size > data.length) {
            return fail(port, PLAYM4_PARA_OVER);
        }
        if (!state.streamOpen) {
            return fail(port, PLAYM4_ORDER_ERROR);
        }
        if (size > state.bufferSize) {
            return fail(port, PLAYM4_BUF_OVER);
        }
        state.inputBytes += size;
        return succeed(port);
    }

    public synchronized boolean setVideoWindow(int port, int regionNum, SurfaceHolder holder) {
        PortState state = ports.get(port);
        if (state == null || regionNum != 0) {
            return fail(port, PLAYM4_PARA_OVER);
        }
        state.videoWindow = holder;
        return succeed(port);
    }

    public synchronized boolean stop(int port) {
        PortState state = ports.get(port);
        if (state == null || !state.playing) {
            return fail(port, state == null ? PLAYM4_PARA_OVER : PLAYM4_ORDER_ERROR);
        }
        state.playing = false;
        state.videoWindow = null;
        return succeed(port);
    }

    public synchronized boolean closeStream(int port) {
        PortState state = ports.get(port);
        if (state == null || !state.streamOpen || state.playing) {
            return fail(port, state == null ? PLAYM4_PARA_OVER : PLAYM4_ORDER_ERROR);
        }
        state.streamOpen = false;
        return succeed(port);
    }

    /** What a run can see: a taken port's state, or null for a free one. */
    public synchronized PortState getPortState(int port) {
        return ports.get(port);
    }

    private boolean succeed(int port) {
        lastErrors.put(port, PLAYM4_NOERROR);
        return true;
    }

    private boolean fail(int port, int error) {
        lastErrors.put(port, error);
        return false;
    }
}
