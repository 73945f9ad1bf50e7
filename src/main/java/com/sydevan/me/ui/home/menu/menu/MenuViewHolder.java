/*
 * Binds one product row of a RecyclerView menu list: the title, image, price, cart quantity,
 * badges, a collapsible HTML description or cart customization text, and a countdown for
 * limited-time offers. The constructor binds the views with ButterKnife and routes clicks, touches
 * and debounced quantity events to a MenuItemCallback, using the holder's current adapter
 * position. bind() either does a full refresh or, when the first payload is a list of change
 * codes, refreshes only the parts those codes select. Description state lives in the holder
 * (descriptionExpanded, shortDescription, fullDescription), so each bind rebuilds or resets it.
 * scheduleSeeMoreUpdate() then waits for layout before deciding whether to show the "more" button.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.SeeMoreTextView;
import com.google.gson.Gson;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CartDetails;
import t.tc.mtm.slky.cegcp.dialogs.CartSyncHelper;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils3;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import com.bumptech.glide.RequestManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuBindingState;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.MenuSection2;
import com.google.gson.JsonObject;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.CartEntry;

/**
 * Implements SeeMoreListener with an empty onSeeMoreToggled. Expand and collapse are handled by
 * this holder's own click listeners on tvmore and tvBevDescription.
 */
public class MenuViewHolder extends RecyclerView.ViewHolder implements SeeMoreTextView.SeeMoreListener {
    /**
     * Set once in the constructor from the screen width. bind() doubles it as the two-line
     * character budget that decides whether tvdots is shown for long customization text.
     */
    public final int maxCharsPerLine;
    @BindView(R.id.tv_title)
    protected AppCompatTextView tvTitle;
    /**
     * One span per holder, reused by every fullDescription this holder builds. Its onClick is
     * empty, so it only styles the "less" label; collapsing comes from the click listener on
     * tvBevDescription.
     */
    public ClickableSpan readLessSpan;
    @BindView(R.id.iv_fav)
    protected AppCompatCheckBox ivFav;
    @BindView(R.id.iv_item_image)
    protected AppCompatImageView ivItemImage;
    @BindView(com.pelrolia.sdk.R.id.tv_description)
    protected AppCompatTextView tvDescription;
    @BindView(R.id.tv_add_to_cart)
    protected AddToCartView tvAddToCart;
    @BindView(R.id.v_fade_over)
    protected View vFadeOver;
    @BindView(R.id.fl_offer_not_available)
    protected FrameLayout offerNotAvailable;
    @BindView(R.id.tv_orignal_price)
    protected AppCompatTextView tvOrignalPrice;
    @BindView(R.id.tv_previous)
    protected AppCompatTextView tvPrevious;
    @BindView(R.id.tv_beverages_description)
    protected TextView tvBevDescription;
    @BindView(R.id.tv_latest_price)
    protected AppCompatTextView tvLatestPrice;
    @BindView(R.id.ll_edit)
    protected LinearLayout llEditContainer;
    @BindView(R.id.ll_customize_edit)
    protected LinearLayout llCustumizationEditContainer;
    @BindView(R.id.fl_fav)
    protected FrameLayout flFav;
    @BindView(R.id.tv_customization)
    protected TextView tvCustomization;
    @BindView(R.id.cl_new_customization)
    ConstraintLayout clNewCustomization;
    @BindView(R.id.tv_customized)
    AppCompatTextView tvCustomized;
    @BindView(R.id.tv_more)
    protected AppCompatTextView tvmore;
    @BindView(R.id.tv_dots)
    protected AppCompatTextView tvdots;
    @BindView(R.id.tv_text)
    protected AppCompatTextView tvOfferNotAvailable;
    @BindView(R.id.tv_timer_txt)
    protected AppCompatTextView tvTimerText;
    @BindView(R.id.tv_timer)
    protected Chronometer tvTimer;
    @BindView(R.id.fl_timer)
    protected FrameLayout flTimer;
    /**
     * Both builders are rebuilt on each description bind from the same parsed HTML. The short one
     * holds only the text; the full one adds a space, the "less" label, bold styling and
     * readLessSpan.
     */
    public SpannableStringBuilder fullDescription;
    public SpannableStringBuilder shortDescription;
    /**
     * A color resource id, not a color value; readLessSpan resolves it on every draw.
     */
    public  Integer linkColorRes= R.color.c_DC6B2F;

    /**
     * Starts false. expandDescription sets it, collapseDescription clears it, and a full bind (or
     * a partial bind of the last-seen item) resets it before the description text is chosen.
     */
    public Boolean descriptionExpanded = false;

    /**
     * Resolved once when the holder is created and lowercased with the default locale; it is the
     * word appended to fullDescription.
     */
    public String lessLabel = ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.less).toLowerCase();
    public MenuItemCallback listener;
    public HashSet<Integer> selectedIds;
    public boolean seeMoreEnabled = true;
    public final RequestManager adapterHelper;
    public DisposableSet spanHelper;

    /**
     * The order matters: ButterKnife.bind must run before any bound view is used, and
     * computeCharsPerLine needs tvDescription's paint. Each listener reads the adapter position
     * when the event fires, not at construction, so a recycled holder reports its current row.
     */
    public MenuViewHolder(View itemView, final MenuItemCallback listener, final RequestManager adapterHelper) {
        super(itemView);
        this.listener = listener;
        this.adapterHelper = adapterHelper;
        this.selectedIds = new HashSet<>();
        ButterKnife.bind(this, itemView);
        spanHelper = new DisposableSet();
        // ORs in the strike-through flag so that the paint flags already set on the view are kept.
        tvOrignalPrice.setPaintFlags(tvOrignalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvAddToCart.setListener(listener);
        // Uses the display width rather than the view's measured width, so it gives a value before
        // the view has been laid out.
        maxCharsPerLine = computeCharsPerLine(tvDescription);
        AppLogger.debug("MenuViewHolder", "updateDescription: " + maxCharsPerLine);

        tvmore.setOnClickListener(v -> expandDescription(v));
        readLessSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);

                // Reads linkColorRes at draw time, so the label uses whatever resource the field
                // holds when the text is drawn.
                ds.setColor(itemView.getResources().getColor(linkColorRes));

            }
        };
        // A tap anywhere on the description collapses it. No movement method is set on this view,
        // so the "less" span itself receives no clicks and this listener does the work.
        tvBevDescription.setOnClickListener(v -> collapseDescription(v));
        // Returning true consumes every touch on the row root. The listener is called for each
        // event of a gesture (down, moves, up), so it can fire several times for one touch.
        itemView.setOnTouchListener((v, event) -> {
            listener.onItemTouched();
            return true;
        });
        vFadeOver.setOnClickListener(v -> listener.onItemTouched());

        // Passes the row view as the anchor for the add-on dialog.
        tvAddToCart.setAddonDialogListener(() -> onAddonClick(listener, itemView));

        tvAddToCart.setLtoMinMaxHandlerListener((quantityChange, addToCartCallback) -> {
            onLtoQuantityChange(listener, quantityChange, addToCartCallback);
        });

        llEditContainer.setOnClickListener(v -> onEditContainerClick(listener, v));
        clNewCustomization.setOnClickListener(v -> {
            onCustomizeContainerClick(listener, v);
        });

        // Debouncing keeps only the last value of a burst. For example, with taps at 0, 100 and
        // 200 ms, one event is emitted about 300 ms after the last tap and carries the final
        // quantity. Results are delivered on the main thread. Under Rx rules, an error ends the
        // stream after it is logged, and later taps on this holder then emit nothing.
        tvAddToCart.getQuantityObservable()
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> onQuantityEvent(listener, itemView, v),
                        e -> {
                            logError(e);
                        });
    }

    /**
     * Undoes expandDescription. expandDescription hid tvmore outright, so the see-more check is
     * scheduled again to decide, after layout, whether the two-line text is cut off.
     */
    private void collapseDescription(View widget) {
        descriptionExpanded = false;
        tvBevDescription.setMaxLines(2);
        tvBevDescription.setText(shortDescription);
        scheduleSeeMoreUpdate();
    }

    /**
     * Declared to throw Exception so it fits the Rx error consumer signature used in the
     * constructor.
     */
    private static void logError(Throwable e) throws Exception {
        AppLogger.error("MenuViewHolder", "Error ", e);
    }

    /**
     * Allows up to 20 lines and shows the text with the "less" label. tvmore is hidden directly,
     * with no layout check.
     */
    private void expandDescription(View widget) {
        descriptionExpanded = true;
        tvBevDescription.setMaxLines(20);
        tvBevDescription.setText(fullDescription);
        tvmore.setVisibility(View.GONE);
    }

    /**
     * -1 is RecyclerView.NO_POSITION, which is returned while the holder is not tied to an adapter
     * row. The callback is skipped in that case.
     */
    private void onAddonClick(MenuItemCallback listener, View widget) {

        if (getAbsoluteAdapterPosition() != -1 && null != listener) {
            listener.onAddonDialogRequested(widget, getAbsoluteAdapterPosition());
        }
    }

    /**
     * Checks the absolute position but passes the binding position. The two differ only when this
     * adapter is nested inside another adapter.
     */
    private void onLtoQuantityChange(MenuItemCallback listener, QuantityChange quantityChange,
                                     AddToCartView.AddToCartCallback cartCallback) {
        if (getAbsoluteAdapterPosition() != -1) {
            listener.onLtoQuantityLimit(getBindingAdapterPosition(), quantityChange, cartCallback);
        }
    }

    /**
     * Opens the same edit callback as the customization block below. "> -1" rejects only
     * NO_POSITION, because valid positions are zero or more.
     */
    private void onEditContainerClick(MenuItemCallback listener, View view) {
        if (getAbsoluteAdapterPosition() > -1)
            listener.onEditClick(getAbsoluteAdapterPosition());

    }

    private void onCustomizeContainerClick(MenuItemCallback listener, View view) {
        if (getAbsoluteAdapterPosition() != -1) {
            listener.onEditClick(getAbsoluteAdapterPosition());
        }
    }

    /**
     * Events already marked as handled are dropped. A payload that is not a QuantityChange throws
     * ClassCastException, which reaches the Rx error handler.
     */
    private void onQuantityEvent(MenuItemCallback listener, View itemView, Event event) throws Exception {

        if (getAbsoluteAdapterPosition() != -1 && !event.isAlreadyHandled()) {
            listener.onQuantityChanged(itemView, getAbsoluteAdapterPosition(), (QuantityChange) event.getData());
        }
    }

    /**
     * The product image string serves as both the request name and the URL. The same placeholder
     * drawable is used while loading and on error, and caching is on.
     */
    public void loadImage(ProductDbDto item) {
        String imageUrl = item.getImage();
        new GlideWrapper.ImageRequest().setAnchorView(ivItemImage).setImageName(imageUrl).setImageUrl(imageUrl)
                .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg)).setErrorDrawable(ResourceProvider.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg)).setUseCache(true).setPlaceholderResId(1)
                .into(ivItemImage);
    }

    public void onBindReset() {

    }

    public void onUnbind() {

    }

    /**
     * Looks the product up in the cart map by the key from CartSyncHelper.getProductAndParentId.
     * The badge shows only if an entry exists, its product is not removed, and it is flagged as
     * previously ordered. Styling is applied only in the visible case. During a full bind, the
     * limited-offer branch runs afterwards and may overwrite this badge.
     */
    public final void updatePreviousBadge(ProductDbDto productDbDto, HashMap<String, CartEntry> mapOfCart) {
        tvPrevious.setVisibility(mapOfCart != null && mapOfCart.get(CartSyncHelper.getProductAndParentId(productDbDto)) != null && !mapOfCart.get(CartSyncHelper.getProductAndParentId(productDbDto)).getProduct().isRemoved() && mapOfCart.get(CartSyncHelper.getProductAndParentId(productDbDto)).isPreviouslyOrdered() ? View.VISIBLE : View.GONE);
        if (tvPrevious.getVisibility() == View.VISIBLE) {
            tvPrevious.setBackground(ResourceProvider.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_previous_banner));
            tvPrevious.setText(ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.previously_ordered));
            tvPrevious.setTextColor(ResourceProvider.Companion.getInstance(App.getAppContext()).getColor(R.color.black));
        }
    }

    /**
     * The quantity comes from the matching cart entry's cart item and defaults to 0 when any link
     * in that chain is missing. The removal popup is enabled only above 1: a quantity of 3 enables
     * it, while 1 or 0 disables it. An empty items list forces the quantity to 0; a null model or
     * null items list leaves the view unchanged.
     */
    public void updateQuantity(MenuItem2 model, HashMap<String, CartEntry> mapOfCart) {

        if (model != null && model.getItems() != null) {

            if (model.getItems().size() > 0) {
                int quantity = 0;
                if (mapOfCart != null && mapOfCart.containsKey(CartSyncHelper.getProductAndParentId(model.getProduct())) && mapOfCart.get(CartSyncHelper.getProductAndParentId(model.getProduct())) != null && mapOfCart.get(CartSyncHelper.getProductAndParentId(model.getProduct())).getCartItem() != null) {
                    quantity = mapOfCart.get(CartSyncHelper.getProductAndParentId(model.getProduct())).getCartItem().getQuantity();
                }
                if (quantity > 1) {
                    tvAddToCart.setShowPopupOnRemoval(true);
                } else {
                    tvAddToCart.setShowPopupOnRemoval(false);
                }
                tvAddToCart.setInitialQuantity(quantity);
            } else {
                tvAddToCart.setInitialQuantity(0);
            }
            if (model.getItems() == null || model.getProduct() == null) {
                tvAddToCart.setInitialQuantity(0);
            }
        }
    }

    /**
     * Shows customization text instead of the description only for products whose type is not
     * "configurable" and whose cart details carry non-blank customization text. Otherwise it hides
     * the customization views and rebuilds both description builders from the product's HTML.
     */
    public void updateDescriptionView(MenuItem2 model) {
        if (!model.getProduct().getTypeId().equalsIgnoreCase("configurable") && null != model.getCartDetails() && !ProductTextUtils.isBlank(model.getCartDetails().getCustomizationText())) {
            tvBevDescription.setVisibility(View.GONE);
            if (this instanceof CommonMenuViewHolder) {
                ((CommonMenuViewHolder)this).tvCustomize.setVisibility(View.INVISIBLE);
            }
            tvCustomization.setVisibility(View.VISIBLE);
            tvmore.setVisibility(View.GONE);
            tvCustomized.setVisibility(View.VISIBLE);
            clNewCustomization.setVisibility(View.VISIBLE);
            tvCustomization.setText(model.getCartDetails().getCustomizationText());
        } else {

            tvmore.setVisibility(View.GONE);
            tvCustomization.setVisibility(View.GONE);
            clNewCustomization.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);
            tvBevDescription.setVisibility(View.VISIBLE);
            String descriptionhtml = model.getProduct().getDescription();
            if (!ProductTextUtils.isBlank(descriptionhtml)) {
                // set description
                shortDescription = new SpannableStringBuilder(Html.fromHtml(descriptionhtml));
                fullDescription = new SpannableStringBuilder(Html.fromHtml(descriptionhtml));
                // append the "less" label as a clickable, bold span
                fullDescription.append(" " + lessLabel);
                // The span starts one character past the parsed text to skip the added space. For
                // example, parsed "Cheese" has length 6 and "Cheese less" has length 11, so the
                // span covers 7 to 11, which is the label only.
                fullDescription.setSpan(readLessSpan, Html.fromHtml(descriptionhtml).length() + 1,
                        fullDescription.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                fullDescription.setSpan(new StyleSpan(Typeface.BOLD), Html.fromHtml(descriptionhtml).length() + 1,
                        fullDescription.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // descriptionExpanded belongs to the holder, not the item. A full bind resets it
                // before this point, so a recycled holder starts collapsed.
                if (descriptionExpanded) {
                    tvBevDescription.setText(fullDescription);
                } else {
                    tvBevDescription.setText(shortDescription);
                    scheduleSeeMoreUpdate();
                }
            } else {
                tvBevDescription.setVisibility(View.GONE);
            }
            // In the description branch the customize control is shown again, reversing the
            // INVISIBLE set by the customization branch on an earlier bind.
            if (this instanceof CommonMenuViewHolder) {
                ((CommonMenuViewHolder)this).tvCustomize.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses one of three displays. First, cart details whose customization JSON is not a default
     * product show the cart total with no struck price. Second, a special price greater than 0 and
     * less than the original shows both prices, for example original 20 struck through and 15 as
     * the latest price. Anything else, including a special price equal to the original, shows only
     * the original price. Each branch formats the amount with the session country's currency.
     */
    public void updatePriceView(ProductDbDto productDbDto, CartDetails cartDetails) {
        if (cartDetails != null && !JSONObjectDecryptHelper.getInstance().isDefaultProduct((new Gson()).fromJson(cartDetails.getCustomizationJson(), JsonObject.class))) {
            tvOrignalPrice.setVisibility(View.GONE);
            tvLatestPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), ProductTextUtils.formatPriceFloat(cartDetails.getTotalPrice()), SessionManager.getInstance().getCountryConfig().getCurrency()));
        } else if (productDbDto.getSpecialPrice() > 0 && productDbDto.getSpecialPrice() < productDbDto.getOriginalPrice()) {
            tvOrignalPrice.setVisibility(View.VISIBLE);
            tvOrignalPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), ProductTextUtils.formatPriceFloat(productDbDto.getOriginalPrice()), SessionManager.getInstance().getCountryConfig().getCurrency()));
            tvLatestPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), ProductTextUtils.formatPriceFloat(productDbDto.getSpecialPrice()), SessionManager.getInstance().getCountryConfig().getCurrency()));
        } else {
            tvOrignalPrice.setVisibility(View.GONE);
            tvLatestPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), ProductTextUtils.formatPriceFloat(productDbDto.getOriginalPrice()), SessionManager.getInstance().getCountryConfig().getCurrency()));
        }
    }

    @Override
    public void onSeeMoreToggled(boolean expanded) {

    }

    /**
     * Host callbacks. Except for onLinkClick, onItemTouched and onRefresh, each receives an
     * adapter position that the holder checks against NO_POSITION before calling.
     */
    public interface MenuItemCallback {

        void onConfigurableOptionsSelected(MenuItem2 model, int itemPosition, List<ConfigurableProductOption> configurableProductOption, int tab);

        void onItemTouched();

        void onItemClick(int position);

        void onLinkClick(String url);

        void onLtoQuantityLimit(int position, QuantityChange quantity, AddToCartView.AddToCartCallback addToCartCallback);

        void onQuantityChanged(View view, int position, QuantityChange quantity);

        void onEditClick(int adapterPosition);

        void onRefresh();

        void onAddonDialogRequested(View tvAddToCart, int absPoistion);
    }

    /**
     * A non-empty payload whose first element is a List is treated as a list of change codes for a
     * partial refresh. Any other payload, including null or empty, triggers a full refresh that
     * reloads the image and resets the description. Both paths then run the customization-dots,
     * edit-container and fade-overlay logic at the end.
     */
    public void bind(MenuItem2 model, ProductDbDto productDbDto, MenuSection2 section,
                     List<Object> payload, MenuBindingState bindingState, int position,
                     int selectedPosition, boolean isLastSeenItem, HashMap<String,
            CartEntry> mapOfCart) {
        CartDetails cartDetails = model.getCartDetails();
        // Builds the "offer expired" message with its "click here" phrase as a link. If the phrase
        // is missing from the message, indexOf gives -1, setSpan throws, the catch swallows it,
        // and the text view keeps its previous text.
        if (productDbDto.getLimitedOffer() == 1) {
            try {
                String text = ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.txt_lto_item_expire);
                String spannableText = ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.click_here);
                final int indexOfSpannableString = text.indexOf(spannableText);
                final int indexOfSpannableStringlast = indexOfSpannableString + spannableText.length();
                SpannableString spannableString = new SpannableString(text);

                // The country validation is looked up when the link is clicked, not at bind time.
                // Any exception, such as no validation for the stored country code, is swallowed,
                // which also skips the analytics event.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            CountrySpecificValidation countryValidation =
                                    AppCommonUtils.findValidationByCountry(PrefManager.getInstance().getCountryCode());
                            listener.onLinkClick(String.valueOf(countryValidation.getLtoEmptyClickHere()));
                            AnalyticsEvents2.trackLtoExpiredCta("Menu List", "click here");
                        } catch (Exception e) {

                        }

                    }
                };
                spannableString.setSpan(clickableSpan, indexOfSpannableString, indexOfSpannableStringlast,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ResourceProvider.Companion.getInstance(App.getAppContext()).getColor(R.color.menu_bg_elevation)),
                        indexOfSpannableString, indexOfSpannableStringlast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOfferNotAvailable.setText(spannableString);
                // A TextView only dispatches ClickableSpan clicks when LinkMovementMethod is set.
                tvOfferNotAvailable.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {

            }
            // The offer-not-available overlay is not touched here for limited offers;
            // updateCountdown shows or hides it on each tick.
            flTimer.setVisibility(View.VISIBLE);
        } else {
            flTimer.setVisibility(View.GONE);
            offerNotAvailable.setVisibility(View.GONE);
        }
        // Every bind hides the favourite checkbox.
        ivFav.setVisibility(View.GONE);

        if (payload != null && payload.size() > 0 && payload.get(0) instanceof List && payload.get(0) != null) {
            // Unchecked cast. The codes are matched with contains on boxed Integers: 1 refreshes
            // quantity and price, 5 the title, 2 price and description, and 3 price only; 4 does
            // nothing.
            List<Integer> changes = (List<Integer>) payload.get(0);

            // The partial-bind path collapses the description only for the last-seen item. The
            // full-bind path always collapses it.
            if (isLastSeenItem) {
                descriptionExpanded = false;
                tvBevDescription.setMaxLines(2);
                tvBevDescription.setText(shortDescription);
            }

            if (changes.contains(1)) {
                updateQuantity(model, mapOfCart);
            }
            if (changes.contains(5)) {
                tvTitle.setText(productDbDto.getName());
            }
            if (changes.contains(2)) {
                updatePriceView(productDbDto, cartDetails);
                // Products whose type is "simple", or "configurable" with getInSide() equal to 0,
                // build their description inline below. Every other type, such as "configurable"
                // with getInSide() of 1, goes through updateDescriptionView.
                if (!model.getProduct().getTypeId().equalsIgnoreCase("simple") && !(model.getProduct().getTypeId().equalsIgnoreCase("configurable") && model.getProduct().getInSide() == 0)) {
                    tvBevDescription.setVisibility(View.GONE);
                    updateDescriptionView(model);
                    if (this instanceof CommonMenuViewHolder) {
                        // When the cart entry has its add-on flag set, the add-on label replaces
                        // the customize control.
                        if (cartDetails != null && cartDetails.getAddOnFlag()) {
                            ((CommonMenuViewHolder)this).tvCustomize.setVisibility(View.INVISIBLE);
                            ((CommonMenuViewHolder)this).tvAddOn.setVisibility(View.VISIBLE);
                        } else {
                            ((CommonMenuViewHolder)this).tvAddOn.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (!ProductTextUtils.isBlank(model.getProduct().getDescription())) {

                        String descriptionhtml = model.getProduct().getDescription();

                        tvBevDescription.setVisibility(View.VISIBLE);

                        tvDescription.setVisibility(View.GONE);

                        shortDescription = new SpannableStringBuilder(Html.fromHtml(descriptionhtml));
                        fullDescription = new SpannableStringBuilder(Html.fromHtml(descriptionhtml));
                        // append the "less" label as a clickable, bold span
                        fullDescription.append(" " + lessLabel);
                        fullDescription.setSpan(readLessSpan, Html.fromHtml(descriptionhtml).length() + 1,
                                fullDescription.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        fullDescription.setSpan(new StyleSpan(Typeface.BOLD), Html.fromHtml(descriptionhtml).length() + 1,
                                fullDescription.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        if (descriptionExpanded) {
                            tvBevDescription.setText(fullDescription);
                        } else {
                            tvBevDescription.setText(shortDescription);
                            scheduleSeeMoreUpdate();
                        }
                    } else {
                        tvBevDescription.setVisibility(View.GONE);
                        tvDescription.setVisibility(View.GONE);
                    }
                }

            }
            if (changes.contains(1) || changes.contains(3)) {
                updatePriceView(productDbDto, cartDetails);
            }
            if (changes.contains(4)) {

            }
            // Add-on mode is on only when add-ons are enabled in preferences, the product has at
            // least one bundle add-on option for these cart details, and there are no cart details
            // or their add-on flag is false.
            List<BundleProductOptions> cartBundleProductOptions = AppCommonUtils.getBundleAddonOptions(productDbDto, cartDetails);
            tvAddToCart.setIsAddOn(PrefManager.getInstance().isAddOnEnabled() && (cartBundleProductOptions != null && cartBundleProductOptions.size() > 0) && (cartDetails == null || (cartDetails != null && !cartDetails.getAddOnFlag())));
        } else {
            // The full path reloads the image on every full bind, so a recycled holder never keeps
            // the previous product's picture.
            loadImage(productDbDto);
            descriptionExpanded = false;
            tvBevDescription.setMaxLines(2);
            List<BundleProductOptions> cartBundleProductOptions = AppCommonUtils.getBundleAddonOptions(productDbDto, cartDetails);
            tvAddToCart.setIsAddOn(PrefManager.getInstance().isAddOnEnabled() && (cartBundleProductOptions != null && cartBundleProductOptions.size() > 0) && (cartDetails == null || (cartDetails != null && !cartDetails.getAddOnFlag())));
            tvTitle.setText(productDbDto.getName());
            if (!model.getProduct().getTypeId().equalsIgnoreCase("simple") && !(model.getProduct().getTypeId().equalsIgnoreCase("configurable") && model.getProduct().getInSide() == 0)) {
                tvBevDescription.setVisibility(View.GONE);
                updateDescriptionView(model);
                if (this instanceof CommonMenuViewHolder) {
                    if (cartDetails != null && cartDetails.getAddOnFlag()) {
                        ((CommonMenuViewHolder)this).tvCustomize.setVisibility(View.INVISIBLE);
                        ((CommonMenuViewHolder)this).tvAddOn.setVisibility(View.VISIBLE);
                    } else {
                        ((CommonMenuViewHolder)this).tvAddOn.setVisibility(View.GONE);
                    }
                }
            } else {

                // For the inline types, cart customization text takes the place of the
                // description, and the description and "more" views are hidden.
                if (null != model.getCartDetails() && !ProductTextUtils.isBlank(model.getCartDetails().getCustomizationText())) {
                    tvCustomization.setVisibility(View.VISIBLE);
                    tvBevDescription.setVisibility(View.GONE);
                    if (this instanceof CommonMenuViewHolder) {
                        ((CommonMenuViewHolder)this).tvCustomize.setVisibility(View.INVISIBLE);
                    }
                    tvmore.setVisibility(View.GONE);
                    clNewCustomization.setVisibility(View.VISIBLE);
                    tvCustomized.setVisibility(View.VISIBLE);
                    tvCustomization.setText(model.getCartDetails().getCustomizationText());
                } else {
                    tvmore.setVisibility(View.GONE);
                    tvCustomization.setVisibility(View.GONE);
                    clNewCustomization.setVisibility(View.GONE);
                    tvDescription.setVisibility(View.GONE);
                    tvBevDescription.setVisibility(View.VISIBLE);
                    if (!ProductTextUtils.isBlank(model.getProduct().getDescription())) {
                        String descriptionhtml = model.getProduct().getDescription();
                        // set description

                        shortDescription = new SpannableStringBuilder(Html.fromHtml(descriptionhtml));
                        fullDescription = new SpannableStringBuilder(Html.fromHtml(descriptionhtml));
                        // append the "less" label as a clickable, bold span
                        fullDescription.append(" " + lessLabel);
                        fullDescription.setSpan(readLessSpan, Html.fromHtml(descriptionhtml).length() + 1,
                                fullDescription.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        fullDescription.setSpan(new StyleSpan(Typeface.BOLD), Html.fromHtml(descriptionhtml).length() + 1,
                                fullDescription.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        if (descriptionExpanded) {
                            tvBevDescription.setText(fullDescription);
                        } else {
                            tvBevDescription.setText(shortDescription);
                            scheduleSeeMoreUpdate();
                        }
                    } else {
                        // Although the view is hidden, both builders are still rebuilt so they
                        // never keep a previous product's text. With an empty description and the
                        // label "less", fullDescription becomes " less" and the span covers 1 to
                        // 5.
                        tvBevDescription.setVisibility(View.GONE);

                        // A null description becomes an empty string so that Html.fromHtml gets a
                        // string.
                        String descriptionhtml = model.getProduct().getDescription() == null ? "" : model.getProduct().getDescription();
                        // set description

                        shortDescription = new SpannableStringBuilder(Html.fromHtml(descriptionhtml));
                        fullDescription = new SpannableStringBuilder(Html.fromHtml(descriptionhtml));
                        // append the "less" label as a clickable, bold span
                        fullDescription.append(" " + lessLabel);
                        fullDescription.setSpan(readLessSpan, Html.fromHtml(descriptionhtml).length() + 1,
                                fullDescription.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        fullDescription.setSpan(new StyleSpan(Typeface.BOLD), Html.fromHtml(descriptionhtml).length() + 1,
                                fullDescription.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        if (descriptionExpanded) {
                            tvBevDescription.setText(fullDescription);
                        } else {
                            tvBevDescription.setText(shortDescription);
                            scheduleSeeMoreUpdate();
                        }
                    }
                }

            }

            // Price, quantity and the previous badge are refreshed in this order. The
            // limited-offer block comes after them so that its tag replaces the badge.
            updatePriceView(productDbDto, cartDetails);

            updateQuantity(model, mapOfCart);
            updatePreviousBadge(productDbDto, mapOfCart);
            if (productDbDto.getLimitedOffer() == 1) {
                tvPrevious.setVisibility(View.VISIBLE);
                tvPrevious.setBackground(ResourceProvider.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_lto_tag));
                tvPrevious.setText(ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.lto_offer));
                tvPrevious.setTextColor(ResourceProvider.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
                // The countdown block is shown only when the product has a display day, although
                // the timer below is started in either case.
                if (productDbDto.getDisplayDay() != null) {
                    flTimer.setVisibility(View.VISIBLE);
                } else {
                    flTimer.setVisibility(View.GONE);
                }
                try {
                    // The offer end time comes first and the current time second, so diff is the
                    // milliseconds left. With 90 minutes left, diff is 5,400,000 and the base is
                    // set that far ahead of elapsedRealtime, so the countdown reaches zero at the
                    // end time. A parse failure is logged and the timer is not started.
                    Date minDate = DateUtils3.parseDate(productDbDto.getTo());
                    Date maxDate = DateUtils3.parseDate(DateUtils3.currentDateTime());
                    long diff = minDate.getTime() - maxDate.getTime();
                    tvTimer.setCountDown(true);
                    tvTimer.setBase(SystemClock.elapsedRealtime() + diff);
                    tvTimer.start();
                    // Each tick recomputes the remaining time from the base and updates the label
                    // or the expired state.
                    tvTimer.setOnChronometerTickListener(chronometer -> {
                        updateCountdown(chronometer);
                    });
                } catch (Exception e) {
                    AppCommonUtils.logException(e);
                }
            }
        }
        // For example, with 35 characters per line the budget is 70, so customization text of 71
        // characters shows the dots.
        int descCharsAllowed = maxCharsPerLine * 2;
        // The edit container is hidden after every bind. The customization edit container is also
        // hidden in both branches below; only the dots and the customization block vary.
        llEditContainer.setVisibility(View.GONE);
        if (tvCustomization.getVisibility() == View.VISIBLE) {
            clNewCustomization.setVisibility(View.VISIBLE);
            tvmore.setVisibility(View.GONE);
            llCustumizationEditContainer.setVisibility(View.GONE);
            if (tvCustomization.getText().length() > descCharsAllowed) {
                tvdots.setVisibility(View.VISIBLE);
            } else {
                tvdots.setVisibility(View.GONE);
            }

        } else {
            llCustumizationEditContainer.setVisibility(View.GONE);
        }

        // Uses the row's current height, which is 0 before its first layout.
        vFadeOver.setMinimumHeight(itemView.getHeight());
        // selectedPosition is compared with the product id, not with an adapter position, and -1
        // means nothing is selected. With 42 selected, the product whose id is 42 shows no overlay
        // and every other row is faded.
        if (selectedPosition == -1) {
            vFadeOver.setVisibility(View.GONE);
        } else {
            if (selectedPosition == productDbDto.getId()) {
                vFadeOver.setVisibility(View.GONE);
            } else {
                vFadeOver.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posting defers the check until after the pending layout, so getLayout() reflects the text
     * just set.
     */
    public final void scheduleSeeMoreUpdate() {
        tvBevDescription.post(() -> updateSeeMoreVisibility());
    }

    /**
     * Divides the screen width minus 160 dp by the truncated width of "a". For example, a 1080 px
     * screen at density 3 gives 1080 - 480 = 600 px, and an "a" width of 17.6 px truncates to 17,
     * giving 35 characters. If "a" measures under one pixel the width becomes 0 and the division
     * throws ArithmeticException.
     */
    public int computeCharsPerLine(TextView textView) {
        int averageCharWidth = (int) textView.getPaint().measureText("a", 0, 1);
        int availableWidth = App.getAppContext().getResources().getDisplayMetrics().widthPixels - AndroidUtils.dpToPx(160, App.getAppContext());
        return availableWidth / averageCharWidth;
    }

    /**
     * At zero or below, the timer is stopped, which ends further ticks, and the
     * offer-not-available overlay is shown. The expiry analytics event fires only while the menu
     * list screen is flagged visible.
     */
    public final void updateCountdown(Chronometer chronometer) {
        long time = chronometer.getBase() - SystemClock.elapsedRealtime();
        if (time <= 0) {
            tvTimer.stop();
            offerNotAvailable.setVisibility(View.VISIBLE);
            if (MenuListFragment.isScreenVisible) {
                AnalyticsEvents2.trackLtoExpiredView("Menu Listing");
            }
        } else {
            offerNotAvailable.setVisibility(View.GONE);
            // Whole days are counted into the hours. For example, 93,784,000 ms is
            // 1 day 2 h 3 min 4 s, which shows as 26 hours 3 minutes 4 seconds.
            long hours = TimeUnit.MILLISECONDS.toHours(time);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time));
            long seconds = TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time));
            // Formats with the default locale, as "ends in", then hours, minutes and seconds, each
            // followed by its unit string.
            tvTimerText.setText(String.format("%s %d%s %d%s %d%s", ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.ends_in),
                    hours, ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.hour), minutes, ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.minute), seconds, ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.second)));
        }
    }

    /**
     * Does nothing until the text view has a layout with at least one line. The "more" button is
     * shown only when the last visible line is ellipsized and the customization block is not
     * visible; otherwise it is hidden.
     */
    public final void updateSeeMoreVisibility() {
        Layout layout = tvBevDescription.getLayout();
        if (layout != null) {
            final int lines = layout.getLineCount();
            if (lines > 0) {
                // Check if the last line of text is ellipsized
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0 && clNewCustomization.getVisibility() != View.VISIBLE)
                    tvmore.setVisibility(View.VISIBLE);
                else
                    tvmore.setVisibility(View.GONE);
            }
        }
    }
}
