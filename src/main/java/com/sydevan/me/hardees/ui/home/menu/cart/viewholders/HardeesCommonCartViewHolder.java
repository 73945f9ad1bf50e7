/*
 * Binds one cart entry (a CartTable) to a cart row: title, price and discount, description and
 * customization text, the limited-time-offer countdown and an inline delete confirmation.
 * bindWithPayloads is the entry point. With no usable payload it does a full bind; otherwise it
 * rebinds only the parts named by integer change flags. Both paths then run the offer-timer logic
 * and updatePrice. It stores the entry in cartItem, which showDetailsLabel, showDeleteAndText and
 * bindDescriptions read later, so it must run before them. bindDescriptions fills customizations,
 * which bindAddOns and showDetailsLabel use to decide whether the customization labels appear.
 * Taps are passed to the listener with the row's adapter position.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.custonviews.HardeesCartStepperView;
import com.sydevan.me.ui.home.menu.cart.CartConstants$CartItemAvailability;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.qtr.hardeesburger.fastfood.R;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import t.tc.mtm.slky.cegcp.dialogs.ServerClock;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.CustomizationDetail;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils3;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Adds a collapsible details panel, an inline remove confirmation and offer-expiry messaging on
 * top of the common cart row.
 */
public class HardeesCommonCartViewHolder extends CommonMenuCartViewHolder {

    @BindView(R.id.cl_details_layout)
    ConstraintLayout clDetailsLayout;
    @BindView(R.id.iv_loyalty_ribbon)
    AppCompatImageView ivLoyaltyRibbon;
    @BindView(R.id.ll_btn_customize)
    LinearLayout llBtnCustomize;
    @BindView(R.id.tv_btn_customize)
    AppCompatTextView tVBtnCustomize;
    @BindView(R.id.rl_drop_down_arrow)
    RelativeLayout rlDropDownArrow;
    @BindView(R.id.tv_customized)
    AppCompatTextView tvCustomized;
    @BindView(R.id.tv_customized_des)
    AppCompatTextView tvCustomizedDes;
    @BindView(R.id.tv_few_description)
    AppCompatTextView tvFewDescription;
    @BindView(R.id.ll_tv_text)
    LinearLayout llTvText;
    @BindView(R.id.tv_text)
    AppCompatTextView tvText;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.tv_cancel)
    AppCompatTextView tvCancel;
    @BindView(R.id.tv_delete_remove_item)
    AppCompatTextView tvDeleteRemoveItem;
    @BindView(R.id.tv_add_to_cart)
    HardeesCartStepperView tv_add_to_cart;
    @BindView(R.id.tv_discount_ribbon)
    AppCompatTextView tvDiscountRibbon;
    /**
     * Holds the summary lines from buildSelectedOptionsSummary. It stays null until
     * bindDescriptions first runs, which is why the visibility checks test for null.
     */
    public CharSequence[] customizations = null;

    /**
     * Static, so it is shared by every instance of this holder. It is set true on each decrease
     * tap and is never reset in this class.
     */
    public static boolean quantityChanged;

    /**
     * Sets the collapsed starting state, with the short description shown and the customization
     * labels hidden. The description labels toggle details, while the customize button opens the
     * item.
     */
    public HardeesCommonCartViewHolder(View root, CartMenuItemViewHolder.CartMenuItemListener listener) {
        super(root, listener);

        // Clips children to the details layout's outline so that content follows its background
        // shape.
        clDetailsLayout.setClipToOutline(true);
        tvFewDescription.setVisibility(View.VISIBLE);
        tvCustomized.setVisibility(View.GONE);
        tvCustomizedDes.setVisibility(View.GONE);
        tvFewDescription.setOnClickListener(v -> onRootClick(listener, v));
        tvDescription.setOnClickListener(v -> onDetailsLabelClick(listener, v));
        llBtnCustomize.setOnClickListener(v -> onDetailsIconClick(listener, v));
        rlDropDownArrow.setOnClickListener(v -> onDropDownArrowClick(listener, v));
        // Replaces the stepper's own remove handling so that a decrease at quantity 1 can show the
        // inline confirmation instead of dropping straight to 0.
        tv_add_to_cart.removeButton.setOnClickListener(v -> onQuantityDecreaseClick(v));
        tvCancel.setOnClickListener(v -> onDeleteCancelClick(v));
        tvDeleteRemoveItem.setOnClickListener(v -> onConfirmRemoveClick(v));
    }

    /**
     * Expanded state: the arrow turns 180 degrees and the short description is hidden. The
     * customization labels appear only when at least one summary entry exists and the customized
     * text is not blank.
     */
    @Override
    public void bindAddOns(CartTable cartItem, List<CustomizationDetail> details) {
        super.bindAddOns(cartItem, details);
        ivDetails.setRotation(180f);
        tvFewDescription.setVisibility(View.GONE);

        if (customizations != null && customizations.length >= 1 && tvCustomizedDes.getText().toString().trim().length() > 0) {
            tvCustomized.setVisibility(View.VISIBLE);
            tvCustomizedDes.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Reads cartItem, so it relies on bindWithPayloads having set it. Unlike bindAddOns, it needs
     * more than one summary entry before it shows the customization labels.
     */
    @Override
    public void showDetailsLabel() {
        super.showDetailsLabel();
        tvFewDescription.setVisibility(View.GONE);

        if (customizations != null && customizations.length > 1 && tvCustomizedDes.getText().toString().trim().length() > 0) {
            tvCustomized.setVisibility(View.VISIBLE);
            tvCustomizedDes.setVisibility(View.VISIBLE);
        }
        rlDropDownArrow.setVisibility(View.VISIBLE);
        clDetailsLayout.setVisibility(View.VISIBLE);
        // This uses case-sensitive equals, whereas other unit checks in this class ignore case.
        if (cartItem.getUnitName().equals("bundle_group") || cartItem.getUnitName().equals("bundle")) {
            llBtnCustomize.setVisibility(View.VISIBLE);

        }
    }

    public void hideLoyaltyRibbon() {
        ivLoyaltyRibbon.setVisibility(View.GONE);
    }

    /**
     * Sets the expired-offer text only for limited offers (flag 1). The text row is shown in every
     * case and keeps its earlier text for other items.
     */
    public final void showLtoDealText() {
        if (cartItem.getLimitedOffer() == 1) {
            CountrySpecificValidation countrySpecificValidation = AppCommonUtils.findValidationByCountry(PrefManager.getInstance().getSelectedCountry());
            String trimmedString = countrySpecificValidation.getLtoDealExpired();
            tvText.setText(trimmedString);
        }
        tvText.setVisibility(View.VISIBLE);
        llTvText.setVisibility(View.VISIBLE);
    }

    /**
     * When getQuantity() is exactly 1 the image tap is ignored. Any other value opens the item
     * through onItemClicked.
     */
    public final void onProductImageClick(CartTable cartItem, View v) {
        if (cartItem.getQuantity() == 1) return;
        listener.onItemClicked(getAdapterPosition());
    }

    public final void onDropDownArrowClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onItemDetailsClicked(getAdapterPosition());
    }

    /**
     * Reads the stepper's current value without consuming the event. For example, 3 emits 2. A
     * value of 1 with the empty dialog enabled shows llDelete and emits nothing. A value of 1
     * without it emits 0, and 0 does nothing.
     */
    public final void onQuantityDecreaseClick(View v) {
        Event<Integer> event = tv_add_to_cart.quantitySubject.getValue();
        quantityChanged = true;
        int quantity = event.peekContent();
        if (quantity > 0) {
            if (quantity == 1 && tv_add_to_cart.emptyDialogEnabled) {
                llDelete.setVisibility(View.VISIBLE);
            } else {
                tv_add_to_cart.quantitySubject.onNext(new Event<>(quantity - 1));
            }
        }
    }

    /**
     * Only hides the confirmation and leaves the quantity unchanged.
     */
    public final void onDeleteCancelClick(View v) {
        llDelete.setVisibility(View.GONE);
    }

    /**
     * Removal itself is handled by the stepper's positive-button handler.
     */
    public final void onConfirmRemoveClick(View v) {
        tv_add_to_cart.onPositiveBtnClick();
    }

    /**
     * startCountdown sets the base to elapsedRealtime plus the time left, so base minus now gives
     * the milliseconds remaining. At zero or below, the timer stops, the expired text shows, the
     * timer hides and the listener is asked to refresh.
     */
    public final void onTimerTick(Chronometer chronometer) {
        long interval = chronometer.getBase() - SystemClock.elapsedRealtime();
        if (interval <= 0) {
            tvTimer.stop();
            showDeleteAndText();
            flTimer.setVisibility(View.GONE);
            listener.onRefreshRequested();
        } else {
            // The expired-text row stays hidden while time remains.
            llTvText.setVisibility(View.GONE);
            // Whole days are counted into the hours. For example, 90061000 ms is 1 day 1 h 1 min
            // 1 s: hours are 25, minutes 1501 - 1500 = 1, and seconds 90061 - 90060 = 1, so it
            // reads "25h 1m 1s".
            String time = String.format("%s %d%s %d%s %d%s",
                    AppResources.Companion.getInstance(App.getInstance()).getString(R.string.ends_in),
                    TimeUnit.MILLISECONDS.toHours(interval),
                    AppResources.Companion.getInstance(App.getInstance()).getString(R.string.hour),
                    TimeUnit.MILLISECONDS.toMinutes(interval) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(interval)),
                    AppResources.Companion.getInstance(App.getInstance()).getString(R.string.minute),
                    TimeUnit.MILLISECONDS.toSeconds(interval) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(interval)),
                    AppResources.Companion.getInstance(App.getInstance()).getString(R.string.second));
            tvTimerText.setText(time);
        }
    }

    /**
     * Items other than simple and bundle go to bindDescriptions. Simple and bundle items show the
     * first detail's description when the item is visible or that description is not blank;
     * otherwise both description labels are cleared.
     */
    public final void updateDescription(CartTable item, List<CustomizationDetail> list) {
        if (!item.getUnitName().equalsIgnoreCase("simple") && !item.getUnitName().equalsIgnoreCase("bundle")) {
            bindDescriptions(item, list);
        } else {
            if (list != null && list.size() > 0 && (item.isVisible() || !ProductTextUtils.isBlank(list.get(0).getDescription()))) {
                tvDescription.setText(list.get(0).getDescription());
                tvFewDescription.setText(list.get(0).getDescription());
                // Clears customized text that may remain from an earlier bind of this reused row.
                tvCustomizedDes.setText(null);
            } else {
                tvDescription.setText(null);
                tvFewDescription.setText(null);
            }
        }
    }

    /**
     * The coupon code is parsed as the offer's end time. For example, an end time 90 s after the
     * current time gives a base of elapsedRealtime + 90000, which then counts down on the
     * monotonic clock.
     */
    public final void startCountdown(CartTable item) {
        try {
            Date end = DateUtils3.parseTime(item.getCouponCode());
            Date current = DateUtils3.parseTime(DateUtils3.getCurrentTime());
            long timeout = end.getTime() - current.getTime();
            tvTimer.setCountDown(true);
            tvTimer.setBase(SystemClock.elapsedRealtime() + timeout);
            tvTimer.start();
            tvTimer.setOnChronometerTickListener(this::onTimerTick);
        } catch (Exception ex) {
            AppCommonUtils.logException(ex);
            flTimer.setVisibility(View.GONE);
        }
    }

    /**
     * Branches on the stored cartItem's unit, not on the parameter. In bindWithPayloads these are
     * the same object because cartItem is assigned before this call. customizations is recomputed
     * on every call.
     */
    public void bindDescriptions(CartTable cartItem, List<CustomizationDetail> details) {
        customizations = ProductTextUtils.buildSelectedOptionsSummary(details, true);
        // This branch covers units other than simple and configurable, such as bundle and
        // bundle_group.
        if (!this.cartItem.getUnitName().equalsIgnoreCase("simple") && !this.cartItem.getUnitName().equalsIgnoreCase("configurable")) {
            if (details != null && details.size() > 0) {
                if (cartItem.isVisible()) {
                    tvDescription.setText(details.get(0).getDescription());
                    tvFewDescription.setText(details.get(0).getDescription());
                } else if (!ProductTextUtils.isBlank(ProductTextUtils.buildSelectedOptionsSummary(details, true)[0])) {
                    tvDescription.setText(details.get(0).getDescription());
                    tvCustomizedDes.setText(ProductTextUtils.buildSelectedOptionsSummary(details, true)[0]);
                    tvFewDescription.setText(details.get(0).getDescription());
                }
                // The add-ons span is built again when it is set, and it is cleared when blank so
                // that a reused row shows no old add-ons.
                if (!ProductTextUtils.isBlank(ProductTextUtils.buildAddOnsSpan(details))) {
                    tvAddOns.setText(ProductTextUtils.buildAddOnsSpan(details));
                } else {
                    tvAddOns.setText(null);
                }
            } else {
                // With no details, every description and customization view is cleared and hidden.
                tvAddOns.setText(null);
                tvCustomized.setVisibility(View.GONE);
                tvCustomizedDes.setVisibility(View.GONE);
                tvCustomizedDes.setText(null);
                tvFewDescription.setText(null);
                tvDescription.setText(null);
            }
        } else {
            if (details != null && details.size() > 0) {
                if (!ProductTextUtils.isBlank(details.get(0).getDescription())) {
                    tvDescription.setText(details.get(0).getDescription());
                    tvFewDescription.setText(details.get(0).getDescription());
                } else {
                    tvDescription.setText(null);
                    tvFewDescription.setText(null);
                }
            } else {
                tvDescription.setText(null);
                tvFewDescription.setText(null);
            }

            // Configurable items also show the selected beverage, or hide that line when there are
            // no details.
            if (this.cartItem.getUnitName().equalsIgnoreCase("configurable")) {
                if (details != null && details.size() > 0) {
                    showSelectedBev(details);
                } else {
                    tvSelectedBev.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * When getQuantity() is 1, the net price is unit price minus discount. For example, a unit
     * price of 20 with a discount of 5 shows 15 and a 25 percent discount. A net of zero or less
     * shows the green free label with its icon instead.
     */
    public final void updatePrice(CartTable item, boolean isLoyaltyItem) {
        if (item.getQuantity() == 1) {

            if (item.getUnitPrice() - item.getDiscount() <= 0) {
                tvLatestPrice.setText(AppResources.Companion.getInstance(App.getInstance()).getString(com.pelrolia.sdk.R.string.free));
                tvLatestPrice.setTextColor(AppResources.Companion.getInstance(App.getInstance()).getColor(R.color.frog_green));
                tvLatestPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_free_icon, 0, 0, 0);
                tvDiscountPercentage.setVisibility(View.GONE);
            } else {
                tvLatestPrice.setText(String.format(AppResources.Companion.getInstance(App.getInstance()).getString(R.string.txt_product_price),
                        ProductTextUtils.formatPriceFloat(item.getUnitPrice() - item.getDiscount()),
                        SessionManager.getInstance().getConfig().getCurrency()));

                // The percentage is skipped unless the unit price is positive, which avoids
                // dividing by zero. The percentage view is still made visible.
                if (item.getUnitPrice() > 0) {
                    float discount = (item.getDiscount() / item.getUnitPrice()) * 100;
                    tvDiscountPercentage.setText(String.format(itemView.getContext().getString(R.string.discounted_percentage), ProductTextUtils.formatPriceFloat(discount)));
                }
                tvDiscountPercentage.setVisibility(View.VISIBLE);

            }

            // isLoyaltyItem matters only in this branch. Every caller in this class passes false.
            if (isLoyaltyItem) llBtnCustomize.setVisibility(View.GONE);
        } else {
            tvDiscountPercentage.setVisibility(View.GONE);
            // The original-price view stays visible only when a real range exists, with a minimum
            // above 0 and a maximum above the minimum.
            if (!(item.getMinPrice() > 0) || !(item.getMaxPrice() > item.getMinPrice())) {
                tvOrignalPrice.setVisibility(View.GONE);
            }
            hideLoyaltyRibbon();
        }
    }

    /**
     * Hides only the expired-message row.
     */
    @Override
    public void hideDeleteAndText() {
        tvText.setVisibility(View.GONE);
        llTvText.setVisibility(View.GONE);
    }

    /**
     * For limited offers, hides the loyalty ribbon and sets the expired text. It logs the expired
     * view only while CartFragment reports the cart as showing. The row is shown either way.
     */
    @Override
    public void showDeleteAndText() {
        if (cartItem.getLimitedOffer() == 1) {
            CountrySpecificValidation countrySpecificValidation = AppCommonUtils.findValidationByCountry(PrefManager.getInstance().getSelectedCountry());
            hideLoyaltyRibbon();
            String trimmedString = countrySpecificValidation.getLtoDealExpired();
            tvText.setText(trimmedString);
            if (CartFragment.isCartShowing)
                AnalyticsLogger2.trackLtoExpiredView("Cart Page");
        }
        tvText.setVisibility(View.VISIBLE);
        llTvText.setVisibility(View.VISIBLE);

    }

    /**
     * ButterKnife binds these three ids to this method. Delete and remove both remove the row's
     * item, explore calls onCartUpdated, and each logs its own call-to-action label.
     */
    @OnClick({R.id.iv_delete, R.id.tv_remove_item, R.id.tv_explore})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
            case R.id.tv_remove_item:
                listener.onRemoveItemClicked(getAdapterPosition());
                AnalyticsLogger2.trackLtoExpiredCta("Cart Page", AppResources.Companion.getInstance(App.getInstance()).getString(R.string.remove));
                break;
            case R.id.tv_explore:
                listener.onCartUpdated();
                AnalyticsLogger2.trackLtoExpiredCta("Cart Page", AppResources.Companion.getInstance(App.getInstance()).getString(R.string.explore_menu));
                break;
        }
    }

    /**
     * Transient views are reset first because rows are reused: the delete confirmation and
     * beverage line are hidden and the customize label is restored. The image click is
     * re-registered on each bind so it captures the current item.
     */
    @Override
    public void bindWithPayloads(CartTable item, List<Object> payloads) {
        clDetailsLayout.setClipToOutline(true);
        tVBtnCustomize.setText(R.string.cart_customize);
        tvSelectedBev.setVisibility(View.GONE);
        llDelete.setVisibility(View.GONE);

        ivProductImage.setOnClickListener(v -> onProductImageClick(item, v));

        // Must come before super.bind and bindDescriptions, which both read this.cartItem.
        this.cartItem = item;
        List<CustomizationDetail> details = ProductTextUtils.getCustomizationDetails(item.getInstructions());

        if (!item.isVisible()) {
            tVBtnCustomize.setText(R.string.cart_customized);
        }
        super.bind(item.isActive() ? CartConstants$CartItemAvailability.NOT_AVAILABLE : CartConstants$CartItemAvailability.AVAILABLE, item);
        // Partial path. Flags 6 and 5 rebind the title and availability, flag 1 rebinds quantity
        // and price, flag 8 expands add-ons and flag 9 collapses them, and flag 2 rebinds the
        // description.
        if (payloads != null && payloads.size() > 0 && payloads.get(0) instanceof List && payloads.get(0) != null) {

            // the first payload holds the integer flags of what changed
            List<Integer> changes = (List<Integer>) payloads.get(0);

            if (changes.contains(6)) {
                bindTitle();
            }

            if (changes.contains(5)) {
                bindAvailability();
            }

            if (changes.contains(1)) {
                bindQuantity();
                bindPrice();
            }

            if (changes.contains(8)) {
                bindAddOns(item, details);
            } else if (changes.contains(9)) {
                collapseDetails();
            }

            if (changes.contains(1)) {
                tvAddToCart.setQuantity(item.getSortIndex());
            }

            if (changes.contains(2)) {
                updateDescription(item, details);
            }

            // The line total is unit price times getSortIndex(); for example, 4.5 × 2 gives 9 in
            // the price format. updatePrice runs later and, when getQuantity() is 1, overwrites
            // this text with the net unit price or the free label.
            tvLatestPrice.setText(AppCommonUtils.formatTwoArgs(AppResources.Companion.getInstance(App.getInstance()).getString(R.string.txt_product_price),
                    SessionManager.getInstance().getConfig().getCurrency(),
                    ProductTextUtils.formatPriceFloat(item.getUnitPrice() * item.getSortIndex())));

            // The ribbon is hidden only when the item is unavailable and its quantity is not 1.
            // Every other case shows it.
            if (!item.isAvailable() && item.getQuantity() != 1){
                tvDiscountRibbon.setVisibility(View.GONE);
            }else {
                tvDiscountRibbon.setVisibility(View.VISIBLE);
            }


            // Removes any free icon left by an earlier bind. updatePrice adds it back when the net
            // price is zero or less.
            tvLatestPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            updatePrice(item, false);
            if (changes.contains(2)) {
                bindDescriptions(item, details);
            }
        } else {

            // Full bind, used when there is no payload list.
            bindDescriptions(item, details);

            tvTitle.setText(item.getProductName());
            tvLatestPrice.setText(AppCommonUtils.formatTwoArgs(AppResources.Companion.getInstance(App.getInstance()).getString(R.string.txt_product_price),
                    SessionManager.getInstance().getConfig().getCurrency(),
                    ProductTextUtils.formatPriceFloat(item.getUnitPrice() * item.getSortIndex())));
            tvAddToCart.setQuantity(item.getSortIndex());
            tvLatestPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // A decrease at one unit then asks for confirmation instead of emptying the entry.
            tvAddToCart.setEmptyDialogEnabled(true);
            tvAddToCart.setProductImage(item.getImageUrl());
            // The placeholder is used both while loading and when the image fails to load.
            new GlideWrapper.ImageRequest().setAnchorView(ivProductImage).setImageName(item.getImageUrl()).setImageUrl(item.getImageUrl())
                    .setPlaceholderDrawable(AppResources.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.placeholder_bg))
                    .setErrorDrawable(AppResources.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.placeholder_bg))
                    .setUseCache(true).setPlaceholderResId(1).into(ivProductImage);
            bindPriceVisibility(item.isActive());

            // The item's checked flag decides whether the row opens expanded with add-ons or
            // collapsed.
            if (item.isChecked()) {
                bindAddOns(item, details);
            } else {
                collapseDetails();
            }

        }

        // The beverage line appears only for configurable items that have beverage text and whose
        // customize button is hidden.
        if (item.getUnitName().equalsIgnoreCase("configurable") && !ProductTextUtils.isBlank(tvSelectedBev.getText()) && llBtnCustomize.getVisibility() == View.GONE) {
            tvSelectedBev.setVisibility(View.VISIBLE);

        }

        // There are three cases. With a positive server timestamp and an available offer, the
        // countdown runs live. With a positive timestamp and an unavailable offer, zeros are
        // shown, the expired text appears and a refresh is requested. Otherwise the time shows as
        // underscores.
        if (item.getLimitedOffer() == 1) {
            tvLTOTag.setVisibility(View.VISIBLE);
            flTimer.setVisibility(View.VISIBLE);
            boolean isAvailable = DateUtils3.isCartAvailableNow(item);
            if (ServerClock.getInstance().getTimestamp() > 0 && isAvailable) {
                startCountdown(item);
            } else if (ServerClock.getInstance().getTimestamp() > 0 && !isAvailable) {
                flTimer.setVisibility(View.GONE);

                String time = String.format("%s %s%s %s%s %s%s",
                        AppResources.Companion.getInstance(App.getInstance()).getString(R.string.ends_in),
                        "0",
                        AppResources.Companion.getInstance(App.getInstance()).getString(R.string.hour),
                        " 0",
                        AppResources.Companion.getInstance(App.getInstance()).getString(R.string.minute),
                        " 0",
                        AppResources.Companion.getInstance(App.getInstance()).getString(R.string.second));
                tvTimerText.setText(time);
                showLtoDealText();
                listener.onRefreshRequested();
            } else {
                String time = String.format("%s %s%s %s%s %s%s",
                        AppResources.Companion.getInstance(App.getInstance()).getString(R.string.ends_in),
                        "_",
                        AppResources.Companion.getInstance(App.getInstance()).getString(R.string.hour),
                        " _",
                        AppResources.Companion.getInstance(App.getInstance()).getString(R.string.minute),
                        " _",
                        AppResources.Companion.getInstance(App.getInstance()).getString(R.string.second));

                tvTimerText.setText(time);
            }
        } else {
            tvLTOTag.setVisibility(View.GONE);
            flTimer.setVisibility(View.GONE);
        }
        // Runs on both paths, after the timer logic, so that the price and discount views match
        // the current item.
        updatePrice(item, false);

        // Placed last so that bundle rows show the customize button regardless of earlier
        // visibility changes in this bind.
        if (item.getUnitName().equals("bundle_group") || item.getUnitName().equals("bundle")) {
            llBtnCustomize.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Collapsed state: the arrow rotation is reset and the short description is shown without the
     * customization labels.
     */
    @Override
    public void collapseDetails() {
        super.collapseDetails();
        ivDetails.setRotation(0f);
        tvFewDescription.setVisibility(View.VISIBLE);
        tvCustomized.setVisibility(View.GONE);
        tvCustomizedDes.setVisibility(View.GONE);
        // wait for layout so the ellipsis count is known
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The arrow shows only if the last line of the short description is ellipsized. If
                // the layout is still null after 300 ms, the arrow stays hidden.
                if (tvFewDescription != null && tvFewDescription.getLayout() != null && tvFewDescription.getLayout().getEllipsisCount(tvFewDescription.getLineCount() - 1) > 0) {
                    rlDropDownArrow.setVisibility(View.VISIBLE);
                } else {
                    rlDropDownArrow.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Hides the whole details panel, including the arrow and the customize button. The short
     * description is kept visible.
     */
    @Override
    public void hideDetailsLabel() {
        super.hideDetailsLabel();
        tvFewDescription.setVisibility(View.VISIBLE);
        tvCustomized.setVisibility(View.GONE);
        tvCustomizedDes.setVisibility(View.GONE);

        rlDropDownArrow.setVisibility(View.GONE);
        llBtnCustomize.setVisibility(View.GONE);
        clDetailsLayout.setVisibility(View.GONE);

    }

    /**
     * A tap on the short description toggles the details, as the arrow does.
     */
    public final void onRootClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onItemDetailsClicked(getAdapterPosition());
    }

    /**
     * A tap on the full description label also toggles the details.
     */
    public final void onDetailsLabelClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onItemDetailsClicked(getAdapterPosition());
    }

    /**
     * Unlike the other labels, the customize button opens the item itself through onItemClicked.
     */
    public final void onDetailsIconClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onItemClicked(getAdapterPosition());
    }
}
