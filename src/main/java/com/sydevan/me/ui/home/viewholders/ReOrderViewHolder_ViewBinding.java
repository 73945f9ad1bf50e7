/*
 * Connects ReOrderViewHolder's view fields to the views in its row layout and releases them again.
 * The constructor looks up each id in source and assigns the view to the holder. unbind nulls the
 * same fields and works only once per instance, because a second call finds target already cleared
 * and throws.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class ReOrderViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as released.
     */
    public ReOrderViewHolder target;

    public ReOrderViewHolder_ViewBinding(ReOrderViewHolder target, View source) {
        this.target = target;

        // Every lookup is required: findRequiredViewAsType throws IllegalStateException, naming
        // the quoted field, if the id is missing or the view is not of the requested class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.ivBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'ivBackImage'", ImageView.class);
        target.ivFrontImage = Utils.findRequiredViewAsType(source, R.id.iv_front_image, "field 'ivFrontImage'", ImageView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", AppCompatTextView.class);
        target.tvOneCLickDes = Utils.findRequiredViewAsType(source, R.id.tv_one_click_des, "field 'tvOneCLickDes'", AppCompatTextView.class);
        target.llOneClickReOrder = Utils.findRequiredViewAsType(source, R.id.ll_one_click_reorder, "field 'llOneClickReOrder'", LinearLayout.class);
        target.tvConfirmationStoreNumber = Utils.findRequiredViewAsType(source, R.id.tv_store_number, "field 'tvConfirmationStoreNumber'", AppCompatTextView.class);
        target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
        target.ivTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_fire_icon, "field 'ivTitleIcon'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the holder's fields are nulled.
        ReOrderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later unbind call fails the check above.
        this.target = null;

        // After this, the holder's view fields are null, and a later bind on it would throw
        // NullPointerException.
        target.tvTitle = null;
        target.ivBackImage = null;
        target.ivFrontImage = null;
        target.tvOrderId = null;
        target.tvOrderDate = null;
        target.tvTrackOrder = null;
        target.tvDetail = null;
        target.tvOrderPrice = null;
        target.tvOneCLickDes = null;
        target.llOneClickReOrder = null;
        target.tvConfirmationStoreNumber = null;
        target.ivKioskOrder = null;
        target.ivTitleIcon = null;
    }
}
