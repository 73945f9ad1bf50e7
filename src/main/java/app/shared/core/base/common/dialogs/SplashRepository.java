/*
 * Serves the splash screens. The login, guest and loyalty flags and the Lottie file name are read
 * from the PrefManager singleton on each call. The app config, guest sign-in and deep-link lookup
 * go through the SessionManager reached with getDataManager() from the parent CartSyncHelper. The
 * splash-animation flag is static, so it is shared by every instance. clearData maps data-set
 * names from a silent push onto the parent's delete methods.
 */
package app.shared.core.base.common.dialogs;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.ConfigModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.repo.OnBoardingADPRepo;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.CartSyncHelper;
import t.tc.mtm.slky.cegcp.dialogs.DeeplinkLoader;
import t.tc.mtm.slky.cegcp.dialogs.ResultCallback;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Data side of the splash screens: session flags from the preferences, guest sign-in, deep-link
 * lookup and the clearing of local data sets asked for by a silent push.
 */
public class SplashRepository extends CartSyncHelper {

    /**
     * The splash animation plays once per process start.
     */
    private static boolean splashAnimationShown = false;

    /**
     * Hands the session manager to the parent, which getDataManager() relies on below.
     */
    public SplashRepository(SessionManager dataManager) {
        super(dataManager);
    }

    public boolean isUserLoggedIn() {
        return PrefManager.getInstance().isUserLoggedIn();
    }

    public boolean isGuestUser() {
        // Only a flag of exactly 1 means a guest; 0, 2 or any other value reads as not a guest.
        return PrefManager.getInstance().getGuestFlagValue() == 1;
    }

    public boolean isLoyaltyEnabled() {
        return PrefManager.getInstance().isLoyaltyEnabled();
    }

    /**
     * The field is static and starts false, so this stays true for all instances until the process
     * restarts.
     */
    public boolean isSplashAnimationShown() {
        return splashAnimationShown;
    }

    public void setSplashAnimationShown(boolean shown) {
        splashAnimationShown = shown;
    }

    public String getLottieFileName() {
        return PrefManager.getInstance().getLottieFileName();
    }

    public ConfigModel getAppConfig() {
        return getDataManager().getConfigModel();
    }

    public void loginAsGuest(ResultCallback<UserModel> callback) {
        // Builds a new OnBoardingADPRepo on each call; the outcome arrives only through the
        // callback.
        new OnBoardingADPRepo(getDataManager().getUserRemoteRepository()).loginAsGuest(callback);
    }

    public void resolveDeeplink(String url, ResultCallback<String> callback) {
        // Builds a new DeeplinkLoader on each call; the resolved result is handed to the callback.
        new DeeplinkLoader(getDataManager().getUserRemoteRepository()).loadDeeplink(url, callback);
    }

    /**
     * Clears each named data set. Unknown names are skipped.
     */
    public void clearData(List<String> dataSets) {
        // A null list clears nothing.
        if (dataSets == null) return;
        for (String data : dataSets) {
            // Null entries are skipped, because a switch on a null String throws
            // NullPointerException.
            if (data == null) continue;
            switch (data) {
                case "Menu_DB":
                    deleteMenuTable();
                    break;
                // The home data set also drops its stored ETag along with the table.
                case "Home_DB":
                    deleteHomeTable();
                    deleteEtag();
                    break;
                case "Addresses":
                    deleteSavedAddressesTable();
                    break;
                case "User_Preferences":
                // These three names all clear the same user data; a list naming more than one of
                // them, or the same name twice, runs the deletion again each time.
                case "All_Preferences":
                case "Clear_Storage":
                    deleteUserData();
                    break;
            }
        }
    }
}
