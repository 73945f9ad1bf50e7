package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.widget.TextView

import t.tc.mtm.slky.cegcp.dialogs.AppDispatchers
import t.tc.mtm.slky.cegcp.dialogs.CoroutineLauncher

/**
 * Coroutine that works out on AppDispatchers.primaryDispatcher whether a
 * delivery order is delayed, then hands the result to
 * [OrderTrackingAdapter.OrderDeliveryViewHolder.setTimerColor].
 */
class OrderArrivalEstimationCheck(
    private val holder:            OrderTrackingAdapter.OrderDeliveryViewHolder,
    private val textViewTimerBox:  TextView,
    private val etaTime:           Int,
    private val preparationStartedAt:   Long,
    private val prepTime:          Int,
    private val bufferTime:        Int,
) {
    suspend fun run() {
        // Only the delay check is wrapped in withContext on primaryDispatcher. setTimerColor is
        // called after it, outside that block.
        val isDelayed = CoroutineLauncher.withContext(AppDispatchers.primaryDispatcher) {
            isOrderDelayed(etaTime, preparationStartedAt, prepTime, bufferTime)
        }
        // The holder receives only the boolean, not the times used to compute it.
        holder.setTimerColor(textViewTimerBox, isDelayed)
    }
}
