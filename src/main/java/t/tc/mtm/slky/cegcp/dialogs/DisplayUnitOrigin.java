package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The origin part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitOrigin {
}
