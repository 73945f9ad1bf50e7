/*
 * Builds a Presenter from a Context and a callback for it to report through.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.content.Context;

public interface PresenterFactory {
    Presenter createPresenter(Context context, Presenter.PresenterCallback presenterCallback);
}
