/*
 * Builds and shows the loyalty pop-ups: the reward offer detail, the voucher detail, the failure
 * and replace-coupon alerts, the coupon-applied confirmation, two bottom sheets, and the welcome
 * popup's height, animation and digit display. Each public show/open method follows the same
 * pattern: inflate a view binding, set it as the dialog content, size the window, fill in text,
 * images and visibility from the model, attach click listeners, send analytics events, and then
 * call show(). The listener actions run only after the dialog has been dismissed. Shared private
 * helpers fill the terms list, the FAQ list and the numbered detail rows, and they send the detail
 * CTA events. The only state kept between calls is the single redeem-offer dialog reference.
 */
package com.pelrolia.sdk.presentation.common.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyGlobalAppUtil
import com.pelrolia.sdk.common.LoyaltyLottieCacheManager
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.databinding.LoyaltyFailureDialogBinding
import com.pelrolia.sdk.databinding.LoyaltyFaqItemBinding
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkBinding
import com.pelrolia.sdk.databinding.LoyaltyNoItemAddedCartBottomSheetBinding
import com.pelrolia.sdk.databinding.LoyaltyOfferDetailsItemBinding
import com.pelrolia.sdk.databinding.LoyaltyOfferPopupBinding
import com.pelrolia.sdk.databinding.LoyaltyRedeemSuccessDialogBinding
import com.pelrolia.sdk.databinding.LoyaltyReplaceCouponBinding
import com.pelrolia.sdk.databinding.LoyaltyStoreIsNotAvailableDialogBinding
import com.pelrolia.sdk.databinding.LoyaltyVoucherDetailPopupBinding
import com.pelrolia.sdk.databinding.LoyaltyWelcomeRewardPopupBinding
import com.pelrolia.sdk.domain.model.config.WelcomePopUpData
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.VoucherPopUp
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.ExtraJsonData
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyFaqAdapter

import java.util.Locale

import t.tc.mtm.slky.cegcp.dialogs.FontUtils
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat

/**
 * Declared as an object so every caller shares one instance, and therefore one redeemOfferDialog;
 * all methods touch views and must run on the main thread.
 */
internal object LoyaltyDialogUtils {
    /**
     * Holds the most recently built redeem-offer dialog so openRedeemOfferDialog can tell whether
     * one is still on screen; it is replaced, never cleared, when a new dialog is built.
     */
    private var redeemOfferDialog: Dialog? = null

    /**
     * Fills the voucher detail popup from the voucher's rewardInfo; when rewardInfo or its
     * extraJson is null, the free tag and terms rows are left as the layout defines them.
     */
    private fun setDialogData(
        mBinding: LoyaltyVoucherDetailPopupBinding,
        voucherDataModel: Voucher,
        selectedLanguage: String?
    ) {
        mBinding.apply {
            LoyaltyUtils.loadImages(
                ivProduct,
                voucherDataModel.rewardInfo?.imageUrl,
                R.drawable.ic_loyalty_placeholder_bg
            )
            tvProductName.text =
                voucherDataModel.rewardInfo?.getLocalizedHeading(selectedLanguage)
            tvCouponCode.text = voucherDataModel.couponCode
            val extraJsonData = voucherDataModel.rewardInfo?.extraJson
            // The free-tag image follows the device locale, not selectedLanguage; any language
            // other than en or ar keeps the layout's default image.
            extraJsonData?.let { extraJsonData ->
                when (Locale.getDefault().language) {
                    "en" -> {
                        tvFreeIcon.setImageResource(R.drawable.freexxxhdpi)
                    }

                    "ar" -> {
                        tvFreeIcon.setImageResource(R.drawable.free_tag_ar)
                    }
                }
                // Terms are shown at most five at a time. For example, a list of 7 shows the first
                // 5 and leaves tvViewMore visible, so a tap can expand it to all 7. A list of 3,
                // or of exactly 5, is shown whole and the button is hidden.
                val list = extraJsonData.getLocalizedTnc(selectedLanguage)
                if (list.isNullOrEmpty()) {
                    tvViewMore.visibility = View.GONE
                } else {
                    if (list.size <= 5) {
                        tvViewMore.visibility = View.GONE
                        setOfferDetails(llOfferDetails, list)
                    } else {
                        // subList(0, 5) returns a view backed by the original list, which is read
                        // here only once to build the rows.
                        val data = list.subList(0, 5)
                        setOfferDetails(llOfferDetails, data)
                    }
                }
            }
        }
    }

    /**
     * Offer version of the same filling logic: the image comes from thumbImageUrl, the points cost
     * is shown, and the free tag and terms follow the same locale rule and five-item cap as the
     * voucher overload.
     */
    private fun setDialogData(
        mBinding: LoyaltyOfferPopupBinding,
        offersDataModel: Reward,
        selectedLanguage: String?
    ) {
        mBinding.apply {
            LoyaltyUtils.loadImages(
                ivProduct,
                offersDataModel.thumbImageUrl,
                R.drawable.ic_loyalty_placeholder_bg
            )
            tvProductName.text = offersDataModel.getLocalizedHeading(selectedLanguage)
            tvRewardsPoints.text = offersDataModel.pointsNeeded.toString()
            val extraJsonData = offersDataModel.extraJson
            // Nothing below runs when the reward has no extraJson, so the tag image and the terms
            // rows keep their layout defaults.
            extraJsonData?.let { extraJsonData ->
                when (Locale.getDefault().language) {
                    "en" -> {
                        tvFreeIcon.setImageResource(R.drawable.freexxxhdpi)
                    }

                    "ar" -> {
                        tvFreeIcon.setImageResource(R.drawable.free_tag_ar)
                    }
                }
                val list = extraJsonData.getLocalizedTnc(selectedLanguage)
                if (list.isNullOrEmpty()) {
                    tvViewMore.visibility = View.GONE
                } else {
                    if (list.size <= 5) {
                        tvViewMore.visibility = View.GONE
                        setOfferDetails(llOfferDetails, list)
                    } else {
                        val data = list.subList(0, 5)
                        setOfferDetails(llOfferDetails, data)
                    }
                }
            }
        }
    }

    /**
     * Sends one CTA event to each of the two analytics trackers for the offer detail popup, with
     * the same reward name and id; isCrossClicked picks between the close action label and the
     * unlock action label.
     */
    private fun fireLoyaltyRewardsDetailCTAClicked(
        offersDataModel: Reward,
        selectedLanguage: String?,
        isCrossClicked: Boolean
    ) {
        FirebaseLoyaltyEvents.loyaltyRewardDetailsCtaClicked(
            offersDataModel.getLocalizedHeading(selectedLanguage),
            offersDataModel.id.toString(),
            if (isCrossClicked) "ClickedOnCrossButton" else "ClickedOnUnlockNow"
        )
        LoyaltyTreasureDataEvents.trackLoyaltyRewardDetailsEvent(
            eventLabel = "ClickedRewardDetails",
            rewardName = offersDataModel.getLocalizedHeading(selectedLanguage),
            rewardID = offersDataModel.id.toString(),
            eventAction = if (isCrossClicked) "ClickedOnCrossButton" else "ClickedOnUnlockNow"
        )
    }

    private fun getDummyData(): MutableList<String> {
        return mutableListOf(
            "Checkout Contoso menu  add items to your cart",
            "Visit cart page and proceed with Free Reward"
        )
    }


    /**
     * Sets the height of the welcome popup container as a fraction of the display height. For
     * example, on a 2000 px tall screen it becomes 1700 px when fullHeight is true and 1400 px
     * otherwise.
     */
    fun adjustPopupHeight(fullHeight: Boolean, mBinding: LoyaltyWelcomeRewardPopupBinding) {
        mBinding.ivBanner.apply {
            val screenHeight = context.resources.displayMetrics.heightPixels
            val params = mBinding.cvContainer.layoutParams
            // toInt() truncates the fraction, so 0.7 × 1999 = 1399.3 gives 1399 px.
            params.height =
                (screenHeight * if (fullHeight) .85 else .7).toInt() // Set the popup container to 85% or 70% of screen height
            mBinding.cvContainer.layoutParams = params
        }
    }

    /**
     * Reads the system Resources display metrics, which are not tied to any activity; the dialog
     * widths below are fractions of this value.
     */
    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * Plays the welcome banner animation from JSON text that was cached earlier under a key
     * derived from lottieKey; if the cache returns empty text, no animation is set and the
     * congrats image is left untouched.
     */
    fun initLottie(
        mBinding: LoyaltyWelcomeRewardPopupBinding,
        welcomePopUpData: WelcomePopUpData
    ) {
        mBinding.apply {
            val fileName = LoyaltyGlobalAppUtil.getFileKey(welcomePopUpData.lottieKey.toString())
            val fileContent =
                LoyaltyLottieCacheManager.readAllCachedText(fileName, lottieBanner.context)
            if (!TextUtils.isEmpty(fileContent)) {
                lottieBanner.apply {
                    // The failure listener is attached before the JSON is set, so a parse or load
                    // failure cancels the animation instead of leaving it half started.
                    setFailureListener {
                        // Explicitly stop the animation on failure
                        lottieBanner.cancelAnimation()
                    }
                    // The same derived key is passed as the animation's cache key, so repeated
                    // popups with the same lottieKey can reuse the parsed composition.
                    setAnimationFromJson(
                        fileContent, LoyaltyGlobalAppUtil.getFileKey(
                            welcomePopUpData.lottieKey.toString()
                        )
                    )
                    val language = Locale.getDefault().language
                    when (language) {
                        "ar" -> {
                            tvCongrats.setImageResource(
                                R.drawable.ic_cong_android
                            )
                        }

                        else -> {
                            tvCongrats.setImageResource(
                                R.drawable.ic_cong_android
                            )
                        }
                    }
                    // playAnimation is called only after the JSON has been set; calling it earlier
                    // would have nothing to play.
                    playAnimation()
                }
            }
        }
    }

    /**
     * Opens the reward offer popup. The CTA is enabled only when the store is enabled and the
     * member has enough points, and each tap is reported back through listener as positiveAction
     * or negativeAction. Closing it by back press or an outside tap is turned off below, so only
     * the cross or the CTA closes it.
     */
    fun openRedeemOfferDialog(
        context: Context,
        offersDataModel: Reward,
        pointBalance: Int,
        language: String,
        isStoreEnabled: Boolean,
        listener: LoyaltyCommonListener?
    ) {
        // A new dialog is built only when none exists, the previous one is no longer showing, or
        // its activity has been destroyed. A
        // second tap while the popup is visible does nothing, so one offer never gets two sets of
        // listeners or duplicate "viewed" events.
        if (redeemOfferDialog == null || redeemOfferDialog?.isShowing == false ||
            redeemOfferDialog?.ownerActivity?.isDestroyed == true
        ) {
            // The owner activity is recorded only when context is an Activity; otherwise
            // ownerActivity stays null and the destroyed-activity check above can never trigger a
            // rebuild.
            redeemOfferDialog = Dialog(context)
            (context as? Activity)?.let { redeemOfferDialog?.setOwnerActivity(it) }
            val mBinding =
                LoyaltyOfferPopupBinding.inflate(LayoutInflater.from(context))
            redeemOfferDialog?.apply {
                setContentView(mBinding.root)
                // A transparent window background lets the layout's own rounded card show, and the
                // MATCH_PARENT width with WRAP_CONTENT height centres a full-width card that is
                // only as tall as its content.
                window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                val windowLayoutParams: WindowManager.LayoutParams = window!!.attributes
                windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                windowLayoutParams.gravity = Gravity.CENTER
                window!!.attributes = windowLayoutParams
            }
            // This is a strict comparison, so a balance exactly equal to the cost counts as
            // enough. For example, needing 500 with a balance of 300 disables the CTA, while a
            // balance of 500 enables it.
            val isPointsNotEnough = offersDataModel.pointsNeeded > pointBalance
            setDialogData(mBinding, offersDataModel, language)
            // Only the store-disabled case writes its own error text; when only the points are
            // short, tvErrorDesc keeps whatever text the layout provides.
            if (!isStoreEnabled) {
                mBinding.tvErrorDesc.text =
                    mBinding.tvErrorDesc.context.getString(R.string.l_store_not_enabled_error)
                LoyaltyTreasureDataEvents.trackLoyaltyErrorAlertEvent(
                    eventLabel = "ViewEnrolmentErrorAlertForNonFABRIKAM",
                )
            }
            // The disabled style hides the decorations and the timer and shows the error. The
            // error events carry the currently displayed error text, so they must fire after
            // tvErrorDesc has been set.
            if (isPointsNotEnough || !isStoreEnabled) {
                mBinding.apply {
                    tvErrorDesc.visibility = View.VISIBLE
                    ivElementLeft.visibility = View.GONE
                    ivElementRight.visibility = View.GONE
                    clRedeemOffer.setBackgroundResource(R.drawable.loyalty_redeem_now_bg_disable_9dp)
                    clTimerView.visibility = View.GONE
                }
                FirebaseLoyaltyEvents.loyaltyRewardDetailsErrorViewed(
                    offersDataModel.getLocalizedHeading(language),
                    offersDataModel.id.toString(),
                    mBinding.tvErrorDesc.text.toString()
                )
                LoyaltyTreasureDataEvents.trackLoyaltyViewRewardDetailsErrorEvent(
                    productName = offersDataModel.getLocalizedHeading(language),
                    productID = offersDataModel.id.toString(),
                    eventMessage = mBinding.tvErrorDesc.text.toString(),
                )
            } else {
                // INVISIBLE rather than GONE keeps the error line's space, so the card height does
                // not change between the enabled and disabled states.
                mBinding.apply {
                    tvErrorDesc.visibility = View.INVISIBLE
                    ivElementLeft.visibility = View.VISIBLE
                    ivElementRight.visibility = View.VISIBLE
                }
                val extraJsonData = offersDataModel.extraJson
                // The timer appears only when couponDuration is present, and it shows the duration
                // and unit joined together with no separator.
                if (extraJsonData != null && extraJsonData.couponDuration != null) {
                    mBinding.apply {
                        tvTimerValue.text =
                            extraJsonData.couponDuration + extraJsonData.couponDurationUnit
                        clTimerView.visibility = View.VISIBLE
                    }
                } else {
                    mBinding.clTimerView.visibility = View.GONE
                }
                mBinding.clRedeemOffer.setBackgroundResource(R.drawable.loyalty_redeem_now_bg)
                FirebaseLoyaltyEvents.loyaltyRewardDetailsViewed(
                    offersDataModel.getLocalizedHeading(language),
                    offersDataModel.id.toString()
                )
                LoyaltyTreasureDataEvents.trackLoyaltyRewardDetailsEvent(
                    eventLabel = "ViewedRewardDetails",
                    rewardName = offersDataModel.getLocalizedHeading(language),
                    rewardID = offersDataModel.id.toString()
                )
            }
            // All the ClickListeners
            mBinding.apply {
                // Dismisses first and then logs the close action through the shared CTA helper.
                ivCross.setOnClickListener {
                    redeemOfferDialog?.dismiss()
                    fireLoyaltyRewardsDetailCTAClicked(offersDataModel, language, true)
                }
                // Expanding replaces the first five rows with the full terms list, because
                // setOfferDetails clears the container before adding rows, and then hides the
                // button so it cannot be tapped again.
                tvViewMore.setOnClickListener {
                    val offerDetails = offersDataModel.extraJson?.getLocalizedTnc(language)
                    if (!offerDetails.isNullOrEmpty()) {
                        setOfferDetails(llOfferDetails, offerDetails)
                        tvViewMore.visibility = View.GONE
                    }
                }
                // The dialog is dismissed before the callback runs, so the listener can open
                // another dialog without this one staying on top. The enabled test here repeats
                // the one used for styling.
                clRedeemOffer.setOnClickListener {
                    redeemOfferDialog?.dismiss()
                    if (isPointsNotEnough.not() && isStoreEnabled)
                        listener?.positiveAction()
                    else
                        listener?.negativeAction()
                    fireLoyaltyRewardsDetailCTAClicked(offersDataModel, language, false)
                }
            }

            // setCancelable(false) blocks both back press and outside taps; the dialog is shown
            // only after all content and listeners are in place.
            redeemOfferDialog?.apply {
                setCancelable(false)
                show()
            }
        }
    }

    /**
     * Opens the detail popup for an owned voucher. Each call builds a new dialog, and the local
     * name shadows the redeemOfferDialog field, so the duplicate-tap guard from the offer popup
     * does not apply here.
     */
    fun openVoucherDetailDialog(
        context: Context,
        voucherDataModel: Voucher,
        language: String,
        isStoreEnabled: Boolean,
        listener: LoyaltyCommonListener?
    ) {
        val redeemOfferDialog = Dialog(context)
        val mBinding =
            LoyaltyVoucherDetailPopupBinding.inflate(LayoutInflater.from(context))
        redeemOfferDialog.apply {
            setContentView(mBinding.root)
            window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            val windowLayoutParams: WindowManager.LayoutParams = window!!.attributes
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            windowLayoutParams.gravity = Gravity.CENTER
            window!!.attributes = windowLayoutParams
        }
        setDialogData(mBinding, voucherDataModel, language)
        // A used voucher gets the disabled background and the already-used label; the apply click
        // handler checks isVoucherUsed again, so a used voucher never reaches positiveAction.
        if (voucherDataModel.isVoucherUsed) {
            mBinding.apply {
                ivElementLeft.visibility = View.GONE
                ivElementRight.visibility = View.GONE
                clApplyVoucher.isClickable = false
                clApplyVoucher.setBackgroundResource(R.drawable.loyalty_redeem_now_bg_disable_9dp)
                mBinding.btnTitle.text =
                    context.getString(R.string.already_used)
            }
            FirebaseLoyaltyEvents.loyaltyVoucherDetailsPopUpViewed("ViewedAlreadyUsedVoucherDetails")
            LoyaltyTreasureDataEvents.trackLoyaltyRewardDetailsEvent(eventLabel = "ViewedAlreadyUsedVoucherDetails")
        } else {
            mBinding.apply {
                tvErrorDesc.visibility = View.INVISIBLE
                ivElementLeft.visibility = View.VISIBLE
                ivElementRight.visibility = View.VISIBLE
                clApplyVoucher.isClickable = true
                clApplyVoucher.setBackgroundResource(R.drawable.loyalty_redeem_now_bg)
                mBinding.btnTitle.text =
                    context.getString(R.string.apply_to_cart)
            }
            // The two trackers record the view differently: one receives only the event name, and
            // the other also receives the coupon code and label.
            FirebaseLoyaltyEvents.loyaltyVoucherDetailsPopUpViewed("ViewedVoucherDetails")
            LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(
                couponCode = voucherDataModel.couponCode,
                couponName = voucherDataModel.rewardInfo?.label,
                eventLabel = "ViewedVoucherDetails",
            )
        }
        if (isStoreEnabled) {
            mBinding.apply {
                clApplyVoucher.visibility = View.GONE
                ivElementLeft.visibility = View.GONE
                ivElementRight.visibility = View.GONE
            }
        }
        // ClickListeners
        mBinding.apply {
            // Copies the raw couponCode to the clipboard; toString() on a null code yields the
            // text null.
            tvCouponCode.setOnClickListener {
                LoyaltyUtils.copyToClipBoard(voucherDataModel.couponCode.toString(), tvCouponCode.context!!)
                //Voucher Detail copied coupon code cta clicked firebase event
                FirebaseLoyaltyEvents.loyaltyVoucherCtaClicked("CopiedVoucherCode")
                LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(
                    couponCode = voucherDataModel.couponCode,
                    couponName = voucherDataModel.rewardInfo?.label,
                    eventLabel = "ClickedVoucherDetails",
                    eventAction = "CopiedVoucherCode"
                )
            }
            ivCross.setOnClickListener {
                LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(
                    couponCode = voucherDataModel.couponCode,
                    couponName = voucherDataModel.rewardInfo?.label,
                    eventLabel = "ClickedVoucherDetails",
                    eventAction = "ClickedOnCrossButton"
                )
                //Voucher Detail closed cta clicked firebase event
                FirebaseLoyaltyEvents.loyaltyVoucherCtaClicked("ClickedOnCrossButton")
                redeemOfferDialog.dismiss()
            }
            // Same expand-all behaviour as the offer popup, with the terms read from the voucher's
            // rewardInfo.
            tvViewMore.setOnClickListener {
                val offerDetails =
                    voucherDataModel.rewardInfo?.extraJson?.getLocalizedTnc(language)
                if (!offerDetails.isNullOrEmpty()) {
                    setOfferDetails(llOfferDetails, offerDetails)
                    tvViewMore.visibility = View.GONE
                }
            }
            // The apply event is sent before the check, so it is recorded even for used vouchers,
            // while the Firebase CTA event and positiveAction fire only for unused ones.
            clApplyVoucher.setOnClickListener {
                LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(
                    couponCode = voucherDataModel.couponCode,
                    couponName = voucherDataModel.rewardInfo?.label,
                    eventLabel = "ClickedVoucherDetails",
                    eventAction = "ClickedOnCouponApply"
                )
                redeemOfferDialog.dismiss()
                if (voucherDataModel.isVoucherUsed.not()) {
                    listener?.positiveAction()
                    //Voucher Detail Apply Copuon cta clicked firebase event
                    FirebaseLoyaltyEvents.loyaltyVoucherCtaClicked("ClickedOnCouponApply")
                }
            }
        }
        redeemOfferDialog.apply {
            setCancelable(false)
            show()
        }
    }

    /**
     * Shows the FAQ entries in a vertical RecyclerView through LoyaltyFaqAdapter.
     */
    private fun setFaqAdapter(list: LoyaltyFaqList, view: RecyclerView) {
        val mAdapter = LoyaltyFaqAdapter(list)
        view.apply {
            view.layoutManager = LinearLayoutManager(view.context)
            view.adapter = mAdapter
        }
    }

    /**
     * Rebuilds the container with one numbered row per entry; removeAllViews first keeps repeated
     * calls from stacking rows.
     */
    private fun setFaqDetails(llOfferDetails: LinearLayout, details: List<String?>) {
        llOfferDetails.removeAllViews()
        for ((index, detail) in details.withIndex()) {
            val offerDetailsBinding =
                LoyaltyFaqItemBinding.inflate(LayoutInflater.from(llOfferDetails.context))
            offerDetailsBinding.apply {
                // Numbering starts at one, so the entries a and b become "1. a" and "2. b".
                tvDetail.text = "${index + 1}. $detail"
            }
            llOfferDetails.addView(offerDetailsBinding.root)
        }
    }


    /**
     * Fills a LinearLayout with one styled text row per terms entry, without numbering. Both the
     * five-item preview and the full list go through here.
     */
    private fun setOfferDetails(llOfferDetails: LinearLayout, details: List<String?>) {
        // Clearing first is what lets the view-more handlers swap the five-row preview for the
        // full list instead of appending to it.
        llOfferDetails.removeAllViews()
        for (detail in details) {
            val offerDetailsBinding =
                LoyaltyOfferDetailsItemBinding.inflate(LayoutInflater.from(llOfferDetails.context))
            offerDetailsBinding.apply {
                tvDetail.text = detail.toString()
                tvDetail.setTextColor(
                    ResourceCompat.getColor(
                        offerDetailsBinding.root.context,
                        R.color.c_loyalty_alert_gray
                    )
                )
                // Each row gets the gray colour and the regular rubik font in code, so it
                // overrides whatever the item layout sets.
                tvDetail.typeface = Typeface.create(
                    FontUtils.getFont(
                        offerDetailsBinding.root.context,
                        R.font.rubik
                    ), Typeface.NORMAL
                )
            }
            llOfferDetails.addView(offerDetailsBinding.root)
        }
    }

    /**
     * Generic centred alert. A null context makes the call do nothing. The terms link and the
     * subtitle are only ever switched on here, so when their flags are false they keep the
     * layout's own visibility.
     */
    fun showFailureDialog(
        context: Context?,
        title: String?,
        message: String?,
        subTitle: String?,
        buttonText: String?,
        isTermsVisible: Boolean,
        isSubTitleVisible: Boolean,
        listener: loyaltyFailureDialogListener?
    ) {
        context?.let { con ->
            val dialog = Dialog(con)
            val mBinding = LoyaltyFailureDialogBinding.inflate(LayoutInflater.from(con))
            dialog.apply {
                setContentView(mBinding.root)
                window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                val windowLayoutParams: WindowManager.LayoutParams = window!!.attributes
                windowLayoutParams.gravity = Gravity.CENTER
                // The width is 80% of the system screen width; for example, a 1080 px wide screen
                // gives 864 px.
                windowLayoutParams.width = (0.8 * getScreenWidth()).toInt()
                windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window!!.attributes = windowLayoutParams
            }
            mBinding.apply {
                tvOops.text = title
                tvMsg.text = message
                tvGotIt.text = buttonText
                if (isTermsVisible) {
                    tvTerms.visibility = View.VISIBLE
                }
                if (isSubTitleVisible) {
                    tvSubTitle.visibility = View.VISIBLE
                    tvSubTitle.text = subTitle
                }
                // Both buttons dismiss before calling the listener, and the listener is optional,
                // so a null listener just closes the alert.
                tvTerms.setOnClickListener{
                    dialog.dismiss()
                    listener?.termsConditionClicked()
                }
                tvGotIt.setOnClickListener {
                    dialog.dismiss()
                    listener?.positiveButtonClicked()
                }
            }
            dialog.show()
        }
    }

    /**
     * Shows the FAQ list in a bottom sheet; a null context or an empty list shows nothing.
     */
    fun showHowItWorksBottomSheet(
        context: Context?,
        mFaqList: LoyaltyFaqList
    ) {
        context?.let { con ->
            if(mFaqList.size<=0){
                return
            }
            val sheetDialog = BottomSheetDialog(con)
            val mBinding = LoyaltyHowItWorkBinding.inflate(LayoutInflater.from(con))
            sheetDialog.apply {
                setContentView(mBinding.root)
                // design_bottom_sheet is the container view inside the Material bottom sheet;
                // clearing its background lets the inflated layout's own shape show.
                window!!.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)
            }
            mBinding.apply {
                setFaqAdapter(mFaqList, mBinding.rvFaq)
                ivClose.setOnClickListener {
                    sheetDialog.dismiss()
                }
            }
            sheetDialog.show()
        }
    }

    /**
     * Bottom sheet shown for a voucher, with its product, offer text and the numbered steps from
     * voucherPopUp. A null context or a null voucherPopUp shows nothing. Explore menu reports
     * positiveButtonClicked and the FAQ link reports termsConditionClicked.
     */
    fun showNoItemInCartBottomSheet(
        context: Context?,
        voucherPopUp: VoucherPopUp?,
        langauge: String,
        voucher: Voucher, listener: loyaltyFailureDialogListener?
    ) {
        context?.let { con ->
            if (voucherPopUp == null) {
                return
            }
            val sheetDialog = BottomSheetDialog(con)
            val mBinding = LoyaltyNoItemAddedCartBottomSheetBinding.inflate(LayoutInflater.from(con))
            sheetDialog.apply {
                setContentView(mBinding.root)
                window!!.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)
                val bottomSheetInternal = findViewById<View>(R.id.design_bottom_sheet)
                window!!.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent)
                bottomSheetInternal?.run {
                    // Forcing the expanded state opens the sheet at full height instead of at its
                    // collapsed peek height.
                    BottomSheetBehavior.from(this).setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
            mBinding.apply {
                tvProductName.setText(
                    voucher.rewardInfo?.getLocalizedHeading(langauge)
                )

                tvOffer.setText(
                    voucher.rewardInfo?.extraJson?.getLocalizedCouponType(langauge)
                )
                tvCongratsTitle.text = voucherPopUp.title
                tvWhatNew.text = voucherPopUp.subtitle
                // Steps are numbered by setFaqDetails, starting at 1.
                val offerDetails = voucherPopUp.descriptionList
                setFaqDetails(mBinding.llDetails, offerDetails)

                // The FAQ phrase inside the sentence is underlined and made clickable; only the
                // span's positiveAction does anything, and it closes the sheet before reporting
                // terms clicked.
                tvFaq.text = LoyaltyUtils.getUnderLineClickableSpannable(
                    context.getString(R.string.refer_to_kfc_rewards_program_faq),
                    context.getString(R.string.kfc_rewards_program_faqs),
                    context.resources.getColor(R.color.black),
                    object : LoyaltyCommonListener {
                        override fun positiveAction() {
                            sheetDialog.dismiss()
                            listener?.termsConditionClicked()
                        }

                        override fun negativeAction() {
                            //no action
                        }
                    })
                // Without LinkMovementMethod the clickable span would not receive taps, and the
                // transparent highlight removes the tint that would otherwise appear on press.
                tvFaq.movementMethod = LinkMovementMethod.getInstance()
                tvFaq.highlightColor = Color.TRANSPARENT
                clPrice.visibility = View.GONE

                LoyaltyUtils.loadImages(
                    ivProduct,
                    voucher.rewardInfo?.imageUrl,
                    R.drawable.ic_loyalty_placeholder_bg
                )

                ivCross.setOnClickListener {
                    sheetDialog.dismiss()
                }

                btnExploreMenu.setOnClickListener {
                    sheetDialog.dismiss()
                    listener?.positiveButtonClicked()
                }
            }
            sheetDialog.show()
        }
    }

    /**
     * Confirms that an offer was unlocked. When a coupon code exists it is shown with a copy
     * button and Got it reports positiveAction. When it is empty, the dialog asks the user to
     * refresh and Got it only closes it.
     */
    fun showOfferAppliedDialog(
        context: Context?,
        couponCode: String?,
        extraJsonData: ExtraJsonData?, listener: LoyaltyCommonListener?
    ) {
        context?.let { con ->
            val dialog = Dialog(con)
            val mBinding = LoyaltyRedeemSuccessDialogBinding.inflate(LayoutInflater.from(con))
            dialog.apply {
                setContentView(mBinding.root)
                window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                val windowLayoutParams: WindowManager.LayoutParams = window!!.attributes
                windowLayoutParams.gravity = Gravity.CENTER
                windowLayoutParams.width = (0.7 * getScreenWidth()).toInt()
                windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window!!.attributes = windowLayoutParams
            }
            mBinding.apply {
                lottieView.playAnimation()
                // TextUtils.isEmpty treats both null and "" as empty, so either one switches to
                // the refresh message.
                if (!TextUtils.isEmpty(couponCode)) {
                    tvCouponCode.text = couponCode
                } else {
                    tvSuccessMsg.text =
                        context.getString(R.string.we_are_creating_your_special_voucher_please_refresh)
                    tvGotIt.text = context.getString(R.string.refresh_voucher)
                    tvCouponCode.visibility = View.INVISIBLE
                    ivCopy.visibility = View.INVISIBLE
                }

                // The copy events are sent even when there is no code; the copy button is hidden
                // in that case, but it is still wired.
                ivCopy.setOnClickListener {
                    if (!TextUtils.isEmpty(couponCode)) {
                        LoyaltyUtils.copyToClipBoard(
                            couponCode.toString(),
                            ivCopy.context
                        )
                    }
                    //Apply Now modal copy discount code cta clicked firebase event
                    FirebaseLoyaltyEvents.loyaltyUnlockedApplyNowClicked("CopyCouponCode")
                    LoyaltyTreasureDataEvents.trackLoyaltyRewardUnlockedPopUpEvent(
                        eventLabel = "ClickedRewardUnlockedPopup",
                        eventAction = "CopyCouponCode",
                        couponCode = couponCode
                    )
                }
                //Coupon duration, we are getting coupon duration from extraJsonData
                if (extraJsonData != null && extraJsonData.couponDuration != null) {
                    // The safe calls on these bindings mean the timer views are nullable in the
                    // generated binding. A null unit adds nothing, so a duration of 7 with no unit
                    // shows just 7.
                    tvTimerValue?.text =
                        extraJsonData.couponDuration + (extraJsonData.couponDurationUnit ?: "")
                    clTimerView?.visibility = View.VISIBLE
                } else {
                    clTimerView?.visibility = View.INVISIBLE
                }
                // positiveAction fires only when there is a code to apply; in the refresh case the
                // caller gets no callback at all.
                tvGotIt.setOnClickListener {
                    dialog.dismiss()
                    if (!TextUtils.isEmpty(couponCode)) {
                        listener?.positiveAction()
                    }
                }
                // The close events are sent before dismissing; closing reports nothing to the
                // listener.
                ivClose.setOnClickListener {
                    LoyaltyTreasureDataEvents.trackLoyaltyRewardUnlockedPopUpEvent(
                        eventLabel = "ClickedRewardUnlockedPopup",
                        eventAction = "ClickedOnCrossButton",
                        couponCode = couponCode
                    )
                    //Apply Now modal closed cta clicked firebase event
                    FirebaseLoyaltyEvents.loyaltyUnlockedApplyNowClicked("ClickedOnCrossButton")
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
    }

    /**
     * Draws the member's point balance as one cell per digit in the welcome popup; the container
     * is cleared first so repeated calls do not add more cells.
     */
    fun showPointsInView(
        mBinding: LoyaltyWelcomeRewardPopupBinding,
        pelroliaMemberDetailModel: LoyaltyMemberDetailModel
    ) {
        mBinding.apply {
            llRewardsPoints.removeAllViews()
            // !! throws if pointMetrics or pointBalance is null, so callers must pass a member
            // that has loaded metrics.
            val points = pelroliaMemberDetailModel.pointMetrics?.pointBalance!!
            // A balance of 1250 produces four cells, 1, 2, 5 and 0, with a divider line after each
            // cell except the last.
            for (i in 0 until points.toString().length) {
                val view = LayoutInflater.from(llRewardsPoints.context).inflate(
                    R.layout.loyalty_reward_point_view,
                    null,
                    false
                )
                val tvPoint = view.findViewById<AppCompatTextView>(R.id.tv_point)
                val viewVerticalLine = view.findViewById<View>(R.id.view_vertical_line)
                tvPoint.text = points.toString()[i].toString()
                // The last digit hides its divider, so the separators appear only between cells.
                if (i == points.toString().length - 1) {
                    viewVerticalLine.visibility = View.GONE
                }
                llRewardsPoints.addView(view)
            }
        }
    }

    /**
     * Asks whether to replace the coupon already in the cart. A view event is sent as soon as it
     * is built, Replace reports positiveButtonClicked, and Cancel only closes it. Every event
     * carries couponCode and couponName.
     */
    fun showReplaceCouponDialog(
        context: Context?,
        title: String?,
        message: String?,
        buttonText: String?,
        couponCode: String,
        couponName: String,
        listener: loyaltyFailureDialogListener?
    ) {
        context?.let { con ->
            val dialog = Dialog(con)
            val mBinding = LoyaltyReplaceCouponBinding.inflate(LayoutInflater.from(con))
            dialog.apply {
                setContentView(mBinding.root)
                window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                val windowLayoutParams: WindowManager.LayoutParams = window!!.attributes
                windowLayoutParams.gravity = Gravity.CENTER
                windowLayoutParams.width = (0.8 * getScreenWidth()).toInt()
                windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window!!.attributes = windowLayoutParams
            }

            //Replace with Coupon modal viewed Firebase event
            FirebaseLoyaltyEvents.loyaltyReplacePopUpViewed()
            // The viewed event is sent before show(), while the dialog is being built.
            LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent(
                eventLabel = "ViewReplaceExistingVoucher",
                couponCode = couponCode,
                couponName = couponName
            )
            mBinding.apply {
                tvOops.text = title
                tvMsg.text = message
                tvReplace.text = buttonText

                // Events are logged, then the dialog is dismissed, then the listener is called, so
                // any follow-up UI opens after the dialog is gone.
                tvReplace.setOnClickListener {
                    //Replace with Coupon modal Replace clicked Firebase event
                    FirebaseLoyaltyEvents.loyaltyReplacePopUpClicked("Replace")
                    LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent(
                        eventLabel = "ClickedOnReplaceExistingVoucher",
                        eventAction = "Replace",
                        couponCode = couponCode,
                        couponName = couponName
                    )
                    dialog.dismiss()
                    listener?.positiveButtonClicked()
                }
                // Cancel logs its own action label and closes the dialog without notifying the
                // listener.
                tvCancel.setOnClickListener {
                    LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent(
                        eventLabel = "ClickedOnReplaceExistingVoucher",
                        eventAction = "Cancel",
                        couponCode = couponCode,
                        couponName = couponName
                    )
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
    }

    /**
     * Same layout sizing and flags as showFailureDialog, but it uses the store-not-available
     * layout, and the terms control is an image.
     */
    fun showStoreNotEnableFailureDialog(
        context: Context?,
        title: String?,
        message: String?,
        subTitle: String?,
        buttonText: String?,
        isTermsVisible: Boolean,
        isSubTitleVisible: Boolean,
        listener: loyaltyFailureDialogListener?
    ) {
        context?.let { con ->
            val dialog = Dialog(con)
            val mBinding = LoyaltyStoreIsNotAvailableDialogBinding.inflate(LayoutInflater.from(con))
            dialog.apply {
                setContentView(mBinding.root)
                window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                val windowLayoutParams: WindowManager.LayoutParams = window!!.attributes
                windowLayoutParams.gravity = Gravity.CENTER
                windowLayoutParams.width = (0.8 * getScreenWidth()).toInt()
                windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window!!.attributes = windowLayoutParams
            }
            // The terms image and the subtitle are only switched on when their flags are true;
            // otherwise they keep their layout visibility.
            mBinding.apply {
                tvOops.text = title
                tvMsg.text = message
                tvGotIt.text = buttonText
                if (isTermsVisible) {
                    ivTerms.visibility = View.VISIBLE
                }
                if (isSubTitleVisible) {
                    tvSubTitle.visibility = View.VISIBLE
                    tvSubTitle.text = subTitle
                }
                ivTerms.setOnClickListener {
                    dialog.dismiss()
                    listener?.termsConditionClicked()
                }
                // Unlike showFailureDialog, this button only closes the dialog and never calls
                // positiveButtonClicked; only the terms image reaches the listener.
                tvGotIt.setOnClickListener {
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
    }
}
