/*
 * Walks a char array front to back and reports reading past the end as NoSuchElementException
 * instead of an index error.
 */
package t.tc.mtm.slky.cegcp.dialogs

import java.util.NoSuchElementException

import kotlin.collections.CharIterator

internal class CharArrayIterator(private val array: CharArray) : CharIterator() {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun nextChar(): Char {
        try {
            return array[index++]
        } catch (err: ArrayIndexOutOfBoundsException) {
            // The post-increment already ran before the failed read, so stepping back keeps index
            // at array.size and hasNext stays false.
            index--
            throw NoSuchElementException(err.message)
        }
    }
}
