/*
 * Renders one promotion row in a RecyclerView: the header, description and coupon code in Arabic
 * or English, and an Apply button that is turned off by an already applied deal, a short cart, a
 * closed time slot or a wrong order type. bindDeal is the entry point. It resets the row, then
 * runs updateCartRequirement, updateErrorMessage, startSlotTimer and updateServiceTypeMessage in
 * that order, so later steps can disable Apply or overwrite the message that earlier ones set. A
 * running countdown is tracked both in activeTimer and in a caller-owned map keyed by adapter
 * position, which is passed into each timer method. Clicks leave through OfferActionListener as
 * adapter positions.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.os.CountDownTimer;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.config.CouponErrorReasons;
import com.torlevex.api.model.others.Day;
import com.torlevex.api.model.others.DaySlots;
import com.torlevex.api.model.promotions.Deal;
import com.qtr.hardeesburger.fastfood.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils3;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ServerClock;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class PromotionViewHolder extends RecyclerView.ViewHolder {

    /**
     * The countdown ticks every 1000 ms, so the remaining time on screen changes once a second.
     */
    public final long tickIntervalMillis = 1000;
    public final Deal appliedDeal;
    /**
     * Set on every bind and null before the first one; onTermsClicked and updateServiceTypeMessage
     * read it.
     */
    public Deal deal;
    /**
     * Amount still missing to reach the deal's minimum cart amount; 0 when the minimum is met or
     * the cart is null or empty, and reset on every bind.
     */
    public double minCartShortfall = 0d;
    /**
     * The timer this holder started last, kept so it can still be cancelled after the row's
     * adapter position, and so its map key, has changed.
     */
    private CountDownTimer activeTimer;
    @BindView(R.id.tv_offer_header)
    AppCompatTextView tvOfferHeader;
    @BindView(R.id.tv_offer_desc)
    AppCompatTextView tvOfferDesc;
    @BindView(R.id.tv_offer_apply)
    protected AppCompatTextView tvOfferApply;
    @BindView(R.id.tv_offer_tc)
    AppCompatTextView tvOfferTc;
    @BindView(R.id.tv_coupon_code)
    protected AppCompatTextView tvCouponCode;
    @BindView(R.id.top_View)
    ConstraintLayout topView;
    @BindView(R.id.tv_offers_label)
    AppCompatTextView tvOffersLabel;
    @BindView(R.id.tvPendingTime)
    AppCompatTextView tvPendingTime;
    @BindView(R.id.cvTimer)
    CardView cvTimer;
    @BindView(R.id.tvSecLeft)
    AppCompatTextView tvSecLeft;
    @BindView(R.id.tvOfferError)
    AppCompatTextView tvOfferError;
    @BindView(R.id.tvAdditionalItemMessage)
    AppCompatTextView tvAdditionalItemMessage;

    public PromotionViewHolder(View itemView, OfferActionListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // This is read once per holder. bindDeal reads the applied deal again on every bind.
        appliedDeal = PrefManager.getInstance().getDeal();

        // click listeners on apply and terms buttons
        tvOfferApply.setOnClickListener(v -> onApplyClicked(listener, v));
        tvOfferTc.setOnClickListener(v -> onTermsClicked(listener, v));
    }

    /**
     * A disabled Apply is also drawn at half opacity, and both enabled and clickable are set so
     * the view neither looks nor acts enabled.
     */
    private void setApplyEnabled(boolean enabled) {
        tvOfferApply.setEnabled(enabled);
        tvOfferApply.setClickable(enabled);
        tvOfferApply.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Compares the deal-eligible cart value from calculateCartDealDiscount with the deal's
     * minimum. With a minimum of 50 and an eligible value of 35, the shortfall is 15, Apply is
     * disabled and the message reads add-items text, formatted 15, currency, then to-apply text.
     */
    public void updateCartRequirement(Deal deal, List<CartTable> cartTable) {
        double cartDiscount = AppCommonUtils.calculateCartDealDiscount(cartTable, deal);

        // A null or empty cart counts as meeting the minimum. This branch does not re-enable
        // Apply; bindDeal enables it before calling here.
        if (cartTable == null || cartTable.isEmpty() || cartDiscount >= deal.getMinCartAmount()) {
            minCartShortfall = 0d;
            int textColor = AppResources.Companion.getInstance(App.getContext()).getColor(R.color.black);
            tvOfferApply.setTextColor(textColor);
            tvAdditionalItemMessage.setVisibility(View.GONE);
            return;
        }

        minCartShortfall = deal.getMinCartAmount() - cartDiscount;
        int textColor = AppResources.Companion.getInstance(App.getContext()).getColor(R.color.black);
        tvOfferApply.setTextColor(textColor);
        setApplyEnabled(false);
        tvAdditionalItemMessage.setVisibility(View.VISIBLE);
        tvAdditionalItemMessage.setText(String.format("%s %s %s",AppResources.Companion.getInstance(App.getContext()).getString(R.string.add_additional_items_woth), ProductTextUtils.formatPrice(minCartShortfall) + " " + SessionManager.getInstance().getConfig().getCurrency(),AppResources.Companion.getInstance(App.getContext()).getString(R.string.to_apply)));
    }

    /**
     * Only the adapter position is sent, so the listener must find the deal in its own list.
     */
    public final void onApplyClicked(OfferActionListener listener, View view) {
        listener.onApplyOffer(getAdapterPosition());
    }

    /**
     * The dialog title follows the app language and is empty before any deal is bound. The details
     * are the visible additional-item message, which explains why Apply is off (shortfall, expired
     * slot or order type); otherwise they are empty.
     */
    public final void onTermsClicked(OfferActionListener listener, View view) {
        String text = AppResources.Companion.getInstance(App.getContext()).getString(R.string.okay);
        String title = "";
        if (deal != null) {
            if (PrefManager.getInstance().isArabic()) {
                title = deal.getRuleNameAr();
            } else {
                title = deal.getRuleNameEn();
            }

        }
        String details = tvAdditionalItemMessage.getVisibility() == View.VISIBLE
                ? tvAdditionalItemMessage.getText().toString()
                : "";
        listener.onOfferDialog(getAdapterPosition(), false, text, title, details);
    }

    public final void setTopViewVisible(boolean visible) {
        topView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE, unlike GONE, keeps the timer's space in the layout.
     */
    public final void hideTimer() {
        cvTimer.setVisibility(View.INVISIBLE);
    }

    /**
     * Holders are reused, so every visible state is reset first. Later steps may only turn Apply
     * off or replace the message, never turn Apply back on.
     */
    public void bindDeal(Deal deal,
                         boolean started,
                         float zoomLevel,
                         int subscriptionStatus,
                         String label,
                         HashMap<Integer, CountDownTimer> countDownTimerMap, String orderType, List<CartTable> cartTable) {

        this.deal = deal;
        // Only an empty string hides the label; a null label takes the visible branch.
        if (label != null && label.isEmpty())
            tvOffersLabel.setVisibility(View.GONE);
        else {
            tvOffersLabel.setVisibility(View.VISIBLE);
            tvOffersLabel.setText(label);
        }

        setApplyEnabled(true);
        minCartShortfall = 0d;
        tvOfferError.setVisibility(View.GONE);
        tvAdditionalItemMessage.setVisibility(View.GONE);
        cvTimer.setVisibility(View.INVISIBLE);
        String desc = PrefManager.getInstance().isArabic() ? deal.getShortDescAr() : deal.getShortDescEn();
        tvOfferDesc.setText(desc);
        String header = PrefManager.getInstance().isArabic() ? deal.getRuleNameAr() : deal.getRuleNameEn();
        tvOfferHeader.setText(header);
        String couponCode = deal.getCouponCode();
        tvCouponCode.setText(couponCode);
        // Deals match by coupon id; a blank applied coupon id never matches.
        Deal currentApplied = PrefManager.getInstance().getDeal();
        if (currentApplied != null && !ProductTextUtils.isBlank(currentApplied.getCouponId()) && currentApplied.getCouponId().equals(deal.getCouponId())) {
            tvOfferApply.setText(tvOfferApply.getContext().getString(R.string.applied));
            setApplyEnabled(false);
            // With subscriptionStatus 1 the applied deal skips the cart check, so no shortfall
            // message appears; Apply stays disabled either way.
            if (subscriptionStatus != 1) {
                updateCartRequirement(deal, cartTable);
            }
        } else {
            tvOfferApply.setText(tvOfferApply.getContext().getString(R.string.apply));
            updateCartRequirement(deal, cartTable);
        }

        // An availability error shown here is hidden again by updateCountdown if a slot countdown
        // starts below.
        updateErrorMessage(deal);

        // Shown before startSlotTimer runs, because that step hides the whole top view when the
        // deal is outside its slots.
        setTopViewVisible(true);

        startSlotTimer(deal, countDownTimerMap);
        // Runs last so its order-type message replaces any shortfall message set above.
        updateServiceTypeMessage(orderType);
    }

    public void cancelTimer(int position, HashMap<Integer, CountDownTimer> countDownTimerMap) {
        CountDownTimer existing = countDownTimerMap.get(position);
        if (existing != null) {
            existing.cancel();
            countDownTimerMap.remove(position);
        }
    }

    /**
     * Whole hours, not wrapped at 24: 90,061,000 ms gives 25, with minutesOf 1 and secondsOf 1.
     */
    public final long hoursOf(long millis) {
        return millis / (1000 * 60 * 60);
    }

    public final long minutesOf(long millis) {
        return (millis / (1000 * 60)) % 60;
    }

    public final long secondsOf(long millis) {
        return (millis / 1000) % 60;
    }

    /**
     * Looks up today's slots by the upper-cased day name of the server time. The first slot whose
     * from/to range contains the current time gives the remaining time, taken from
     * getTimeDifferenceMillis between now and that slot's end.
     */
    public final void startSlotTimer(Deal currentDeal, HashMap<Integer, CountDownTimer> countDownTimerMap) {
        if (currentDeal == null) {
            return;
        }

        // Cancelled before any early return, so a reused row never keeps counting down for the
        // deal it showed before.
        cancelExistingTimer(countDownTimerMap);
        DaySlots daySlots = currentDeal.getDaySlots();
        // A deal without slot data has no time limit: the timer is hidden but Apply and the top
        // view stay as bindDeal left them.
        if (daySlots == null || daySlots.isDaySlotsNull()) {
            hideTimer();
            return;
        }
        long time = ServerClock.getInstance().getCurrentTime();
        // A non-positive server time means the time is not known; the row is hidden and Apply
        // disabled, as when no slot is open.
        if (time <= 0) {
            hideTimer();
            setApplyEnabled(false);
            setTopViewVisible(false);
            return;
        }
        String currentTime = DateUtils3.formatTimestamp(time, "HH:mm:ss");
        String currentDay = DateUtils3.formatTimestamp(time, "EEE").toUpperCase();
        List<Day> slotsForDay = (List<Day>) daySlots.getDaysSlotsMap().get(currentDay);

        if (slotsForDay == null || slotsForDay.isEmpty()) {
            hideTimer();
            setApplyEnabled(false);
            setTopViewVisible(false);
            return;
        }

        long timeRemaining = 0L;
        // The first slot that contains the current time wins; later slots are not checked.
        for (Day slot : slotsForDay) {
            if (!AppCommonUtils.isTimeInRange(currentTime, slot.getFrom(), slot.getTo()))
                continue;
            timeRemaining = AppCommonUtils.getTimeDifferenceMillis(currentTime, slot.getTo());
            break;
        }

        // timeRemaining stays 0 when no slot contains the current time, which hides the row.
        if (timeRemaining > 0) {
            startCountdown(timeRemaining, countDownTimerMap);
        } else {
            hideTimer();
            setTopViewVisible(false);
            setApplyEnabled(false);
        }
    }

    public final void updateErrorMessage(Deal deal) {
        Pair errorMessage = AppCommonUtils.getDealAvailabilityMessage(deal,
                tvOfferError.getContext());
        // Only the pair's first value, the message, is used.
        String message = (String) errorMessage.first;
        if (!ProductTextUtils.isBlank(message)) {
            tvOfferError.setText(message);
            tvOfferError.setVisibility(View.VISIBLE);
        } else {
            tvOfferError.setVisibility(View.GONE);
        }
    }

    public void startCountdown(long millis, HashMap<Integer, CountDownTimer> countDownTimerMap) {
        // This cancels this holder's timer and any timer already stored under this position, so a
        // rebound row never runs two countdowns.
        cancelExistingTimer(countDownTimerMap);

        // Draws the starting value at once instead of waiting for the timer's first callback.
        updateCountdown(millis);
        CountDownTimer timer = new CountDownTimer(millis, tickIntervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                onCountdownFinished(PromotionViewHolder.this);
            }
        }.start();
        // Stored under the position at start time; cancelExistingTimer also removes it by value if
        // the position has since changed.
        countDownTimerMap.put(getAdapterPosition(), timer);
        activeTimer = timer;
    }

    /**
     * Cancels two possible timers: whatever the map holds under the current position, and this
     * holder's own activeTimer. values().remove drops the first map entry holding that timer,
     * wherever its key is.
     */
    public void cancelExistingTimer(HashMap<Integer, CountDownTimer> countDownTimerMap) {
        if (countDownTimerMap.containsKey(getAdapterPosition())) {
            cancelTimer(getAdapterPosition(), countDownTimerMap);
        }
        if (activeTimer != null) {
            activeTimer.cancel();
            countDownTimerMap.values().remove(activeTimer);
            activeTimer = null;
        }
    }

    public static void onCountdownFinished(PromotionViewHolder holder) {
        holder.showTimerExpired();
    }

    /**
     * At slot end the row stays visible: a dimmed zero time, the configured slot-unavailable
     * reason and a disabled Apply. If no reason is configured, the message view is visible but
     * empty.
     */
    public final void showTimerExpired() {
        cvTimer.setVisibility(View.VISIBLE);
        cvTimer.setAlpha(0.5f);
        tvPendingTime.setText(formatTime(0L));
        tvPendingTime.setTextColor(AppResources.Companion.getInstance(tvPendingTime.getContext()).getColor(R.color.black));
        tvSecLeft.setText(AppResources.Companion.getInstance(tvSecLeft.getContext()).getString(R.string.secs_left));
        tvAdditionalItemMessage.setVisibility(View.VISIBLE);
        String slotErrorMessage = "";
        CouponErrorReasons couponErrorReasons = PrefManager.getInstance().getCouponErrorReasons();
        if (couponErrorReasons != null && couponErrorReasons.getSlotUnavailable() != null) {
            slotErrorMessage = AppCommonUtils.getCouponErrorMessage(couponErrorReasons.getSlotUnavailable());
        }
        tvAdditionalItemMessage.setText(slotErrorMessage);
        setApplyEnabled(false);
    }

    /**
     * An empty or null order-type list on the deal counts as not available. currentOrderType must
     * be non-null. Apply is disabled even when no reason text exists and the message stays hidden.
     */
    public final void updateServiceTypeMessage(String currentOrderType) {
        // the deal's order types are matched against the upper-cased current order type
        if (deal.getOrderType() == null || deal.getOrderType().isEmpty()
                || !deal.getOrderType().contains(currentOrderType.toUpperCase())) {
            String serviceTypeMessage = "";
            CouponErrorReasons couponErrorReasons = PrefManager.getInstance().getCouponErrorReasons();
            if (couponErrorReasons != null && couponErrorReasons.getServiceTypeNotAvailable() != null) {
                serviceTypeMessage = AppCommonUtils.getCouponErrorMessage(couponErrorReasons.getServiceTypeNotAvailable());
            }
            tvAdditionalItemMessage.setVisibility(ProductTextUtils.isBlank(serviceTypeMessage) ? View.GONE : View.VISIBLE);
            tvAdditionalItemMessage.setText(serviceTypeMessage);
            setApplyEnabled(false);
        }
    }

    /**
     * Picks colour and unit label by range: 7,200,000 ms is 2 hours (hours_left), 3,600,000 is 1
     * hour (hour_left). Minute and second labels become plural only above 9, so 5 minutes uses
     * min_left. Under a minute the time turns red.
     */
    public void updateCountdown(long millis) {
        cvTimer.setVisibility(View.VISIBLE);
        cvTimer.setAlpha(1.0f);
        tvPendingTime.setText(formatTime(millis));
        // Hidden on every tick, so a running countdown replaces any availability error.
        tvOfferError.setVisibility(View.GONE);
        ResourceProvider resources = AppResources.Companion.getInstance(tvSecLeft.getContext());

        if (isHours(millis)) {
            tvPendingTime.setTextColor(resources.getColor(R.color.black));
            long count = hoursOf(millis);
            tvSecLeft.setText(resources.getString(count > 1 ? R.string.hours_left : R.string.hour_left));
        } else if (isMinutes(millis)) {
            tvPendingTime.setTextColor(resources.getColor(R.color.black));
            long count = minutesOf(millis);
            tvSecLeft.setText(resources.getString(count > 9 ? R.string.mins_left : R.string.min_left));
        } else if (isSeconds(millis)) {
            tvPendingTime.setTextColor(resources.getColor(R.color._FF0F0F));
            long count = secondsOf(millis);
            tvSecLeft.setText(resources.getString(count > 9 ? R.string.secs_left : R.string.sec_left));
        }
    }

    /**
     * 3,725,000 ms gives "01:02:05"; 65,000 ms gives "01:05", with no hour part under an hour.
     * Digits follow the default locale.
     */
    public final String formatTime(long timer) {
        long seconds = secondsOf(timer);
        long minutes = minutesOf(timer);
        long hours = hoursOf(timer);

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * The three checks split at 60,000 and 3,600,000 ms; exactly 60,000 counts as minutes and
     * exactly 3,600,000 as hours. isSeconds also accepts negative values.
     */
    public boolean isHours(long timer) {
        return timer >= 1000 * 60 * 60;
    }

    public boolean isMinutes(long timer) {
        return timer >= 1000 * 60 && timer < 1000 * 60 * 60;
    }

    public boolean isSeconds(long timer) {
        return timer < 1000 * 60;
    }

    /**
     * onOfferDialog receives, from onTermsClicked, the button text, the title in the current
     * language and the visible additional message, in that order after hasCta.
     */
    public interface OfferActionListener {
        void onApplyOffer(int position);

        void onOfferDialog(int position, boolean hasCta, String ctaText, String ruleNameAr, String shortDescEn);
    }
}
