/*
 * Wires the fragment's own view fields to the inflated layout and later releases them; the parent
 * binding, called first, handles the inherited FeedbackFragment fields. Butter Knife's
 * findRequiredViewAsType throws if an id is missing from the layout or has another view type.
 * unbind clears this class's fields and then calls the parent's unbind.
 */
package com.sydevan.me.hardees.ui.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.ui.feedback.FeedbackFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesFeedbackFragment_ViewBinding extends FeedbackFragment_ViewBinding {
  /**
   * Kept so unbind can reach the fragment's fields; null after unbind marks the bindings as
   * cleared.
   */
  public HardeesFeedbackFragment target2;

  public HardeesFeedbackFragment_ViewBinding(HardeesFeedbackFragment target2, View source) {
    super(target2, source);

    this.target2 = target2;

    target2.lottieIvEmoji = Utils.findRequiredViewAsType(source, R.id.lottie_iv_emoji, "field 'lottieIvEmoji'", LottieAnimationView.class);
    target2.feedbackView = Utils.findRequiredViewAsType(source, R.id.ll_feedback_view, "field 'feedbackView'", LinearLayout.class);
    target2.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.sv_nested, "field 'nestedScrollview'", NestedScrollView.class);
    target2.ll_des_expand = Utils.findRequiredViewAsType(source, R.id.ll_des_expand, "field 'll_des_expand'", LinearLayout.class);
    target2.tvTvOrderItemDescExpand = Utils.findRequiredViewAsType(source, R.id.tv_tv_order_item_desc_expand, "field 'tvTvOrderItemDescExpand'", AppCompatTextView.class);
    target2.tvViewDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_details, "field 'tvViewDetails'", AppCompatTextView.class);
    target2.rlThankYouFeedback = Utils.findRequiredViewAsType(source, R.id.rl_thankyou_feedback, "field 'rlThankYouFeedback'", RelativeLayout.class);
    target2.tvThankyouforfeedback = Utils.findRequiredViewAsType(source, R.id.tv_thankyou_feedback, "field 'tvThankyouforfeedback'", AppCompatTextView.class);
    target2.tvGetbacktoyou = Utils.findRequiredViewAsType(source, R.id.tv_getbacktoyou, "field 'tvGetbacktoyou'", AppCompatTextView.class);
    target2.listViewItem = Utils.findRequiredViewAsType(source, R.id.listViewItem, "field 'listViewItem'", ListView.class);
  }

  @Override
  public void unbind() {
    HardeesFeedbackFragment target2 = this.target2;
    // A second unbind throws, because target2 was already set to null on the first.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.lottieIvEmoji = null;
    target2.feedbackView = null;
    target2.nestedScrollview = null;
    target2.ll_des_expand = null;
    target2.tvTvOrderItemDescExpand = null;
    target2.tvViewDetails = null;
    target2.rlThankYouFeedback = null;
    target2.tvThankyouforfeedback = null;
    target2.tvGetbacktoyou = null;
    target2.listViewItem = null;

    // The parent bindings are released last, after this class's own fields are cleared.
    super.unbind();
  }
}
