/*
 * Adds nothing to BaseObject and is open so other classes can extend it.
 */
package t.tc.mtm.slky.cegcp.dialogs

open class DefaultBase : BaseObject()
