package t.tc.mtm.slky.cegcp.dialogs

/**
 * Takes ConstraintItem batches through addItems. What reset discards is left to implementers.
 */
interface ItemSink {
    fun addItems(items: Iterable<ConstraintItem>)

    fun reset()
}
