/*
 * Success and error handler passed along with a minus request by
 * HardeesCartStepperView.decreaseQuantity. On success it pushes initialQuantity - 1 into the
 * stepper's quantitySubject, so a tap at 3 shows 2 only once the change succeeds. On error the
 * count stays as it was.
 */
package com.sydevan.me.hardees.ui.custonviews;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.torlevex.api.model.base.Event;

import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;

public class DecreaseCallback implements AddToCartView.AddToCartCallback {
    public final HardeesCartStepperView stepperView;
    public final int initialQuantity;

    public DecreaseCallback(HardeesCartStepperView stepperView, int initialQuantity) {
        this.stepperView = stepperView;
        this.initialQuantity = initialQuantity;
    }

    @Override
    public void onSuccess() {
        stepperView.quantitySubject.onNext(new Event<>(initialQuantity - 1));
    }

    @Override
    public void onError(int statusCode, String status, String value) {
        // Each occurrence of value in status becomes the decimal code, e.g. "Limit X" with value
        // "X" and code 5 gives "Limit 5".
        String msg = status.replace(value, String.format("%d", statusCode));
        CartDialogs.showOopsDialog(stepperView.getContext(), msg);
    }
}
