package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.countrymanager.model.CountriesData

/** Result of the country picker sheets: the country confirmed (null if none), or a dismissal. */
interface CountryChangeCallback {
    fun onCountryChosen(country: CountriesData?)

    fun dismiss()
}
