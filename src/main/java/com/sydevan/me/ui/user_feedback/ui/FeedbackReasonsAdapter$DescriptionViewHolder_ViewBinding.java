/*
 * Wires a DescriptionViewHolder's description box and "other" title to their views in the row, and
 * clears both fields on unbind. The constructor fills the fields from the source view. unbind may
 * run only once: it nulls the stored target before the fields, so a second call finds no target
 * and throws.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class FeedbackReasonsAdapter$DescriptionViewHolder_ViewBinding implements Unbinder {
  public FeedbackReasonsAdapter.DescriptionViewHolder target;

  @UiThread
  public FeedbackReasonsAdapter$DescriptionViewHolder_ViewBinding(
      FeedbackReasonsAdapter.DescriptionViewHolder target, View source) {
    // Kept so that unbind can reach the holder later; null here means the bindings are already
    // cleared.
    this.target = target;

    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
    target.otherTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_title, "field 'otherTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackReasonsAdapter.DescriptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDescription = null;
    target.otherTitle = null;
  }
}
