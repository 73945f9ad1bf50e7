/*
 * Binding for ExclusiveViewHolder that requires a text view with ID tv_header in the source view,
 * resolved through the SDK resource class rather than the app's own.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class ExclusiveViewHolder_ViewBinding implements Unbinder {
  public ExclusiveViewHolder_ViewBinding(ExclusiveViewHolder target, View source) {
    AppCompatTextView tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
      throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
