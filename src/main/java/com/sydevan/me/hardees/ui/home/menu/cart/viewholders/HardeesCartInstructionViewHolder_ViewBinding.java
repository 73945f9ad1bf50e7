/*
 * Binds the three views that HardeesCartInstructionViewHolder adds, on top of the base
 * instructions binding, and releases them on unbind.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesCartInstructionViewHolder_ViewBinding extends CartInstructionsViewHolder_ViewBinding {
    public HardeesCartInstructionViewHolder target;

    public HardeesCartInstructionViewHolder_ViewBinding(HardeesCartInstructionViewHolder target, View source) {
        // The base constructor runs first. Each lookup below throws if the id is missing from the
        // layout or the view is not of the given type.
        super(target, source);

        this.target = target;

        target.llAddInstruction = Utils.findRequiredViewAsType(source, R.id.ll_add_instruction, "field 'llAddInstruction'", LinearLayout.class);
        target.imgDownArrow = Utils.findRequiredViewAsType(source, R.id.img_down_arrow, "field 'imgDownArrow'", AppCompatImageView.class);
        target.imgExpendedArrow = Utils.findRequiredViewAsType(source, R.id.img_expended_arrow, "field 'imgExpendedArrow'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        HardeesCartInstructionViewHolder target = this.target;
        // unbind works only once. A second call throws because target is already null. The
        // subclass fields are cleared before super.unbind clears the inherited ones.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAddInstruction = null;
        target.imgDownArrow = null;
        target.imgExpendedArrow = null;

        super.unbind();
    }
}
