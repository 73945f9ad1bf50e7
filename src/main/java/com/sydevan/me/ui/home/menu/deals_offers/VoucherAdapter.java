/*
 * Lists loyalty vouchers with the same row layout as deals, using
 * LoyaltyVoucherPromotionViewHolder. Rows report clicks to this adapter by position. The adapter
 * maps the position to a voucher and forwards it to VoucherListener. For the info dialog it first
 * turns the voucher into a Deal with toDeal.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.preference.PrefManager;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.torlevex.api.model.promotions.Deal;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter implements LoyaltyVoucherPromotionViewHolder.OnVoucherActionListener {

    /**
     * Positions reported by holders index into this list, so it must stay in step with what has
     * been drawn.
     */
    public List<Voucher> vouchers = new ArrayList<>();
    public final VoucherListener listener;
    /**
     * Passed to every row on bind.
     */
    public final boolean showActions;

    public interface VoucherListener {
        void onVoucherSelected(Voucher voucher);

        void onOfferSelected(Deal deal , boolean showAction, String buttonText, String title, String description);
    }

    public VoucherAdapter(boolean showActions,VoucherListener listener) {
        this.showActions = showActions;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every row has one type and one layout; viewType is ignored.
        View view = inflater.inflate(R.layout.item_deals_offers, parent, false);
        return new LoyaltyVoucherPromotionViewHolder(view, this);
    }

    public void addVouchers(List<Voucher> vouchers) {
        this.vouchers.addAll(vouchers);
        // Appends, then redraws every row rather than only the new range.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoyaltyVoucherPromotionViewHolder) {
            LoyaltyVoucherPromotionViewHolder voucherHolder = (LoyaltyVoucherPromotionViewHolder) holder;
            voucherHolder.bind(vouchers.get(position),showActions);
        }
    }

    /**
     * Joins with HTML line breaks: ["A", "B"] gives "A<br>B"; null or empty gives "".
     */
    public final String joinWithBreaks(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return String.join("<br>", list);
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    @Override
    public void onApplyClicked(int position) {
            listener.onVoucherSelected(vouchers.get(position));
    }

    @Override
    public void showInfoDialog( int position, boolean hasCta, String ctaText, String ruleNameAr, String shortDesc) {
        // Title and description come from the row as they are; only the voucher is turned into a
        // Deal.
        listener.onOfferSelected(toDeal(vouchers.get(position)),hasCta,ctaText,ruleNameAr,shortDesc);
    }

    /**
     * A null voucher, or one without reward info, gives a Deal with only defaults, plus the coupon
     * code when the voucher exists. The rule name and short description are filled three times:
     * for the current country key, for "En" and for "Ar". Loyalty status 1 is set only when reward
     * info exists.
     */
    public final Deal toDeal(Voucher voucher) {
        Deal deal = new Deal();
        if ( voucher != null) {
            deal.setCouponCode(voucher.getCouponCode());
            if(voucher.getRewardInfo() != null){
                deal.setRuleName(voucher.getRewardInfo().getLocalizedHeading(PrefManager.getInstance().getCountryKey()));
                deal.setRuleNameEn(voucher.getRewardInfo().getLocalizedHeading("En"));
                deal.setRuleNameAr(voucher.getRewardInfo().getLocalizedHeading("Ar"));
                deal.setShortDesc(voucher.getRewardInfo().getLocalizedSubHeading(PrefManager.getInstance().getCountryKey()));
                deal.setShortDescEn(voucher.getRewardInfo().getLocalizedSubHeading("En"));
                deal.setShortDescAr(voucher.getRewardInfo().getLocalizedSubHeading("Ar"));
                deal.setLoyaltyStatus(1);
                if(voucher.getRewardInfo().getExtraJson() != null){
                    // Terms are always taken for the current country key, not once per language.
                    List<String> tncList = voucher.getRewardInfo()
                            .getExtraJson()
                            .getLocalizedTnc(PrefManager.getInstance().getCountryKey());
                    if( tncList != null){
                        deal.setTemsAndConds(joinWithBreaks(tncList));
                        // The same terms go into the Arabic field when the country key is "Ar" in
                        // any case, and into the English field otherwise; the other field is left
                        // unset.
                        if(PrefManager.getInstance().getCountryKey().equalsIgnoreCase("Ar")){
                            deal.setTncAr(joinWithBreaks(tncList));
                        }else{
                            deal.setTncEn(joinWithBreaks(tncList));
                        }
                    }
                }
            }
        }
        return deal;
    }
}
