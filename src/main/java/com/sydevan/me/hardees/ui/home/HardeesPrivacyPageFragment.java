/*
 * Shows the privacy policy inside a child WebViewFragment, under a toolbar whose back icon asks
 * the host activity to go back. onAttach requires the activity to implement PrivacyHost.
 * onCreateView applies the saved country language to the activity, binds the views, sets the text
 * direction and creates the view model. onViewCreated then reads language and country from that
 * view model to build the page's request headers, so the view model must exist first; onCreateView
 * always runs before it.
 */
package com.sydevan.me.hardees.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.Objects;

import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.AccountViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import app.common.core.shared.lib.dialogs.WebViewFragment;

public class HardeesPrivacyPageFragment extends BaseFragment {
    public HomeViewModel viewModel;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder binding;
    public HardeesPrivacyPageFragment.PrivacyHost host;
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.cl_static_container)
    ConstraintLayout clStaticContainer;

    /**
     * A ViewModelProvider scoped to this fragment returns the same HomeViewModel on later calls,
     * and uses the factory only when none exists yet.
     */
    private void setupViewModelAndObservers() {
        AccountViewModelFactory viewModelFactory = new AccountViewModelFactory(new HomeViewModel2(SessionManager.getInstance()));
        viewModel = new ViewModelProvider(this, viewModelFactory).get(HomeViewModel.class);
    }

    /**
     * Shows fragment in the container containerId under tag, with the enter and exit animations
     * from com.pelrolia.sdk.
     */
    public void showChildFragment(int containerId, WebViewFragment fragment,
                                  String tag) {
        // The enter animation plays when the child is added and the exit animation when it is
        // popped; the zeros mean no animation for the other two transitions. Adding to the back
        // stack lets a back press remove the page. commitAllowingStateLoss does not throw if the
        // activity state is already saved, but the transaction may then be lost on restore.
        FragmentTransaction childFragment = getChildFragmentManager().beginTransaction();
        childFragment.setCustomAnimations(com.pelrolia.sdk.R.anim.enter_animation, 0, 0, com.pelrolia.sdk.R.anim.exit_animation);
        childFragment.add(containerId, fragment, tag);
        childFragment.addToBackStack(null);
        childFragment.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast if the activity is not a PrivacyHost, since the back icon relies on host.
        if (!(context instanceof HardeesPrivacyPageFragment.PrivacyHost)) {
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        } else {
            this.host = (HardeesPrivacyPageFragment.PrivacyHost) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After inflating, the activity, which must be an ActivityLanguageHost, gets the saved
        // country key as its language. requireNonNull throws if the fragment is not attached.
        View view = inflater.inflate(R.layout.fragment_privacy_page, container, false);
        ((ActivityLanguageHost) Objects.requireNonNull(getActivity())).setLanguage(PrefManager.getInstance().getCountryKey());
        binding = ButterKnife.bind(this, view);
        // The layout stays left-to-right only when the country key equals the default language,
        // ignoring case; any other key switches it to right-to-left.
        clStaticContainer.setLayoutDirection(!PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getDefaultLanguage()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // Must run here because onViewCreated reads viewModel right after this method returns.
        setupViewModelAndObservers();
        HashMap<String, String> params = new HashMap<>();
        params.put("language", viewModel.getCurrentLanguage2());
        params.put("brand", "HRD");
        params.put("country", viewModel.getDefaultCountry());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and the back icon's listener so they are not kept after the
        // view is gone.
        binding.unbind();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only iv_back is handled; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                host.navigateBack();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("language", viewModel.getCurrentLanguage2());
        headers.put("brand", "HRD");
        headers.put("country", viewModel.getDefaultCountry());
        String url = "https://api.restaurant.example/user-service/privacy-policy";
        WebViewLoader webViewLoader = new WebViewLoader(url, headers, false, "", "");
        // When the view is recreated, the child manager may already hold the restored
        // WebViewFragment under this tag, so a new one is added only when none is found.
        if (getChildFragmentManager().findFragmentByTag(WebViewFragment.class.getSimpleName()) == null) {
            showChildFragment(R.id.webviewContainer, WebViewFragment.Companion.newInstance(webViewLoader), WebViewFragment.class.getSimpleName());
        }
    }

    /**
     * Contract the host activity must meet; navigateBack is called when the back icon is tapped.
     */
    public interface PrivacyHost extends BaseHost {

        void navigateBack();
    }
}
