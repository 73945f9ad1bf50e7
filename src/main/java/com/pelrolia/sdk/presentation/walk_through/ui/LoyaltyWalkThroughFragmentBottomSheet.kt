/*
 * Shows the loyalty walkthrough as a non-cancelable, fully expanded bottom sheet with a banner, a
 * list of tour rows and a terms line. The banner can be a looping video, an image or a GIF.
 * setupDialog inflates the binding, reads the launch arguments and then builds the view model. The
 * terms span, the click wiring and the shown event are set up straight away, while the banner and
 * tour rows are filled only when the view model's walkthrough LiveData emits. The ExoPlayer lives
 * only between resume and stop, and every registered click reports an event and then closes the
 * sheet.
 */
package com.pelrolia.sdk.presentation.walk_through.ui

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import androidx.lifecycle.Observer

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.databinding.LoyaltyTourDialogBinding
import com.pelrolia.sdk.databinding.LoyaltyTourItemBinding
import com.pelrolia.sdk.domain.model.config.Content
import com.pelrolia.sdk.domain.model.config.Walkthrough
import com.pelrolia.sdk.domain.use_case.walkthrough.WalkThroughUseCase
import com.pelrolia.sdk.presentation.walk_through.viewmodel.LoyaltyWalkThroughViewModel

import androidx.core.content.ContextCompat

class LoyaltyWalkThroughFragmentBottomSheet : BottomSheetDialogFragment(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set only when the attaching context implements IwalkThroughHost; otherwise it stays null and
     * the host calls in onClick are skipped.
     */
    private var iHost: IwalkThroughHost? = null
    lateinit var mBinding: LoyaltyTourDialogBinding
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Kept so onResume can rebuild the player after onStop has released it.
     */
    private var videoUrl: String? = ""
    /**
     * Set from the walkthrough data; while it is not VIDEO, onResume and releasePlayer leave the
     * player alone.
     */
    private var mediaType: String? = ""
    lateinit var viewModel: LoyaltyWalkThroughViewModel
    /**
     * Entry-point tag read from the arguments and sent with the shown event; empty when the
     * argument is missing.
     */
    private var loyaltyVia = ""
    /**
     * Chooses between the logged-in and non-logged-in event calls and sets the button label;
     * together with isLoyaltyUser, it also picks the terms message.
     */
    private var userLoggedIN = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IwalkThroughHost) {
            iHost = context
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        mBinding = LoyaltyTourDialogBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(mBinding.root)
        // Back press and outside taps cannot close the sheet, so it closes only through
        // dismissDialog after a click.
        dialog.setCancelable(false)

        val parent = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        dialog.window!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            .setBackgroundResource(R.color.transparent)
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)
        // Opens the sheet fully instead of at its peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)

        // Arguments must be read before initViewModel, because initView uses userLoggedIN and
        // loyaltyVia to pick the terms text and the shown event.
        getDataFromArgument()
        initViewModel()
    }

    private fun getDataFromArgument() {
        val arg = arguments?.getString("LOALTY_WALKTHROUGH_VIA")
        loyaltyVia = arg ?: ""
        userLoggedIN = arguments?.getBoolean("LOALTY_WALKTHROUGH_USER_LOGGED_IN") ?: false
    }

    private fun initViewModel() {
        viewModel = LoyaltyWalkThroughViewModel(
            WalkThroughUseCase()
        )
        // Observed with the fragment as lifecycle owner; banner and tour rows appear only when
        // this LiveData emits, while initView below runs at once.
        viewModel.getWalkThroughData().observe(
            this,
            Observer { setWalkThroughData(it) }
        )
        initView()
    }

    private fun setWalkThroughData(walkthrough: Walkthrough?) {
        // A null emission changes nothing.
        walkthrough?.let {
            setViewBasedOnType(it)
            setupTourData(it.mTourList, mBinding)
        }
    }

    private fun setViewBasedOnType(walkthrough: Walkthrough?) {

        mediaType = walkthrough?.mediaType
        // Any other media type leaves both views at their layout visibility; for VIDEO with an
        // empty banner, initializePlayer falls back to the default image.
        mediaType?.let { type ->
            when (type) {
                "VIDEO" -> {
                    videoUrl = walkthrough?.banner
                    mBinding.pvVideo.visibility = View.VISIBLE
                    mBinding.ivBanner.visibility = View.GONE
                    initializePlayer(mBinding.pvVideo, walkthrough?.banner)
                }
                "IMAGE" -> {
                    mBinding.pvVideo.visibility = View.GONE
                    mBinding.ivBanner.visibility = View.VISIBLE
                    LoyaltyUtils.loadImages(
                        mBinding.ivBanner,
                        walkthrough?.banner,
                        R.drawable.walkthrough
                    )

                }
                "GIF" -> {
                    mBinding.pvVideo.visibility = View.GONE

                    mBinding.ivBanner.visibility = View.VISIBLE
                    LoyaltyUtils.loadGif(
                        mBinding.ivBanner,
                        walkthrough?.banner,
                        R.drawable.walkthrough
                    )
                }
            }
        }
    }

    private fun initView() {
        val drawableForTerms =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pelrolia_info)
        // Example: with userLoggedIN false and isLoyaltyUser false, the sheet shows the
        // enrol-by-login message; if either is true, it shows the terms message. If the info
        // drawable fails to load, span is null and tvTerms ends up empty.
        val span: SpannableString? = if (!userLoggedIN && !viewModel.isLoyaltyUser()) {
            drawableForTerms?.let {
                val loyaltyMsg = getString(R.string.by_tapping_on_login_to_enrol)
                val loyaltyLink = getString(R.string.by_tapping_on_login_to_enrol_)
                val color = resources.getColor(R.color.pelrolia_terms_color)
                LoyaltyUtils.handleIconInSpan(
                    loyaltyMsg,
                    loyaltyLink,
                    color,
                    mBinding.tvTerms,
                    it
                )
            }
        } else {
            drawableForTerms?.let {
                val loyaltyMsg = getString(R.string.pelrolia_hardeeslub_tems_msg)
                val loyaltyLink = getString(R.string.hardees_terms)
                val color = resources.getColor(R.color.pelrolia_terms_color)
                LoyaltyUtils.handleIconInSpan(
                    loyaltyMsg,
                    loyaltyLink,
                    color,
                    mBinding.tvTerms,
                    it
                )
            }
        }
        mBinding.tvTerms.text = span
        setupCallBacks()
        // The shown event fires once per setupDialog and is tagged with loyaltyVia.
        if (userLoggedIN) {
            viewModel.fireWalkThroughShownEvent(loyaltyVia)
        } else {
            viewModel.fireWalkThroughShownEventNonLoggedInUser(loyaltyVia)
        }
    }


    private fun setupCallBacks() {
        mBinding.tvBecomeMember.setOnClickListener(this)
        mBinding.rlBecomeMember.setOnClickListener(this)
        mBinding.ivClose.setOnClickListener(this)
        mBinding.cbTerms.setOnCheckedChangeListener(this)
        mBinding.tvTerms.setOnClickListener(this)
    }

    private fun initializePlayer(videoView: PlayerView, videoUrl: String?) {
        // TextUtils.isEmpty treats null and "" alike, so both show the default walkthrough image
        // and no player is built.
        if (!TextUtils.isEmpty(videoUrl)) {
            exoPlayer = SimpleExoPlayer.Builder(videoView.context).build()
            val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
            exoPlayer!!.addMediaItem(mediaItem)
            exoPlayer!!.prepare()
            // With a single media item, REPEAT_MODE_ALL loops the same video.
            exoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
            videoView.player = exoPlayer
            // Playback starts as soon as preparation finishes.
            exoPlayer?.playWhenReady = true
            exoPlayer?.addListener(exoPlayerListener)
        } else {
            setImageBannerDefaultData()
        }

    }

    /**
     * Registered in initializePlayer and removed in releasePlayer; neither callback takes any
     * action.
     */
    val exoPlayerListener: Player.EventListener = object : Player.EventListener {
        override fun onPlayerStateChanged(
            /* playWhenReadyy = */ playWhenReadyy: Boolean,
            /* playbackState = */ playbackState: Int
        ) {
        }

        override fun onPlayerError(error: ExoPlaybackException) {
        }

    }

    override fun onResume() {
        super.onResume()
        // mediaType starts as "", so nothing happens before the data arrives; after onStop has
        // nulled the player, a new one is built from videoUrl.
        if (mediaType.equals("VIDEO", ignoreCase = true)) {

            if (exoPlayer == null) {
                initializePlayer(mBinding.pvVideo, videoUrl)
            } else if (exoPlayer != null) {
                exoPlayer?.playWhenReady = true
            }
        }
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    private fun releasePlayer() {
        // An exception from stopping or releasing is caught and dropped, so dismissDialog still
        // goes on to dismiss().
        try {
            // Non-video banners never create a player, so only the VIDEO case needs releasing.
            if (mediaType.equals("VIDEO", ignoreCase = true)) {
                if (exoPlayer != null) {
                    exoPlayer?.playWhenReady = false
                    exoPlayer?.stop()
                    exoPlayer?.release()
                    exoPlayer?.removeListener(exoPlayerListener)
                    // A released player cannot be reused, so onResume builds a new one
                    exoPlayer = null
                }
            }
        } catch (ex: Exception) {

        }
    }


    private fun setImageBannerDefaultData() {
        mBinding.ivBanner.visibility = View.VISIBLE
        mBinding.pvVideo.visibility = View.GONE
        mBinding.ivBanner.setImageResource(R.drawable.walkthrough)
    }

    private fun setupTourData(list: List<Content>, binding: LoyaltyTourDialogBinding) {
        // Each Content becomes one inflated row, added after any rows llTourDetails already holds.
        list.forEachIndexed { _, it ->
            val tourMemberItem =
                LoyaltyTourItemBinding.inflate(LayoutInflater.from(binding.llTourDetails.context))
            tourMemberItem.tvTitle.text = it.title
            tourMemberItem.tvMsg.text = it.desc
            LoyaltyUtils.loadImages(
                tourMemberItem.ivItem,
                it.icon,
                R.drawable.ic_pelrolia_tour_item
            )
            binding.llTourDetails.addView(tourMemberItem.root)
            // The label depends only on userLoggedIN: sign_me_up when logged in, login_to_enrol
            // otherwise.
            binding.tvBecomeMember.text =
                resources.getString(if (userLoggedIN) R.string.sign_me_up else R.string.login_to_enrol)
        }
    }

    override fun onClick(view: View?) {
        // Each branch sends its action name through the logged-in or non-logged-in event call;
        // close only reports, while terms and become-member also notify the host if one is
        // attached.
        when (view?.id) {
            R.id.tv_terms -> {
                if (userLoggedIN) {
                    viewModel.fireWalkThroughActionClicked("LoyaltyTerms&Conditions")
                } else {
                    viewModel.fireWalkThroughActionClickedNonLoggedInUser("LoyaltyTerms&Conditions")
                }
                iHost?.termsConditionClicked()
            }
            R.id.tv_become_member, R.id.rl_become_member -> {
                if (userLoggedIN) {
                    viewModel.fireWalkThroughActionClicked("BecomeMemberNow")
                } else {
                    viewModel.fireWalkThroughActionClickedNonLoggedInUser("BecomeMemberNow")
                }
                iHost?.registerMemberClicked()
            }
            R.id.iv_close -> {
                if (userLoggedIN) {
                    viewModel.fireWalkThroughActionClicked("Cross")
                } else {
                    viewModel.fireWalkThroughActionClickedNonLoggedInUser("Cross")
                }
            }

        }
        // Runs after every click on the registered views, so the sheet closes after the host has
        // been notified.
        dismissDialog()
    }

    private fun dismissDialog() {
        releasePlayer()
        dismiss()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        mBinding.tvBecomeMember.isClickable = isChecked
        // The consent choice is saved to preferences on every toggle.
        LoyaltyPrefManager.Instance.loyaltyPrefManager.saveIsLoyaltyUserConsentChecked(isChecked)


        // Checked gives both become-member views the active background and makes them clickable;
        // unchecked gives them the disabled background and makes them unclickable.
        if (isChecked) {
            mBinding.rlBecomeMember.background = ContextCompat.getDrawable(
                mBinding.rlBecomeMember.context,
                R.drawable.loyalty_redeem_now_bg_9dp
            )
            mBinding.rlBecomeMember.isClickable = true
            mBinding.tvBecomeMember.isClickable = true
        } else {
            mBinding.rlBecomeMember.background = ContextCompat.getDrawable(
                mBinding.rlBecomeMember.context,
                R.drawable.loyalty_redeem_now_bg_disable_9dp
            )
            mBinding.rlBecomeMember.isClickable = false
            mBinding.tvBecomeMember.isClickable = false
        }
        // Reports the new state as AgreeCheckboxChecked or AgreeCheckboxUnChecked.
        if (userLoggedIN) {
            viewModel.fireWalkThroughActionClicked(
                if (isChecked) "AgreeCheckboxChecked" else "AgreeCheckboxUnChecked")
        } else {
            viewModel.fireWalkThroughActionClickedNonLoggedInUser(
                if (isChecked) "AgreeCheckboxChecked" else "AgreeCheckboxUnChecked")
        }
    }

    /**
     * Implemented by the attaching context to react to the two actions; onAttach picks it up.
     */
    interface IwalkThroughHost {
        fun registerMemberClicked()
        fun termsConditionClicked()
    }
}
