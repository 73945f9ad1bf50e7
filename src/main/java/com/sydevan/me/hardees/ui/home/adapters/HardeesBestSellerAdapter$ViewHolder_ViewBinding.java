/*
 * Binds the nine views of one best-seller row to the holder's fields, and clears them again. The
 * constructor looks up each view by id in the inflated row and stores it on the holder. unbind
 * then nulls the same fields and drops the holder reference, so it works once per binding.
 */
package com.sydevan.me.hardees.ui.home.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrolia.sdk.R;

public class HardeesBestSellerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind and is null afterwards, which is how a repeated unbind is
     * detected.
     */
    public HardeesBestSellerAdapter.ViewHolder target;

    public HardeesBestSellerAdapter$ViewHolder_ViewBinding(HardeesBestSellerAdapter.ViewHolder target, View source) {
        this.target = target;

        // iv_image, tv_des and container come from the pelrolia SDK R class and the rest from the
        // app's, matching the @BindView ids. A missing or wrongly typed view throws when the
        // holder is created, and the quoted text names the field in that message.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order, "field 'tvOrder'", AppCompatTextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_orignal_price, "field 'tvOriginalPrice'", AppCompatTextView.class);
        // categoryBar is fetched as a plain View with no type check, matching the holder field's
        // declared type.
        target.categoryBar = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.category_bar, "field 'categoryBar'");
        target.categoryImageOne = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cat_image_one, "field 'categoryImageOne'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        HardeesBestSellerAdapter.ViewHolder target = this.target;
        // A second call fails loudly instead of quietly doing nothing, because the holder
        // reference is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the holder release its references to the row's views once the
        // row is recycled or torn down.
        target.ivImage = null;
        target.tvTitle = null;
        target.tvDes = null;
        target.tvPrice = null;
        target.tvOrder = null;
        target.container = null;
        target.tvOriginalPrice = null;
        target.categoryBar = null;
        target.categoryImageOne = null;
    }
}
