/*
 * Attaches the title text view and the carousel RecyclerView of one exclusive-offer row to the
 * holder's fields, and clears them on unbind. The two ids come from two different R classes,
 * matching the ids used in the holder's field annotations.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class HomeExclusiveOfferAdapter_ViewBinding implements Unbinder {
    public HomeExclusiveOfferAdapter target;

    public HomeExclusiveOfferAdapter_ViewBinding(HomeExclusiveOfferAdapter target, View source) {
        this.target = target;

        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
        // This id is qualified with the other package's R, because the bare R here refers to the
        // class that supplies tv_header.
        target.rv = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeExclusiveOfferAdapter target = this.target;
        // A second unbind throws, since the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
        target.rv = null;
    }
}
