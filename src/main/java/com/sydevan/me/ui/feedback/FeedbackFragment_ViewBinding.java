/*
 * Connects each view field of the feedback fragment to its widget in the inflated layout, and
 * sends clicks on four widgets (back, reason row, change and send) to the fragment's single
 * onViewClicked handler. The constructor looks up every view by ID and casts it to the field's
 * declared type. ButterKnife's Utils throws if an ID is absent or the widget has the wrong type,
 * and the quoted description in the message names the field concerned. The four clickable views
 * are also stored here so that unbind can later remove their listeners. unbind is meant to run
 * once, after the views are gone: it clears the fragment's view references and the listeners, and
 * a second call throws.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.util.CustomSpinner;
import com.pelrolia.sdk.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null while the bindings are live; unbind uses a null value here to detect a second
     * call and refuse it.
     */
    public FeedbackFragment target;
    /**
     * The four view fields below keep the views that carry click listeners, so unbind can detach
     * the listeners without going through the fragment.
     */
    public View viewBtnSend;
    public View viewTvChange;
    public View viewRlReason;
    public View viewIvBack;

    /**
     * Every lookup runs on the same source view, so source must be the root of the fragment's
     * layout. Any single missing required view aborts the constructor and leaves the fields set
     * before it already assigned.
     */
    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType combines the lookup and the typed cast; the string is used only
        // in the exception message.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.clEmojiContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_emoji_container, "field 'clEmojiContainer'", LinearLayout.class);
        // Clickable views are first found as plain Views, so the same object can be cast into the
        // field and also receive the listener. The description names both the field and the
        // method, so a failure points at both.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        this.viewIvBack = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // reach onViewClicked twice; the handler tells widgets apart by the ID of the view it is
        // given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivEmoji = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_emoji, "field 'ivEmoji'", AppCompatImageView.class);
        target.tvRatingMsg = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_rating_msg, "field 'tvRatingMsg'", AppCompatTextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvOrderItemCount = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
        target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_more, "field 'tvMore'", AppCompatTextView.class);
        target.clMore = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_more, "field 'clMore'", ConstraintLayout.class);
        // Left as a plain View with no cast, so any widget type with this ID is accepted.
        target.vOrderBottomLine = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvTrackOrder = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.clOrderContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
        // Also kept as a plain View; only the ID has to exist.
        target.vSpinner = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.v_spinner, "field 'vSpinner'");
        target.etDescription = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
        target.ivDropDownState = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_drop_down_state, "field 'ivDropDownState'", AppCompatImageView.class);
        // The cast expects the project's own CustomSpinner, so a plain spinner under this ID fails
        // the binding.
        target.dropdownReason = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
        target.tvSelectReason = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
        target.tvReasonHeader = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_reason_header, "field 'tvReasonHeader'", AppCompatTextView.class);
        target.tvReasonLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_reason_label, "field 'tvReasonLabel'", AppCompatTextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
        target.clReasonContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_reason_container, "field 'clReasonContainer'", LinearLayout.class);
        // The reason row is clickable as a whole, and clicks on it reach the same handler as the
        // back arrow, with the row as the view argument.
        View view2 = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.rl_reason, "field 'rlReason' and method 'onViewClicked'");
        target.rlReason = Utils.castView(view2, com.qtr.hardeesburger.fastfood.R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
        this.viewRlReason = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
        target.tvChange = Utils.castView(view3, com.qtr.hardeesburger.fastfood.R.id.tv_change, "field 'tvChange'", AppCompatTextView.class);
        this.viewTvChange = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rbSelection = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rb_selection, "field 'rbSelection'", RadioButton.class);
        target.rlOrderView = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rl_order_view, "field 'rlOrderView'", RelativeLayout.class);
        // The send button is bound last of the clickable views; if a lookup before it fails, no
        // listener is ever set on it.
        View view4 = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
        target.btnSend = Utils.castView(view4, com.qtr.hardeesburger.fastfood.R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
        this.viewBtnSend = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFutureDate = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_future_date, "field 'tvFutureDate'", AppCompatTextView.class);
        target.tvFutureTime = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_future_time, "field 'tvFutureTime'", AppCompatTextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
        target.ivKioskOrder = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first so that the field can be cleared before the
        // fragment's references are reset.
        FeedbackFragment target = this.target;
        // Calling unbind twice, or after a failed construction that never assigned target, ends
        // here with an exception instead of reaching a null fragment.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the fragment's references lets the destroyed view tree be collected while the
        // fragment itself lives on.
        target.tvToolbarTitle = null;
        target.clEmojiContainer = null;
        target.ivBack = null;
        target.toolbar = null;
        target.ivEmoji = null;
        target.tvRatingMsg = null;
        target.tvOrderId = null;
        target.tvOrderDate = null;
        target.tvOrderItemCount = null;
        target.tvOrderItemDesc = null;
        target.tvMore = null;
        target.clMore = null;
        target.vOrderBottomLine = null;
        target.tvOrderPrice = null;
        target.tvTrackOrder = null;
        target.tvOrderStatus = null;
        target.clOrderContainer = null;
        target.vSpinner = null;
        target.etDescription = null;
        target.ivDropDownState = null;
        target.dropdownReason = null;
        target.tvSelectReason = null;
        target.tvReasonHeader = null;
        target.tvReasonLabel = null;
        target.ratingBar = null;
        target.clReasonContainer = null;
        target.rlReason = null;
        target.tvChange = null;
        target.rbSelection = null;
        target.rlOrderView = null;
        target.btnSend = null;
        target.tvFutureDate = null;
        target.tvFutureTime = null;
        target.tvOrderNo = null;
        target.ivKioskOrder = null;
        // The anonymous listeners capture the fragment, so they are removed from their views
        // before those views are dropped. Without this, a view that is still alive would keep the
        // fragment reachable.
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
        this.viewRlReason.setOnClickListener(null);
        this.viewRlReason = null;
        this.viewTvChange.setOnClickListener(null);
        this.viewTvChange = null;
        this.viewBtnSend.setOnClickListener(null);
        this.viewBtnSend = null;
    }
}
