/*
 * Draws one saved-card row: a label built from the card type, the last four characters of the
 * number, brand icon and background images loaded by brand name, and a lightning-pay switch. The
 * constructor binds the views and attaches listeners once; bindCard fills the row for each card
 * and stores its token, which the switch listener reads so a toggle reports the card shown at that
 * moment. Delete and details taps reach the listener only while the row has an adapter position.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SavedCardsItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_card_bg)
    AppCompatImageView cardBg;
    @BindView(R.id.iv_card)
    AppCompatImageView ivCard;
    @BindView(R.id.tv_card_bank_name)
    AppCompatTextView tvCardBankName;
    @BindView(R.id.tv_card_number)
    AppCompatTextView tvCardNumber;

    @BindView(R.id.tv_card_type)
    AppCompatTextView tvCardType;

    @BindView(R.id.tv_stars)
    AppCompatTextView tvStars;
    @BindView(R.id.iv_delete_card)
    ImageView ivDeleteCard;


    // lightning pay
    @BindView(R.id.switchview)
    SwitchView switchView;

    @BindView(R.id.iv_details)
    AppCompatImageView ivDetails;

    @BindView(R.id.ll_lightning_pay_option)
    LinearLayout llLightningPayOption;

    /**
     * Token of the card last bound, set first in bindCard so anything firing while the row is
     * filled sees the new card.
     */
    public String cardToken = "";


    public interface CardActionListener {
        void onDeleteRequested(int position);
        void onLightningToggled(int value,String token);
        void onDetailsClicked();
    }


    public SavedCardsItemViewHolder(@NonNull View itemView, final CardActionListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        ivDeleteCard.setOnClickListener(view -> {
            handleDeleteClick(listener, view);
        });

        // Reports 1 for on and 0 for off together with cardToken rather than a position.
        switchView.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView s, boolean isChecked) {

                listener.onLightningToggled(isChecked ? 1 : 0, cardToken);
            }
        });

        ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same position guard as delete, though the details callback takes no position.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onDetailsClicked();
                }
            }
        });
    }

    /**
     * The position is read at tap time, so the fragment indexes the entry the row shows now even
     * after items moved.
     */
    public final void handleDeleteClick(CardActionListener listener, View view) {
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onDeleteRequested(getAdapterPosition());
        }
    }

    public void bindCard(SavedCard card, boolean isLightningEnabled) {

        cardToken = card.getToken();

        // Example: type CREDIT becomes credit, then Credit, shown as Credit followed by the
        // localized word for card.
        String cardType = card.getType().toLowerCase();
        if (!ProductTextUtils.isBlank(cardType)) {
            cardType = cardType.substring(0, 1).toUpperCase() + cardType.substring(1);
            tvCardBankName.setText(String.format("%s %s", cardType, ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.card)));
        }
        if (!ProductTextUtils.isBlank(card.getCardNo())) {
            // Shows only the last four characters, e.g. ************4242 gives 4242.
            tvCardNumber.setText(card.getCardNo().substring(card.getCardNo().length() - 4));
        }
        // The raw type is shown here, unlike the capitalised label above.
        tvCardType.setText(card.getType());

        if (!ProductTextUtils.isBlank(card.getBrand())) {

            ivCard.setVisibility(View.VISIBLE);
            // URLs are the current home image base plus a brand file name, e.g. brand VISA gives
            // py_card_icon_visa.png and py_card_bg_visa.png; caching is off for both.
            new GlideWrapper.ImageRequest().setAnchorView(ivCard)
                    .setImageName(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_icon_%s.png", card.getBrand().toLowerCase()))
                    .setImageUrl(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_icon_%s.png", card.getBrand().toLowerCase())).setUseCache(false).into(ivCard);

            // The background falls back to the default card drawable while loading and on error;
            // the icon has no fallback.
            new GlideWrapper.ImageRequest().setAnchorView(cardBg)
                    .setImageName(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_bg_%s.png", card.getBrand().toLowerCase()))
                    .setImageUrl(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_card_bg_%s.png", card.getBrand().toLowerCase()))
                    .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ug_background_card_saved))
                    .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ug_background_card_saved))
                    .setUseCache(false).into(cardBg);
        } else {
            // With no brand the icon is hidden and the background shows the default card image.
            ivCard.setVisibility(View.GONE);
            // A brand image still loading for the card this row showed before is cancelled first.
            Glide.with(cardBg.getContext().getApplicationContext()).clear(cardBg);
            cardBg.setImageDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ug_background_card_saved));
        }



        // Flag 1 turns the switch on; flag 0 turns it on only when the card is not blocked, so 0
        // with blocked 1 leaves it off; any other value turns it off.
        if (isLightningEnabled) {

            if (card.getEnableLightningPayInNextPay() == 1) {
                switchView.setChecked(true);
            } else if (card.getEnableLightningPayInNextPay() == 0) {

                if (card.getIsLightningBlocked() == 0) {
                    switchView.setChecked(true);
                } else {
                    switchView.setChecked(false);
                }
            } else {
                switchView.setChecked(false);
            }
        } else {

            // With lightning pay off, the option row and switch are hidden and the switch state is
            // not set.
            llLightningPayOption.setVisibility(View.GONE);
            switchView.setVisibility(View.GONE);
        }


    }
}
