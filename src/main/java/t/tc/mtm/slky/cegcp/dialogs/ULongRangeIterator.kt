package t.tc.mtm.slky.cegcp.dialogs

import java.util.NoSuchElementException

/**
 * Walks unsigned longs from first toward last, in the direction given by the sign of step.
 * Iteration ends only when the current value equals last, so last must be reachable from first in
 * whole steps.
 */
class ULongRangeIterator(first: ULong, last: ULong, step: Long) : Iterator<ULong> {
    private val finalElement = last
    private var hasNext = if (step > 0) first <= last else first >= last
    /**
     * A negative step becomes a large unsigned value, and the addition wraps modulo 2^64, which
     * counts down; e.g. step -2 from 10 to 6 gives 10, 8, 6.
     */
    private val step = step.toULong()
    /**
     * For an empty range, next starts at last with hasNext false, so the first next() call throws.
     */
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): ULong {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
