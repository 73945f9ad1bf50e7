/*
 * Looks up the activity's title and back views in the given root, assigns them to its fields, and
 * clears them again on unbind.
 */
package com.sydevan.me.ui.webview;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  public WebviewActivity target;

  /**
   * findRequiredViewAsType throws if either id is missing or has the wrong type, so the layout
   * must contain both views.
   */
  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivBack = null;
  }
}
