package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The style part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitStyle {
}
