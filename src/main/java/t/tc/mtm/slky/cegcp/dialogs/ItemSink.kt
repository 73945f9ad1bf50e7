package t.tc.mtm.slky.cegcp.dialogs

import androidx.work.impl.model.WorkSpec

/**
 * Takes WorkSpec batches through addItems. What reset discards is left to implementers.
 */
interface ItemSink {
    fun addItems(items: Iterable<WorkSpec>)

    fun reset()
}
