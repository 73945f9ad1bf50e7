package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Keeps the value of the backend's "X-skip" response header (ApiCallback passes the first one of
 * each response). The latest value wins; {@link #get()} gives it to whoever needs to know what the
 * backend asked to skip, null before any response carried the header.
 */
public final class SessionHeaderHandler {

    private static volatile String skipValue;

    private SessionHeaderHandler() {
    }

    public static void handle(String value) {
        skipValue = value;
    }

    public static String get() {
        return skipValue;
    }
}
