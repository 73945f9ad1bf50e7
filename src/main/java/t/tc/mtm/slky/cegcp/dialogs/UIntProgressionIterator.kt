/*
 * Iterates unsigned values from first to last by step and stops once the value equal to last has
 * been returned. last must be reachable from first in whole steps.
 */
package t.tc.mtm.slky.cegcp.dialogs

import kotlin.SinceKotlin

@SinceKotlin("1.3")
internal class UIntProgressionIterator(first: UInt, last: UInt, step: Int) : Iterator<UInt> {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * A negative step wraps to a large UInt, so adding it subtracts: -1 becomes 4294967295.
     */
    private val step = step.toUInt()
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): UInt {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
