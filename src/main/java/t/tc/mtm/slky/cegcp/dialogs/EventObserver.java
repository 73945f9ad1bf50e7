package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.Observer;

/**
 * Observer of a live value (onChanged is called with each new value).
 */
public interface EventObserver<T> extends Observer<T> {
}
