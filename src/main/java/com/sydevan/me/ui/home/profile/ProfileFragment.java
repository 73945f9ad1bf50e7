/*
 * Shows the signed-in user's profile. It fills the name, email, initial, phone-number rows and
 * marketing-consent switch from PrefManager, and animates clProfile between a view layout and an
 * edit layout by applying one of two ConstraintSets. setupViewModelAndObservers creates the
 * ViewModels and feeds their LiveData back into the screen. A saved name is forwarded to the
 * loyalty profile, an OTP response opens the host's verification screen, and a loaded profile list
 * sets the consent switch. Navigation goes to the activity, which must implement ProfileHost or
 * onAttach throws. An "otp_verified" local broadcast carrying a UserModel refreshes the UI; it is
 * registered in onCreateView and unregistered in onDestroyView.
 */
package com.sydevan.me.ui.home.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl;
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel;
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase;
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.marketing_consent.Marketing;
import com.torlevex.api.model.marketing_consent.MarketingConsent;
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AccountViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.LanguageConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import t.tc.mtm.slky.cegcp.dialogs.MobileNumberItem;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProfileRepositoryImpl;
import t.tc.mtm.slky.cegcp.dialogs.ProfileViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import androidx.core.text.HtmlCompat;
import t.tc.mtm.slky.cegcp.dialogs.TransitionInterpolator;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class ProfileFragment extends BaseFragment {


    @BindView(R.id.il_email)
    TextInputLayout tlEmail;
    @BindView(R.id.il_name)
    TextInputLayout tlName;
    @BindView(R.id.tv_marketing_offer_details)
    AppCompatTextView tvMarketingOfferDetails;
    @BindView(R.id.tv_marketing_offer_title)
    AppCompatTextView tvMarketingOfferTitle;
    @BindView(R.id.cl_marketing_consent)
    ConstraintLayout clMarketingConsent;
    @BindView(R.id.switchview)
    SwitchView switchView;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    public Unbinder unbinder;
    /**
     * Scoped to this fragment through ViewModelProvider(this), and the source of the validation,
     * profile, consent, loading and OTP LiveData observed in setupViewModelAndObservers.
     */
    public ProfileViewModel2 profileViewModel;

    @BindView(R.id.tv_rewards_points)
    AppCompatTextView tvRewardsPoints;
    @BindView(R.id.cl_profile)
    protected ConstraintLayout clProfile;
    @BindView(R.id.tv_image)
    protected AppCompatTextView tvImage;
    @BindView(R.id.tv_name)
    protected AppCompatTextView tvName;
    @BindView(R.id.tv_email)
    protected AppCompatTextView tvEmail;
    @BindView(R.id.ll_number)
    protected LinearLayout llNumber;
    @BindView(R.id.ll_rewards)
    LinearLayout llRewards;
    @BindView(R.id.ll1_number)
    protected LinearLayout tlNumber;
    @BindView(R.id.et_name)
    protected TextInputEditText etName;
    @BindView(R.id.et_email)
    protected TextInputEditText etEmail;
    @BindView(R.id.tv_complete_profile)
    protected AppCompatTextView tvCompleteProfile;
    @BindView(R.id.tv_edit_profile)
    protected AppCompatTextView tvEditProfile;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    protected AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_edit)
    AppCompatTextView tvEdit;
    @BindView(R.id.tv_fav)
    AppCompatTextView tvFav;
    @BindView(R.id.tv_addresses)
    AppCompatTextView tvAddresses;
    @BindView(R.id.tv_orders)
    AppCompatTextView tvOrders;
    @BindView(R.id.bt_save)
    AppCompatButton btSave;
    @BindView(R.id.tv_support)
    AppCompatTextView tvSupport;
    @BindView(R.id.tv_logout)
    AppCompatTextView tvLogout;
    @BindView(R.id.tv_add_new_number)
    protected AppCompatTextView tvAddNewNumber;


    /**
     * Obtained with the activity as owner, so other fragments in the same activity get the same
     * instance.
     */
    public HomeViewModel accountViewModel;
    /**
     * Set in onAttach. Every navigation action in onViewClicked and the OTP observer goes through
     * it.
     */
    public ProfileHost host;
    /**
     * Loaded from the item_profile and item_edit_profile layouts by initConstraintSets; applying
     * one of them to clProfile switches the screen between view mode and edit mode.
     */
    public ConstraintSet profileConstraints, editConstraints;
    /**
     * Boxed and null until the first save click. The save click sets it to true; a successful
     * update with data or any failed update sets it back to false.
     */
    public Boolean isSaving;
    /**
     * Remembered when an OTP is requested, so the OTP observer can pass it to
     * host.showOtpVerification once the response arrives.
     */
    public String selectedCountryCode;
    /**
     * Either "SOCIAL" (country code "QAT") or "ADD_NUMBER". It is passed to requestOtp and later
     * forwarded as the profileVia argument.
     */
    public String addNumberType;
    /**
     * Created directly rather than through ViewModelProvider, so each call to
     * setupViewModelAndObservers builds a fresh instance.
     */
    public LoyaltyMemberViewModel loyaltyViewModel;


    /**
     * Formats the set_phone_with_code string with the dial code first and the number at position
     * second, e.g. "44" and "7700900123" become the two format arguments.
     */
    public static void setPhoneWithCode(AppCompatTextView view, String phoneCode, List<MobileNumberItem> items, int position) {
        view.setText(String.format(ResourceProvider.instance.forContext(App.getContext()).getString(R.string.set_phone_with_code), phoneCode, items.get(position).getPhoneNumber()));
    }

    /**
     * Receives each list emitted by the emails LiveData observed in observeCountries; the body is
     * empty.
     */
    public static void onCountriesLoaded(List<String> items) {
    }

    /**
     * Ignores null intents and intents without a "data" extra. Otherwise it redraws the profile
     * from the parcelled UserModel, skipping a null parcel.
     */
    public BroadcastReceiver otpVerifiedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !intent.hasExtra("data")) {
                return;
            }
            UserModel user = intent.getParcelableExtra("data");
            if (user != null) {
                updateProfileUi(user);
            }
        }
    };


    /**
     * Acts only on a non-null event whose payload is present and not already handled. The null
     * check uses peekContent, and the accepted flag is then read through getData.
     */
    private void onMarketingConsentEvent(Event<Marketing> event) {
        if (event != null) {
            if (event.peekContent() != null) {
                if (!event.isAlreadyHandled()) {
                    boolean isMarketingAccepted = event.getData().getAccepted();
                    updateMarketingConsentUi(isMarketingAccepted);
                }
            }
        }
    }

    /**
     * The failure payload is not read. Each emission flips whatever the switch currently shows, so
     * a toggle whose request failed is visually reversed.
     */
    private void toggleMarketingSwitch(Event<FailureResponse> event) {
        boolean isChecked = !switchView.isChecked();
        switchView.setChecked(isChecked);
    }

    /**
     * Hides progress and redraws first; updateProfileUi does nothing for null data. Only with data
     * is isSaving cleared and the new name sent to the loyalty profile, with the other two request
     * fields null.
     */
    private void onProfileUpdated(Event<UserModel> event) {
        hideProgressDialog();
        updateProfileUi(event.getData());
        if (event.getData() != null) {
            isSaving = false;
            loyaltyViewModel.updateMemberProfile(new LoyaltyUpdateProfileRequestModel(null, event.peekContent().getName(), null));
        }
    }

    /**
     * Always clears isSaving and hides progress. Only an unhandled failure with code 2001 reaches
     * handleFailure; other codes end silently.
     */
    private void onProfileUpdateFailed(Event<FailureResponse> event) {
        isSaving = false;
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            if (event.peekContent().getCode() == 2001) {
                handleFailure(event.peekContent());
            }
        }
    }

    /**
     * Guards the delayed callback from startEditTransition, which can run after the fragment has
     * lost its activity or view.
     */
    private void refreshIfAttached() {
        if (getActivity() != null && getView() != null) {
            refreshProfileData();
        }
    }

    /**
     * Called from setupViewModelAndObservers, after binding, so tvToolbarTitle is set.
     */
    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.my_profile));
    }

    /**
     * Static entry point that lets callers holding a fragment reference push a UserModel into its
     * UI.
     */
    public static void updateProfileFromBroadcast(ProfileFragment fragment,
                                                  UserModel data) {
        fragment.updateProfileUi(data);
    }

    /** The host of the brand's profile screen: its delete-account entry reports the tap here. */
    public interface Callback {
        void onDeleteAccountClicked();
    }

    /**
     * The activity contract enforced in onAttach. The fragment never navigates itself; every
     * screen change is a call on this interface.
     */
    public interface ProfileHost extends BaseHost {

        void navigateBack();
        void logout();

        void refreshNavigation();

        void openSavedCards();

        void onHostRefresh();

        void startVerification(String countryCode, String name, boolean fromPhoneVerification);


        void openAddNumberScreen(boolean isExist);

        /**
         * The OTP observer fills this as: number and country code from the response, the stored
         * selectedCountryCode, three false flags, addNumberType as profileVia, verifyLater true,
         * then the otp id.
         */
        void showOtpVerification(String phnNo, String cCode, String selectedCountryCode, boolean isNumberExists, boolean isEdit, boolean fromCheckout, String profileVia, boolean verifyLater, String otpid);

        void openFavourites();

        void openAddresses();

        void openOrders();

        void openLoyalty(boolean reorderEnabled, String cachedVersion);

        void callSupport();
    }

    /**
     * Changes the background and text colour together with the enabled flag, so a disabled save
     * button also looks inactive.
     */
    private void disableSaveButton() {
        btSave.setEnabled(false);
        btSave.setBackgroundDrawable(ResourceProvider.instance.forContext(App.getContext()).getDrawable(R.drawable.select_background));
        btSave.setTextColor(ResourceProvider.instance.forContext(App.getContext()).getColor(R.color.login_select_text_color));
    }

    /**
     * Counterpart of disableSaveButton, chosen by the name-validity LiveData.
     */
    private void enableSaveButton() {
        btSave.setEnabled(true);
        btSave.setBackgroundDrawable(ResourceProvider.instance.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btSave.setTextColor(ResourceProvider.instance.forContext(App.getContext()).getColor(R.color.white));
    }

    /**
     * Sends the analytics event only for loyalty users, tagged "ProfilePage" / "RedeemNow" with
     * the current points.
     */
    private void fireRewardsEntryEvent() {
        if (loyaltyViewModel.isLoyaltyUser()) {
            loyaltyViewModel.fireKFcEntryPointViewed("ProfilePage",
                    "RedeemNow", loyaltyViewModel.getPelroliaRewardsPoints());
        }

    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Must run before startEditTransition or startUpdateTransition, which apply these sets.
     * onCreateView calls it, so both sets exist before any transition.
     */
    private void initConstraintSets() {
        profileConstraints = new ConstraintSet();
        editConstraints = new ConstraintSet();
        profileConstraints.load(getContext(), R.layout.item_profile);
        editConstraints.load(getContext(), R.layout.item_edit_profile);
    }

    /**
     * Sends the switch's new state as the consent status. If the request fails,
     * toggleMarketingSwitch flips the switch back.
     */
    public final void onMarketingConsentChanged(SwitchView v, boolean isChecked) {
        MarketingConsentStatus status = new MarketingConsentStatus();
        status.setAccepted(isChecked);
        profileViewModel.updateMarketingConsent(status);
    }

    /**
     * Same flow as the Verify tap in addNumberRow: store the country code and number type, show
     * progress, then request a phone OTP. The raw List is cast to MobileNumberItem on each read.
     */
    public final void onVerifyNumberClicked(List cItems, int position, View v) {
        selectedCountryCode = ((MobileNumberItem) cItems.get(position)).getCountryCode();
        addNumberType = ((MobileNumberItem) cItems.get(position)).getCountryCode().equalsIgnoreCase("QAT") ? "SOCIAL" : "ADD_NUMBER";
        showProgressDialog();
        profileViewModel.requestOtp(((MobileNumberItem) cItems.get(position)).getCountryCode(), ((MobileNumberItem) cItems.get(position)).getDialCode(), ((MobileNumberItem) cItems.get(position)).getPhoneNumber(), "", "PHONE", addNumberType);
    }

    public final void onAddNumberClicked(View view) {
        host.openAddNumberScreen(true);
    }

    /**
     * The Boolean is unboxed, so a null emission would throw instead of choosing either branch.
     */
    public final void onLoadingChanged(Boolean it) {
        if (it) {
            showProgressDialog();
        } else {
            hideProgressDialog();
        }
    }

    /**
     * A null config is ignored. Any non-null config re-evaluates whether the add-number link is
     * active.
     */
    public final void onConsentConfigChanged(LanguageConfig languageConfig) {
        if (languageConfig != null) {
            updateAddNumberState();
        }
    }

    /**
     * A null payload clears the field error, because setError(null) removes it.
     */
    public final void onNameErrorChanged(Event it) {
        tlName.setError((CharSequence) it.getData());
    }

    public final void onEmailErrorChanged(Event it) {
        tlEmail.setError((CharSequence) it.getData());
    }

    /**
     * Same decision as the name-validity observer in setupViewModelAndObservers: hide progress,
     * then enable save only while the name is valid.
     */
    public final void onNameValidChanged(Boolean it) {
        hideProgressDialog();
        if (it) {
            enableSaveButton();
        } else {
            disableSaveButton();
        }
    }


    /**
     * Builds the editable row for one number in tlNumber. A blank number adds no row at all.
     * Verification status 1 shows a green tick and hides Verify; any other status shows Verify.
     * The "+" is stripped and added back, so dial codes "+44" and "44" both show "+44".
     */
    public void addNumberRow(List<MobileNumberItem> numbers, int position, LayoutInflater inflater) {

        View newView = inflater.inflate(R.layout.item_add_num_row, null);
        String phoneWithoutPlus = numbers.get(position).getDialCode().replace("+", "");
        TextInputEditText tvNumber = newView.findViewById(R.id.et_mobile_number);
        AppCompatTextView tvVerify = newView.findViewById(R.id.tv_verify);
        if (!ProductTextUtils.isBlank(numbers.get(position).getPhoneNumber())) {
            tvNumber.setText(numbers.get(position).getPhoneNumber());
            if (numbers.get(position).getVerificationStatus() == 1) {
                tvNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
                tvVerify.setVisibility(View.GONE);
            } else {
                tvNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                tvVerify.setVisibility(View.VISIBLE);
            }

            AppCompatTextView tvCountryCode = newView.findViewById(R.id.s_country_code);
            tvCountryCode.setText("+" + phoneWithoutPlus);
            // The listener reads numbers and position when tapped, so it uses the list this row
            // was built from.
            tvVerify.setOnClickListener(view ->
            {

                selectedCountryCode = numbers.get(position).getCountryCode();
                addNumberType = numbers.get(position).getCountryCode().equalsIgnoreCase("QAT") ? "SOCIAL" : "ADD_NUMBER";
                showProgressDialog();
                profileViewModel.requestOtp(numbers.get(position).getCountryCode(), numbers.get(position).getDialCode(), numbers.get(position).getPhoneNumber(), "", "PHONE", addNumberType);
            });

            // The add-number link shows only on the last row, and only while there are fewer
            // numbers than country-specific validations. E.g. 2 numbers and 3 validations shows it
            // on row index 1; 3 numbers and 3 validations hides it. A missing config chain hides
            // it.
            if (SessionManager.getInstance().getSessionConfig().getCountryConfig() != null
                    && SessionManager.getInstance().getSessionConfig().getCountryConfig().getValidation() != null &&
                    SessionManager.getInstance().getSessionConfig().getCountryConfig().getValidation().getContrySpecificValidation() != null)
                newView.findViewById(R.id.tv_add_number_edit_screen).setVisibility(position == numbers.size() - 1 &&
                        (numbers.size() < SessionManager.getInstance().getSessionConfig().getCountryConfig().getValidation().getContrySpecificValidation().size()) ? View.VISIBLE : View.GONE);
            else
                newView.findViewById(R.id.tv_add_number_edit_screen).setVisibility(View.GONE);
            // The flag URL is built from the image base URL and the lower-cased country code, and
            // Glide loads it into the row's flag view.
            Glide.with(((AppCompatImageView) newView.findViewById(R.id.iv_flag))).load(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getConfigStore().getImageBaseUrl(), numbers.get(position).getCountryCode().toLowerCase())).into((AppCompatImageView) newView.findViewById(R.id.iv_flag));
            newView.findViewById(R.id.tv_add_number_edit_screen).setOnClickListener(view -> onAddNumberClicked(view));
            tlNumber.addView(newView);
        }
    }


    /**
     * Always hides the points label. setRewardsPoints, called right after in refreshLoyaltyState,
     * decides whether it shows again.
     */
    public void setRewardsVisibility(int visibility) {
        llRewards.setVisibility(visibility);
        tvRewardsPoints.setVisibility(View.GONE);
    }

    /**
     * Does nothing until the shared account ViewModel reports the menu updated. Then a count of
     * zero or less hides the label, while the text is set either way.
     */
    public void setRewardsPoints(int points) {
        if (accountViewModel.isMenuUpdated()) {
            if (points <= 0) {
                tvRewardsPoints.setVisibility(View.GONE);
            } else {
                tvRewardsPoints.setVisibility(View.VISIBLE);
            }
            tvRewardsPoints.setText(String.valueOf(points));
        }
    }

    /**
     * Clears both containers first, so repeated calls rebuild rather than append. A null or empty
     * list shows one placeholder row, with the add-local-number text and the saved selected
     * country's flag, and swaps edit-profile for complete-profile.
     */
    public void renderNumbers(List<MobileNumberItem> cItems) {

        llNumber.removeAllViews();
        tlNumber.removeAllViews();
        if (cItems == null || cItems.size() == 0) {
            LayoutInflater inflater = (LayoutInflater) FacebookSdk.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View addItems = inflater.inflate(R.layout.item_mobile_number, null);
            AppCompatTextView tvNumber = addItems.findViewById(R.id.tv_number);
            tvNumber.setText(getString(R.string.add_local_number));
            Glide.with(((AppCompatImageView) addItems.findViewById(R.id.iv_flag))).load(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getConfigStore().getImageBaseUrl(), PrefManager.getInstance().getSelectedCountry().toLowerCase())).into((AppCompatImageView) addItems.findViewById(R.id.iv_flag));
            llNumber.addView(addItems);
            tvAddNewNumber.setVisibility(View.GONE);
            tvEditProfile.setVisibility(View.GONE);
            tvCompleteProfile.setVisibility(View.VISIBLE);

        } else {
            // Each number gets a read-only row in llNumber and an editable row in tlNumber. The
            // visibility flags are set on every pass with the same values.
            for (int i = 0; i < cItems.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) FacebookSdk.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                tvAddNewNumber.setVisibility(View.VISIBLE);
                tvEditProfile.setVisibility(View.VISIBLE);
                tvCompleteProfile.setVisibility(View.GONE);
                addMobileNumberRow(cItems, i, inflater);
                addNumberRow(cItems, i, inflater);
            }

        }

    }

    /**
     * Builds the read-only row for one number. Unlike addNumberRow, a blank number still gets a
     * row, showing the add-local-number text.
     */
    public void addMobileNumberRow(List<MobileNumberItem> numbers, int position, LayoutInflater inflater) {
        View newView = inflater.inflate(R.layout.item_mobile_number, null);
        String phoneWithoutPlus = numbers.get(position).getDialCode().replace("+", "");
        if (!ProductTextUtils.isBlank(numbers.get(position).getPhoneNumber())) {
            AppCompatTextView numberView = newView.findViewById(R.id.tv_number);
            // The formatted number is written 500 ms after the row is added, through a Handler on
            // the calling thread's looper.
            new Handler().postDelayed(() ->
                            setPhoneWithCode(numberView, phoneWithoutPlus, numbers, position),
                    500);
        } else
            ((AppCompatTextView) newView.findViewById(R.id.tv_number)).setText(getString(R.string.add_local_number));

        Glide.with(((AppCompatImageView) newView.findViewById(R.id.iv_flag))).load(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getConfigStore().getImageBaseUrl(), numbers.get(position).getCountryCode().toLowerCase())).into((AppCompatImageView) newView.findViewById(R.id.iv_flag));

        llNumber.addView(newView);
    }

    /**
     * The link is clickable at full opacity only while the profile ViewModel reports pending
     * validations; otherwise it is dimmed to 0.3.
     */
    public void updateAddNumberState() {
        tvAddNewNumber.setClickable(profileViewModel.hasPendingValidations());
        tvAddNewNumber.setAlpha(profileViewModel.hasPendingValidations() ? 1 : 0.3f);
    }


    /**
     * Does nothing unless the saved profile status equals "success", ignoring case. The avatar
     * text is the first character of the saved name, or empty if the name is blank. The email gets
     * a tick only when its verified flag is 1.
     */
    public void refreshProfileData() {

        if (PrefManager.getInstance().getProfileStatus().equalsIgnoreCase("success")) {
            tvImage.setText(ProductTextUtils.isBlank(PrefManager.getInstance().getName()) ? "" : "" + PrefManager.getInstance().getName().charAt(0));
            tvEmail.setText(PrefManager.getInstance().getEmail());
            tvName.setText(ProductTextUtils.isBlank(PrefManager.getInstance().getName()) ? "" : PrefManager.getInstance().getName());
            renderNumbers(PrefManager.getInstance().getMultiProfileUsers());
            etEmail.setText(PrefManager.getInstance().getEmail());
            if (PrefManager.getInstance().getIsEmailVerified() == 1) {
                etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
            } else
                etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            etName.setText(!ProductTextUtils.isBlank(PrefManager.getInstance().getName()) ? PrefManager.getInstance().getName() : "");
            // Each refresh calls observeCountries again, which reloads the email list and adds one
            // more observer.
            observeCountries();
            updateAddNumberState();
        }

    }


    /**
     * Starts the load before observing. The fragment, not its view lifecycle, is the observer's
     * owner.
     */
    public void observeCountries() {
        profileViewModel.loadEmailList();
        profileViewModel.getEmails().observe(this, items -> {
            onCountriesLoaded(items);
        });

    }

    /**
     * Animates clProfile into the edit layout with a 300 ms ChangeBounds. In Arabic, a refresh
     * runs after the same 300 ms, only if the fragment still has its activity and view.
     */
    public void startEditTransition() {

        Transition transition = new ChangeBounds();
        transition.setDuration(300);
        transition.setInterpolator(new TransitionInterpolator());
        TransitionManager.beginDelayedTransition(clProfile, transition);
        editConstraints.applyTo(clProfile);
        if (PrefManager.getInstance().isArabic()) {
            new Handler().postDelayed(() -> refreshIfAttached(), 300);

        }

    }

    /**
     * The rewards row is visible only for a loyalty user with the loyalty feature enabled. Points
     * are applied after visibility because setRewardsVisibility hides the points label.
     */
    public final void refreshLoyaltyState() {
        setRewardsVisibility(loyaltyViewModel.isLoyaltyUser() && profileViewModel.isLoyaltyFeatureEnable() ? View.VISIBLE : View.GONE);
        setRewardsPoints(loyaltyViewModel.getPelroliaRewardsPoints());
        fireRewardsEntryEvent();
    }


    /**
     * Each listener method is empty, so the dialog buttons do only what the dialog utility does
     * itself; the fourth argument is an empty string.
     */
    public void showLoyaltyFailureDialog(String title, String des, String postive) {
        LoyaltyDialogUtils.INSTANCE.showFailureDialog(getActivity(), title, des, "", postive, false, false, new loyaltyFailureDialogListener() {
            @Override
            public void crossButtonClicked() {

            }

            @Override
            public void positiveButtonClicked() {
            }

            @Override
            public void termsConditionClicked() {

            }
        });
    }

    /**
     * Shows the consent card only when the saved consent config is enabled and has a visible My
     * Profile section; otherwise the card is hidden. The switch is set only when it differs.
     * Accepted shows the "on" title and hides the details; declined shows the "off" title and the
     * message localised by country key.
     */
    public final void updateMarketingConsentUi(boolean pushMarketingAccepted) {
        MarketingConsent consent = PrefManager.getInstance().getMarketingConsent();
        if (consent != null && consent.getEnabled()
                && consent.getApp() != null &&
                consent.getApp().getMyProfile() != null && consent.getApp().getMyProfile().getVisible()) {
            if (pushMarketingAccepted != switchView.isChecked())
                switchView.setChecked(pushMarketingAccepted);
            if (pushMarketingAccepted == true) {
                profileViewModel.cleverTapMarketingConsentEvent(true, "My Profile");
                tvMarketingOfferTitle.setText(HtmlCompat.fromHtml(ResourceProvider.instance.forContext(getContext()).getString(R.string.marketing_offers_on), 0));
                tvMarketingOfferDetails.setVisibility(View.GONE);
            } else {
                profileViewModel.cleverTapMarketingConsentEvent(false, "My Profile");
                tvMarketingOfferTitle.setText(HtmlCompat.fromHtml(ResourceProvider.instance.forContext(getContext()).getString(R.string.marketing_offers_off), 0));
                tvMarketingOfferDetails.setVisibility(View.VISIBLE);
                tvMarketingOfferDetails.setText(consent.getApp().getMyProfile().getText().getLocalizeMessage(PrefManager.getInstance().getCountryKey()));
            }
            clMarketingConsent.setVisibility(View.VISIBLE);
        } else {
            clMarketingConsent.setVisibility(View.GONE);
        }
    }

    /**
     * Always reloads from prefs. On success it raises the loading flag, which the loading observer
     * turns into a progress dialog, and re-observes profiles; onMarketingConsentLoaded lowers the
     * flag.
     */
    public void onProfileUpdateResult(boolean success) {
        refreshProfileData();
        if (success) {
            profileViewModel.getLoadingLiveData().setValue(true);
            observeMarketingConsentUpdates();
        }
    }

    /**
     * A null model is ignored. Otherwise it reloads the views, animates back to the view layout
     * and re-evaluates the add-number link.
     */
    public final void updateProfileUi(UserModel model) {
        if (model == null) return;
        refreshProfileData();
        startUpdateTransition();
        updateAddNumberState();
    }

    /** A number added from the profile (the host's add-number result): handled as an add-number result. */
    public void onLoginStateChanged(boolean isLoggedIn) {
        // Passes the flag straight through, so true also shows loading and re-observes profiles.
        onProfileUpdateResult(isLoggedIn);
    }

    /**
     * Views other than TextInputEditText, and ids other than the two fields, are ignored. The
     * email case also fires the loyalty entry-point click event.
     */
    public void onInputFieldChanged(View view) {
        if (view instanceof TextInputEditText) {
            switch (view.getId()) {
                case R.id.et_name: {
                    profileViewModel.showNameError(etName.getText().toString().trim());

                    break;
                }
                case R.id.et_email: {
                    profileViewModel.showEmailError(etEmail.getText().toString().trim());
                    loyaltyViewModel.fireKFcEntryPointClicked("ProfilePage",
                            "RedeemNow", loyaltyViewModel.getPelroliaRewardsPoints());
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10909 is handled. renderNumbers runs even when refreshProfileData
        // skipped its work because the profile status is not "success".
        if (requestCode == 10909) {
            refreshProfileData();
            renderNumbers(PrefManager.getInstance().getMultiProfileUsers());
        }
    }

    /**
     * Throws if the activity does not implement ProfileHost, so host is non-null in every later
     * callback.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof ProfileHost)) {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
        host = (ProfileHost) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding comes first, because the name-field calls below use etName and etEmail.
        unbinder = ButterKnife.bind(this, view);
        initConstraintSets();
        // Registered with the activity's LocalBroadcastManager and balanced by the unregister in
        // onDestroyView.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(otpVerifiedReceiver, new IntentFilter("otp_verified"));
        // characters that may not be typed into the name field
        AndroidUtils.setBlockedCharacters(etName, "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_$%^&*()+=|{}':;',\\[\\]1234567890.<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"", getResources().getInteger(R.integer.maximum_name_chars));
        // Both fields have text selection turned off.
        AndroidUtils.disableTextSelection(etName);
        AndroidUtils.disableTextSelection(etEmail);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super and unbind, while getActivity is still available.
        if (otpVerifiedReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(otpVerifiedReceiver);
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Views are listed by literal resource ids. A click whose id matches no case below does
     * nothing.
     */
    @OnClick({2131361949, 2131363889, 2131362742, 2131363959, 2131363998, 2131363838, 2131364171, 2131364331,
            2131364078, 2131363825, 2131364274, 2131363956, 2131363092})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The outcome comes back through onProfileUpdated or onProfileUpdateFailed, which hide
            // the progress dialog; isSaving is cleared on the success-with-data and failure paths.
            case R.id.bt_save:
                showProgressDialog();
                isSaving = true;
                profileViewModel.submitName(etName.getText().toString().trim());
                break;
            case R.id.tv_save_cards:
                host.openSavedCards();
                profileViewModel.onNavigationDone();
                break;
            // Refreshes the shared account ViewModel before leaving, so the previous screen sees
            // current loyalty and user data.
            case R.id.iv_back:
                accountViewModel.refreshLoyaltyCheck();
                accountViewModel.refreshUser();
                hideKeyboard();
                host.navigateBack();
                break;
            case R.id.tv_edit:
                startEditTransition();
                break;
            case R.id.ll_rewards:
                // The loyalty screen opens only when an ordering mode is set and the saved
                // phone-verified flag is 1. Otherwise an add-local-number dialog is shown.
                if (TextUtils.isEmpty(accountViewModel.getOrderingMode()) || PrefManager.getInstance().getPhnVerified2() != 1) {
                    showLoyaltyFailureDialog(getString(R.string.add_local_number_), getString(R.string.please_add_your_local_number_to_access_kfc_rewards), getString(R.string.add_number));
                } else
                    host.openLoyalty(accountViewModel.reorderEnabled, accountViewModel.getCachedVersion());
                break;
            case R.id.tv_support:
                host.callSupport();
                break;
            case R.id.tv_addresses:
                host.openAddresses();
                break;
            case R.id.tv_fav:
                host.openFavourites();
                break;
            case R.id.tv_orders:
                host.openOrders();
                break;
            case R.id.tv_logout:
                host.logout();
                break;
            case R.id.tv_complete_profile:
                profileViewModel.trackProfileEvent("COMPLETE_PROFILE", "INITIATE", "ClickOnCompleteProfile", null, null, null);
                host.startVerification("SOCIAL", ProfileFragment.class.getSimpleName(), true);
                break;
            case R.id.tv_add_new_number:
                host.openAddNumberScreen(true);
                break;

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Called after onCreateView has bound the views and loaded the constraint sets.
        super.onViewCreated(view, savedInstanceState);

        // ViewModels must exist before the watchers and the switch listener are attached, because
        // both call profileViewModel.
        setupViewModelAndObservers();
        addTextWatchers();

        setupEditors();

        switchView.setOnCheckedChangeListener((v, isChecked) -> onMarketingConsentChanged(v, isChecked));
    }

    /**
     * The typeface is applied after setInputType because a password variation switches the field
     * to a monospace typeface.
     */
    public void setupEditors() {


        etName.setOnEditorActionListener(this::onNameEditorAction);
        etEmail.setOnEditorActionListener(this::onEmailEditorAction);
        etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        Typeface typeface = ResourceProvider.instance.forContext(App.getContext()).getFont(R.font.muli_extrabold);
        etName.setTypeface(typeface);
    }

    /**
     * Both watchers clear their field's error on every keystroke. Both rerun the name check, and
     * only while the email is not blank, so save-button validity follows edits to either field.
     */
    public final void addTextWatchers() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tlName.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!ProductTextUtils.isBlank(etEmail.getText().toString())) {
                    profileViewModel.checkNameNotEmpty(etName.getText().toString().trim());
                }
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tlEmail.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!ProductTextUtils.isBlank(etEmail.getText().toString())) {
                    profileViewModel.checkNameNotEmpty(etName.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Observers use the fragment as lifecycle owner. The loyalty, consent and profile refreshes at
     * the end run after every observer is registered, so results they emit are handled.
     */
    public void setupViewModelAndObservers() {

        AccountViewModelFactory accountViewModelFactory = new AccountViewModelFactory(new HomeViewModel2(SessionManager.getInstance()));
        // The account ViewModel factory wraps a HomeViewModel2 built on the session, and the
        // ViewModel comes from the activity's store.
        accountViewModel = new ViewModelProvider(getActivity(), accountViewModelFactory).get(HomeViewModel.class);


        ViewModelFactoryProvider profileViewModelFactory = new ViewModelFactoryProvider(new ProfileRepositoryImpl(SessionManager.getInstance()));
        profileViewModel = new ViewModelProvider(this, profileViewModelFactory).get(ProfileViewModel2.class);
        // The loyalty ViewModel is built on the service exposed by the shared ApiManager instance.
        loyaltyViewModel = new LoyaltyMemberViewModel(new LoyaltyMemberProfileUseCase(new LoyaltyMemberRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        profileViewModel.captureCurrentScreen(getActivity(), ProfileFragment.class.getSimpleName());
        profileViewModel.fireScreenViewCustomEvent(ProfileFragment.class.getSimpleName());
        profileViewModel.fireScreenEvent("My Profile");
        setToolbarTitle();
        profileViewModel.getNameErrorLiveData().observe(this, it -> tlName.setError(it.getData()));
        profileViewModel.getEmailErrorLiveData().observe(this, it -> tlEmail.setError(it.getData()));

        profileViewModel.getNameValidLiveData().observe(this, it -> {
            hideProgressDialog();
            if (it) {
                enableSaveButton();
            } else {
                disableSaveButton();
            }
        });
        profileViewModel.getUserLiveData().observe(this, this::onProfileUpdated);
        profileViewModel.getFailureResponseLiveData().observe(this, this::onProfileUpdateFailed);
        profileViewModel.getMarketingLiveData().observe(this, this::onMarketingConsentEvent);
        profileViewModel.getFailureLiveData().observe(this, this::toggleMarketingSwitch);
        profileViewModel.getLoadingLiveData().observe(this, this::onLoadingChanged);
        // Hides the progress shown by the Verify tap. An unhandled event with data opens OTP
        // verification, using the country code and number type stored when the OTP was requested.
        profileViewModel.getOtpResponseLiveData().observe(this, new EventObserver<Event<OtpResponseData>>() {
            @Override
            public void onChanged(Event<OtpResponseData> otpResponseDataEvent) {
                hideProgressDialog();
                if (otpResponseDataEvent != null && !otpResponseDataEvent.isAlreadyHandled()) {
                    OtpResponseData data = otpResponseDataEvent.getData();
                    if (data != null) {
                        host.showOtpVerification(data.getPhnNo(), data.getcCode(), selectedCountryCode, false, false, false, addNumberType, true, data.getOtpid());
                    }
                }
            }
        });
        refreshLoyaltyState();

        observeMarketingConsentUpdates();
        refreshProfileData();
        profileViewModel.getConsent().observe(this, config -> onConsentConfigChanged(config));
    }


    /**
     * Mirror of startEditTransition, returning clProfile to the view layout with the same 300 ms
     * animation and no delayed refresh.
     */
    public void startUpdateTransition() {
        Transition transition = new ChangeBounds();
        transition.setDuration(300);
        transition.setInterpolator(new TransitionInterpolator());
        TransitionManager.beginDelayedTransition(clProfile, transition);
        profileConstraints.applyTo(clProfile);

    }

    /**
     * Each call adds another observer on the profiles LiveData; onProfileUpdateResult calls it
     * again on success.
     */
    public final void observeMarketingConsentUpdates() {
        profileViewModel.getProfiles().observe(this, this::onMarketingConsentLoaded);
    }

    /**
     * Next on the name field moves focus to email. Returning false leaves the event unconsumed.
     */
    public final boolean onNameEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            etEmail.requestFocus();
        }
        return false;
    }

    /**
     * Next on the email field, the last field, hides the keyboard.
     */
    public final boolean onEmailEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            hideKeyboard();
        }
        return false;
    }

    /**
     * Always lowers the loading flag first. A null list stops there. A non-null list must hold at
     * least one element, because element 0 is read directly. Only the first user's marketing
     * consent drives the switch.
     */
    public final void onMarketingConsentLoaded(List<UserModel> userModels) {
        profileViewModel.getLoadingLiveData().setValue(false);
        if (userModels != null) {
            refreshProfileData();
            host.refreshNavigation();
            if (userModels.get(0) != null && userModels.get(0).getConsents() != null) {
                if (userModels.get(0).getConsents().getMarketing() != null) {
                    updateMarketingConsentUi(userModels.get(0).getConsents().getMarketing().getAccepted());
                }
            }
        }
    }

}
