/*
 * Binds a SearchItemFragment's views to its fields and sends clicks on the back icon, the
 * clear-search icon, the explore text and the cart container to the fragment's single
 * onViewClicked method. The constructor needs the inflated view tree. It keeps those four
 * clickable views in its own fields so unbind can remove their listeners after clearing the
 * fragment's fields. unbind may be called only once per binding; the nulled target field marks a
 * binding as already cleared.
 */
package com.sydevan.me.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelrolia.sdk.R;

public class SearchItemFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null in unbind, and that null is what makes a second
   * unbind throw.
   */
  public SearchItemFragment target;

  /**
   * Stored separately from target.ivBack because unbind nulls the fragment field before detaching
   * this view's listener.
   */
  public View ivBackView;

  public View ivClearSearchView;

  public View tvExploreView;

  public View cartView;

  /**
   * target is final so the anonymous listeners can capture it. They call the fragment directly and
   * stay active until unbind clears them.
   */
  public SearchItemFragment_ViewBinding(final SearchItemFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView each throw IllegalStateException naming the quoted field if
    // the id is absent or the view has another type. Every listed view must therefore exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks arriving before the main thread re-enables it, so a
    // quick double tap calls onViewClicked once. The handler must branch on the View it receives,
    // since all four clickable views share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the ids are resolved through the fully qualified app R class. iv_back and
    // container go through the imported R class instead.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_clear_search, "field 'ivClearSearch' and method 'onViewClicked'");
    target.ivClearSearch = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    ivClearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvMenuItem = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rv_menu_item, "field 'rvMenuItem'", RecyclerView.class);
    target.ivItemNotFound = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_item_not_found, "field 'ivItemNotFound'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_error_text, "field 'tvErrorText'", AppCompatTextView.class);
    target.clErrorContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_explore, "field 'tvExplore' and method 'onViewClicked'");
    target.tvExplore = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
    tvExploreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvErrorDescription = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_error_description, "field 'tvErrorDescription'", AppCompatTextView.class);
    // The field name differs from the id name cart. The quoted description uses the field name, so
    // a lookup error reports cvCart.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.cart, "field 'cvCart' and method 'onViewClicked'");
    target.cvCart = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.cart, "field 'cvCart'", ConstraintLayout.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one call and are not stored in this
    // binding.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_price, "field 'tvTotalPrice'", AppCompatTextView.class);
    target.rlData = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rl_toolbar, "field 'rlData'", RelativeLayout.class);
    target.tvAddToCrt = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_add_to_cart, "field 'tvAddToCrt'", AppCompatTextView.class);
    target.tvItemsLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_items_label, "field 'tvItemsLabel'", AppCompatTextView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.shimmerFrameLayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchItemFragment target = this.target;
    // Taking target into a local and nulling this.target first turns any repeated unbind into an
    // exception rather than a second clearing pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivClearSearch = null;
    target.rvMenuItem = null;
    target.ivItemNotFound = null;
    target.etSearch = null;
    target.tvErrorText = null;
    target.clErrorContainer = null;
    target.tvExplore = null;
    target.tvErrorDescription = null;
    target.cvCart = null;
    target.container = null;
    target.ivProductImage = null;
    target.tvItems = null;
    target.tvSaved = null;
    target.tvTotalPrice = null;
    target.rlData = null;
    target.tvAddToCrt = null;
    target.tvItemsLabel = null;
    target.shimmerFrameLayout = null;

    // Detaching the listeners drops the anonymous classes' reference to the fragment. This needs
    // the four View fields that the constructor set, so it assumes construction finished.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivClearSearchView.setOnClickListener(null);
    ivClearSearchView = null;
    tvExploreView.setOnClickListener(null);
    tvExploreView = null;
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
