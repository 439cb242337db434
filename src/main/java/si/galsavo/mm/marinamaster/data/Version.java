/*
 * Holds the application version string as a compile-time constant.
 */
package si.galsavo.mm.marinamaster.data;

public class Version {
    public static final String VERSION = "1.0";
}
