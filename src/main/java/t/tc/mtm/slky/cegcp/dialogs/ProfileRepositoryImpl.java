package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.marketing_consent.MarketingConsentResponse;
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus;
import com.torlevex.api.model.onboarding.EditProfileRequest;
import com.torlevex.api.model.onboarding.UserModel;

/**
 * The profile screen's repository: the sign-in repository's OTP and profile calls, plus editing
 * the profile, keeping the updated user and the marketing consent.
 */
public class ProfileRepositoryImpl extends AuthViewModel {

    public ProfileRepositoryImpl(SessionManager dataManager) {
        super(dataManager);
    }

    /** Sends the edited profile (same as {@link #editProfile(EditProfileRequest)}). */
    public LiveData<Result<UserModel>> updateProfile(EditProfileRequest request) {
        return editProfile(request);
    }

    /** Keeps the updated user as the stored user. */
    /** The profile screen opened the saved cards ("ViewSavedCardFromProfile" click). */
    public void consumeNavigation() {
        app.core.common.shared.base.dialogs.AnalyticsLogger2.trackViewSavedCard();
    }

    public void cacheUser(UserModel user) {
        getDataManager().getPrefManager().saveUser(user);
    }

    public LiveData<Result<MarketingConsentResponse>> updateMarketingConsent(MarketingConsentStatus status) {
        MutableLiveData<Result<MarketingConsentResponse>> result = new MutableLiveData<>();
        new MarketingConsentRepo(getDataManager().getDataSource()).updateConsent(status, result::setValue);
        return result;
    }
}
