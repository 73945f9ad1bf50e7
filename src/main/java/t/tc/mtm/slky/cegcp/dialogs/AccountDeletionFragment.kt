/*
 * Shows the account-deletion completion screen and lets the user leave it through the exit button.
 * onAttach requires the hosting context to implement LoginHost. onCreateView inflates the binding.
 * onViewCreated routes clicks on the root frame and the exit button to onClick, then creates the
 * view model. Tapping exit records a tracking event and then asks the host to exit.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelrolia.sdk.R

class AccountDeletionFragment: BaseFragment(), View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDestroy; it receives the exit request.
     */
    private var host: LoginHost? = null

    /**
     * Non-null only between onCreateView and onDestroyView, so view access outside that span sees
     * null.
     */
    private var binding: AccountDeletionBinding? = null

    // viewModel variable
    private var viewModel: DeleteAccountViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()

        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding =
          AccountDeletionBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Set the host
        host =
          if (context is LoginHost) {
              context
          } else {
              // Fails fast when attached to a context that is not a LoginHost, so host is set for
              // as long as the fragment is attached.
              throw IllegalStateException(
                context.resources.getString(R.string.host_must_implement_iloginhost),)
          }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.qtr.hardeesburger.fastfood.R.id.frame_root -> {}
            com.qtr.hardeesburger.fastfood.R.id.btn_exit -> {
                // The event is recorded before the host is asked to exit.
                viewModel?.trackEvent(
                  "AccountDeletionCompletion",
                  "EXIT",
                  null,
                  null
                )

                // Trigger event to exit
                host?.onExitRequested()
            }
        }
    }

    private fun initViewModel() {

        // ViewModelProvider scoped to this fragment returns the same DeleteAccountViewModel across
        // configuration changes, and the factory is used only when none exists yet.
        val viewModelFactory =
          ViewModelFactoryProvider.getInstance().provideDeleteAccountFactory()

        viewModel =
          ViewModelProvider(this, viewModelFactory)[DeleteAccountViewModel::class.java]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, no longer holds the
        // destroyed view hierarchy.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the host and view model references at the end of the fragment's life.
        host = null
        viewModel = null
    }

    private fun bindClickListeners() {
        binding?.frameRoot?.setOnClickListener(this)
        binding?.btnExit?.setOnClickListener(this)
    }

}
