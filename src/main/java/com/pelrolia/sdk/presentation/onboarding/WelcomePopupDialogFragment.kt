package com.pelrolia.sdk.presentation.onboarding

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.LoyaltyWelcomeRewardPopupBinding
import com.pelrolia.sdk.domain.model.config.WelcomePopUpData
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils

/**
 * The loyalty welcome popup shown after the member signs in to the loyalty programme: the
 * configured banner image / animation (WELCOME_POP_DATA), the joining-bonus points row for a new
 * member (MEMBER_DETAILS, hidden when IS_ALREADY_REGISTER_USER). Tapping the popup is the positive
 * answer, dismissing it (back / outside) the negative one; both go to the host, the parent fragment
 * or else the activity, when it implements [IWelcomePopHost].
 */
class WelcomePopupDialogFragment : DialogFragment() {

    interface IWelcomePopHost {
        fun welcomePopupNegativeButton()
        fun welcomePopupPositiveButton()
    }

    private var binding: LoyaltyWelcomeRewardPopupBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val popupBinding = LoyaltyWelcomeRewardPopupBinding.inflate(inflater, container, false)
        binding = popupBinding
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val args = arguments
        val memberDetails: LoyaltyMemberDetailModel? = args?.getParcelable(MEMBER_DETAILS)
        val alreadyRegistered = args?.getBoolean(IS_ALREADY_REGISTER_USER, false) ?: false
        val popupData: WelcomePopUpData? = args?.getParcelable(WELCOME_POP_DATA)

        // A new member also sees the joining bonus, so the popup takes the taller height.
        val showBonus = !alreadyRegistered && memberDetails?.joiningBonusInfo != null
        LoyaltyDialogUtils.adjustPopupHeight(showBonus, popupBinding)
        popupBinding.llRewardsPoints.visibility = if (showBonus) View.VISIBLE else View.GONE

        popupData?.let {
            LoyaltyUtils.loadImages(popupBinding.ivBanner, it.popupImage ?: it.backgroundImage,
                R.drawable.ic_loyalty_placeholder_bg)
            LoyaltyDialogUtils.initLottie(popupBinding, it)
        }

        popupBinding.cvContainer.setOnClickListener {
            host()?.welcomePopupPositiveButton()
            dismiss()
        }
        return popupBinding.root
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        host()?.welcomePopupNegativeButton()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun host(): IWelcomePopHost? =
        (parentFragment as? IWelcomePopHost) ?: (activity as? IWelcomePopHost)

    companion object {
        const val MEMBER_DETAILS = "MEMBER_DETAILS"
        const val IS_ALREADY_REGISTER_USER = "IS_ALREADY_REGISTER_USER"
        const val WELCOME_POP_DATA = "WELCOME_POP_DATA"
    }
}
