package t.tc.mtm.slky.cegcp.dialogs;

/**
 * State of the menu download the session publishes: still loading, finished (with its success and
 * HTTP status; 304 = menu unchanged) and whether a menu is loaded at all.
 */
public class MenuLoadingState {
    private Boolean loading;
    private boolean success;
    private int statusCode;
    private Boolean loaded;

    public MenuLoadingState(Boolean loading, boolean success, int statusCode, Boolean loaded) {
        this.loading = loading;
        this.success = success;
        this.statusCode = statusCode;
        this.loaded = loaded;
    }

    public Boolean isLoading() {
        return loading;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Boolean isLoaded() {
        return loaded;
    }
}
