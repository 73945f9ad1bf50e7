package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.widget.TextView
import lib.core.shared.common.base.dialogs.CountdownTimer
import lib.core.shared.common.base.dialogs.EtaCalculator
import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingAdapter.OrderDeliveryViewHolder
import com.torlevex.firestore.OrderPhase
import com.app.ridertrackinglibrary.utils.extensions.hide
import com.app.ridertrackinglibrary.utils.extensions.show
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper

/**
 * Countdown task that refreshes the preparation time box of a delivery row.
 */
internal class DeliveryCountdownTask(
    private val etaMinutes: Int,
    private val prepMinutes: Int,
    private val startMillis: Long,
    private val endMillis: Long,
    private val adapter: OrderTrackingAdapter,
    private val phase: OrderPhase,
    private val view: android.widget.TextView,
    private val holder: OrderDeliveryViewHolder
) : CountdownTimer.Listener {

    override fun onTick() {
        // The buffer is preparation plus ETA only when the ETA is positive, otherwise zero. For
        // example, prep 15 and ETA 10 give 25, while prep 15 and ETA 0 give 0.
        val bufferMinutes = if (etaMinutes > 0) prepMinutes + etaMinutes else 0
        // Both the actual and the estimated windows get the same (prep, buffer) pair.
        val window = EtaCalculator.Params(
            startMillis = startMillis,
            endMillis = endMillis,
            store = prepMinutes to bufferMinutes,
            destination = prepMinutes to bufferMinutes
        )
        val prepResult = EtaCalculator(adapter.context)
            .calculate(
                nowMillis = System.currentTimeMillis(),
                params = window,
                phase = phase
            )

        // A non-zero first value shows the text, and the badge colour then follows the order flag,
        // looked up with an empty id when orderId is null.
        val visible = if (prepResult.first != 0) {
            view.text = prepResult.second
            view.show()
            // badge colour follows the order flag
            val isNotified = SdkConfigDataHelper.getOrderFlag(holder.orderId ?: "")
            isNotified
        } else {
            // A zero result ends the countdown, hides the box and passes true.
            holder.releaseTimer()
            view.hide()
            true
        }
        holder.setTimerColor(view, visible)

    }

}
