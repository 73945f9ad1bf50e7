/*
 * Connects the sign-in fragment's layout views to its handlers: the constructor looks up nine
 * views by id, routes each click to onViewClicked and routes the phone field's touches to onTouch.
 * The views are kept in fields so unbind can detach the same listeners and drop the fragment; the
 * parent binding is released last through super.unbind.
 */
package com.sydevan.me.hardees.ui.onboarding.onboarding;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesOnBoardingFragment_ViewBinding extends OnBoardingFragment_ViewBinding {
  public HardeesOnBoardingFragment target;

  public View viewSkipContinue;

  public View viewMobileNumber;

  public View viewPhoneNumber;

  public View viewSelect;

  public View viewFacebook;

  public View viewGoogle;

  public View viewDropDown;

  public View viewFlag;

  public View viewCountryCode;

  @UiThread
  public HardeesOnBoardingFragment_ViewBinding(final HardeesOnBoardingFragment target, View source) {
    // The parent binding runs first, so its fields are set before these listeners are added.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the text names the method the
    // view was needed for.
    view = Utils.findRequiredView(source, R.id.tv_skip_continue, "method 'onViewClicked'");
    viewSkipContinue = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicking after the previous one, so a double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_mobile_number, "method 'onViewClicked' and method 'onTouch'");
    viewMobileNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone field also gets a touch listener that returns the fragment's onTouch result, which
    // is false, so its click listener can still fire.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tl_phone_number, "method 'onViewClicked'");
    viewPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_select, "method 'onViewClicked'");
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_facebook, "method 'onViewClicked'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_google, "method 'onViewClicked'");
    viewGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drop_down, "method 'onViewClicked'");
    viewDropDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flag, "method 'onViewClicked'");
    viewFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_code, "method 'onViewClicked'");
    viewCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HardeesOnBoardingFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are cleared before fields are nulled so the views no longer hold the fragment; the
    // phone field needs both its click and touch listeners cleared.
    viewSkipContinue.setOnClickListener(null);
    viewSkipContinue = null;
    viewMobileNumber.setOnClickListener(null);
    viewMobileNumber.setOnTouchListener(null);
    viewMobileNumber = null;
    viewPhoneNumber.setOnClickListener(null);
    viewPhoneNumber = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewGoogle.setOnClickListener(null);
    viewGoogle = null;
    viewDropDown.setOnClickListener(null);
    viewDropDown = null;
    viewFlag.setOnClickListener(null);
    viewFlag = null;
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;

    // The parent's bindings are released last.
    super.unbind();
  }
}
