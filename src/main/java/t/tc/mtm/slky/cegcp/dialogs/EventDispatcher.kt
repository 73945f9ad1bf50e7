package t.tc.mtm.slky.cegcp.dialogs

import com.clevertap.android.sdk.db.DBAdapter as EventStore
import com.clevertap.android.sdk.db.QueueCursor as EventProcessingState

import android.content.Context
import com.clevertap.android.sdk.events.EventGroup
import org.json.JSONObject

interface EventDispatcher {

    fun getEventStore(context: Context): EventStore

    fun handleEvent(context: Context, event: JSONObject)

    /**
     * delayInMillis is an Int, so the longest delay it can hold is 2,147,483,647 ms, about 24.8
     * days.
     */
    fun handleEventAt(context: Context, event: JSONObject, delayInMillis: Int)

    fun processEventGroup(
        context: Context, delayInMillis: Int, data: EventProcessingState,
        eventGroup: EventGroup
    ): EventProcessingState

    fun flushQueue(context: Context)
}
