/*
 * Stepper control for an add-on item that switches between a compact add button and an expanded
 * quantity row. Every quantity change goes into quantitySubject, which replays its latest value.
 * One subscription reacts to each emission: it first restyles the remove button, which for an
 * add-on at 0 also collapses the layout, and then updates the number and the button alpha. Taps
 * compute the next value from the subject's current value and emit it, while setInitialQuantity
 * and applyQuantity update and re-emit the shared quantityEvent. Only an isAddOn value of 1
 * enables the collapsed layout and the delete icon.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.base.Event;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.TransitionInterpolator;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

@SuppressWarnings("FieldCanBeLocal")
public class AddOnsStepperView extends ConstraintLayout {

    /**
     * Collects the quantity subscription added by bindQuantityObservable.
     */
    public DisposableSet disposables = new DisposableSet();

    public AppCompatTextView titleView;
    public AppCompatImageView removeButton;
    public AppCompatImageView addButton;
    public TextView quantityText;

    /**
     * Shared event that setInitialQuantity and applyQuantity change in place and re-emit; it
     * starts at quantity 0.
     */
    public Event<QuantityChange> quantityEvent = new Event<>(new QuantityChange(0, true));

    /**
     * Starts out holding quantityEvent, so the first subscriber immediately receives quantity 0;
     * the tap handlers read the last emitted value through getValue().
     */
    public BehaviorSubject<Event<QuantityChange>> quantitySubject = BehaviorSubject.createDefault(quantityEvent);

    /**
     * Kept so that bindQuantityObservable can tell whether a live subscription already exists.
     */
    private Disposable quantityDisposable;

    /**
     * Upper bound for onAddClicked; a quantity equal to it dims the add button.
     */
    public int maxValue = 1000;

    /**
     * Lower bound for onRemoveClicked, which will not step down from this value; it defaults to 0.
     */
    public int minValue;

    /**
     * When true, the remove button opens a confirmation dialog instead of decrementing.
     */
    public boolean showPopupOnRemoval;

    public MenuViewHolder.MenuItemCallback listener;

    public ConstraintSet addToCartLayoutSet, quantityLayoutSet;

    public ConstraintLayout container;

    /**
     * A value of 1 marks the view as an add-on: quantity 0 then collapses it to the compact layout
     * and quantity 1 shows the delete icon; any other value keeps the expanded layout and the
     * minus icon.
     */
    public int isAddOn;

    /**
     * Does not call initView, so with this constructor the views, constraint sets and subscription
     * stay unset.
     */
    public AddOnsStepperView(Context context) {
        super(context);
    }

    public AddOnsStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public AddOnsStepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Copies the constraints of the two layout resources; both sets must exist before
     * applyExpandedLayout or applyCompactLayout runs, so initView builds them before subscribing.
     */
    public final void initConstraintSets() {
        quantityLayoutSet = new ConstraintSet();
        addToCartLayoutSet = new ConstraintSet();

        quantityLayoutSet.clone(getContext(), R.layout.layout_quantity_view);
        addToCartLayoutSet.clone(getContext(), R.layout.layout_add_to_cart_view);
    }

    /**
     * Subscribing replays the default quantity 0, so the text shows 0 right away and getQuantity
     * can parse it.
     */
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setSaveEnabled(true);
        LayoutInflater.from(context).inflate(R.layout.layout_add_on_stepper, this);
        titleView = findViewById(R.id.tv_title);
        titleView.setAllCaps(true);
        quantityText = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        container = findViewById(com.pelrolia.sdk.R.id.container);

        initConstraintSets();
        bindQuantityObservable();
        titleView.setOnClickListener(this::onTitleClicked);
        addButton.setOnClickListener(this::onAddClicked);
        removeButton.setOnClickListener(this::onRemoveClicked);
        quantityEvent.getData();
    }

    public final void applyExpandedLayout(){
        Transition expandTransition = new ChangeBounds();
        expandTransition.setDuration(250);
        expandTransition.setInterpolator(new TransitionInterpolator());
        // The transition must begin before the constraints and size change, so that ChangeBounds
        // animates from the old bounds to the new ones over 250 ms.
        TransitionManager.beginDelayedTransition(this, expandTransition);

        quantityLayoutSet.applyTo(container);

        // When expanded, the container sizes to its content, which replaces the fixed 60 by 25 dp
        // size set by applyCompactLayout.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        container.setLayoutParams(layoutParams);
    }

    public final void applyCompactLayout(){
        Transition expandTransition = new ChangeBounds();
        expandTransition.setDuration(250);
        expandTransition.setInterpolator(new TransitionInterpolator());
        TransitionManager.beginDelayedTransition(this, expandTransition);

        addToCartLayoutSet.applyTo(container);

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Fixes the collapsed button at 60 by 25 dp, converted to pixels for the device density.
        layoutParams.width = AndroidUtils.dpToPx(60, App.getContext());
        layoutParams.height = AndroidUtils.dpToPx(25, App.getContext());

        container.setLayoutParams(layoutParams);
    }

    /**
     * Adds a subscription to disposables only when no live one exists, so every emission runs
     * these handlers once.
     */
    private void bindQuantityObservable(){
        if (quantityDisposable != null && !quantityDisposable.isDisposed()) return;
        // doOnNext runs updateRemoveButton before updateQuantityDisplay for the same emission.
        quantityDisposable = quantitySubject
                .doOnNext(this::updateRemoveButton)
                .subscribe(this::updateQuantityDisplay, AddOnsStepperView::onQuantityError);
        disposables.add(quantityDisposable);
    }

    /**
     * At quantity 0, an add-on collapses to the compact layout and the button is left as it is. At
     * 1 or a negative value, an add-on gets the delete icon with 7 dp padding and any other view
     * gets the minus icon with 9 dp. Above 1, the minus icon with 9 dp padding is always shown.
     */
    public final void updateRemoveButton(Event<QuantityChange> event) throws Exception {
        if (event.peekContent().getQuantity() == 0){
            if(isAddOn==1) {
                applyCompactLayout();
            }
        }else if (event.peekContent().getQuantity() <= 1) {
            if (isAddOn == 1) {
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

        }else {
            removeButton.setPadding(AndroidUtils.dpToPx(9, App.getContext()),
                    AndroidUtils.dpToPx(9, App.getContext()),
                    AndroidUtils.dpToPx(9, App.getContext()),
                    AndroidUtils.dpToPx(9, App.getContext()));

            removeButton.setImageDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_negative));
        }
    }

    /**
     * Checks run in order: a value equal to both maxValue and minValue dims both buttons to 0.3, a
     * value equal to maxValue dims only add, 0 dims only remove, and anything else leaves both
     * fully opaque. With minValue 0 and maxValue 3, quantity 3 dims add and quantity 0 dims
     * remove.
     */
    public final void updateQuantityDisplay(Event<QuantityChange> event) throws Exception {
        quantityText.setText(String.valueOf(event.peekContent().getQuantity()));

        if (event.peekContent().getQuantity() == maxValue && event.peekContent().getQuantity() == minValue){
            addButton.setAlpha(0.3f);
            removeButton.setAlpha(0.3f);
        } else if (event.peekContent().getQuantity() == maxValue) {
            addButton.setAlpha(0.3f);
            removeButton.setAlpha(1f);
        }else if (event.peekContent().getQuantity() == 0){
            removeButton.setAlpha(0.3f);
            addButton.setAlpha(1f);
        }
        else {
            addButton.setAlpha(1f);
            removeButton.setAlpha(1f);
        }
    }

    /**
     * After this handler runs, the subscription is terminated, and applyQuantity can then bind a
     * new one.
     */
    public static void onQuantityError(Throwable throwable) throws Exception {
        AppLogger.logError("AddToCartView", "initLocalListeners: ", throwable);
    }

    /**
     * Expands the view and emits quantity 1 as an increase, whatever the current value is.
     */
    public final void onTitleClicked(View v){
        applyExpandedLayout();
        quantitySubject.onNext(new Event<>(new QuantityChange(1, true)));
    }

    /**
     * Emits one more than the last value, as an increase, only while it is below maxValue: with
     * 1000, a tap at 999 emits 1000 and the next tap does nothing.
     */
    public final void onAddClicked(View v){
        int quantity = quantitySubject.getValue().peekContent().getQuantity();

        if (quantity < maxValue){
            quantitySubject.onNext(new Event<>(new QuantityChange(quantity + 1, true)));
        }
    }

    /**
     * Without the popup, a tap emits one less as a decrease, unless the result would be below 0 or
     * the quantity already equals minValue: with minValue 1, a tap at 2 emits 1 and a tap at 1
     * does nothing. With the popup, confirming only calls listener.onRefresh() and does not change
     * the quantity here.
     */
    public final void onRemoveClicked(View v){
        if (!showPopupOnRemoval) {
            int quantity = quantitySubject.getValue().peekContent().getQuantity();
            int newValue = quantity - 1;

            if (newValue >= 0 && quantity != minValue) {
                quantitySubject.onNext(new Event<>(new QuantityChange(newValue, false)));
            }
        }else {
            CartDialogs.showRemoveItemDialog(getContext(), new RemovePopupListener(this));
        }
    }

    /**
     * Confirming calls the stepper's listener, so the listener must be set first; cancelling does
     * nothing.
     */
    private static class RemovePopupListener implements CartDialogs.ConfirmListener {
        final AddOnsStepperView stepperView;

        RemovePopupListener(AddOnsStepperView stepperView) {
            this.stepperView = stepperView;
        }

        @Override
        public void onPositiveBtnClick() {
            stepperView.listener.onRefresh();
        }

        @Override
        public void onNegativeBtnClick() {

        }
    }

    /**
     * Emits the shared quantityEvent with the new value, then subscribes if not yet subscribed.
     */
    public void applyQuantity(int quantity, AddOnsStepperView addOnsStepperView) {
        // quantityEvent is the object the subject may already hold, so it is changed in place and
        // then re-emitted.
        quantityEvent.setData(new QuantityChange(quantity, true));
        quantitySubject.onNext(quantityEvent);
        // Binds again only when the earlier subscription is gone, for example after an error; the
        // new subscriber then receives the value just emitted.
        bindQuantityObservable();
    }

    public int getIsAddOn() {
        return isAddOn;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Parses the displayed text rather than the subject's value, so it reflects the last emission
     * that updateQuantityDisplay handled.
     */
    public int getQuantity(){
        return Integer.parseInt(quantityText.getText().toString());
    }

    public BehaviorSubject<Event<QuantityChange>> getQuantityObservable(){
        return quantitySubject;
    }

    /**
     * A positive quantity expands the view; 0 or less collapses only an add-on. For an add-on, the
     * emitted 0 then reaches updateRemoveButton, which applies the compact layout again.
     */
    public void setInitialQuantity(int quantity){
        if (quantity > 0) applyExpandedLayout();
        else {
            if(isAddOn == 1){
                applyCompactLayout();
            }else {
                applyExpandedLayout();
            }
        }
        quantityEvent.setData(new QuantityChange(quantity, true));
        quantitySubject.onNext(quantityEvent);

    }

    public void setIsAddOn(int isAddOn){
        this.isAddOn = isAddOn;
    }

    public void setListener(MenuViewHolder.MenuItemCallback listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setShowPopupOnRemoval(boolean showPopupOnRemoval) {
        this.showPopupOnRemoval = showPopupOnRemoval;
    }

}
