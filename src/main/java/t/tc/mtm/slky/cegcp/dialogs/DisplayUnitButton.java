package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The button part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitButton {
}
