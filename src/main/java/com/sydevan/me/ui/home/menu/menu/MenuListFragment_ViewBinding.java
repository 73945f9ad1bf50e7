/*
 * Assigns views from a MenuListFragment's layout to its fields when constructed, and sets those
 * fields back to null in unbind. There are no click bindings here. Every lookup is required and
 * typed, so a missing id or a view of another class throws IllegalStateException during
 * construction. unbind works once: it clears target first, so a second call throws.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.qtr.hardeesburger.fastfood.R;

public class MenuListFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeat unbind is detected.
     */
    public MenuListFragment target;

    public MenuListFragment_ViewBinding(MenuListFragment target, View source) {
        this.target = target;

        // Field names and ids differ in several places: toggle_bt reads R.id.toggle,
        // clTermsCondition reads R.id.cl_lto_terms and clErrorContainer reads
        // R.id.cl_empty_error_container. Search by id when changing the layout.
        target.clTermsCondition = Utils.findRequiredViewAsType(source, R.id.cl_lto_terms, "field 'clTermsCondition'", ConstraintLayout.class);
        target.toggle_bt = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggle_bt'", SwitchCompat.class);
        target.tvCombo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'tvCombo'", AppCompatTextView.class);
        target.noInternetView = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternetView'", LinearLayout.class);
        target.btnRetryNoInternet = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetryNoInternet'", AppCompatButton.class);
        target.btnChangeCountry = Utils.findRequiredViewAsType(source, R.id.btn_change_country, "field 'btnChangeCountry'", AppCompatButton.class);
        target.tvSandwich = Utils.findRequiredViewAsType(source, R.id.tv_sandwich, "field 'tvSandwich'", AppCompatTextView.class);
        target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
        // container comes from the com.pelrolia.sdk R class, so the layout must use that id rather
        // than one from the app's R.
        target.container = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.container, "field 'container'", ConstraintLayout.class);
        target.clErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
        target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
        target.tvExplore = Utils.findRequiredViewAsType(source, R.id.tv_explore, "field 'tvExplore'", AppCompatButton.class);
        target.tvKnowMore = Utils.findRequiredViewAsType(source, R.id.tv_know_more, "field 'tvKnowMore'", AppCompatTextView.class);
        // The class passed with each lookup must match the view in the layout, or the cast fails
        // at construction.
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerFrameLayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
        MenuListFragment target = this.target;
        // Reaching this means unbind already ran for this binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releases every view reference set in the constructor, so after unbind the fragment holds
        // no views from this layout.
        target.clTermsCondition = null;
        target.toggle_bt = null;
        target.tvCombo = null;
        target.noInternetView = null;
        target.btnRetryNoInternet = null;
        target.btnChangeCountry = null;
        target.tvSandwich = null;
        target.rvItems = null;
        target.container = null;
        target.clErrorContainer = null;
        target.ivItemNotFound = null;
        target.tvExplore = null;
        target.tvKnowMore = null;
        target.shimmerFrameLayout = null;
    }
}
