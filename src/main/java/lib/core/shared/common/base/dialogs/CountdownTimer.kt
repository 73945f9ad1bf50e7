package lib.core.shared.common.base.dialogs

import android.os.Handler
import android.os.Looper

/**
 * Repeating ticker on the main thread: start() calls the listener at once and then every
 * intervalMillis until cancel() or stop(). The listeners work their values out again from the
 * clock on each tick, so nothing is carried between ticks. Used by the tracking screen, the home
 * widget rows, the tracking notification and the stale-location check.
 */
class CountdownTimer(
    private val listener: Listener,
    private val intervalMillis: Long
) {

    fun interface Listener {
        fun onTick()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            listener.onTick()
            // The listener may have cancelled the timer during the tick.
            if (running) handler.postDelayed(this, intervalMillis)
        }
    }

    /** A second start while running is ignored. */
    fun start() {
        if (running) return
        running = true
        handler.post(tick)
    }

    fun cancel() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun stop() = cancel()
}
