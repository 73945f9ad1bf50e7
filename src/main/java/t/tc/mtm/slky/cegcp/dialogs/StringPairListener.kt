package t.tc.mtm.slky.cegcp.dialogs

/**
 * Listener for string key-value pair events.
 */
interface StringPairListener {
    /**
     * Key and value are both non-null Strings, so an absent entry cannot be reported as null.
     */
    fun onEvent(key: String, value: String)
}
