package si.galsavo.mm.marinamaster.data;

/**
 * What SharedDataProxy holds for the app's parts to share.
 */
public class SharedData {
}
