/*
 * Cart stepper that inflates its own layout, wires the plus and minus taps, and sends each change
 * through ltoMinMaxHandler instead of changing the count itself. A tap reads the current count
 * from quantitySubject and asks the handler for count plus or minus one. Only the success path of
 * IncreaseCallback or DecreaseCallback pushes the new count back into quantitySubject. Both taps
 * share the app-wide App.lastSessionTime throttle, so a plus followed by a minus less than a
 * second later drops the minus.
 */
package com.sydevan.me.hardees.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.App;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCommonCartViewHolder;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.torlevex.api.model.QuantityChange;
import com.qtr.hardeesburger.fastfood.R;

/**
 * Quantity stepper widget for cart items
 */
public class HardeesCartStepperView extends CartStepperView {

    public HardeesCartStepperView(Context context) {
        super(context);
    }

    public HardeesCartStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HardeesCartStepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.layout_quantity_view, this);

        titleView = viewRoot.findViewById(R.id.tv_title);
        quantityText = (TextView) viewRoot.findViewById(R.id.tv_quantity);
        addButton = viewRoot.findViewById(R.id.iv_add_quantity);
        removeButton = viewRoot.findViewById(R.id.iv_remove_quantity);
        // The container id comes from com.pelrolia.sdk.R, not from this app's R.
        container = (ConstraintLayout) viewRoot.findViewById(com.pelrolia.sdk.R.id.container);
        bindQuantityObservable();

        titleView.setOnClickListener(HardeesCartStepperView::onTitleClicked);
        addButton.setOnClickListener(this::onAddClicked);
        removeButton.setOnClickListener(this::decreaseQuantity);
        quantityEvent.getData();
    }

    private static void onTitleClicked(View view) {


    }

    private void onAddClicked(View view) {
        // Ignore taps that come within a second of the previous one
        if ((System.currentTimeMillis() - App.lastSessionTime) > 1000)
        {
            App.lastSessionTime= System.currentTimeMillis();
            // This snapshot is what the callback adds one to, so with a count of 2 the count
            // becomes 3 on success, even if quantitySubject changed in between.
            int i = quantitySubject.getValue().peekContent();
            HardeesCommonCartViewHolder.quantityChanged=false;
            // At the limit no request is sent, e.g. with maxValue 5 and a count of 5 the tap does
            // nothing.
            if (i < maxValue) {
                ltoMinMaxHandler.onChange(new QuantityChange(i + 1, true), new IncreaseCallback(this, i));
            }
        }

    }


    private void decreaseQuantity(View view) {

        if ((System.currentTimeMillis() - App.lastSessionTime) > 1000){
            App.lastSessionTime=System.currentTimeMillis();

            int i = quantitySubject.getValue().peekContent();
            // Minus is refused at 0, and also at 1 while emptyDialogEnabled is set, so through
            // this path the count then never drops below 1.
            if (i > 0 && !(i == 1 && emptyDialogEnabled)) {
                ltoMinMaxHandler.onChange(new QuantityChange(i - 1, false), new DecreaseCallback(this, i));

            }
        }
    }




}
