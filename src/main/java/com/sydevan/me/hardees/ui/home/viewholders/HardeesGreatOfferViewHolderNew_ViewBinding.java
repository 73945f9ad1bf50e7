/*
 * Implements the ButterKnife Unbinder for HardeesGreatOfferViewHolderNew. Its constructor looks up
 * tv_title in the source view as an AppCompatTextView, and the result is kept only in a local
 * variable.
 */
package com.sydevan.me.hardees.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class HardeesGreatOfferViewHolderNew_ViewBinding implements Unbinder {

  public HardeesGreatOfferViewHolderNew_ViewBinding(HardeesGreatOfferViewHolderNew target, View source)
  {
    AppCompatTextView titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    throw null;
  }

  @Override
  public void unbind()
  {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
