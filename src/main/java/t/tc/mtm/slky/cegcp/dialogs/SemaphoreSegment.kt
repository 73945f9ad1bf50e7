/*
 * A segment of SEGMENT_SIZE atomic slots. Cancelling the waiter at an index marks that slot TAKEN
 * before calling cleanup.
 */
package t.tc.mtm.slky.cegcp.dialogs

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) :
    Segment2<SemaphoreSegment>(id, prev, pointers) {
    val slots = AtomicReferenceArray<Any?>(SEGMENT_SIZE)
    override val size: Int
        get() = SEGMENT_SIZE

    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // Clean the slot
        slots[index] = TAKEN
        cleanup()
    }

    override fun toString(): String = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
