/*
 * Quantity stepper for a cart line that keeps an Integer count in quantitySubject. Plus and minus
 * taps read the last emitted count and emit the next one, bounded above by maxValue and below by
 * 0. Each emission updates the remove button and then the displayed number. When
 * emptyDialogEnabled is set, a minus tap at 1 opens a removal sheet, and this view, as the sheet's
 * ConfirmListener, emits the decrement only if the user confirms.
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

import com.sydevan.me.App;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.torlevex.api.model.base.Event;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import io.reactivex.subjects.BehaviorSubject;

public class CartStepperView extends ConstraintLayout implements CartDialogs.ConfirmListener{


    public DisposableSet disposables = new DisposableSet();

    public AppCompatTextView titleView;
    public AppCompatImageView removeButton;
    public AppCompatImageView addButton;
    public TextView quantityText;

    /**
     * Shared event that setQuantity changes in place and re-emits.
     */
    public Event<Integer> quantityEvent = new Event<>(0);

    public int maxValue = 1000;

    public int minValue;

    public boolean emptyDialogEnabled = false;

    public String productImage;

    /**
     * Replays its latest value, so subscribing in initView displays the default 0 at once.
     */
    public BehaviorSubject<Event<Integer>> quantitySubject = BehaviorSubject.createDefault(quantityEvent);

    public MenuAdapter.QuantityCallback ltoMinMaxHandler;

    public ConstraintLayout container;

    public CartStepperView(Context context) {
        super(context);
    }

    public CartStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CartStepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * ignoreError does nothing; the error still reaches onQuantityError, which logs it, and the
     * subscription then ends.
     */
    public void bindQuantityObservable(){
        disposables.add(quantitySubject
                .doOnNext(this::updateRemoveButton)
                .doOnError(CartStepperView::ignoreError)
                .subscribe(this::updateQuantityText, CartStepperView::onQuantityError));
    }

    /**
     * Inflates the quantity layout directly, subscribes and wires the buttons; the title's tap
     * handler does nothing.
     */
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_quantity_view, this);
        titleView = findViewById(R.id.tv_title);
        quantityText = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        container = findViewById(com.pelrolia.sdk.R.id.container);

        bindQuantityObservable();
        titleView.setOnClickListener(CartStepperView::onTitleClicked);
        addButton.setOnClickListener(this::onAddClicked);
        removeButton.setOnClickListener(v -> onRemoveClicked(context, v));
        quantityEvent.getData();
    }

    public void setQuantity(int quantity){
        quantityEvent.setData(quantity);
        quantitySubject.onNext(quantityEvent);
    }

    public void setEmptyDialogEnabled(boolean emptyDialogEnabled) {
        this.emptyDialogEnabled = emptyDialogEnabled;
    }

    public void setLtoMinMaxHandlerListener(MenuAdapter.QuantityCallback listener) {
        this.ltoMinMaxHandler = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    /**
     * At 1 or less, where a minus tap removes or empties the line, shows the delete icon with 7 dp
     * padding; above 1, shows the minus icon with 9 dp padding.
     */
    private void updateRemoveButton(Event<Integer> quantityEvent) throws Exception {
        if (quantityEvent.peekContent() <= 1) {
            removeButton.setPadding(AndroidUtils.dpToPx(7, App.getContext()),
                    AndroidUtils.dpToPx(7, App.getContext()),
                    AndroidUtils.dpToPx(7, App.getContext()),
                    AndroidUtils.dpToPx(7, App.getContext()));
            removeButton.setImageDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_delete));
        }
        else {
            removeButton.setPadding(AndroidUtils.dpToPx(9, App.getContext()),
                    AndroidUtils.dpToPx(9, App.getContext()),
                    AndroidUtils.dpToPx(9, App.getContext()),
                    AndroidUtils.dpToPx(9, App.getContext()));
            removeButton.setImageDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_negative));
        }
    }

    public static void ignoreError(Throwable t) throws Exception{}

    /**
     * Negative counts are not written, so the text keeps the last non-negative value.
     */
    public final void updateQuantityText(Event<Integer> quantityEvent) throws Exception {
        int quantity = quantityEvent.peekContent();
        if (quantity >= 0) {
            quantityText.setText(String.valueOf(quantity));
        }
    }

    public static void onQuantityError(Throwable throwable) throws Exception {
        AppLogger.logError("AddToCartView", "initLocalListeners: ", throwable);
    }

    private static void onTitleClicked(View v){
    }

    private void onAddClicked(View v){
        int quantity = quantitySubject.getValue().peekContent();

        // Emits nothing at maxValue or above; with the default of 1000, a tap at 1000 is ignored.
        if (quantity < maxValue){
            quantitySubject.onNext(new Event<>(++quantity));
        }
    }

    /**
     * Does nothing at 0 or below. At 1 with emptyDialogEnabled, it shows the removal sheet and
     * waits for onPositiveBtnClick; otherwise it emits one less at once, so a tap at 3 emits 2.
     */
    public final void onRemoveClicked(Context context, View v){
        int quantity = quantitySubject.getValue().peekContent();

        if (quantity > 0){
            if (quantity == 1 && emptyDialogEnabled){
                CartDialogs.showRemoveItemSheet(context, productImage, this);
            }else {
                quantitySubject.onNext(new Event<>(--quantity));
            }
        }
    }

    /**
     * Trims and parses the displayed text, so the result is the last non-negative count shown.
     */
    public int getQuantity(){
        return Integer.parseInt(quantityText.getText().toString().trim());
    }

    public BehaviorSubject<Event<Integer>> getQuantityObservable(){
        return quantitySubject;
    }

    /**
     * Confirmation from the removal sheet: emits the current count minus 1, which is 0 when the
     * sheet was opened at 1.
     */
    @Override
    public void onPositiveBtnClick() {
        quantitySubject.onNext(new Event<>(quantitySubject.getValue().peekContent()-1));
    }

    @Override
    public void onNegativeBtnClick() {

    }
}
