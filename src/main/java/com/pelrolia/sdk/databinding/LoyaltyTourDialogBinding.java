/*
 * Exposes the eight id-bearing views of the loyalty tour dialog as typed fields and offers static
 * factories that inflate that layout or attach to an already inflated one. Each non-deprecated
 * factory passes DataBindingUtil.getDefaultComponent() to its deprecated twin. That twin asks
 * ViewDataBinding for the binding of R.layout.loyalty_tour_dialog and casts it to this type. Since
 * the class is abstract, the object returned is always a subclass, which fills the fields through
 * the constructor.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_tour_dialog: one field per view id that the code uses.
 */
public abstract class LoyaltyTourDialogBinding extends ViewDataBinding {

  /**
   * The view arguments come in the order a subclass maps them; a view whose id the inflated layout
   * lacks arrives as null and, the fields being final, stays null.
   */
  public LoyaltyTourDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatCheckBox cbTerms,
      androidx.appcompat.widget.AppCompatImageView ivBanner,
      androidx.appcompat.widget.AppCompatImageView ivClose,
      android.widget.LinearLayout llTourDetails,
      com.google.android.exoplayer2.ui.PlayerView pvVideo,
      android.widget.RelativeLayout rlBecomeMember,
      androidx.appcompat.widget.AppCompatTextView tvBecomeMember,
      androidx.appcompat.widget.AppCompatTextView tvTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbTerms = cbTerms;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
    this.llTourDetails = llTourDetails;
    this.pvVideo = pvVideo;
    this.rlBecomeMember = rlBecomeMember;
    this.tvBecomeMember = tvBecomeMember;
    this.tvTerms = tvTerms;
  }

  public final androidx.appcompat.widget.AppCompatCheckBox cbTerms;

  public final androidx.appcompat.widget.AppCompatImageView ivBanner;

  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  public final android.widget.LinearLayout llTourDetails;

  /**
   * A PlayerView shows nothing until a player is set on it.
   */
  public final com.google.android.exoplayer2.ui.PlayerView pvVideo;

  public final android.widget.RelativeLayout rlBecomeMember;

  public final androidx.appcompat.widget.AppCompatTextView tvBecomeMember;

  public final androidx.appcompat.widget.AppCompatTextView tvTerms;

  public static LoyaltyTourDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyTourDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyTourDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_tour_dialog, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyTourDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyTourDialogBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // No parent is given, so the root's layout_ attributes are not applied and the view is not
    // attached.
    return (LoyaltyTourDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_tour_dialog, null, false, bindingComponent);
  }

  public static LoyaltyTourDialogBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyTourDialogBinding bind(View view, Object bindingComponent) {
    return (LoyaltyTourDialogBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_tour_dialog);
  }
}
