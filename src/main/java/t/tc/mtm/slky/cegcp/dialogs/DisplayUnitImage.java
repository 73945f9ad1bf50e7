package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The image part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitImage {
}
