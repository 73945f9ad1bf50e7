/*
 * Provides a generic base activity that wires a ViewBinding and a BaseViewModel into one fixed
 * startup sequence. onCreate sets up full-screen mode, localization and theme, then inflates the
 * binding and builds the loader dialog. Only after that does it call the child's initViews and
 * subscribe to the view model's loader events. Those events drive the loader dialog and toast
 * messages, and onDestroy tears down the dialog and binding.
 */
package com.app.ridertrackinglibrary.base

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import t.tc.mtm.slky.cegcp.dialogs.ScreenState2
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig
import app.sdk.common.core.shared.dialogs.SessionHandler
import app.sdk.common.core.shared.dialogs.createLoaderDialog
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.service.RiderTrackingService
import com.app.ridertrackinglibrary.utils.extensions.showLongToast
import org.koin.android.ext.android.inject

abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    /**
     * Set in onCreate and cleared in onDestroy, so the activity does not keep a reference to its
     * views after destruction.
     */
    private var _binding: VB? = null
    /**
     * Throws if read before inflateBinding runs in onCreate or after onDestroy.
     */
    val binding: VB
        get() = _binding ?: throw IllegalStateException("Binding accessed when activity is  destroyed")

    /**
     * Stays null until createLoader runs, so the safe calls in showLoader and dismissLoader do
     * nothing before then.
     */
    private var loadingDialog: Dialog? = null



    abstract fun getViewModel(): VM     // To access view model direct from child

    abstract fun inflateBinding(inflater: LayoutInflater): VB // base init on child loading

    abstract fun initViews() // init child views

    val sessionHandler: SessionHandler by inject()

    val sdkConfig: SdkConfig by inject()

    fun initSession() {
        // Runs in onCreate before the binding is inflated and the content view is set.
        sessionHandler.applyLocalization(sdkConfig.localization, this)
    }

    fun applyStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    /**
     * Loading shows the dialog and Idle hides it. Both error states hide it and show a toast, and
     * ErrorWithData falls back to default_error_message when data or its message is null.
     */
    private fun handleUiEvent(activity: BaseActivity<*, *>, state: ScreenState2) {
        when (state) {
            is ScreenState2.LoadingState -> activity.showLoader()
            is ScreenState2.IdleState -> activity.dismissLoader()
            is ScreenState2.ErrorState -> {
                activity.dismissLoader()
                activity.showMessage(getString(R.string.error_message))
            }

            is ScreenState2.ErrorWithData -> {
                activity.dismissLoader()
                activity.showMessage(state.data?.message ?: getString(R.string.default_error_message))
            }
        }
    }

    fun observeUiEvents() {
        // With the activity as lifecycle owner, LiveData delivers only while the activity is
        // started and drops the observer on destroy.
        getViewModel().loaderEvents.observe(this) {
            handleUiEvent(this, it)
        }


    }

    fun showMessage(message: String) {
        showLongToast(message)
    }

    open fun showLoader() {
        // Skips showing a dialog for an activity that is finishing or already destroyed.
        // Dismissing first resets a dialog that may already be visible.
        if (!isDestroyed && !isFinishing) {
            loadingDialog?.dismiss()
            loadingDialog?.show()
        }
    }

    open fun dismissLoader() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    fun createLoader() {
        // Create the loader dialog
        loadingDialog = createLoaderDialog(
            context = this,
            isCancelable = false,
            lottieAnimationFileName = "loader.json"
        )
        // Leaves the new dialog hidden until a LoadingState arrives.
        loadingDialog?.dismiss()
    }

    fun setupFullScreen() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        supportActionBar?.hide()
        // Assigning rather than OR-ing replaces any other system UI flags set earlier.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        applyStatusBarColor(Color.BLACK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFullScreen()
        initSession()
        sessionHandler.applyThemeMode(sdkConfig.themeMode)
        _binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        createLoader()
        initViews()
        observeUiEvents()

    }
    fun sendUpdateBroadcast() {
        // This action string must match the receiver's intent filter for the broadcast to arrive.
        val intent = Intent("com.app.UPDATE_SERVICE")
        intent.setPackage(packageName) // ensures it only goes to your app
        sendBroadcast(intent)
    }



    fun stopTrackingService(){
        // stopService is harmless when the service is not running, since it only returns false.
        stopService(Intent(this, RiderTrackingService::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a visible dialog so its window is not left attached to the destroyed activity.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        _binding = null
    }
}
