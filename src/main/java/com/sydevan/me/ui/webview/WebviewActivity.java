/*
 * Hosts a payment page in a web view fragment and hands the outcome back to the calling screen as
 * an activity result. onCreate reads the payment URL, order id and loyalty earning from the
 * launching intent, builds the view model whose headers the page needs, then adds the fragment.
 * The fragment reports back through handleResultAction and finishWithResult. Back presses go
 * through a confirmation dialog that ends in cancelPayment. Every exit path puts orderId in the
 * result intent and finishes with a transition.
 */
package com.sydevan.me.ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.pelrolia.sdk.R;
import com.torlevex.api.model.config.ConfigModel;
import com.torlevex.webview.model.WebViewLoader;

import java.util.HashMap;

import t.tc.mtm.slky.cegcp.dialogs.AccountViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import app.client.mobile.shared.common.dialogs.PaymentActionListener;
import app.client.mobile.shared.common.dialogs.PaymentResultListener;
import app.client.mobile.shared.common.dialogs.PaymentUiAction;
import app.common.core.shared.lib.dialogs.WebViewFragment;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class WebviewActivity extends ActivityLanguageHost implements PaymentResultListener, PaymentActionListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so these are null before that call.
     */
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;

    /**
     * Order id from the intent, null when the intent has no extras, and passed back unchanged in
     * every result.
     */
    public String orderId;
    /**
     * Loyalty earning from the intent, 0 when absent; only finishWithResult returns it.
     */
    public float loyaltyPotentialEarning;

    /**
     * Supplies the request headers for the web view loader, so it must be set before
     * showWebViewFragment runs.
     */
    public HomeViewModel checkoutViewModel;
    public HomeViewModel paymentViewModel;

    /**
     * Page URL loaded in the fragment; null if the intent has no extras.
     */
    public String payFortUrl;

    /**
     * Starts true and is cleared by handlePaymentAction once the page reaches an outcome; a
     * network error leaves it set.
     */
    public boolean isActive = true;

    /**
     * Builds paymentViewModel through a factory wrapping a HomeViewModel2 on the shared session;
     * onCreate calls it before the views are bound.
     */
    private void initViewModel() {
        HomeViewModel2 cartViewModel = new HomeViewModel2(SessionManager.getInstance());
        AccountViewModelFactory viewModelFactory = new AccountViewModelFactory(cartViewModel);
        paymentViewModel = new ViewModelProvider(this, viewModelFactory).get(HomeViewModel.class);
    }

    /**
     * Left empty: such actions change nothing on this screen.
     */
    @Override
    public void onNoAction() {
    }


    /**
     * Error, success and cancel codes all end the active state and hide the loader. A network
     * error shows a toast instead, and any other code is ignored.
     */
    @Override
    public void handleResultAction(int uiActionType) {
        if (uiActionType == PaymentUiAction.Companion.getErrorAction()) {
            handlePaymentAction();
        } else if (uiActionType == PaymentUiAction.Companion.getSuccessAction()) {
            handlePaymentAction();
        } else if (uiActionType == PaymentUiAction.Companion.getCancelAction()) {
            handlePaymentAction();
        } else if (uiActionType == PaymentUiAction.Companion.getNetworkErrorAction()) {
            handleNetworkError();
        }
    }

    /**
     * Both outcomes finish with the same result code, so the caller tells them apart by the
     * isPaymentSucess extra: 1 for success, 0 otherwise. orderId and the loyalty earning are
     * included either way.
     */
    @Override
    public void finishWithResult(boolean success) {

        if (success) {
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.putExtra("isPaymentSucess", 1);
            intent.putExtra("LOYALTY_POTENTIAL_EARNING", loyaltyPotentialEarning);
            setResult(PaymentUiAction.Companion.getPaymentResultCode(), intent);
            finishAfterTransition();
        } else {
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.putExtra("isPaymentSucess", 0);
            intent.putExtra("LOYALTY_POTENTIAL_EARNING", loyaltyPotentialEarning);
            setResult(PaymentUiAction.Companion.getPaymentResultCode(), intent);
            finishAfterTransition();

        }
    }


    /**
     * Loads the payment page only when the session holds a config; without one nothing is added
     * and the container stays empty.
     */
    private void showWebViewFragment() {

        ConfigModel configModel = null;
        // Each level is null-checked because the repository or its config response may be absent.
        if (SessionManager.getInstance().getRepository() != null) {
            if (SessionManager.getInstance().getRepository().getConfigResponse() != null) {
                configModel = SessionManager.getInstance().getRepository().getConfigResponse().getConfig();
            }
        }

        if (configModel != null) {

            // The header map is cast to HashMap, so buildHeaders must return one or this throws
            // ClassCastException. The success and failure URLs come from the config.
            WebViewLoader webViewLoader = new WebViewLoader(payFortUrl, (HashMap) checkoutViewModel.buildHeaders(), true, configModel.getPaymentSuccessUrl(), configModel.getPaymentFailureUrl());
            WebViewFragment fragment = WebViewFragment.Companion.newInstance(webViewLoader
            );
            // The container comes from the activity_webview layout set in onCreate.
            replaceFragment(com.qtr.hardeesburger.fastfood.R.id.webviewContainer, fragment, WebViewFragment.class.getSimpleName());
        }
    }

    /**
     * Back never closes the screen directly. The confirmation dialog's OK ends the payment (through
     * onNegativeBtnClick); its cancel only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        CartDialogs.showCancelTransactionDialog(this, new CartDialogs.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {

            }

            @Override
            public void onNegativeBtnClick() {
                cancelPayment();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the toolbar views in it.
        setContentView(com.qtr.hardeesburger.fastfood.R.layout.activity_webview);
        initViewModel();
        // Binds tvToolbarTitle and ivBack; the click listener below needs ivBack, so this must
        // come first.
        ButterKnife.bind(this);
        setStatusBarColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(com.qtr.hardeesburger.fastfood.R.color.white), true);
        // Without extras the URL and order id stay null and the earning stays 0. Bundle.getFloat
        // also returns 0 for a missing key.
        if (getIntent() != null && getIntent().getExtras() != null) {
            payFortUrl = getIntent().getExtras().getString("noonpayUrl");
            orderId = getIntent().getExtras().getString("orderId");
            loyaltyPotentialEarning = getIntent().getExtras().getFloat("LOYALTY_POTENTIAL_EARNING");

        }

        setSelectedLocaleFromPref(PrefManager.getInstance().getCountryKey());
        // The toolbar back arrow takes the same confirmation path as the system back button.
        ivBack.setOnClickListener(view -> onBackClicked(view));

        // checkoutViewModel must exist before showWebViewFragment, which reads its headers.
        AccountViewModelFactory viewModelFactory = new AccountViewModelFactory(new HomeViewModel2(SessionManager.getInstance()));
        checkoutViewModel = new ViewModelProvider(this, viewModelFactory).get(HomeViewModel.class);

        showWebViewFragment();
    }

    /**
     * Adds rather than replaces, so a fragment already in the container stays beneath. The
     * transaction goes on the back stack under the tag, the enter animation plays on add and the
     * exit animation on pop.
     */
    public void replaceFragment(int containerViewId, WebViewFragment fragment, String fragTag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.enter_animation,
                0,
                0,
                R.anim.exit_animation);
        fragmentTransaction.add(containerViewId, fragment, fragTag);
        fragmentTransaction.addToBackStack(fragTag);
        fragmentTransaction.commit();
    }

    public final void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Ends the screen as cancelled; the result carries orderId only, with none of the extras
     * finishWithResult sets.
     */
    public void cancelPayment() {
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        setResult(10625, intent);
        finishAfterTransition();
    }

    /**
     * The payment page reached an outcome or failed to load: it no longer counts as the active
     * page, and any loader still shown is dismissed.
     */
    public void handlePaymentAction() {
        isActive = false;
        hideProgress();
    }

    /** The payment page could not load for want of a connection. */
    public void handleNetworkError() {
        // Unlike handlePaymentAction, this leaves isActive set.
        hideProgress();
        showToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.no_internet_msg));
    }
}
