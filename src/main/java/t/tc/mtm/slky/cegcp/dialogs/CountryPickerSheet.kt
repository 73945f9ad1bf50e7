/*
 * Builds two country picker views from a cached country list JSON and adds them to a caller's
 * RelativeLayout: a two-button bottom sheet and a single-button done sheet. Each show method
 * parses the JSON stored by setCountryListJson and returns without adding anything if it is
 * missing, unparsable or empty. It then sets texts and text appearances from styleMap, with
 * R.style fallbacks, sorts the list and attaches an adapter in a grid. Selection changes come back
 * through a drop callback that toggles the cart drop text and, on the done sheet, rebuilds the
 * profile sub message. Button clicks hand the adapter's current country to the
 * CountryChangeCallback, so setCountryListJson must run before either show method.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.text.TextUtils.isEmpty
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.torlevex.countrymanager.utils.CountryManagerUtils
import com.torlevex.preference.CountryPrefManager
import java.util.Collections
import com.qtr.hardeesburger.fastfood.R

class CountryPickerSheet {
    /**
     * Only setCountryListJson writes this, and it ignores empty strings, so the last non-empty
     * value stays; while it is null both show methods return early.
     */
    private var countryListJson: String? = null

    companion object {
        private var instance: CountryPickerSheet? = null

        /**
         * Creates the instance on first use and returns the same one afterwards, so every caller
         * shares one cached country list.
         */
        fun getInstance(): CountryPickerSheet {
            if (instance == null) {
                instance = CountryPickerSheet()
            }
            return instance!!
        }
    }

    /**
     * The positive button reports the adapter's current selection and the negative button only
     * calls dismiss(). The view is added to parentView as the last step, after all listeners are
     * set.
     */
    fun showBottomSheetCountryPicker(
        parentView: RelativeLayout, title: String, description: String, buttonPositive: String,
        buttonNegative: String, isCartCountryDropEnabled: Boolean, detectedShortCountryName: String,
        detectedCountryName: String, selectedShortCountryName: String?,
        imageBaseUrl: String, styleMap: HashMap<String, Int>, isShortStyle: Boolean,
        changeCountryListener: CountryChangeCallback, countryLanguageMsg: String
    ) {
        val json = countryListJson ?: return
        val data = CountryManagerUtils.convertJsonToList(json) ?: return
        // An empty parsed list also ends the call before anything is inflated.
        if (data.isNullOrEmpty()) return

        val binding = BottomSheetCountryBinding.inflate(LayoutInflater.from(parentView.context))
        binding.buttonPositive.text = buttonPositive
        // Each style falls back to an R.style value when its key is missing from
        // styleMap.
        binding.buttonPositive.setTextAppearance(
            styleMap.getOrElse(
                "BUTTON_DONE_STYLE",
                { R.style.bottomsheetDialogConfirm })
        )
        binding.buttonNegative.text = buttonNegative
        binding.buttonNegative.setTextAppearance(
            styleMap.getOrElse(
                "BUTTON_DISMISS_STYLE",
                { R.style.bottomsheetDialogDismiss })
        )
        binding.title.text = title
        binding.title.setTextAppearance(styleMap.getOrElse("TITLE_STYLE", {
            R.style.changeCountryTitleStyle
        }))
        val pref = CountryPrefManager.getInstance();
        // description is used as a format pattern, and its first specifier receives the saved full
        // country name; with no specifier the argument is ignored.
        binding.description.text = String.format(
            description, pref.getCountryFullName()
        )
        binding.description.setTextAppearance(styleMap.getOrElse("DESCRIPTION_STYLE", {
            R.style.changeCountryDescStyle
        }))

        bindLanguageMessageSheet(binding, countryLanguageMsg, styleMap)
        Collections.sort(
            data, CountryComparator(
                CountryPrefManager.getInstance().getCountryName()
                    ?: ""
            )
        )
        // Collections.sort is stable, so the detected-name comparator sets the final order, and
        // the earlier saved-name order survives only among entries it treats as equal.
        Collections.sort(
            data,
            CountryComparator(
                detectedCountryName
            )
        )
        val adapter = CountryListAdapter2(
            data,
            detectedShortCountryName,
            selectedShortCountryName ?: "",
            styleMap,
            imageBaseUrl,
            isShortStyle,
            BottomSheetDropCallback(isCartCountryDropEnabled, styleMap, binding)
        )

        // Uses one column in short style and three otherwise; for example, 9 countries fill 3
        // rows.
        binding.recycler.layoutManager = GridLayoutManager(
            binding.recycler.context, if (isShortStyle) 1 else 3
        )
        binding.recycler.setHasFixedSize(true)
        binding.recycler.adapter = adapter

        // The selection is read at click time, so it reflects the latest choice made in the list.
        binding.buttonPositive.setOnClickListener {
            changeCountryListener.onCountryChosen(adapter.getCurrentCountry())
        }
        binding.buttonNegative.setOnClickListener {
            changeCountryListener.dismiss()
        }
        parentView.addView(binding.root)
    }


    /**
     * Passes an empty language message, which makes bindLanguageMessage hide its container.
     */
    fun showCountrySheetWithoutMessage(
        parentView: RelativeLayout,
        title: String,
        description: String,
        buttonText: String,
        isCartCountryDropEnabled: Boolean,
        showingPickerListForActualCountry: Boolean,
        showCountryDropText: Boolean,
        shortName: String?,
        language: String,
        includeSubtitle: Boolean,
        hideSubtitle: Boolean,
        isShortStyle: Boolean,
        styleMap: HashMap<String, Int>,
        imageBaseUrl: String,
        changeCountryListener: CountryChangeCallback
    ) {
        showCountryListView(
            parentView,
            title,
            description,
            buttonText,
            isCartCountryDropEnabled,
            showingPickerListForActualCountry,
            showCountryDropText,
            shortName,
            language,
            includeSubtitle,
            hideSubtitle,
            isShortStyle,
            styleMap,
            imageBaseUrl,
            changeCountryListener,
            ""
        )
    }

    /**
     * Builds the done sheet. Unlike the bottom sheet, it has one button, a profile sub message and
     * the showCountryDropText flag, and the done button reports the adapter's current country.
     */
    fun showCountryListView(
        parentView: RelativeLayout,
        title: String,
        description: String,
        buttonText: String,
        isCartCountryDropEnabled: Boolean,
        showingPickerListForActualCountry: Boolean,
        showCountryDropText: Boolean,
        shortName: String?,
        language: String,
        includeSubtitle: Boolean,
        hideSubtitle: Boolean,
        isShortStyle: Boolean,
        styleMap: HashMap<String, Int>,
        imageBaseUrl: String,
        changeCountryListener: CountryChangeCallback,
        countryLanguageMsg: String
    ) {
        val json = countryListJson ?: return
        val data = CountryManagerUtils.convertJsonToList(json) ?: return
        if (data.isNullOrEmpty()) return
        val binding = DoneSheetCountryBinding.inflate(LayoutInflater.from(parentView.context))

        binding.buttonDone.text = buttonText
        binding.buttonDone.setTextAppearance(styleMap.getOrElse("BUTTON_DONE_STYLE", {
            R.style.changeCountryDoneStyle
        }))
        binding.title.text = title
        binding.title.setTextAppearance(styleMap.getOrElse("TITLE_STYLE", {
            R.style.changeCountryTitleStyle
        }))
        binding.description.text = description
        binding.description.setTextAppearance(styleMap.getOrElse("DESCRIPTION_STYLE", {
            R.style.changeCountryDescStyle
        }))

        // The list is sorted by the saved country name before findUnassignedCountry sees it.
        Collections.sort(
            data, CountryComparator(
                CountryPrefManager.getInstance().getCountryName() ?: ""
            )
        )
        val countriesData = CountryManagerUtils.findUnassignedCountry(data, CountryPrefManager.getInstance().getMultiProfileData())
        // The sub message names the unassigned country only when picking for the actual country
        // and that country's name is non-empty. Otherwise it uses the saved country name.
        if (showingPickerListForActualCountry && countriesData != null && !isEmpty(countriesData.country)) bindSubMessage(
            binding, language, countriesData.country, styleMap, hideSubtitle
        )
        else bindSubMessage(
            binding, language, CountryPrefManager.getInstance().getCountryName(), styleMap, hideSubtitle
        )
        bindLanguageMessage(binding, countryLanguageMsg, styleMap)

        Collections.sort(
            data, CountryComparator(
                CountryPrefManager.getInstance().getCountryName() ?: ""
            )
        )
        val adapter = CountryListAdapter(
            data, showingPickerListForActualCountry, showCountryDropText,
            shortName ?: "", styleMap, imageBaseUrl, language, includeSubtitle, hideSubtitle,
            isShortStyle, DoneSheetDropCallback(
                binding, this,
                language, styleMap, hideSubtitle, showCountryDropText, isCartCountryDropEnabled
            )
        )

        binding.recycler.layoutManager = GridLayoutManager(
            binding.recycler.context, if (isShortStyle) 1 else 3
        )
        binding.recycler.adapter = adapter

        binding.buttonDone.setOnClickListener {
            changeCountryListener.onCountryChosen(adapter.getCurrentCountry())
        }
        parentView.addView(binding.root)
    }

    /**
     * An empty string leaves the previous list in place. No parsing happens here, so bad JSON only
     * shows up later, when convertJsonToList returns null at show time.
     */
    fun setCountryListJson(countryListJson: String) {
        if (countryListJson.isNotEmpty()) this.countryListJson = countryListJson
    }


    /**
     * TextUtils.isEmpty is true for both null and "", so either value hides the language message
     * container.
     */
    private fun bindLanguageMessage(
        binding: DoneSheetCountryBinding,
        countryLanguageMsg: String?,
        styleMap: HashMap<String, Int>
    ) {
        if (isEmpty(countryLanguageMsg)) {
            binding.languageMsgContainer.visibility = View.GONE
        } else {
            binding.languageMsgContainer.visibility = View.VISIBLE
            binding.languageMsg.text = countryLanguageMsg
            binding.languageMsg.setTextAppearance(styleMap.getOrElse("COUNTRY_LANGUAGE_MSG_STYLE", {
                R.style.countryDescLanguageStyle
            }))
        }
    }

    /**
     * Follows the same rule as bindLanguageMessage for the bottom sheet binding type.
     */
    private fun bindLanguageMessageSheet(
        binding: BottomSheetCountryBinding,
        countryLanguageMsg: String?, styleMap: HashMap<String, Int>
    ) {
        if (isEmpty(countryLanguageMsg)) {
            binding.languageMsgContainer.visibility = View.GONE
        } else {
            binding.languageMsgContainer.visibility = View.VISIBLE
            binding.languageMsg.text = countryLanguageMsg
            binding.languageMsg.setTextAppearance(styleMap.getOrElse("COUNTRY_LANGUAGE_MSG_STYLE", {
                R.style.countryDescLanguageStyle
            }))
        }
    }

    /**
     * When hideSubtitle is true, this only hides the view. Otherwise it looks up the profile for
     * countryName and formats enterYourNumberForOrdering with its country code and phone number,
     * or shows noProfileMessage when no profile matches.
     */
    private fun bindSubMessage(
        binding: DoneSheetCountryBinding,
        language: String,
        countryName: String?,
        styleMap: HashMap<String, Int>,
        hideSubtitle: Boolean
    ) {
        if (!hideSubtitle) {
            val data = CountryManagerUtils.findProfileByCountryName(
                CountryPrefManager.getInstance().getMultiProfileData(),
                countryName
            )
            val subText = binding.subMessage;
            val msg = if (data != null) {
                // The check is case-insensitive, so "en-US" or "EN" puts the country code first
                // and any other language puts the phone number first.
                if (StringUtils.startsWith(language, "En", true))
                    String.format(
                        subText.context.getString(R.string.enterYourNumberForOrdering),
                        data.countryCode, data.phoneNumber
                    ) else String.format(
                    subText.context.getString(R.string.enterYourNumberForOrdering),
                    data.phoneNumber,
                    data.countryCode
                )
            } else
                subText.context.getString(R.string.noProfileMessage)

            subText.text = msg
            subText.setTextAppearance(styleMap.getOrElse("NEED_LOCAL_NUMBER_TEXT_STYLE", {
                R.style.changeCountryDescStyle
            }))
        } else
            binding.subMessage.visibility = View.GONE
    }

    /**
     * Receives the selected text from CountryListAdapter. It keeps the outer sheet so it can call
     * bindSubMessage again for the new selection.
     */
    private class DoneSheetDropCallback(
        private val binding: DoneSheetCountryBinding,
        private val countryPickerSheet: CountryPickerSheet,
        private val language: String,
        private val styleMap: HashMap<String, Int>,
        private val hideSubtitle: Boolean,
        private val showCountryDropText: Boolean,
        private val isCartCountryDropEnabled: Boolean
    ) : ResultCallback2 {
        override fun onResult(text: String?) {

            // Shows the text only when showCountryDropText is false, cart drop is enabled, and the
            // text is neither "" nor contains the saved country name. For example, with the saved
            // name Qatar, selecting Oman shows it and selecting Qatar hides it.
            binding.cartDropText.visibility =
                if (!showCountryDropText && isCartCountryDropEnabled)
                    if ((text == ""
                                || StringUtils.contains(text, CountryPrefManager.getInstance().getCountryName())).not()
                    ) View.VISIBLE
                    else View.GONE
                else View.GONE
            binding.cartDropText.setTextAppearance(styleMap.getOrElse("CART_DROP_TEXT_STYLE", {
                R.style.changeCountryDescStyle
            }))
            // Rebuilds the phone number message so it matches the newly selected country.
            countryPickerSheet.bindSubMessage(
                binding, language, text, styleMap, hideSubtitle
            )
        }
    }

    /**
     * Uses the same visibility rule as DoneSheetDropCallback, without the showCountryDropText
     * condition, and does not update any sub message.
     */
    private class BottomSheetDropCallback(
        private val isCartCountryDropEnabled: Boolean,
        private val styleMap: HashMap<String, Int>,
        private val binding: BottomSheetCountryBinding
    ) :
        ResultCallback2 {
        override fun onResult(text: String?) {
            binding.cartDropText.visibility =
                if (isCartCountryDropEnabled)
                    if ((text == ""
                                || StringUtils.contains(text, CountryPrefManager.getInstance().getCountryName())).not()

                    ) View.VISIBLE
                    else View.GONE
                else View.GONE
            binding.cartDropText.setTextAppearance(styleMap.getOrElse("CART_DROP_TEXT_STYLE", {
                R.style.changeCountryDescStyle
            }))
        }
    }
}
