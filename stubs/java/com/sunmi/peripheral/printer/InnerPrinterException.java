// Stand-in for Sunmi's printer library (com.sunmi.peripheral.printer), which no registry serves:
// the printer service could not be bound.
package com.sunmi.peripheral.printer;

public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
