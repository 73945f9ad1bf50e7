/*
 * Backs event handling with a DBAdapter store. It handles events immediately or after a
 * millisecond delay, processes a QueueCursor batch for an EventGroup into a returned cursor, and
 * flushes the queue.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.clevertap.android.sdk.db.DBAdapter
import com.clevertap.android.sdk.db.QueueCursor

import android.content.Context
import com.clevertap.android.sdk.events.EventGroup
import org.json.JSONObject

interface EventDispatcher {

    fun getEventStore(context: Context): DBAdapter

    fun handleEvent(context: Context, event: JSONObject)

    fun handleEventAt(context: Context, event: JSONObject, delayInMillis: Int)

    fun processEventGroup(
        context: Context, delayInMillis: Int, data: QueueCursor,
        eventGroup: EventGroup
    ): QueueCursor

    fun flushQueue(context: Context)
}
