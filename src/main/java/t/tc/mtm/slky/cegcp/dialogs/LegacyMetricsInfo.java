package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The legacy metrics info part of a DisplayUnitContent; DisplayUnitContent only hands it out.
 */
public interface LegacyMetricsInfo {
}
