package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The layout part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitLayout {
}
