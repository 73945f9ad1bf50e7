/*
 * Shows saved payment cards as rows: issuer, last four digits, card type, brand logo and
 * background, a selection radio button and an optional lightning-pay switch. Each SavedCard's
 * default value decides which row is checked. Tapping a card image rewrites that flag across the
 * whole list so only the tapped card holds 1, then rebinds every row. Binding a row whose card
 * holds 1 reports it through onCardSelected, so the rebind is what delivers a selection to the
 * listener. Switch changes and taps on the terms text go to the same listener, and the caller's
 * list is changed in place.
 */
package com.sydevan.me.ui.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.LocaleResolver;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.RoundedCornersTransform;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SaveCardsAdapter  extends RecyclerView.Adapter<SaveCardsAdapter.ViewHolder> {

    /**
     * This is the caller's list reference, so setting default values here also changes the
     * caller's SavedCard objects.
     */
    public List<SavedCard> cards;
    public int mode;
    /**
     * Fixed at construction; when false, the switch and terms text are hidden on rows that have a
     * brand.
     */
    public final boolean lightningPayEnabled;
    /**
     * onBindViewHolder and the switch handler call this without a null check, so it must be set.
     * Only the terms click checks it for null.
     */
    public CardActionListener listener;

    public SaveCardsAdapter(List<SavedCard> cards, boolean enableSelection , int mode , boolean lightningPayEnabled, CardActionListener listener) {
        this.mode = mode;
        this.listener = listener;
        this.cards = cards;
        this.lightningPayEnabled = lightningPayEnabled;
    }

    @Override
    public SaveCardsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Initialize our inflater and our inflated view with our custom layout.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_save_card_checkout, viewGroup, false);
        // return our inflated view to the ViewHolder constructor.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SaveCardsAdapter.ViewHolder holder, int pos) {

            SavedCard savedCard = cards.get(pos);

            // A default value of 1 checks the radio button and reports the card. This happens on
            // every bind, including after scrolling and notifyDataSetChanged, so the listener can
            // receive the same card more than once.
            if (savedCard.getDefaultValue() == 1){
                holder.rbCard.setVisibility(View.VISIBLE);
                holder.rbCard.setChecked(true);

               holder.lottieCardCheck.setVisibility(View.GONE);
                holder.lottieCardCheck.setProgress(0);
                holder.lottieCardCheck.playAnimation();
                listener.onCardSelected(cards.get(pos));
            }else{
                // Any value other than 1 leaves the radio button visible but unchecked.
                holder.rbCard.setVisibility(View.VISIBLE);
                holder.rbCard.setChecked(false);
                holder.lottieCardCheck.setVisibility(View.GONE);
            }



            // A blank issuer clears the text, so a recycled row does not keep the previous
            // card's bank name.
            if (!ProductTextUtils.isBlank(savedCard.getIssuerName())) {
                holder.tvCardBankName.setText(savedCard.getIssuerName());
            } else {
                holder.tvCardBankName.setText("");
            }

            if (!ProductTextUtils.isBlank(savedCard.getCardNo())) {
                // Shows only the last four characters; "4111111111111111" becomes "1111". The
                // number must have at least four characters or substring throws.
                holder.tvCardNumber.setText(savedCard.getCardNo().substring(savedCard.getCardNo().length() - 4));
            }

            // getType is lowercased before the blank check, so it must not be null. For example,
            // "DEBIT" becomes "debit" and then "Debit", giving "Debit" followed by the localized
            // card string.
            String cardType = savedCard.getType().toLowerCase();
            if (!ProductTextUtils.isBlank(cardType)) {
                cardType = cardType.substring(0, 1).toUpperCase() + cardType.substring(1);
                holder.tvCardType.setText(String.format("%s %s", cardType, ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.card)));
                holder.tvCardType.setVisibility(View.VISIBLE);
            }  else {
                holder.tvCardType.setVisibility(View.INVISIBLE);
            }

            String brand = savedCard.getBrand();
            if (!ProductTextUtils.isBlank(brand)) {
                holder.ivCardLogo.setVisibility(View.VISIBLE);
                // The logo address is the current home image base URL plus
                // "py_card_icon_<brand>.png", with the brand lowercased; "VISA" gives
                // "py_card_icon_visa.png". Caching is turned off.
                new GlideWrapper.ImageRequest()
                        .setAnchorView(holder.ivCardLogo)
                        .setImageName(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_icon_%s.png", savedCard.getBrand().toLowerCase()))
                        .setImageUrl(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_icon_%s.png", savedCard.getBrand().toLowerCase()))
                        .setUseCache(false)
                        .into(holder.ivCardLogo);

                holder.ivCard.setVisibility(View.VISIBLE);

                // The background image uses the same naming scheme with "py_card_bg_". It is drawn
                // with corners rounded by 40, and one local drawable serves as both placeholder
                // and error image.
                new GlideWrapper.ImageRequest()
                        .setAnchorView(holder.ivCard)
                        .setImageName(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_bg_%s.png", savedCard.getBrand().toLowerCase()))
                        .setImageUrl(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_bg_%s.png", savedCard.getBrand().toLowerCase()))
                        .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(2131231648))
                        .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(2131231648))
                        .setUseCache(false)
                        .setTransformation(new RoundedCornersTransform(40))
                        .into(holder.ivCard);

                // The switch is turned on when the next-pay flag is 1 or has any value other than
                // 0 or 1. When the flag is 0, the switch is on unless the card is
                // lightning-blocked. setChecked is called only when the current state differs.
                if(lightningPayEnabled) {

                    if(savedCard.getEnableLightningPayInNextPay() == 1){

                        holder.switchView.setVisibility(View.VISIBLE);
                        if(!holder.switchView.isChecked()){
                            holder.switchView.setChecked(true);
                        }

                    }else if(savedCard.getEnableLightningPayInNextPay() == 0){

                        if(savedCard.getIsLightningBlocked() == 0){

                            holder.switchView.setVisibility(View.VISIBLE);
                            if(!holder.switchView.isChecked()){
                                holder.switchView.setChecked(true);
                            }
                        }else{

                            holder.switchView.setVisibility(View.VISIBLE);
                            if(holder.switchView.isChecked())
                            holder.switchView.setChecked(false);
                        }

                    }else{

                        holder.switchView.setVisibility(View.VISIBLE);
                        if(!holder.switchView.isChecked()){
                            holder.switchView.setChecked(true);
                        }
                    }

                    // The terms text comes from stored preferences and opens the terms through the
                    // listener when tapped.
                    holder.tvCardPayTerms.setVisibility(View.VISIBLE);
                    holder.tvCardPayTerms.setText(PrefManager.getInstance().getLightningPayTerms2());

                } else {
                    // INVISIBLE keeps the space these views take, so rows keep the same height
                    // whether or not lightning pay is enabled.
                    holder.lightningPayOption.setVisibility(View.INVISIBLE);
                    holder.switchView.setVisibility(View.INVISIBLE);
                    holder.tvCardPayTerms.setVisibility(View.INVISIBLE);
                }

            } else {
                // With no brand, both images are removed from the layout. The switch and terms
                // views keep whatever visibility an earlier bind gave them.
                holder.ivCardLogo.setVisibility(View.GONE);
                holder.ivCard.setVisibility(View.GONE);
            }


            holder.itemView.invalidate();

    }


    @Override
    public int getItemCount() {
        return cards.size();
    }


    /**
     * Sets every nonzero default value to 0. It rebinds only if a value actually changed, so
     * calling it on an empty or already cleared list does nothing.
     */
    public void clearDefaultCards() {
        boolean valuesChanged = false;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getDefaultValue() != 0) {
                cards.get(i).setDefaultValue(0);
                valuesChanged = true;
            }
        }
        if (valuesChanged)
            notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so its handlers read the adapter's current cards list and
     * listener.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_card_bank_name)
        AppCompatTextView tvCardBankName;
        @BindView(R.id.tv_card_number)
        AppCompatTextView tvCardNumber;
        @BindView(R.id.tv_card_type)
        AppCompatTextView tvCardType;
        @BindView(R.id.iv_card)
        AppCompatImageView ivCard;
        @BindView(com.pelrolia.sdk.R.id.container)
        ConstraintLayout container;
        @BindView(R.id.iv_card_logo)
        ImageView ivCardLogo;
        @BindView(R.id.rb_card)
        AppCompatRadioButton rbCard;
        @BindView(R.id.lottie_card_check)
        LottieAnimationView lottieCardCheck;


        @BindView(R.id.ll_lightning_pay_option)
        LinearLayout lightningPayOption;

        @BindView(R.id.switchview)
        SwitchView switchView;

        @BindView(R.id.tv_card_pay_terms)
        AppCompatTextView tvCardPayTerms;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the @BindView fields are null until it runs and the
            // listeners below use them.
            ButterKnife.bind(this, itemView);

            ivCard.setOnClickListener(new ClickListenerWrapper(this::onCardClick));


            tvCardPayTerms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onPayTermsClicked();
                    }
                }
            });

            // Runs once per holder, not per bind. The tick-mark animation is loaded by the last
            // path segment of the stored animation name, and it is set only if the loaded JSON is
            // not blank.
            String json = LocaleResolver.loadJson(AppCommonUtils.getLastPathSegment(PrefManager.getInstance().getTickmarkLottieName()), App.getContext());
            if (!ProductTextUtils.isBlank(json)) {
                lottieCardCheck.setAnimationFromJson(json, AppCommonUtils.getLastPathSegment(PrefManager.getInstance().getTickmarkLottieName()));
            }

            switchView.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchView switchView, boolean isChecked) {

                    int lightningPay;
                    // The checked state is reported as 1 (on) or 0 (off).
                    if(isChecked){
                        lightningPay = 1;
                    }else{
                        lightningPay = 0;
                    }
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not tied to a current item, so there is no
                    // card to report.
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    listener.onLightningPayChanged(lightningPay, cards.get(position));

                }
            });

        }

        /**
         * Marks the tapped card as the only default, then rebinds all rows. The rebind checks that
         * row's radio button and fires onCardSelected for it.
         */
        private void onCardClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            setDefaultCard(position);
            notifyDataSetChanged();

        }

    }

    /**
     * Gives the card at position the value 1 and every other card 0. For position 2 in four cards,
     * the values become 0, 0, 1, 0.
     */
    private void setDefaultCard(int position) {

        for (int i = 0; i < cards.size(); i++) {
            if (i == position) {
                cards.get(i).setDefaultValue(1);
            } else {
                cards.get(i).setDefaultValue(0);
            }
        }
    }

    /**
     * Click event
     */
    public interface CardActionListener {
        void onCardSelected(SavedCard cardSelected);

        /**
         * enable is 1 when the switch turns on and 0 when it turns off.
         */
        void onLightningPayChanged(int enable, SavedCard cardSelected);

        void onPayTermsClicked();

    }
}
