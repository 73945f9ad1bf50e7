/*
 * Hosts the rider-tracking screen. It marks the library as initialized, copies the notification
 * and home-widget launch flags from the intent into a SharedViewModel, and loads a
 * GoogleMapFragment for the intent's order id into R.id.fragmentContainer. Later intents, back
 * presses and picture-in-picture changes go to whichever fragment sits in that container. When the
 * user leaves the app, the activity enters a square picture-in-picture window, except on the
 * delivered screen. When that window is stopped, a PIP_MODE_CLOSED event is sent and the task is
 * removed, and pipClosedReported stops onDestroy from sending the event again.
 */
package com.app.ridertrackinglibrary.views.activities

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.util.Rational
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.app.ridertrackinglibrary.base.BaseActivity
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.utils.initializesdk.RiderLibraryInitializer
import com.app.ridertrackinglibrary.views.fragments.GoogleMapFragment
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment
import com.app.ridertrackinglibrary.databinding.ActivityRiderSdkMainBinding
import lib.shared.core.common.support.dialogs.AnalyticsTracker
import androidx.activity.OnBackPressedCallback
import lib.shared.core.common.support.dialogs.FragmentUtils
import com.app.ridertrackinglibrary.R
import lib.shared.core.common.support.dialogs.RiderSdkMainViewModel
import lib.shared.core.common.support.dialogs.SharedViewModel
import lib.shared.core.common.support.dialogs.getScope
import lib.shared.core.common.support.dialogs.getViewModelFactory

class RiderSDKMainActivity : BaseActivity<ActivityRiderSdkMainBinding, RiderSdkMainViewModel>() {
    private lateinit var sharedViewModel: SharedViewModel
    /**
     * Mirrors the latest onPictureInPictureModeChanged value, so onStop can tell a closed
     * picture-in-picture window from an ordinary stop.
     */
    private var isInPipMode: Boolean = false
    /**
     * Set by onStop after it reports PIP_MODE_CLOSED, so onDestroy skips a second report.
     */
    private var pipClosedReported: Boolean = false

    // Koin view model; the scope is captured when the activity is constructed
    private val mainViewModel: RiderSdkMainViewModel by run {
        val scope = getScope(this)
        // The view model is built on first access and kept in this activity's viewModelStore, so
        // it outlives configuration changes.
        ViewModelLazy(
            RiderSdkMainViewModel::class,
            { viewModelStore },
            { getViewModelFactory(this, RiderSdkMainViewModel::class, null, null, null, scope) }
        )
    }

    override fun getViewModel(): RiderSdkMainViewModel {
        return mainViewModel
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityRiderSdkMainBinding {
        return ActivityRiderSdkMainBinding.inflate(inflater)
    }

    override fun initViews() {
        RiderLibraryInitializer.initialized = true
        registerBackHandler()
        // Taken from the activity's store, so fragments that ask for the activity-scoped
        // SharedViewModel get this same instance.
        sharedViewModel = ViewModelProvider(this).get(SharedViewModel::class.java)
        val intent = intent
        // A missing extra, or no intent at all, counts as false.
        val isFromNotification = intent?.getBooleanExtra("is_from_notification", false) ?: false
        val isFromHomeWidget = intent?.getBooleanExtra("is_from_home_widget", false) ?: false
        sharedViewModel.setFromNotification(isFromNotification)
        sharedViewModel.setFromHomeWidget(isFromHomeWidget)
        // When order_id is absent, null is passed to GoogleMapFragment.newInstance.
        showMapFragment(intent.getStringExtra("order_id"))
    }

    fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(
            true
        ) {
            override fun handleOnBackPressed() {
                // On the map or delivered screen, back closes the activity and logs the press; any
                // other fragment falls through to default back handling.
                when (findFragmentById(R.id.fragmentContainer)) {
                    is GoogleMapFragment -> {
                        finish()
                        AnalyticsTracker.sendTrackerEvent("", RedirectionScreenType.BACK_BUTTON_PRESSED)
                    }
                    is OrderDeliveredSuccessFragment -> {
                        finish()
                        AnalyticsTracker.sendTrackerEvent("", RedirectionScreenType.BACK_BUTTON_PRESSED)
                    }
                    else -> {
                        // The callback is switched off while the dispatcher runs again, so the
                        // press reaches the next handler instead of re-entering this one; it is
                        // then switched back on for later presses.
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            }
        })
    }

    private fun findFragmentById(fragmentId: Int): Fragment? {
        return supportFragmentManager.findFragmentById(fragmentId)
    }

    fun showMapFragment(orderId: String?) {
        val fragment = GoogleMapFragment.newInstance(orderId)
        FragmentUtils.loadFragment(
            supportFragmentManager,
            R.id.fragmentContainer,
            fragment,
            false,
            fragment.tag,
            false
        )
    }

    private fun onPipClosed(){
        AnalyticsTracker.sendTrackerEvent(
            clickedCTA = "",
            redirectedScreen = RedirectionScreenType.PIP_MODE_CLOSED
        )

    }

    private fun onExitPip() {
        // Only the map fragment reacts; any other fragment in the container is left as is.
        when (val fragment = findFragmentById(R.id.fragmentContainer)) {
            is GoogleMapFragment -> fragment.resetProgressBars()
        }
    }

    private fun onEnterPip() {
        when (val fragment = findFragmentById(R.id.fragmentContainer)) {
            is GoogleMapFragment -> fragment.resetRiderState()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reruns the base class session setup after each configuration change delivered here.
        initSession()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here and set again in initViews and onResume, so the flag follows this
        // activity's lifecycle.
        RiderLibraryInitializer.initialized = false
        // Sent on every destroy, not only after picture-in-picture, unless onStop already sent it.
        if (!pipClosedReported) {
            onPipClosed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Every new intent reports picture-in-picture as closed before its extras are read.
        onPipClosed()
        val fragment = findFragmentById(R.id.fragmentContainer) as? GoogleMapFragment
        // restart_pip_activity takes priority over the other extras. Otherwise delivery
        // instructions are refreshed only for intents that carry order_id and have no
        // is_from_notification extra.
        if (intent != null && intent.hasExtra("restart_pip_activity")) {
            fragment?.resetRiderState()
        } else if (intent != null && !intent.hasExtra("is_from_notification")) {
            if (intent != null && intent.hasExtra("order_id")) {
                val orderId = intent?.getStringExtra("order_id")
                fragment?.setDeliveryInstructions(orderId)
            }
        }

        // Runs for every new intent, so an intent without the extra resets the notification flag
        // to false.
        sharedViewModel.setFromNotification(intent?.getBooleanExtra("is_from_notification", false) ?: false)
    }



    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        isInPipMode = isInPictureInPictureMode

        if (isInPictureInPictureMode) {
            onEnterPip()
        } else {
            onExitPip()
        }
    }

    override fun onResume() {
        super.onResume()
        RiderLibraryInitializer.initialized = true
    }

    override fun onStop() {
        super.onStop()
        // Closing the picture-in-picture window stops the activity while isInPipMode is still
        // true. The event is reported, flagged for onDestroy, and the task is removed from
        // recents.
        if (isInPipMode) {
            onPipClosed()
            pipClosedReported = true
            finishAndRemoveTask()
        }
    }

    override fun onUserLeaveHint() {
        // The delivered screen never enters picture-in-picture.
        when (findFragmentById(R.id.fragmentContainer)) {
            is OrderDeliveredSuccessFragment -> {
                return
            }
        }
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // A 1:1 ratio gives a square picture-in-picture window.
        val aspectRatio = Rational(1, 1)
        enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build())
        super.onUserLeaveHint()
    }
}
