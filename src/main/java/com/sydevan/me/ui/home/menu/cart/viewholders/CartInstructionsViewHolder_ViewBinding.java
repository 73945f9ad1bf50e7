/*
 * Fills the view fields of CartInstructionsViewHolder from an inflated item view and clears them
 * again on unbind. ButterKnife.bind finds this class by name and calls its (target, source)
 * constructor, which looks up each field by id. This class shares the holder's package, so it can
 * assign the package-private fields. unbind works once: it forgets the target first, then sets
 * every field to null.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;
import com.qtr.hardeesburger.fastfood.R;

public class CartInstructionsViewHolder_ViewBinding implements Unbinder {


    public CartInstructionsViewHolder target;

    public CartInstructionsViewHolder_ViewBinding(CartInstructionsViewHolder target, View source) {
        this.target = target;
 
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type, so a layout change fails at bind time.
        target.tvAddInstructions = Utils.findRequiredViewAsType(source, R.id.tv_add_instructions, "field 'tvAddInstructions'", AppCompatTextView.class);
        target.ivAddInstruction = Utils.findRequiredViewAsType(source, R.id.iv_add_instruction, "field 'ivAddInstruction'", AppCompatImageView.class);
        target.chipContainer = Utils.findRequiredViewAsType(source, R.id.chip_container, "field 'chipContainer'", ChipGroup.class);
        target.vDotted = Utils.findRequiredView(source, R.id.v_dotted, "field 'vDotted'");
        target.tvFollowInstructions = Utils.findRequiredViewAsType(source, R.id.tv_follow_instructions, "field 'tvFollowInstructions'", AppCompatTextView.class);
        target.prefetchedChipContainer = Utils.findRequiredViewAsType(source, R.id.prefetched_chip_container, "field 'prefetchedChipContainer'", ChipGroup.class);
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.tvInstructionsDone = Utils.findRequiredViewAsType(source, R.id.tv_instructions_done, "field 'tvInstructionsDone'", AppCompatTextView.class);
        target.cbSaveInstructions = Utils.findRequiredViewAsType(source, R.id.cb_save_instructions, "field 'cbSaveInstructions'", AppCompatCheckBox.class);
        target.etInstruction = Utils.findRequiredViewAsType(source, R.id.et_instruction, "field 'etInstruction'", AppCompatEditText.class);
        target.clInstructionConatiner = Utils.findRequiredViewAsType(source, R.id.cl_instruction_container, "field 'clInstructionConatiner'", ConstraintLayout.class);
        target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", AppCompatTextView.class);
        // The holder re-adds this view into the chip group each time the chips are rebuilt.
        target.itInstruction = Utils.findRequiredViewAsType(source, R.id.lt_instruction, "field 'itInstruction'", LinearLayout.class);  
        target.tvWeWillFollowInstruction = Utils.findRequiredViewAsType(source, R.id.tv_we_will_follow_instruction, "field 'tvWeWillFollowInstruction'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        CartInstructionsViewHolder target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddInstructions = null;
        target.ivAddInstruction = null;
        target.chipContainer = null;
        target.vDotted = null;
        target.tvFollowInstructions = null;
        target.prefetchedChipContainer = null;
        target.vDivider = null;
        target.tvInstructionsDone = null;
        target.cbSaveInstructions = null;
        target.etInstruction = null;
        target.clInstructionConatiner = null;
        target.tvCounter = null;
        target.itInstruction = null;
        target.tvWeWillFollowInstruction = null;


    }
}
