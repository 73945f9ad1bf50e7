/*
 * Feeds the offers screen's list with deals appended page by page and binds each through
 * PromotionViewHolder, using the cart total, coupon flag, order type and cart rows set beforehand.
 * A deal whose view type is the loader type gets a bare loader row, and every other deal gets a
 * promotion row. Holders report taps by adapter position, which is range-checked here before going
 * to the DealListener. One timer map, keyed by integer, is passed to every bind, and release()
 * cancels and empties it.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.deals_offers.PromotionViewHolder;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.promotions.Deal;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The deals list of the offers screen, page by page. The first deal of each bucket carries the
 * bucket's name as its label. A trailing deal with view type 1 is the page loader row.
 */
public class DealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PromotionViewHolder.OfferActionListener {
    public static final int TYPE_LOADER = 1;

    public interface DealListener {
        void onDealClicked(Deal offer, int position);

        void onOfferSelected(Deal offer, boolean isApply, String btnText, String offerDesc, String offerId);
    }

    private final boolean fromSideMenu;
    private final DealListener listener;
    private final List<Deal> deals = new ArrayList<>();
    private final HashMap<Integer, CountDownTimer> timers = new HashMap<>();
    private float cartPrice;
    private int couponValid;
    private String currency;
    private String orderType;
    private List<CartTable> cartItems;

    public DealsAdapter(boolean fromSideMenu, DealListener listener) {
        this.fromSideMenu = fromSideMenu;
        this.listener = listener;
    }

    /**
     * Nothing is notified here, so new cart values reach the rows only when they are next bound.
     */
    public void setCartDetails(float cartPrice, int couponValid) {
        this.cartPrice = cartPrice;
        this.couponValid = couponValid;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setCartItems(List items) {
        this.cartItems = items;
        notifyDataSetChanged();
    }

    /**
     * The currency is stored even when the page is empty; new rows start at the old size, so 10
     * deals plus 5 new ones notify positions 10 to 14.
     */
    public void addBucketDeals(List<Deal> newDeals, String currency) {
        this.currency = currency;
        if (newDeals == null || newDeals.isEmpty()) return;
        int start = deals.size();
        deals.addAll(newDeals);
        notifyItemRangeInserted(start, newDeals.size());
    }

    /**
     * Only a trailing loader deal is removed; an empty list or a normal last deal is left as it
     * is.
     */
    public void removeLoadingItem() {
        int last = deals.size() - 1;
        if (last >= 0 && deals.get(last).getViewType() == TYPE_LOADER) {
            deals.remove(last);
            notifyItemRemoved(last);
        }
    }

    /** Stops every running slot timer; called when the screen goes away. */
    public void release() {
        for (CountDownTimer timer : timers.values()) {
            if (timer != null) timer.cancel();
        }
        timers.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Any view type other than 1 is treated as 0, a promotion row.
        return deals.get(position).getViewType() == TYPE_LOADER ? TYPE_LOADER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADER) {
            View view = inflater.inflate(R.layout.item_page_loader, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new PromotionViewHolder(inflater.inflate(R.layout.item_deals_offers, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loader rows have nothing to bind.
        if (!(holder instanceof PromotionViewHolder)) return;
        Deal deal = deals.get(position);
        // A label shows where the bucket id differs from the previous deal's: bucket ids 4, 4, 7
        // put labels at positions 0 and 2, and a null bucket name gives an empty label.
        boolean firstOfBucket = position == 0 || deals.get(position - 1).getBucketId() != deal.getBucketId();
        String label = firstOfBucket && deal.getBucketName() != null ? deal.getBucketName() : "";
        ((PromotionViewHolder) holder).bindDeal(deal, fromSideMenu, cartPrice, couponValid, label, timers,
                orderType != null ? orderType : "", cartItems);
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    @Override
    public void onApplyOffer(int position) {
        // A position outside the list, such as a stale one after the loader row was removed, is
        // ignored.
        if (position >= 0 && position < deals.size()) listener.onDealClicked(deals.get(position), position);
    }

    @Override
    public void onOfferDialog(int position, boolean hasCta, String ctaText, String ruleNameAr, String shortDescEn) {
        // The same bounds check guards the offer dialog callback.
        if (position >= 0 && position < deals.size()) {
            listener.onOfferSelected(deals.get(position), hasCta, ctaText, ruleNameAr, shortDescEn);
        }
    }
}
