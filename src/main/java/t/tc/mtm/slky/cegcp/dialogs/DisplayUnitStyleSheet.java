package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The style sheet part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitStyleSheet {
}
