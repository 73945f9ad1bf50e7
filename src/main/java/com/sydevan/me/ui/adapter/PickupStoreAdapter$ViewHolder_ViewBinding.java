/*
 * Binds the child views of a pickup-store row into the fields of a PickupStoreAdapter.ViewHolder
 * and clears them again. The constructor looks up each required view by id and type and assigns it
 * to the holder. unbind nulls every field and can succeed only once, because target is null after
 * the first call.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class PickupStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind.
   */
  public PickupStoreAdapter.ViewHolder target;

  public PickupStoreAdapter$ViewHolder_ViewBinding(PickupStoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", AppCompatImageView.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", AppCompatTextView.class);
    target.tvStoreSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_subtitle, "field 'tvStoreSubtitle'", AppCompatTextView.class);
    target.tvStoreStatus = Utils.findRequiredViewAsType(source, R.id.tv_store_status, "field 'tvStoreStatus'", AppCompatTextView.class);
    target.tvNavigation = Utils.findRequiredViewAsType(source, R.id.tv_navigation, "field 'tvNavigation'", AppCompatTextView.class);
    // The view with id iv_checkbox is bound as a CheckBox, and the lookup fails if it is some
    // other type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'checkBox'", CheckBox.class);
    // groupDistance is a ConstraintLayout Group, so its visibility drives all the views it
    // references.
    target.groupDistance = Utils.findRequiredViewAsType(source, R.id.groupDistance, "field 'groupDistance'", Group.class);
  }

  @Override
  public void unbind() {
    PickupStoreAdapter.ViewHolder target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLocation = null;
    target.tvStoreTitle = null;
    target.tvStoreSubtitle = null;
    target.tvStoreStatus = null;
    target.tvNavigation = null;
    target.checkBox = null;
    target.groupDistance = null;
  }
}
