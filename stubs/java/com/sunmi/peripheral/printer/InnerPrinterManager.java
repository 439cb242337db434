// Stand-in for Sunmi's printer library (com.sunmi.peripheral.printer), which no registry serves.
// There is no built-in printer here: binding connects the callback to the one SunmiPrinterService
// stand-in, which keeps what it is asked to print. As with a bound service, the connection comes
// later, on the main thread.
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InnerPrinterManager {
    private static final InnerPrinterManager instance = new InnerPrinterManager();
    private final SunmiPrinterService service = new SunmiPrinterService();

    public static InnerPrinterManager getInstance() {
        return instance;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) {
            throw new InnerPrinterException("No context or callback to bind the printer service with");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(service));
        return true;
    }

    /** What a run can see: the service that the printer was bound to. */
    public SunmiPrinterService getService() {
        return service;
    }
}
