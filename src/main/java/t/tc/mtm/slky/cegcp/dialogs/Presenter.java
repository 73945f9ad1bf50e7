package t.tc.mtm.slky.cegcp.dialogs;

/**
 * A presenter made by a PresenterFactory, reporting through its PresenterCallback.
 */
public interface Presenter {
    interface PresenterCallback {
    }
}
