/*
 * Looks up the title, CTA label and product list views by id in the holder's item view and stores
 * them in the holder. unbind nulls those fields and its own target, so a second call throws
 * IllegalStateException.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class BestSellerViewHolder_ViewBinding implements Unbinder {
    public BestSellerViewHolder target;

    /**
     * A missing id or a wrong view type throws IllegalStateException naming the field.
     */
    public BestSellerViewHolder_ViewBinding(BestSellerViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BestSellerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvEnd = null;
        target.rv = null;
    }
}
