/*
 * Reports an operation's state in two ways: every state is posted to a LiveData, while a success
 * or failure also completes a future.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import androidx.work.impl.utils.futures.SettableFuture;

public class ScreenStateHolder implements ScreenState {

    public final MutableLiveData<Operation.State> stateSource = new MutableLiveData<>();
    public final SettableFuture<Operation.State.SUCCESS> stateSubject = SettableFuture.create();

    /**
     * Starts in IN_PROGRESS, which updates only the LiveData.
     */
    public ScreenStateHolder() {
        setState(Operation.IN_PROGRESS);
    }

    public void setState(Operation.State state) {
        stateSource.postValue(state);
        // The future takes only the first terminal state; any later set or setException call is
        // ignored.
        if (state instanceof Operation.State.SUCCESS) {
            stateSubject.set((Operation.State.SUCCESS) state);
        } else if (state instanceof Operation.State.FAILURE) {
            stateSubject.setException(((Operation.State.FAILURE) state).getThrowable());
        }
    }
}
