/*
 * Renders place autocomplete predictions as rows for a dropdown or list. getView and
 * getDropDownView both build the row through createItemView. getItem and getCount read
 * suggestedPlaceList, so this var decides what is shown, not the list first handed to
 * ArrayAdapter. Extra controls depend on a row's position: the first row can offer the device
 * location and names the country the results are for, and the last row offers a change of country.
 * Each tap is passed to the PlaceSearchListener and then tracked under a fixed label.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.qtr.hardeesburger.fastfood.R
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider

class PlaceSuggestionAdapter constructor(
    context: Context,
    val resource: Int,
    var suggestedPlaceList: List<AutocompletePrediction>,
    val countryLimited: Boolean,
    val listener: PlaceSearchListener
) : ArrayAdapter<AutocompletePrediction>(context, resource, suggestedPlaceList) {


    fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new view is inflated on every call, and convertView is not reused.
        var item = LayoutInflater.from(parent.context).inflate(R.layout.item_map_place_search, parent, false);


        val textViewTitle: TextView = item.findViewById<AppCompatTextView>(R.id.title)
        val txtStoreName: TextView = item.findViewById<AppCompatTextView>(R.id.txtStoreDetail)
        val clEnableLocation: View = item.findViewById<AppCompatTextView>(R.id.enableLocation)
        val changeCountry: View = item.findViewById<AppCompatTextView>(R.id.txtChangeCountry)
        val txtResult: AppCompatTextView = item.findViewById(R.id.txtResult)
        val bottomLineView: View = item.findViewById(R.id.bottomLineView)
        val clStoreResult: Group = item.findViewById(R.id.storeResult)


        // Only row 0 offers the location option, and never when the search is country limited.
        clEnableLocation.visibility =
            if (position == 0 && !countryLimited) View.VISIBLE else View.GONE



        if (suggestedPlaceList.isNotEmpty()) {
            textViewTitle.text = suggestedPlaceList[position].getPrimaryText(null).toString()
            txtStoreName.text = suggestedPlaceList[position].getSecondaryText(null).toString()
            // With three predictions, row 0 shows the result header, row 2 shows the
            // change-country link and the bottom line, and row 1 shows neither. A single
            // prediction shows all of them on row 0.
            changeCountry.visibility =
                if (position == suggestedPlaceList.size - 1) View.VISIBLE else View.GONE
            bottomLineView.visibility =
                if (position == suggestedPlaceList.size - 1) View.VISIBLE else View.GONE

            txtResult.visibility =
                if (position == 0) View.VISIBLE else View.GONE

            // Fills the string resource's format argument with the default country name from
            // PrefManager.
            txtResult.text =
                String.format(
                    ResourceProvider.getInstance(App.getAppContext())
                        .getString(R.string.showing_results_for_country),
                    PrefManager.getInstance().defaultCountryName
                );
            clStoreResult.visibility = View.VISIBLE
        } else {
            // An empty list hides the whole result group.
            clStoreResult.visibility = View.GONE
        }

        // The listener action runs before the tracking call.
        changeCountry.setOnClickListener {
            listener.onChangeCountry()
            listener.trackEvent("ChangeCountry")
        }

        clEnableLocation.setOnClickListener {
            listener.onUseMyLocation()
            listener.trackEvent("useMylocation")
        }

        return item
    }

    override fun getItem(position: Int): AutocompletePrediction {
        return this@PlaceSuggestionAdapter.suggestedPlaceList[position];
    }

    override fun getCount(): Int {
        return this@PlaceSuggestionAdapter.suggestedPlaceList.size;
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent);
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent);
    }


}
