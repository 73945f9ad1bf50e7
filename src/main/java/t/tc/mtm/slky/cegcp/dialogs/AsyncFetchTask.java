/*
 * A Callable whose call returns the value com.facebook.c.e gives for a null argument.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.util.concurrent.Callable;

public final class AsyncFetchTask implements Callable {

    @Override
    public final Object call() {
        return com.facebook.c.e(null);
    }

    public AsyncFetchTask(com.facebook.c.b callback) {
        super();
    }
}
