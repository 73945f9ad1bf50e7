/*
 * Runs submitted Runnables one at a time, in submission order, on any delegate Executor. execute
 * wraps each Runnable in a Task2 and queues it, and hands the next task to the delegate only when
 * none is active. Each Task2 schedules its successor once its own Runnable ends, and each use of
 * tasks and active here holds lock.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements androidx.work.impl.utils.taskexecutor.SerialExecutor {
    public Runnable active;
    public final Executor executor;
    public final Object lock;
    public final ArrayDeque<Task2> tasks;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    /**
     * Callers must hold lock. The polled task becomes active; a null poll clears active, so the
     * next execute starts work at once.
     */
    public void scheduleNext() {
        Runnable next = this.tasks.poll();
        this.active = next;
        if (next != null) {
            this.executor.execute(next);
        }
    }

    @Override
    public void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new Task2(this, runnable));
            if (this.active == null) {
                scheduleNext();
            }
        }
    }

    @Override
    public boolean hasPendingTasks() {
        boolean isEmpty;
        synchronized (this.lock) {
            isEmpty = this.tasks.isEmpty();
        }
        return !isEmpty;
    }

    public static class Task2 implements Runnable {
        public final Runnable runnable;
        public final SerialExecutor serialExecutor;

        public Task2(SerialExecutor serialExecutor, Runnable runnable) {
            this.serialExecutor = serialExecutor;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                this.runnable.run();
            } finally {
                // Runs in finally, so an exception from the Runnable still starts the next queued
                // task instead of stalling the queue.
                synchronized (this.serialExecutor.lock) {
                    this.serialExecutor.scheduleNext();
                }
            }
        }
    }
}
