package lib.app.core.common.shared.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.listener.ApiClient;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.savedcards.LightningPayCardStatus;
import com.torlevex.api.model.savedcards.SavedCard;
import com.torlevex.api.repo.OnBoardingADPRepo;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.ApiCallback;
import t.tc.mtm.slky.cegcp.dialogs.BooleanEmitter;
import t.tc.mtm.slky.cegcp.dialogs.CartSyncHelper;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.MobileNumberItem;
import t.tc.mtm.slky.cegcp.dialogs.SavedCardRepo;

/**
 * The profile's saved cards: loading and deleting cards, switching Lightning Pay per card, and
 * the OTP that verifies the user's mobile number (saved cards need a verified number). Failures
 * go to getFailureResponseLiveData(), except those of deleteCard and updateLightningPay, which
 * their callers receive.
 */
public class SavedCardsViewModel extends CheckoutViewModel2 {

    private final CartSyncHelper repository;
    private final MutableLiveData<List<SavedCard>> savedCards = new MutableLiveData<>();
    private final BooleanEmitter<Event<OtpResponseData>> otpResponse = new BooleanEmitter<>();

    public SavedCardsViewModel(CartSyncHelper repository) {
        super(repository);
        this.repository = repository;
    }

    private ApiClient apiClient() {
        return repository.getDataManager().getDataSource().getRepository().getApiClient();
    }

    private PrefManager prefs() {
        return repository.getDataManager().getPrefManager();
    }

    public LiveData<List<SavedCard>> getSavedCards() {
        return savedCards;
    }

    public LiveData<Event<OtpResponseData>> getOtpResponse() {
        return otpResponse;
    }

    public void fetchSavedCards() {
        apiClient().getSavedCards().enqueue(new ApiCallback<List<SavedCard>>() {
            @Override
            public void onResult(Result<List<SavedCard>> result) {
                if (result.isSuccessful()) {
                    savedCards.setValue(result.getData() == null ? new ArrayList<>() : new ArrayList<>(result.getData()));
                } else {
                    getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    /** Deletes the card with this token on the server; the caller gets the result once. */
    public LiveData<Event<Result>> deleteCard(String token) {
        MutableLiveData<Event<Result>> deleteResult = new MutableLiveData<>();
        apiClient().deleteSavedCard(token).enqueue(new ApiCallback<Void>() {
            @Override
            public void onResult(Result<Void> result) {
                deleteResult.setValue(new Event<>(result));
            }
        });
        return deleteResult;
    }

    /** Keeps the loaded list in step after the screen removed a deleted card. */
    public void onCardDeleted(SavedCard card) {
        List<SavedCard> current = savedCards.getValue();
        if (current != null) {
            current.remove(card);
        }
    }

    /** Turns Lightning Pay on (1) or off (0) for the card with this token. */
    public LiveData<Result> updateLightningPay(int value, String token) {
        MutableLiveData<Result> updateResult = new MutableLiveData<>();
        new SavedCardRepo(repository.getDataManager().getDataSource())
                .fetchSavedCards(new LightningPayCardStatus(value, token), result -> updateResult.setValue(result));
        return updateResult;
    }

    public boolean isLightningPayEnabled() {
        return prefs().isLightningPayStatus();
    }

    /** Whether Lightning Pay is blocked for this user. */
    public boolean isLightningPayBlocked() {
        UserModel user = prefs().getUserModel();
        return user != null && user.isBlockedLightningCms();
    }

    /** The user's mobile number, or null when the user has none. */
    public MobileNumberItem getMobileNumberItem() {
        UserModel user = prefs().getUserModel();
        if (user == null || user.getPhnNo() == null || user.getPhnNo().trim().isEmpty()) {
            return null;
        }
        return new MobileNumberItem(user.getCountry(), user.getPhnNo(), user.getcCode(), user.getPhnVerified());
    }

    /** The user's mobile number when it is verified, else an empty string. */
    public String getVerifiedNumber() {
        UserModel user = prefs().getUserModel();
        return user != null && user.getPhnVerified() == 1 && user.getPhnNo() != null ? user.getPhnNo() : "";
    }

    /** The key of the social login the user signed in with, if any. */
    public String getSocialLoginId() {
        UserModel user = prefs().getUserModel();
        return user == null ? null : user.getSocialKey();
    }

    /** Sends the OTP that verifies the number; the response arrives on getOtpResponse(). */
    public void sendOtp(String countryCode, String mobileNumber, String dialCode, String otpVia) {
        BooleanEmitter<Result<OtpResponseData>> otpResult = new BooleanEmitter<>();
        otpResponse.addSource(otpResult, result -> {
            otpResponse.removeSource(otpResult);
            if (result != null && result.isSuccessful() && result.getData() != null) {
                otpResponse.setValue(new Event<>(result.getData()));
            } else if (result != null) {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
        new OnBoardingADPRepo(repository.getDataManager().getDbManager())
                .sendOtp(new OTPRequestModel(mobileNumber, dialCode, countryCode, otpVia, "OTP", ""), otpResult);
    }
}
