package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The theme part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitTheme {
}
