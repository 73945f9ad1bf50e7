/*
 * Holds an optional close handler that receives a value of type T.
 */
package t.tc.mtm.slky.cegcp.dialogs

data class Callbacks<T>(val onClose: ((T) -> Unit)? = null)
