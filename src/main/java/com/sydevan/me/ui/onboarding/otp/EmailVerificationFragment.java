/*
 * Collects an email address, asks the shared onboarding view model to send a one-time password to
 * it, and hands the result to the host activity. newInstance packs a request model and an optional
 * email into arguments, and onCreate unpacks them. onViewCreated fills the form, connects to the
 * view model and starts checking input. Submitting writes the email channel and address into the
 * request model, shows a progress dialog and fires the request. onOtpResponse, fed by LiveData,
 * then hides the dialog and either calls the host's requestOtp or shows the server's message.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.ApiRepository;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.AuthViewModel;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.OnboardingViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class EmailVerificationFragment extends BaseFragment {
    /**
     * Some of these ids come from other libraries' R classes, so the inflated layout must use
     * those ids for the toolbar, back arrow and title.
     */
    @BindView(R.id.tv_email_label)
    AppCompatTextView tvEmailLabel;

    @BindView(R.id.et_email)
    TextInputEditText etEmail;

    @BindView(R.id.til_email)
    TextInputLayout tilEmail;

    @BindView(R.id.bt_submit)
    AppCompatButton btSubmit;

    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;

    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;

    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;

    /**
     * Assigned in onAttach and used for both ways off this screen: going back and passing on a
     * received OTP id.
     */
    public EmailVerificationFragment.OtpHost listener;

    /**
     * Taken from the arguments; submit writes the channel and the trimmed email into this same
     * object before sending it.
     */
    public OTPRequestModel otpRequestModel;
    public String prefilledEmail;
    public boolean isNewCustomer;
    public OnboardingViewModel viewModel;
    /**
     * Sent to analytics as "Yes" or "No" in both saveUserDetails calls.
     */
    public boolean hasOptedIn = false;

    public static EmailVerificationFragment newInstance(OTPRequestModel otpRequestModel, String email) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("OTP_REQUEST_MODEL", otpRequestModel);
        if (!ProductTextUtils.isBlank(email)) {
            bundle.putString("EMAIL", email);
        }
        EmailVerificationFragment fragment = new EmailVerificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_email_otp, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Throws unless the host context implements OtpHost, so once attach succeeds, listener is set
     * for every later callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EmailVerificationFragment.OtpHost) {
            listener = (EmailVerificationFragment.OtpHost) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked first, so a missing email leaves prefilledEmail null.
        if (getArguments() != null) {
            if (getArguments().containsKey("OTP_REQUEST_MODEL")) {
                otpRequestModel = getArguments().getParcelable("OTP_REQUEST_MODEL");
            }
            if (getArguments().containsKey("EMAIL")) {
                prefilledEmail = getArguments().getString("EMAIL");
            }
        }
    }

    /**
     * The order matters. prefillEmail sets the text before any watcher exists, so it enables the
     * button itself. bindEmailWatcher must follow setupViewModel because the watcher calls
     * viewModel.isEmailValid.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.one_time_password));
        prefillEmail();
        setupViewModel();
        bindEmailWatcher();
        AndroidUtils.disableTextSelection(etEmail);
    }

    /**
     * The provider is scoped to the activity, so this fragment shares one OnboardingViewModel with
     * the activity's other fragments; ApiRepository acts as the factory. Observing with the view's
     * lifecycle owner stops deliveries when the view is destroyed, and a recreated view adds a
     * fresh observer.
     */
    private void setupViewModel() {
        ApiRepository apiRepository = new ApiRepository(new AuthViewModel(SessionManager.getInstance()));
        ViewModelProvider factory = new ViewModelProvider(getActivity(), apiRepository);
        viewModel = factory.get(OnboardingViewModel.class);
        viewModel.fireScreenViewCustomEvent(EmailVerificationFragment.class.getSimpleName());
        viewModel.getVerifyEmailLiveData().observe(getViewLifecycleOwner(), this::onOtpResponse);
    }

    /**
     * Only afterTextChanged acts. After each edit, a valid address enables submit with white text;
     * anything else disables it with login_select_text_color.
     */
    public final void bindEmailWatcher() {
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // empty
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is handled first, so isEmailValid only sees non-empty input; deleting
                // the last character disables submit without any check.
                if (s.length() > 0) {
                    if (viewModel.isEmailValid(s)) {
                        btSubmit.setEnabled(true);
                        btSubmit.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white));
                    } else {
                        btSubmit.setEnabled(false);
                        btSubmit.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.login_select_text_color));
                    }
                } else {
                    btSubmit.setEnabled(false);
                    btSubmit.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.login_select_text_color));
                }
            }
        });
    }

    /**
     * A prefilled address is shown with the cursor at its end and locked against editing. Submit
     * is enabled at once, without going through isEmailValid.
     */
    public final void prefillEmail() {
        if (!ProductTextUtils.isBlank(prefilledEmail)) {
            etEmail.setText(prefilledEmail);
            etEmail.setSelection(prefilledEmail.length());
            etEmail.setEnabled(false);
            btSubmit.setEnabled(true);
            btSubmit.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.white));
        }
    }

    /**
     * Both clicks arrive here through the click bindings, and the switch picks the action by view
     * id, drawing ids from two R classes.
     */
    @OnClick({com.pelrolia.sdk.R.id.iv_back, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                listener.onBackPressed();
                break;
            case R.id.bt_submit:
                // Offline, only a toast appears, with no progress dialog and no request, so no
                // dialog is left for onOtpResponse to hide.
                if (NetworkUtils2.isNetworkAvailable()) {
                    showProgressDialog();
                    viewModel.saveUserDetails("EmailIDVerification",
                            "RequestOTP",
                            "ClickOnSubmit",
                            null,
                            null,
                            hasOptedIn ? "Yes" : "No");
                    otpRequestModel.setOtpVia("EMAIL");
                    otpRequestModel.setEmail(etEmail.getText().toString().trim());
                    // Set before the request, so isPhoneVerified reads true when onOtpResponse
                    // passes it to the host.
                    viewModel.setPhoneVerified(true);
                    viewModel.requestOtpForEmail(otpRequestModel);
                    EcommerceTracker.instance.trackLoginAttempt("email", "email");
                } else {
                    showLongToast(getString(R.string.txt_failed_to_connect));
                }
                break;
            default:
                break;
        }
    }

    /**
     * LiveData hands its latest value to each new observer, so events reported as already handled
     * are skipped to stop an old response from advancing the screen again.
     */
    public final void onOtpResponse(Event<Result<OtpResponseData>> event) {
        if (!event.isAlreadyHandled()) {
            hideProgressDialog();
            Result<OtpResponseData> response = event.getData();
            // A null result only hides the dialog.
            if (response != null) {
                // Success needs a non-blank otpid. Otherwise the result's msg is shown as a toast
                // and the user stays on this screen.
                if (response.getData() != null && !ProductTextUtils.isBlank(response.getData().getOtpid())) {
                    viewModel.saveUserDetails("EmailIDVerification",
                            "RequestOTP",
                            "ClickOnVerify",
                            "New",
                            null,
                            hasOptedIn ? "Yes" : "No");
                    // Forwards the view model's verification flags together with passwordSet false
                    // and otpType "OTP"; newCustomer is whatever isNewCustomer holds.
                    listener.requestOtp(isNewCustomer, viewModel.isEmailVerified(), viewModel.isGuest(), viewModel.isPhoneVerified(), response.getData().getOtpid(), response.getData().getEmail(), false, "OTP");
                } else {
                    showShortToast(response.getMsg());
                }
            }
        }
    }

    /**
     * The contract the host activity must implement, checked in onAttach.
     */
    public interface OtpHost {
        void requestOtp(boolean newCustomer, boolean emailVerified, boolean guest, boolean phoneVerified, String otpid, String email, boolean passwordSet, String otpType);

        void onBackPressed();
    }

}
