/*
 * Walks a FloatArray in index order as a kotlin FloatIterator, without boxing.
 */
package t.tc.mtm.slky.cegcp.dialogs

import java.util.NoSuchElementException

import kotlin.collections.FloatIterator

class FloatArrayIterator(private val values: FloatArray) : FloatIterator() {
    override fun hasNext(): Boolean {
        return this.position < values.size
    }

    /**
     * Reading past the end undoes the increment, so position stays at size, and rethrows as
     * NoSuchElementException.
     */
    override fun nextFloat(): Float {
        try {
            return this.values[this.position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            --this.position

            throw NoSuchElementException(e.message)
        }
    }

    private var position = 0
}
