/*
 * Fills a FAQAdapter.ViewHolder's question, answer and arrow fields from a row view, and unbind
 * nulls them again. Each lookup throws if the id is absent from the row. A second unbind throws
 * IllegalStateException.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class FAQAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FAQAdapter.ViewHolder target;

  public FAQAdapter$ViewHolder_ViewBinding(FAQAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvFaqQuestion = Utils.findRequiredViewAsType(source, R.id.tv_faq_question, "field 'tvFaqQuestion'", AppCompatTextView.class);
    target.tvAns = Utils.findRequiredViewAsType(source, R.id.tv_ans, "field 'tvAns'", AppCompatTextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FAQAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFaqQuestion = null;
    target.tvAns = null;
    target.ivArrow = null;
  }
}
