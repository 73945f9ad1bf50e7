/*
 * Fills the three text-view fields of an AddNewCardViewHolder from a row view by id and type, and
 * clears them on unbind. Each lookup fails at once if the view is missing or of another class, so
 * a layout change shows up as soon as the row is created.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class AddNewCardViewHolder_ViewBinding implements Unbinder {
    public AddNewCardViewHolder target;

    @UiThread
    public AddNewCardViewHolder_ViewBinding(AddNewCardViewHolder target, View source) {
        this.target = target;

        target.tvAddNewLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_new_label, "field 'tvAddNewLabel'", AppCompatTextView.class);
        target.tvOrderLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_label, "field 'tvOrderLabel'", AppCompatTextView.class);
        target.tvExplore = Utils.findRequiredViewAsType(source, R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        AddNewCardViewHolder target = this.target;
        // The target is cleared on the first call, so a second unbind throws here instead of
        // touching the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddNewLabel = null;
        target.tvOrderLabel = null;
        target.tvExplore = null;
    }
}
