/*
 * Value class that stores no elements as null, one element directly, and two or more in an
 * ArrayList created with capacity 4.
 */
package t.tc.mtm.slky.cegcp.dialogs

import java.util.ArrayList

@JvmInline
value class InlineList<E>(private val holder: Any? = null) {
    operator fun plus(element: E): InlineList<E> =
        when {
            holder == null -> InlineList(element)
            holder !is ArrayList<*> -> {
                InlineList(ArrayList<Any?>(4).also{
                    it.add(holder)
                    it.add(element)
                })
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (holder as ArrayList<E>).add(element)
                InlineList(holder)
            }

        }
}
