/*
 * Connects the OrderSelectionItemViewHolder fields to a row's views. The constructor finds each
 * required id under the source view and stores it in the matching field, and unbind clears them so
 * the holder no longer refers to the layout. It is reached through ButterKnife.bind in the
 * holder's constructor, which runs before the holder stores its callback.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class OrderSelectionItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which uses null here to detect a repeat call.
   */
  public OrderSelectionItemViewHolder target;

  public OrderSelectionItemViewHolder_ViewBinding(OrderSelectionItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws IllegalStateException with the field's
    // description. So the row layout must hold all twelve views.
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
    target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
    // A plain View lookup, with no class check.
    target.vOrderBottomLine = Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.clOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
    target.rbSelection = Utils.findRequiredViewAsType(source, R.id.rb_selection, "field 'rbSelection'", RadioButton.class);
    target.tvTrackOrde = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrde'", AppCompatTextView.class);
    target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    OrderSelectionItemViewHolder target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any holder method that reaches one of these views throws
    // NullPointerException.
    target.tvOrderDate = null;
    target.tvOrderId = null;
    target.tvOrderItemCount = null;
    target.tvOrderItemDesc = null;
    target.vOrderBottomLine = null;
    target.tvOrderPrice = null;
    target.tvOrderStatus = null;
    target.clOrderContainer = null;
    target.rbSelection = null;
    target.tvTrackOrde = null;
    target.ivKioskOrder = null;
    target.tvOrderNo = null;
  }
}
