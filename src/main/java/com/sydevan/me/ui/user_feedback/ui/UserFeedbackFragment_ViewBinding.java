/*
 * Binds the user-feedback fragment's views on top of the shared feedback binding, and clears them
 * again. The constructor first lets the parent binding fill the inherited fields. It then looks up
 * each view declared here by id under the given root view and stores it in the fragment. unbind
 * nulls the fields this class set, then calls the parent's unbind so the inherited fields are
 * cleared too; a second call throws.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.ui.feedback.FeedbackFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class UserFeedbackFragment_ViewBinding extends FeedbackFragment_ViewBinding {
    /**
     * The bound fragment, kept so unbind knows what to clear. It is nulled on unbind, and that
     * null is how a repeated unbind is detected.
     */
    public UserFeedbackFragment target;

    public UserFeedbackFragment_ViewBinding(UserFeedbackFragment userFeedbackFragment, View view) {
        // The parent constructor runs before these lookups, so the fields bound by the feedback
        // base binding are already set when this class adds its own.
        super(userFeedbackFragment, view);
        this.target = userFeedbackFragment;
        // Each lookup is required: the id must exist under view and be of the named class. The
        // quoted field name only serves to describe the failure when it is not.
        userFeedbackFragment.lottieIvEmoji = Utils.findRequiredViewAsType(view, R.id.lottie_iv_emoji, "field 'lottieIvEmoji'", LottieAnimationView.class);
        userFeedbackFragment.feedbackView = Utils.findRequiredViewAsType(view, R.id.ll_feedback_view, "field 'feedbackView'", LinearLayout.class);
        userFeedbackFragment.nestedScrollview = Utils.findRequiredViewAsType(view, R.id.sv_nested, "field 'nestedScrollview'", NestedScrollView.class);
        userFeedbackFragment.ll_des_expand = Utils.findRequiredViewAsType(view, R.id.ll_des_expand, "field 'll_des_expand'", LinearLayout.class);
        userFeedbackFragment.tvTvOrderItemDescExpand = Utils.findRequiredViewAsType(view, R.id.tv_tv_order_item_desc_expand, "field 'tvTvOrderItemDescExpand'", AppCompatTextView.class);
        userFeedbackFragment.tvViewDetails = Utils.findRequiredViewAsType(view, R.id.tv_view_details, "field 'tvViewDetails'", AppCompatTextView.class);
        userFeedbackFragment.rlThankYouFeedback = Utils.findRequiredViewAsType(view, R.id.rl_thankyou_feedback, "field 'rlThankYouFeedback'", RelativeLayout.class);
        userFeedbackFragment.tvThankyouforfeedback = Utils.findRequiredViewAsType(view, R.id.tv_thankyou_feedback, "field 'tvThankyouforfeedback'", AppCompatTextView.class);
        userFeedbackFragment.tvGetbacktoyou = Utils.findRequiredViewAsType(view, R.id.tv_getbacktoyou, "field 'tvGetbacktoyou'", AppCompatTextView.class);
        userFeedbackFragment.listViewItem = Utils.findRequiredViewAsType(view, R.id.listViewItem, "field 'listViewItem'", ListView.class);
        userFeedbackFragment.rv_FeedbackOptions = Utils.findRequiredViewAsType(view, R.id.rv_feedback_options, "field 'rv_FeedbackOptions'", RecyclerView.class);
        userFeedbackFragment.feedCardBackView = Utils.findRequiredViewAsType(view, R.id.feedback_cardView, "field 'feedCardBackView'", ConstraintLayout.class);
        userFeedbackFragment.ratingTitle = Utils.findRequiredViewAsType(view, R.id.tv_ratingTitle, "field 'ratingTitle'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the target reference can be cleared before the fields are.
        UserFeedbackFragment userFeedbackFragment = this.target;
        if (userFeedbackFragment != null) {
            this.target = null;
            userFeedbackFragment.lottieIvEmoji = null;
            userFeedbackFragment.feedbackView = null;
            userFeedbackFragment.nestedScrollview = null;
            userFeedbackFragment.ll_des_expand = null;
            userFeedbackFragment.tvTvOrderItemDescExpand = null;
            userFeedbackFragment.tvViewDetails = null;
            userFeedbackFragment.rlThankYouFeedback = null;
            userFeedbackFragment.tvThankyouforfeedback = null;
            userFeedbackFragment.tvGetbacktoyou = null;
            userFeedbackFragment.listViewItem = null;
            userFeedbackFragment.rv_FeedbackOptions = null;
            userFeedbackFragment.feedCardBackView = null;
            userFeedbackFragment.ratingTitle = null;
            // Runs only after this class's own fields are nulled, so the parent clears the
            // inherited fields last. The already-cleared path below never reaches it.
            super.unbind();
            return;
        }
        // Reached when target is already null, meaning unbind was called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
