/*
 * Binds EditCartFragment's five view fields from its inflated layout and attaches debouncing click
 * listeners to the done and back views, both calling the fragment's onViewClicked. It keeps those
 * two views so unbind can detach their listeners. unbind nulls the fields and throws if the
 * binding was already released.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class EditCartFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind detects this and throws.
     */
    public EditCartFragment target;
    public View tvEditView;
    public View ivBackView;

    public EditCartFragment_ViewBinding(EditCartFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all five ids.
        target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
        tvEditView = view;
        // Debounced, so a double tap triggers one dismiss.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back id comes from the pelrolia SDK's R, the others from the app's R.
        // fragment_edit_cart must use those ids.
        view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack'", AppCompatImageButton.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", AppCompatTextView.class);
        target.tvNoOfCartItems = Utils.findRequiredViewAsType(source, R.id.tv_no_of_cart_items, "field 'tvNoOfCartItems'", AppCompatTextView.class);
    }

    public void unbind() {
        EditCartFragment editCartFragment = this.target;
        if (editCartFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            editCartFragment.rvCart = null;
            editCartFragment.tvEdit = null;
            editCartFragment.ivBack = null;
            editCartFragment.tvCart = null;
            editCartFragment.tvNoOfCartItems = null;
            // Removing the listeners stops clicks from reaching the fragment and drops the
            // reference the anonymous listeners hold to it.
            this.tvEditView.setOnClickListener(null);
            this.tvEditView = null;
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
        }
    }
}
