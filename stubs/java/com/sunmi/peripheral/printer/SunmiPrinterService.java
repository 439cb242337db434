// Stand-in for Sunmi's printer library (com.sunmi.peripheral.printer), which no registry serves.
// It prints on no paper: it keeps what it is asked to print, as text, where a run can read it.
// The callback that the app passes (null) is not called.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

public class SunmiPrinterService {
    private final StringBuilder printed = new StringBuilder();

    public synchronized void printText(String text, Object callback) throws RemoteException {
        if (text == null) {
            throw new RemoteException("No text to print");
        }
        printed.append(text);
    }

    public synchronized void printBitmap(Bitmap bitmap, Object callback) throws RemoteException {
        if (bitmap == null) {
            throw new RemoteException("No bitmap to print");
        }
        printed.append("[bitmap ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight()).append(']');
    }

    public synchronized void lineWrap(int lines, Object callback) throws RemoteException {
        if (lines < 0) {
            throw new RemoteException("Negative line count");
        }
        for (int i = 0; i < lines; i++) {
            printed.append('\n');
        }
    }

    /** What a run can see: everything printed so far. */
    public synchronized String getPrinted() {
        return printed.toString();
    }
}
