package com.sydevan.me.ui.custonviews.autocomplete;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * This purpose of this class is to act as the middle man between the app and the view classes. The app only speaks of auto complete view, it not view unaware
 * and is given a generic view type here.
 * T : the data type of this view, defines the type of the data collection fields this class is going to mandate
 */
public abstract class AutoCompleteDropDown<T> {

    /**
     * Context of this class.
     */
    public Context context;

    /**
     * Flag that tells whether this drop down is shown.
     */
    public boolean shown = false;


    /**
     * Default constructor.
     *
     * @param context
     */
    public AutoCompleteDropDown(Context context) {
        // Held for subclasses and returned by getContext(). T types only the listener's items;
        // setItems always takes ArrayList<Object>.
        this.context = context;
    }

    /**
     * Sets the items shown in this drop down.
     */
    public abstract void setItems(ArrayList<Object> items);

    /**
     * Sets the placeholder text of this drop down.
     */
    public abstract void setPlaceholder(String placeholder);

    /**
     * Method that sets a flag so we define whether this field is filterable or not.
     */
    public abstract void setFilterEnabled(boolean enable);

    /**
     * Filter data here.
     *
     * @param text
     */
    public abstract void filter(CharSequence text);

    /**
     * Reset this instance to blank slate state.
     * This is going to remove all instances in here.
     * The view is due to no longer be used here.
     */
    public abstract void reset();

    /**
     * Returns the view that holds the drop down content.
     *
     * @return
     */
    public abstract ViewGroup getContainer();

    /**
     * Method that gets the layout params that defines the current state of this view.
     *
     * @return
     */
    public abstract DropDownLayoutParams getLayoutParams();

    /**
     * Show this view.
     */
    public abstract void onShow();

    /**
     * Hide this view.
     */
    public abstract void onHide();

    /**
     * Marks this drop down as shown and calls onShow().
     */
    public final void show() {
        // shown is set before onShow(), so implementations see the new state inside the hook.
        shown = true;
        this.onShow();
    }

    /**
     * Marks this drop down as hidden and calls onHide().
     */
    public final void dismiss() {
        // Same order on hide: shown is already false when onHide() runs.
        shown = false;
        this.onHide();
    }

    /**
     * Method that registers an observer. Observers can handle calls to indicate other models around this thing changing.
     *
     * @param observer
     */
    public abstract void registerObserver(DataSetObserver observer);

    /**
     * Sets the listener that gets the drop down events.
     *
     * @param listener
     */
    public abstract void setListener(DropDownListener<T> listener);

    /**
     * Getter for the context of this class.
     */
    public final Context getContext() {
        return context;
    }



    /**
     * Listener that implements the events in here.
     */
    public interface DropDownListener<T> {

        /**
         * Method that handles when an item is selected here.
         *
         * @param item
         */
        void onItemSelected(T item);

        /**
         * Method that handles when the dropped down disappears on the screen
         */
        void onDismissed();
    }


    /**
     * This is a model class that can handle and contain the current model layout params of the current view.
     */
    public static class DropDownLayoutParams {
        /**
         * Defaults wrap the content. Integer.MAX_VALUE for the max sizes means no cap.
         */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int maxWidth = Integer.MAX_VALUE;
        public int maxHeight = Integer.MAX_VALUE;
    }
}
