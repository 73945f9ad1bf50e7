package t.tc.mtm.slky.cegcp.dialogs;

/**
 * A context that can be made current on the running thread: attach() makes it current and returns
 * the one it replaced, detach(previous) puts that one back (see PooledRunnable).
 */
public class ScopedContext {
    private static final ThreadLocal<ScopedContext> CURRENT = new ThreadLocal<>();

    public static ScopedContext current() {
        return CURRENT.get();
    }

    public ScopedContext attach() {
        ScopedContext previous = CURRENT.get();
        CURRENT.set(this);
        return previous;
    }

    public void detach(ScopedContext previous) {
        if (CURRENT.get() != this) {
            throw new IllegalStateException("Context was not attached when detaching");
        }
        if (previous == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(previous);
        }
    }
}
