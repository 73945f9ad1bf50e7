/*
 * Mutable holder for a latitude, longitude and radius value.
 */
package t.tc.mtm.slky.cegcp.dialogs

data class TriggerGeoRadius(var latitude: Double, var longitude: Double, var radius: Double)
