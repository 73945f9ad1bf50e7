/*
 * Binds the order-history row's extra views onto fields of HardeesOrderListItemVIewHolder, after
 * the parent binding has filled the base row views. Each view is looked up by id in source with a
 * required type check. unbind nulls the same fields and then hands off to the parent, and a second
 * unbind throws.
 */
package com.sydevan.me.hardees.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesOrderListItemVIewHolder_ViewBinding extends OrderListItemViewHolder_ViewBinding {
    /**
     * Holds the bound holder until unbind. A null value means the bindings were already cleared.
     */
    public HardeesOrderListItemVIewHolder target;

    public HardeesOrderListItemVIewHolder_ViewBinding(HardeesOrderListItemVIewHolder target,
                                                      View source) {
        // The parent binding must run first, so the base row fields exist before these are set. A
        // missing id or a view of the wrong type fails construction with an exception that uses
        // the quoted field description.
        super(target, source);

        this.target = target;

        target.tvViewDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_details, "field 'tvViewDetails'", AppCompatTextView.class);
        target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
        target.tvTvOrderItemDescExpand = Utils.findRequiredViewAsType(source, R.id.tv_tv_order_item_desc_expand, "field 'tvTvOrderItemDescExpand'", AppCompatTextView.class);
        target.llTrackMyOrder = Utils.findRequiredViewAsType(source, R.id.ll_track_order, "field 'llTrackMyOrder'", LinearLayout.class);
        // The field iv_arrow is bound from the view with id R.id.ellipse.
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.ellipse, "field 'iv_arrow'", AppCompatImageView.class);
        target.tvTrackMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackMyOrder'", AppCompatTextView.class);
        target.ll_des_expand = Utils.findRequiredViewAsType(source, R.id.ll_des_expand, "field 'll_des_expand'", LinearLayout.class);
        target.listViewItem = Utils.findRequiredViewAsType(source, R.id.listViewItem, "field 'listViewItem'", ListView.class);
        target.ivFavOrder = Utils.findRequiredViewAsType(source, R.id.iv_fav_order, "field 'ivFavOrder'", AppCompatCheckBox.class);
        // The field tvConfirmationStoreNumber is read from R.id.tv_store_number, the same id the
        // order-details binding uses.
        target.tvConfirmationStoreNumber = Utils.findRequiredViewAsType(source, R.id.tv_store_number, "field 'tvConfirmationStoreNumber'", AppCompatTextView.class);
        target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        HardeesOrderListItemVIewHolder target = this.target;
        // Calling unbind a second time throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvViewDetails = null;
        target.tvOrderItemDesc = null;
        target.tvTvOrderItemDescExpand = null;
        target.llTrackMyOrder = null;
        target.iv_arrow = null;
        target.tvTrackMyOrder = null;
        target.ll_des_expand = null;
        target.listViewItem = null;
        target.ivFavOrder = null;
        target.tvConfirmationStoreNumber = null;
        target.ivKioskOrder = null;

        // The parent binding is released last, after this class has nulled its own eleven fields.
        super.unbind();
    }
}
