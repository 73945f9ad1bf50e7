/*
 * Collects a name, email and mobile number to create or edit a profile, validates the fields as
 * the user types, and submits them through ProfileViewModel. Text watchers, editor actions and
 * clicks call into ProfileViewModel and OnboardingViewModel. The results come back through
 * LiveData observers, which set field errors, restyle the save button and navigate through
 * HostCallbacks. Saving first goes through checkConsentThen, which shows a terms sheet unless the
 * terms checkbox is already ticked. A country change goes through a picker, then either straight
 * to a local update or through a server switch (after a confirm dialog when a cart is present). It
 * then resets stored data and reloads the menu config before the host may be told to move on.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.marketing_consent.MarketingConsent;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.ApiRepository;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.AuthViewModel;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.OnboardingRepository;
import t.tc.mtm.slky.cegcp.dialogs.OnboardingViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProfileViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class CreateProfileFragment extends BaseFragment {
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.bt_login)
    AppCompatButton btLogin;
    @BindView(R.id.checkbox_tmc)
    AppCompatCheckBox checkboxTmc;
    @BindView(R.id.tv_checkbox_tmc)
    AppCompatTextView tvCheckboxTmc;
    @BindView(R.id.local_mobile_txt)
    AppCompatTextView localMobileText;

    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.tv_detail)
    protected AppCompatTextView tvDetail;
    @BindView(R.id.tv_or)
    protected AppCompatTextView tvOr;
    @BindView(R.id.iv_flag)
    protected AppCompatImageView ivFlag;
    @BindView(R.id.iv_drop_down)
    protected AppCompatImageView ivDropDown;
    @BindView(R.id.tv_country_code)
    protected AppCompatTextView tvCountryCode;
    @BindView(R.id.tv_fill_details)
    protected AppCompatTextView tvFillDetails;
    @BindView(R.id.tv_title)
    protected AppCompatTextView tvTitle;
    @BindView(R.id.bt_save)
    protected AppCompatButton btSave;
    /**
     * Despite its name, tvSave is the guest save button; it is shown in place of btSave only in
     * edit mode when no user id is stored.
     */
    @BindView(R.id.bt_save_guest)
    protected AppCompatButton tvSave;
    @BindView(R.id.et_mobile_number)
    protected TextInputEditText etMobileNumber;
    @BindView(R.id.et_email)
    protected TextInputEditText etEmail;
    @BindView(R.id.et_name)
    protected TextInputEditText etName;
    @BindView(R.id.tv_log_me_in)
    protected AppCompatTextView tvLogMeIn;
    @BindView(R.id.cb)
    protected AppCompatCheckBox cb;
    @BindView(R.id.tl_email)
    protected TextInputLayout tlEmail;
    @BindView(R.id.tl_mobile_number)
    protected TextInputLayout tlMobileNumber;
    @BindView(R.id.tl_name)
    protected TextInputLayout tlName;
    /**
     * The checked state of this marketing consent checkbox goes into submitProfile and into the
     * consent sheet. Its visibility is decided by setupConsentCheckbox.
     */
    @BindView(R.id.check_user_consent)
    AppCompatCheckBox userConsentCheckbox;

    @BindView(R.id.ll_login)
    protected ConstraintLayout loginView;

    /**
     * Set in onAttach and used for every navigation step, so it is non-null whenever a click or
     * observer can fire.
     */
    public CreateProfileFragment.HostCallbacks host;
    /**
     * Assigned only by bindUser, and only for a model that has a number or an email; the
     * editor-action handlers read its verified flags and treat null as unverified.
     */
    public UserModel user;
    public Unbinder unbinder;

    /**
     * profileVia is passed unchanged to submitProfile, the OTP request and the OTP screen.
     */
    public String profileVia;
    /**
     * Starts from the arguments, but is cleared when the user chooses to verify an existing
     * account from the already-registered dialog.
     */
    public boolean verifyLater;
    /**
     * True only when the arguments contain the isForEdit key, whatever that key's boolean value
     * is.
     */
    public boolean isEditMode;

    public ProfileViewModel profileViewModel;
    public OnboardingViewModel onboardingViewModel;
    /**
     * Holds the argument's boolean value, so it can be false while isEditMode is true.
     */
    public boolean isForEdit;
    /**
     * Holds the caller's simple class name and is compared ignoring case against the
     * CheckOutFragment and ProfileFragment names.
     */
    public String screen;
    public boolean fromCheckout;
    /**
     * Filled from the repository's cart LiveData and null until its first emission; a non-empty
     * list triggers the confirm dialog and cart invalidation when the country changes.
     */
    public List<CartTable> cartItems;

    /**
     * This factory never puts the isForEdit key, so a fragment built here stays out of edit mode
     * unless the caller adds that key to the arguments afterwards.
     */
    public static CreateProfileFragment newInstance(String profileVia, boolean verifyLater, String screen) {
        Bundle args = new Bundle();
        args.putString("PROFILE_VIA", profileVia);
        args.putBoolean("VERIFY_LATER", verifyLater);
        args.putString("screen", screen);
        CreateProfileFragment fragment = new CreateProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throwing here makes hosting by a HostCallbacks implementer a hard precondition, which
        // lets later code call host without null checks.
        if (context instanceof CreateProfileFragment.HostCallbacks) {
            host = (CreateProfileFragment.HostCallbacks) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only if present, so a missing key leaves the field at its default of
        // null or false.
        if (getArguments() != null) {
            if (getArguments().containsKey("PROFILE_VIA")) {
                profileVia = getArguments().getString("PROFILE_VIA");
            }
            if (getArguments().containsKey("VERIFY_LATER")) {
                verifyLater = getArguments().getBoolean("VERIFY_LATER");
            }
            if (getArguments().containsKey("screen")) {
                screen = getArguments().getString("screen");
            }
            // The match ignores case, so a screen value of "checkoutfragment" also sets
            // fromCheckout.
            if (!TextUtils.isEmpty(this.screen) && this.screen.equalsIgnoreCase
                    (CheckOutFragment.class.getSimpleName())) {
                fromCheckout = true;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_profile, container, false);

        // Binding must come before any view field is used below; the returned Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);


        // Default layout is the plain form with the regular save button; the login row, the "or"
        // text, the fill-details text and the guest button are hidden.
        loginView.setVisibility(View.GONE);
        tvOr.setVisibility(View.GONE);
        tvFillDetails.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        btSave.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.GONE);
        // Edit mode swaps the header and button texts, and then chooses the layout by whether a
        // user id is stored.
        if (getArguments() != null && getArguments().containsKey("isForEdit")) {
            isForEdit = getArguments().getBoolean("isForEdit");
            tvDetail.setText(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.fill_your_details));
            tvTitle.setText(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.fill_your_details));
            btSave.setText(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.submit));
            isEditMode = true;

            // With a stored user id the default form stays. Without one, the login row and guest
            // save button appear and the regular save button is hidden.
            if (!TextUtils.isEmpty(SessionManager.getInstance().getPrefManager().getUserId())) {
                loginView.setVisibility(View.GONE);
                tvOr.setVisibility(View.GONE);
                tvFillDetails.setVisibility(View.GONE);
                tvDetail.setVisibility(View.VISIBLE);
                btSave.setVisibility(View.VISIBLE);
                tvSave.setVisibility(View.GONE);
            } else {
                loginView.setVisibility(View.VISIBLE);
                tvOr.setVisibility(View.VISIBLE);
                tvFillDetails.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.GONE);
                btSave.setVisibility(View.GONE);
                tvSave.setVisibility(View.VISIBLE);
            }

        }

        // setupViewModelAndObservers runs bindUser, which calls setText on the inputs before
        // setupTextWatchers attaches listeners, so prefilling does not fire the watchers.
        // updateCountryViews then overwrites the country code that bindUser wrote with the stored
        // one.
        setupViewModelAndObservers();
        updateCountryViews();
        setupTextWatchers();
        // The quoted string and the maximum_name_chars integer resource are handed to
        // AndroidUtils.setNameFilter for the name field.
        AndroidUtils.setNameFilter(etName,
                "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_$%^&*()+=|{}':;',\\[\\]1234567890.<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"",
                getResources().getInteger(R.integer.maximum_name_chars));
        // Copy and paste are turned off on all three inputs, so every character arrives through
        // typing and passes the filters and watchers.
        AndroidUtils.disableCopyPaste(etName);
        AndroidUtils.disableCopyPaste(etEmail);
        AndroidUtils.disableCopyPaste(etMobileNumber);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields no longer refer to the view, so observers must not
        // outlive the view; they are registered with the view lifecycle owner.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_save, com.pelrolia.sdk.R.id.iv_back, R.id.iv_flag, R.id.tv_country_code, R.id.iv_drop_down, R.id.bt_login, R.id.bt_save_guest})
    public void onViewClicked(View view) {
        // The regular save button goes through the consent check, while the guest save button
        // submits directly without it.
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                host.onBackClicked();
                break;
            case R.id.bt_save:
                checkConsentThen(this::saveProfile);
                break;

            case R.id.iv_flag:
            case R.id.iv_drop_down:
            case R.id.tv_country_code:
                // The flag, the drop-down arrow and the country code all log the same event and
                // open the same picker.
                onboardingViewModel.changeClickedFirebaseEvent
                        ("ChangeCountryDialogOnCreateProfile", "");
                showCountryPicker();
                break;
            case R.id.bt_login:
                host.openLogin(isEditMode);
                break;

            case R.id.bt_save_guest:
                // The progress dialog shown here is hidden by whichever observer answers:
                // onUserResult, onSaveStateChanged or one of the failure handlers.
                showProgressDialog();
                tvSave.setClickable(false);
                profileViewModel.submitProfile(etMobileNumber.getText().toString().trim(),
                        etEmail.getText().toString().trim(), etName.getText().toString().trim(),
                        cb.isChecked(), isForEdit, isEditMode, profileVia,userConsentCheckbox.isChecked());
                tvSave.setClickable(true);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both setups need onboardingViewModel, which setupViewModelAndObservers assigned during
        // onCreateView.
        setupTermsText();
        setupConsentCheckbox();
    }


    /**
     * Only the background and text color change; the button is not disabled, so a tap still
     * reaches checkConsentThen and submitProfile.
     */
    public void setSaveButtonDisabled() {
        btSave.setBackgroundDrawable(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.select_background));
        btSave.setTextColor(ResourceProvider.wrapper.forContext(App.getContext()).getColor(R.color.login_select_text_color));
    }

    public void setSaveButtonEnabled() {
        btSave.setBackgroundDrawable(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btSave.setTextColor(ResourceProvider.wrapper.forContext(App.getContext()).getColor(R.color.white));
    }

    /**
     * Each call builds new repositories that serve as the ViewModelProvider factories.
     * onboardingViewModel is scoped to the activity and shared beyond this fragment, while
     * profileViewModel is scoped to this fragment.
     */
    public void setupViewModelAndObservers() {
        ApiRepository apiRepository = new ApiRepository(new AuthViewModel(SessionManager.getInstance()));
        OnboardingRepository onboardingRepository = new OnboardingRepository(new AuthViewModel(SessionManager.getInstance()));
        onboardingViewModel = new ViewModelProvider(getActivity(), apiRepository).get(OnboardingViewModel.class);
        onboardingViewModel.captureCurrentScreen
                (this.getActivity(), CreateProfileFragment.class.getSimpleName());
        onboardingViewModel.
                fireScreenViewCustomEvent(CreateProfileFragment.class.getSimpleName());
        profileViewModel = new ViewModelProvider(this, onboardingRepository).
                get(ProfileViewModel.class);

        // bindUser calls profileViewModel.validateAll, so profileViewModel has to exist by this
        // point. It is called twice: first with the onboarding user and then with the profile
        // user. The second call replaces the fields only when that model has a number or email.
        bindUser(onboardingViewModel.getUser());

        // Observers use the view lifecycle owner, so they are dropped on onDestroyView and
        // registered afresh when the view is recreated.
        profileViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::showFailureMessage);
        profileViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailureEvent);
        onboardingViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailure);
        onboardingViewModel.getOtpLiveData().observe(getViewLifecycleOwner(), this::onOtpEvent);
        profileViewModel.getEmailErrorLiveData().observe(getViewLifecycleOwner(), this::onValidationError);
        profileViewModel.getMobileErrorLiveData().observe(getViewLifecycleOwner(), this::onMobileError);
        profileViewModel.getNameErrorLiveData().observe(getViewLifecycleOwner(), this::onNameError);
        profileViewModel.getSaveEnabledLiveData().observe(getViewLifecycleOwner(), this::onSaveStateChanged);
        profileViewModel.getFocusLiveData().observe(getViewLifecycleOwner(), this::onFocusRequested);

        profileViewModel.getResultLiveData().observe(getViewLifecycleOwner(), this::onUserResult);
        bindUser(profileViewModel.getUser());

        // The checkbox and the log-me-in text appear only when editing as an unregistered user.
        if (isEditMode && !profileViewModel.isRegistered()) {
            cb.setVisibility(View.VISIBLE);
            tvLogMeIn.setVisibility(View.VISIBLE);
        }

        // Keeping cartItems current lets onCountrySelected, showCountryPicker and
        // onMenuConfigReady react to a non-empty cart.
        SessionManager.getInstance().getRepository().getCartItems().observe(getViewLifecycleOwner(), this::setCartItems);
    }

    @SuppressLint("SetTextI18n")
    private void updateCountryViews() {
        // The code is upper-cased, and Glide loads the flag URL built from the stored image base
        // URL and flag image.
        tvCountryCode.setText("" + SessionManager.getInstance().getPrefManager().getCountryCode().toUpperCase());
        com.bumptech.glide.Glide.with(ivFlag).load(AppCommonUtils.
                getFlagUrl(SessionManager.getInstance().getPrefManager().getImageBaseUrl(), SessionManager.getInstance().getPrefManager().getFlagImage())).into(ivFlag);
        if (getActivity() != null && etMobileNumber != null) {
            // Setting a new filter array replaces any filters already on the mobile field, and the
            // length limit comes from the stored mobile number length.
            etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PrefManager.getInstance().getMobileNumberLength())});
        }
    }

    /**
     * The "##" markers are stripped first, so the span offsets below are measured on the cleaned
     * text.
     */
    private void setupTermsText() {
        checkboxTmc.setChecked(PrefManager.getInstance().isTermsAccepted());
        String termsText = PrefManager.getInstance().getTermsText().replaceAll("##", "");
        SpannableString ss = new SpannableString(termsText);

        ClickableSpan termsClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The terms link calls host.onConsentCancelled when online and otherwise shows a
                // no-internet toast.
                if (NetworkUtils2.isConnected()) host.onConsentCancelled();
                else showShortToast(getString(R.string.txt_no_internet));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The color is resolved at draw time through requireContext, so drawing needs the
                // fragment to be attached.
                ds.setColor(requireContext().getColor(R.color.c_3a3a3a));
            }
        };
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The privacy link calls host.onConsentSkipped when online and otherwise shows a
                // no-internet toast.
                if (NetworkUtils2.isConnected()) host.onConsentSkipped();
                else showShortToast(getString(R.string.txt_no_internet));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(requireContext().getColor(R.color.c_3a3a3a));
            }
        };

        try {
            // indexOf returns -1 when the word is missing, and setSpan then throws
            // IndexOutOfBoundsException, which is caught below. A span set before the failure
            // stays. For example, if the English "Terms" sits at index 9, the terms span covers 9
            // to 27; if "Privacy" is absent, only that terms span survives.
            int startTerms = termsText.indexOf(onboardingViewModel.isArabic() ? "الشروط" : "Terms");
            int startPrivacy = termsText.indexOf(onboardingViewModel.isArabic() ? "الخصوصية" : "Privacy");
            ss.setSpan(termsClick, startTerms, onboardingViewModel.isArabic() ? startTerms + 15 : startTerms + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(privacyClick, startPrivacy, onboardingViewModel.isArabic() ? startPrivacy + 8 : startPrivacy + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
            AppCommonUtils.logException(e);
        }
        tvCheckboxTmc.setText(ss);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        tvCheckboxTmc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The checkbox is shown only when consent exists and is enabled, its app and sign-up screen
     * entries are present, and the sign-up screen's visible flag is true. Otherwise it is hidden
     * and its checked state is left as it was.
     */
    private void setupConsentCheckbox() {
        MarketingConsent consent = PrefManager.getInstance().getMarketingConsent();

        if (consent != null && consent.getEnabled() && consent.getApp() != null && consent.getApp().getSignUpScreen() != null) {
            userConsentCheckbox.setChecked(PrefManager.getInstance().isMarketingConsentAccepted());
            userConsentCheckbox.setText(consent.getApp().getSignUpScreen().getText().getLocalizeMessage(PrefManager.getInstance().getLanguage()));

            if (consent.getApp().getSignUpScreen().getVisible()) {
                userConsentCheckbox.setVisibility(View.VISIBLE);
            } else {
                userConsentCheckbox.setVisibility(View.GONE);
            }
        } else {
            userConsentCheckbox.setVisibility(View.GONE);
        }
    }

    /**
     * Each watcher clears its own field's error on every change. validateAll runs only while both
     * email and mobile are non-empty; the name may be empty at that point.
     */
    private void setupTextWatchers() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLayoutError(tlName, null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etEmail.getText().toString()) && !TextUtils.isEmpty(etMobileNumber.getText().toString())) {
                    profileViewModel.validateAll(etMobileNumber.getText().toString().trim(),
                            etEmail.getText().toString().trim(), etName.getText().toString().trim());
                }
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLayoutError(tlEmail, null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the other fields, the email is checked on its own after every change,
                // even while the mobile field is empty.
                profileViewModel.validateEmail(etEmail.getText().toString().trim());
                if (!TextUtils.isEmpty(etEmail.getText().toString()) && !TextUtils.isEmpty(etMobileNumber.getText().toString())) {
                    profileViewModel.validateAll(etMobileNumber.getText().toString().trim(),
                            etEmail.getText().toString().trim(), etName.getText().toString().trim());
                }
            }
        });

        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLayoutError(tlMobileNumber, null);
                // Typing hides the local mobile hint text; the hint comes back only when the field
                // is emptied.
                localMobileText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etEmail.getText().toString()) && !TextUtils.isEmpty(etMobileNumber.getText().toString())) {
                    profileViewModel.validateAll(etMobileNumber.getText().toString().trim(),
                            etEmail.getText().toString().trim(), etName.getText().toString().trim());
                }
                // A non-empty number is checked inline by checkValidNumber, independently of the
                // view model's mobile error.
                if (s.length() > 0) {
                    checkValidNumber(s);
                    // Drop a leading zero once the number reaches the full length
                    if (s.toString().length() == PrefManager.getInstance().getMobileNumberLength()) {
                        if (s.toString().charAt(0) == '0') {
                            String phoneNumber = s.toString().substring(1);
                            // setText re-enters this watcher with the shorter text. With a
                            // configured length of 10, "0123456789" becomes "123456789" (9
                            // characters), so the nested pass does not strip again, and the cursor
                            // is moved to the end.
                            etMobileNumber.setText(phoneNumber);
                            etMobileNumber.setSelection(phoneNumber.length());
                        }
                    }
                } else {
                    // An emptied field has its error cleared and the local hint shown again.
                    tlMobileNumber.setError(null);
                    localMobileText.setVisibility(View.VISIBLE);
                }
            }
        });
        etName.setInputType(8337);
        Typeface typeface = ResourceProvider.wrapper.forContext
                (App.getContext()).getFont(R.font.muli_extrabold);
        etName.setTypeface(typeface);
        // All three handlers return false, so the IME's default action still runs after the focus
        // change.
        etName.setOnEditorActionListener(this::onNameEditorAction);
        etEmail.setOnEditorActionListener(this::onEmailEditorAction);
        etMobileNumber.setOnEditorActionListener(this::onMobileEditorAction);


    }

    /**
     * Next on the name goes to the mobile field only when a user is bound and their phone flag is
     * 0; otherwise, including when user is null, it goes to the email field.
     */
    public final boolean onNameEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (user != null && user.getPhnVerified() == 0) {
                etMobileNumber.requestFocus();
            } else {
                etEmail.requestFocus();
            }
        }
        return false;
    }

    /**
     * Email is the last field in this focus chain, so Next only hides the keyboard.
     */
    public final boolean onEmailEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            hideKeyboard();
        }
        return false;
    }

    /**
     * When the bound user's email flag is 1, bindUser has disabled the email field, so Next hides
     * the keyboard instead of moving focus there.
     */
    public final boolean onMobileEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (user != null && user.getEmailVerified() == 1) {
                hideKeyboard();
            } else {
                etEmail.requestFocus();
            }
        }
        return false;
    }

    /**
     * One leading zero is dropped before validation when the text is longer than one character:
     * "05" is checked as "5", while "0" alone is checked as "0". The error message itself comes
     * from onboardingViewModel.
     */
    private void checkValidNumber(CharSequence s) {
        String number = null;
        if (s.length() > 0) {
            if (s.length() > 1) {
                number = s.toString().charAt(0) == '0' ? s.toString().substring(1) : s.toString();
            } else {
                number = s.toString();
            }

            if (!onboardingViewModel.isValidNumber(number)) {
                tlMobileNumber.setError(onboardingViewModel.getNumberError());
            } else {
                tlMobileNumber.setError(null);
            }
        }

    }

    /**
     * The calling code and country come from stored preferences, with the channel fixed to "PHONE"
     * and an empty final argument.
     */
    private OTPRequestModel createOtpRequest(String phoneNumber) {
        return new OTPRequestModel(phoneNumber, PrefManager.getInstance().getCountryCallingCode(), PrefManager.getInstance().getCountry(), "PHONE", this.profileVia, "");
    }

    /**
     * The isAlreadyHandled guard stops a redelivered event from reopening the OTP screen. A
     * response without an otp id hides the progress dialog and does nothing else.
     */
    private void onOtpEvent(@NonNull Event<Result<OtpResponseData>> event) {
        if (event.isAlreadyHandled()) return;
        hideProgressDialog();
        Result<OtpResponseData> otpEvent = event.getData();
        if (otpEvent != null && otpEvent.getData() != null) {
            if (!ProductTextUtils.isNullOrEmpty(otpEvent.getData().getOtpid())) {
                host.openOtpScreen(isEditMode, onboardingViewModel.isFromGuestUser(),
                        onboardingViewModel.isProfile(), onboardingViewModel.isFromPrevious(),
                        otpEvent.getData().getOtpid(), otpEvent.getData().getEmail(),
                        this.verifyLater, this.profileVia);
            }
        }
    }

    /**
     * The error is passed to handleFailure, which this class inherits from BaseFragment.
     */
    private void onFailure(@NonNull Event<FailureResponse> event) {
        if (event == null) return;
        if (event.isAlreadyHandled()) return;
        hideProgressDialog();
        handleFailure(event.getData());
    }

    /**
     * This does nothing while the fragment has no activity or view, or when the layout is null; a
     * null message clears the error.
     */
    public final void setLayoutError(TextInputLayout textInputLayout, String message) {
        if (getActivity() != null && getView() != null && textInputLayout != null) {
            textInputLayout.setError(message);
        }
    }

    /**
     * Only the positive button acts; the negative button leaves the current country unchanged.
     */
    private void confirmCountryChange(CountrySpecificValidation validation) {
        CartDialogs.showChangeCountryDialog(getContext(), new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                switchCountryFlow(validation);
            }
        });
    }

    /**
     * The progress dialog stays up until onCountryChanged runs with the LiveData result, whether
     * that result is a model or null.
     */
    private void switchCountryFlow(CountrySpecificValidation countrySpecificValidation) {
        showProgressDialog();
        onboardingViewModel.switchCountry(countrySpecificValidation.getCountry())
                .observe(getViewLifecycleOwner(), model -> onCountryChanged(countrySpecificValidation, model));
    }

    /**
     * The email error text depends on the validation kind (see getErrorMessage), and focus then
     * moves to the email layout.
     */
    public void onValidationError(@NonNull Event<ValidationError> event) {
        if (event.getData() == null) return;
        tlEmail.setError(getErrorMessage(event.peekContent()));
        tlEmail.requestFocus();
    }

    /**
     * The guarded setter skips the error when the view is gone, but focus is still requested.
     */
    private void onMobileError(@NonNull Event<String> event) {
        setLayoutError(tlMobileNumber, event.getData());
        tlMobileNumber.requestFocus();
    }

    /**
     * The error is set directly and then again through the guarded setter before focus moves to
     * the name layout.
     */
    private void onNameError(@NonNull Event<String> event) {
        tlName.setError(event.getData());
        setLayoutError(tlName, event.getData());
        tlName.requestFocus();
    }

    /**
     * Only an unhandled event carrying true acts. It runs single-field validation on the email,
     * mobile and name fields in that order, then shows the keyboard.
     */
    private void onFocusRequested(@NonNull Event<Boolean> event) {
        if (event == null || event.isAlreadyHandled() || !event.getData()) return;
        onFieldFocused(etEmail);
        onFieldFocused(etMobileNumber);
        onFieldFocused(etName);
        showKeyboard();
    }

    /**
     * The progress dialog is hidden first, and handleSaveResult ignores a null result.
     */
    private void onUserResult(@NonNull Event<Result<UserModel>> event) {
        hideProgressDialog();
        handleSaveResult(event.getData());
    }

    /**
     * This observer gets a bare FailureResponse rather than an Event, so every emission shows its
     * message as a long toast.
     */
    private void showFailureMessage(FailureResponse response) {
        hideProgressDialog();
        showLongToast(response.getMessage());
    }

    /**
     * Only failure code 104 shows a toast; any other code just hides the progress dialog.
     */
    private void onFailureEvent(@NonNull Event<FailureResponse> event) {
        hideProgressDialog();
        if (event.peekContent().getCode() == 104) {
            showShortToast(event.peekContent().getMessage());
        }
    }

    /**
     * A continuation that runs once terms consent is settled, either at once or after the consent
     * sheet is accepted.
     */
    public interface ConsentCallback {
        void onContinue();
    }

    /**
     * When the terms box is already ticked the callback runs immediately. Otherwise the sheet
     * offers communication consent only if the marketing checkbox is visible and unticked.
     */
    public void checkConsentThen(CreateProfileFragment.ConsentCallback callback) {
        if (!checkboxTmc.isChecked()) {
            String consentText = PrefManager.getInstance().getTermsText().replaceAll("##", "");
            boolean shouldShowCommunicationConsent = userConsentCheckbox.getVisibility() == View.VISIBLE && !userConsentCheckbox.isChecked();
            String marketingConsentText = this.userConsentCheckbox.getText().toString();
            app.core.ui.common.widget.dialog.DialogUtils.showTermsConsentSheet(getContext(), marketingConsentText, consentText,
                    onboardingViewModel.isArabic(), shouldShowCommunicationConsent, new CartDialogs.CheckboxListener() {
                        @Override
                        public void onOptionCancelled() {
                            if (host != null) {
                                host.onConsentSkipped();
                            }
                        }

                        @Override
                        public void onCancelled() {
                            if (host != null) {
                                host.onConsentCancelled();
                            }
                        }

                        @Override
                        public void onCheckedChanged2(boolean isAccepted) {
                            // The result is an OR with the current checkbox, so the sheet can add
                            // marketing consent but never remove it. For example, an unticked box
                            // with isAccepted true gives consent true, logged as "Yes".
                            boolean mConsent = userConsentCheckbox.isChecked() || isAccepted;
                            onboardingViewModel.cleverTapMarketingConsentEvent(mConsent, "CreateProfile");
                            AnalyticsEvents2.trackMarketingConsent(marketingConsentText, fromCheckout ?
                                    "LoginViaCart" :
                                    "LoggedIn", mConsent ? "Yes" : "No");
                            userConsentCheckbox.setChecked(mConsent);
                            // The terms box is ticked before continuing, so a later save skips the
                            // sheet.
                            checkboxTmc.setChecked(true);
                            callback.onContinue();
                        }
                    });
        } else {
            callback.onContinue();
        }
    }

    /**
     * Status codes 215 and 216 go to the already-registered path; every other code goes to
     * handleLoginResult with the result's data.
     */
    public void handleSaveResult(Result<UserModel> result) {
        if (result == null) return;
        if (result.getStatusCode() == 215 || result.getStatusCode() == 216) {
            handleAlreadyRegistered(result);
        } else {
            handleLoginResult(result.getData());
        }
    }

    public final void persistUser(UserModel model) {
        onboardingViewModel.saveUser(model);
    }

    /**
     * A null user does nothing and saves nothing. A user verified by either phone or email (flag
     * 1) completes the profile; anyone else goes to the OTP screen with the user's otp id. In both
     * cases the user is saved after navigation.
     */
    public final void handleLoginResult(UserModel user) {
        if (user == null) return;
        if (user.getPhnVerified() == 1 || user.getEmailVerified() == 1) {
            onboardingViewModel.setUserCrashlyticsData();
            host.onProfileCompleted(user, onboardingViewModel.isFromGuestUser());

        } else {
            host.openOtpScreen(isEditMode, onboardingViewModel.isFromGuestUser(),
                    onboardingViewModel.isProfile(), onboardingViewModel.isFromPrevious(), user.getOtpId(), user.getEmail(),
                    this.verifyLater, this.profileVia);
        }
        persistUser(user);
    }

    /**
     * Only 215 and 216 reach this method. 216 shows the server message, re-enables the email field
     * and removes its icon. 215 opens the account-exists dialog for the current calling code and
     * number.
     */
    public void handleAlreadyRegistered(Result<UserModel> result) {
        if (result.getStatusCode() == 216) {
            showShortToast(result.getMsg());
            etEmail.setEnabled(true);
            etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            CartDialogs.showAccountExistsDialog(getContext(), PrefManager.getInstance().getCountryCallingCode(),
                    etMobileNumber.getText().toString(), new CartDialogs.ConfirmListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            // Declining clears the number and unlocks the mobile field and the
                            // country controls that bindUser may have locked.
                            etMobileNumber.setText("");
                            etMobileNumber.setEnabled(true);
                            ivFlag.setClickable(true);
                            tvCountryCode.setClickable(true);
                            ivDropDown.setClickable(true);
                            etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            showProgressDialog();
                            // verifyLater is cleared in both the view model and this fragment
                            // before the OTP request; the response arrives at onOtpEvent.
                            onboardingViewModel.setVerifyLater(false);
                            verifyLater = false;
                            onboardingViewModel.requestOtp(createOtpRequest(etMobileNumber.getText().toString().trim()), "profile");
                        }
                    });
        }
    }

    /**
     * Views other than TextInputEditText are ignored. Otherwise the id picks a single-field
     * validation, and the mobile case also hides the local hint.
     */
    public void onFieldFocused(View view) {
        if (!(view instanceof TextInputEditText)) return;
        switch (view.getId()) {
            case R.id.et_name:
                profileViewModel.validateName(etName.getText().toString().trim());
                break;
            case R.id.et_email:
                profileViewModel.validateEmail(etEmail.getText().toString().trim());
                break;
            case R.id.et_mobile_number:
                localMobileText.setVisibility(View.GONE);
                profileViewModel.validateMobile(etMobileNumber.getText().toString().trim());
                break;
        }
    }

    /**
     * This only runs the field validation of onFieldFocused; no keyboard call is made here.
     */
    public void hideKeyboardOnTouch(View view) {
        onFieldFocused(view);
    }

    /**
     * The navigation contract the hosting activity must fulfil; onAttach refuses any other host.
     */
    public interface HostCallbacks extends BaseHost {
        void openPostLogin(boolean isProfile);

        void onProfileCompleted(UserModel userModel, boolean showMarketingConsent);

        void openOtpScreen(boolean fromProfileUpdate, boolean fromGuestUser, boolean isProfile, boolean fromPrevious, String otpId, String emailId, boolean verifyLater, String provider);

        void onConsentSkipped();

        void onConsentCancelled();

        void openLogin(boolean fromProfileUpdate);

        void onBackClicked();

    }

    /**
     * With a non-empty access token the country is switched on the server, after a confirm dialog
     * only when the cart is non-empty and screen is ProfileFragment or CheckOutFragment. Without a
     * token the country is applied locally with dueToSwitch false.
     */
    public final void onCountrySelected(CountrySpecificValidation countrySpecificValidation) {
        if (PrefManager.getInstance().getAccessToken().length() > 0) {
            if (cartItems != null && cartItems.size() > 0 && (screen.equalsIgnoreCase(ProfileFragment.class.getSimpleName()) || screen.equalsIgnoreCase(CheckOutFragment.class.getSimpleName()))) {
                confirmCountryChange(countrySpecificValidation);
            } else {
                switchCountryFlow(countrySpecificValidation);
            }
        } else {
            applySelectedCountry(countrySpecificValidation, false);
        }
    }

    /**
     * A Boolean is unboxed here. Each emission also hides the progress dialog.
     */
    public final void onSaveStateChanged(Boolean enabled) {
        hideProgressDialog();
        if (enabled) {
            setSaveButtonEnabled();
        } else {
            setSaveButtonDisabled();
        }
    }

    /**
     * The raw List is stored as given and becomes the cart list used by the country logic.
     */
    public final void setCartItems(List cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Countries come from the stored config's country validations; the cart flag passed is true
     * only for a non-empty cart, and the chosen item returns to onCountrySelected.
     */
    private void showCountryPicker() {
        CartDialogs.showCountrySelectionDialog(getActivity(), getString(R.string.select_country), getString(R.string.pickup_des_country_change), getString(R.string.done), SessionManager.getInstance().getRepository().getConfig().getData().getContrySpecificValidation(),
                (cartItems != null && cartItems.size() > 0), true, false, false, false, this::onCountrySelected);
    }

    /**
     * A null model means the switch failed and only a toast is shown; on success, an event records
     * the move from the default country before the country is applied with dueToSwitch true.
     */
    public final void onCountryChanged(CountrySpecificValidation countrySpecificValidation, UserModel userModel) {
        hideProgressDialog();
        if (userModel != null) {
            onboardingViewModel.changeCountryDoneClickedFirebaseEvent
                    (onboardingViewModel.getDefaultCountry(), countrySpecificValidation.getCountry(),
                            "ChangeCountryDialogOnCreateProfile", "Done", false);
            applySelectedCountry(countrySpecificValidation, true);
        } else {
            showShortToast(getString(R.string.txt_something_went_wrong));
        }
    }

    /**
     * The stored country names are written first, and repository and view model country data are
     * reset before the views are refreshed. Clearing the mobile text fires its watcher, which
     * shows the local hint again.
     */
    public final void applySelectedCountry(CountrySpecificValidation countrySpecificValidation, boolean dueToSwitch) {
        SessionManager.getInstance().getPrefManager().setSelectedCountry(countrySpecificValidation.getCountry());
        SessionManager.getInstance().getPrefManager().setSelectedCountryAr(countrySpecificValidation.getCountryAr());
        SessionManager.getInstance().getRepository().resetData();
        onboardingViewModel.clearCountryData();

        updateCountryViews();
        setupConsentCheckbox();
        etMobileNumber.setText("");
        onboardingViewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(),
                model -> onMenuConfigLoaded(dueToSwitch, model));
    }

    /**
     * The loaded model itself is not read; its arrival only triggers onMenuConfigReady.
     */
    public final void onMenuConfigLoaded(boolean dueToSwitch, MenuConfigModel menuConfigModel) {
        onMenuConfigReady(dueToSwitch);
    }

    /**
     * A non-empty cart is marked invalid after any country change. The host is sent to post-login
     * only after a server switch, when screen is set and the fragment is either in edit mode or
     * was opened from ProfileFragment.
     */
    public final void onMenuConfigReady(boolean dueToSwitch) {
        if (cartItems != null && cartItems.size() > 0) {
            onboardingViewModel.setCartValid(false);
        }
        if (screen != null && dueToSwitch && (isEditMode || screen.equalsIgnoreCase(ProfileFragment.class.getSimpleName()))) {
            onboardingViewModel.setCountryChanged(true);
            host.openPostLogin(screen.equalsIgnoreCase
                    (ProfileFragment.class.getSimpleName()));
        }
    }

    /**
     * EMPTY_DATA maps to the stored empty-email message, and every other validation error maps to
     * the invalid-email message.
     */
    public String getErrorMessage(ValidationError error) {
        if (error == ValidationError.EMPTY_DATA) {
            return PrefManager.getInstance().getEmptyEmailMessage();
        }
        return PrefManager.getInstance().getInvalidEmailMessage();
    }

    /**
     * The profile is marked as submitted right after the request is dispatched, before any result
     * arrives.
     */
    public final void saveProfile() {
        showProgressDialog();
        btSave.setClickable(false);
        profileViewModel.submitProfile(etMobileNumber.getText().toString().trim(),
                etEmail.getText().toString().trim(), etName.getText().toString().trim(),
                cb.isChecked(), isForEdit, isEditMode, profileVia, userConsentCheckbox.isChecked());
        btSave.setClickable(true);
        PrefManager.getInstance().setProfileSubmitted(true);
    }

    /**
     * The guard tests getNumber and getEmail, while the mobile field itself is filled from
     * getPhnNo.
     */
    public void bindUser(UserModel userModel) {
        if (userModel == null || (TextUtils.isEmpty(userModel.getNumber()) &&
                TextUtils.isEmpty(userModel.getEmail()))) {
            return;
        }
        this.user = userModel;
        etEmail.setText(userModel.getEmail());
        etName.setText(userModel.getName());
        etMobileNumber.setText(userModel.getPhnNo());
        // A null or empty code falls back to the stored country code.
        tvCountryCode.setText(userModel.getcCode() == null ||
                userModel.getcCode().length() == 0 ? PrefManager.getInstance()
                .getCountryCode() : userModel.getcCode());
        // A verified phone locks the mobile field and all three country controls and shows a green
        // check icon.
        if (userModel.getPhnVerified() == 1) {
            ivFlag.setClickable(false);
            tvCountryCode.setClickable(false);
            etMobileNumber.setEnabled(false);
                ivDropDown.setClickable(false);
                etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
        }

        // A verified email is locked only when it is non-empty.
        if (!TextUtils.isEmpty(userModel.getEmail()) && userModel.getEmailVerified() == 1) {
            etEmail.setText(userModel.getEmail());
            etEmail.setEnabled(false);
            etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
        }
        // When editing with the contact-editable flag at 0, both contact fields and the country
        // controls are locked whatever their verification state, and check icons appear only for
        // verified values.
        if (isForEdit && PrefManager.getInstance().getContactEditable() == 0){
            ivFlag.setClickable(false);
            tvCountryCode.setClickable(false);
            ivDropDown.setClickable(false);
            etEmail.setEnabled(false);
            etMobileNumber.setEnabled(false);

            if (user != null && user.getPhnVerified() == 1) {
                etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
            }

            if (user != null && user.getEmailVerified() == 1) {
                etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
            }
        }
        // Validating the prefilled values sets the save button style and field errors without any
        // typing; this call is why profileViewModel must exist before bindUser runs.
        profileViewModel.validateAll(userModel.getPhnNo(), userModel.getEmail(),
                userModel.getName());
    }
}
