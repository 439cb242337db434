/*
 * Holds one process-wide SharedData reference; both accessors lock the class, so every thread sees
 * the last value set.
 */
package si.galsavo.mm.marinamaster.data;

public class SharedDataProxy {
    private static SharedData sharedData;

    public static synchronized void setSharedData(SharedData sData) {
        sharedData = sData;
    }

    public static synchronized SharedData getSharedData() {
        return sharedData;
    }
}
