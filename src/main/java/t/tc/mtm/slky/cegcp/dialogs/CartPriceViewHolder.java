/*
 * Renders the cart bill by rebuilding the holder's own view group on every bind: each non-blank
 * amount of a CartBilling becomes a freshly inflated row with a mapped label and a formatted value
 * followed by the currency. The PriceListener supplied at construction receives taps on amounts
 * with a delivery breakdown, and also the total line's label so it can show its category hint.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.cart.CartBilling;
import com.qtr.hardeesburger.fastfood.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The bill of the cart (view type 5): one line per amount of the last cart validation, the TOTAL
 * line last in the list's own order. Amounts with a delivery breakdown open its details on tap.
 */
public class CartPriceViewHolder extends RecyclerView.ViewHolder {
    public final PriceListener listener;
    public final ViewGroup container;

    public CartPriceViewHolder(@NonNull View itemView, PriceListener listener) {
        super(itemView);
        this.listener = listener;
        // The item view itself is the row container, so it must be a ViewGroup.
        this.container = (ViewGroup) itemView;
    }

    public void bind(CartBilling billing, List<Object> payloads) {
        // Clearing first keeps a rebind from stacking rows; with no billing or no amounts the bill
        // is left empty.
        container.removeAllViews();
        if (billing == null || billing.getAmounts() == null) return;
        HashMap<String, String> labels = AppCommonUtils.getCountryConstants() != null
                ? AppCommonUtils.getCountryConstants().getCartAmountHashmap() : null;
        // The format is filled with a sign prefix, the formatted amount and the cart currency, in
        // that order.
        String format = ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.format_product_price);
        String currency = SessionManager.getInstance().getCartSession().getCurrency();
        for (Amount amount : billing.getAmounts()) {
            if (amount == null || ProductTextUtils.isBlank(amount.getType())) continue;
            boolean total = amount.getType().equalsIgnoreCase("TOTAL");
            View row = LayoutInflater.from(container.getContext()).inflate(
                    total ? R.layout.layout_single_item_cart_billing_total : R.layout.layout_single_item_cart_billing,
                    container, false);
            TextView label = row.findViewById(R.id.tv_item_info);
            TextView value = row.findViewById(R.id.tv_item_amount);
            // Amount types missing from the country's label map, or every type when there are no
            // country constants, show the raw type text.
            String mapped = labels != null ? labels.get(amount.getType()) : null;
            label.setText(mapped != null ? mapped : amount.getType());
            boolean subtract = "subtract".equalsIgnoreCase(amount.getAction());
            value.setText(String.format(Locale.ENGLISH, format, subtract ? "- " : "",
                    ProductTextUtils.formatPriceRaw(amount.getAmount()), currency));
            // Rows are inflated fresh on each bind, so only subtract rows need a colour set and
            // the others need no reset.
            if (subtract) {
                value.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.cart_coupon_apply));
            }
            // Rows without a breakdown get no click listener and so ignore taps.
            if (amount.getDeliveryBreakup() != null && !amount.getDeliveryBreakup().isEmpty()) {
                row.setOnClickListener(v -> listener.onPriceSelected(amount));
            }
            if (total) {
                // The category hint of the validation sits on the total line.
                listener.onBindCategoryInfo(label, label);
            }
            container.addView(row);
        }
    }

    public interface PriceListener {
        void onPriceSelected(Amount amount);

        void onBindCategoryInfo(View view, View categoryView);
    }
}
