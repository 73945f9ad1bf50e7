package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.countrymanager.model.CountriesData

/**
 * Orders the countries whose name equals [preferredCountry] (ignoring case) before all others;
 * every other pair compares equal, so a stable sort keeps their order.
 */
class CountryComparator(private val preferredCountry: String) : Comparator<CountriesData> {
    override fun compare(first: CountriesData, second: CountriesData): Int {
        val firstPreferred = first.country.equals(preferredCountry, ignoreCase = true)
        val secondPreferred = second.country.equals(preferredCountry, ignoreCase = true)
        return when {
            firstPreferred == secondPreferred -> 0
            firstPreferred -> -1
            else -> 1
        }
    }
}
