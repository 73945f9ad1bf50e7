/*
 * Clock that reports the current wall-clock time in epoch milliseconds.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public class SystemClock2 implements Clock {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
