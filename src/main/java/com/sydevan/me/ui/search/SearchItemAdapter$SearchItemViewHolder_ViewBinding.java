/*
 * Looks up the required image_view child of an item view as an AppCompatImageView using
 * ButterKnife's Utils, for a search item view holder.
 */
package com.sydevan.me.ui.search;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class SearchItemAdapter$SearchItemViewHolder_ViewBinding
        implements
        Unbinder {
    public SearchItemAdapter$SearchItemViewHolder_ViewBinding(
            SearchItemAdapter$SearchItemViewHolder target,
            View view) {
        // Throws IllegalStateException naming field imageView if the id is missing or the view is
        // not an AppCompatImageView.
        AppCompatImageView imageView = Utils.findRequiredViewAsType(view,
                R.id.image_view,
                "field 'imageView'",
                AppCompatImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw
                new IllegalStateException(
                "Bindings already cleared."
        );
    }
}
