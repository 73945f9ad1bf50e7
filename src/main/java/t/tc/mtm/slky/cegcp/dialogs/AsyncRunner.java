package t.tc.mtm.slky.cegcp.dialogs;

import io.reactivex.Completable;
import io.reactivex.functions.Action;

/**
 * Wraps a piece of work (usually a database write) as a Completable; the caller picks the
 * threads with subscribeOn/observeOn and starts it with subscribe.
 */
public final class AsyncRunner {
    private AsyncRunner() {
    }

    public static Completable fromAction(Action action) {
        return Completable.fromAction(action);
    }

    public static Completable create(Action action) {
        return Completable.fromAction(action);
    }

    public static Completable run(Action action) {
        return Completable.fromAction(action);
    }

    public static Completable supply(Action action) {
        return Completable.fromAction(action);
    }
}
