package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MutableLiveData;

/**
 * Settable live value, optionally starting with a value.
 */
public class AppLiveData<T> extends MutableLiveData<T> {
    public AppLiveData() {
        super();
    }

    public AppLiveData(T value) {
        super(value);
    }
}
