/*
 * Puts the brand's view holders into the inherited cart list by overriding only view-holder
 * creation. Binding, item types and diffing stay with CartAdapter and the callback passed to it.
 */
package app.core.shared.common.support.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesApplyCouponCartViewHolder;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCartInstructionViewHolder;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCommonCartViewHolder;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCompleteMealCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.CartAdapter;

import t.tc.mtm.slky.cegcp.dialogs.CartDiffCallback;

/**
 * The Hardees cart list: the same rows as CartAdapter, with the brand's holders for the product
 * (0), apply-coupon (3), complete-meal (4) and instructions (7) rows. Every other row type is
 * built by CartAdapter. The layouts are the ones CartAdapter inflates for those types.
 */
public class HardeesCartAdapter extends CartAdapter {

    /**
     * The diff callback and cart listener go straight to CartAdapter, and this subclass adds no
     * state of its own.
     */
    public HardeesCartAdapter(@NonNull CartDiffCallback itemCallback, CartListener cartListener) {
        super(itemCallback, cartListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated against the parent with attachToRoot false, so they get RecyclerView
        // layout params but are not attached; RecyclerView adds them itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_cart, parent, false);
                return new HardeesCommonCartViewHolder(view, this);
            case 3:
                view = inflater.inflate(R.layout.item_apply_coupon, parent, false);
                // exploreEnabled is read from CartAdapter when the holder is built.
                return new HardeesApplyCouponCartViewHolder(view, this, exploreEnabled);
            case 4:
                view = inflater.inflate(R.layout.item_complete_meal, parent, false);
                // This adapter is passed for two of the holder's parameters.
                return new HardeesCompleteMealCartViewHolder(view, this, this);
            case 7:
                view = inflater.inflate(R.layout.item_instructions, parent, false);
                return new HardeesCartInstructionViewHolder(view, this);
            default:
                // Types other than 0, 3, 4 and 7, such as 1 or 2, get CartAdapter's own holders.
                return super.onCreateViewHolder(parent, viewType);
        }
    }
}
