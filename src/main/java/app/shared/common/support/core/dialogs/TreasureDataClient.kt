package app.shared.common.support.core.dialogs

import android.content.Context
import android.util.Log
import com.treasuredata.android.TDCallback
import com.treasuredata.android.TreasureData

/**
 * The app's handle on the Treasure Data SDK: one shared client, created with the API key and
 * endpoint, configured through the switches below and used to record, session and upload events.
 */
class TreasureDataClient private constructor(private val td: TreasureData) {

    private var loggingEnabled = false

    companion object {
        private const val TAG = "TreasureDataClient"
        private var instance: TreasureDataClient? = null

        /** Drops a client left from an earlier setup, so the next createClient starts afresh. */
        fun prepare() {
            instance = null
        }

        fun createClient(context: Context, apiKey: String, endpoint: String): TreasureDataClient {
            TreasureData.initializeSharedInstance(context, apiKey, endpoint)
            return TreasureDataClient(TreasureData.sharedInstance()).also { instance = it }
        }

        fun getInstance(): TreasureDataClient? = instance
    }

    /** Events of this app go to the database named after their source. */
    fun setSourceName(sourceName: String) = td.setDefaultDatabase(sourceName)

    fun setEventTable(table: String) = td.setDefaultTable(table)

    fun enableLogging() {
        loggingEnabled = true
    }

    fun enableSessionEvents() = td.enableAppLifecycleEvent()

    fun enableAutoTracking() = td.enableCustomEvent()

    /** Device model and OS details go with every event, so crashes can be matched to devices. */
    fun enableCrashReports() = td.enableAutoAppendModelInformation()

    fun enableGeoTracking() = td.enableAutoAppendLocaleInformation()

    fun setTimestampKey(column: String) = td.enableAutoAppendLocalTimestamp(column)

    fun enableProfile() = td.enableAutoAppendAppInformation()

    fun enableAdId() = td.enableAutoAppendAdvertisingIdentifier()

    fun enableDeviceBinding() = td.enableAutoAppendUniqId()

    fun enableCookies() = td.enableAutoAppendRecordUUID()

    fun startSessionFor(table: String) = td.startSession(table)

    /** Closes the session of the table, which queues its session-end event. */
    fun flushTable(table: String) = td.endSession(table)

    fun addEvent(table: String, properties: Map<String, Any>) {
        if (loggingEnabled) {
            Log.d(TAG, "$table: $properties")
        }
        td.addEvent(table, properties)
    }

    fun getClientId(): String = td.uuid

    fun flush(callback: TDCallback) = td.uploadEvents(callback)
}
