package com.app.ridertrackinglibrary.views.fragments

import com.torlevex.firestore.OrderPhase
import com.app.ridertrackinglibrary.utils.extensions.hide
import com.app.ridertrackinglibrary.R
import lib.core.shared.common.base.dialogs.CountdownTimer
import lib.core.shared.common.base.dialogs.EtaCalculator

/**
 * Timer callback that recalculates the order ETA and refreshes the tracking UI.
 */
internal class EtaUpdateCallback(
    private val extraSec: Int,
    private val baseSec: Int,
    private val startMillis: Long,
    private val endMillis: Long,
    private val fragment: GoogleMapFragment,
    private val phase: OrderPhase
) : CountdownTimer.Listener {

    /**
     * Runs on each timer tick. totalSec is baseSec plus extraSec only when extraSec is positive,
     * otherwise 0. Example: baseSec 600 with extraSec 120 gives 720, and extraSec 0 gives 0. A
     * zero first value in the result cancels fragment.timer and hides the ETA.
     */
    override fun onTick() {

        // Recompute the effective travel time
        val totalSec = if (extraSec > 0) baseSec + extraSec else 0

        // Build new ETA parameters
        val params = EtaCalculator.Params(
            startMillis = startMillis,
            endMillis = endMillis,
            store = Pair(baseSec, totalSec),
            destination = Pair(baseSec, totalSec)
        )

        // Recalculate ETA based on current time
        val result = EtaCalculator(fragment.context)
            .calculate(
                nowMillis = System.currentTimeMillis(),
                params = params,
                phase = phase
            )

        // If ETA is still valid -> update UI fields
        if (result.first != 0) {
            // Top ETA text view
            fragment.binding.cards.estimateCard.tvOrderEstimatedTime.text = result.second

            // Bottom sheet main ETA text view
            fragment.binding.arrivalBanner.rightText.text = result.second

            // Also update the bottom-sheet status text using the on-hold state from the ViewModel.
            val isOnHold = fragment.viewModel.orderOnHoldInfo.first
            // The on-hold flag is read again on every tick, so the status text follows on-hold
            // changes without restarting the timer.
            val baseAction = fragment.getString(R.string.etaStatusTitle)
            fragment.setStatusMessage(
                withTimer = isOnHold,
                status = baseAction,
                value = result.second
            )

        } else {
            // ETA expired -> cancel timer and hide ETA UI

            fragment.timer?.cancel()

            // Hide the ETA view
            fragment.binding.cards.estimateCard.tvOrderEstimatedTime.hide()

            // show timeout message
            fragment.showMessage(
                message = fragment.getString(R.string.etaExpiredMessage)
            )
        }
    }
}
