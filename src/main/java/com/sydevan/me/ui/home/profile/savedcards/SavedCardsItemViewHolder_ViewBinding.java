/*
 * Connects a saved-card row's views to its view holder's fields, and disconnects them again. The
 * constructor looks up each id in the row view and casts it to the field's type. unbind nulls the
 * same fields and releases the holder, and it can run once for each binding.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * ButterKnife binding for SavedCardsItemViewHolder. Every view is required, so a layout lacking one
 * of these ids fails at bind time.
 */
public class SavedCardsItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder is kept from binding until unbind, and is null afterwards; unbind checks for that
     * null.
     */
    public SavedCardsItemViewHolder target;

    @UiThread
    public SavedCardsItemViewHolder_ViewBinding(SavedCardsItemViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing or the view
        // has a different type.
        target.cardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'cardBg'", AppCompatImageView.class);
        target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
        target.tvCardBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
        target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", AppCompatTextView.class);
        target.tvStars = Utils.findRequiredViewAsType(source, R.id.tv_stars, "field 'tvStars'", AppCompatTextView.class);
        target.ivDeleteCard = Utils.findRequiredViewAsType(source, R.id.iv_delete_card, "field 'ivDeleteCard'", ImageView.class);
        target.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchView.class);
        target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
        target.llLightningPayOption = Utils.findRequiredViewAsType(source, R.id.ll_lightning_pay_option, "field 'llLightningPayOption'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SavedCardsItemViewHolder target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the holder no longer keeps references to the row's views.
        target.cardBg = null;
        target.ivCard = null;
        target.tvCardBankName = null;
        target.tvCardNumber = null;
        target.tvCardType = null;
        target.tvStars = null;
        target.ivDeleteCard = null;
        target.switchView = null;
        target.ivDetails = null;
        target.llLightningPayOption = null;
    }
}
