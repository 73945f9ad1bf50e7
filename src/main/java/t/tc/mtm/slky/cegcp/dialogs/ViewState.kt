/*
 * A closed set of two singleton states, Idle and Busy.
 */
package t.tc.mtm.slky.cegcp.dialogs

 sealed class ViewState {
    object Idle : ViewState()
    object Busy : ViewState()
}
