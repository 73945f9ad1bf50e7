/*
 * Fills and locks the profile form, and wires two view models to it. setupViewModelAndObservers
 * builds an activity-scoped OnboardingViewModel and a fragment-scoped ProfileViewModel. It binds
 * whatever user is already known, then observes the error, OTP, save and failure streams, which
 * update field errors, the progress dialog and navigation. bindUser copies a UserModel into the
 * inputs and disables the contact fields that are verified or that came from checkout or a social
 * route. bindUser writes to the shared user field and the bound views, so it can only run once the
 * views are bound.
 */
package com.sydevan.me.hardees.ui.onboarding.profilecreation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.OnboardingRepository;
import t.tc.mtm.slky.cegcp.dialogs.OnboardingViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ApiRepository;
import t.tc.mtm.slky.cegcp.dialogs.AuthViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProfileViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class HardeesCreateProfileFragment extends CreateProfileFragment {

    /**
     * Tick image bound by the matching binding class; bindUser hides it on every bind, and no
     * branch shows it again.
     */
    @BindView(R.id.iv_green_tick)
    AppCompatImageView ivGreenTick;

    /**
     * Packs the entry route, the verify-later flag and the previous screen name into the
     * arguments; unlike newInstanceForEdit it sets no isForEdit key.
     */
    public static HardeesCreateProfileFragment newInstance(String via, boolean verifyLater, String previousScreenName) {
        Bundle args = new Bundle();
        args.putString("PROFILE_VIA", via);
        args.putBoolean("VERIFY_LATER", verifyLater);
        args.putString("screen", previousScreenName);
        HardeesCreateProfileFragment fragment = new HardeesCreateProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments as newInstance plus the isForEdit flag.
     */
    public static BaseFragment newInstanceForEdit(boolean isForEdit, String via, boolean verifyLater, String previousScreenName) {
        Bundle args = new Bundle();
        args.putBoolean("isForEdit", isForEdit);
        args.putString("PROFILE_VIA", via);
        args.putBoolean("VERIFY_LATER", verifyLater);
        args.putString("screen", previousScreenName);
        HardeesCreateProfileFragment fragment = new HardeesCreateProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindUser(UserModel response) {
        // Nothing is bound when there is no user, or when it has neither a number nor an email, so
        // the form keeps whatever it already shows.
        if (response == null || (TextUtils.isEmpty(response.getNumber()) && TextUtils.isEmpty(response.getEmail()))) return;
        user = response;
        etEmail.setText(user.getEmail());
        etName.setText(user.getName());
        etMobileNumber.setText(user.getPhnNo());
        tlMobileNumber.setHelperText("");

        // Falls back to the stored country calling code, e.g. a null or empty cCode shows the
        // preference value instead of a blank prefix.
        tvCountryCode.setText(user.getcCode() == null || user.getcCode().length() == 0
                ? PrefManager.getInstance().getCountryCallingCode()
                : user.getcCode());

        ivGreenTick.setVisibility(View.GONE);

        // A phone flag of 1 locks the number field and the country picker, and marks the number
        // with a trailing check.
        if(user.getPhnVerified() == 1){
            ivFlag.setClickable(false);
            tvCountryCode.setClickable(false);
            etMobileNumber.setEnabled(false);
            ivDropDown.setVisibility(View.GONE);
            ivDropDown.setClickable(false);
            etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_green_checkbox,0);
        }

        if(user.getEmailVerified() == 1){
            ivFlag.setClickable(false);
            tvCountryCode.setClickable(false);
            // Keeps the number editable unless the phone is also verified, so the lock set by the
            // block above survives.
            etMobileNumber.setEnabled(user.getPhnVerified() != 1);
            ivDropDown.setVisibility(View.GONE);
            ivDropDown.setClickable(false);
            if (!ProductTextUtils.isBlank(user.getEmail())) {
                ivGreenTick.setVisibility(View.GONE);
            }
            etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_green_checkbox,0);
            if (Locale.getDefault().getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getLanguageCode())) {
                etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_green_checkbox, 0, 0, 0);
            }
        }

        // Email editing is disabled here only when the email is non-empty and also verified.
        if (!TextUtils.isEmpty(user.getEmail()) && user.getEmailVerified() == 1) {
            etEmail.setEnabled(false);
            etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_green_checkbox,0);
        }

        // Any non-empty medium combined with an email also locks the email field, whether the
        // email is verified or not.
        if ((user.getMedium() != null && !user.getMedium().isEmpty()) &&
                !TextUtils.isEmpty(user.getEmail())) {
            etEmail.setEnabled(false);
            ivGreenTick.setVisibility(View.GONE);
        }

        // Coming from checkout while the guest flag is 0 locks both contact fields, regardless of
        // the verification flags.
        if (fromCheckout && PrefManager.getInstance().getGuestFlagValue() == 0) {
            ivFlag.setClickable(false);
            tvCountryCode.setClickable(false);
            etMobileNumber.setEnabled(false);
            ivDropDown.setVisibility(View.GONE);
            ivDropDown.setClickable(false);
            etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_green_checkbox,0);
            if (Locale.getDefault().getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getLanguageCode())) {
                etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_green_checkbox, 0, 0, 0);
            }
            etEmail.setEnabled(false);
            ivGreenTick.setVisibility(View.GONE);
        }
        // Reports the bound phone, email and name after each bind that gets past the early return.
        profileViewModel.trackUserDetails(user.getPhnNo(), user.getEmail(), user.getName());
    }

    @Override
    public void onValidationError(Event<ValidationError> event) {
        // An event with no error payload puts the check icon on the email field; otherwise the
        // email layout gets the error text, an alert icon and focus.
        if (event.getData() == null) {
            etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_green_checkbox,0);
            return;
        }
        tlEmail.setError(getEmailErrorMessage(event.peekContent()));
        etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_email_alert,0);
        tlEmail.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setupViewModelAndObservers() {
        // Each repository gets its own AuthViewModel over the SessionManager singleton, and each
        // is passed as the factory for one view model.
        ApiRepository apiRepository = new ApiRepository(new AuthViewModel(SessionManager.getInstance()));
        OnboardingRepository onboardingRepository = new OnboardingRepository(new AuthViewModel(SessionManager.getInstance()));
        // Scoping to the activity shares this view model and its user with the activity's other
        // fragments; the profile view model below is scoped to this fragment only.
        onboardingViewModel = new ViewModelProvider(getActivity(), apiRepository).get(OnboardingViewModel.class);
        onboardingViewModel.captureCurrentScreen(getActivity(), OnBoardingFragment.class.getSimpleName());
        profileViewModel = new ViewModelProvider(this, onboardingRepository).get(ProfileViewModel.class);

        // The onboarding user is bound first; the checkout and social branches below may bind
        // again from the profile view model, and the last bind wins for the fields.
        bindUser(onboardingViewModel.getUser());

        // A null or already handled failure leaves the progress dialog as it is.
        onboardingViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                hideProgressDialog();
                handleFailure(event.getData());
            }
        });
        onboardingViewModel.getOtpResponseLiveData().observe(getViewLifecycleOwner(), this::onOtpResponse);
        profileViewModel.getEmailErrorLiveData().observe(getViewLifecycleOwner(), event -> onValidationError(event));
        profileViewModel.getMobileErrorLiveData().observe(getViewLifecycleOwner(), event -> {
            tlMobileNumber.setError(event.getData());
            tlMobileNumber.requestFocus();
        });

        profileViewModel.getNameErrorLiveData().observe(getViewLifecycleOwner(), this::showNameError);
        profileViewModel.getOtpVerifiedLiveData().observe(getViewLifecycleOwner(), this::onOtpVerified);
        profileViewModel.getClearFieldsLiveData().observe(getViewLifecycleOwner(), this::clearFieldsAndShowKeyboard);
        profileViewModel.getSaveResultLiveData().observe(getViewLifecycleOwner(), this::onSaveResult);
        profileViewModel.getProfileFailureLiveData().observe(getViewLifecycleOwner(), this::onFailure);
        profileViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::showErrorToast);

        // Checkout entry rebinds from the profile view model's user data.
        if (fromCheckout)
            bindUser(profileViewModel.getUserData());

        // In edit mode with an incomplete profile, the checkbox and the log-me-in link become
        // visible.
        if (isForEdit && !profileViewModel.isProfileComplete()) {
            cb.setVisibility(View.VISIBLE);
            tvLogMeIn.setVisibility(View.VISIBLE);
        }

        // A SOCIAL route, matched case-insensitively, hides the login choices, swaps the save text
        // for the save button and binds the profile user; a null profileVia skips this.
        if (profileVia != null && profileVia.equalsIgnoreCase("SOCIAL")) {
            loginView.setVisibility(View.GONE);
            tvOr.setVisibility(View.GONE);
            tvFillDetails.setVisibility(View.GONE);
            tvDetail.setVisibility(View.VISIBLE);
            btSave.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            tvTitle.setText(ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.create_profile));
            bindUser(profileViewModel.getUserData());
        }
        // Keeps cartItems in step with the session cart for as long as the view lives.
        SessionManager.getInstance().getCartData().getCartItemsLiveData().observe(getViewLifecycleOwner(), this::setItems);
    }

    private void setItems(List cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Skipping handled events stops a re-delivered LiveData value from reopening the OTP screen;
     * in that case the progress dialog is also left up.
     */
    private void onOtpResponse(Event<Result<OtpResponseData>> event) {
        if (event.isAlreadyHandled())
            return;
        hideProgressDialog();
        Result<OtpResponseData> result = event.getData();
        // The OTP screen opens only when the result carries a non-blank OTP id; the onboarding
        // verification and guest state are passed along with it.
        if (result != null && result.getData() != null && !ProductTextUtils.isBlank(result.getData().getOtpid()))
            host.openOtpScreen(isForEdit, onboardingViewModel.isEmailVerified(), onboardingViewModel.isGuest(),
                    onboardingViewModel.isPhoneVerified(), result.getData().getOtpid(),
                    result.getData().getEmail(), verifyLater, "OTP");
    }

    private void showNameError(Event<String> event) {
        tlName.setError(event.getData());
        tlName.requestFocus();
    }

    /**
     * Enables the save button after a successful OTP check and disables it otherwise.
     */
    public final void onOtpVerified(Boolean otpVerified) {
        hideProgressDialog();
        if (otpVerified)
            onVerificationSuccess();
        else
            onVerificationFailure();
    }

    /**
     * Acts only on an unhandled event whose value is true: it resets all three fields and then
     * raises the keyboard.
     */
    private void clearFieldsAndShowKeyboard(Event<Boolean> event) {
        if (event == null || event.isAlreadyHandled() || !event.getData())
            return;
        clearField(etEmail);
        clearField(etMobileNumber);
        clearField(etName);
        showKeyboard();
    }

    /**
     * Casts the payload to a raw Result and passes it to handleSaveResult once the dialog is
     * hidden.
     */
    private void onSaveResult(Event event) {
        hideProgressDialog();
        handleSaveResult((Result) event.getData());
    }

    public final void onFailure(FailureResponse response) {
        hideProgressDialog();
    }

    /**
     * Every failure hides the progress dialog, but only code 104 shows its message as a short
     * toast.
     */
    private void showErrorToast(Event<FailureResponse> event) {
        hideProgressDialog();
        if (event.peekContent().getCode() == 104)
            showShortToast(event.peekContent().getMessage());
    }

    /**
     * Email errors use the same text lookup as the other validation errors.
     */
    public String getEmailErrorMessage(ValidationError error) {
        return getErrorMessage(error);
    }

    public void onVerificationSuccess() {
        setSaveButtonEnabled();
    }

    public void onVerificationFailure() {
        setSaveButtonDisabled();
    }

    /**
     * clearField and clearFocusOnTouch both delegate to onFieldFocused, so any change to field
     * handling belongs there.
     */
    public void clearField(View view) {
        onFieldFocused(view);
    }

    public void clearFocusOnTouch(View view) {
        onFieldFocused(view);
    }
}
