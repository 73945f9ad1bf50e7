package t.tc.mtm.slky.cegcp.dialogs

/** Actions of the header row of [PlaceSuggestionAdapter]. */
interface PlaceSearchListener {
    /** The user asked to search in another country. */
    fun onChangeCountry()

    /** The user asked to use the device location instead of a search result. */
    fun onUseMyLocation()

    /** Logs the header action the user took. */
    fun trackEvent(action: String)
}
