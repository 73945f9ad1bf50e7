/*
 * Exposes the flag read from the AppConfig singleton on every access.
 */
package t.tc.mtm.slky.cegcp.dialogs

val isEnabled: Boolean
	
	get() = AppConfig.getInstance().isEnabled()
