/*
 * Iterates a BooleanArray from index zero onward without boxing.
 */
package t.tc.mtm.slky.cegcp.dialogs

class BooleanArrayIterator(private val array: BooleanArray) : BooleanIterator() {
    private var index = 0

    override fun hasNext() = index < array.size

    override fun nextBoolean(): Boolean {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment, so index stays at array.size after a failed call.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
