package t.tc.mtm.slky.cegcp.dialogs;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The RxJava schedulers the app runs its background work on.
 */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    /** Scheduler for blocking I/O (database, files, network). */
    public static Scheduler io() {
        return Schedulers.io();
    }

    /** Same pool as {@link #io()}: background work in the app is I/O bound. */
    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

    /** Scheduler for CPU-bound work. */
    public static Scheduler computation() {
        return Schedulers.computation();
    }
}
