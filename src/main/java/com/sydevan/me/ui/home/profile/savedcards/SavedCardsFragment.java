/*
 * Shows the user's saved payment cards in a vertical list and handles deleting a card, switching
 * lightning pay per card, and verifying a mobile number. The host is taken in onAttach, the
 * adapter is made in onCreate, views are bound in onCreateView, and onViewCreated sets up the
 * toolbar, list and view-model observers, then starts the first fetch. The view model delivers
 * cards, failures and OTP responses through LiveData. Adapter positions index into the fragment's
 * own copy of the cards, and navigation goes out through host calls.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.util.PopUpType;
import com.pelrolia.sdk.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.savedcards.SavedCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.MobileNumberItem;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import lib.app.core.common.shared.dialogs.SavedCardsAdapter;
import lib.app.core.common.shared.dialogs.SavedCardsViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class SavedCardsFragment extends BaseFragment implements SavedCardsAdapter.AdapterListener {

    /**
     * Contract for the hosting activity; onAttach rejects any context that does not implement it.
     */
    public interface SavedCardsHost extends BaseHost {
        void onRetry();

        void openAddCard(String verifiedNumber);

        void onBackClicked();

        void openVerification(String phoneNumber, String dialCode, String countryCode, boolean isStaging, boolean isRtl, boolean isUpdateFlow, String verificationType, boolean showLater, String otpId);
    }



    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.rv_save_cards)
    RecyclerView rvSaveCards;

    /**
     * Set in onAttach, before any view or click exists, so the navigation callbacks call it
     * without a null check.
     */
    public SavedCardsHost host;

    /**
     * Created in observeViewModel; onViewCreated reads it on the next line, so observeViewModel
     * must run first.
     */
    public SavedCardsViewModel viewModel;
    /**
     * Built once in onCreate with this fragment as listener, so it outlives a recreated view and
     * is attached again by setupRecyclerView.
     */
    public SavedCardsAdapter cardsAdapter;

    /**
     * Country code of the last submitted number, kept until the OTP response arrives and passed to
     * openVerification.
     */
    public String countryCode;

    /**
     * Local copy of the shown cards in adapter order; delete positions index into it and
     * onCardsLoaded refills it.
     */
    public List<SavedCard> cards = new ArrayList<>();

    /**
     * SOCIAL, OTP or ADD_NUMBER, chosen when a number is submitted and sent as the verification
     * type.
     */
    public String verifyMode;

    public static SavedCardsFragment newInstance() {
        return new SavedCardsFragment();
    }


    /**
     * Returning true consumes every touch on the root view, so touches do not fall through to
     * views behind this fragment.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void setupRecyclerView() {


        rvSaveCards.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvSaveCards.setAdapter(cardsAdapter);
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.my_saved_cards));
        ivBack.setOnClickListener(this::onBackIconClicked);
    }

    private void observeViewModel() {



        // Scoped to the fragment, so the view model survives view recreation while observers tied
        // to the view lifecycle owner are removed with each view.
        viewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getFactory()).get(SavedCardsViewModel.class);
        viewModel.fireScreenViewCustomEvent(SavedCardsFragment.class.getSimpleName());

        viewModel.getSavedCards().observe(getViewLifecycleOwner(), this::onCardsLoaded);

        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailureReceived);


        // Hides the progress dialog on every delivery, then skips null events and those whose
        // isAlreadyHandled is true, so one OTP response opens verification once.
        viewModel.getOtpResponse().observe(getViewLifecycleOwner(), new EventObserver<Event<OtpResponseData>>() {
            @Override
            public void onChanged(Event<OtpResponseData> otpResponseDataEvent) {
                hideProgressDialog();
                if (otpResponseDataEvent != null && !otpResponseDataEvent.isAlreadyHandled()) {
                    OtpResponseData data = otpResponseDataEvent.getData();
                    if (data != null) {
                        // Phone and dial code come from the response, country code and mode from
                        // submission time; the three false values fill isStaging, isRtl and
                        // isUpdateFlow, and showLater is true.
                        host.openVerification(data.getPhnNo(), data.getcCode(), countryCode, false,
                                false, false, verifyMode, true, data.getOtpid());
                    }
                }
            }

        });


        // This dialog is hidden again in onCardsLoaded or onFailureReceived.
        showProgressDialog();
        viewModel.fetchSavedCards();


    }

    @Override
    public void onRetryClicked() {
        host.onRetry();
    }

    @Override
    public void onPhoneNumberSubmitted() {
        // A null item means no usable number, so only a toast is shown and no request is sent.
        MobileNumberItem mobileNumberItem = viewModel.getMobileNumberItem();
        if (mobileNumberItem != null) {
            // Example: code QAT with a non-blank social login id gives SOCIAL, with a blank one
            // OTP; any other code gives ADD_NUMBER.
            countryCode = mobileNumberItem.getCountryCode();

            // Qatar numbers are verified by OTP, or through the linked social login if there is one
            verifyMode = mobileNumberItem.getCountryCode().equalsIgnoreCase("QAT") ? !ProductTextUtils.isBlank(viewModel.getSocialLoginId()) ? "SOCIAL" : "OTP" : "ADD_NUMBER";

            showProgressDialog();
            // The response arrives through the getOtpResponse observer, which hides the dialog and
            // opens verification.
            viewModel.sendOtp(mobileNumberItem.getCountryCode(), mobileNumberItem.getMobileNumber(),
                    mobileNumberItem.getDialCode(), "PHONE");
        } else {
            showShortToast("Please enter a valid phone number");
        }
    }

    @Override
    public void onDeleteRequested(int position) {

        // Positions past the end of the local list are ignored.
        if (cards.size() > position) {
            showDeleteConfirmation(position);
        }
    }


    /**
     * Runs after the user confirms, so the position is checked again in case the list changed
     * while the dialog was open.
     */
    public final void deleteCard(int position) {
        if (cards.size() > position) {
            showMenuProgressDialog();

            // The server call is keyed by card token. The local list is updated afterwards at the
            // current position of the card with that token.
            final String token = cards.get(position).getToken();
            // When the result arrives indexOfToken finds the card again; if it is gone the index
            // is -1 and onDeleteCardResult removes nothing.
            viewModel.deleteCard(token).
                    observe(getViewLifecycleOwner(), booleanEvent -> onDeleteCardResult(indexOfToken(token), booleanEvent));
        }
    }

    /**
     * Linear scan for the first card whose token equals the given one, or -1; Objects.equals lets
     * two null tokens match.
     */
    private int indexOfToken(String token) {
        for (int i = 0; i < cards.size(); i++) {
            if (Objects.equals(token, cards.get(i).getToken())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onLightningToggled(final int value, final String token) {


        // Tracked before any confirmation, so a toggle is logged even if the user then cancels.
        AnalyticsEvents2.trackLightningPayToggle(value == 1, "Profile");

        // Turning on asks for confirmation in a dialog first; turning off goes straight to the
        // server.
        if (value == 1) {

            LightningPopup lightningPopup = viewModel.getLigtningPopup(PopUpType.CONCERN_POP_SAVED_CARD);

            CartDialogs.showLightningPayDialog(getActivity(), lightningPopup, "ProfileSavedCard", "Profile", new CartDialogs.LightningPayListener() {
                @Override
                public void onLightningSubmit(String input) {
                    // Only the input ENABLE, in any letter case, sends the request; anything else
                    // flips the switch back.
                    if (input.equalsIgnoreCase("ENABLE")) {
                        requestCardAction(value, token);
                    } else if(cardsAdapter !=null){
                        cardsAdapter.revertLightningToggle(token);
                    }
                }

                @Override
                public void onNegativeBtnClick() {
                    // revert
                    if(cardsAdapter !=null){
                        cardsAdapter.revertLightningToggle(token);
                    }

                }
            });


        } else {
            requestCardAction(value, token);

        }
    }


    /**
     * On any status other than 200 the failure is shown and the switch is flipped back, so the row
     * matches the server state.
     */
    public final void requestCardAction(int value, String token) {
        showProgressDialog();
        viewModel.updateLightningPay(value, token).
                observe(getViewLifecycleOwner(), result -> {
                    onRequestResult(result);
                    if (result.getStatusCode() != 200 && cardsAdapter != null) {
                        cardsAdapter.revertLightningToggle(token);
                    }
                });
    }

    /**
     * Acts once per event. On success the card is reported to the view model, removed from the
     * local list and the list resubmitted; on failure with a response its message is toasted; a
     * position of -1 or out of range changes nothing.
     */
    public final void onDeleteCardResult(int position, Event<Result> booleanEvent) {
        if (booleanEvent != null && !booleanEvent.isAlreadyHandled()) {

            hideMenuProgressDialog();

            Result data = booleanEvent.getData();
            // success
            if (data != null
                    && data.isSuccessful()) {
                if (position >= 0 && cards.size() > position) {
                    viewModel.onCardDeleted(cards.get(position));
                    cards.remove(position);
                    cardsAdapter.submitList(cards);
                }
            } else if (data != null && data.getFailureResponse() != null) {

                showShortToast(data.getFailureResponse().getMessage());

            }
        }
    }


    /**
     * Status 200 counts as success; any other code passes the failure response to handleFailure.
     */
    public final void onRequestResult(Result result) {
        if (result.getStatusCode() == 200) {
            // success
            hideProgressDialog();
        } else {
            hideProgressDialog();
            handleFailure(result.getFailureResponse());
        }
    }

    @Override
    public void onDetailsClicked() {
        // The add-card screen receives the number the view model holds as verified.
        host.openAddCard(viewModel.getVerifiedNumber());


    }

    public final void onBackIconClicked(View view) {
        host.onBackClicked();
    }

    /**
     * The adapter receives the new list itself, while cards keeps its own copy; a null or empty
     * result clears both so no old cards remain.
     */
    public final void onCardsLoaded(List<SavedCard> savedCards) {


        hideProgressDialog();

        cards.clear();
        if (savedCards != null && savedCards.size() > 0) {
            cards.addAll(savedCards);
            cardsAdapter.submitList(savedCards);
        } else {
            cardsAdapter.submitList(new ArrayList<>());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the activity does not implement SavedCardsHost, since all
        // navigation goes through host.
        if (context instanceof SavedCardsHost) {
            host = (SavedCardsHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardsAdapter = new SavedCardsAdapter(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.qtr.hardeesburger.fastfood.R.layout.fragment_saved_card, container, false);
        view.setOnTouchListener(SavedCardsFragment::consumeTouch);
        // Binding here comes before onViewCreated, whose setup methods use the bound views.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // Order matters: the list gets its adapter before observers can deliver cards, and
        // observeViewModel creates viewModel before the next line reads it.
        setupToolbar();
        setupRecyclerView();
        observeViewModel();

        // Lightning pay is offered only when the view model reports it enabled and not blocked.
        cardsAdapter.setLightningPayEnabled(viewModel.isLightningPayEnabled() && !viewModel.isLightningPayBlocked());

    }


    /**
     * Acts once per event: hides the progress dialog and passes the failure to handleFailure.
     */
    public final void onFailureReceived(Event<FailureResponse> failureResponseEvent) {
        if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {

            hideProgressDialog();

            FailureResponse failureResponse = failureResponseEvent.getData();
            handleFailure(failureResponse);
        }

    }


    /**
     * Reloads without a progress dialog; results reach onCardsLoaded through the observer already
     * registered.
     */
    public void refreshCards() {
        viewModel.fetchSavedCards();
    }


    /**
     * The position is captured now and checked again in deleteCard; cancelling does nothing.
     */
    public final void showDeleteConfirmation(final int position) {
        CartDialogs.showDeleteSaveCardsDialog(getContext(), new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                deleteCard(position);
            }

            @Override
            public void onNegativeBtnClick() {

            }
        });
    }
}
