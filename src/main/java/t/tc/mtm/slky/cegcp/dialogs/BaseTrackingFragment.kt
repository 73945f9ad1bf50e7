/*
 * Base fragment that inflates a view binding and mirrors the view model's loader events as the
 * host activity's loader and messages. It also starts and stops the rider tracking foreground
 * service. onCreateView stores the binding, onViewCreated starts observing and then calls
 * setupViews, and onDestroyView cancels any progress animation and drops the binding. Every host
 * action goes through a cast to BaseActivity, and a null activity turns it into a no-op.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.app.ridertrackinglibrary.base.BaseActivity
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.TrackingData
import com.app.ridertrackinglibrary.service.RiderTrackingService
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment

abstract class BaseTrackingFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: VB? = null
    private var progressAnimator: ObjectAnimator? = null

    val binding: VB
        get() = _binding
            ?: throw IllegalStateException("Binding accessed when fragment views are destroyed")

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract val viewModel: VM

    abstract fun setupViews(view: View)

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so a
        // recreated view does not stack observers.
        viewModel.loaderEvents.observe(viewLifecycleOwner) { state ->
            handleUiState(state)
        }
    }

    private fun handleUiState(state: ScreenState2) {
        when (state) {
            is ScreenState2.LoadingState -> {
                showProgressDialog()
            }

            is ScreenState2.IdleState -> {
                hideProgressDialog()
            }

            is ScreenState2.ErrorState -> {
                hideProgressDialog()
                showMessage(getString(R.string.error_message))
            }

            is ScreenState2.ErrorWithData -> {
                hideProgressDialog()
                // The message comes from the error, falling back to the default string when the
                // error or its message is null.
                val error = state.error
                showMessage(error?.message ?: getString(R.string.default_error_message))
            }
        }
    }

    fun animateProgress(progressBar: ProgressBar, fromProgress: Int, toProgress: Int) {
        // Any running animator is cancelled first, so only one animator drives a bar at a time.
        cancelProgressAnimation()
        progressBar.progress = fromProgress

        progressAnimator = ObjectAnimator.ofInt(
            progressBar,
            "progress",
            fromProgress,
            toProgress
        ).apply {
            duration = 1000L
            // The animation repeats without end and reverses each cycle, so the bar swings between
            // fromProgress and toProgress until cancelProgressAnimation is called.
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }

    }

    fun cancelProgressAnimation() {
        progressAnimator?.cancel()
        progressAnimator = null
    }

    /**
     * The cast requires the host to be a BaseActivity; a non-null host of another type makes it
     * throw.
     */
    fun clearActivityOverlays() {
        (activity as BaseActivity<*, *>?)?.initSession()
        (activity as BaseActivity<*, *>?)?.sendUpdateBroadcast()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelled before teardown so the animator stops driving a ProgressBar from the destroyed
        // view.
        cancelProgressAnimation()
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation begins before setupViews runs.
        observeViewModel()
        setupViews(view)
    }

    fun startTracking(trackingData: TrackingData) {
        // Any running service is stopped through the host first, so a new start replaces earlier
        // tracking.
        stopTracking()

        Intent(context, RiderTrackingService::class.java).apply {
            putExtra("startTracking", true)
            putExtra("tracking_data", trackingData)

            // requireContext throws if the fragment is not attached.
            requireContext().startForegroundService(this)
        }

    }

    fun stopTracking() {
        (activity as BaseActivity<*, *>?)?.apply {
            stopTrackingService()
        }
    }

    fun showProgressDialog() {
        (activity as BaseActivity<*, *>?)?.showLoader()
    }

    fun hideProgressDialog() {
        (activity as BaseActivity<*, *>?)?.dismissLoader()
    }

    /**
     * Uses as?, so a host of another type is skipped instead of throwing.
     */
    fun showMessage(message: String) {
        (activity as? BaseActivity<*, *>)?.showMessage(message)
    }

    fun showDeliveredSuccess() {
        val deliveredSuccessfulFragment = OrderDeliveredSuccessFragment()
        // The success fragment is added under the tag of its simple class name.
        FragmentNavigator.replaceFragment(
            requireActivity().supportFragmentManager,
            R.id.fragment_container,
            deliveredSuccessfulFragment,
            false,
            OrderDeliveredSuccessFragment::class.java.simpleName,
            false
        )
    }
}
