/*
 * Runs the first screen after launch: it plays an intro video, lets the user pick English or
 * Arabic and a country, and hands every navigation decision to the host through
 * SplashNavigationListener. onAttach requires the host to implement that listener. onViewCreated
 * then builds the view model and its observers, the player, the language listener, the country
 * display and deep-link handling, in that order, because the later steps use the view model and
 * the bound views. Once playback is requested, a logged-in user is sent home after a 4-second
 * delay, while anyone else sees the layout animate into a second constraint set. Guest login and
 * link type 13 both call continueAsGuest, and the user LiveData then routes either home or to the
 * deep link.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.Logger;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.onboarding.UserModel;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.LanguageConfig;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import com.google.android.exoplayer2.PlaybackParameters;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import app.shared.core.base.common.dialogs.SplashRepository;
import app.shared.core.base.common.dialogs.SplashViewModel;
import app.shared.core.base.common.dialogs.SplashViewModelFactory;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Entry point of the app after launching. It plays the intro video and controls navigation to home if
 * already logged in.
 */
public class SplashVideoFragment extends BaseFragment implements Player.EventListener {


    @BindView(R.id.pv)
    PlayerView playerView;
    @BindView(R.id.iv_lines)
    AppCompatImageView ivLines;
    @BindView(R.id.tv_login)
    AppCompatTextView tvLogin;
    @BindView(R.id.tv_country_code)
    AppCompatTextView tvCountryCode;
    @BindView(R.id.iv_flag)
    AppCompatImageView ivCountyFlag;
    @BindView(R.id.rb_english)
    RadioButton rbEnglish;
    @BindView(R.id.rb_arabic)
    RadioButton rbArabic;
    @BindView(R.id.rg_choose_lang)
    RadioGroup rgChooseLang;
    @BindView(R.id.tv_choose_lang_label)
    AppCompatTextView tvChooseLangLabel;
    @BindView(R.id.tv_choose_lang_ar_label)
    AppCompatTextView tvChooseLangArLabel;
    @BindView(R.id.cl_constraint)
    ConstraintLayout clConstraint;
    @BindView(R.id.tv_tandc)
    AppCompatTextView tvTandc;
    @BindView(R.id.tv_finger_label)
    AppCompatTextView tvFingerLabel;
    @BindView(R.id.tv_easy_label)
    AppCompatTextView tvEasyLabel;
    @BindView(R.id.tv_deals_label)
    AppCompatTextView tvDealsLabel;
    @BindView(R.id.tv_login_des_label)
    AppCompatTextView tvLoginDesLabel;
    @BindView(R.id.tv_skip_login)
    AppCompatTextView tvSkipLogin;
    @BindView(R.id.tv_change_country)
    AppCompatTextView tvChangeLangauge;

    public int pageIndex = 1;
    public SplashViewModel viewModel;
    /**
     * Latest LanguageConfig delivered by the country LiveData.
     */
    public LanguageConfig countryState;
    /**
     * Player object for exoplayer
     */
    public SimpleExoPlayer player;
    /**
     * Navigation listener implemented by the host activity
     */
    public SplashNavigationListener listener;

    /**
     * Set when the arguments carry link type 13; it stops scheduleNavigation, so the timed home
     * navigation cannot compete with the deep-link route taken in onUserLoaded.
     */
    public boolean deepLinkHandled;

    /**
     * Ensures the delayed navigation is posted at most once, even though onPlayerStateChanged can
     * fire many times.
     */
    private boolean navigationScheduled;
    private final Handler navigationHandler = new Handler();
    /**
     * A single runnable instance, so removeCallbacks in onDestroy matches exactly what postDelayed
     * queued; a fresh lambda would not match.
     */
    private final Runnable navigationRunnable = this::navigateAfterDelay;


    /**
     * The bundle may carry an int "linkType", which handleDeepLink and onUserLoaded read, and it
     * is passed whole to openDeepLink.
     */
    public static SplashVideoFragment newInstance(Bundle b) {
        SplashVideoFragment f = new SplashVideoFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * LiveData is observed with the view as owner. This runs after the view is bound because
     * selectLanguageRadio touches views.
     */
    private void initViewModel() {
        SplashViewModelFactory factory = new SplashViewModelFactory(new SplashRepository(SessionManager.getInstance()));
        viewModel = new ViewModelProvider(this, factory).get(SplashViewModel.class);
        // These analytics events fire on every view creation, not just once per fragment.
        viewModel.fireScreenEvent("Splash");
        viewModel.fireScreenViewCustomEvent(SplashVideoFragment.class.getSimpleName());
        // The radio button is checked here before setupLanguageListener attaches the change
        // listener, so this initial selection does not trigger onLanguageChecked or a locale
        // change.
        selectLanguageRadio(viewModel.getLanguage());
        // Observers are bound to the view's lifecycle, so they are dropped at onDestroyView, and a
        // recreated view registers fresh ones without duplicates.
        viewModel.getUserLiveData().observe(getViewLifecycleOwner(), userModel -> {
            onUserLoaded(userModel);
        });
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), failureResponseEvent -> {
            onFailureEvent(failureResponseEvent);
        });
        viewModel.getCountryLiveData().observe(getViewLifecycleOwner(), language -> {
            onCountryStateChanged(language);
        });
    }

    private void setupLanguageListener() {
        rgChooseLang.setOnCheckedChangeListener((radioGroup, id) -> onLanguageChecked(radioGroup, id));
    }

    /**
     * Uses the Arabic strings, shows the Arabic language label and hides the English one; switched
     * is true only when called from a user selection, and only then is the host notified.
     */
    public final void applyArabicLabels(boolean switched) {
        tvLogin.setText(getString(R.string.login));
        tvDealsLabel.setText(getString(R.string.great_deals_amp_offer_ar));
        tvFingerLabel.setText(getString(R.string.finger_nlicking_good_ar));
        tvEasyLabel.setText(getString(R.string.easy_ordering_ar));
        tvLoginDesLabel.setText(getString(R.string.login_to_unlock_nawesome_new_features_ar));
        tvTandc.setText(R.string.terms_condition_ar);
        tvSkipLogin.setText(R.string.skip_login_ar);
        tvChangeLangauge.setText(R.string.change_ar);
        setLabelVisibility(4, 0);
        if (switched) listener.onLanguageSwitched();
        updateCountryDisplay();
    }

    public final void applyEnglishLabels(boolean switched) {
        tvLogin.setText(getString(R.string.login));
        // The English strings go through Html.fromHtml in compact mode so their markup renders,
        // whereas the Arabic counterparts are set as plain text.
        tvDealsLabel.setText(Html.fromHtml(getString(R.string.great_deals_amp_offer_en), Html.FROM_HTML_MODE_COMPACT));
        tvFingerLabel.setText(Html.fromHtml(getString(R.string.finger_nlicking_good_en), Html.FROM_HTML_MODE_COMPACT));
        tvEasyLabel.setText(Html.fromHtml(getString(R.string.easy_ordering_en), Html.FROM_HTML_MODE_COMPACT));
        tvLoginDesLabel.setText(getString(R.string.login_to_unlock_nawesome_new_features_en));
        tvTandc.setText(R.string.terms_condition_en);
        tvSkipLogin.setText(R.string.skip_login_en);
        tvChangeLangauge.setText(R.string.change_en);
        setLabelVisibility(0, 4);
        if (switched) listener.onLanguageSwitched();
        updateCountryDisplay();
    }


    /**
     * Acts only when the arguments hold "linkType" equal to 13, and then starts the guest flow at
     * once instead of waiting on the video.
     */
    public final void handleDeepLink() {
        if (getArguments() != null && getArguments().containsKey("linkType")) {
            int linkType = getArguments().getInt("linkType");
            if (13 == linkType) {
                deepLinkHandled = true;
                fetchSplashData();
            }
        }
    }

    /**
     * The progress dialog shown here is hidden again in onUserLoaded or in onFailureEvent,
     * whichever the view model answers with.
     */
    public void fetchSplashData() {
        showProgressDialog();
        viewModel.continueAsGuest();
    }

    /**
     * Takes View visibility constants: 0 is VISIBLE and 4 is INVISIBLE, which hides the label but
     * keeps its layout space.
     */
    public final void setLabelVisibility(int visible, int gone) {
        tvChooseLangLabel.setVisibility(visible);
        tvChooseLangArLabel.setVisibility(gone);
    }

    /**
     * Compares the code case-insensitively with LanguageManager's English and Arabic codes; an
     * empty code or any other code leaves both buttons unchecked.
     */
    public final void selectLanguageRadio(String lang) {
        if (ProductTextUtils.isEmpty(lang)) return;
        if (lang.equalsIgnoreCase(LanguageManager.Companion.getInstance().getEnglishCode())) {
            rbEnglish.setChecked(true);
            applyEnglishLabels(false);
        } else if (lang.equalsIgnoreCase(LanguageManager.Companion.getInstance().getArabicCode())) {
            rbArabic.setChecked(true);
            applyArabicLabels(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every later listener call relies on this cast, so a host without the interface fails
        // here at attach time.
        if (context instanceof SplashNavigationListener) {
            listener = (SplashNavigationListener) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_splash_video, container, false);
        // Binding happens here, so every @BindView field is set before onViewCreated runs.
        ButterKnife.bind(this, v);
        return v;
    }

    public final void onUserLoaded(UserModel userModel) {
        hideProgressDialog();

        viewModel.setUserCrashlyticsData();
        // Bundle.getInt returns 0 for a missing key, so arguments without "linkType" lead to
        // navigateToHome.
        if (getArguments() != null && 13 == getArguments().getInt("linkType")) {
            listener.openDeepLink(getArguments());
        } else {
            listener.navigateToHome();
        }
    }

    public final void onFailureEvent(Event failureResponseEvent) {
        // Ignores a null event and any event already marked handled; the payload is cast to
        // FailureResponse.
        if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
            hideProgressDialog();
            FailureResponse response = (FailureResponse) failureResponseEvent.getData();
            handleFailure(response);
        }
    }

    public final void onCountryStateChanged(LanguageConfig state) {
        countryState = state;
        updateCountryDisplay();
    }

    /**
     * The locale switch and reInitCacheManager run only when the stored language differs from the
     * checked one, but the labels and the host's onLanguageSwitched run on every check. For
     * example, with Arabic stored and English tapped: setLanguage(en), updateLocale(en),
     * reInitCacheManager, then applyEnglishLabels(true), whose setLabelVisibility(0, 4) leaves the
     * English label visible.
     */
    public final void onLanguageChecked(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_english:
                if (viewModel.getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getArabicCode())) {
                    viewModel.setLanguage(LanguageManager.Companion.getInstance().getEnglishCode());
                    ((ActivityLanguageHost) getActivity()).updateLocale(LanguageManager.Companion.getInstance().getEnglishCode());
                    viewModel.reInitCacheManager();
                    setLabelVisibility(4, 0);
                }
                applyEnglishLabels( true);
                break;
            case R.id.rb_arabic:
                if (viewModel.getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getEnglishCode())) {
                    viewModel.setLanguage(LanguageManager.Companion.getInstance().getArabicCode());
                    ((ActivityLanguageHost) getActivity()).updateLocale(LanguageManager.Companion.getInstance().getArabicCode());
                    viewModel.reInitCacheManager();
                    setLabelVisibility(4, 0);
                }
                applyArabicLabels( true);
                break;
        }

    }


    @Override
    public void onDestroyView() {
        // Nulling the player lets the null check in onDestroy skip a second release when the view
        // is destroyed first.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending home navigation, so the host is not called after the fragment is
        // destroyed.
        navigationHandler.removeCallbacks(navigationRunnable);
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger.d("SplashActivity", "onLoadingChanged: ");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    /**
     * playWhenReady is set to true in setupPlayer, so this branch runs on every state change
     * during playback; animateToSecondLayout is reapplied each time, while scheduleNavigation
     * posts only once.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.d("SplashActivity", "onPlayerStateChanged: ");
        if (playWhenReady) {
            if (!viewModel.isUserLoggedIn()) {
                animateToSecondLayout();
            } else {
                //user is already logged in
                ivLines.setVisibility(View.GONE);
                scheduleNavigation();
            }
        }
        // When the video ends it seeks back to 8920 ms, and because playWhenReady is still true,
        // playback continues from there instead of stopping.
        if (playbackState == Player.STATE_ENDED) {
            player.seekTo(8920);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Logger.d("SplashActivity", "onTimelineChanged: ");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Logger.d("SplashActivity", "onTracksChanged: ");
    }

    /**
     * Navigate ahead after the splash delay
     */
    public final void navigateAfterDelay() {
        viewModel.setUserCrashlyticsData();
        listener.navigateToHome();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        setupPlayer();
        setupLanguageListener();
        // Reads the preferences directly, so the country is shown before the country LiveData
        // emits anything.
        updateCountryDisplay();
        // Must come after initViewModel, since fetchSplashData calls the view model.
        handleDeepLink();
    }

    public final void setupPlayer() {
        // The player is built from the activity context and released in onDestroyView. The listener is
        // attached after playback is requested.
        player = new SimpleExoPlayer.Builder(getActivity()).build();
        playerView.setPlayer(player);
        // The video is a raw resource addressed by URI and wrapped in a MediaItem.
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse("rawresource:///2131886082"));
        player.addMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);

        player.addListener(this);
    }

    /**
     * The name comes from the default country preference, and the flag URL is built by
     * AppCommonUtils from the home image URL and the selected country, then loaded by Glide into
     * the flag view.
     */
    public final void updateCountryDisplay() {
        tvCountryCode.setText(SessionManager.getInstance().getPreferences().getDefaultCountryName());
        Glide.with(ivCountyFlag).load(AppCommonUtils.getCountryFlagUrl(SessionManager.getInstance().getPreferences().getCurrentHomeImageUrl(), SessionManager.getInstance().getPreferences().getSelectedCountry())).into(ivCountyFlag);


    }

    /**
     * Contract that the host activity must implement; the fragment calls these methods and
     * performs no navigation itself.
     */
    public interface SplashNavigationListener {
        void navigateToHome();

        void openDeepLink(Bundle arguments);

        void onLanguageSwitched();

        void openTermsAndConditions();

        void openLogin();
    }

    /**
     * Copies the constraints of fragment_splash_video2 onto clConstraint, so the views animate to
     * their new bounds over 2000 ms after a 2000 ms delay, with overshoot tension 1.0, settling
     * about 4 s after the call.
     */
    public final void animateToSecondLayout() {
        ConstraintSet set = new ConstraintSet();
        set.clone(getActivity(), R.layout.fragment_splash_video2);

        Transition transition = new ChangeBounds();
        transition.setInterpolator(new OvershootInterpolator(1.0f));
        transition.setDuration(2000);
        transition.setStartDelay(2000);

        TransitionManager.beginDelayedTransition(clConstraint, transition);
        set.applyTo(clConstraint);
    }

    /**
     * One ButterKnife click handler serves four views, dispatched by view id.
     */
    @OnClick({R.id.tv_skip_login, R.id.tv_login, R.id.tv_tandc, R.id.tv_change_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip_login:
                fetchSplashData();
                break;
            case R.id.tv_tandc:
                listener.openTermsAndConditions();
                break;
            case R.id.tv_change_country:
                showCountryPicker();
                break;
            case R.id.tv_login:
                listener.openLogin();
                break;
        }
    }

    public void showCountryPicker() {
        // The click event fires before the config check, so it is recorded even when the dialog
        // cannot open.
        viewModel.onChangeCountryClicked();
        //Only when config data is available
        if (SessionManager.getInstance().getConfigManager().getAppConfig() == null || SessionManager.getInstance().getConfigManager().getAppConfig().getData() == null) {
            return;
        }
        CartDialogs.showCountrySelectionDialog(getActivity(), getString(R.string.welcome_to_hardees), getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order), getString(R.string.done), SessionManager.getInstance().getConfigManager().getAppConfig().getData().getContrySpecificValidation(), false, false, false, false, false,
                (CartDialogs.CountrySelectListener) country -> {
                    viewModel.onCountryChanged(viewModel.getDefaultCountry(), country.getCountry());
                    PrefManager.getInstance().setFirstLaunch(true);
                    SessionManager.getInstance().getPreferences().saveCountryName(country.getCountry());
                    SessionManager.getInstance().getPreferences().saveCountryId(country.getCountryAr());
                    viewModel.onCountrySaved();
                    updateCountryDisplay();
                });
    }

    /**
     * Skipped when a deep link has taken over or a navigation is already pending; for example,
     * three playing-state callbacks for a logged-in user post one runnable, which fires 4000 ms
     * after the first.
     */
    public final void scheduleNavigation() {
        if (!deepLinkHandled && !navigationScheduled) {
            navigationScheduled = true;
            navigationHandler.postDelayed(navigationRunnable, 4000);
        }
    }


}
