package t.tc.mtm.slky.cegcp.dialogs

/**
 * Helpers for matching values.
 */
object ValueMatchers {
    
    /**
     * Checks if the size is default (ZERO).
     */
    @JvmStatic
    fun isDefault(size: Size): Boolean {
        // Only a value equal to Size.ZERO counts as default. Any other size returns false.
        return size == Size.ZERO
    }
}
