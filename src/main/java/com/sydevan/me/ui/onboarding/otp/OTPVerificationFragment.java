/*
 * Runs a four-digit verification-code screen for either a phone number or an email, counting down
 * to a resend option, submitting the code through OnboardingViewModel and routing the user once
 * verification succeeds. readArguments copies the fragment arguments into flags, and those flags
 * decide both the request shape and the route taken afterward. LiveData observers registered in
 * onViewCreated receive code-request, verification and failure events; a successful verification
 * goes through handleVerifySuccess to routeAfterVerify. Routing then hands off either to the host
 * activity or to the ProfileViewModel. A java.util.Timer ticks once per second on the UI thread,
 * and onDestroyView must stop it before unbinding the views.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.ApiRepository;
import t.tc.mtm.slky.cegcp.dialogs.AuthViewModel;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.OnboardingRepository;
import t.tc.mtm.slky.cegcp.dialogs.OnboardingViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProfileViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class OTPVerificationFragment extends BaseFragment {

    /**
     * This button is enabled only through setVerifyEnabled, which runs after every change to the
     * four digit fields.
     */
    @BindView(R.id.bt_verify)
    AppCompatButton btVerify;
    /**
     * The four fields et1 to et4 each hold one digit, and getOtpInput joins them in that order.
     */
    @BindView(R.id.et1)
    protected AppCompatEditText et1;

    @BindView(R.id.et2)
    protected AppCompatEditText et2;

    @BindView(R.id.et3)
    protected AppCompatEditText et3;

    @BindView(R.id.et4)
    protected AppCompatEditText et4;

    @BindView(R.id.lucky_draw_details_layout)
    protected ConstraintLayout lucky_draw_details_layout;
    @BindView(R.id.tv_full_name_value)
    protected TextView tvFullName;
    @BindView(R.id.tv_invoice_value)
    protected TextView tvInvoiceId;
    @BindView(R.id.tv_email_value)
    protected TextView tvEmail;
    @BindView(R.id.tv_phone_value)
    protected TextView tvPhoneNumber;
    /**
     * setupViewModelAndObservers sets this text first, and updateDetailText then overwrites it in
     * onViewCreated.
     */
    @BindView(R.id.tv_detail)
    protected AppCompatTextView tvDetail;

    @BindView(R.id.tv_resend)
    AppCompatTextView tvResend;

    /**
     * This is the alternative action link, shown only in phone mode after the countdown ends. When
     * verifyLater is set, its label reads verify-later and its click path changes.
     */
    @BindView(R.id.tv_email_otp)
    AppCompatTextView tvOtpEmail;

    /**
     * Shows the remaining seconds while the countdown runs, then a "didn't receive" message once
     * showResendOption runs.
     */
    @BindView(R.id.tv_timer)
    AppCompatTextView tvTimer;

    /**
     * Captured in readArguments so the timer thread can post each tick through runOnUiThread.
     */
    public Activity activity;
    public Handler handler;
    /**
     * Posted 10 ms after readArguments starts; onDestroyView removes it if it has not yet run.
     */
    public Runnable keyboardRunnable;
    /**
     * number comes from PHONE_NUMBER_KEY and phoneNumber from COUNTRY_KEY. When phoneNumber is
     * blank, requests fall back to PrefManager's selected country.
     */
    public String number, countryCode, phoneNumber;
    /**
     * Read from NUMBER_EXISTS_KEY, then passed to verifyOtpRequest and to host.setResultAndClose.
     */
    public boolean shouldSetResult;
    public boolean shouldAddLoyaltyNumber;
    public boolean isFromEmail;
    public boolean emailOtpRequested;
    /**
     * Read from FROM_CHECKOUT_KEY and only forwarded to verifyOtpRequest. The routing branch
     * instead depends on isFromLuckyDraw, which is read from "fromLuckyDraw".
     */
    public boolean isLuckyDrawFlow;
    /**
     * Defaults to false. When true, routeAfterVerify takes the profile-step branch even if a
     * phone-number argument exists.
     */
    public boolean skipRedirect;

    public Unbinder unbinder;
    public OTPVerificationHost host;
    public OnboardingViewModel viewModel;
    public Timer timer;
    /**
     * Each tick decrements the value before showing it, so the first tick shows 45. The tick that
     * reaches 0 arrives about 45 seconds later and reveals the resend option. resetOtpScreen puts
     * the value back to 46.
     */
    public int timerSeconds = 46;
    /**
     * Mirrors the verify button's state, so setVerifyEnabled can skip redundant updates and
     * submitOtp can refuse to send while fewer than four digits are present.
     */
    public boolean isVerifyEnabled = false;
    /**
     * Set while a new code request is in flight. The request observer clears it on success; the
     * failure observer uses it to stop the countdown and show resend at once.
     */
    public boolean isResendPending = false;


    /**
     * otpId starts from the OTP_ID argument and is replaced by each successful code-request
     * response. It is sent in both the request model and the verification model.
     */
    public String otpId, email, profileVia;
    public boolean verifyLater;

    public static OTPVerificationFragment newInstance() {
        return new OTPVerificationFragment();
    }

    /**
     * In email mode, the calling code and ISO code come from PrefManager, the channel is "EMAIL"
     * and the email is attached. In phone mode, the countryCode and phoneNumber arguments win over
     * PrefManager values when they are not blank. The first argument goes into the model as given,
     * and onViewClicked passes a phone number there.
     */
    private OTPRequestModel buildOtpRequest(String otp) {
        if (isFromEmail) {
            OTPRequestModel model = new OTPRequestModel(otp,
                    PrefManager.getInstance().getCountryCallingCode(),
                    PrefManager.getInstance().getCountryCodeIso(),
                    "EMAIL", profileVia, otpId);
            model.setEmail(email);
            return model;
        } else {
            return new OTPRequestModel(otp, !ProductTextUtils.isBlank(countryCode) ? countryCode : PrefManager.getInstance().getCountryCallingCode(),
                    !ProductTextUtils.isBlank(phoneNumber) ? phoneNumber : PrefManager.getInstance().getSelectedCountry()
                    , "PHONE", profileVia, otpId);
        }
    }

    /**
     * Called once a verification event carries a user; a null user leaves the screen unchanged.
     */
    public void routeAfterVerify(UserModel userModel) {
        if (userModel == null) return;
        // Stopping the countdown first keeps the timer from revealing the resend option while
        // navigation is under way.
        stopCountdown();
        if(isFromLuckyDraw){
            // On the lucky-draw path, a verified phone with profile step 1 is stored and published
            // to the navigator. A verified phone with step 0 opens profile creation with the email
            // and name arguments. Any other combination does nothing.
            if (userModel.getPhnVerified() == 1 && userModel.getProfileStep() == 1) {
                navigator.setUser(userModel);
                navigator.getDataHolder().getDataManager().getPrefManager().saveUser(userModel);
                // Adds the user to the stored multi-profile list in addition to saving it as the
                // current user.
                navigator.getDataHolder().getDataManager().getPrefManager().saveUserToList(PrefManager.getInstance().getMultiProfileUsers(), userModel);
                navigator.getLiveData().setValue(new Event<>(new Result<>(userModel)));
            } else if (userModel.getPhnVerified() == 1 && userModel.getProfileStep() == 0) {
                navigator.navigateToProfile(userModel.getPhnNo(),emailFromArgs,fullName,true,false,false,"OTP", PrefManager.getInstance().isSavedUserConsent());
            }
        }else{
            // Phone-number verification started from an add-number screen closes back with a
            // result; everything else continues sign-in.
            if (getArguments() != null && getArguments().containsKey(AppConstants.PHONE_NUMBER_KEY) && !skipRedirect) {
                host.closeScreen();
                // The result carries phoneNumber only when it differs, ignoring case, from the
                // selected country. For example, "AB" against a stored "ab" sends null.
                if (!PrefManager.getInstance().getSelectedCountry().equalsIgnoreCase(phoneNumber)) {
                    host.setResultAndClose(shouldSetResult, phoneNumber);
                } else {
                    host.setResultAndClose(shouldSetResult, null);
                }
                // The loyalty number is added only when both the argument flag and the view
                // model's loyalty switch are on.
                if (shouldAddLoyaltyNumber && viewModel.isLoyaltyEnabled()) {
                    host.addLoyaltyNumber(viewModel.buildAddNumberRequest(userModel));
                }
            } else {
                // Profile step 0 means the profile is not yet complete, so the host continues with
                // the "OTP" provider; otherwise the user is treated as signed in.
                if (userModel.getProfileStep() == 0) {
                    host.proceedWithProvider("OTP");
                } else {
                    host.onUserAuthenticated(userModel, viewModel.isEmailVerified());
                }
            }
        }

    }

    /**
     * Runs from onCreateView after binding, because setupOtpInputs and the countdown touch the
     * bound views. Keys missing from the arguments leave fields at null or false.
     */
    private void readArguments() {
        activity = getActivity();
        handler = new Handler();
        keyboardRunnable = () -> showKeyboard();
        handler.postDelayed(keyboardRunnable, 10L);
        if (getArguments() != null) {
            if (getArguments().containsKey(AppConstants.COUNTRY_KEY)) {
                phoneNumber = getArguments().getString(AppConstants.COUNTRY_KEY);
            }
            if (getArguments().containsKey(AppConstants.COUNTRY_CODE_KEY)) {
                countryCode = getArguments().getString(AppConstants.COUNTRY_CODE_KEY);
            }
            if (getArguments().containsKey(AppConstants.PHONE_NUMBER_KEY)) {
                number = getArguments().getString(AppConstants.PHONE_NUMBER_KEY);
            }
            if (getArguments().containsKey(AppConstants.NUMBER_EXISTS_KEY)) {
                shouldSetResult = getArguments().getBoolean(AppConstants.NUMBER_EXISTS_KEY);
            }
            if (getArguments().containsKey(AppConstants.FROM_ADD_NUMBER_KEY)) {
                shouldAddLoyaltyNumber = getArguments().getBoolean(AppConstants.FROM_ADD_NUMBER_KEY);
            }
            if (getArguments().containsKey(AppConstants.FROM_CHECKOUT_KEY)) {
                isLuckyDrawFlow = getArguments().getBoolean(AppConstants.FROM_CHECKOUT_KEY);
            }
            if (getArguments().containsKey("IS_FROM_EMAIL")) {
                isFromEmail = getArguments().getBoolean("IS_FROM_EMAIL");
            }
            if (getArguments().containsKey("OTP_ID")) {
                otpId = getArguments().getString("OTP_ID");
            }
            // The EMAIL key is read into both email and emailFromArgs. email can later be replaced
            // on the email-code path, while emailFromArgs feeds only the lucky-draw profile route.
            if (getArguments().containsKey("EMAIL")) {
                email = getArguments().getString("EMAIL");
            }
            if (getArguments().containsKey("VERIFY_LATER")) {
                verifyLater = getArguments().getBoolean("VERIFY_LATER");
            }
            if (getArguments().containsKey("PROFILE_VIA")) {
                profileVia = getArguments().getString("PROFILE_VIA");
            }
            if (getArguments().containsKey("fromLuckyDraw")) {
                isFromLuckyDraw = getArguments().getBoolean("fromLuckyDraw");
            }
            if (getArguments().containsKey("EMAIL")) {
                emailFromArgs = getArguments().getString("EMAIL");
            }
            if (getArguments().containsKey("fullName")) {
                fullName = getArguments().getString("fullName");
            }
            if (getArguments().containsKey("invoiceId")) {
                invoiceId = getArguments().getString("invoiceId");
            }
        }
        // The countdown starts here, before the view model exists; it relies only on the activity
        // captured above.
        startCountdown();
        setupOtpInputs();
    }

    /**
     * The host is needed by routing and click handling, so a host that lacks the interface fails
     * immediately instead of later.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OTPVerificationHost) {
            host = (OTPVerificationHost) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onFailure(FailureResponse failureResponse) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otpverification, container, false);
        // Binding must precede readArguments and the text-selection calls, because both use the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);

        readArguments();
        AndroidUtils.disableTextSelection(et1);
        AndroidUtils.disableTextSelection(et2);
        AndroidUtils.disableTextSelection(et3);
        AndroidUtils.disableTextSelection(et4);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModelAndObservers();
        updateDetailText();
    }

    public boolean isFromLuckyDraw;
    public String emailFromArgs,fullName,invoiceId;
    public ProfileViewModel navigator;
    public void setupViewModelAndObservers() {
        // The OnboardingViewModel is scoped to the activity, so its LiveData and user state are
        // shared with the host and any other fragment using that activity as owner.
        viewModel = new ViewModelProvider(getActivity(), new ApiRepository(new AuthViewModel(SessionManager.getInstance()))).get(OnboardingViewModel.class);
        // The lucky-draw flow saves the verified user, or creates its profile, through this one.
        navigator = new ViewModelProvider(this, new OnboardingRepository(new AuthViewModel(SessionManager.getInstance()))).get(ProfileViewModel.class);
        viewModel.fireScreenViewCustomEvent(OTPVerificationFragment.class.getSimpleName());
        viewModel.captureCurrentScreen(getActivity(), OTPVerificationFragment.class.getSimpleName());
        // A new code request stores the returned otpId, so the next verification refers to the
        // latest code, and clears isResendPending.
        viewModel.getOtpRequestLiveData().observe(getViewLifecycleOwner(), event -> {
            if (!event.isAlreadyHandled()) {
                hideProgressDialog();
                Result<OtpResponseData> response = event.getData();
                isResendPending = false;
                otpId = response.getData().getOtpid();
                viewModel.saveUserDetails(isFromEmail ? "EmailIDVerification" : "PhoneNumberVerification", "RequestOTP", "ClickOnRequestAgain", null, null, null);
                showShortToast(response.getMsg());
            }
        });

        // Events already handled are skipped. handleVerifySuccess copes with a null event but
        // still hides the progress dialog.
        viewModel.getOtpVerificationLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event != null && event.isAlreadyHandled()) return;
            handleVerifySuccess(event);
        });

        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> {
            // Failure events skip handleVerifySuccess, so the progress dialog is hidden here
            // instead.
            if (event == null || event.isAlreadyHandled()) return;
            hideProgressDialog();
            // Codes 101 and 102 are shown as a toast instead of the generic failure handling
            if (event.peekContent().getCode() == 102 || event.peekContent().getCode() == 101) {
                showLongToast(event.getData().getMessage());
                viewModel.saveUserDetails(isFromEmail ? "EmailIDVerification" : "PhoneNumberVerification", "OTPVerification", "ClickOnVerify", ProductTextUtils.isBlank(email) ? "Existing" : "New", "Failure", null);
            } else {
                handleFailure(event.getData());
            }
            // If a resend request failed, the countdown stops and resend is offered immediately
            // rather than after the timer runs out.
            if (isResendPending) {
                stopCountdown();
                showResendOption();
                isResendPending = false;
            }
        });
        // Without arguments, the bold suffix is the user's calling code. With arguments, it is
        // countryCode and number joined by a space, for example "+12 3456789".
        tvDetail.setText(AppCommonUtils.applyBoldSuffix(buildDetailMessage(viewModel.getUser()), getArguments() == null ? viewModel.getUser().getcCode() : countryCode + " " + number));
    }

    /**
     * Routing runs before analytics are logged, and a null event only hides the dialog.
     */
    private void handleVerifySuccess(Event<UserModel> event) {
        hideProgressDialog();
        if (event != null) {
            routeAfterVerify(event.getData());
            viewModel.saveUserDetails(isFromEmail ? "EmailIDVerification" : "PhoneNumberVerification", "OTPVerification", "ClickOnVerify", ProductTextUtils.isBlank(email) ? "Existing" : "New", "Success", null);
        }
    }

    /**
     * Each field's watcher moves focus forward when a field gets a second character and backward
     * when a field empties, then re-checks whether all four digits are present. The key listeners
     * also move focus back on delete when a field is already empty.
     */
    public final void setupOtpInputs() {
        showKeyboard();
        et1.requestFocus();
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spread pasted digits over the following fields
                if (s.length() >= 2) {
                    // Calling setText inside onTextChanged fires this watcher again with length 1,
                    // which skips the branch, so the text does not loop. Pasting "1234" leaves 1,
                    // 2, 3 and 4 across et1 to et4. With five or more characters, only the first
                    // three are spread.
                    et1.setText("" + s.charAt(0));
                    et2.requestFocus();
                    et2.setText("" + s.charAt(1));
                    et2.setSelection(et2.getText().length());
                    if (s.length() >= 3) {
                        et3.requestFocus();
                        et3.setText("" + s.charAt(2));
                        et3.setSelection(et3.getText().length());
                    }
                    if (s.length() == 4) {
                        et4.requestFocus();
                        et4.setText("" + s.charAt(3));
                        et4.setSelection(et4.getText().length());
                    }
                }
                // The trimmed fields are joined, so the button enables only when each of the four
                // holds a non-blank character.
                setVerifyEnabled(getOtpInput().length() == 4);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A second character typed into et2 keeps the first and carries the second into
                // et3. Clearing et2 returns focus to the end of et1.
                if (s.length() == 2) {
                    et2.setText("" + s.charAt(0));
                    et3.requestFocus();
                    et3.setText("" + s.charAt(1));
                    et3.setSelection(et3.getText().length());
                } else if (s.length() == 0) {
                    et1.requestFocus();
                    et1.setSelection(et1.getText().length());
                }
                setVerifyEnabled(getOtpInput().length() == 4);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Works like the et2 watcher, carrying into et4 and falling back to et2.
                if (s.length() == 2) {
                    et3.setText("" + s.charAt(0));
                    et4.requestFocus();
                    et4.setText("" + s.charAt(1));
                    et4.setSelection(et4.getText().length());
                } else if (s.length() == 0) {
                    et2.requestFocus();
                    et2.setSelection(et2.getText().length());
                }
                setVerifyEnabled(getOtpInput().length() == 4);

            }

            public void afterTextChanged(Editable s) {
            }
        });

        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // et4 is the last field, so it only moves focus back when emptied.
                if (s.length() == 0) {
                    et3.requestFocus();
                    et3.setSelection(et3.getText().length());
                }
                setVerifyEnabled(getOtpInput().length() == 4);

            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Backspace on an empty field moves focus to the previous one
        et2.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == android.view.KeyEvent.KEYCODE_DEL && event.getAction() == android.view.KeyEvent.ACTION_DOWN &&
                    et2.getText().toString().isEmpty()) {
                et1.requestFocus();
            }
            // Returning false leaves the key event unconsumed, so the field still handles the
            // delete itself.
            return false;
        });

        et3.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == android.view.KeyEvent.KEYCODE_DEL && event.getAction() == android.view.KeyEvent.ACTION_DOWN &&
                    et3.getText().toString().isEmpty()) {
                et2.requestFocus();
            }
            return false;
        });

        et4.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == android.view.KeyEvent.KEYCODE_DEL && event.getAction() == android.view.KeyEvent.ACTION_DOWN &&
                    et4.getText().toString().isEmpty()) {
                et3.requestFocus();
            }
            return false;
        });
    }

    /**
     * Cancelling first means a restart from resend or email mode never leaves two timers
     * decrementing timerSeconds.
     */
    public final void startCountdown() {
        stopCountdown();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(() -> {
                    // Ticks queued on the UI thread can still run after cancel or view
                    // destruction. This check drops them, and stopCountdown's null assignment is
                    // what marks the timer as stopped.
                    if (getActivity() == null || getView() == null || timer == null) return;
                    timerSeconds--;
                    if (tvTimer != null) {
                        // The ENGLISH locale and two-digit formatting keep the seconds in the same
                        // digits whatever the app language.
                        tvTimer.setText(String.format(Locale.ENGLISH, ResourceProvider.resources.forContext(App.getContext()).getString(R.string.timer_format), ProductTextUtils.formatTwoDigits(timerSeconds)));
                    }
                    // At zero the timer stops itself so timerSeconds never goes negative, and the
                    // resend controls appear.
                    if (timerSeconds == 0) {
                        stopCountdown();
                        showResendOption();
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Safe to call repeatedly: it does nothing once the timer is null.
     */
    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * A null result is ignored. Any other result closes the screen without passing back a phone
     * number.
     */
    public void closeOnResult(Result result) {
        if (result == null) return;
        host.setResultAndClose(false, null);
        host.closeScreen();
    }

    /**
     * Restores the full countdown and disables resend until the countdown ends again. The host
     * activity must be an OnBoardingActivity or a HomeActivity, because any other type fails the
     * cast when the SMS receiver is registered.
     */
    public void resetOtpScreen() {
        timerSeconds = 46;
        disableResend();
        startCountdown();
        if(getActivity() instanceof OnBoardingActivity)
            ((OnBoardingActivity) getActivity()).registerSmsReceiver();
        else
            ((HomeActivity) getActivity()).registerSmsReceiver();
    }

    public void showResendOption() {
        // tvResend is null once the views are unbound, so this guard covers calls that arrive
        // after the view is gone.
        if (tvResend != null) {
            tvTimer.setText(getString(R.string.didnt_receive_code));
            tvResend.setEnabled(true);
            tvResend.setTextColor(ResourceProvider.resources.forContext(App.getContext()).getColor(R.color.customise_blue));
            // In phone mode only, the alternative link appears; with verifyLater its label changes
            // to verify-later.
            if (!isFromEmail) {
                if (verifyLater) {
                    tvOtpEmail.setText(getString(R.string.verify_later));
                }
                tvOtpEmail.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The guard means nothing is sent until four digits are present. The outcome arrives on the
     * verification or failure LiveData, whose observers hide the progress dialog.
     */
    public final void submitOtp() {
        if (!isVerifyEnabled) return;
        showProgressDialog();
        viewModel.verifyOtpRequest(buildVerificationRequest(getOtpInput()), shouldSetResult, shouldAddLoyaltyNumber, isLuckyDrawFlow);
    }

    /**
     * Setting the fields fires their watchers, which enable verify once all four are filled, so
     * the submitOtp call passes its guard. Codes of any other length are ignored.
     */
    public void fillOtp(String otp) {
        if (otp.length() == 4) {
            et1.setText(String.valueOf(otp.charAt(0)));
            et2.setText(String.valueOf(otp.charAt(1)));
            et3.setText(String.valueOf(otp.charAt(2)));
            et4.setText(String.valueOf(otp.charAt(3)));
            et4.setSelection(et4.getText().length());
            submitOtp();
        }
    }

    /**
     * Delegates to fillOtp, so a four-character code is entered and submitted without a tap.
     */
    public void onOtpReceived(String otp) {
        fillOtp(otp);
    }

    /**
     * Emptying the fields fires their watchers, which disable verify. Focus is set on et1 last
     * because those watchers move focus as each field clears.
     */
    public final void clearOtpFields() {
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
        et1.requestFocus();
    }

    /**
     * Greys out resend so it cannot be used again until the countdown ends and showResendOption
     * re-enables it.
     */
    public final void disableResend() {
        tvResend.setEnabled(false);
        tvResend.setTextColor(ResourceProvider.resources.forContext(App.getContext()).getColor(R.color.login_select_back_color));
    }

    public void setVerifyEnabled(boolean enabled) {
        // An unchanged state returns early, so watchers calling this on every keystroke do not
        // reload the drawable and colors each time.
        if (isVerifyEnabled == enabled) return;
        if (enabled) {
            btVerify.setClickable(true);
            btVerify.setEnabled(true);
            btVerify.setBackgroundDrawable(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
            btVerify.setTextColor(ResourceProvider.resources.forContext(App.getContext()).getColor(R.color.white));
        } else {
            btVerify.setClickable(false);
            btVerify.setEnabled(false);
            btVerify.setBackgroundDrawable(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.select_background));
            btVerify.setTextColor(ResourceProvider.resources.forContext(App.getContext()).getColor(R.color.login_select_text_color));
        }

        isVerifyEnabled = enabled;
    }

    /**
     * Trimming means a space typed into a field does not count as a digit.
     */
    public final String getOtpInput() {
        return et1.getText().toString().trim() +
                et2.getText().toString().trim() +
                et3.getText().toString().trim() +
                et4.getText().toString().trim();
    }

    /**
     * A saved store takes precedence over a saved address for storeId and addressType. With
     * neither, the values from any earlier call are kept, or null on the first call.
     */
    public OTPVerificationRequestModel buildVerificationRequest(String otp) {
        SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
        if(savedAddress!=null && savedAddress.getStore() != null) {
            storeId = savedAddress.getStore().getId();
            addressType = savedAddress.getStore().getAddressType();
        } else if(savedAddress!=null && savedAddress.getAddress()!=null){
            storeId = savedAddress.getAddress().getId();
            addressType = savedAddress.getAddress().getAddressType();
        }
        return new OTPVerificationRequestModel(otp, 0,
                !ProductTextUtils.isBlank(phoneNumber) ? phoneNumber : PrefManager.getInstance().getSelectedCountry(), 0, otpId, profileVia, storeId, addressType, PrefManager.getInstance().isSavedUserConsent());
    }

    /**
     * storeId and addressType are written only by buildVerificationRequest and keep their values
     * between verification attempts.
     */
    public String storeId, addressType;

    /**
     * In phone mode, the bold part comes from the arguments when COUNTRY_CODE_KEY is present and
     * from the stored user otherwise. In email mode, the user's email is preferred and the email
     * argument is the fallback.
     */
    public void updateDetailText() {
        if (!isFromEmail) {
            String message = buildDetailMessage(viewModel.getUser());
            String boldPart;
            if (getArguments() != null && getArguments().containsKey(AppConstants.COUNTRY_CODE_KEY)) {
                boldPart = countryCode + " " + number;
            } else {
                boldPart = viewModel.getUser().getcCode() + " " + viewModel.getUser().getNumber();
            }
            tvDetail.setText(AppCommonUtils.applyBoldSuffix(message, boldPart));

        } else {
            tvDetail.setText(String.format(" %s %s", ResourceProvider.resources.forContext(App.getContext()).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number),
                    !ProductTextUtils.isBlank(viewModel.getUser().getEmail()) ? viewModel.getUser().getEmail() : email));
        }


    }

    /**
     * Produces the same text as the right-to-left branch of buildDetailMessage.
     */
    public String buildPhoneMessage(UserModel user) {
        String code = getArguments() != null && getArguments().containsKey(AppConstants.COUNTRY_CODE_KEY) ? countryCode : user.getcCode();
        code = !ProductTextUtils.isBlank(code) ? code.replace("+", "") : "";
        return String.format(Locale.ENGLISH, " %s %s %s+", ResourceProvider.resources.forContext(App.getContext()).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number), getArguments() != null && getArguments().containsKey(AppConstants.PHONE_NUMBER_KEY) ? number : viewModel.getUser().getNumber(), code);
    }


    /**
     * The "+" is stripped from the code and then re-added on the side that matches reading
     * direction. Code "+12" and number "3456789" give " <text> +12 3456789", or " <text> 3456789
     * 12+" in Arabic. A blank code leaves a bare "+".
     */
    public String buildDetailMessage(UserModel user) {
        String code = getArguments() != null && getArguments().containsKey(AppConstants.COUNTRY_CODE_KEY) ? countryCode : user.getcCode();
        code = !ProductTextUtils.isBlank(code) ? code.replace("+", "") : "";
        // Right-to-left layouts place the calling code after the number
        if (viewModel.isArabicLocale()) {
            return String.format(Locale.ENGLISH, " %s %s %s+", ResourceProvider.resources.forContext(App.getContext()).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number), getArguments() != null && getArguments().containsKey(AppConstants.PHONE_NUMBER_KEY) ? number : viewModel.getUser().getNumber(), code);
        } else {
            return String.format(Locale.ENGLISH, " %s +%s %s", ResourceProvider.resources.forContext(App.getContext()).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number), code, getArguments() != null && getArguments().containsKey(AppConstants.PHONE_NUMBER_KEY) ? number : viewModel.getUser().getNumber());
        }
    }

    /**
     * The timer stops before unbinding so no queued tick works with released views. The SMS
     * receiver is unregistered from whichever of the two host activity types is attached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopCountdown();
        unbinder.unbind();
        handler.removeCallbacks(keyboardRunnable);
        if (getActivity() != null) {
            if(getActivity() instanceof OnBoardingActivity)
                ((OnBoardingActivity) getActivity()).unregisterSmsReceiver();
            else
                ((HomeActivity) getActivity()).unregisterSmsReceiver();
        }
    }

    /**
     * Arrow cases do not fall through, so each click runs only its own branch.
     */
    @OnClick({R.id.tv_email_otp, R.id.bt_verify, R.id.tv_resend, com.pelrolia.sdk.R.id.iv_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case com.pelrolia.sdk.R.id.iv_back->{
                host.closeScreen();
            }
            case R.id.tv_email_otp -> {
                stopCountdown();
                // When the email is known, the screen switches to email mode in place. It marks
                // the phone verified, sets the flags, clears the fields, refreshes the text,
                // restarts the countdown and then requests a code. Without an email, the host
                // collects it. In verify-later mode, the code step is skipped and verification
                // goes through the saved address.
                if (!verifyLater) {
                    viewModel.saveUserDetails("RequestVerificationViaEmail", "RequestVerificationViaEmail", "ClickOnGetOTPOnEmail", ProductTextUtils.isBlank(email) ? "New" : "Existing", null, null);
                    if (!ProductTextUtils.isBlank(email)) {
                        showProgressDialog();
                        OTPRequestModel model = buildOtpRequest(viewModel.getUser().getPhnNo());
                        model.setOtpVia("EMAIL");
                        model.setEmail(email.trim());
                        viewModel.setPhoneVerified(true);
                        isFromEmail = true;
                        emailOtpRequested = true;
                        // Marked pending so a failed email request brings the resend option
                        // straight back.
                        isResendPending = true;
                        tvOtpEmail.setVisibility(View.GONE);
                        clearOtpFields();
                        updateDetailText();
                        resetOtpScreen();
                        viewModel.requestOtp(model);

                    } else {
                        host.requestOtpVia(buildOtpRequest(viewModel.getUser().getPhnNo()), email);
                    }
                } else {
                    showProgressDialog();
                    viewModel.verifyWithSavedAddress(otpId, profileVia, phoneNumber);
                }
            }
            case R.id.bt_verify -> {
                submitOtp();
            }
            // Uses the phone-number argument when present, otherwise the stored user's phone
            // number, and sets the send channel to "OTP". The countdown restarts while the request
            // is in flight.
            case R.id.tv_resend -> {
                isResendPending = true;
                showProgressDialog();
                clearOtpFields();
                tvResend.setText(getString(R.string.resend_otp));
                tvOtpEmail.setVisibility(View.GONE);
                OTPRequestModel model;
                if (getArguments() != null && getArguments().containsKey(AppConstants.PHONE_NUMBER_KEY)) {
                    model = buildOtpRequest(number);
                } else {
                    model = buildOtpRequest(viewModel.getUser().getPhnNo());
                }
                model.setSendOtpVia("OTP");
                viewModel.requestOtp(model);
                resetOtpScreen();

            }
        }
    }

    /**
     * Contract the host activity must fulfil: closing, returning results, continuing sign-in,
     * adding a loyalty number and asking for an email-based code request.
     */
    public interface OTPVerificationHost extends BaseHost {
        void closeScreen();
        void proceedWithProvider(String provider);

        void setResultAndClose(boolean shouldSetResult, String phone);

        void onUserAuthenticated(UserModel user, boolean verifiedEmail);

        void addLoyaltyNumber(LoyaltyAddNumberRequest request);

        void requestOtpVia(OTPRequestModel request, String email);
    }


}
