/*
 * Connects a ComboAdapter.ViewHolder to the views of its row. The constructor looks up each
 * required child of the source view by id and stores it, cast, in the holder's fields. unbind sets
 * those fields back to null so the holder drops its view references. Build one binding per holder
 * and call unbind at most once.
 */
package com.sydevan.me.hardees.ui.home.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class ComboAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ComboAdapter.ViewHolder target;

  @UiThread
  public ComboAdapter$ViewHolder_ViewBinding(ComboAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view has another
    // type, and it uses the quoted field name in that error.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order, "field 'tvOrder'", AppCompatImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvOrder = null;
    target.container = null;
  }
}
