package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The action part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitAction {
}
