/*
 * Fills the fragment's back icon, toolbar title, toolbar and card list from its root view by id
 * and type, and clears those fields on unbind. Each lookup fails at once if the view is missing or
 * of another class. unbind may run only once.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class SavedCardsFragment_ViewBinding implements Unbinder {
    public SavedCardsFragment target;

    @UiThread
    public SavedCardsFragment_ViewBinding(SavedCardsFragment target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        // These two ids come from other packages than the first two and must stay matched with the
        // annotations on the fragment fields.
        target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvSaveCards = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rv_save_cards, "field 'rvSaveCards'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SavedCardsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.rvSaveCards = null;
    }
}
