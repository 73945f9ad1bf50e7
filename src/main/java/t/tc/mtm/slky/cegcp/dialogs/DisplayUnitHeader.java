package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The header part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitHeader {
}
