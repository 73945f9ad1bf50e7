package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The item part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitItem {
}
