/*
 * Concrete binding for the voucher detail popup that finds its views by index and tracks one dirty
 * flag plus one nested binding for an included layout. The static tables tell mapBindings which
 * slot holds the include and which view id goes to which array index. The constructor then casts
 * those entries into the base class fields. Invalidation, pending-binding checks, the lifecycle
 * owner and executeBindings are all passed on to the included binding mboundView1. setVariable
 * stores nothing, and executeBindings sets no view of its own.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.pelrolia.sdk.R;

import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class LoyaltyVoucherDetailPopupBindingImpl extends LoyaltyVoucherDetailPopupBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 25 is the total number of slots and matches the count given to mapBindings. setIncludes
        // says the view at index 1 contains the included layout, and that its binding object goes
        // into index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(1,
            new String[] {"loyalty_kfc_three_lines"},
            new int[] {2},
            new int[] {R.layout.loyalty_kfc_three_lines});
        // Each id is paired with a fixed array index. Indices 3 to 24 must agree with the casts in
        // the private constructor, or a view ends up in the wrong field or the cast throws
        // ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cross, 3);
        sViewsWithIds.put(R.id.cl_main, 4);
        sViewsWithIds.put(R.id.iv_product, 5);
        sViewsWithIds.put(R.id.tv_product_name, 6);
        sViewsWithIds.put(R.id.ll_voucher_info, 7);
        sViewsWithIds.put(R.id.tv_voucher_label, 8);
        sViewsWithIds.put(R.id.clCouponCodeText, 9);
        sViewsWithIds.put(R.id.tv_coupon_code, 10);
        sViewsWithIds.put(R.id.iv_copy, 11);
        sViewsWithIds.put(R.id.ll_container, 12);
        sViewsWithIds.put(R.id.tv_expiry_timer, 13);
        sViewsWithIds.put(R.id.tv_offer_details_label, 14);
        sViewsWithIds.put(R.id.ns_offer_details, 15);
        sViewsWithIds.put(R.id.ll_offer_details, 16);
        sViewsWithIds.put(R.id.tv_view_more, 17);
        sViewsWithIds.put(R.id.tv_error_desc, 18);
        sViewsWithIds.put(R.id.cl_apply_voucher, 19);
        sViewsWithIds.put(R.id.btn_title, 20);
        sViewsWithIds.put(R.id.iv_element_left, 21);
        sViewsWithIds.put(R.id.iv_element_right, 22);
        sViewsWithIds.put(R.id.iv_band, 23);
        sViewsWithIds.put(R.id.tv_free_icon, 24);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final com.pelrolia.sdk.databinding.LoyaltyKfcThreeLinesBinding mboundView1;

    /**
     * -1L has every bit set, so the binding reports pending work from the start. invalidateAll
     * later sets it to 1, and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public LoyaltyVoucherDetailPopupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root's tree and returns 25 entries filled by the indices in the two
        // static tables. Entry 0 is used below as the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private LoyaltyVoucherDetailPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Tags on the bound views are cleared once mapping is done. setRootTag then attaches this
        // binding to root, so a later bind on that view can find it.
        this.llKfcThreeLines.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Index 2 holds a binding object, not a view, as setIncludes declared. setContainedBinding
        // registers it as contained in this binding.
        this.mboundView1 = (com.pelrolia.sdk.databinding.LoyaltyKfcThreeLinesBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // Marks everything dirty so the first pass runs executeBindings for this binding and the
        // include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings clears under the same lock.
        // requestRebind is called outside it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The included binding is invalidated too, so both report pending work until the next
        // pass.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is also reported when only the included layout needs rebinding, even if
        // this binding's own flag is 0.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is accepted and nothing is stored, so setting a variable changes no
        // view.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is handed to the included binding so both use one lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields passed to the base constructor nothing is observed, and every
        // change notification is reported as unhandled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flag is cleared, because no view here is set from data. The real work is
            // left to the included binding.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings as part of this pass.
        executeBindingsOn(mboundView1);
    }

}
