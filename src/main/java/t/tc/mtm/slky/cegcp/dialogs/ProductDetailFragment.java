/*
 * Shows one product with its customizations and an optional limited-time-offer countdown. Loading
 * is a chain of LiveData observers: fetchProductById gets the product, and observeProduct gets its
 * customizations. showProduct then either binds at once or waits for a cart update event handled
 * by onProductDetailLoaded. That method in turn waits for the category list, which
 * onCategoryLoaded uses to tag the product-view analytics. startLimitedOfferTimer drives a
 * countdown Chronometer whose ticks go to onTimerTick. At zero, onTimerTick disables add-to-cart
 * and shows the expiry dialog. The steps share inherited selection state (product, selections,
 * customizations) that each later step overwrites.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.menudetail.CustomizationAdapter;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.util.AppCommonUtils;
import com.pelrolia.sdk.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.CountrySpecificValidation;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProductDetailFragment extends CustomizeItemsFragmentMenu {

    /**
     * Quantity and price are copied from the cart item when one was built. They stay at 0 and 0.0
     * when no item exists.
     */
    private int cartQuantity;
    private float cartPrice;
    /**
     * Set only in onProductDetailLoaded, from the cart event.
     */
    private boolean isFromCache;
    /**
     * Filled in onCategoryLoaded once the category list arrives. It is not the local variable of
     * the same name in onProductDetailLoaded.
     */
    private String categoryName;

    @Override
    public void setupAdapter() {
        adapter = new CustomizationAdapter(this, this);
        adapter.notifyDataSetChanged();
        layoutManager = new LinearLayoutManager(getContext());
        rvMenuDetail.setLayoutManager(layoutManager);
        rvMenuDetail.setAdapter(adapter);
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                // -1 is LinearSmoothScroller.SNAP_TO_START, so a smooth-scrolled target lines up
                // with the top of the list.
                return -1;
            }
        };
    }

    /**
     * Packs the launch options into the fragment arguments under fixed keys. isHomeNav is stored
     * under "screen" and fromCart under "scroll_to_addon".
     */
    public static ProductDetailFragment newInstance(boolean isOrderOnline, boolean fromCart, int productId, int categoryId,
                                                    boolean isHomeNav) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("mode", isOrderOnline);
        bundle.putBoolean("scroll_to_addon", fromCart);
        bundle.putInt("product_id", productId);
        bundle.putInt("category_id", categoryId);
        bundle.putBoolean("screen", isHomeNav);
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        return productDetailFragment;
    }

    /**
     * Same arguments as newInstance, plus the cart row as a Parcelable under "CART_TABLE".
     */
    public static ProductDetailFragment newInstanceWithCart(boolean isOrderOnline, boolean fromCart, int productId, int categoryId, boolean isHomeNav, CartTable cartTable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("mode", isOrderOnline);
        bundle.putBoolean("scroll_to_addon", fromCart);
        bundle.putInt("product_id", productId);
        bundle.putInt("category_id", categoryId);
        bundle.putBoolean("screen", isHomeNav);
        bundle.putParcelable("CART_TABLE", cartTable);
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        return productDetailFragment;
    }

    @Override
    public void trackScreenAndShowProgress() {
        fetchProductById();
    }

    public final void fetchProductById() {
        // -1 marks a missing id. If either id is -1, nothing loads and no progress dialog appears.
        if (productId != -1 && categoryId != -1) {
            showMenuProgressDialog();
            menuViewModel.getProductEvents(productId, categoryId)
                    .observe(getViewLifecycleOwner(), new EventObserver<Event<ProductDbDto>>() {
                        @Override
                        public void onChanged(Event<ProductDbDto> productDbDtoEvent) {

                            // peekContent inspects the payload without consuming it. The handled
                            // check stops a redelivered event, for example on re-observation, from
                            // rendering the product twice.
                            if (productDbDtoEvent != null && productDbDtoEvent.peekContent() != null && !productDbDtoEvent.isAlreadyHandled()) {
                                ProductDbDto productDbDto = productDbDtoEvent.getData();
                                observeProduct(productDbDto);
                            }
                            // Runs on every emission, including null or already-handled ones, so
                            // the dialog never stays up.
                            hideMenuProgressDialog();
                        }
                    });
        }
    }

    public final void observeProduct(ProductDbDto productDbDto) {
        // Each call adds a new observer bound to the view lifecycle.
        menuViewModel.getCustomizationEvents(productDbDto).observe(getViewLifecycleOwner(), new EventObserver<Event<CartDetails>>() {
            @Override
            public void onChanged(Event<CartDetails> cartDetails) {
                if (cartDetails != null && !cartDetails.isAlreadyHandled()) {
                    detailHandler = cartDetails.getData();
                    CartProductItem cartProductItem = null;
                    if (detailHandler != null) {
                        // The cart item is built only when customization details exist. Otherwise
                        // showProduct gets null, and the quantity and price fields keep their
                        // previous values.
                        cartProductItem = ProductCartItem.getInstance(null).createCartItem(productDbDto, detailHandler);
                    }
                    showProduct(productDbDto, cartProductItem);
                }
            }
        });
    }

    public final void showProduct(ProductDbDto productDbDto, CartProductItem productCart) {
        product = productDbDto;
        this.originalCustomization = productCart;

        // Opened from home navigation (the "screen" argument: no menu-list cart event precedes
        // it), this renders directly with the current selections. Otherwise it waits for the cart
        // event the menu list sent and renders in onProductDetailLoaded, which tracks the view
        // again with an empty source tag.
        if (fromScreen) {
            startLimitedOfferTimer(productDbDto);
            if (productCart != null) {
                cartQuantity = productCart.getQuantity();
            }
            if (this.originalCustomization != null) {
                cartPrice = this.originalCustomization.getPrice();
            }
            setTitle(productDbDto.getName());
            setDescription(productDbDto.getDescription());
            loadProduct(productDbDto.getImage());
            adapter.bindProduct(productDbDto, this.originalCustomization, selectedItems, selectedItem, false, customizations);
        } else {
            // Clearing the existing observers first stops repeated calls from stacking observers.
            // Stacked observers would each rerun onProductDetailLoaded. This observer is tied to
            // the fragment lifecycle, not the view's.
            menuViewModel.getProductUpdateEvents().removeObservers(this);
            menuViewModel.getProductUpdateEvents().observe(this, cartEvent -> onProductDetailLoaded(productDbDto, productCart, cartEvent));
        }
        // Tracks the product view on both branches, with the list name as the source tag.
        menuViewModel.trackProductView(productDbDto, this.originalCustomization, AnalyticsLogger2.getCategoryName(productDbDto.getCatId()), listName);
        // A product with neither a name nor an image closes the screen. On the home-navigation
        // branch this happens after it has already been bound.
        if (ProductTextUtils.isBlank(productDbDto.getName())
                && ProductTextUtils.isBlank(productDbDto.getImage())) {
            onBackClicked();
        } else {
            menuViewModel.fireScreenEvent("Customization");
        }
    }

    public final void onProductDetailLoaded(ProductDbDto productDbDto, CartProductItem productCart, CartEvent cartEvent) {
        startLimitedOfferTimer(productDbDto);
        selectedItems = cartEvent.getBundleOptions();
        // A cached event keeps the previously loaded customizations. The bundle options and
        // selected id are replaced on every event.
        if (!cartEvent.isFromCache()) {
            customizations = cartEvent.getOption();
        }
        if (productCart != null) {
            cartQuantity = productCart.getQuantity();
        }
        if (this.originalCustomization != null) {
            cartPrice = this.originalCustomization.getPrice();
        }
        selectedItem = cartEvent.getSelectedId();
        // The editable flag comes from the event here, while the home-navigation path always binds
        // with false.
        adapter.bindProduct(productDbDto, this.originalCustomization, selectedItems, selectedItem, cartEvent.isEditable(), customizations);
        setTitle(productDbDto.getName());
        setDescription(productDbDto.getDescription());
        loadProduct(productDbDto.getImage());
        isFromCache = cartEvent.isFromCache();
        // This local shadows the categoryName field, which stays unchanged here.
        final String categoryName = AnalyticsLogger2.getCategoryName(productDbDto.getCatId());
        menuViewModel.trackProductView(productDbDto, this.originalCustomization, categoryName, "");
        // Old category observers are removed first for the same reason as in showProduct. Each
        // category emission tracks the view again through onCategoryLoaded.
        menuViewModel.getProductGroupLiveData().removeObservers(this);
        menuViewModel.getProductGroupLiveData()
                .observe(this, categoryItems -> onCategoryLoaded(productDbDto, productCart, categoryItems));
        AnalyticsTracker.trackEventI();
    }

    public final void onCategoryLoaded(ProductDbDto productDbDto, CartProductItem cartProductItem, List<CategoryItem> categoryList) {
        // A category id of -1 means there is no category, so nothing is tracked. An empty list
        // also tracks nothing.
        if (productDbDto.getCatId() != -1) {
            // Every matching entry is tracked, so a duplicated id logs twice, and the field keeps
            // the last match's name.
            for (CategoryItem categoryItem : categoryList) {
                if (categoryItem.getCategory().getId() == productDbDto.getCatId()) {
                    categoryName = categoryItem.getCategory().getName();
                    menuViewModel.trackProductView(productDbDto, cartProductItem, categoryItem.getCategory().getName(), listName);
                }
            }
        }
    }

    public final void startLimitedOfferTimer(ProductDbDto productDbDto) {
        // There are three cases. An active limited offer gets a countdown. A limited offer that is
        // not available now gets placeholder text. Anything else, including null, hides the timer.
        if (productDbDto != null && productDbDto.getLimitedOffer() == 1 && DateUtils3.isProductAvailableNow(productDbDto)) {
            try {
                // The timer is shown before parsing, so the catch below must hide it again.
                flTimer.setVisibility(View.VISIBLE);
                Date expireTime = DateUtils3.parseTime(productDbDto.getTo());
                Date currentTime = DateUtils3.parseTime(DateUtils3.getCurrentTime());
                long timeDiff = expireTime.getTime() - currentTime.getTime();
                tvTimer.setCountDown(true);
                // With countdown mode, the base is the moment of expiry on the elapsedRealtime
                // clock. For example, if the end time is 30 minutes after now, the difference is
                // 1,800,000 ms, and the base sits that far ahead. If the end time has already
                // passed, the difference is negative, and the first tick takes the expiry path.
                tvTimer.setBase(SystemClock.elapsedRealtime() + timeDiff);
                tvTimer.start();

                // The listener runs on each Chronometer tick and rewrites the label itself.
                tvTimer.setOnChronometerTickListener(chronometer -> onTimerTick(chronometer));
            } catch (Exception e) {
                AppCommonUtils.logException(e);
                flTimer.setVisibility(View.GONE);
            }
        } else if (productDbDto != null && productDbDto.getLimitedOffer() == 1 && !DateUtils3.isProductAvailableNow(productDbDto)) {

            // Shows the "ends in" label with an underscore in place of each of the hour, minute
            // and second numbers. The timer's visibility is left as it was.
            tvTimerText.setText(String.format("%s %s%s %s%s %s%s",
                    ResourceProvider.Companion.getInstance(App.getAppContext()).getString(com.qtr.hardeesburger.fastfood.R.string.ends_in), "_", ResourceProvider.Companion.getInstance(App.getAppContext()).getString(com.qtr.hardeesburger.fastfood.R.string.hour),
                    " _", ResourceProvider.Companion.getInstance(App.getAppContext()).getString(com.qtr.hardeesburger.fastfood.R.string.minute), " _",
                    ResourceProvider.Companion.getInstance(App.getAppContext()).getString(com.qtr.hardeesburger.fastfood.R.string.second)));
        } else {
            flTimer.setVisibility(View.GONE);
        }
    }

    public final void onTimerTick(Chronometer chronometer) {
        // Remaining milliseconds until the base, which startLimitedOfferTimer set at the offer's
        // end.
        long time = chronometer.getBase() - SystemClock.elapsedRealtime();

        if (time <= 0) {
            AnalyticsLogger2.trackLtoExpiredView("Product Detail");
            // Stopping the chronometer ends the ticks, so the expiry dialog and analytics fire
            // once per timer run.
            tvTimer.stop();
            CountrySpecificValidation cv = AppCommonUtils.findValidationByCountry(PrefManager.getInstance().getSelectedCountry());
            final String ltoDealExpired = cv.getLtoDealExpired();
            tvTimerText.setText(ltoDealExpired);
            tvAddToCart.setEnabled(false);
            AnalyticsLogger2.trackPopupView("Product Detail", ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.oops), ltoDealExpired);
            // The listener carries the same country-specific message, so the CTA event it logs
            // matches this popup view.
            CartDialogs.showLtoUnavailableDialog(getContext(), cv.getLtoDealExpired(), new ExploreMenuDialogListener(this, ltoDealExpired));
        } else {
            // Whole days are counted into the hours. For 93,784,000 ms (1 d 2 h 3 m 4 s): hours 26,
            // minutes 1563−1560=3, seconds 93784−93780=4.
            long hours = TimeUnit.MILLISECONDS.toHours(time);
            long minute = TimeUnit.MILLISECONDS.toMinutes(time)
                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time));
            long second = TimeUnit.MILLISECONDS.toSeconds(time)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time));
            // Each number is followed directly by its unit string. With the values above, it reads
            // like "… 26hour 3minute 4second", using the localized units.
            tvTimerText.setText(String.format("%s %s %d%s %d%s %d%s",
                    ResourceProvider.Companion.getInstance(App.getAppContext()).getString(com.qtr.hardeesburger.fastfood.R.string.limited_time_offer),
                    ResourceProvider.Companion.getInstance(App.getAppContext()).getString(com.qtr.hardeesburger.fastfood.R.string.ends_in), hours, ResourceProvider.Companion.getInstance(App.getAppContext()).getString(com.qtr.hardeesburger.fastfood.R.string.hour),
                    minute, ResourceProvider.Companion.getInstance(App.getAppContext()).getString(com.qtr.hardeesburger.fastfood.R.string.minute), second,
                    ResourceProvider.Companion.getInstance(App.getAppContext()).getString(com.qtr.hardeesburger.fastfood.R.string.second)));
        }
    }

}
