package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Root of the timed tasks; it declares no members.
 */
public abstract class BaseTask {
}
