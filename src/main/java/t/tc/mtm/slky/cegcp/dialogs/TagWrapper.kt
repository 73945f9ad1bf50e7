package t.tc.mtm.slky.cegcp.dialogs

/**
 * A little wrapper for storing string values.
 */
class TagWrapper(@JvmField val value: String) {
    /**
     * Wraps the value in angle brackets, so "a" prints as <a>.
     */
    override fun toString(): String {
        return "<$value>"
    }
}
