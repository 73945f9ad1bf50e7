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

    public boolean isSuccess() {
        return success;
    }
}
