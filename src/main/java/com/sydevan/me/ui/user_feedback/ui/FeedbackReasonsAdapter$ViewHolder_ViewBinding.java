/*
 * Binds the four views of a reason row (title, checkbox, flexbox container and tag layout) onto a
 * FeedbackReasonsAdapter.ViewHolder, and releases them on unbind. Each lookup happens once, in the
 * constructor, and Butter Knife's required lookup fails at once if that id is missing from the
 * inflated layout. A second unbind throws, because the first one clears the stored target before
 * it nulls the fields.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.user_feedback.tagslayout.TagsLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.qtr.hardeesburger.fastfood.R;

public class FeedbackReasonsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FeedbackReasonsAdapter.ViewHolder target;

  @UiThread
  public FeedbackReasonsAdapter$ViewHolder_ViewBinding(FeedbackReasonsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'tvTitle'", AppCompatTextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_reason, "field 'checkBox'", AppCompatCheckBox.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.fl_go_green, "field 'flexboxLayout'", FlexboxLayout.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'tagsLayout'", TagsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackReasonsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the state check above rejects any later call.
    this.target = null;

    target.tvTitle = null;
    target.checkBox = null;
    target.flexboxLayout = null;
    target.tagsLayout = null;
  }
}
