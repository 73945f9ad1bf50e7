package app.client.mobile.shared.common.dialogs

import com.torlevex.notificationcenter.enums.EventServiceType

/**
 * Remembers which service the notification-centre events go to (Firebase, CleverTap or both).
 * Starts with ALL.
 */
class EventTracker private constructor() {

    @Volatile
    private var eventService: EventServiceType = EventServiceType.ALL

    fun setEventService(service: EventServiceType) {
        eventService = service
    }

    fun getEventService(): EventServiceType = eventService

    companion object {
        private val tracker = EventTracker()

        @JvmStatic
        fun getInstance(): EventTracker? = tracker
    }
}
