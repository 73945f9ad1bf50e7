package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.widget.TextView

import com.torlevex.firestore.OrderPhase
import com.app.ridertrackinglibrary.utils.extensions.show

import kotlin.Pair

import lib.core.shared.common.base.dialogs.EtaCalculator
import com.app.ridertrackinglibrary.R
import lib.core.shared.common.base.dialogs.CountdownTimer

/**
 * Updates the ETA display for a single order card.
 *
 * Steps:
 *  1. Work out the upper prep time: prepTime + extraTime, or 0 when there is no extra time.
 *  2. Build the ETA input through EtaCalculator.Params.
 *  3. Pass it to EtaCalculator.calculate(), which returns the remaining time and its text.
 *  4. When no time is left, reset the timer and show a fixed message instead.
 */
class OrderEtaUpdateCallback(
    private val extraTime:    Int,
    private val prepTime:     Int,
    private val startTime:    Long,
    private val endTime:      Long,
    private val adapter:      OrderTrackingAdapter,
    private val timerView:    TextView,
    private val holder:       OrderTrackingAdapter.OrderNonDeliveryViewHolder,
) : CountdownTimer.Listener {

    /**
     * Called on every tick. The remaining time is worked out again from
     * System.currentTimeMillis(), so nothing is carried over between ticks. For example, prepTime
     * 10 with extraTime 5 gives an upper prep time of 15, while extraTime 0 gives 0, not 10. The
     * same prep pair is passed twice to Params.
     */
    override fun onTick() {
        // ── Step 1: upper prep time (0 without extra time) ───────────────────
        val expectedPrepTime = if (extraTime > 0) prepTime + extraTime else 0

        // ── Step 2: build the ETA input ──────────────────────────────────────
        val eta = EtaCalculator.Params(
            startTime,
            endTime,
            Pair(prepTime, expectedPrepTime),
            Pair(prepTime, expectedPrepTime),
        )

        // ── Step 3: remaining time and its text ──────────────────────────────
        val (remainingTime, timerMessage) = EtaCalculator(adapter.context).calculate(
            nowMillis     = System.currentTimeMillis(),
            params        = eta,
            phase         = OrderPhase.PREPARING,
        )

        // ── Step 4: update view, with a fixed message once no time is left ───
        timerView.show()

        // Only an exact 0 switches to the elapsed message. Any other value shows the computed
        // text.
        if (remainingTime != 0) {
            timerView.text = timerMessage
        } else {
            holder.releaseTimer()
            timerView.text = adapter.context.getString(R.string.eta_elapsed)
            holder.setBadgeColor(timerView, true)
        }
    }
}
