/*
 * Connects a side-menu fragment to the views in its layout. The constructor finds each required
 * view by id, casts it to the type of its field and stores it in that fragment field. Seven of
 * these views also get a debouncing click listener that forwards to fragment.onViewClicked:
 * rewards, lucky draw, guest login, login, language, contact and notification. So a single handler
 * receives every tap and must tell the views apart. The binding keeps its own reference to those
 * seven views so that unbind can detach their listeners. unbind may run once: it nulls the
 * fragment's view fields and the binding's references, and a second call throws
 * IllegalStateException.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class SideMenuBaseFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind sets it to null; unbind treats null as "already
     * cleared".
     */
    public SideMenuBaseFragment fragment;

    /**
     * These seven fields exist only so unbind can reach the views that carry click listeners and
     * remove those listeners.
     */
    public View rewardsView;
    public View luckyDrawView;
    public View guestLoginView;
    public View loginView;
    public View languageView;
    public View contactView;
    public View notificationView;

    /**
     * view is the root that every id is looked up under. Each lookup throws IllegalStateException,
     * with the quoted field description, if the id is absent or the view has the wrong type. So
     * the layout must contain every id used below.
     */
    public SideMenuBaseFragment_ViewBinding(final SideMenuBaseFragment fragment, View view) {
        this.fragment = fragment;

        // The untyped view is looked up first and then cast, because the same object is needed
        // three times: for the typed fragment field, for the listener and for the rewardsView
        // field.
        View view1 = Utils.findRequiredView(view, R.id.ll_rewards, "field 'llRewards' and method 'onViewClicked'");
        fragment.llRewards = Utils.castView(view1, R.id.ll_rewards, "field 'llRewards'", LinearLayout.class);
        rewardsView = view1;
        // The anonymous listener captures the fragment parameter. The view therefore keeps the
        // fragment reachable until unbind replaces the listener with null.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.tvRewardsPoints = Utils.findRequiredViewAsType(view, R.id.tv_rewards_points, "field 'tvRewardsPoints'", AppCompatTextView.class);
        View view2 = Utils.findRequiredView(view, R.id.lucky_draw_layout, "field 'luckyDrawLayout' and method 'onViewClicked'");
        fragment.luckyDrawLayout = Utils.castView(view2, R.id.lucky_draw_layout, "field 'luckyDrawLayout'", ConstraintLayout.class);
        luckyDrawView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.rvSideMenu = Utils.findRequiredViewAsType(view, R.id.rv_side_menu, "field 'rvSideMenu'", RecyclerView.class);

        fragment.tvImage = Utils.findRequiredViewAsType(view, R.id.tv_image, "field 'tvImage'", AppCompatTextView.class);
        fragment.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        fragment.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", AppCompatTextView.class);
        // view2 is reused as a scratch variable. The lucky-draw view is already stored in
        // luckyDrawView, so reassigning view2 does not lose it.
        view2 = Utils.findRequiredView(view, R.id.rl_guest_login, "field 'rlGuestLogin' and method 'onViewClicked'");
        fragment.rlGuestLogin = Utils.castView(view2, R.id.rl_guest_login, "field 'rlGuestLogin'", RelativeLayout.class);
        guestLoginView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.rl_login, "field 'rlLogin' and method 'onViewClicked'");
        fragment.rlLogin = Utils.castView(view1, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
        loginView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.tvLogin = Utils.findRequiredViewAsType(view, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
        // ivImage and tvCountry take their ids from com.pelrolia.sdk.R rather than the app's R, so
        // both resource sets must agree with the layout.
        fragment.ivImage = Utils.findRequiredViewAsType(view, com.pelrolia.sdk.R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
        fragment.tvText = Utils.findRequiredViewAsType(view, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
        fragment.flHeader = Utils.findRequiredViewAsType(view, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
        fragment.tvChange = Utils.findRequiredViewAsType(view, R.id.tv_change, "field 'tvChange'", AppCompatTextView.class);
        view1 = Utils.findRequiredView(view, R.id.tv_language, "field 'tvLanguage' and method 'onViewClicked'");
        fragment.tvLanguage = Utils.castView(view1, R.id.tv_language, "field 'tvLanguage'", AppCompatTextView.class);
        languageView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.tvCountry = Utils.findRequiredViewAsType(view, com.pelrolia.sdk.R.id.tv_country, "field 'tvCountry'", AppCompatTextView.class);
        fragment.ivFlag = Utils.findRequiredViewAsType(view, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
        fragment.v = Utils.findRequiredView(view, R.id.v, "field 'v'");
        fragment.v2 = Utils.findRequiredView(view, R.id.v2, "field 'v2'");
        view1 = Utils.findRequiredView(view, R.id.tv_contact, "field 'tvContact' and method 'onViewClicked'");
        fragment.tvContact = Utils.castView(view1, R.id.tv_contact, "field 'tvContact'", AppCompatTextView.class);
        contactView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // tvFooter is looked up and cast as an AppCompatImageView, so the view at tv_footer must
        // be an image view or binding fails.
        fragment.tvFooter = Utils.findRequiredViewAsType(view, R.id.tv_footer, "field 'tvFooter'", AppCompatImageView.class);
        fragment.tvVersion = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'tvVersion'", AppCompatTextView.class);
        // The field rlSideMenuContainer is bound from the id cl_side_menu_container as a
        // ConstraintLayout.
        fragment.rlSideMenuContainer = Utils.findRequiredViewAsType(view, R.id.cl_side_menu_container, "field 'rlSideMenuContainer'", ConstraintLayout.class);
        fragment.tvCountryName = Utils.findRequiredViewAsType(view, R.id.tv_country_name, "field 'tvCountryName'", AppCompatTextView.class);
        fragment.sideMenuContainer = Utils.findRequiredViewAsType(view, R.id.side_menu_container, "field 'sideMenuContainer'", FrameLayout.class);
        // The notification icon reports to the same onViewClicked as the other six clickable
        // views.
        view2 = Utils.findRequiredView(view, R.id.iv_notification, "field 'ivNotification' and method 'onViewClicked'");
        fragment.ivNotification = Utils.castView(view2, R.id.iv_notification, "field 'ivNotification'", AppCompatImageView.class);
        notificationView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared. The null check makes a
        // repeated unbind fail immediately instead of nulling fields twice.
        SideMenuBaseFragment target = fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        // Every field assigned in the constructor is cleared here, so the fragment no longer
        // references these views after unbind.
        target.llRewards = null;
        target.tvRewardsPoints = null;
        target.luckyDrawLayout = null;
        target.rvSideMenu = null;
        target.tvImage = null;
        target.tvName = null;
        target.tvPhone = null;
        target.rlGuestLogin = null;
        target.rlLogin = null;
        target.tvLogin = null;
        target.ivImage = null;
        target.tvText = null;
        target.flHeader = null;
        target.tvChange = null;
        target.tvLanguage = null;
        target.tvCountry = null;
        target.ivFlag = null;
        target.v = null;
        target.v2 = null;
        target.tvContact = null;
        target.tvFooter = null;
        target.tvVersion = null;
        target.rlSideMenuContainer = null;
        target.tvCountryName = null;
        target.sideMenuContainer = null;
        target.ivNotification = null;

        // Each listener captures the fragment, so it is removed before the view reference is
        // dropped. After this, neither the views nor the binding hold the fragment.
        rewardsView.setOnClickListener(null);
        rewardsView = null;
        luckyDrawView.setOnClickListener(null);
        luckyDrawView = null;
        guestLoginView.setOnClickListener(null);
        guestLoginView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        languageView.setOnClickListener(null);
        languageView = null;
        contactView.setOnClickListener(null);
        contactView = null;
        notificationView.setOnClickListener(null);
        notificationView = null;
    }
}
