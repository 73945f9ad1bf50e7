/*
 * Abstract task carrying a timestamp and retry count; subclasses supply execute.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public abstract class TimedTask extends BaseTask {

    public long timestamp;

    public int retryCount;

    public abstract void execute();

    public interface Callback<S extends TimedTask> {

        void accept(S task);
    }
}
