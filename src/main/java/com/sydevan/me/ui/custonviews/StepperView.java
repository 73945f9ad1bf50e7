/*
 * Quantity stepper with add and remove buttons, whose current count lives in a BehaviorSubject of
 * Event<Integer>. initView inflates the layout, finds the views, subscribes so every emitted value
 * is written into the quantity text, and wires the buttons. Add stays below maxValue and remove
 * stays above zero. When emptyDialogEnabled is set, removing the last item shows a confirmation
 * sheet, and the decrement happens only in onPositiveBtnClick.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlevex.api.model.base.Event;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import io.reactivex.subjects.BehaviorSubject;

public class StepperView extends ConstraintLayout implements CartDialogs.ConfirmListener {

    public DisposableSet disposables = new DisposableSet();
    public AppCompatImageView addButton;
    public AppCompatImageView removeButton;
    public TextView quantityText;
    public AppCompatTextView titleText;
    public int minValue;
    /**
     * Upper bound checked by the add button.
     */
    public int maxValue = 1000;
    public ConstraintLayout container;
    public boolean emptyDialogEnabled = false;
    public Event<Integer> quantityEvent;
    public String productImageUrl;
    /**
     * Starts with quantityEvent holding 0, so a new subscriber always gets a current value.
     */
    public BehaviorSubject<Event<Integer>> quantitySubject;

    public StepperView(Context context) {
        super(context);
        quantityEvent = new Event<>(0);
        quantitySubject = BehaviorSubject.createDefault(quantityEvent);

    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public StepperView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        quantityEvent = new Event<>(0);
        quantitySubject = BehaviorSubject.createDefault(quantityEvent);
        initView(context, attributeSet, 0);
    }

    public StepperView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        quantityEvent = new Event<>(0);
        quantitySubject = BehaviorSubject.createDefault(quantityEvent);

        initView(context, attributeSet, defStyleAttr);
    }

    /**
     * Keeps the subscription in disposables; errors are logged under the AddToCartView tag rather
     * than thrown.
     */
    private void subscribeQuantity() {
        disposables.add(
                quantitySubject.doOnNext(StepperView::ignoreEvent)
                        .doOnError(StepperView::ignoreError)
                        .subscribe(this::showQuantity,
                                StepperView::logError)
        );
    }

    private static void ignoreEvent(Event event) throws Exception {

    }

    private static void ignoreError(Throwable error) throws Exception {

    }

    private void showQuantity(Event e) throws Exception {
        quantityText.setText(((Integer) e.peekContent()).toString());
    }

    private static void logError(Throwable throwable) throws Exception {
        AppLogger.error("AddToCartView", "initLocalListeners: ", throwable);
    }

    private static void onTitleClicked(View v) {
    }

    /**
     * Example: at 999 with maxValue 1000, a tap emits 1000; further taps do nothing.
     */
    private void onAddClicked(View v) {
        int quantity = quantitySubject.getValue().peekContent();

        if (quantity < maxValue)
            quantitySubject.onNext(new Event<>(++quantity));
    }

    /**
     * At 0 nothing happens. At 1 with the dialog enabled, the sheet is shown and the count stays 1
     * until confirmed; otherwise a new Event with the count minus one is emitted.
     */
    private void onRemoveClicked(Context c, View v) {
        int quantity = quantitySubject.getValue().peekContent();

        if (quantity > 0) {
            if (quantity == 1 && emptyDialogEnabled) {
                CartDialogs.showRemoveItemSheet(c, productImageUrl, this);
            } else {
                quantitySubject.onNext(new Event<>(--quantity));
            }
        }
    }

    public void setEmptyDialogEnabled(boolean emptyDialogEnabled) {
        this.emptyDialogEnabled = emptyDialogEnabled;
    }

    public void initView(Context context, AttributeSet attrs, int style) {
        LayoutInflater.from(context).inflate(R.layout.layout_quantity_view, this);
        titleText = findViewById(R.id.tv_title);
        quantityText = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        container = findViewById(com.pelrolia.sdk.R.id.container);
        subscribeQuantity();
        titleText.setOnClickListener(StepperView::onTitleClicked);
        addButton.setOnClickListener(this::onAddClicked);
        removeButton.setOnClickListener((View v) -> {
            onRemoveClicked(context, v);
        });
        quantityEvent.getData();
    }

    /**
     * Reads the number back from the displayed text, so it reflects the last value shown by
     * showQuantity; non-numeric text throws NumberFormatException.
     */
    public int getQuantity() {
        return Integer.parseInt(quantityText.getText().toString().trim());
    }

    public BehaviorSubject<Event<Integer>> getQuantityObservable() {
        return this.quantitySubject;
    }

    @Override
    public void onNegativeBtnClick() {

    }

    /**
     * Confirmation from the remove sheet; it performs the decrement that onRemoveClicked held
     * back, taking 1 to 0.
     */
    @Override
    public void onPositiveBtnClick() {
        int quantity = quantitySubject.getValue().peekContent();
        quantitySubject.onNext(new Event<>(--quantity));
    }

    public void setProductImage(String imagePath) {
        this.productImageUrl = imagePath;
    }

    /**
     * Writes into the original quantityEvent and re-emits that same object rather than a new
     * Event.
     */
    public void setQuantity(int quantity) {
        quantityEvent.setData(quantity);
        quantitySubject.onNext(quantityEvent);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }
}
