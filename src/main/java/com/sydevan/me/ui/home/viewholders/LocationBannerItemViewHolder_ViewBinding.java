/*
 * Finds the four bound views of LocationBannerItemViewHolder by id in the source view and assigns
 * them to the holder's fields, and nulls them again on unbind. The required lookups fail if the
 * layout lacks an id or holds a view of another type. The holder's code reads these fields
 * directly, so the constructor must run before bindItem.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class LocationBannerItemViewHolder_ViewBinding implements Unbinder {

    public LocationBannerItemViewHolder target;

    public LocationBannerItemViewHolder_ViewBinding(LocationBannerItemViewHolder target, View source) {
        this.target = target;

        // Each description string names the field it fills, so the error points at the matching
        // field.
        target.ivRibbon = Utils.findRequiredViewAsType(source, R.id.iv_ribbon, "field 'ivRibbon'", ImageView.class);
        target.ivContactlessItemImage = Utils.findRequiredViewAsType(source, R.id.iv_contactless_item_image, "field 'ivContactlessItemImage'", AppCompatImageView.class);
        target.tvContactLessText = Utils.findRequiredViewAsType(source, R.id.tv_contact_less_text, "field 'tvContactLessText'", AppCompatTextView.class);
        target.consLocationItem = Utils.findRequiredViewAsType(source, R.id.cons_location_item, "field 'consLocationItem'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        LocationBannerItemViewHolder target = this.target;
        // Unbinding can be done only once; target is set to null first, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRibbon = null;
        target.ivContactlessItemImage = null;
        target.tvContactLessText = null;
        target.consLocationItem = null;
    }
}
