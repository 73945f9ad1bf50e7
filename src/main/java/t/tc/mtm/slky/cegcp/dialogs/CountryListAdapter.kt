/*
 * Shows a list of countries in a RecyclerView so the user can pick one, using either a plain row
 * holder or a tick-mark row holder for all rows. Both holders read the shared selection state
 * (selectedPosition, selectedCountry, defaultCountry) and the saved country and profile data from
 * CountryPrefManager to decide which row looks selected. A tap records the country, reports it to
 * the listener and calls notifyDataSetChanged, so every row rebinds against the new selection.
 * When selection is allowed, rows for countries that already have a profile are dimmed and their
 * main views made unclickable.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torlevex.countrymanager.model.CountriesData
import com.torlevex.countrymanager.model.ProfileData
import com.torlevex.countrymanager.utils.CountryManagerUtils
import com.torlevex.preference.CountryPrefManager

class CountryListAdapter (
    countryList: List<CountriesData>,
    showDialCode: Boolean,
    canSelect: Boolean,
    lottieJson: String,
    styleMap: HashMap<String, Int>,
    imageBaseUrl: String,
    language: String,
    flatItems: Boolean,
    showSubMessage: Boolean,
    useLottie: Boolean,
    listener: ResultCallback2
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Held as given; adapter positions index straight into this list in bind and onClick.
     */
    private var countries: List<CountriesData> = emptyList()
    private var showDialCode: Boolean
    private var canSelect: Boolean
    private var lottieJson: String? = ""
    private var styleMap: HashMap<String, Int>? = null
    private var imageBaseUrl: String = ""
    private var language: String = ""
    private var flatItems: Boolean = false
    private var showSubMessage: Boolean = false
    private var useLottie: Boolean = false
    private var listener: ResultCallback2? = null
    /**
     * Index of the last tapped row, or -1 before any tap. While it is -1, the saved country or the
     * default country decides which row is selected.
     */
    private var selectedPosition = -1
    /**
     * Set by a tap, or during bind when a selectable, enabled row is drawn checked.
     */
    private var selectedCountry: CountriesData? = null
    /**
     * Set once in init from the list and the stored profile data. It pre-selects a row only when
     * canSelect is true and nothing has been tapped.
     */
    private var defaultCountry: CountriesData? = null

    private val VIEW_TYPE_ITEM: Int = 1
    private val VIEW_TYPE_LOTTIE: Int = 2

    /**
     * Before any tap this may already hold the pre-selected row's country, because bind records
     * it. It is null if no such row has been bound.
     */
    fun getCurrentCountry(): CountriesData? {
        return selectedCountry
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    /**
     * Every position returns the same type, so the two row layouts never mix: useLottie true gives
     * the plain row and false gives the tick-mark row.
     */
    override fun getItemViewType(position: Int): Int {
        // The caller passes its short-style flag here: the short style uses plain rows and the
        // grid the tick-mark rows, as in CountryListAdapter2.
        return if (useLottie) VIEW_TYPE_ITEM else VIEW_TYPE_LOTTIE
    }

    /**
     * The view-type check and the is-checks together send each holder to its own bind. A holder of
     * the other type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.getItemViewType() == VIEW_TYPE_LOTTIE) {
            if (holder is LottieViewHolder) {
                holder.bind(countries[position])
            }

        } else {
            if (holder is CountryViewHolder) {
                holder.bind(countries[position])
            }

        }
    }

    /**
     * Each binding is inflated without attaching to parent, since RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_LOTTIE) {
            val binding: ItemLottieBinding = ItemLottieBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            return LottieViewHolder(binding)
        } else {
            val binding: ItemCountryBinding = ItemCountryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            return CountryViewHolder(binding)
        }

    }

    /**
     * Plain row with a radio button, name, sub message and flag. Every child view shares one click
     * handler, so a tap anywhere on the row selects it.
     */
    inner class CountryViewHolder(private val mBinding: ItemCountryBinding) : RecyclerView.ViewHolder(mBinding.getRoot()),
        View.OnClickListener {
        fun bind(bean: CountriesData) {
            // This is false only when the row is the saved country (ignoring case), nothing has
            // been tapped and selection is off; in that case the row counts as selected without a
            // tap.
            val isItemSame =
                !bean.country.equals(
                    CountryPrefManager.getInstance().getCountryName(), true
                ) || selectedPosition != -1 || canSelect

            // Selected: the tapped row, or before any tap the current country (when not selectable)
            // or the default country (when selectable).
            val isSelected = !(isItemSame && selectedPosition != getAdapterPosition()) ||
                    (defaultCountry != null && defaultCountry?.country.equals(bean.country) && canSelect && selectedPosition == -1)

            // For example, with canSelect false and no tap, only the row matching the saved
            // country is selected. After a tap on position 3, selectedPosition is 3 and only that
            // row stays selected.
            mBinding.container.isSelected = isSelected

            // Each style key is optional. A missing key leaves that property of the view as it
            // already was.
            val flatItemBg = styleMap?.get("FLAT_ITEM_SELECTOR_BG")
            flatItemBg?.let { mBinding.container.setBackgroundResource(it) }

            val flatItemElevation = styleMap?.get("FLAT_ITEM_ELEVATION")
            flatItemElevation?.let { mBinding.container.setElevation(it.toFloat()) }
            val flatItemShadowColor = styleMap?.get("FLAT_ITEM_SHADOW_COLOR")
            // Shadow colours are applied only on API 28 (P) and above, where these setters exist.
            if (flatItemShadowColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mBinding.container.setOutlineAmbientShadowColor(mBinding.container.getContext().getResources().getColor(flatItemShadowColor))
                mBinding.container.setOutlineSpotShadowColor(mBinding.container.getContext().getResources().getColor(flatItemShadowColor))
            }

            // This runs after the styled elevation, so a selected row ends up with zero elevation
            // whenever flatItems is set.
            if (isSelected && flatItems) {
                mBinding.container.setElevation(0f)
            }

            mBinding.radioButton.isChecked = isSelected
            val radioSelection = styleMap?.get("FLAT_ITEM_RADIO_SELECTION")
            radioSelection?.let { mBinding.radioButton.setButtonDrawable(it) }

            // Appends the dial code in parentheses when one is present; for example, name "France"
            // and code "+33" give "France (+33)".
            mBinding.countryName.text = if (!TextUtils.isEmpty(bean.defaultCCode)) bean.fullCountryName + " (" + bean.defaultCCode + ")"
            else bean.fullCountryName

            val cstyle: Int? = styleMap?.get("COUNTRY_TEXT_STYLE")
            // Falls back to the library text style when the map has no entry.
            val cStyle = cstyle ?: R.style.ChangeCountryCountryTextStyle
            mBinding.countryName.setTextAppearance(cStyle)

            // A matching profile changes the sub message below and, when canSelect is true,
            // disables the row.
            val data: ProfileData? = CountryManagerUtils.findProfileByCountryName(
                CountryPrefManager.getInstance().getMultiProfileData(), bean.country
            )
            val numberNotAvailable: String
            if (data == null) {
                numberNotAvailable = mBinding.tvSubMsg.getContext().getString(R.string.no_profile_message)
            } else {
                // The same format string receives code then number for English ("En", any case),
                // and number then code for every other language.
                if (language.equals("En", true)) {
                    numberNotAvailable = String.format(
                        mBinding.tvSubMsg.getContext()
                            .getString(R.string.your_number_for_ordering), data.countryCode, data.phoneNumber
                    )
                } else {
                    numberNotAvailable =
                        String.format(
                            mBinding.tvSubMsg.getContext()
                                .getString(R.string.your_number_for_ordering), data.phoneNumber, data.countryCode
                        )
                }
            }
            mBinding.tvSubMsg.text = numberNotAvailable

            val dcstyle: Int? = styleMap?.get("NEED_LOCAL_NUMBER_TEXT_STYLE")
            val scountryStyle = dcstyle ?: R.style.ChangeCountryDescStyle

            mBinding.tvSubMsg.setTextAppearance(scountryStyle)

            // The sub message shows only when showSubMessage is set. It then appears on the saved
            // country's row (no tap, selection off), on the tapped row, or on the default
            // country's row (no tap, selection on).
            if (showSubMessage && (
                        (bean.country.equals(CountryPrefManager.getInstance().getCountryName(), true)
                                && selectedPosition == -1 && !canSelect)
                                || selectedPosition == getAdapterPosition())
            ) {
                mBinding.tvSubMsg.setVisibility(View.VISIBLE)
            } else if (showSubMessage && defaultCountry != null && defaultCountry?.country.equals(
                    bean.country, true
                ) && selectedPosition == -1 &&
                canSelect
            ) {
                mBinding.tvSubMsg.setVisibility(View.VISIBLE)
            } else {
                mBinding.tvSubMsg.setVisibility(View.GONE)
            }

            // Selectable rows whose country has a profile are dimmed to 30% alpha and made
            // unclickable. All other rows are restored to full alpha, because holders are recycled
            // between rows.
            if (data != null && canSelect) {
                setItemEnabled(false, 0.3f)
            } else {
                setItemEnabled(true, 1.0f)
                // Records the checked row so getCurrentCountry returns the pre-selected default
                // before any tap. The -1 check skips holders that no longer have a position.
                if (mBinding.radioButton.isChecked() && canSelect && getAdapterPosition() != -1) {
                    selectedCountry = countries[getAdapterPosition()]
                }
            }
            // Glide loads the flag from a path built from imageBaseUrl and the country into the
            // image view.
            Glide.with(mBinding.flagImage.getContext())
                .load(
                    CountryManagerUtils.buildFlagIconPath(
                        imageBaseUrl,
                        bean.country
                    )
                )
                .into(mBinding.flagImage)

        }

        /**
         * Clickability and alpha are both set on every call, so a recycled holder never keeps the
         * previous row's state.
         */
        fun setItemEnabled(isEnabled: Boolean, alpha: Float) {
            mBinding.container.setClickable(isEnabled)
            mBinding.radioButton.setClickable(isEnabled)
            mBinding.countryName.setClickable(isEnabled)
            mBinding.flagImage.setClickable(isEnabled)

            mBinding.countryName.setAlpha(alpha)
            mBinding.flagImage.setAlpha(alpha)
        }

        /**
         * getAdapterPosition is -1 when the holder has no position. In that case selectedCountry
         * keeps its previous value while selectedPosition returns to -1.
         */
        override fun onClick(v: View) {
            if (getAdapterPosition() != -1) {
                selectedCountry = countries[getAdapterPosition()]
            }
            selectedPosition = getAdapterPosition()
            // Passes the recorded country, or an empty string if no country has been recorded yet.
            listener?.onResult(if ((selectedCountry != null)) selectedCountry?.country else "")
            // Rebinds every row so the previously selected row is redrawn as unselected.
            notifyDataSetChanged()
        }

        init {
            mBinding.container.setOnClickListener(this)
            mBinding.radioButton.setOnClickListener(this)
            mBinding.flagImage.setOnClickListener(this)
            mBinding.countryName.setOnClickListener(this)
            mBinding.tvSubMsg.setOnClickListener(this)
        }
    }

    /**
     * Tick-mark row: shows a radio button when unselected, and a check icon with an animation when
     * selected. It can also show an optional dial code.
     */
    inner class LottieViewHolder(private val mBinding: ItemLottieBinding) : RecyclerView.ViewHolder(mBinding.getRoot()),
        View.OnClickListener {
            init {
                // The animation is loaded only when JSON text was supplied, under a file name
                // derived from the stored tick-mark animation name.
                if (lottieJson != null && lottieJson!!.length > 0) {
                    mBinding.lottieView.setAnimationFromJson(
                        lottieJson,
                        CountryManagerUtils.getFileName(CountryPrefManager.getInstance().getTickmarkLottieName() ?: "")
                    )
                }
                mBinding.container.setOnClickListener(this)
                mBinding.radioButton.setOnClickListener(this)
                mBinding.container.setOnClickListener(this)
                mBinding.tick.setOnClickListener(this)
            }

        /**
         * Works like the plain row's version but also toggles the tick; the flag image's
         * clickability is not changed.
         */
        private fun setItemEnabled(isEnabled: Boolean, alpha: Float) {
            mBinding.container.setClickable(isEnabled)
            mBinding.radioButton.setClickable(isEnabled)
            mBinding.countryName.setClickable(isEnabled)
            mBinding.countryName.setAlpha(alpha)
            mBinding.flagImage.setAlpha(alpha)
            mBinding.tick.setClickable(isEnabled)
        }

        fun bind(countryData: CountriesData) {
            // Uses the same selection rule as the plain row, written inline, including the
            // default-country case when selectable and untapped.
            val isSelected = !((!countryData.country.equals(
                CountryPrefManager.getInstance().getCountryName(), true
            ) ||
                    selectedPosition != -1 || canSelect) && selectedPosition != getAdapterPosition()) ||
                    (defaultCountry != null && defaultCountry?.country.equals(countryData.country) && canSelect && selectedPosition == -1)
            if (!isSelected) {
                mBinding.radioButton.setChecked(false)
                mBinding.checkIcon.setVisibility(View.INVISIBLE)
                mBinding.radioButton.setVisibility(View.VISIBLE)
                mBinding.lottieView.setVisibility(View.GONE)
            } else {
                mBinding.radioButton.setChecked(true)
                mBinding.checkIcon.setVisibility(View.VISIBLE)
                // Every bind of a selected row reports its country to the listener. The listener
                // therefore hears the saved or default country before any tap, and again on each
                // rebind.
                listener!!.onResult(countryData.country)
                mBinding.lottieView.setVisibility(View.VISIBLE)
                mBinding.radioButton.setVisibility(View.GONE)
            }
            mBinding.countryName.text = countryData.fullCountryName


            val cstyle: Int? = styleMap?.get("COUNTRY_TEXT_STYLE")
            mBinding.countryName.setTextAppearance(cstyle ?: R.style.ChangeCountryCountryTextStyle)
            if (showDialCode) {
                mBinding.dialCode.setVisibility(View.VISIBLE)
                // For example, code "+33" is shown as "( +33 )".
                mBinding.dialCode.text = String.format("( %s )", countryData.defaultCCode)
            } else {
                mBinding.dialCode.setVisibility(View.GONE)
            }
            Glide.with(mBinding.flagImage.getContext())
                .load(
                    CountryManagerUtils.buildFlagIconPath(
                        imageBaseUrl,
                        countryData.country
                    )
                )
                .into(mBinding.flagImage)
            val data: ProfileData? = CountryManagerUtils.findProfileByCountryName(
                CountryPrefManager.getInstance().getMultiProfileData(), countryData.country
            )

            // Same rule as the plain row: selectable rows with a profile are dimmed and made
            // unclickable, and others may record the pre-selected country.
            if (data != null && canSelect) {
                setItemEnabled(false, 0.3f)
            } else {
                setItemEnabled(true, 1.0f)
                if (mBinding.radioButton.isChecked() && canSelect && getAdapterPosition() != -1) {
                    selectedCountry = countries[getAdapterPosition()]
                }
            }
        }

        /**
         * Handles a tap the same way as the plain row: record the country, report it, then rebind
         * all rows.
         */
        override fun onClick(v: View) {
            if (getAdapterPosition() != -1) {
                selectedCountry = countries[getAdapterPosition()]
            }
            selectedPosition = getAdapterPosition()
            listener?.onResult(if ((selectedCountry != null)) selectedCountry?.country else "")
            notifyDataSetChanged()
        }
    }

    /**
     * Copies the arguments into the fields. defaultCountry is computed only here, from the profile
     * data stored at construction time.
     */
    init {
        this.countries = countryList
        this.showDialCode = showDialCode
        this.canSelect = canSelect
        this.lottieJson = lottieJson
        this.styleMap = styleMap
        this.imageBaseUrl = imageBaseUrl
        this.language = language
        this.flatItems = flatItems
        this.showSubMessage = showSubMessage
        this.listener = listener
        this.useLottie = useLottie
        this.defaultCountry =
            CountryManagerUtils.findUnassignedCountry(countryList, CountryPrefManager.getInstance().getMultiProfileData())
    }
}
