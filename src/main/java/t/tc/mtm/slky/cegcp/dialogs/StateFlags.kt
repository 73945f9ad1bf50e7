/*
 * Source-retained annotation whose companion offers membership checks. Each check is true for
 * exactly two values from zero to three and false otherwise.
 */
package t.tc.mtm.slky.cegcp.dialogs

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
public annotation class StateFlags {
    public companion object {
        public fun isZeroOrOne(value: Int): Boolean = value == 0 || value == 1
        public fun isOneOrThree(value: Int): Boolean = value == 1 || value == 3
        public fun isZeroOrTwo(value: Int): Boolean = value == 0 || value == 2
        public fun isTwoOrThree(value: Int): Boolean = value == 2 || value == 3
    }
}
