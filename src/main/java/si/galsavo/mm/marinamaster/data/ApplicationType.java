/*
 * Lists the application types; WEBMOBILE is the only one, chosen in Config.
 */
package si.galsavo.mm.marinamaster.data;

public enum ApplicationType {
    WEBMOBILE
}
