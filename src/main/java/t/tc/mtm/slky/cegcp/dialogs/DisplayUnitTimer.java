package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The timer part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitTimer {
}
