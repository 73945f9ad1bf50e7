/*
 * Attaches the views of one explore-menu row layout to the fields of an ExploreMenuViewHolder and
 * detaches them again. The constructor resolves each view from the given root by resource id,
 * casts it to the expected type and stores it straight into the holder's fields. unbind later
 * nulls those same fields and drops the holder reference. The constructor must run first, and
 * unbind may run only once, because a second call throws.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.qtr.hardeesburger.fastfood.R;

public class ExploreMenuViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It is set in the constructor and cleared by unbind, so a
     * null here marks a binding that has already been released.
     */
    public ExploreMenuViewHolder target;

    /**
     * All lookups run eagerly here. A layout that lacks any of the twenty-two ids fails at
     * construction instead of leaving a null field to be hit later.
     */
    public ExploreMenuViewHolder_ViewBinding(ExploreMenuViewHolder target, View source) {
        this.target = target;

        // The quoted description is used only in the exception message when the id is absent or
        // the view has the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
        target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", AppCompatImageView.class);
        target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", AppCompatImageView.class);
        target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", AppCompatImageView.class);
        target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", AppCompatImageView.class);
        target.ivFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'ivFive'", AppCompatImageView.class);
        // Each of the five exclusive slots is bound as a triple: a frame container, its image and
        // its shimmer placeholder. The triples are numbered one to five in matching order.
        target.flExclusiveOne = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_one, "field 'flExclusiveOne'", FrameLayout.class);
        target.ivExclusiveOne = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_one, "field 'ivExclusiveOne'", AppCompatImageView.class);
        target.shimmer1 = Utils.findRequiredViewAsType(source, R.id.shimmer1, "field 'shimmer1'", ShimmerFrameLayout.class);
        target.flExclusiveTwo = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_two, "field 'flExclusiveTwo'", FrameLayout.class);
        target.ivExclusiveTwo = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_two, "field 'ivExclusiveTwo'", AppCompatImageView.class);
        target.shimmer2 = Utils.findRequiredViewAsType(source, R.id.shimmer2, "field 'shimmer2'", ShimmerFrameLayout.class);
        target.flExclusiveThree = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_three, "field 'flExclusiveThree'", FrameLayout.class);
        target.ivExclusiveThree = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_three, "field 'ivExclusiveThree'", AppCompatImageView.class);
        target.shimmer3 = Utils.findRequiredViewAsType(source, R.id.shimmer3, "field 'shimmer3'", ShimmerFrameLayout.class);
        target.flExclusiveFour = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_four, "field 'flExclusiveFour'", FrameLayout.class);
        target.ivExclusiveFour = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_four, "field 'ivExclusiveFour'", AppCompatImageView.class);
        target.shimmer4 = Utils.findRequiredViewAsType(source, R.id.shimmer4, "field 'shimmer4'", ShimmerFrameLayout.class);
        target.flExclusiveFive = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_five, "field 'flExclusiveFive'", FrameLayout.class);
        target.ivExclusiveFive = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_five, "field 'ivExclusiveFive'", AppCompatImageView.class);
        target.shimmer5 = Utils.findRequiredViewAsType(source, R.id.shimmer5, "field 'shimmer5'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
        ExploreMenuViewHolder target = this.target;
        // Guards against a second unbind. The reference is copied to a local first so the fields
        // can still be cleared after the shared reference is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call fails the guard above.
        this.target = null;

        // Nulling every bound field means the holder no longer keeps the row's views reachable
        // after it is unbound.
        target.tvTitle = null;
        target.tvEnd = null;
        target.ivOne = null;
        target.ivTwo = null;
        target.ivThree = null;
        target.ivFour = null;
        target.ivFive = null;
        target.flExclusiveOne = null;
        target.ivExclusiveOne = null;
        target.shimmer1 = null;
        target.flExclusiveTwo = null;
        target.ivExclusiveTwo = null;
        target.shimmer2 = null;
        target.flExclusiveThree = null;
        target.ivExclusiveThree = null;
        target.shimmer3 = null;
        target.flExclusiveFour = null;
        target.ivExclusiveFour = null;
        target.shimmer4 = null;
        target.flExclusiveFive = null;
        target.ivExclusiveFive = null;
        target.shimmer5 = null;
    }
}
