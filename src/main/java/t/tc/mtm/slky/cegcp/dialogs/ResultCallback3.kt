/*
 * Single-method callback that receives a ViewEvent from the rider bottom-sheet view model.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.app.ridertrackinglibrary.viewmodel.CallDeliveryRiderBottomSheetViewModel.ViewEvent

interface ResultCallback3 {
    fun accept(viewEvent: ViewEvent)
}
