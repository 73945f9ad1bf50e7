/*
 * Exposes one module-wide monitor object that callers can synchronize on.
 */
package t.tc.mtm.slky.cegcp.dialogs

internal val lock = Object()
