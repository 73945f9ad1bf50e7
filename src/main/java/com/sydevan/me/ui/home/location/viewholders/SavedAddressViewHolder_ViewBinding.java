/*
 * Binds SavedAddressViewHolder's six views by id and releases them in unbind. It matches the
 * recent-row binding field for field, since both rows use the same ids.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class SavedAddressViewHolder_ViewBinding implements Unbinder {
  public SavedAddressViewHolder target;

  public SavedAddressViewHolder_ViewBinding(SavedAddressViewHolder target, View source) {
    this.target = target;

    // ivTagImage is protected in the holder, and this class can assign it because both are in the
    // same package.
    target.ivTagImage = Utils.findRequiredViewAsType(source, R.id.iv_tag_image, "field 'ivTagImage'", AppCompatImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", AppCompatImageView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", AppCompatTextView.class);
    target.tvCompleteAddress = Utils.findRequiredViewAsType(source, R.id.tv_complete_address, "field 'tvCompleteAddress'", AppCompatTextView.class);
    target.clAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
    // view1 needs no cast, because the field is a plain View.
    target.view = Utils.findRequiredView(source, R.id.view1, "field 'view'");
  }

  @Override
  public void unbind() {
    SavedAddressViewHolder target = this.target;
    // A repeat unbind fails here, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The click listeners the holder set on clAddressContainer, ivMore and view1 are not removed
    // here; only the field references are dropped.
    target.ivTagImage = null;
    target.ivMore = null;
    target.tvTagName = null;
    target.tvCompleteAddress = null;
    target.clAddressContainer = null;
    target.view = null;
  }
}
