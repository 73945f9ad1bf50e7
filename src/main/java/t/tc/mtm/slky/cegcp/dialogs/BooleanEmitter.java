package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MediatorLiveData;

/**
 * Live value that can also follow other live sources (addSource/removeSource).
 */
public class BooleanEmitter<T> extends MediatorLiveData<T> {
    public BooleanEmitter() {
        super();
    }

    public void emit(T value) {
        postValue(value);
    }
}
