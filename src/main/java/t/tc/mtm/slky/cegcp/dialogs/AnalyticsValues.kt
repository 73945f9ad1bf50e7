package t.tc.mtm.slky.cegcp.dialogs

/** Fixed values of the user-info event that [AnalyticsTracker2.logUserInfo] logs on a country change. */
object AnalyticsValues {
    @JvmStatic fun userInfoCategory(): String = "user_info"
    @JvmStatic fun userInfoValue(): String = "country_changed"
}
