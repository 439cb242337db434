/*
 * Holds compile-time constants: a file provider authority, a server endpoint and the fixed
 * application type.
 */
package si.galsavo.mm.marinamaster.data;

public class Config {
    public static final String FILE_PROVIDER = "si.galsavo.mm.marinamaster.fileprovider";
    public static final String MARINA_CHECK_SERVER_ADDRESS = "https://www.app-host.example/mobile/index.php";
    
    public static final ApplicationType APPLICATION_TYPE = ApplicationType.WEBMOBILE;

}
