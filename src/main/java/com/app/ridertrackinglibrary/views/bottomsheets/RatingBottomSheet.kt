/*
 * Shows a bottom sheet where a user rates a rider with stars, preset feedback chips and optional
 * free text. The star value passed to newInstance travels through the fragment arguments to the
 * view model, which answers with events that rebuild the chips, headings and text field. Every
 * user action (checking chips, moving stars, typing, submitting) goes to
 * RatingBottomSheetViewModel, and this fragment only renders the events it sends back. A submit
 * event hands the built request to the registered RatingListener and closes the sheet.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.utils.extensions.hide
import com.app.ridertrackinglibrary.utils.extensions.setVisibleOrGone
import com.app.ridertrackinglibrary.utils.extensions.show
import com.app.ridertrackinglibrary.viewmodel.ChipType
import com.app.ridertrackinglibrary.viewmodel.RatingBottomSheetViewModel
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import t.tc.mtm.app.core.dialogs.AppFonts
import t.tc.mtm.app.core.dialogs.BaseBottomSheet
import com.app.ridertrackinglibrary.databinding.BottomSheetRatingBinding
import t.tc.mtm.slky.cegcp.dialogs.FontUtils
import com.app.ridertrackinglibrary.R
class RatingBottomSheet :
    BaseBottomSheet<BottomSheetRatingBinding, RatingBottomSheetViewModel>(
        BottomSheetRatingBinding::inflate
    ) {

    override val viewModel: RatingBottomSheetViewModel by viewModel()
    private var listener: RatingListener? = null

    companion object {

        /**
         * Stores the initial star value under "rider_rating_given", which
         * restoreRatingFromArguments reads back, so the value survives fragment recreation.
         */
        fun newInstance(ratingGiven: Float): RatingBottomSheet {
            return RatingBottomSheet().apply {
                val args = Bundle()
                args.putFloat("rider_rating_given", ratingGiven)
                this.arguments = args

            }
        }
    }

    override fun onViewCreated(view: View) {

        // The observer is attached before loadFeedbackOptions runs, so the chip event that loading
        // produces has a subscriber when it arrives.
        observeViewModel()
        restoreRatingFromArguments()
        setupListeners()
    }

    private fun restoreRatingFromArguments() {
        // With no arguments this falls back to 0.0f, and getFloat also returns 0f when the key is
        // missing.
        val rating = arguments?.getFloat("rider_rating_given") ?: 0.0f
        viewModel.loadFeedbackOptions(rating)
    }

    private fun setupListeners() = with(binding) {
        btnClose.setOnClickListener { dismiss() }

        // The chip ids sent here are the ids addChip gave each chip, so the view model can map
        // them back to its own options.
        btnSubmit.setOnClickListener { viewModel.submitRating(binding.chipGroup.checkedChipIds, ratingBar.rating, etOtherFeedback.text.toString()) }

        // Runs on every check change, so the view model can answer with ManageOtherChipOption to
        // show or hide the free-text field.
        chipGroup.setOnCheckedStateChangeListener { group, _ ->
            viewModel.manageOtherChipOption(group.checkedChipIds)
        }

        // fromUser is not checked, so rating changes made in code, such as the one RenderUi
        // applies, are forwarded as well.
        ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            viewModel.onRatingSelected(ratingBar.rating)
        }

        etOtherFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Sends the text on every keystroke, so the view model holds the latest text even
                // before submit.
                viewModel.setOtherInfoText(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
    private fun observeViewModel() {

        viewModel.uiEvents.observe(this) { event ->
            when (event) {

                is RatingBottomSheetViewModel.UiEvent.RiderRatingChips -> {
                    // Clears the previous chips and hides the free-text field first, so a new
                    // rating replaces the old chip set instead of adding to it.
                    resetForm()

                    binding.tvRatingTitle.text = event.headerText

                    binding.tvRatingHeading.show()
                    if (event.chipType == ChipType.POSITIVE) {
                        binding.tvRatingHeading.text = getString(R.string.rating_positive_heading)
                    } else {
                        binding.tvRatingHeading.text = getString(R.string.rating_negative_heading)
                    }
                    // Puts back any text the view model already holds, so typed feedback is kept
                    // when the chips are rebuilt.
                    binding.etOtherFeedback.setText(event.otherInfoText)

                    event.chipData?.forEach { (id, label) ->
                        addChip(id, label, event.chipType)
                    }
                }

                is RatingBottomSheetViewModel.UiEvent.SubmitRating -> {
                    // With no listener set, the sheet still closes but the request goes nowhere.
                    listener?.onRatingSubmitted(event.request)
                    dismiss()
                }

                is RatingBottomSheetViewModel.UiEvent.ManageOtherChipOption ->
                    binding.etOtherFeedback.setVisibleOrGone(event.isOtherOptionSelected)

                is RatingBottomSheetViewModel.UiEvent.RenderUi -> {
                    binding.ratingBar.rating = event.rating
                }
            }
        }
    }



    fun resetForm() {
        binding.chipGroup.removeAllViews()
        binding.etOtherFeedback.hide()
    }

    /**
     * Any chipType other than NEGATIVE gets the positive background and text colours.
     */
    fun addChip(id: Int, text: String, chipType: ChipType) {
        val chip = Chip(requireContext()).apply {
            this.id = id
            this.text = text
            isCheckable = true
            chipBackgroundColor = android.content.res.ColorStateList.valueOf(when (chipType) {
                ChipType.NEGATIVE -> FontUtils.getColor(
                    resources,
                    R.color.NEGATIVE_CHIP_BG,
                    null
                )

                else -> FontUtils.getColor(resources, R.color.POSITIVE_CHIP_BG, null)
            })

            setTextColor(
                when (chipType) {
                    ChipType.NEGATIVE -> FontUtils.getColor(
                        resources,
                        R.color.NEGATIVE_CHIP_TEXT,
                        null
                    )

                    else -> FontUtils.getColor(resources, R.color.POSITIVE_CHIP_TEXT, null)
                }
            )
            // The corner size of 32f is in pixels, because withCornerSize takes a raw float.
            shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(32f)
            typeface = FontUtils.getFont(requireContext(), getChipFontResId())
        }
        binding.chipGroup.addView(chip)
    }

    // Arabic locale gets its own chip font; every other language uses the default one.
    fun getChipFontResId(): Int {
        return when (Locale.getDefault().language) {
            "ar" -> AppFonts.ARABIC
            "fr" -> AppFonts.DEFAULT
            else -> AppFonts.DEFAULT
        }
    }

    /**
     * The host must call this to receive the submitted request, because onRatingSubmitted is only
     * called through this field.
     */
    fun setListener(listener: RatingListener) {
        this.listener = listener
    }

    interface RatingListener {
        fun onRatingSubmitted(request: GiveRiderRatingRequest)

    }
}
