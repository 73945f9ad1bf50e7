/*
 * Drives a phone-number entry screen that links a number in profile mode and, otherwise, acts as a
 * country-switch gate before OTP login. onCreate reads the mode from the arguments. onCreateView
 * then binds the views, creates the view-models and observers, loads the country rules and wires
 * the input watcher, in that order, because the watcher and submit paths read viewModel and
 * countryValidation. Typing checks the country's length and leading-digit rule, strips a leading
 * zero and restyles the continue button, while submit or Done asks the view-model for an OTP.
 * Results come back through LiveData and go to the host, or open an existing-number dialog. A
 * country pick either refreshes the field inline or runs a confirmed switch that saves the country
 * and re-fetches the menu.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.qtr.hardeesburger.fastfood.R;

import app.core.shared.common.base.dialogs.AddNumberViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ApiRepository;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.AuthViewModel;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.OnboardingViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * Collects the user's phone number or prompts for a country switch.
 */
public class AddNumberFragment extends BaseFragment {

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String PARAM_IS_PROFILE = "IS_PROFILE";

    /**
     * Stores the mode in the arguments so it survives fragment recreation. onCreate dereferences
     * getArguments() directly, so the fragment must be created through this factory.
     */
    public static AddNumberFragment newInstance(boolean isProfile) {
        AddNumberFragment fragment = new AddNumberFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM_IS_PROFILE, isProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tv_country_code)
    AppCompatTextView tvCountryCode;
    @BindView(com.pelrolia.sdk.R.id.tv_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.et_mobile_number)
    TextInputEditText etMobileNumber;
    @BindView(R.id.iv_flag)
    AppCompatImageView ivFlag;
    @BindView(R.id.tl_mobile_number)
    TextInputLayout tlMobileNumber;
    @BindView(R.id.bt_select)
    AppCompatButton btSelect;

    /**
     * When {@code true} the fragment is embedded in the profile flow (the phone
     * is being linked); when {@code false} it acts as a country-switch gate.
     */
    public boolean profileMode = false;
    /**
     * Set in onAttach. Every OTP, reset and back-navigation outcome is reported through it.
     */
    public AddNumberHost host;
    /**
     * Created in observeViewModels, so every method that uses it assumes onCreateView has already
     * run.
     */
    public AddNumberViewModel viewModel;
    /**
     * Shared view-model used only to surface network-failure events.
     */
    public OnboardingViewModel failureViewModel;
    /**
     * Set by loadCountryValidation and replaced by showCountry. While it is null, the watcher
     * keeps the button styled as disabled and checkValidNumber skips validation.
     */
    public CountrySpecificValidation countryValidation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking at attach time makes a host without the interface fail at once rather than at
        // its first callback.
        if (context instanceof AddNumberHost) {
            host = (AddNumberHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileMode = getArguments().getBoolean(PARAM_IS_PROFILE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_number, container, false);
        ButterKnife.bind(this, view);

        // Observers come first because observeViewModels creates viewModel and ends by loading the
        // country rules, which the watcher and setupInputListeners rely on.
        observeViewModels();
        updateTitles();
        setupInputListeners();
        AndroidUtils.disableTextSelection(etMobileNumber);
        return view;
    }

    public final void observeViewModels() {
        // The first view-model is scoped to this fragment. The failure view-model is scoped to the
        // activity, so other fragments of the same activity get the same instance and its failure
        // events.
        viewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getFactory()).get(AddNumberViewModel.class);
        failureViewModel = new ViewModelProvider(getActivity(), new ApiRepository(new AuthViewModel(SessionManager.getInstance()))).get(OnboardingViewModel.class);

        viewModel.fireScreenViewCustomEvent(AddNumberFragment.class.getSimpleName());
        // Using the view lifecycle owner removes these observers when the view is destroyed, so a
        // later onCreateView does not stack duplicates.
        viewModel.getValidationErrorLiveData().observe(getViewLifecycleOwner(), this::onValidationError);
        viewModel.getOtpEventLiveData().observe(getViewLifecycleOwner(), this::onOtpEvent);
        failureViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::showFailureToast);

        viewModel.getOtpResultLiveData().observe(getViewLifecycleOwner(), new EventObserver<Result<OtpResponseData>>() {
            @Override
            public void onChanged(@Nullable Result<OtpResponseData> value) {
                // Hiding progress before any check closes the dialog on every outcome, including a
                // null value.
                hideProgressDialog();
                if (value == null) {
                    return;
                }
                // Status 215 or 216 opens the existing-number dialog instead of notifying the
                // host. Any other result proceeds only when it carries a non-blank OTP id.
                if (value.getStatusCode() == 215 || value.getStatusCode() == 216) {
                    showExistingNumberDialog(value);
                } else if (value.getData() != null && !ProductTextUtils.isBlank(value.getData().getOtpid())) {
                    // Not a resend. isLogin is the inverse of profileMode, and the header value is
                    // "ADD_NUMBER" in profile mode and "SWITCH_PROFILE" otherwise.
                    host.onOtpRequested(etMobileNumber.getText().toString().trim(), countryValidation.getDefaultCCode(), countryValidation.getCountry(), false, true, !profileMode, profileMode ? "ADD_NUMBER" : "SWITCH_PROFILE", true, value.getData().getOtpid());
                }
            }
        });

        loadCountryValidation();
    }

    public final void showFailureToast(Event<FailureResponse> event) {
        // The toast is skipped when the event was already handled, has no content or has a blank
        // message. The checks use peekContent, and the shown text comes from getData.
        if (!event.isAlreadyHandled() && event.peekContent() != null && !ProductTextUtils.isBlank(event.peekContent().getMessage())) {
            showShortToast(event.getData().getMessage());
        }
    }

    /**
     * Chooses the title copy based on whether the user still needs to fill their
     * details or is adding a number to an existing profile.
     */
    public final void updateTitles() {
        // Outside profile mode the toolbar asks the user to fill in their details. The description
        // text is the same in both modes.
        tvToolbarTitle.setText(!profileMode ? R.string.fill_your_details : R.string.add_number);
        tvDescription.setText(R.string.checkout_add_number);
    }

    public final void loadCountryValidation() {
        // A null result leaves countryValidation null and the field with no country length filter,
        // dial code or flag.
        countryValidation = viewModel.fetchCountryValidation(profileMode);
        if (countryValidation != null) {
            showCountry(countryValidation);
        }
    }

    /**
     * Applies a country's length filter, dial code and flag to the number field.
     */
    public final void showCountry(CountrySpecificValidation validation) {
        if (validation == null) {
            return;
        }
        countryValidation = validation;
        // Clearing first keeps an old number from outliving the change of dial code and length.
        // The resulting empty-text change makes the watcher restyle the button as disabled.
        etMobileNumber.setText("");
        // setFilters replaces any earlier filters. For example, a phnLength of 8 caps the field at
        // 8 characters.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(validation.getPhnLength())});
        tvCountryCode.setText(validation.getDefaultCCode());
        // The flag URL is built from the stored home image base URL and the country name.
        Glide.with(ivFlag).load(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getPrefs().getCurrentHomeImageUrl(), validation.getCountry())).into(ivFlag);
    }

    /**
     * Wires length validation and enables the continue button once the entered
     * number matches the selected country's length.
     */
    private void setupInputListeners() {
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears the error before every edit. checkValidNumber sets it again if the new
                // text still fails the leading-digit rule.
                tlMobileNumber.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is styled enabled only when the length equals phnLength exactly. This
                // styling does not block clicks.
                if (countryValidation == null || s.toString().length() != countryValidation.getPhnLength()) {
                    styleButtonDisabled();
                } else {
                    styleButtonEnabled();
                }
                if (s.length() > 0) {
                    checkValidNumber(s);
                    if (countryValidation == null || s.toString().length() != countryValidation.getPhnLength()) {
                        styleButtonDisabled();
                    } else if (s.toString().charAt(0) == '0') {
                        String number = s.toString().substring(1);
                        etMobileNumber.setText(number);
                        // Moves the cursor to the end, because setText would otherwise leave it at
                        // the start.
                        etMobileNumber.setSelection(number.length());
                    }
                } else {
                    styleButtonDisabled();
                    // An empty field shows no error.
                    tlMobileNumber.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etMobileNumber.setOnEditorActionListener(this::onEditorAction);
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            showProgressDialog();
            // Sends the same request as submitNumber. Returning false leaves the event unconsumed,
            // so the keyboard's default Done handling still runs.
            viewModel.requestOtp(countryValidation, etMobileNumber.getText().toString().trim());
        }
        return false;
    }

    private void checkValidNumber(CharSequence s) {
        if (s.length() > 0 && countryValidation != null) {
            // The leading zero is ignored for the check only when there are at least two
            // characters, so "0" is checked as "0" and "05" as "5".
            String number = s.length() > 1 ? (s.toString().charAt(0) == '0' ? s.toString().substring(1) : s.toString()) : s.toString();
            boolean matches = viewModel.matchesRegex(countryValidation.getNumberStartWithRegex(), number);
            if (!matches) {
                tlMobileNumber.setError(viewModel.getNumberStartError());
            } else {
                tlMobileNumber.setError(null);
            }
        }
    }

    @OnClick({R.id.bt_select, com.pelrolia.sdk.R.id.iv_back, R.id.drop_down, com.pelrolia.sdk.R.id.ll_country})
    public void onViewClicked(View view) {
        // Both the country row and the drop-down arrow open the picker. Back hides the keyboard
        // before the host navigates.
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                hideKeyboard();
                host.onBackClicked();
                break;
            case com.pelrolia.sdk.R.id.ll_country:
            case R.id.drop_down:
                showCountryPicker();
                break;
            case R.id.bt_select:
                submitNumber();
                break;
        }
    }

    public final void submitNumber() {
        // The request goes out at any length. The progress dialog is closed by the OTP observers
        // or onValidationError, which shows the view-model's validation message on the field.
        showProgressDialog();
        viewModel.requestOtp(countryValidation, etMobileNumber.getText().toString().trim());
    }

    /**
     * Opens the country picker and routes the selection either back to the
     * profile (inline display) or to a confirm-switch dialog.
     */
    private void showCountryPicker() {
        // Without country config data the picker is not opened and nothing else happens.
        if (SessionManager.getInstance().getConfig().getCountryConfig() == null || SessionManager.getInstance().getConfig().getCountryConfig().getData() == null) {
            return;
        }
        // Passes profileMode through to the dialog and delivers the chosen country to
        // onCountrySelected.
        CartDialogs.showChangeCountryDialog(getActivity(), getString(R.string.select_country), getString(R.string.please_select_country), getString(R.string.done), SessionManager.getInstance().getConfig().getCountryConfig().getData().getContrySpecificValidation(), false, true, profileMode, false, false, this::onCountrySelected);
    }

    public final void onCountrySelected(CountrySpecificValidation validation) {
        if (validation == null) {
            return;
        }
        // Profile mode only re-targets the field. Otherwise the change needs confirmation and a
        // server-side switch.
        if (profileMode) {
            showCountry(validation);
        } else {
            confirmCountryChange(validation);
        }
    }

    public void showExistingNumberDialog(Result<OtpResponseData> value) {
        // Shows the dial code and the number as typed.
        CartDialogs.showNumberAlreadyExistsDialog(getContext(), countryValidation.getDefaultCCode(), etMobileNumber.getText().toString(), new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                showProgressDialog();
                // Positive answer: sends the OTP with a request built from the trimmed number. The
                // result returns through the OTP observers.
                viewModel.sendOtp(createOtpRequest(etMobileNumber.getText().toString().trim()), countryValidation);
            }

            @Override
            public void onNegativeBtnClick() {
                // Negative answer: clears the number and re-enables the field so the user can
                // enter a different one.
                etMobileNumber.setText("");
                etMobileNumber.setEnabled(true);
            }
        });
    }

    private OTPRequestModel createOtpRequest(String phoneNo) {
        // Uses the current country's dial code and name, with fixed "PHONE" and "OTP" values and
        // an empty last argument.
        return new OTPRequestModel(phoneNo, countryValidation.getDefaultCCode(), countryValidation.getCountry(), "PHONE", "OTP", "");
    }

    /**
     * Asks the user to confirm a country switch before switching and fetching
     * the new country's menu.
     */
    public final void confirmCountryChange(final CountrySpecificValidation validation) {
        // A negative answer does nothing, so the picked country is dropped and the field keeps its
        // previous country.
        CartDialogs.showChangeCountryDialog(getContext(), new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                switchCountry(validation);
            }

            @Override
            public void onNegativeBtnClick() {

            }
        });
    }

    /**
     * Performs the live country switch: the new country is applied, locally
     * persisted, and the menu is re-fetched so the UI reflects the change.
     */
    public final void switchCountry(final CountrySpecificValidation validation) {
        showProgressDialog();
        // Each call observes a fresh LiveData tied to the view lifecycle and passes the picked
        // country on to the result handler.
        viewModel.switchCountry(validation.getCountry()).observe(getViewLifecycleOwner(), result -> onSwitchCountryResult(validation, result));
    }

    public final void onSwitchCountryResult(final CountrySpecificValidation validation, UserModel result) {
        hideProgressDialog();
        // The length filter is reset from the stored phnLength whether or not the switch
        // succeeded.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PrefManager.getInstance().getPhnLength())});
        if (result != null) {
            saveCountryAndRefresh(validation);
        } else {
            showShortToast(getString(R.string.txt_something_went_wrong));
        }
    }

    private void saveCountryAndRefresh(CountrySpecificValidation validation) {
        // Stores the country name, and stores getCountryAr as the country id. It then signals the
        // change and observes the menu re-fetch.
        SessionManager.getInstance().getPrefs().saveCountryName(validation.getCountry());
        SessionManager.getInstance().getPrefs().saveCountryId(validation.getCountryAr());
        viewModel.onCountryChanged();
        viewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(), this::onMenuConfigChanged);
    }

    private void onMenuConfigChanged(MenuConfigModel menuConfigModel) {
        // The menu payload is not read. Any emission clears the number and notifies the host.
        resetNumberInput();
    }

    public final void onValidationError(ValidationError validationError) {
        hideProgressDialog();
        tlMobileNumber.setError(viewModel.getValidationMessage(validationError));
    }

    /**
     * Notifies the host once the OTP result carries an OTP id.
     */
    public final void onOtpEvent(Event<Result<OtpResponseData>> event) {
        hideProgressDialog();
        Result<OtpResponseData> value = event.getData();
        if (value.getData() != null && !ProductTextUtils.isBlank(value.getData().getOtpid())) {
            // Makes the field non-focusable by key navigation but still focusable by touch before
            // handing off to the host.
            etMobileNumber.setFocusable(false);
            etMobileNumber.setFocusableInTouchMode(true);
            // Unlike the result observer, this path reports isResend true and always uses the
            // "SWITCH_PROFILE" header.
            host.onOtpRequested(etMobileNumber.getText().toString().trim(), countryValidation.getDefaultCCode(), countryValidation.getCountry(), true, true, !profileMode, "SWITCH_PROFILE", true, value.getData().getOtpid());
        }
    }

    private void resetNumberInput() {
        SessionManager.getInstance().getPrefManager().getBaseUrl();
        // Resets the view-model's phone state and clears the field before telling the host.
        viewModel.resetPhoneState(false);
        etMobileNumber.setText("");
        host.onNumberReset();
    }

    private void styleButtonDisabled() {
        // Disabled look, with resources resolved through the locale-aware wrapper for the
        // application context. The styling methods below change only appearance, not the enabled
        // state.
        btSelect.setBackgroundDrawable(AppResources.localeResources.forContext(App.getContext()).getDrawable(R.drawable.select_background));
        btSelect.setTextColor(AppResources.localeResources.forContext(App.getContext()).getColor(R.color.login_select_text_color));
    }

    private void styleButtonEnabled() {
        btSelect.setBackgroundDrawable(AppResources.localeResources.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btSelect.setTextColor(AppResources.localeResources.forContext(App.getContext()).getColor(R.color.white));
    }

    /**
     * Host callbacks for a completed number submission or back-navigation.
     */
    public interface AddNumberHost {
        /**
         * Arguments are passed in this order: number, dial code, country name, resend flag,
         * live-change flag, login flag, header value, new-user flag and OTP id.
         */
        void onOtpRequested(String phoneNo, String countryCode, String countryName, boolean isResend, boolean isLiveChange, boolean isLogin, String headerValue, boolean isNewUser, String otpId);

        /**
         * Called after a country switch has refreshed the menu and cleared the field.
         */
        void onNumberReset();

        void onBackClicked();
    }
}
