/*
 * Shows a web page under a toolbar with a back button. newInstance stores the title and URL as
 * arguments. onCreateView reads them, applies the country's language and layout direction, binds
 * the views, then creates the HomeViewModel. The view model's headers go with the URL into a
 * WebViewFragment added as a child. Loader state reported by the page shows or hides a progress
 * dialog, and the back button asks the StaticPageHost to go back.
 */
package com.sydevan.me.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.webview.model.WebViewLoader;
import com.qtr.hardeesburger.fastfood.R;

import java.util.HashMap;

import app.common.core.shared.lib.dialogs.WebPageListener;
import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import app.common.core.shared.lib.dialogs.WebViewFragment;
import app.common.core.shared.lib.dialogs.LoaderListener;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import app.common.core.shared.lib.dialogs.LoaderState;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.AccountViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;

public class StaticPageFragment extends BaseFragment implements WebPageListener, LoaderListener {
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    /**
     * Set in onAttach, whose check guarantees the host is a StaticPageHost.
     */
    public StaticPageHost host;
    public HomeViewModel viewModel;
    public Unbinder unbinder;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.cl_static_container)
    ConstraintLayout clStaticContainer;

    public String url;
    public String title;


    /**
     * Either argument may be null; onCreateView then leaves the matching field null.
     */
    public static StaticPageFragment newInstance(String title, String url) {

        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        StaticPageFragment fragment = new StaticPageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void setupViewModelAndObservers() {
        HomeViewModel2 homeViewModel2 = new HomeViewModel2(SessionManager.getInstance());
        AccountViewModelFactory factory = new AccountViewModelFactory(homeViewModel2);
        viewModel = new ViewModelProvider(this, factory).get(HomeViewModel.class);
        viewModel.fireScreenViewCustomEvent(StaticPageFragment.class.getSimpleName());
        // After recreation the child fragment manager restores the earlier WebViewFragment under
        // its tag, so a new one is added only when none exists; without this check, two pages
        // would stack.
        if (getChildFragmentManager().findFragmentByTag(WebViewFragment.class.getSimpleName()) == null) {
            loadWebViewFragment();
        }
    }


    public void replaceFragment(int containerId, WebViewFragment destinationFragment, String tag) {
        // The page is added on top rather than replacing the container's content, and the
        // transaction goes on the back stack, so popping it removes the page with the exit
        // animation.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(com.pelrolia.sdk.R.anim.enter_animation, 0, 0,
                com.pelrolia.sdk.R.anim.exit_animation);
        fragmentTransaction.add(containerId, destinationFragment, tag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    public final void loadWebViewFragment() {
        // url must already be read from the arguments, as onCreateView does before this runs; the
        // header map is cast to HashMap, which throws ClassCastException if buildHeaders returns
        // another Map type.
        WebViewLoader webViewLoader = new WebViewLoader(url,
                (HashMap) viewModel.buildHeaders(), false, "", "");
        replaceFragment(R.id.webviewContainer, WebViewFragment.Companion.newInstance(webViewLoader),
                WebViewFragment.class.getSimpleName());
    }

    @Override
    public void onLoaderStateChanged(int state) {
        // Values other than the show and hide constants are ignored.
        if (state == LoaderState.INSTANCE.getHideLoader()) {
            hideProgressDialog();
        } else if (state == LoaderState.INSTANCE.getShowLoader()) {
            showProgressDialog();
        }
    }

    /**
     * This and handlePageAction are plain aliases of onLoaderStateChanged.
     */
    public void updateWebViewType(int state) {
        onLoaderStateChanged(state);
    }

    public void handlePageAction(int state) {
        onLoaderStateChanged(state);
    }

    @Override
    public void onWebViewStatusChanged(boolean status) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StaticPageHost) {
            host = (StaticPageHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_static_page, container, false);
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_URL)) {
                url = getArguments().getString(KEY_URL);
            }
            if (getArguments().containsKey(KEY_TITLE)) {
                title = getArguments().getString(KEY_TITLE);
            }
        }
        // The host activity must also implement ActivityLanguageHost, or this cast throws
        // ClassCastException.
        ActivityLanguageHost languageHost = (ActivityLanguageHost) requireActivity();
        languageHost.applyLanguage(PrefManager.getInstance().getCountryKey());
        unbinder = ButterKnife.bind(this, view);
        // Left-to-right only when the country key equals the default language ignoring case; any
        // other key gives right-to-left.
        int direction = PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getDefaultLanguage()) ?
                ConstraintLayout.LAYOUT_DIRECTION_LTR :
                ConstraintLayout.LAYOUT_DIRECTION_RTL;
        clStaticContainer.setLayoutDirection(direction);
        // Runs after url is read and the views are bound, because it may add the web view fragment
        // straight away.
        setupViewModelAndObservers();
        // A blank or missing title leaves whatever text the layout gives the toolbar.
        if (!ProductTextUtils.isBlank(title))
            tvToolbarTitle.setText(title);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields; a second unbind would throw.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == com.pelrolia.sdk.R.id.iv_back) {
            host.goBack();
        }
    }

    /**
     * Host contract: goBack is called when the back button is tapped.
     */
    public interface StaticPageHost extends BaseHost {

        void goBack();

    }
}
