/*
 * Pair of callbacks invoked when something is shown or hidden.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface ScreenCallbacks {
    
    fun onShow()
    
    fun onHide()
}
