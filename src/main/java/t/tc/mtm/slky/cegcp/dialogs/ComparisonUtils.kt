package t.tc.mtm.slky.cegcp.dialogs

object ComparisonUtils {
    /**
     * Compares two nullable comparable values, with null values considered to be "less than" non-null.
     * Identical values (including both null) return 0.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
        return when {
            // The identity check comes first, so two nulls give 0 and the same instance skips
            // compareTo.
            a === b -> 0
            // Null sorts before any value, so compareNullable(null, 5) is -1 and
            // compareNullable(5, null) is 1.
            a == null -> -1
            b == null -> 1
            else -> (a as Comparable<Any>).compareTo(b)
        }
    }

    /**
     * Compares two objects using a series of selector functions.
     * Selectors are evaluated in order until a non-zero comparison result is found.
     * 
     * @param obj1 The first object to compare
     * @param obj2 The second object to compare
     * @param selectors Selector functions, at least one
     * @return Negative if obj1 < obj2, zero if equal, positive if obj1 > obj2
     */
    fun <T> compareBySelectors(
        obj1: T, 
        obj2: T, 
        vararg selectors: (T) -> Comparable<*>?
    ): Int {
        // An empty selector list is rejected with IllegalArgumentException, although
        // compareBySelectorArray alone would return 0.
        require(selectors.isNotEmpty())
        return compareBySelectorArray(obj1, obj2, selectors)
    }

    /**
     * Compares two objects using an array of selector functions.
     */
    fun <T> compareBySelectorArray(
        obj1: T,
        obj2: T,
        selectors: Array<out (T) -> Comparable<*>?>
    ): Int {
        for (selector in selectors) {
            val value1 = selector(obj1)
            val value2 = selector(obj2)
            
            val result = compareNullable(value1, value2)
            // The first non-zero selector decides the order, and later selectors are not
            // evaluated.
            if (result != 0) return result
        }
        return 0
    }

    /**
     * Returns a comparator that uses natural ordering.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
        // One shared comparator instance is returned for every T through an unchecked cast.
        return kotlin.comparisons.naturalOrder<T>()
    }
}
