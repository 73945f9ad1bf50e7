/*
 * Wraps a list of display features with value equality, so two instances are equal when their
 * lists hold equal elements in the same order.
 */
package t.tc.mtm.slky.cegcp.dialogs

public class WindowLayoutInfo(
    public val displayFeatures: List<BasePanel>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowLayoutInfo) return false
        return displayFeatures == other.displayFeatures
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    override fun toString(): String {
        // For two features this gives WindowLayoutInfo{ DisplayFeatures[a, b] }, using each
        // element's toString.
        return displayFeatures.joinToString(", ", "WindowLayoutInfo{ DisplayFeatures[", "] }")
    }
}
