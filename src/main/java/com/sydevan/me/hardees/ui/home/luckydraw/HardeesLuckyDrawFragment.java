/*
 * Runs a lucky-draw entry form where the user gives a name, email, mobile number and invoice id,
 * accepts the terms, and submits. onViewCreated wires the view models, observers and text
 * watchers, and each watcher reruns checkForSubmitButton, so the submit button is enabled only
 * while every field passes its rule. When submit is pressed, a logged-in user's form is posted at
 * once through hitPostForm. A guest first gets an OTP through the onboarding view model, and its
 * result observer hands the field values to the host activity for verification. Login state comes
 * from the home view model's loyalty flag and the stored profile, and it also decides which fields
 * can be edited.
 */
package com.sydevan.me.hardees.ui.home.luckydraw;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.util.AppCommonUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.luckydraw.LuckyDrawPostRequest;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;
import java.util.regex.Pattern;

import t.tc.mtm.slky.cegcp.dialogs.AccountViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.ApiRepository;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.AuthViewModel;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import com.bumptech.glide.request.RequestOptions;
import t.tc.mtm.slky.cegcp.dialogs.MobileNumberItem;
import t.tc.mtm.slky.cegcp.dialogs.OnboardingViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;

/**
 * Fragment that owns the form views through ButterKnife bindings, which are valid only between
 * onCreateView and onDestroyView. It also listens for touches so that tapping the mobile field can
 * open the phone-number hint picker.
 */
public class HardeesLuckyDrawFragment extends BaseFragment implements View.OnTouchListener {

    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.top_banner)
    ImageView topBanner;
    @BindView(R.id.iv_checked)
    ImageView ivChecked;
    @BindView(R.id.tv_content_terms)
    TextView tvContentTerms;
    @BindView(R.id.et_invoice_id)
    EditText etInvoiceId;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.country_code)
    TextView countryCode;
    @BindView(R.id.et_full_name)
    TextInputEditText etFullName;
    @BindView(R.id.et_mobile_number)
    TextInputEditText etMobileNumber;
    @BindView(R.id.et_email)
    TextInputEditText etEmail;
    @BindView(R.id.til_full_name)
    TextInputLayout tilFullName;
    @BindView(R.id.til_email)
    TextInputLayout tilEmail;
    @BindView(R.id.til_mobile_num)
    TextInputLayout tilMobileNum;
    @BindView(R.id.til_invoice_id)
    TextInputLayout tilInvoiceId;


    private static final String PAGE = "page";
    private int page;
    private PrefManager prefManager;
    private LuckyDrawViewModel viewModel;
    private HomeViewModel homeViewModel;
    private OnboardingViewModel onBordingViewModel;
    private AddressSelectionViewModel locationViewModel;
    private Unbinder mUnbinder;
    protected Handler mHandler;
    protected Runnable runnable;
    /**
     * Terms-accepted flag, flipped only by taps on the terms layout in onViewClicked and required
     * by checkForSubmitButton.
     */
    private boolean isChecked;
    /**
     * Once true, taps on the mobile field no longer open the hint picker. isUserLoggedIn,
     * onActivityResult and setMobileNumberInEditText set it, and nothing in this class sets it
     * back to false.
     */
    private boolean isNumberPopupDisable = false;

    /**
     * Compiled again from regex on every validateLuckeyDrawCode call, so both fields only hold the
     * result of the latest check.
     */
    private Pattern sPattern;
    private String regex = "";

    private boolean isLoginUser;

    /**
     * Entry point for the submit button. It branches on isLoginUser, which the loyalty-flag
     * observer and setUserProfileData keep up to date. The guest branch shows a progress dialog,
     * which the OTP result, validation-error and failure observers hide. The analytics event
     * records an attempt whichever branch runs.
     */
    public void postLuckyDrawForm() {
        if (isLoginUser) {
            hitPostForm();
        } else {
            showProgressDialog();
            // Clears the phone-verified state before a new OTP request, so the number is treated
            // as unverified until this OTP round finishes.
            onBordingViewModel.setPhoneVerified(false);
            onBordingViewModel.
                    requestOtpForPhone(getOtpRequest(etMobileNumber.getText().toString().trim(), etEmail.getText().toString().trim()), "login");
        }



        //analytitcs
        AnalyticsLogger2.trackUserTypeScreen("Lucky Draw", (isLoginUser ? "Registered" : "Guest"), "lucky_draw_form_attempt");
    }

    /**
     * Public overload that sets the login state, and with it which fields are editable, and then
     * posts straight away without the OTP branch.
     */
    public void postLuckyDrawForm(boolean isLoginUser) {
        isUserLoggedIn(isLoginUser);
        hitPostForm();
    }

    /**
     * Recomputes the submit button's enabled state from every rule. All four fields must be
     * non-blank, the terms accepted, the email valid, the name valid and the invoice id matching
     * the draw regex. The mobile number must also match the start regex and be exactly the
     * configured length. Because the length filter caps input at that length, the length test
     * means the field is full. Unlike checkValidNumber, the regex here sees the number with any
     * leading zero kept.
     */
    private void checkForSubmitButton() {
        if (!ProductTextUtils.isBlank(etFullName.getText().toString().trim()) &&
                !ProductTextUtils.isBlank(etEmail.getText().toString().trim()) &&
                !ProductTextUtils.isBlank(etMobileNumber.getText().toString().trim()) &&
                !ProductTextUtils.isBlank(etInvoiceId.getText().toString().trim()) &&
                isChecked && emailValid() &&
                AppCommonUtils.matchesPattern(etMobileNumber.getText().toString().trim(), prefManager.getNumStartRegex()) &&
                etMobileNumber.getText().length() == prefManager.getPhnLength() && isNameValid(etFullName.getText().toString().trim()) &&
                validateLuckeyDrawCode()
        ) {
            btnSubmit.setEnabled(true);
        } else
            btnSubmit.setEnabled(false);

    }

    /**
     * Creates the fragment without an arguments bundle, so it reads nothing from arguments.
     */
    public static HardeesLuckyDrawFragment getInstance() {
        HardeesLuckyDrawFragment fragment = new HardeesLuckyDrawFragment();
        return fragment;
    }

    /**
     * Builds the OTP request from the trimmed phone and email, plus the stored calling code and
     * ISO country code, with "PHONE" and "OTP" as the two fixed type values.
     */
    private OTPRequestModel getOtpRequest(String phoneNumber, String email) {
       return new OTPRequestModel(phoneNumber, email, PrefManager.getInstance().getCountryCallingCode(),
                PrefManager.getInstance().getCountryCodeIso(), "PHONE", "OTP");
    }

    /**
     * Copies the trimmed field values, the draw type and the calling code into a request and
     * observes the LiveData that the view model returns. Each call adds a new observer tied to the
     * view lifecycle.
     */
    private void hitPostForm() {
        LuckyDrawPostRequest request = new LuckyDrawPostRequest();
        request.setDrawType(prefManager.getLuckyDrawType());
        request.setcCode(prefManager.getCountryCallingCode());
        request.setName(etFullName.getText().toString().trim());
        request.setEmail(etEmail.getText().toString().trim());
        request.setInvoiceId(etInvoiceId.getText().toString().trim());
        request.setPhnNo(etMobileNumber.getText().toString().trim());
        viewModel.postLuckyDrawForm(request).observe(getViewLifecycleOwner(), apiResponse -> {
            // if is fragment is visible
            if (apiResponse != null && getActivity() != null && getView() != null) {
                if (apiResponse.isSuccessful()) {
                    //analytitcs
                    AnalyticsLogger2.trackUserTypeScreen("Lucky Draw", (isLoginUser ? "Registered" : "Guest"), "lucky_draw_form_success");
                    AnalyticsTracker.trackEventH();
                    // On success, both dialog buttons close the form, and the message comes from
                    // preferences, not from the response.
                    CartDialogs.showLuckyResultDialog(getActivity(), new CartDialogs.ConfirmListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            popCurrentFragment();
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            popCurrentFragment();
                        }
                    }, false, prefManager.getLuckyDrawSuccessMsg(), getString(R.string.explore),
                            getString(R.string.maybe_later), getString(R.string.form_submission_success));
                } else {
                    //analytitcs
                    AnalyticsLogger2.trackUserTypeScreen("Lucky Draw", (isLoginUser ? "Registered" : "Guest"), "lucky_draw_form_failure");
                    // On failure, the dialog's negative button closes the form and its positive
                    // button (retry) empties the invoice id. Emptying that field fires the invoice
                    // watcher, which shows the invalid-id error and disables submit until a new id
                    // is typed. A blank server message falls back to the stored duplicate-invoice
                    // message.
                    CartDialogs.showLuckyResultDialog(getActivity(), new CartDialogs.ConfirmListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            popCurrentFragment();
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            if (etInvoiceId != null)
                                etInvoiceId.setText("");
                        }
                    }, true, TextUtils.isEmpty(apiResponse.getFailureResponse().getMessage()) ? prefManager.getLuckyDrawDuplicateInvoiceId() : apiResponse.getFailureResponse().getMessage(),
                            getString(R.string.retry),
                            getString(R.string.maybe_later), getString(R.string.form_submission_fail));
                }

            }

        });
    }

    /**
     * Must run first in onViewCreated, because loadImage, setCountryCode's neighbours and the
     * watchers all read prefManager, and onActivityResult posts to mHandler.
     */
    private void initialisation() {
        prefManager = PrefManager.getInstance();
        mHandler = new Handler();
    }

    /**
     * Requires at least two characters after the blank check. The name watcher passes untrimmed
     * text while checkForSubmitButton passes trimmed text. For example, "a " passes here from the
     * watcher (length 2) but fails in checkForSubmitButton as "a".
     */
    private boolean isNameValid(String name) {
        return !ProductTextUtils.isBlank(name)
                && name.length() >= 2;
    }

    /**
     * Appends the given path to the stored home image base URL and loads it with Glide, bound to
     * this fragment's lifecycle. The placeholder shows while loading and also on error.
     */
    private void loadImage(String url, ImageView topBanner) {
        String img_url = prefManager.getCurrentHomeImageUrl() + url;

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.placeholder_home_slider)
                .error(R.drawable.placeholder_home_slider);

        Glide.with(this)
                .load(img_url)
                .apply(options)
                .into(topBanner);

    }

    /**
     * Leaves the form through the host activity's back handling. It does nothing if the fragment
     * is already detached.
     */
    private void popCurrentFragment() {
        if (getActivity() != null)
        ((HardeesHomeActivity)getActivity()).goBack();
    }

    /**
     * Opens the Credentials hint picker for phone numbers through the activity. It uses request
     * code 1005, the same code onActivityResult checks for.
     */
    private void requestHint() throws IntentSender.SendIntentException {

        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true).build();

        PendingIntent intent = Credentials.getClient(getActivity())
                .getHintPickerIntent(hintRequest);
        getActivity().startIntentSenderForResult(intent.getIntentSender(), 1005, null, 0, 0, 0);
    }

    /**
     * Shows the stored calling code, upper-cased, in the prefix view, and keeps the layout's text
     * when it is blank.
     */
    private void setCountryCode() {
        String countryCodeIso = SessionManager.getInstance().getPreferences().getCountryCallingCode().toUpperCase();
        if (!ProductTextUtils.isBlank(countryCodeIso)) {
            countryCode.setText(countryCodeIso);
        }
    }

    /**
     * Replaces the input hints with labels from preferences. Arabic labels are used when the
     * country key equals "Ar" in any case, and English labels otherwise. Each hint changes only
     * when its label object exists and its text is non-blank, so missing labels keep the layout's
     * hints.
     */
    private void setLevelsOrHintsFromServer() {
        if (prefManager.getLuckyDrawLabel() != null) {
            if (prefManager.getCountryKey().equalsIgnoreCase("Ar")) {
                if (prefManager.getLuckyDrawLabel().getName() != null &&
                        !ProductTextUtils.isBlank(prefManager.getLuckyDrawLabel().getName().getAr())) {
                    tilFullName.setHint(prefManager.getLuckyDrawLabel().getName().getAr());
                }
                if (prefManager.getLuckyDrawLabel().getEmail() != null &&
                        !ProductTextUtils.isBlank(prefManager.getLuckyDrawLabel().getEmail().getAr())) {
                    tilEmail.setHint(prefManager.getLuckyDrawLabel().getEmail().getAr());
                }
                if (prefManager.getLuckyDrawLabel().getPhone() != null &&
                        !ProductTextUtils.isBlank(prefManager.getLuckyDrawLabel().getPhone().getAr())) {
                    tilMobileNum.setHint(prefManager.getLuckyDrawLabel().getPhone().getAr());
                }
                if (prefManager.getLuckyDrawLabel().getInvoiceId() != null &&
                        !ProductTextUtils.isBlank(prefManager.getLuckyDrawLabel().getInvoiceId().getAr())) {
                    tilInvoiceId.setHint(prefManager.getLuckyDrawLabel().getInvoiceId().getAr());
                }
            } else {

                if (prefManager.getLuckyDrawLabel().getName() != null &&
                        !ProductTextUtils.isBlank(prefManager.getLuckyDrawLabel().getName().getEn())) {
                    tilFullName.setHint(prefManager.getLuckyDrawLabel().getName().getEn());
                }
                if (prefManager.getLuckyDrawLabel().getEmail() != null &&
                        !ProductTextUtils.isBlank(prefManager.getLuckyDrawLabel().getEmail().getEn())) {
                    tilEmail.setHint(prefManager.getLuckyDrawLabel().getEmail().getEn());
                }
                if (prefManager.getLuckyDrawLabel().getPhone() != null &&
                        !ProductTextUtils.isBlank(prefManager.getLuckyDrawLabel().getPhone().getEn())) {
                    tilMobileNum.setHint(prefManager.getLuckyDrawLabel().getPhone().getEn());
                }
                if (prefManager.getLuckyDrawLabel().getInvoiceId() != null &&
                        !ProductTextUtils.isBlank(prefManager.getLuckyDrawLabel().getInvoiceId().getEn())) {
                    tilInvoiceId.setHint(prefManager.getLuckyDrawLabel().getInvoiceId().getEn());
                }
            }

        }
    }

    /**
     * Creates the fragment-scoped lucky-draw view model and the activity-scoped home and
     * onboarding view models, registers every observer, and builds the clickable terms text. The
     * observers are bound to getViewLifecycleOwner, so this must run after the view exists, which
     * is why it is called from onViewCreated.
     */
    private void setupViewModelAndObservers() {
        //lucky Draw View Model
        viewModel = new ViewModelProvider(this, new LuckyDrawFactory(new LuckyDrawRepo(SessionManager.getInstance()))).get(LuckyDrawViewModel.class);
        //home view model
        homeViewModel = new ViewModelProvider(getActivity(), new AccountViewModelFactory(new HomeViewModel2(SessionManager.getInstance()))).get(HomeViewModel.class);

        // Starts the banner with the bare base URL and placeholder. The home widget observer below
        // replaces it once a media URL arrives.
        loadImage("", topBanner);
        //Onboarding view model
        onBordingViewModel = new ViewModelProvider(getActivity(), new ApiRepository(new AuthViewModel(SessionManager.getInstance()))).get(OnboardingViewModel.class);
        onBordingViewModel.getSendOtpResultLiveData().observe(getViewLifecycleOwner(),
                resultEvent -> {
                    // The onboarding view model is activity-scoped, so an OTP result left over
                    // from an earlier screen could replay. The handled check skips any event that
                    // was already consumed.
                    if (!resultEvent.isAlreadyHandled()) {
                        hideProgressDialog();
                        Result result = resultEvent.getData();
                        if (result != null) {
                            // A non-blank OTP id means the code was sent. The activity then opens
                            // verification with the raw field values and the OTP id, and the other
                            // flags are passed through unchanged.
                            if (result.getData() != null && !ProductTextUtils.isBlank(((OtpResponseData) result.getData()).getOtpid())) {
                              ((HardeesHomeActivity)getActivity()).openOtpVerificationForLuckyDraw(etMobileNumber.getText().toString(), prefManager.getCountryCallingCode(),
                                      prefManager.getCountryName(), false, false, false, "OTP",
                                      false, ((OtpResponseData) result.getData()).getOtpid(), true,
                                      etEmail.getText().toString(), etInvoiceId.getText().toString(), etFullName.getText().toString());
                            } else {
                                showShortToast(result.getMsg());
                            }
                        }

                    }


                });
        // Shows the view model's phone validation message under the mobile field and closes the
        // progress dialog opened by postLuckyDrawForm.
        onBordingViewModel.getValidationErrorLiveData().observe(getViewLifecycleOwner(), validationErrorEvent -> {
            hideProgressDialog();
            tilMobileNum.setError(onBordingViewModel.getPhoneErrorMessage(getActivity(), validationErrorEvent));
        });
        //fetch user loggedin status
        homeViewModel.getLoyaltyFlag().observe(getViewLifecycleOwner(), isLoginUser -> {
            // Each flag value sets isLoginUser and the editable state of the fields.
            // setUserProfileData can later set isLoginUser to false again.
            isUserLoggedIn(isLoginUser);
        });
        // Home loads the flag only after a sign-in it hosted; a session restored at start has not loaded it yet.
        homeViewModel.loadLoyaltyFlag();
        // Fills the fields from the stored profile whenever the user LiveData emits.
        homeViewModel.getUserLive().observe(getViewLifecycleOwner(), userModelEvent -> {
            setUserProfileData(userModelEvent);
        });

        viewModel.getPostLuckyDrawSuccess().observe(getViewLifecycleOwner(), new EventObserver<String>() {
            @Override
            public void onChanged(String s) {

            }
        });
        // Asks for the "OTHERS" widget media. The first item's URL becomes the banner path when
        // present and non-blank, and otherwise the banner falls back to the base URL with the
        // placeholder.
        viewModel.getLocationHomeWidget("OTHERS").observe(getViewLifecycleOwner(), new EventObserver<Event<List<Medium>>>() {
            @Override
            public void onChanged(Event<List<Medium>> listEvent) {

                if (listEvent != null && !listEvent.isAlreadyHandled()) {
                    if (listEvent.getData() != null && !listEvent.getData().isEmpty() && listEvent.getData().get(0) != null &&
                            !ProductTextUtils.isBlank(listEvent.getData().get(0).getMediaUrl())
                    ) {

                        loadImage(listEvent.getData().get(0).getMediaUrl(), topBanner);
                    } else {

                        loadImage("", topBanner);
                    }

                }

            }
        });

        try {
            String fullText = getString(R.string.i_agree_with_terms_condition);
            String key = getString(R.string.terms_condition_lucky);
            // If the key text is not inside fullText, indexOf returns -1 and setSpan throws. The
            // surrounding catch then leaves tvContentTerms with its layout text.
            int pImageIndex = fullText.indexOf(key);
            int pImageEndIndex = pImageIndex + key.length();
            ClickableSpan clickProvacyPolicy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        if (getActivity() != null) {
                            ((HardeesHomeActivity) getActivity()).openTermsPage(0, true);
                        }
                    } catch (Exception e) {

                    }
                }
            };

            SpannableString spanString = new SpannableString(fullText);
            spanString.setSpan(clickProvacyPolicy, pImageIndex, pImageEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.BLUE), pImageIndex, pImageEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvContentTerms.setText(spanString);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            tvContentTerms.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
        }
        // Codes 100 and 103 show the server message as a toast. Every other failure goes to the
        // shared handleFailure.
        onBordingViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), failureResponseEvent -> {
            if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
                hideProgressDialog();
                if (100 == failureResponseEvent.peekContent().getCode() || 103 == failureResponseEvent.peekContent().getCode()) {
                    showShortToast(failureResponseEvent.getData().getMessage());
                } else {
                    handleFailure(failureResponseEvent.getData());
                }
            }
        });

    }

    /**
     * Caps the mobile field at the configured length and adds a watcher to each input. Every
     * watcher that validates ends by calling checkForSubmitButton, so the button tracks each edit.
     */
    private void checkForTextChange() {
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(prefManager.getPhnLength())});
        etFullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An invalid name shows the error with an alert icon and pulls focus back to the
                // name field. A valid name shows a green tick.
                if (!ProductTextUtils.isBlank(s) && isNameValid(s.toString())) {
                    tilFullName.setError(null);
                    etFullName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick_mark, 0);
                } else {
                    tilFullName.setError(getString(R.string.invalid_name));
                    tilFullName.requestFocus();
                    etFullName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_email_alert, 0);
                }
                checkForSubmitButton();
            }
        });

        // Uses text input with the visible-password variation, and capitalises each word.
        etFullName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etMobileNumber.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                checkForSubmitButton();

            }

            // Clears the phone error before each edit, so an emptied field ends with no error,
            // because onTextChanged only validates non-empty text.
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                tilMobileNum.setError(null);
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() > 0) {
                    checkValidNumber(s);
                }

            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilEmail.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same pattern as the name watcher: error, focus and alert icon when invalid,
                // green tick when valid.
                if (!ProductTextUtils.isBlank(s) && emailValid()) {
                    tilEmail.setError(null);
                    etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick_mark, 0);
                } else {
                    tilEmail.setError(getString(R.string.invalid_email));
                    tilEmail.requestFocus();
                    etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_email_alert, 0);
                }
                checkForSubmitButton();

            }
        });
        etInvoiceId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilInvoiceId.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The invalid-id message comes from preferences, not from string resources.
                if (!ProductTextUtils.isBlank(s) && validateLuckeyDrawCode()) {
                    tilInvoiceId.setError(null);
                    etInvoiceId.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick_mark, 0);
                } else {
                    tilInvoiceId.setError(PrefManager.getInstance().getInvalidRegistrationNumberMessage());
                    tilInvoiceId.requestFocus();
                    etInvoiceId.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_email_alert, 0);
                }
                checkForSubmitButton();
            }
        });


    }

    /**
     * Drops one leading zero before the start-regex test, but only when there are at least two
     * characters. For example, "0512" is tested as "512", while "0" is tested as "0". The length
     * test still uses the full field text, so the zero counts toward the configured length.
     */
    private void checkValidNumber(CharSequence s) {
        if (s.length() > 0) {

            String modifiedStr = s.length() > 1 ? (s.toString().charAt(0) == '0' ? s.toString().substring(1) : s.toString()) : s.toString();
            if (AppCommonUtils.matchesPattern(modifiedStr, prefManager.getNumStartRegex()) && etMobileNumber.getText().length() == prefManager.getPhnLength()) {
                tilMobileNum.setError(null);
                etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick_mark, 0);
            } else {
                tilMobileNum.setError(prefManager.getPhoneInvalidMessage());
                etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_email_alert, 0);
            }
        }
    }


    /**
     * Requires the trimmed text to fully match the platform's email pattern.
     */
    private boolean emailValid() {
        return !ProductTextUtils.isBlank(etEmail.getText()) &&
                Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches();
    }

    /**
     * A country-specific validation for the selected country takes priority over the general
     * lucky-draw regex in preferences. A null regex is compiled as an empty pattern. matches()
     * needs the whole trimmed invoice id to fit the pattern, not just a part of it.
     */
    private boolean validateLuckeyDrawCode() {
        final CountrySpecificValidation validation = AppCommonUtils.findValidationByCountry(PrefManager.getInstance().getSelectedCountry());

        if (validation != null) {
            regex = validation.getLuckyDrawRegex();
        } else {
            regex = prefManager.getLuckyDrawRegex();
        }
        sPattern = Pattern.compile(regex != null ? regex : "");
        return !ProductTextUtils.isBlank(etInvoiceId.getText()) &&
                sPattern.matcher(etInvoiceId.getText().toString().trim()).matches();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views here, so the setup calls from onViewCreated can use them.
        View view = inflater.inflate(R.layout.fragment_lucky_draw, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Blocks the listed characters in the name field and limits its length to the
        // maximum-name-chars integer resource.
        AndroidUtils.setBlockedCharacters(etFullName,
                "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_$%^&*()+=|{}':;',\\[\\]1234567890.<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"",
                getResources().getInteger(R.integer.maximum_name_chars));
        AndroidUtils.disableTextSelection(etFullName);
        AndroidUtils.disableTextSelection(etEmail);
        AndroidUtils.disableTextSelection(etMobileNumber);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so the bound view fields must not be used after this.
        mUnbinder.unbind();
    }

    /**
     * Opens the hint picker only until isNumberPopupDisable is set. Any failure while opening it
     * is caught and ignored.
     */
    public void etMobileNumberClick() {
        if (!isNumberPopupDisable) {
            try {
                if (getActivity() != null) {
                    requestHint();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fires on ACTION_DOWN only. It returns false so the touch still reaches the field's normal
     * handling, which means the click binding can also reach etMobileNumberClick.
     */
    @Override
    @OnTouch(R.id.et_mobile_number)
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (view.getId() == R.id.et_mobile_number) {
                etMobileNumberClick();
            }

        }
        return false;
    }

    /**
     * A logged-in user gets the mobile, email and name fields locked and the hint picker turned
     * off. The else branch unlocks the fields but leaves isNumberPopupDisable unchanged.
     */
    public void isUserLoggedIn(boolean isLoginUser) {
        this.isLoginUser = isLoginUser;
        if (isLoginUser) {
            etMobileNumber.setEnabled(false);
            etEmail.setEnabled(false);
            etFullName.setEnabled(false);
            isNumberPopupDisable = true;
        } else {
            etEmail.setEnabled(true);
            etMobileNumber.setEnabled(true);
            etFullName.setEnabled(true);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1005 matches the one used in requestHint.
        if (requestCode == 1005) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                setMobileNumberInEditText(credential);
            } else if (resultCode == Activity.RESULT_CANCELED || resultCode == CredentialsApi.ACTIVITY_RESULT_NO_HINTS_AVAILABLE || resultCode == CredentialsApi.ACTIVITY_RESULT_OTHER_ACCOUNT) {
                runnable = this::showKeyboard;
                mHandler.postDelayed(runnable, 10);
                etMobileNumber.setFocusableInTouchMode(true);
                isNumberPopupDisable = true;
                etMobileNumber.requestFocus();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Uses the picked number only when it starts with the stored country code. replace then
     * removes every occurrence of that code, not only the prefix. For example, with code "+12",
     * "+12345" becomes "345". Any other number shows the configured invalid-country-code message,
     * when the config chain is present, and switches to manual typing.
     */
    public void setMobileNumberInEditText(Credential credential) {


        if (credential == null) {
            return;
        }

        if (credential.getId().startsWith(PrefManager.getInstance().getStoredCountryCode()))
            etMobileNumber.setText(credential.getId().replace(PrefManager.getInstance().getStoredCountryCode(), ""));
        else {
            if (SessionManager.getInstance().getConfigRepository().getConfig() != null &&
                    SessionManager.getInstance().getConfigRepository().getConfig().getData().getErrorMessages() != null &&
                    SessionManager.getInstance().getConfigRepository().getConfig().getData().getErrorMessages().getVALIDATION() != null) {
                showShortToast(SessionManager.getInstance().getConfigRepository().getConfig().getData().getErrorMessages().getVALIDATION().getiNVALIDCOUNTRYCODE());
            }
            isNumberPopupDisable = true;
            etMobileNumber.setFocusableInTouchMode(true);
            etMobileNumber.requestFocus();

        }

    }

    /**
     * Handles submit, back, the terms toggle and taps on the mobile field.
     */
    @OnClick({R.id.btn_submit, com.pelrolia.sdk.R.id.iv_back, R.id.contentTermLayout, R.id.et_mobile_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Refreshes the button's enabled state from the current fields before the post
                // runs.
                checkForSubmitButton();
                postLuckyDrawForm();
                break;
            case com.pelrolia.sdk.R.id.iv_back:
                popCurrentFragment();
                break;
            case R.id.contentTermLayout:
                // Flips the terms checkbox image and isChecked together, then recomputes the
                // button, because acceptance is one of its rules.
                if (isChecked) {
                    ivChecked.setImageDrawable(getResources().getDrawable(R.drawable.ic_uncheck));
                    isChecked = false;
                } else {
                    ivChecked.setImageDrawable(getResources().getDrawable(R.drawable.ic_check));
                    isChecked = true;
                }
                checkForSubmitButton();
                break;
            case R.id.et_mobile_number:
                etMobileNumberClick();
                break;

        }

    }

    /**
     * Order matters here. prefManager is set first, observers are set up next, and submit starts
     * out disabled before the watchers are added and the server hints are applied.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialisation();
        setupViewModelAndObservers();
        setCountryCode();
        checkForSubmitButton();
        checkForTextChange();
        setLevelsOrHintsFromServer();

    }

    /**
     * Takes the mobile number from the stored multi-profile entry for the selected country. If
     * that entry is missing or its number is blank, the field is unlocked and the user is treated
     * as a guest. Name and email are filled from the model when non-blank, and otherwise their
     * fields are unlocked. A null model leaves both untouched.
     */
    public void setUserProfileData(UserModel userModel) {
        MobileNumberItem mobileNumberItem = AppCommonUtils.findItemByKey(prefManager.getMultiProfileUsers(), prefManager.getSelectedCountry());
        if (mobileNumberItem != null) {
            if (!ProductTextUtils.isBlank(mobileNumberItem.getMobileNumber())) {
                etMobileNumber.setText(mobileNumberItem.getMobileNumber());
            } else {
                etMobileNumber.setEnabled(true);
                isLoginUser = false;
            }
        } else {
            etMobileNumber.setEnabled(true);
            isLoginUser = false;
        }

        if (userModel != null) {
            if (!ProductTextUtils.isBlank(userModel.getName())) {
                etFullName.setText(userModel.getName());
            }else {
                etFullName.setEnabled(true);
            }

            if (!ProductTextUtils.isBlank(userModel.getEmail())) {
                etEmail.setText(userModel.getEmail());
            }else {
                etEmail.setEnabled(true);
            }
        }
    }
}
