/*
 * Pairs each constant with a fixed integer code, and fromCode scans values() in order to map a
 * code back, returning UNKNOWN instead of null for any code not listed.
 */
package si.galsavo.mm.marinamaster.data;

public enum ActivityRequest {
    UNKNOWN(-1),
    REQUEST_TAKE_PHOTO(100),
    REQUEST_WRITE_EXTERNAL_STORAGE(101),
    REQUEST_FILECHOOSER(102),
    REQUEST_SELECT_FILE(103),
    REQUEST_POST_NOTIFICATIONS(104),
    REQUEST_BLUETOOTH(105);

    private final int code;

    private ActivityRequest(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Example: fromCode(103) returns REQUEST_SELECT_FILE, while fromCode(99) falls through the
     * loop and returns UNKNOWN.
     */
    public static ActivityRequest fromCode(int code) {
        for (ActivityRequest request : values()) {
            if (request.getCode() == code) {
                return request;
            }
        }
        return UNKNOWN;
    }
}
