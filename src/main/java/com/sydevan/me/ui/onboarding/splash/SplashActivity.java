package com.sydevan.me.ui.onboarding.splash;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LottieRepositoryImpl;
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl;
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse;
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase;
import com.pelrolia.sdk.domain.use_case.lottie.LottieUseCase;
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel;
import com.pelrolia.sdk.presentation.lottie.LottieViewModel;
import com.torlevex.api.model.DeeplinkAction;
import com.torlevex.api.model.base.Result;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.qtr.hardeesburger.fastfood.R;

import androidx.core.app.ActivityCompat;
import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import app.core.shared.common.support.dialogs.HomeViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.LocaleResolver;
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import app.shared.core.common.base.support.RootChecker;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import app.shared.core.base.common.dialogs.SplashHost;
import app.shared.core.base.common.dialogs.SplashRepository;
import app.shared.core.base.common.dialogs.SplashScreenListener;
import app.shared.core.base.common.dialogs.SplashViewModel;
import app.shared.core.base.common.dialogs.SplashViewModelFactory;

/**
 * Entry screen. It exits on rooted devices. Otherwise it either plays a downloaded Lottie splash
 * or routes straight on: home for signed-in non-guest users, the splash video fragment for
 * everyone else, with deep links handled on both paths.
 */
public class SplashActivity extends ActivityLanguageHost
    implements
    SplashVideoFragment.SplashNavigationListener, StaticPageFragment.StaticPageHost, SplashHost,
    SplashScreenListener {

  public String lottieJson;

  @BindView(R.id.fl_container)
  FrameLayout flContainer;
  @BindView(R.id.lottie_view)
  LottieAnimationView lottieAnimationView;
  public SplashViewModel mainViewModel;
  public PelroliaConfigViewModel loyaltyConfigViewModel;
  public LottieViewModel lottieViewModel;
  public HomeViewModel termsViewModel;
  public AppCompatImageView ivSplashBg;

  public String deeplinkUrl = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    ivSplashBg = findViewById(R.id.iv_splash_bg);
    boolean isRooted = RootChecker.Companion.isRooted(SplashActivity.this);
    // On a rooted device only the exit dialog is shown. Both buttons finish the activity, and the
    // early return skips view-model setup and navigation entirely.
    if (isRooted) {
      ivSplashBg.setVisibility(View.VISIBLE);
      CartDialogs.showAlertDialog(SplashActivity.this, getString(com.pelrolia.sdk.R.string.oops),
          getString(R.string.rooted_device_msg),
          getString(R.string.exit), "", new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
              finish();
            }

            @Override
            public void onNegativeBtnClick() {
              finish();
            }
          }
      );
      return;
    } else {
      ivSplashBg.setVisibility(View.GONE);
      initPreferences();
      hideSystemUi();
      // Binding must come before loadLottieAnimation and setupLottieListeners, which use
      // lottieAnimationView.
      ButterKnife.bind(this);
      initViewModels();
      loadLottieAnimation();
      setupLottieListeners();
      requestNotificationPermission();
      // Without a stored country key, the language falls back to "En".
      String language =
          SessionManager.getInstance().getPreferences().getCountryKey() == null ? "En"
              : SessionManager.getInstance().getPreferences().getCountryKey();
      applyLanguage(language);

      // The animation plays only when the session allows it and non-blank JSON was loaded. A blank
      // lottieJson always routes straight to landing instead.
      if (mainViewModel.shouldShowSplashAnimation() && mainViewModel.isSplashAnimationAvailable()
          && !ProductTextUtils.isBlank(lottieJson)) {
        mainViewModel.markSplashAnimationShown();
        lottieAnimationView.playAnimation();
        getWindow().setBackgroundDrawable(
            SplashActivity.this.getResources().getDrawable(R.drawable.bg_splash_only_color));
      } else {
        routeToLanding();
      }
    }
  }

  private void initViewModels() {
    SplashViewModelFactory viewModelFactory =
        new SplashViewModelFactory(new SplashRepository(SessionManager.getInstance()));
    mainViewModel =
        new ViewModelProvider(this, viewModelFactory).get(SplashViewModel.class);

    // These two view models are built with new rather than through ViewModelProvider, so each
    // onCreate gets fresh instances.
    loyaltyConfigViewModel = new PelroliaConfigViewModel(
        new ConfigUseCase(new LoyaltyConfigRepositoryImpl(
            ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));

    lottieViewModel = new LottieViewModel(new LottieUseCase(
        new LottieRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance()
            .getPelroliaService())));

    mainViewModel.fireScreenEvent("Splash");
    mainViewModel.initialize();
    mainViewModel.refreshSession();
    // This must follow creation of loyaltyConfigViewModel and mainViewModel, both of which
    // fetchConfig reads.
    fetchConfig();

    HomeViewModelFactory homeViewModelFactory =
        new HomeViewModelFactory(new HomeViewModel2(SessionManager.getInstance()));
    termsViewModel = new ViewModelProvider(this, homeViewModelFactory).get(HomeViewModel.class);
    mainViewModel.getDeeplinkResult().observe(this, result -> handleDeeplinkResult(result));
  }

  public final void loadLottieAnimation() {
    lottieJson =
        LocaleResolver.loadJson(
            AndroidUtils.getFileName(PrefManager.getInstance().getLottieFileName()), App.getContext());
    if (!ProductTextUtils.isBlank(lottieJson)) {
      lottieAnimationView.setAnimationFromJson(lottieJson,
          AndroidUtils.getFileName(PrefManager.getInstance().getLottieFileName()));
    }
  }

  public final void hideSystemUi() {
    Window w = getWindow();
    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE;
    w.getDecorView().setSystemUiVisibility(uiOptions);
  }

  public final void initPreferences() {
    // A stored app version of -1 is treated as a fresh install: the version is reset and the user
    // is marked logged out.
    if (PrefManager.getInstance().getAppVersion() == -1) {
      PrefManager.getInstance().resetAppVersion();
      PrefManager.getInstance().setLoggedIn(false);
    }
  }

  public final void navigateNext() {
    // The session is re-read before the splash decision, so the check uses current login and
    // animation flags.
    mainViewModel.refreshSession();
    if (mainViewModel.shouldShowSplashAnimation() && mainViewModel.isSplashAnimationAvailable()
        && !ProductTextUtils.isBlank(lottieJson)) {
      mainViewModel.markSplashAnimationShown();
      lottieAnimationView.playAnimation();
    } else {
      routeToLanding();
    }
  }

  @Override
  public void openTermsAndConditions() {
    addFragment(R.id.fl_container,
        StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions),
            termsViewModel.getTermsConditionUrl()), StaticPageFragment.class.getSimpleName());
  }

  @Override
  public void onPageLoaded() {

  }

  public final void routeToLanding() {
    if (mainViewModel.isUserLoggedIn() && !mainViewModel.isGuestUser()) {
      // Posting delays the move to home until the current main-thread message, such as onCreate,
      // has finished.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          getMainViewModel(SplashActivity.this).setUserCrashlyticsData();
          navigateToHome();
        }
      });
    } else {
      Bundle bundle = getIntent().getBundleExtra("data");
      // String.valueOf turns a missing Uri into "null". That string is never blank and does not
      // contain the host, so plain launches fall through to the bundle checks.
      String urlString = String.valueOf(getIntent().getData());
      if (!ProductTextUtils.isBlank(urlString) && urlString.contains("shop.example")) {
        handleUrl(urlString);
      } else
      if (bundle != null && bundle.containsKey("deepLinkData")) {
        replaceFragment(
            R.id.fl_container,
            SplashVideoFragment.newInstance(bundle),
            SplashVideoFragment.class.getSimpleName()
        );
      } else {
        replaceFragment(
            R.id.fl_container,
            new SplashVideoFragment(),
            SplashVideoFragment.class.getSimpleName()
        );
      }
    }
  }

  @Override
  public void navigateToHome() {
    Intent intent = getIntent();
    if (intent != null && intent.getData() != null) {
      handleDeeplinkIntent(intent);
    } else {
      Intent activityIntent = new Intent(this, HardeesHomeActivity.class);

      // The reorder action and its data are forwarded only if the action matches
      // case-insensitively and the extras contain the data key.
      boolean isReorderEvent = intent != null && intent.getAction() != null && intent.getAction()
          .equalsIgnoreCase(AppConstants.REORDER_ACTION_KEY);
      if (isReorderEvent && intent.getExtras() != null && intent.getExtras()
          .containsKey(AppConstants.REORDER_DATA_KEY)) {
        activityIntent.setAction(AppConstants.REORDER_ACTION_KEY);
        activityIntent.putExtra(AppConstants.REORDER_DATA_KEY,
            intent.getExtras().getString(AppConstants.REORDER_DATA_KEY));
      }
      startActivity(activityIntent);
    }
    finishAfterTransition();
  }

  private void handleDeeplinkIntent(Intent intent) {
    Uri data = intent.getData();
    if (data != null) {
      String url = String.valueOf(data);
      if (url.contains("shop.example")) {
        handleUrl(url);
      } else {
        DeeplinkAction action = new DeeplinkAction();
        // Any other link becomes a home redirect. A URL containing "menu" anywhere opens the menu;
        // every other URL opens home.
        if (url.contains("menu")) {
          action.setAction("MENU");
          startActivity(new Intent(this, HardeesHomeActivity.class).putExtra("redirect_action", action));
        } else {
          action.setAction("HOME");
          startActivity(new Intent(this, HardeesHomeActivity.class).putExtra("redirect_action", action));
        }
        finishAfterTransition();
      }
    }
  }

  @Override
  public void onLoadingChanged(boolean loading) {

  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  public void openDeepLink(Bundle b) {
    Intent i = new Intent(this, HardeesHomeActivity.class);
    i.putExtra("deepPickUpHome", b);
    // CLEAR_TOP with SINGLE_TOP reuses an existing home instance instead of stacking another.
    // finishAffinity then closes this task's activities.
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(i);
    ActivityCompat.finishAffinity(this);
  }

  @Override
  public void onWebViewTypeChanged(int webviewType) {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(StaticPageFragment.class.getSimpleName());
    if (fragment instanceof StaticPageFragment) {
      ((StaticPageFragment) fragment).updateWebViewType(webviewType);
    }
  }

  @Override
  public void openLogin() {
    Intent intent = new Intent(this, OnBoardingActivity.class);
    startActivity(intent);
    finishAfterTransition();
  }

  @Override
  public void goBack() {
    getSupportFragmentManager().popBackStack();
  }

  @Override
  public void onLanguageSwitched() {
    mainViewModel.refreshSession();
    // The config is reloaded only when loyalty is on. The null check covers a switch arriving
    // before initViewModels has run.
    if (mainViewModel.isLoyaltyEnabled() && loyaltyConfigViewModel != null) {
      loyaltyConfigViewModel.callConfigApi(
              AppConstants.BRAND_CODE,
              mainViewModel.getDefaultCountry())
          .observe(
              SplashActivity.this,
              this::handleConfigResponse
          );
    }
    mainViewModel.refreshLanguage();
  }

  public final void handleDeeplinkResult(Result result) {
    // The UTM values come from deeplinkUrl, which handleUrl stored before the lookup was made.
    if (result.isSuccessful() && !ProductTextUtils.isBlank((CharSequence) result.getData())) {
      AnalyticsLogger2.logDeeplinkResolved(deeplinkUrl, (String) result.getData());
      Uri parsedUri = Uri.parse(deeplinkUrl);
      String campaign = parsedUri.getQueryParameter("utm_campaign");
      String medium = parsedUri.getQueryParameter("utm_medium");
      String source = parsedUri.getQueryParameter("utm_source");
      AnalyticsLogger2.logUtmParams(source, medium, campaign);
      if (mainViewModel.isUserLoggedIn() && !mainViewModel.isGuestUser()) {
        openHomeWithUrl((String) result.getData(), false);
      } else {
        Bundle b = new Bundle();
        // Guests and signed-out users get the resolved link passed to the video fragment with link
        // type 17.
        b.putInt("linkType", 17);
        b.putString("deeplink", (String) result.getData());
        replaceFragment(
            R.id.fl_container,
            SplashVideoFragment.newInstance(b),
            SplashVideoFragment.class.getSimpleName()
        );
      }
      return;
    }
    // On a failed or blank lookup, the intent data is cleared. Routing then takes the normal path,
    // because the Uri check sees "null", instead of resolving the same link again.
    getIntent().setData(null);
    navigateNext();
  }

  public final void handleConfigResponse(LoyaltyConfigResponse response) {
    handleHomeWidgetConfig(response);
  }

  public void handleHomeWidgetConfig(LoyaltyConfigResponse response) {

    // A null response, a missing localized config, or a non-LOTTIE media type (case-insensitive)
    // is ignored.
    if (response != null && response.getLocalizedConfig(mainViewModel.getLanguage()) != null
        && response.getLocalizedConfig(mainViewModel.getLanguage()).getHomeWidgetImage() != null
        && !ProductTextUtils.isBlank(
        response.getLocalizedConfig(mainViewModel.getLanguage()).getHomeWidgetImage()
            .getMediaType())
        && response.getLocalizedConfig(mainViewModel.getLanguage()).getHomeWidgetImage()
        .getMediaType().equalsIgnoreCase("LOTTIE")) {
      // Both the logged-in and the logged-out animation are requested, so either is ready
      // whichever state the home screen shows.
      playLottie(
          response.getLocalizedConfig(mainViewModel.getLanguage()).getHomeWidgetImage()
              .getLoggedInImg());
      playLottie(
          response.getLocalizedConfig(mainViewModel.getLanguage()).getHomeWidgetImage()
              .getNonLoggedInImg());

    }
  }

  public void handleUrl(String url) {
    try {
      if (url.contains("shop.example")) {
        deeplinkUrl = url;
        AnalyticsLogger2.logDeeplinkOpened(url);
        if (url.contains("?")) {
          url = url.substring(0, url.indexOf("?"));
          Log.d("URL", url);
        }
      }
      if (url.substring(url.length() - 1).equalsIgnoreCase("/")) {
        url = url.substring(0, url.lastIndexOf("/"));
      }
      // Only https links are resolved. Anything else returns without a lookup, and routing does
      // not continue from here.
      if (ProductTextUtils.isBlank(url) || !url.contains("https://")) {
        return;
      }
      String stringToRemove = "https://";
      String urlText = url.replace(stringToRemove, "");
      mainViewModel.resolveDeeplink(urlText);
    } catch (Exception ex) {
      AppCommonUtils.logException(ex);
    }
  }

  public final void playLottie(String url) {
    if (lottieViewModel != null && !ProductTextUtils.isBlank(url)) {
      lottieViewModel.callLottieApi(url, App.getContext());
    }
  }

  public final void requestNotificationPermission() {
    // Request notification permission for Android 13+ (Tiramisu)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      boolean isGranted = PermissionHelper.isPermissionGranted(
          this,
          PermissionConstant.PermissionType.NOTIFICATION
      );
      if (!isGranted) {
        // 103 is the request code this screen uses for the notification permission result.
        PermissionHelper.requestPermission(
            this,
            PermissionConstant.PermissionType.NOTIFICATION, 103
        );

      }
    }
  }

  private void setupLottieListeners() {
    lottieAnimationView.addAnimatorUpdateListener(animation -> {
    });

    lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        AppLogger.debug("Animation:", "start");
      }

      // Only the end callback moves on to landing. Cancel and repeat just log, so a cancelled
      // animation leaves the user on the splash.
      @Override
      public void onAnimationEnd(Animator animation) {
        AppLogger.debug("Animation:", "end");
        onSplashAnimationEnd(SplashActivity.this);

      }

      @Override
      public void onAnimationCancel(Animator animation) {
        AppLogger.debug("Animation:", "cancel");
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
        AppLogger.debug("Animation:", "repeat");
      }
    });
  }

  public static void onSplashAnimationEnd(SplashActivity activity) {
    activity.routeToLanding();
  }

  public final void openHomeWithUrl(String url, boolean finishApp) {
    Intent i = new Intent(SplashActivity.this, HardeesHomeActivity.class);
    i.setData(Uri.parse(url));
    startActivity(i);
    if (finishApp) {
      ActivityCompat.finishAffinity(this);
    } else {
      finishAfterTransition();
    }
  }

  public static SplashViewModel getMainViewModel(SplashActivity activity) {
    return activity.mainViewModel;
  }

  public static LottieViewModel getLottieViewModel(SplashActivity activity) {
    return activity.lottieViewModel;
  }

  public final void fetchConfig() {
    loyaltyConfigViewModel.callConfigApi(AppConstants.BRAND_CODE,
        mainViewModel.getDefaultCountry()).observe(
        SplashActivity.this, new EventObserver<LoyaltyConfigResponse>() {
          @Override
          public void onChanged(LoyaltyConfigResponse response) {
            // This lookup uses the stored country key, while handleHomeWidgetConfig looks up by
            // mainViewModel.getLanguage().
            if (response != null && response.getLocalizedConfig(PrefManager.getInstance().getCountryKey()) != null && getLottieViewModel(
                SplashActivity.this) != null) {
              // The welcome pop-up animation is fetched only for loyalty users whose config has a
              // non-blank key and media type LOTTIE.
              if (getLoyaltyConfigViewModel(SplashActivity.this).isLoyaltyUser() &&
                  response.getLocalizedConfig(PrefManager.getInstance().getCountryKey())
                      .getWelcomePopUpData() != null && !ProductTextUtils.isBlank(response.getLocalizedConfig(
                  PrefManager.getInstance().getCountryKey()).getWelcomePopUpData().getLottieKey())
                  && response.getLocalizedConfig(
                  PrefManager.getInstance().getCountryKey()).getWelcomePopUpData().getMediaType()
                  .equalsIgnoreCase("LOTTIE")) {
                getLottieViewModel(SplashActivity.this).callLottieApi(
                    response.getLocalizedConfig(
                        PrefManager.getInstance().getCountryKey()).getWelcomePopUpData()
                        .getLottieKey(), App.getContext());
              }

              handleHomeWidgetConfig(response);


            }
          }
        });
  }


  public static PelroliaConfigViewModel getLoyaltyConfigViewModel(SplashActivity activity) {
    return activity.loyaltyConfigViewModel;
  }
}
