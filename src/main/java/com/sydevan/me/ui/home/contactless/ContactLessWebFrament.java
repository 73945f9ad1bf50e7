/*
 * Shows one web page inside a WebView under a toolbar, with a back arrow that hands navigation to
 * the host activity. newInstance puts the URL in the arguments under "web_link", onCreate copies
 * it into webLink, and onCreateView inflates the layout and binds the views. onViewCreated then
 * sets the title, language and layout direction, turns on JavaScript and DOM storage, installs
 * ContactLessWebViewClient, builds the view model and finally loads webLink. onAttach rejects any
 * host that does not implement LoginHost, so later calls to host.navigateBack() can rely on it
 * being set.
 */
package com.sydevan.me.ui.home.contactless;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.AccountViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class ContactLessWebFrament extends BaseFragment {

    /**
     * Read by the static nested client below, which has no fragment instance, as the tag for every
     * log line.
     */
    public static String TAG = "Web";

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.wv)
    WebView webview;
    @BindView(R.id.cl_static_container)
    ConstraintLayout clStaticContainer;

    /**
     * Set in onAttach; the back arrow's click handler calls it.
     */
    public LoginHost host;
    public HomeViewModel viewModel;
    /**
     * Stays null when the fragment is built without arguments, for example through the public
     * no-argument constructor instead of newInstance.
     */
    public String webLink;
    public ContactLessWebFrament() {}

    /**
     * The URL travels in the arguments bundle rather than a field, so it survives the fragment
     * being recreated by the system.
     */
    public static ContactLessWebFrament newInstance(String  contactLessUrl) {
        ContactLessWebFrament fragment = new ContactLessWebFrament();
        Bundle args = new Bundle();
        args.putString("web_link", contactLessUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time with IllegalStateException, before any view exists, if the
        // activity cannot handle navigateBack.
        if (context instanceof LoginHost) {
            host = ((LoginHost) context);
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            webLink = getArguments().getString("web_link");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contactless_webview, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Bound to the iv_back view through ContactLessWebFrament_ViewBinding's debouncing click
     * listener.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        host.navigateBack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity must also implement ActivityLanguageHost, or this cast throws
        // ClassCastException.
        if (getActivity() != null)
            ((ActivityLanguageHost) getActivity()).applyLanguage(PrefManager.getInstance().getCountryKey());

        // The title string comes from ResourceProvider on the application context, not from the
        // fragment's own resources.
        tvToolbarTitle.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.contact_less_delivery));
        if (getActivity() != null)
            ((ActivityLanguageHost) getActivity()).applyLanguage(PrefManager.getInstance().getCountryKey());

        webview.setWebViewClient(new WebViewClient());

        // Left-to-right only when the stored key matches the language manager's default language
        clStaticContainer.setLayoutDirection(PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.Companion.getInstance().getDefaultLanguage()) ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);

        // DOM storage is enabled next to JavaScript so pages that use localStorage or
        // sessionStorage can run.
        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setDomStorageEnabled(true);
        // A WebView keeps one client, so this one replaces the plain WebViewClient set earlier.
        webview.setWebViewClient(new ContactLessWebViewClient());

        setupViewModelAndObservers();

        // Loaded last, after the client and settings are in place, so the first page already goes
        // through ContactLessWebViewClient.
        webview.loadUrl(webLink);

    }

    /**
     * Logs each load error, HTTP error and SSL error under TAG after running the default
     * WebViewClient handling.
     */
    public static class ContactLessWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            AppLogger.log(TAG, "onReceivedError: " + error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            AppLogger.log(TAG, "onReceivedError: " + errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            AppLogger.log(TAG, "onReceivedError: " + error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLogger.log(TAG, "onReceivedError: " + url);
            view.loadUrl(url);
            return true;
        }
    }

    private void setupViewModelAndObservers() {
        // The view model is built by hand around the SessionManager singleton and then handed to
        // the provider through AccountViewModelFactory.
        HomeViewModel2 selectNumberAndTimeViewModel = new HomeViewModel2(SessionManager.getInstance());

        AccountViewModelFactory factory = new AccountViewModelFactory(selectNumberAndTimeViewModel);
        // Scoped to this fragment, so the provider returns the same HomeViewModel instance while
        // the fragment lives.
        viewModel =
                new ViewModelProvider(ContactLessWebFrament.this, factory).get(HomeViewModel.class);
    }

    /**
     * The contract that the activity must implement; onAttach enforces it.
     */
    public interface LoginHost extends BaseHost {

        void navigateBack();

    }
}
