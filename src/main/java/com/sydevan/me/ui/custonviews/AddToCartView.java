/*
 * Add-to-cart button that turns into a quantity stepper once the item has a quantity. Title, plus
 * and minus taps do not change the quantity directly. Each passes the requested QuantityChange and
 * a callback to ltoMinMaxHandler; only the callback's onSuccess emits the new value into
 * quantitySubject, and onError shows a dialog instead. Each emission first restyles the remove
 * button, switching to the add-to-cart layout at 0, and then updates the number. All three taps
 * share a 1.5 s throttle through App.lastSessionTime, and add-on taps without the don't-ask
 * preference go to addonDialogListener.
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
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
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
import io.reactivex.subjects.BehaviorSubject;

@SuppressWarnings("FieldCanBeLocal")
public class AddToCartView extends ConstraintLayout {


    /**
     * Collects the quantity subscription made in initView.
     */
    public DisposableSet disposables = new DisposableSet();

    public AppCompatTextView titleView;
    public AppCompatImageView removeButton;
    public TextView quantityText;
    public AddonDialogListener addonDialogListener;

    /**
     * Shared event that setInitialQuantity changes in place and re-emits; it starts at 0.
     */
    public Event<QuantityChange> quantityEvent = new Event<>(new QuantityChange(0, true));

    /**
     * Replays its latest value; the tap handlers read the current quantity through getValue().
     */
    public BehaviorSubject<Event<QuantityChange>> quantitySubject = BehaviorSubject.createDefault(quantityEvent);

    public MenuViewHolder.MenuItemCallback listener;

    public ConstraintSet addToCartLayoutSet, quantityLayoutSet;

    public ConstraintLayout container;

    /**
     * Together with the don't-ask preference, this decides whether title and plus taps go to
     * addonDialogListener instead of ltoMinMaxHandler.
     */
    public boolean isAddOn = false;

    /**
     * When true, the minus button opens a removal dialog instead of asking ltoMinMaxHandler.
     */
    public boolean showPopupOnRemoval = false;

    /**
     * Checks each requested quantity and answers through the AddToCartCallback passed with it. The
     * tap handlers call it without a null check, so it must be set before the first tap.
     */
    public MenuAdapter.QuantityCallback ltoMinMaxHandler;

    public AppCompatImageView addButton;

    public void setIsAddOn(boolean isAddOn){
        this.isAddOn = isAddOn;
    }

    /**
     * Does not call initView, so with this constructor the views, constraint sets and subscription
     * stay unset.
     */
    public AddToCartView(Context context) {
        super(context);
    }

    public AddToCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public AddToCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Both sets must exist before the first emission: the replayed default 0 reaches
     * updateRemoveButton, which applies addToCartLayoutSet. For that reason initView builds them
     * before subscribing.
     */
    private void initConstraintSets() {
        quantityLayoutSet = new ConstraintSet();
        addToCartLayoutSet = new ConstraintSet();

        quantityLayoutSet.clone(getContext(), R.layout.layout_quantity_view);
        addToCartLayoutSet.clone(getContext(), R.layout.layout_add_to_cart_view);
    }

    public BehaviorSubject<Event<QuantityChange>> getQuantityObservable(){
        return quantitySubject;
    }

    /**
     * Subscribing replays the default 0, which applies the add-to-cart constraints and shows 0 at
     * once.
     */
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setSaveEnabled(true);
        LayoutInflater.from(context).inflate(R.layout.layout_add_to_cart_view, this);
        titleView = findViewById(R.id.tv_title);
        titleView.setAllCaps(true);
        quantityText = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        container = findViewById(com.pelrolia.sdk.R.id.container);

        initConstraintSets();
        bindQuantityObservable();
        titleView.setOnClickListener(this::onTitleClicked);
        addButton.setOnClickListener(this::onIncreaseClicked);
        removeButton.setOnClickListener(this::onDecreaseClicked);
        quantityEvent.getData();
    }

    public void setAddonDialogListener(AddonDialogListener addonDialogListener) {
        this.addonDialogListener = addonDialogListener;
    }

    /**
     * Chooses the layout from the quantity, then re-emits the shared event; an emitted 0 makes
     * updateRemoveButton apply the add-to-cart layout again.
     */
    public void setInitialQuantity(int quantity){
        if (quantity > 0) applyQuantityLayout(); else applyAddToCartLayout();
        quantityEvent.setData(new QuantityChange(quantity, true));
        quantitySubject.onNext(quantityEvent);

    }

    public void setListener(MenuViewHolder.MenuItemCallback listener) {
        this.listener = listener;
    }

    public void setLtoMinMaxHandlerListener(MenuAdapter.QuantityCallback listener) {
        this.ltoMinMaxHandler = listener;
    }

    public void setShowPopupOnRemoval(boolean showPopupOnRemoval) {
        this.showPopupOnRemoval = showPopupOnRemoval;
    }

    private void applyAddToCartLayout(){
        Transition expandTransition = new ChangeBounds();
        expandTransition.setDuration(250);
        expandTransition.setInterpolator(new TransitionInterpolator());
        // The transition must begin before the constraints change, so that ChangeBounds animates
        // the switch over 250 ms.
        TransitionManager.beginDelayedTransition(this, expandTransition);

        addToCartLayoutSet.applyTo(container);
    }

    private void applyQuantityLayout(){
        Transition expandTransition = new ChangeBounds();
        expandTransition.setDuration(250);
        expandTransition.setInterpolator(new TransitionInterpolator());
        TransitionManager.beginDelayedTransition(this, expandTransition);

        quantityLayoutSet.applyTo(container);
    }

    /**
     * Each call adds a subscription, and two would run the handlers twice per emission; only
     * initView calls it. For each emission, doOnNext runs updateRemoveButton before
     * updateQuantityText.
     */
    private void bindQuantityObservable(){
        disposables.add(quantitySubject
                .doOnNext(this::updateRemoveButton)
                .subscribe(this::updateQuantityText, (throwable)-> AppLogger.logError("AddToCartView", "initLocalListeners: ", throwable)));
    }

    /**
     * At 0 the view returns to the add-to-cart layout and the button is left alone. At 1 or less,
     * where a minus tap would reach 0, it shows the delete icon with 7 dp padding. Above 1 it
     * shows the minus icon with 9 dp padding.
     */
    private void updateRemoveButton(Event<QuantityChange> quantityEvent) throws Exception {
            if (quantityEvent.peekContent().getQuantity() == 0) {
                applyAddToCartLayout();
            }
            else if (quantityEvent.peekContent().getQuantity() <= 1) {
                removeButton.setPadding(AndroidUtils.dpToPx(7, App.getContext()),
                        AndroidUtils.dpToPx(7, App.getContext()),
                        AndroidUtils.dpToPx(7, App.getContext()),
                        AndroidUtils.dpToPx(7, App.getContext()));

                removeButton.setImageDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_delete));
            }else {
                removeButton.setPadding(AndroidUtils.dpToPx(9, App.getContext()),
                        AndroidUtils.dpToPx(9, App.getContext()),
                        AndroidUtils.dpToPx(9, App.getContext()),
                        AndroidUtils.dpToPx(9, App.getContext()));

                removeButton.setImageDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_negative));
            }
    }

    private void updateQuantityText(Event<QuantityChange> quantityEvent) throws Exception {
        quantityText.setText(String.valueOf(quantityEvent.peekContent().getQuantity()));
    }



    private void onTitleClicked(View v){
        // Ignore taps that come within 1.5 s of the previous one.
        if ((System.currentTimeMillis()-App.lastSessionTime) > 1500) {
            App.lastSessionTime = System.currentTimeMillis();
            // An add-on without the "don't ask" preference is redirected to addonDialogListener,
            // as with the increase button.
            if (PrefManager.getInstance().isDontAsk() || !isAddOn) {
                // On success, AddCallback switches to the quantity layout and emits 1; on error,
                // it shows the limit message.
                ltoMinMaxHandler.onChange(new QuantityChange(1, true), new AddCallback(this));
            } else {
                if (addonDialogListener != null) addonDialogListener.onAddonRequired();
            }
        }
    }

    private void onIncreaseClicked(View v){
        // Shares the timestamp with the title and minus handlers, so a tap on any of them blocks
        // the others for 1.5 s.
        if ((System.currentTimeMillis()-App.lastSessionTime) > 1500) {
            App.lastSessionTime = System.currentTimeMillis();
            // This is the inverse of the condition in onTitleClicked: add-ons without the
            // don't-ask preference go to addonDialogListener.
            if (!PrefManager.getInstance().isDontAsk() && isAddOn) {
                if (addonDialogListener != null) addonDialogListener.onAddonRequired();
            } else {
                // IncreaseCallback keeps the quantity read here, so a tap at 2 requests 3 and,
                // once accepted, emits 3.
                int quantity = quantitySubject.getValue().peekContent().getQuantity();
                decrementing = false;
                ltoMinMaxHandler.onChange(new QuantityChange(quantity+1,true),new IncreaseCallback(this, quantity));
            }
        }

    }

    private void onDecreaseClicked(View v){
        if ((System.currentTimeMillis()-App.lastSessionTime) > 1500) {
            App.lastSessionTime = System.currentTimeMillis();
            // Without the popup, the view requests one less and emits it only on success; at 0 the
            // request would be -1, so nothing is sent. With the popup, confirming only calls
            // listener.onRefresh().
            if (!showPopupOnRemoval) {
                Event<QuantityChange> event = quantitySubject.getValue();
                decrementing = true;
                int quantity = event.peekContent().getQuantity();
                int newValue = quantity-1;

                if (newValue >= 0)
                    ltoMinMaxHandler.onChange(new QuantityChange(newValue,false), new DecreaseCallback(this, quantity));
            }else {
                CartDialogs.showRemoveItemDialog(getContext(), new RemovePopupListener(this));
            }
        }
    }

    /**
     * Static, so one flag is shared by all instances: true after a minus request, and false after
     * a plus request or a successful first add.
     */
    public static boolean decrementing;

    /**
     * Confirming calls listener.onRefresh(), so the listener must be set; cancelling does nothing.
     */
    private static class RemovePopupListener implements CartDialogs.ConfirmListener {
        final AddToCartView cartView;

        RemovePopupListener(AddToCartView cartView) {this.cartView = cartView;}

        @Override
        public void onPositiveBtnClick() {
            cartView.listener.onRefresh();
        }

        @Override
        public void onNegativeBtnClick() {

        }
    }

    /**
     * Once the handler accepts, emits the captured quantity minus 1 as a decrease; on rejection,
     * shows the handler's message with the limit filled in.
     */
    private static class DecreaseCallback implements AddToCartCallback {
        final AddToCartView cartView;
        final int quantity;

        DecreaseCallback(AddToCartView cartView, int quantity) {this.cartView = cartView; this.quantity = quantity;}

        @Override
        public void onError(int maxOrderQty, String errorMsg, String appendStr) {
            // Replaces every occurrence of appendStr with the limit: with appendStr "%max%" and
            // maxOrderQty 5, "Only %max% allowed" becomes "Only 5 allowed".
            errorMsg = errorMsg.replace(appendStr,String.format("%d",maxOrderQty));
            CartDialogs.showOopsDialog(cartView.getContext(), errorMsg);
        }

        @Override
        public void onSuccess() {
            cartView.quantitySubject.onNext(new Event<>(new QuantityChange(quantity-1, false)));
        }
    }

    /**
     * Once the handler accepts, emits the captured quantity plus 1 as an increase, so the result
     * does not depend on anything emitted while the request was pending.
     */
    private static class IncreaseCallback implements AddToCartCallback {
        final AddToCartView cartView;
        final int quantity;

        IncreaseCallback(AddToCartView cartView, int quantity) {this.cartView = cartView; this.quantity = quantity;}

        @Override
        public void onError(int maxOrderQty, String errorMsg, String appendStr) {
            errorMsg = errorMsg.replace(appendStr,String.format("%d",maxOrderQty));
            CartDialogs.showOopsDialog(cartView.getContext(),errorMsg);
        }

        @Override
        public void onSuccess() {
            cartView.quantitySubject.onNext(new Event<>(new QuantityChange(quantity+1, true)));
        }
    }

    /**
     * Used for the first add from the title: on success, it switches to the quantity layout,
     * clears decrementing and emits 1 as an increase.
     */
    private static class AddCallback implements AddToCartCallback{
        final AddToCartView cartView;

        AddCallback(AddToCartView cartView) {
            this.cartView = cartView;
        }

        @Override
        public void onSuccess() {
            cartView.applyQuantityLayout();
            decrementing = false;
            cartView.quantitySubject.onNext(new Event<>(new QuantityChange(1, true)));
        }

        @Override
        public void onError(int maxOrderQty, String errorMsg, String appendStr) {
            errorMsg = errorMsg.replace(appendStr,String.format("%d",maxOrderQty));
            CartDialogs.showOopsDialog(cartView.getContext(),errorMsg);
        }
    }

    /**
     * Receives add-on taps made while the don't-ask preference is not set.
     */
    public interface AddonDialogListener {
        void onAddonRequired();
    }

    /**
     * Answer from ltoMinMaxHandler: onSuccess lets the view emit the requested quantity, and
     * onError carries the limit, a message, and the placeholder text in that message to be
     * replaced by the limit.
     */
    public interface AddToCartCallback {
        void onSuccess();

        void onError(int maxOrderQty, String errorMsg, String appendStr);
    }
}
