package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The config part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface DisplayUnitConfig {
}
