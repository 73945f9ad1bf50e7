/*
 * Wires a track-order screen's views into a TrackOrderFragment and later releases them. The
 * constructor looks up each required view under the given root, casts it, and stores it in the
 * fragment's matching field. The back icon and the submit button also get click listeners that
 * forward to the fragment's onViewClicked. The binding keeps the fragment and those two clickable
 * views so that unbind can null every field and detach both listeners, and unbind may run only
 * once per binding.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrolia.sdk.R;

public class TrackOrderFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; unbind sets it to null, which also marks this binding as
   * cleared.
   */
  public TrackOrderFragment target;

  /**
   * Kept only so unbind can remove the listener after the fragment's own field has been nulled;
   * btnSubmitView below serves the same purpose.
   */
  public View ivBackView;

  public View btnSubmitView;

  /**
   * source must be a root that contains every id below. A missing view, or one of the wrong class,
   * throws, and the quoted description names the field in that error message.
   */
  public TrackOrderFragment_ViewBinding(final TrackOrderFragment target, View source) {
    this.target = target;

    View view;
    // One view serves both as the field value and as the click target, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The listener is debouncing, so a second tap that arrives before the first is handled is
    // dropped. Both clickable views call the same onViewClicked, which must tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etCountryCode = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_country_code, "field 'etCountryCode'", AppCompatEditText.class);
    target.etOrderId = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_order_id, "field 'etOrderId'", TextInputEditText.class);
    target.tilOrderId = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.til_order_id, "field 'tilOrderId'", TextInputLayout.class);
    target.tilMobileNum = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.til_mobile_num, "field 'tilMobileNum'", TextInputLayout.class);
    target.clFillOrderInfoContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_fill_order_info_container, "field 'clFillOrderInfoContainer'", ConstraintLayout.class);
    target.tvRecentOrderLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_recent_order_label, "field 'tvRecentOrderLabel'", AppCompatTextView.class);
    target.rvOrderTrackList = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rv_order_track_list, "field 'rvOrderTrackList'", RecyclerView.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.btn_submit, "field 'btnSubmit'", AppCompatButton.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    TrackOrderFragment target = this.target;
    // A second unbind on the same binding throws here, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails fast even if a step below
    // throws.
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.etCountryCode = null;
    target.etOrderId = null;
    target.tilOrderId = null;
    target.tilMobileNum = null;
    target.clFillOrderInfoContainer = null;
    target.tvRecentOrderLabel = null;
    target.rvOrderTrackList = null;
    target.etMobileNumber = null;
    target.btnSubmit = null;
    target.nestedScrollView = null;

    // Listeners are removed as well as the fields nulled, because each listener holds the fragment
    // and would keep it reachable from a view that outlives it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
