/*
 * Builds the home side menu. It picks one of four label arrays from the lucky-draw preference and
 * the view model's loyalty flag, passes them to HardeesSideMenuAdapter, and turns taps back into
 * calls on the host. The host is the attaching Context, which must implement SideMenuHost.
 * setupMenuOptions creates the adapter, and onProfileDataUpdated only swaps its labels, so the
 * list changes only after setupMenuOptions has run. The fragment also shows the rewards point
 * count and picks the read or unread notification icon.
 */
package com.sydevan.me.hardees.ui.home.sidemenu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.bumptech.glide.Glide;
import com.pelrolia.sdk.common.LoyaltyUtils;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyOnBoardingRepositoryImpl;
import com.pelrolia.sdk.domain.use_case.onboarding.AuthUseCase;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class HardeesSideMenuFragment extends SideMenuBaseFragment
        implements HardeesSideMenuAdapter.OnMenuItemClickListener {

    public HardeesSideMenuAdapter adapter;
    public SideMenuHost host;
    public LoyaltyOnBoardingViewModel loyaltyViewModel;
    /**
     * Adds privacy policy, lucky draw and favorite orders navigation to the base listener's
     * callbacks.
     */
    public interface SideMenuHost extends SideMenuBaseFragment.SideMenuListener {
        void openPrivacyPolicy(int pos);

        @Override
        void openLuckyDraw();

        void openFavoriteOrders();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onProfileDataUpdated() {
        super.onProfileDataUpdated();
        String menuItemLables[];
        // Uses the same four-way choice as setupMenuOptions. Lucky draw and loyalty both on picks
        // loginMenuOptions2, lucky draw on with loyalty off picks menuOptions1, and both off picks
        // menuOptions.
        if (PrefManager.getInstance().isLuckyDrawEnabled()&& viewModel.hasLoyaltyEnabled()) {
            menuItemLables = getResources().getStringArray(R.array.loginMenuOptions2);
        } else if (PrefManager.getInstance().isLuckyDrawEnabled()&& !viewModel.hasLoyaltyEnabled()) {
            menuItemLables = getResources().getStringArray(R.array.menuOptions1);
        } else if (!PrefManager.getInstance().isLuckyDrawEnabled()&& viewModel.hasLoyaltyEnabled()) {

            menuItemLables = getResources().getStringArray(R.array.loginMenuOptions1);
        }
        else
            menuItemLables = getResources().getStringArray(R.array.menuOptions);
        // Before setupMenuOptions creates the adapter, the chosen labels are dropped here, but the
        // lucky-draw row is still toggled.
        if (adapter != null)
            adapter.setItems(menuItemLables);
        luckyDrawLayout.setVisibility(PrefManager.getInstance().isLuckyDrawEnabled()
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupMenuOptions() {
        // Shows the Arabic label when the device locale language equals the LanguageManager's
        // current code, and the English label otherwise.
        tvLanguage.setText(getString(Locale.getDefault().getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getLanguageCode())
                ? R.string.lang_arabic : R.string.lang_english));

        String menuItemLables[];
        if (PrefManager.getInstance().isLuckyDrawEnabled() && viewModel.hasLoyaltyEnabled()) {
            menuItemLables = getResources().getStringArray(R.array.loginMenuOptions2);
        } else if (PrefManager.getInstance().isLuckyDrawEnabled() && !viewModel.hasLoyaltyEnabled()) {
            menuItemLables = getResources().getStringArray(R.array.menuOptions1);
        } else if (!PrefManager.getInstance().isLuckyDrawEnabled() && viewModel.hasLoyaltyEnabled()) {
            menuItemLables = getResources().getStringArray(R.array.loginMenuOptions1);
        } else
            menuItemLables = getResources().getStringArray(R.array.menuOptions);
        // Each call builds a new adapter with this fragment as the click listener.
        adapter = new HardeesSideMenuAdapter(menuItemLables, this, getContext());
        rvSideMenu.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        rvSideMenu.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        tvText.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.login_to_unlock));
        luckyDrawLayout.setVisibility(PrefManager.getInstance().isLuckyDrawEnabled()
                ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onOverlayDismissed() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // An activity that does not implement SideMenuHost fails here when the fragment attaches,
        // not on the first tap.
        if (context instanceof SideMenuHost) {
            this.host = (SideMenuHost) context;
        } else
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Builds the loyalty view model by hand from the SDK's API service, repository and auth
        // use case each time the view is created.
        loyaltyViewModel = new LoyaltyOnBoardingViewModel(new AuthUseCase(new LoyaltyOnBoardingRepositoryImpl(
                ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())
        ));

    }

    @Override
    public void onMenuItemClick(int pos, String item) {
        // Clears the base fragment's menu state before the tap is routed.
        resetMenuState();
        handleMenuItemClick(pos, item);
    }

    public final void handleMenuItemClick(int pos, String item) {
        // Labels are compared case-insensitively with localized strings in this order, and the
        // first match wins. A label that matches none of them does nothing.
        if (item.equalsIgnoreCase(getString(R.string.my_profile))) {
            host.openProfile();

        } else if (item.equalsIgnoreCase(getString(com.pelrolia.sdk.R.string.hardees_rewards))) {
            // Passes the view model's reorder flag and cached version straight to the host.
            host.openRewards(viewModel.reorderEnabled,viewModel.getCachedVersion());

        }
        else if (item.equalsIgnoreCase(getString(R.string.my_orders))) {
            viewModel.resetCartState();
            host.openOrderHistory();
        }
        else if (item.equalsIgnoreCase(getString(R.string.text_favorite_orders))) {
            host.openFavoriteOrders();
        }
        else if (item.equalsIgnoreCase(getString(R.string.explore_menu))) {
            viewModel.clearAddressData();
            host.openReviewCart();
        } else if (item.equalsIgnoreCase(getString(R.string.offers_menu))) {
            viewModel.clearMenuDetails();
            host.openOffers();
        } else if (item.equalsIgnoreCase(getString(R.string.feedback_menu))) {
            // The pickup flag decides the destination: the store locator when it is on, guest
            // login otherwise.
            if (viewModel.isPickupEnabled()) {
                host.openStoreLocator();
            } else {
                host.openGuestLogin();
            }
        } else if (item.equalsIgnoreCase(getString(R.string.faq_s))) {
            // The cart data is cleared before the network check, so it is cleared even when only
            // the toast is shown.
            viewModel.clearCartData();
            if (NetworkUtils2.isNetworkAvailable()) {
                host.openFaq();
            } else {
                showShortToast(getString(R.string.txt_no_internet));
            }
        } else if (item.equalsIgnoreCase(getString(R.string.terms_of_use_menu))) {
            // Navigation is reset before the network check, so the reset also happens offline.
            viewModel.resetNavigation();
            if (NetworkUtils2.isNetworkAvailable()) {
                host.openOrderHistory(pos);
            } else {
                showShortToast(getString(R.string.txt_no_internet));
            }
        } else if (item.equalsIgnoreCase(getString(R.string.privacy_policy_menu))) {
            // Like the FAQ and terms entries, this entry needs a connection, and offline it only
            // shows a short toast.
            if (NetworkUtils2.isNetworkAvailable()) {
                host.openPrivacyPolicy(pos);
            }else {
                showShortToast(getString(R.string.txt_no_internet));
            }
        }else if (item.equalsIgnoreCase(getString(R.string.lucky_menu))) {
            host.openLuckyDraw();
        }
    }

    public void setRewardsVisibility(int visibility) {
        llRewards.setVisibility(visibility);
        // Points stay hidden until setRewardsPoints is given a positive count.
        tvRewardsPoints.setVisibility(View.GONE);
    }

    public void loadIcon(AppCompatImageView imageView, String url, int defaultIcon) {
        // url is appended to the stored home image base URL, and defaultIcon is shown while the
        // image loads.
        Glide.with(this)
                .load(PrefManager.getInstance().getCurrentHomeImageUrl() + url)
                .placeholder(defaultIcon)
                .into(imageView);
    }

    public void setRewardsPoints(int rewardsPoints) {
        // A zero or negative count hides the label. For example, 120 shows "120" painted with a
        // two-color gradient shader.
        if (rewardsPoints > 0) {
            tvRewardsPoints.setVisibility(View.VISIBLE);
            tvRewardsPoints.setText(rewardsPoints + "");
            tvRewardsPoints.getPaint().setShader(LoyaltyUtils.INSTANCE.setLinearGradientColor(tvRewardsPoints,
                    new int[]{Color.parseColor("#FDF29E"), Color.parseColor("#FFA41B")}));
        } else
            tvRewardsPoints.setVisibility(View.GONE);
    }

    public void updateNotificationIcon(Integer count) {
        // A null or zero count loads the read icon, and any positive count loads the unread one.
        if (count != null && count > 0)
            loadIcon(ivNotification, viewModel.getUnreadNotificationIconURL(),
                    R.drawable.ic_nc_home_unread);
        else
            loadIcon(ivNotification, viewModel.getReadNotificationIconURL(),
                    R.drawable.ic_nc_home_read);
    }

    public void setNotificationVisible(boolean isView) {
        ivNotification.setVisibility(isView ? View.VISIBLE : View.GONE);
    }
}
