package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The footer part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitFooter {
}
