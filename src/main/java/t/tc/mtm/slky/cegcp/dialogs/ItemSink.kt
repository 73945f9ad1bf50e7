package t.tc.mtm.slky.cegcp.dialogs

import androidx.work.impl.model.WorkSpec as ConstraintItem

/**
 * Takes ConstraintItem batches through addItems. What reset discards is left to implementers.
 */
interface ItemSink {
    fun addItems(items: Iterable<ConstraintItem>)

    fun reset()
}
