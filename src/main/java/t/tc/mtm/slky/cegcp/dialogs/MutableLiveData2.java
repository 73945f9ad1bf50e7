package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MediatorLiveData;

/**
 * Live value that can also follow other live sources (addSource/removeSource).
 */
public class MutableLiveData2<T> extends MediatorLiveData<T> {
    public MutableLiveData2() {
        super();
    }
}
