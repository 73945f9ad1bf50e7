package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The metrics part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitMetrics {
}
