/*
 * Forwards task failures to an OnFailureListener. On completion, a task that neither succeeded nor
 * was canceled has its exception delivered on the given executor.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.util.concurrent.Executor;

public final class TaskCompletionListener<TResult> implements com.google.android.gms.tasks.OnCompleteListener<TResult> {
    public com.google.android.gms.tasks.OnFailureListener listener;
    public Executor executor;

    public final Object lock = new Object();

    public TaskCompletionListener(Executor executor, com.google.android.gms.tasks.OnFailureListener new_listener) {

        this.listener = new_listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<TResult> task) {

        // Only tasks that neither succeeded nor were canceled are reported as failures.
        if (!task.isSuccessful() && !task.isCanceled())
        {
        // Delivery runs on the executor, not on the completing thread.
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // The lock guards reads of listener, and a null listener makes the delivery do
                // nothing.
                synchronized (lock) {
                    if (listener != null) {
                        listener.onFailure(task.getException());
                    }
                }
            }
        });

        }

    }
}
