/*
 * Connects HardeesHomeFragment to the views of its inflated layout. The constructor first lets the
 * side-menu base binding do its part, then finds each view by id under the given root and stores
 * it in a field of the fragment. Tappable views also get a debounced click listener that calls
 * back into the fragment: most call onViewsClicked with the tapped view, so the fragment tells
 * them apart by id, and the root calls onViewClicked. Each view that gets a listener is also kept
 * in a field here, because unbind needs it to detach that listener. unbind may run only once after
 * construction; it empties the fragment's fields, removes the listeners, then lets the base class
 * clear its own bindings.
 */
package com.sydevan.me.hardees.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment_ViewBinding;
import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingWidget;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesHomeFragment_ViewBinding extends SideMenuBaseFragment_ViewBinding {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    public HardeesHomeFragment target;

    /**
     * This and the View fields below hold each view that received a click listener, kept only so
     * unbind can remove that listener; the fragment has its own typed fields for most of them.
     */
    public View ivMenuView;

    public View btnChangeLocationView;

    public View fbCartView;

    public View ivPromoCloseView;

    public View clPromoView;

    public View btnRetryView;

    public View rlSelectLocationView;

    public View llPriceFloatingView;

    public View clScanQRView;

    public View ivNotiHomeView;

    public View rlSearchView;

    public View ivSearchView;

    /**
     * Holds the root view passed to the constructor, which gets a click listener of its own.
     */
    public View sourceView;

    /**
     * This field, ivFlagView and btnChangeCountryView have no matching field on the fragment;
     * their views are looked up only to receive click listeners.
     */
    public View tvCountryNameView;

    public View ivFlagView;

    public View btnChangeCountryView;

    /**
     * Every lookup is required: a missing id, or a view of the wrong class, makes ButterKnife
     * throw, so the layout must contain all of these ids with matching types. The quoted strings
     * are used only in that error message.
     */
    public HardeesHomeFragment_ViewBinding(final HardeesHomeFragment target, View source) {
        // Runs first so the side-menu base binding fills the fields and listeners it owns before
        // this class adds the home-screen ones.
        super(target, source);

        this.target = target;

        // Scratch reference reused for each view that needs both a field and a listener, so the
        // untyped view can be stored before it is cast.
        View view;
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", AppCompatTextView.class);
        target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAdress'", AppCompatTextView.class);
        // Views that also take a tap are found untyped first and cast in a separate step, since
        // the untyped reference is what gets stored for unbind.
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewsClicked'");
        target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        ivMenuView = view;
        // DebouncingOnClickListener ignores further taps until a re-enable posted to the main
        // thread has run, so a quick double tap reaches the fragment once. The tapped view is
        // passed on so the shared handler can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_location, "field 'btnChangeLocation' and method 'onViewsClicked'");
        target.btnChangeLocation = Utils.castView(view, R.id.btn_change_location, "field 'btnChangeLocation'", AppCompatButton.class);
        btnChangeLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        // Display-only views are found and cast in one call and get no listener, so unbind only
        // needs to null them.
        target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.vpBackground = Utils.findRequiredViewAsType(source, R.id.vp_background, "field 'vpBackground'", ViewPager2.class);
        // This id comes from the com.pelrolia.sdk R class, not the app's, so the layout's tab view
        // must use that resource.
        target.tabLayout = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.fb_cart, "field 'fbCart' and method 'onViewsClicked'");
        target.fbCart = Utils.castView(view, R.id.fb_cart, "field 'fbCart'", FloatingActionButton.class);
        fbCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", AppCompatTextView.class);
        target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", AppCompatTextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
        target.tvDeliverTo = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to, "field 'tvDeliverTo'", AppCompatTextView.class);
        target.ivPromoBanner = Utils.findRequiredViewAsType(source, R.id.iv_promo_banner, "field 'ivPromoBanner'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_promo_close, "field 'ivPromoClose' and method 'onViewsClicked'");
        target.ivPromoClose = Utils.castView(view, R.id.iv_promo_close, "field 'ivPromoClose'", AppCompatImageView.class);
        ivPromoCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_promo, "field 'clPromo' and method 'onViewsClicked'");
        target.clPromo = Utils.castView(view, R.id.cl_promo, "field 'clPromo'", ConstraintLayout.class);
        clPromoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.rlNoInternetError = Utils.findRequiredViewAsType(source, R.id.rl_no_internet_error, "field 'rlNoInternetError'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewsClicked'");
        target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", AppCompatButton.class);
        btnRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_location, "field 'rlSelectLocation' and method 'onViewsClicked'");
        target.rlSelectLocation = Utils.castView(view, R.id.rl_select_location, "field 'rlSelectLocation'", RelativeLayout.class);
        rlSelectLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        target.tvChangeText = Utils.findRequiredViewAsType(source, R.id.tv_change_text, "field 'tvChangeText'", AppCompatTextView.class);
        target.ivBlackWhiteArrow = Utils.findRequiredViewAsType(source, R.id.iv_black_white_arrow, "field 'ivBlackWhiteArrow'", AppCompatImageView.class);
        target.llChangeButton = Utils.findRequiredViewAsType(source, R.id.ll_change_button, "field 'llChangeButton'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_price_floating, "field 'llPriceFloating' and method 'onViewsClicked'");
        target.llPriceFloating = Utils.castView(view, R.id.ll_price_floating, "field 'llPriceFloating'", LinearLayout.class);
        llPriceFloatingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        target.lottieStar = Utils.findRequiredViewAsType(source, R.id.lottie_star, "field 'lottieStar'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.cl_scan_qr, "field 'clScanQR' and method 'onViewsClicked'");
        target.clScanQR = Utils.castView(view, R.id.cl_scan_qr, "field 'clScanQR'", ConstraintLayout.class);
        clScanQRView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        target.frameDeliveryType = Utils.findRequiredViewAsType(source, R.id.frame_delivery_type, "field 'frameDeliveryType'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_noti_home, "field 'ivNotiHome' and method 'onViewsClicked'");
        target.ivNotiHome = Utils.castView(view, R.id.iv_noti_home, "field 'ivNotiHome'", AppCompatImageView.class);
        ivNotiHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewsClicked'");
        target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        rlSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewsClicked'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", AppCompatImageView.class);
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        // The names cross over here: shimmerFrameLayoutHomeViews is bound to the id
        // shimmerFrameLayout, while the next field, shimmerFrameLayout, is bound to
        // shimmer_layout.
        target.shimmerFrameLayoutHomeViews = Utils.findRequiredViewAsType(source, R.id.shimmerFrameLayout, "field 'shimmerFrameLayoutHomeViews'", ShimmerFrameLayout.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        // Widget class from the rider-tracking library; the layout's view with this id must be of
        // that type or the cast throws.
        target.orderTrackingWidget = Utils.findRequiredViewAsType(source, R.id.orderTrackingWidget, "field 'orderTrackingWidget'", OrderTrackingWidget.class);
        target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.llBottomBar, "field 'llBottomBar'", LinearLayoutCompat.class);
        // A second TabLayout, separate from tabLayout above, looked up by the app's own id.
        target.tbDeliveryType = Utils.findRequiredViewAsType(source, R.id.tb_delivery_type, "field 'tbDeliveryType'", TabLayout.class);
        // The root view itself is bound to onViewClicked.
        view = source;
        sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Unlike onViewsClicked, this handler takes no argument, so every tap on the root
                // that no child consumes arrives the same way.
                target.onViewClicked();
            }
        });
        // The description names only the method because the fragment keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.tv_country_name, "method 'onViewsClicked'");
        tvCountryNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_flag, "method 'onViewsClicked'");
        ivFlagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_country, "method 'onViewsClicked'");
        btnChangeCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewsClicked(clicked);
            }
        });
    }

    /**
     * Reverses the constructor once the fragment's view is gone; calling it again after it has
     * succeeded throws.
     */
    @Override
    public void unbind() {
        HardeesHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so even if a later step throws, a retry reports the
        // bindings as already cleared.
        this.target = null;

        // Nulling the fragment's fields stops it from holding the old view tree; they stay null
        // until a new binding runs.
        target.tvTag = null;
        target.tvAdress = null;
        target.ivMenu = null;
        target.btnChangeLocation = null;
        target.rvHome = null;
        target.collapsingToolbar = null;
        target.appbar = null;
        target.vpBackground = null;
        target.tabLayout = null;
        target.fbCart = null;
        target.tvCartCount = null;
        target.tvItem = null;
        target.tvPrice = null;
        target.tvDeliverTo = null;
        target.ivPromoBanner = null;
        target.ivPromoClose = null;
        target.clPromo = null;
        target.rlToolbar = null;
        target.rlNoInternetError = null;
        target.btnRetry = null;
        target.rlSelectLocation = null;
        target.tvChangeText = null;
        target.ivBlackWhiteArrow = null;
        target.llChangeButton = null;
        target.llPriceFloating = null;
        target.lottieStar = null;
        target.clScanQR = null;
        target.frameDeliveryType = null;
        target.ivNotiHome = null;
        target.rlSearch = null;
        target.ivSearch = null;
        target.shimmerFrameLayoutHomeViews = null;
        target.shimmerFrameLayout = null;
        target.orderTrackingWidget = null;
        target.llBottomBar = null;
        target.tbDeliveryType = null;

        // Removing each listener drops the anonymous listener objects, each of which holds a
        // reference to the fragment.
        ivMenuView.setOnClickListener(null);
        ivMenuView = null;
        btnChangeLocationView.setOnClickListener(null);
        btnChangeLocationView = null;
        fbCartView.setOnClickListener(null);
        fbCartView = null;
        ivPromoCloseView.setOnClickListener(null);
        ivPromoCloseView = null;
        clPromoView.setOnClickListener(null);
        clPromoView = null;
        btnRetryView.setOnClickListener(null);
        btnRetryView = null;
        rlSelectLocationView.setOnClickListener(null);
        rlSelectLocationView = null;
        llPriceFloatingView.setOnClickListener(null);
        llPriceFloatingView = null;
        clScanQRView.setOnClickListener(null);
        clScanQRView = null;
        ivNotiHomeView.setOnClickListener(null);
        ivNotiHomeView = null;
        rlSearchView.setOnClickListener(null);
        rlSearchView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        sourceView.setOnClickListener(null);
        sourceView = null;
        tvCountryNameView.setOnClickListener(null);
        tvCountryNameView = null;
        ivFlagView.setOnClickListener(null);
        ivFlagView = null;
        btnChangeCountryView.setOnClickListener(null);
        btnChangeCountryView = null;

        // Called last, after this class has released its own views, so the base binding can
        // release what its own constructor bound.
        super.unbind();
    }
}
