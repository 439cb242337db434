/*
 * String constants for results; StarPrinterManager returns OK after printing.
 */
package si.galsavo.mm.marinamaster.data;

public class Const {
    public static final String PIC = "";
    public static final String OK = "";
    /**
     * SunmiPrinterManager passes this with each error message to its alert dialogs.
     */
    public static final String ERROR = " ERROR";
}
