package com.sydevan.me.ui.home.sidemenu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.data.preference.PrefManager;
import com.qtr.hardeesburger.fastfood.R;

import app.core.shared.common.support.dialogs.HomeViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Base of the home screen and its side menu. It inflates the subclass layout, binds the side-menu
 * views (SideMenuBaseFragment_ViewBinding), fills the header from the stored profile and sends the
 * header clicks to the host activity, which must implement SideMenuListener.
 */
public abstract class SideMenuBaseFragment extends BaseFragment {

    private static final int MENU_ANIMATION_MS = 300;


    public LinearLayout llRewards;
    public AppCompatTextView tvRewardsPoints;
    public ConstraintLayout luckyDrawLayout;
    public RecyclerView rvSideMenu;
    public AppCompatTextView tvImage;
    public AppCompatTextView tvName;
    public AppCompatTextView tvPhone;
    public RelativeLayout rlGuestLogin;
    public RelativeLayout rlLogin;
    public AppCompatTextView tvLogin;
    public AppCompatImageView ivImage;
    public AppCompatTextView tvText;
    public FrameLayout flHeader;
    public AppCompatTextView tvChange;
    public AppCompatTextView tvLanguage;
    public AppCompatTextView tvCountry;
    public AppCompatImageView ivFlag;
    public View v;
    public View v2;
    public AppCompatTextView tvContact;
    public AppCompatImageView tvFooter;
    public AppCompatTextView tvVersion;
    public ConstraintLayout rlSideMenuContainer;
    public AppCompatTextView tvCountryName;
    public FrameLayout sideMenuContainer;
    public AppCompatImageView ivNotification;

    public HomeViewModel viewModel;
    public SideMenuListener sideMenuListener;
    /** Whether the side-menu panel is slid open. */
    public boolean menuOpen;
    public Unbinder unbinder;

    /**
     * What the side menu asks of its host activity.
     */
    public interface SideMenuListener {
        void openLogin();

        void openProfile();

        void openGuestLogin();

        void openRewards(boolean reorderEnabled, String cachedVersion);

        void openOffers();

        void openReviewCart();

        void animateContent(boolean open, float translation, int duration);

        void openStoreLocator();

        void openSavedCards();

        void openOrderHistory(int position);

        void openOrderHistory();

        void openFaq();

        void openLuckyDraw();

        void changeLanguage(String language);

        void callSupport();

        void openNotificationCenter();
    }

    /**
     * Layout the subclass shows; it must contain the side-menu views bound here.
     */
    public abstract int getLayoutResId();

    /**
     * Fills the menu rows; called once the views and view model exist. The base lays the rows out
     * as a vertical list; subclasses with their own rows attach their adapter.
     */
    public void setupMenuOptions() {
        if (rvSideMenu != null && rvSideMenu.getLayoutManager() == null)
            rvSideMenu.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Called when an overlay shown over the screen has gone.
     */
    public abstract void onOverlayDismissed();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SideMenuListener) {
            sideMenuListener = (SideMenuListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity(),
                new HomeViewModelFactory(new HomeViewModel2(SessionManager.getInstance()))).get(HomeViewModel.class);
        try {
            tvVersion.setText(requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setText("");
        }
        setupMenuOptions();
        onProfileDataUpdated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shows the signed-in header (initial, name, phone) or the guest login row, and the country.
     */
    public void onProfileDataUpdated() {
        if (tvName == null) return;
        PrefManager prefs = PrefManager.getInstance();
        boolean signedIn = prefs.isUserLoggedIn() && prefs.getGuestFlagValue() != 1;
        rlLogin.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        rlGuestLogin.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        if (signedIn) {
            String name = prefs.getName();
            tvName.setText(name);
            tvImage.setText(name != null && !name.trim().isEmpty()
                    ? name.trim().substring(0, 1).toUpperCase() : "");
            tvPhone.setText(prefs.getPhone());
        }
        tvCountryName.setText(prefs.getCountryName());
    }

    /**
     * Closes the menu panel and scrolls its rows back to the top.
     */
    public void resetMenuState() {
        menuOpen = false;
        if (rvSideMenu != null) rvSideMenu.scrollToPosition(0);
        if (sideMenuListener != null) sideMenuListener.animateContent(false, 0f, 0);
        if (rlSideMenuContainer != null) rlSideMenuContainer.setVisibility(View.GONE);
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    /**
     * Shows the side-menu panel and asks the host to slide the screen content aside by the
     * panel's width.
     */
    public void openMenu() {
        menuOpen = true;
        if (rlSideMenuContainer != null) rlSideMenuContainer.setVisibility(View.VISIBLE);
        if (sideMenuListener != null) {
            float width = rlSideMenuContainer != null && rlSideMenuContainer.getWidth() > 0
                    ? rlSideMenuContainer.getWidth() : getDisplayMetrics().widthPixels * 0.8f;
            sideMenuListener.animateContent(true, width, MENU_ANIMATION_MS);
        }
    }

    /**
     * Slides the content back and hides the side-menu panel.
     */
    public void collapseMenu() {
        menuOpen = false;
        if (sideMenuListener != null) sideMenuListener.animateContent(false, 0f, MENU_ANIMATION_MS);
        if (rvSideMenu != null) rvSideMenu.scrollToPosition(0);
        if (rlSideMenuContainer != null) rlSideMenuContainer.setVisibility(View.GONE);
    }

    /**
     * Redraws the header (user, country) after the profile or the country changed.
     */
    public void refreshSideMenu() {
        onProfileDataUpdated();
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public void onViewClicked(View view) {
        if (sideMenuListener == null) return;
        int id = view.getId();
        if (id == R.id.ll_rewards) {
            sideMenuListener.openRewards(viewModel.reorderEnabled, viewModel.getCachedVersion());
        } else if (id == R.id.lucky_draw_layout) {
            sideMenuListener.openLuckyDraw();
        } else if (id == R.id.rl_guest_login) {
            sideMenuListener.openGuestLogin();
        } else if (id == R.id.rl_login) {
            sideMenuListener.openProfile();
        } else if (id == R.id.tv_language) {
            LanguageManager languageManager = LanguageManager.Companion.getInstance();
            String current = PrefManager.getInstance().getCountryKey();
            sideMenuListener.changeLanguage(languageManager.getArabicCode().equalsIgnoreCase(current)
                    ? languageManager.getEnglishCode() : languageManager.getArabicCode());
        } else if (id == R.id.tv_contact) {
            sideMenuListener.callSupport();
        } else if (id == R.id.iv_notification) {
            sideMenuListener.openNotificationCenter();
        }
    }
}
