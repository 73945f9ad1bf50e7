/*
 * Wires the rewards history details layout to its binding. A static table describes 26 binding
 * slots, mapBindings walks the inflated tree into an array of that size, and the constructor casts
 * each slot into a field. The layout has no expressions of its own, so rebinding only cascades to
 * the seven included child bindings. Four of these are observed as local fields, and a full change
 * reported by one of them sets a bit in mDirtyFlags. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings all visit the children in the same fixed order.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelrolia.sdk.BR;
import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.ViewDataBinding;

public class LoyaltyRewardsHistoryDetailsFragmentBindingImpl extends LoyaltyRewardsHistoryDetailsFragmentBinding {

    /**
     * The 26 here covers slots 0 to 25 and must equal the count passed to mapBindings in the
     * public constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // setIncludes takes the slot of the parent view, then the included layout names, the slots
        // their bindings fill, and their layout ids; for example, slot 1 (llContainer) hosts the
        // header binding, which fills slot 6.
        sIncludes.setIncludes(1, 
            new String[] {"loyalty_rewards_points_header"},
            new int[] {6},
            new int[] {R.layout.loyalty_rewards_points_header});
        sIncludes.setIncludes(2, 
            new String[] {"loyalty_home_offer_empty_view"},
            new int[] {7},
            new int[] {R.layout.loyalty_home_offer_empty_view});
        sIncludes.setIncludes(3, 
            new String[] {"loyalty_rewards_refresh_view"},
            new int[] {8},
            new int[] {R.layout.loyalty_rewards_refresh_view});
        sIncludes.setIncludes(4, 
            new String[] {"loyalty_no_network_error"},
            new int[] {9},
            new int[] {R.layout.loyalty_no_network_error});
        // Slot 5 hosts three copies of the same shimmer layout, filling slots 10, 11 and 12, and
        // each copy gets its own binding object.
        sIncludes.setIncludes(5, 
            new String[] {"loyalty_history_shimmer", "loyalty_history_shimmer", "loyalty_history_shimmer"},
            new int[] {10, 11, 12},
            new int[] {R.layout.loyalty_history_shimmer, R.layout.loyalty_history_shimmer, R.layout.loyalty_history_shimmer});
        // Views found by resource id rather than by binding tag fill slots 13 to 25, after the
        // tagged views in slots 0 to 5 and the includes in slots 6 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 13);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.iv_pelrolia_back, 16);
        sViewsWithIds.put(R.id.iv_kfc_logo, 17);
        sViewsWithIds.put(R.id.iv_call_support, 18);
        sViewsWithIds.put(R.id.ns_scrollview, 19);
        sViewsWithIds.put(R.id.tb_offers, 20);
        sViewsWithIds.put(R.id.view_one, 21);
        sViewsWithIds.put(R.id.tv_expiry_msg, 22);
        sViewsWithIds.put(R.id.view_two, 23);
        sViewsWithIds.put(R.id.rv_rewards_history, 24);
        sViewsWithIds.put(R.id.shimmer, 25);
    }
    /**
     * The root and the slot 5 container have no public field in the parent class, so they are held
     * privately here.
     */
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView5;
    /**
     * Three distinct bindings for the three shimmer copies; holding them lets invalidation,
     * lifecycle and rebind calls reach each copy.
     */
    @NonNull
    private final LoyaltyHistoryShimmerBinding mboundView51;
    @NonNull
    private final LoyaltyHistoryShimmerBinding mboundView52;
    @NonNull
    private final LoyaltyHistoryShimmerBinding mboundView53;

    public LoyaltyRewardsHistoryDetailsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 26-element array by slot, using the two static
        // tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private LoyaltyRewardsHistoryDetailsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count; the four observed children are told apart in
        // onFieldChange by ids 0 to 3. Casts follow the parent constructor's parameter order, not
        // slot order: for example, llApiError comes from slot 3 and llContainer from slot 1.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (com.pelrolia.sdk.databinding.LoyaltyRewardsPointsHeaderBinding) bindings[6]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[14]
            , (com.pelrolia.sdk.databinding.LoyaltyRewardsRefreshViewBinding) bindings[8]
            , (com.pelrolia.sdk.databinding.LoyaltyNoNetworkErrorBinding) bindings[9]
            , (com.pelrolia.sdk.databinding.LoyaltyHomeOfferEmptyViewBinding) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[25]
            , (com.google.android.material.tabs.TabLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[23]
            );
        // Clears the binding tags that mapBindings used to locate the tagged views, now that they
        // sit in fields.
        this.llApiError.setTag(null);
        this.llApiNetworkError.setTag(null);
        this.llContainer.setTag(null);
        this.llError.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.pelrolia.sdk.databinding.LoyaltyHistoryShimmerBinding) bindings[10];
        // Registering each child as contained routes a rebind that the child requests through this
        // binding.
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (com.pelrolia.sdk.databinding.LoyaltyHistoryShimmerBinding) bindings[11];
        setContainedBinding(this.mboundView52);
        this.mboundView53 = (com.pelrolia.sdk.databinding.LoyaltyHistoryShimmerBinding) bindings[12];
        setContainedBinding(this.mboundView53);
        setContainedBinding(this.clLoyaltyRewardsMemberView);
        setContainedBinding(this.includeApiError);
        setContainedBinding(this.includeApiNetworkError);
        setContainedBinding(this.includeError);
        setRootTag(root);
        // Runs last because it calls into every child field, all of which are set by now; it
        // narrows the all-ones initial flags to 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 4 is set: this layout has nothing of its own to bind, but any nonzero
                // value makes hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x10L;
        }
        // Each child keeps its own dirty state, so each must be invalidated separately.
        clLoyaltyRewardsMemberView.invalidateAll();
        includeError.invalidateAll();
        includeApiError.invalidateAll();
        includeApiNetworkError.invalidateAll();
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        mboundView53.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true at the first sign of work, checking this binding's flags first and then
            // the children in fixed order; the children are checked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (clLoyaltyRewardsMemberView.hasPendingBindings()) {
            return true;
        }
        if (includeError.hasPendingBindings()) {
            return true;
        }
        if (includeApiError.hasPendingBindings()) {
            return true;
        }
        if (includeApiNetworkError.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView52.hasPendingBindings()) {
            return true;
        }
        if (mboundView53.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The base class is updated first, then the same owner is forwarded to every child so that
        // included layouts observe the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        clLoyaltyRewardsMemberView.setLifecycleOwner(lifecycleOwner);
        includeError.setLifecycleOwner(lifecycleOwner);
        includeApiError.setLifecycleOwner(lifecycleOwner);
        includeApiNetworkError.setLifecycleOwner(lifecycleOwner);
        mboundView51.setLifecycleOwner(lifecycleOwner);
        mboundView52.setLifecycleOwner(lifecycleOwner);
        mboundView53.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 3 dispatch to includeApiError, the header, the no-network view and the empty
        // view; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeApiError((com.pelrolia.sdk.databinding.LoyaltyRewardsRefreshViewBinding) object, fieldId);
            case 1 :
                return onChangeClLoyaltyRewardsMemberView((com.pelrolia.sdk.databinding.LoyaltyRewardsPointsHeaderBinding) object, fieldId);
            case 2 :
                return onChangeIncludeApiNetworkError((com.pelrolia.sdk.databinding.LoyaltyNoNetworkErrorBinding) object, fieldId);
            case 3 :
                return onChangeIncludeError((com.pelrolia.sdk.databinding.LoyaltyHomeOfferEmptyViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClLoyaltyRewardsMemberView(com.pelrolia.sdk.databinding.LoyaltyRewardsPointsHeaderBinding ClLoyaltyRewardsMemberView, int fieldId) {
        // Only a change to every property (BR._all) marks the flag. Example: flags 0x0 become 0x2
        // and true is returned, while a single-property change returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The three handlers below follow the same rule, setting bits 0x8, 0x1 and 0x4 for their
     * children.
     */
    private boolean onChangeIncludeError(com.pelrolia.sdk.databinding.LoyaltyHomeOfferEmptyViewBinding IncludeError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeApiError(com.pelrolia.sdk.databinding.LoyaltyRewardsRefreshViewBinding IncludeApiError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeApiNetworkError(com.pelrolia.sdk.databinding.LoyaltyNoNetworkErrorBinding IncludeApiNetworkError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are cleared under the lock before the children run, so a change reported during
        // the child passes sets a fresh bit and leads to another rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Each child executes its own pending bindings, in the same order used by invalidateAll.
        executeBindingsOn(clLoyaltyRewardsMemberView);
        executeBindingsOn(includeError);
        executeBindingsOn(includeApiError);
        executeBindingsOn(includeApiNetworkError);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView52);
        executeBindingsOn(mboundView53);
    }
    /**
     * Java runs this initializer after the parent constructor returns and before the rest of this
     * constructor, so the all-ones value lasts only until invalidateAll sets 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeApiError
        flag 1 (0x2L): clLoyaltyRewardsMemberView
        flag 2 (0x4L): includeApiNetworkError
        flag 3 (0x8L): includeError
        flag 4 (0x10L): null
    flag mapping end*/
}
