package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Plain holder with public mutable fields; the getters return the current values.
 */
public class StatusMessage {
    public boolean success;
    public String message;

    public StatusMessage(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The error kind a failed status carries (e.g. "NO_INTERNET_ERROR"): the message text. */
    public String getErrorType() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
