package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The link part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitLink {
}
