/*
 * Supplies the current time through an interface; getSystemClock returns one shared system-backed
 * instance, and callers can substitute another clock.
 */
package t.tc.mtm.slky.cegcp.dialogs

import java.util.Date
import java.util.concurrent.TimeUnit

interface Clock {
    fun now(): Date
    /**
     * The conversion truncates, so 1999 ms gives 1 second.
     */
    fun nowSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis())
    fun currentTimeMillis(): Long

    companion object {
        private val SYSTEM: Clock = object : Clock {
            override fun now(): Date = Date()

            override fun currentTimeMillis(): Long = System.currentTimeMillis()
        }

        fun getSystemClock(): Clock {
            return SYSTEM
        }
    }
}
