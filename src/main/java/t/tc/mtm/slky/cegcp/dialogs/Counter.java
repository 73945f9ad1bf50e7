package t.tc.mtm.slky.cegcp.dialogs;

/**
 * A counter that can be added to, e.g. LongAdderCounter.
 */
public interface Counter {
    void add(long delta);
}
