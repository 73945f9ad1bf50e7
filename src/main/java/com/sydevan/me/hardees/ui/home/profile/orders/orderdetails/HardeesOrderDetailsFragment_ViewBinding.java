/*
 * Binds the order-details screen's extra views onto fields of HardeesOrderDetailsFragment, on top
 * of the views the parent binding fills. The constructor first runs the parent binding and then
 * looks up each view by id in source, checking its type. unbind nulls the same fields and then
 * hands off to the parent. Each instance is meant to be unbound once, after construction.
 */
package com.sydevan.me.hardees.ui.home.profile.orders.orderdetails;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesOrderDetailsFragment_ViewBinding extends OrderDetailsFragment_ViewBinding {
    /**
     * Kept only so unbind can reach the fragment's fields. Nulling it in unbind marks this binding
     * as cleared.
     */
    public HardeesOrderDetailsFragment target;

    public HardeesOrderDetailsFragment_ViewBinding(HardeesOrderDetailsFragment target,
                                                   View source) {
        // The parent binding runs first, so the base fields are set before these subclass fields.
        // Each required lookup fails with an exception whose message uses the quoted field
        // description if the id is absent or the view has another type.
        super(target, source);

        this.target = target;

        target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'", AppCompatTextView.class);
        target.tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
        target.tvStatusBeingPrepared = Utils.findRequiredViewAsType(source, R.id.tv_status_being_prepared, "field 'tvStatusBeingPrepared'", AppCompatTextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", AppCompatImageView.class);
        target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", AppCompatImageView.class);
        target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", AppCompatTextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.clTrackContainer = Utils.findRequiredViewAsType(source, R.id.cl_track_container, "field 'clTrackContainer'", ConstraintLayout.class);

        // The field name differs from the id it reads. This view is R.id.tv_store_number, the same
        // id the list row binds to its own tvConfirmationStoreNumber.
        target.tvConfirmationStoreNumber = Utils.findRequiredViewAsType(source, R.id.tv_store_number, "field 'tvConfirmationStoreNumber'", AppCompatTextView.class);
        target.clDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.cl_delivery_instructions, "field 'clDeliveryInstructions'", ConstraintLayout.class);
        target.ivSubtypeImage = Utils.findRequiredViewAsType(source, R.id.iv_subtype_image, "field 'ivSubtypeImage'", AppCompatImageView.class);
        target.tvSubtypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_subtype_label, "field 'tvSubtypeLabel'", AppCompatTextView.class);
        target.tvDeliveryInstruction = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction, "field 'tvDeliveryInstruction'", AppCompatTextView.class);
        target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        HardeesOrderDetailsFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeliveryAddress = null;
        target.tvTrackOrder = null;
        target.tvStatusBeingPrepared = null;
        target.ivStatus = null;
        target.ivArrowRight = null;
        target.tvTagName = null;
        target.tvOrderId = null;
        target.clTrackContainer = null;

        target.tvConfirmationStoreNumber = null;
        target.clDeliveryInstructions = null;
        target.ivSubtypeImage = null;
        target.tvSubtypeLabel = null;
        target.tvDeliveryInstruction = null;
        target.ivKioskOrder = null;

        // The parent's fields are released only after this class has nulled its own fields.
        super.unbind();
    }
}
