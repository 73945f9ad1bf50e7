package app.core.modules.shared.common.misc

/** What the brand's home host (HardeesHomeActivity) opens and resets for its home, side menu and notification screens. */
interface HomeNavigator {
    fun openDeliveryPickup(forLocation: Boolean)
    fun openHomeSection()
    fun openHomeSectionFromSideMenu()
    fun resetHome()
    fun resetSession()
    fun openFaqCategories()
    fun openInbox()
    fun refreshHomeHeader()
    fun selectHomeTab()
    fun openStoreRating(isStoreDetail: Boolean, storeRating: Float, storeId: Int)
    fun saveStoreCode(storeCode: String?)
    fun openOrderSchedule()
    fun openOrderSchedulePopUp(orderId: String?)
    fun openOnBoardingForNotifications(screen: String?)
    fun openLoginForNotifications()
    fun onStaticPageAction(section: Int)
}
