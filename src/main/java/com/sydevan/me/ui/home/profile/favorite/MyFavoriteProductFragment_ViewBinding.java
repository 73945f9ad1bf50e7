/*
 * Binds the favourites fragment's views: each annotated field is looked up by id in the source
 * view, and a missing view fails at bind time because the lookups are the "required" variants. The
 * back icon and the explore button get debouncing click listeners that both call onViewClicked.
 * unbind reverses this by nulling the fields and detaching the listeners; a second call throws.
 */
package com.sydevan.me.ui.home.profile.favorite;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class MyFavoriteProductFragment_ViewBinding implements Unbinder {
  public MyFavoriteProductFragment target;

  /**
   * Kept so unbind can detach the click listener from the back icon.
   */
  public View ivBackView;

  public View tvExploreView;

  public MyFavoriteProductFragment_ViewBinding(final MyFavoriteProductFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // The description string is used only in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvFavProducts = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rv_fav_products, "field 'rvFavProducts'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_explore, "field 'tvExplore' and method 'onViewClicked'");
    target.tvExplore = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_explore, "field 'tvExplore'", AppCompatButton.class);
    tvExploreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clErrorContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_empty_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MyFavoriteProductFragment target = this.target;
    // Clearing target first makes unbind work only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivBack = null;
    target.toolbar = null;
    target.rvFavProducts = null;
    target.tvExplore = null;
    target.clErrorContainer = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvExploreView.setOnClickListener(null);
    tvExploreView = null;
  }
}
