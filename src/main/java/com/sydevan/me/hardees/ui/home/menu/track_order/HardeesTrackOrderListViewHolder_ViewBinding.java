/*
 * Binding for HardeesTrackOrderListViewHolder whose constructor runs the parent binding, performs
 * one required-view lookup and then throws, so it never returns an instance. unbind throws
 * whatever state it is in.
 */
package com.sydevan.me.hardees.ui.home.menu.track_order;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderListViewHolder_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesTrackOrderListViewHolder_ViewBinding extends TrackOrderListViewHolder_ViewBinding {
  public HardeesTrackOrderListViewHolder_ViewBinding(HardeesTrackOrderListViewHolder target,
      View source) {
    super(target, source);

    // The holder has no field for this view, so binding cannot complete.
    Utils.findRequiredViewAsType(source, R.id.tv_tv_order_item_desc_expand, "field 'tvTvOrderItemDescExpand'", AppCompatTextView.class);
    // throw null raises a NullPointerException. It is reached only when the lookup above found a
    // matching AppCompatTextView, since otherwise that lookup throws first.
    throw null;
  }

  @Override
  public void unbind() {
    // No target is kept, so unbind has nothing to clear and always reports the bindings as
    // cleared.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
