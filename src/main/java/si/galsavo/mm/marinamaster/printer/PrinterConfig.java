/*
 * Groups the constants for printer connections: port name prefixes, connection and print timeouts,
 * the default port settings and the QR error-correction levels.
 */
package si.galsavo.mm.marinamaster.printer;

public class PrinterConfig {
    public static final String BLUETOOTH_PORT_NAME = "";
    public static final String NETWORK_PORT_NAME = "TCP:";
    
    public static final int CONNECTION_TIMEOUT = 10_000;
    /**
     * Used as the checked-block timeout in milliseconds, so a print may wait up to three seconds
     * to finish.
     */
    public static final int PRINT_TIMEOUT = 3_000;
    
    public static final String DEFAULT_PORT_SETTING = "mini";
    
    /**
     * StarPrinterManager turns each level into its own level byte in the QR command.
     */
    public enum CorrectionLevelOption {
        Low,
        Middle,
        Q,
        High;
    }
}
