/*
 * Tests candidate values and supplies a value of the same type.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface ValueFilter<T> {
    fun accepts(value: T): Boolean
    fun obtain(): T
}
