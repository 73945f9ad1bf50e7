package app.shared.core.base.common.dialogs;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.ConfigModel;
import com.torlevex.api.model.onboarding.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.LanguageConfig;

/**
 * State of the splash screens: whether the user is signed in or a guest, whether the splash
 * animation still has to play, guest sign-in, country choice, deep-link lookup and data clearing.
 */
public class SplashViewModel extends CheckoutViewModel2 {

    private final SplashRepository repository;
    private final MutableLiveData<UserModel> userLiveData = new MutableLiveData<>();
    private final MutableLiveData<LanguageConfig> countryLiveData = new MutableLiveData<>();
    private final MutableLiveData<Result<String>> deeplinkResult = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean loggedIn;
    private boolean guestUser;

    public SplashViewModel(SplashRepository repository) {
        super(repository);
        this.repository = repository;
        refreshSession();
    }

    /**
     * Fetches the app configuration so the next screens find it in the session.
     */
    public void initialize() {
        executor.execute(repository::hitConfigAPI);
    }

    /**
     * Re-reads the login and guest flags from the preferences.
     */
    public void refreshSession() {
        loggedIn = repository.isUserLoggedIn();
        guestUser = repository.isGuestUser();
    }

    public boolean isUserLoggedIn() {
        return loggedIn;
    }

    public boolean isGuestUser() {
        return guestUser;
    }

    public boolean isLoyaltyEnabled() {
        return repository.isLoyaltyEnabled();
    }

    public String getLanguage() {
        return repository.getLanguage();
    }

    /**
     * Re-reads the language-dependent session state after a language switch.
     */
    public void refreshLanguage() {
        refreshSession();
        ConfigModel config = repository.getAppConfig();
        if (config != null) countryLiveData.setValue(new LanguageConfig(config, getLanguage()));
    }

    public boolean shouldShowSplashAnimation() {
        return !repository.isSplashAnimationShown();
    }

    public boolean isSplashAnimationAvailable() {
        String fileName = repository.getLottieFileName();
        return fileName != null && !fileName.trim().isEmpty();
    }

    public void markSplashAnimationShown() {
        repository.setSplashAnimationShown(true);
    }

    public LiveData<UserModel> getUserLiveData() {
        return userLiveData;
    }

    public LiveData<LanguageConfig> getCountryLiveData() {
        return countryLiveData;
    }

    public LiveData<Result<String>> getDeeplinkResult() {
        return deeplinkResult;
    }

    /**
     * Signs in as a guest. The user goes to getUserLiveData on success, the failure to
     * getFailureResponseLiveData otherwise.
     */
    public void continueAsGuest() {
        repository.loginAsGuest(result -> {
            if (result != null && result.isSuccessful()) {
                refreshSession();
                userLiveData.postValue(result.getData());
            } else {
                FailureResponse failure = result != null && result.getFailureResponse() != null
                        ? result.getFailureResponse() : new FailureResponse();
                getFailureResponseLiveData().postValue(new Event<>(failure));
            }
        });
    }

    public void resolveDeeplink(String url) {
        repository.resolveDeeplink(url, deeplinkResult::postValue);
    }

    public void onChangeCountryClicked() {
        changeClickedFirebaseEvent("Splash", "ChangeCountryClicked");
    }

    public void onCountryChanged(String previousCountry, String newCountry) {
        changeCountryDoneClickedFirebaseEvent(previousCountry, newCountry, "Splash", "ChangeCountryDone", false);
    }

    /**
     * Applies the newly saved country to the session and publishes it.
     */
    public void onCountrySaved() {
        repository.changeCountryInPreference();
        refreshLanguage();
    }

    /**
     * Clears the named data sets off the main thread and reports true when done.
     */
    public LiveData<Boolean> clearData(List<String> dataSets) {
        MutableLiveData<Boolean> done = new MutableLiveData<>();
        List<String> copy = dataSets == null ? new ArrayList<>() : new ArrayList<>(dataSets);
        executor.execute(() -> {
            boolean cleared = true;
            try {
                repository.clearData(copy);
            } catch (RuntimeException e) {
                cleared = false;
            }
            final boolean result = cleared;
            new Handler(Looper.getMainLooper()).post(() -> done.setValue(result));
        });
        return done;
    }

    @Override
    public void onCleared() {
        executor.shutdown();
        super.onCleared();
    }
}
