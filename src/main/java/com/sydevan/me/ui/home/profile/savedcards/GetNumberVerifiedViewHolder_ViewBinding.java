/*
 * Fills the three text-view fields of a GetNumberVerifiedViewHolder from a row view by id and
 * type, and clears them on unbind. A missing view or one of another class makes the lookup fail
 * when the row is bound.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class GetNumberVerifiedViewHolder_ViewBinding implements Unbinder {
    public GetNumberVerifiedViewHolder target;

    @UiThread
    public GetNumberVerifiedViewHolder_ViewBinding(GetNumberVerifiedViewHolder target, View source) {
        this.target = target;

        target.tvAddNewLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_new_label, "field 'tvAddNewLabel'", AppCompatTextView.class);
        target.tvOrderLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_label, "field 'tvOrderLabel'", AppCompatTextView.class);
        target.tvExplore = Utils.findRequiredViewAsType(source, R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        GetNumberVerifiedViewHolder target = this.target;
        // Clearing target before the fields makes any later unbind fail here rather than run
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddNewLabel = null;
        target.tvOrderLabel = null;
        target.tvExplore = null;
    }
}
