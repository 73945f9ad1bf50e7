package app.shared.core.common.support.dialogs

/**
 * Events of the city search list (CitySearchAdapter).
 */
interface SelectionListener {
    /** A row was chosen: its position in the shown list and in the full list. */
    fun onSelectionChanged(selectedPosition: Int, fullListPosition: Int)

    /** The shown rows were filtered again. */
    fun onDataRefresh()
}
