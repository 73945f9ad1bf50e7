/*
 * Opens BaseConfig for subclassing with a no-argument constructor and adds nothing.
 */
package t.tc.mtm.slky.cegcp.dialogs

open class FallbackBase() : t.tc.mtm.slky.cegcp.dialogs.BaseConfig(
) {
}
