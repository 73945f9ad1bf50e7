/*
 * RecyclerView adapter that lists countries in one of two row layouts, chosen once by
 * useFlatLayout. The selection starts at the entry matching the given short name, or else at the
 * first entry. Tapping a row records its country, position and short name and reports the country
 * through ResultCallback2. It then calls notifyDataSetChanged so every row rebinds and redraws its
 * checked state. Both row types load flags with Glide from a path built from imageBaseUrl, and
 * styleMap can override the text style and the flat-row background.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.qtr.hardeesburger.fastfood.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torlevex.countrymanager.model.CountriesData
import com.torlevex.countrymanager.utils.CountryManagerUtils

import java.util.HashMap

class CountryListAdapter2(
    private var countryList: List<CountriesData>,
    shortCountryName: String,
    private var lottieJson: String,
    private var styleMap: HashMap<String, Int>,
    private var imageBaseUrl: String,
    private var useFlatLayout: Boolean,
    private var listener: ResultCallback2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Key looked up in styleMap for the non-flat row's text appearance.
     */
    private val COUNTRY_TEXT_STYLE = "COUNTRY_TEXT_STYLE"

    /**
     * Key looked up in styleMap for the flat row's background resource.
     */
    private val FLAT_ITEM_SELECTOR_BG = "FLAT_ITEM_SELECTOR_BG"

    /**
     * Short name that decides which row binds as checked; each click replaces it with the clicked
     * country's short name.
     */
    private var shortCountryName: String? = shortCountryName

    /**
     * Backs getCurrentCountry; stays null only when the list was empty at construction, since no
     * row exists to click.
     */
    private var selectedCountry: CountriesData? = null

    /**
     * Adapter position of the last clicked row, or -1 before any click; flat rows use it to
     * override the name match.
     */
    var selectedPosition: Int = -1

    /**
     * An empty list skips this, leaving selectedCountry null.
     */
    init {
        if (countryList.size > 0) {
            // Falls back to the first entry when no name matches, so a non-empty list always has a
            // selection.
            selectedCountry = countryList.firstOrNull {
                // The match ignores case only in the flat layout, so "us" matches "US" there but
                // not in the other layout, the same rules each row's bind uses.
                it.shortCountryName.equals(shortCountryName, ignoreCase = useFlatLayout)
            } ?: countryList[0]
        }
    }

    fun getCurrentCountry(): CountriesData? {
        return selectedCountry
    }

    /**
     * Every position returns the same type, so the whole list shares one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (useFlatLayout) flatViewType else countryViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds only when both the view type and the holder class agree; a mismatch leaves the row
        // unbound.
        if (holder.getItemViewType() == countryViewType) {
            if (holder is CountryViewHolder) {
                holder.bind(countryList[position])
            }
        } else if (holder is FlatCountryViewHolder) {
            holder.bind(countryList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 2 inflates the Lottie row; any other type falls through to the flat row.
        if (viewType == countryViewType) {
            val lottieBinding = ItemLottieBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return CountryViewHolder(lottieBinding)
        }
        val countryBinding = ItemCountryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return FlatCountryViewHolder(countryBinding)
    }

    override fun getItemCount(): Int {
        return countryList.size
    }

    /**
     * Row for the non-flat layout; it shows a check mark for the row whose short name matches
     * exactly, case included.
     */
    private inner class CountryViewHolder(private val mBinding: ItemLottieBinding) :
        RecyclerView.ViewHolder(mBinding.root),
        View.OnClickListener {
        init {
            // The container, radio button and click area all route taps to the same onClick.
            mBinding.container.setOnClickListener(this)
            mBinding.radioButton.setOnClickListener(this)
            mBinding.container.setOnClickListener(this)
            mBinding.clickArea.setOnClickListener(this)
        }

        fun bind(countryData: CountriesData) {
            if (countryData.shortCountryName.equals(
                    shortCountryName,
                    ignoreCase = false
                )
            ) {
                // The matching row is checked through its radio button, though that button is then
                // hidden in favor of selectedIcon.
                mBinding.radioButton.setChecked(true)
                mBinding.selectionIndicator.setVisibility(View.VISIBLE)
                // Binding the matching row reports its country again, so the listener also fires
                // on each rebind, including the one that onClick's notifyDataSetChanged triggers.
                listener.onResult(countryData.country)
                mBinding.selectedIcon.setVisibility(View.VISIBLE)
                mBinding.radioButton.setVisibility(View.GONE)
            } else {
                mBinding.radioButton.setChecked(false)
                mBinding.selectionIndicator.setVisibility(View.INVISIBLE)
                mBinding.radioButton.setVisibility(View.VISIBLE)
                mBinding.selectedIcon.setVisibility(View.GONE)
            }

            mBinding.countryName.setText(countryData.fullCountryName)
            // Falls back to R.style.countryTextStyle when styleMap has no COUNTRY_TEXT_STYLE
            // entry.
            mBinding.countryName.setTextAppearance(
                styleMap.get(
                    COUNTRY_TEXT_STYLE
                ) ?: R.style.countryTextStyle
            )

            // Flag URL comes from imageBaseUrl plus the country field, not the short name.
            Glide.with(mBinding.flagImage.getContext()).load(
                CountryManagerUtils.buildFlagIconPath(
                    imageBaseUrl,
                    countryData.country
                )
            ).into(mBinding.flagImage)
        }

        override fun onClick(v: View) {
            // A row being removed or not yet laid out has no position, and indexing with -1 would
            // throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return

            selectedCountry = countryList[getAdapterPosition()]
            selectedPosition = getAdapterPosition()

            // Updating the short name is what moves the check mark when bind runs again.
            shortCountryName = selectedCountry?.shortCountryName

            listener.onResult(
                if (selectedCountry != null) {
                    selectedCountry?.country
                } else {
                    ""
                }
            )

            // Rebinds every row so the previously checked row is cleared as well.
            notifyDataSetChanged()
        }
    }

    /**
     * Row for the flat layout; its checked state depends on the name match before any click and on
     * position after one.
     */
    private inner class FlatCountryViewHolder(private val mBinding: ItemCountryBinding) :
        RecyclerView.ViewHolder(mBinding.getRoot()),
        View.OnClickListener {
        init {
            mBinding.itemContainer.setOnClickListener(this)
            mBinding.radioButton.setOnClickListener(this)
            mBinding.flagImage.setOnClickListener(this)
            mBinding.countryName.setOnClickListener(this)
            mBinding.clickArea.setOnClickListener(this)
        }

        fun bind(bean: CountriesData) {
            // Example: list [US, CA], name "us", no click: US is checked. Clicking CA sets
            // selectedPosition to 1, so the name test stops counting and only CA is checked.
            mBinding.radioButton.isChecked =
                (
                    bean.shortCountryName.equals(
                        shortCountryName,
                        true
                    ) && selectedPosition == -1
                ) ||
                selectedPosition == getAdapterPosition()

            // The same test drives the container's selected state, so a selector background can
            // show it.
            mBinding.itemContainer.setSelected(
                (
                    bean.shortCountryName.equals(
                        shortCountryName,
                        true
                    ) && selectedPosition == -1
                ) ||
                    selectedPosition == getAdapterPosition()
            )

            // Without this key, the layout's own background is kept.
            styleMap.get(FLAT_ITEM_SELECTOR_BG)?.let {
                mBinding.itemContainer.setBackgroundResource(it)
            }

            mBinding.countryName.setText(bean.fullCountryName)
            Glide.with(mBinding.flagImage.getContext())
                .load(CountryManagerUtils.buildFlagIconPath(imageBaseUrl, bean.country))
                .into(mBinding.flagImage)
        }

        override fun onClick(v: View) {
            // Same guard as the other row: without a position there is nothing to select.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return

            selectedCountry = countryList[getAdapterPosition()]
            selectedPosition = getAdapterPosition()

            shortCountryName = selectedCountry?.shortCountryName

            listener.onResult(
                if (selectedCountry != null) {
                    selectedCountry?.country
                } else {
                    ""
                }
            )

            // Full rebind so the old row drops its checked and selected state.
            notifyDataSetChanged()
        }
    }

    /**
     * The two type values only need to differ from each other.
     */
    private val flatViewType = 1
    private val countryViewType = 2
}
