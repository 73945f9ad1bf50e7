/*
 * Finds and casts every view field HardeesOrderSelectionItemViewHolder declares and writes it into
 * the holder, after the superclass binding has handled its own fields. unbind reverses this by
 * nulling the same fields and then calling the superclass unbind. The binding can be cleared only
 * once, because target13 is nulled on the first unbind.
 */
package com.sydevan.me.hardees.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesOrderSelectionItemViewHolder_ViewBinding extends OrderSelectionItemViewHolder_ViewBinding {
    /**
     * Holds the bound holder until unbind; a null value marks this binding as already cleared.
     */
    public HardeesOrderSelectionItemViewHolder target13;

    public HardeesOrderSelectionItemViewHolder_ViewBinding(HardeesOrderSelectionItemViewHolder target, View source) {
        // The superclass binding runs first, so its fields are filled before the ones declared in
        // this subclass.
        super(target, source);

        this.target13 = target;

        // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is absent
        // from source or the view is not of the given type; the quoted field name goes into that
        // message.
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
        target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
        // Looked up as a plain View, so only the id's presence is checked and no cast is made.
        target.vOrderBottomLine = Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.clOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
        target.rbSelection = Utils.findRequiredViewAsType(source, R.id.rb_selection, "field 'rbSelection'", RadioButton.class);
        target.tvViewDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_details, "field 'tvViewDetails'", AppCompatTextView.class);
        target.tvTvOrderItemDescExpand = Utils.findRequiredViewAsType(source, R.id.tv_tv_order_item_desc_expand, "field 'tvTvOrderItemDescExpand'", AppCompatTextView.class);
        // The tv_track_order view goes into tvTrackMyOrder.
        target.tvTrackMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackMyOrder'", AppCompatTextView.class);
        target.ll_des_expand = Utils.findRequiredViewAsType(source, R.id.ll_des_expand, "field 'll_des_expand'", LinearLayout.class);
        target.listViewItem = Utils.findRequiredViewAsType(source, R.id.listViewItem, "field 'listViewItem'", ListView.class);
        target.ivFavOrder = Utils.findRequiredViewAsType(source, R.id.iv_fav_order, "field 'ivFavOrder'", AppCompatCheckBox.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        HardeesOrderSelectionItemViewHolder target = this.target13;
        // A second unbind throws instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target13 before nulling the fields means any later unbind call fails fast at
        // the check above.
        this.target13 = null;

        target.tvOrderDate = null;
        target.tvOrderId = null;
        target.tvOrderItemCount = null;
        target.tvOrderItemDesc = null;
        target.vOrderBottomLine = null;
        target.tvOrderPrice = null;
        target.tvOrderStatus = null;
        target.clOrderContainer = null;
        target.rbSelection = null;
        target.tvViewDetails = null;
        target.tvTvOrderItemDescExpand = null;
        target.tvTrackMyOrder = null;
        target.ll_des_expand = null;
        target.listViewItem = null;
        target.ivFavOrder = null;
        target.tvOrderNo = null;

        // The superclass clears its own fields last, after this subclass has released the ones it
        // bound.
        super.unbind();
    }
}
