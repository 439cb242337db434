// Stand-in for Sunmi's printer library (com.sunmi.peripheral.printer), which no registry serves:
// told when the built-in printer's service connects and disconnects.
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
