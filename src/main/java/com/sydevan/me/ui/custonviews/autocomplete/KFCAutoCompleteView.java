package com.sydevan.me.ui.custonviews.autocomplete;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;

import app.common.core.shared.support.dialogs.AutoCompleteCallback;

/**
 * Auto complete view made of an input box and a drop down popup.
 * It shows PickupLocation and Store items and reports the selected one to its listener.
 */

public class KFCAutoCompleteView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Input box for this view.
     */
    public EditText input;

    /**
     * Drop down arrow imageview.
     */
    public ImageView dropDownArrow;

    /**
     * Flag view. Icon to the left hand side of the input text view.
     */
    public ImageView flagView;

    /**
     * Callback that the popup reports its events to.
     */
    public AutoCompleteCallback<Object> textListener;

    /**
     * Popup Reference type, this reference is responsible to show the drop down and provide a feedback for all the events.
     */
    public AutoCompletePopup<Object> popup;

    /**
     * Listener for click events, internally we use item selection event to pass out the correct click event to the caller.
     * This listener facilitates this operation.
     */
    public AutoCompleteListener listener;

    /**
     * Drop down reference. The drop down reference here is responsible to render both the filtered list and the pre-loaded autocomplete suggestions
     */
    public AutoCompleteDropDown<Object> dropDown;

    /**
     * A reference to the auto complete items. Regardless of the model that we implement on this view, we always expect a collection of items supplied
     * here, for the user to be able to select from them.
     */
    public ArrayList<Object> items;

    /**
     * Boolean state of the field that's either filterable or not
     */
    public boolean filterEnabled;

    /**
     * The flag state of this class.
     * True means show the flag.
     * then false means hide the flag
     */
    public boolean showFlag;

    /**
     * Whether the input stays enabled even when there are no items.
     */
    public boolean keepEnabled;

    /**
     * The specificed id of this view, any other view that listens to this view has to match their id to a specific item here, to listen and react properly
     * on the clicks when they happen in this view.
     */
    public int selectionId;

    /**
     * Text of the action that opens a map.
     */
    public String actionText = "";

    /**
     * Default constructor.
     *
     * @param context
     */
    public KFCAutoCompleteView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Default
     *
     * @param context
     * @param attrs
     */
    public KFCAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Default
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public KFCAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr goes only to the superclass; readAttributes reads attrs without it.
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Method that disables the auto complete view.
     */
    public void disable() {
        this.input.setEnabled(false);
    }

    /**
     * Method that enables the auto complete view.
     */
    public void enable() {
        this.input.setEnabled(true);
    }

    /**
     * Method that reinitialized the entire state of the view to complete blank slate.
     */
    public void reset() {

        // hidePopup checks popup for null, so it has to run before popup is cleared below.
        // Afterwards flagView, items and the boolean fields keep their values. Because input is
        // null, getSelectedText returns "" and clearText does nothing.
        this.hidePopup();

        if (this.popup != null) {
            this.popup.release();
        }

        this.listener = null;
        this.dropDown = null;
        this.input = null;
        this.dropDownArrow = null;
        this.textListener = null;
        this.popup = null;
        this.selectionId = 0;
    }

    public void release() {
        reset();
    }

    /**
     * Method that deletes any text inside this auto complete.
     */
    public void clearText() {
        // Guarded because reset() sets input to null.
        if (this.input != null) {
            this.input.setText("");
        }
    }

    public void clearSelection() {
        clearText();
    }

    /**
     * Method that updates the enabled state based on a configuration flag.
     */
    public final void updateEnabled() {
        // Applies keepEnabled as read from attributes. Without the attribute it is false, and the
        // input starts disabled until setAutoCompleteList gets a non-empty list.
        if (this.keepEnabled) {
            enable();
        } else {
            disable();
        }
    }

    /**
     * Initialization method.
     *
     * @param context
     * @param attrs
     */
    public final void init(Context context, AttributeSet attrs) {

        // Content is inflated without a parent and then added as this view's child. The order
        // below matters: bindViews must set input before readAttributes and setupPopup use it.
        // readAttributes must run before setupPopup and updateEnabled, which read filterEnabled,
        // actionText and keepEnabled.
        View contentView = View.inflate(getContext(), R.layout.layout_autocomplete_view, null);

        // Instantiate the input view.
        addView(contentView);

        // Binds views inside this class.
        bindViews(contentView);

        readAttributes(context, attrs);

        // setupListeners creates textListener, which setupPopup hands to the popup builder.
        // Swapping these two would build the popup with a null callback.
        setupListeners();

        setupPopup();

        updateFlagVisibility();

        updateEnabled();

        // Runs last, because the input has no measured width while the constructor runs.
        postPopupSize();
    }

    /**
     * Method that bind the actual views to their representative view in here
     */
    public final void bindViews(View contentView) {
        this.input = contentView.findViewById(R.id.et_auto_complete);
        this.dropDownArrow = contentView.findViewById(R.id.iv_drop_down_arrow);
        this.flagView = contentView.findViewById(R.id.iv_flag);
    }

    /**
     * Method that sets up the click listeners and the popup callback.
     */
    public final void setupListeners() {
        this.dropDownArrow.setOnClickListener(this);
        this.flagView.setOnClickListener(this);

        this.textListener = new AutoCompleteCallback<Object>() {
            @Override
            public boolean onItemClicked(Editable editable, Object object) {
                // Routes through applyItem, which fills the input and notifies the listener.
                selectItem(KFCAutoCompleteView.this, editable, object);
                return true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text turns the arrow into a cancel icon, and onClick then clears the
                // text instead of toggling the popup.
                if (editable.length() > 0) {
                    getDropDownArrow(KFCAutoCompleteView.this).setImageResource(R.drawable.ic_cancel_black);
                } else {
                    getDropDownArrow(KFCAutoCompleteView.this).setImageResource(R.drawable.ic_keyboard_arrow_down);

                    // onEmptied carries selectionId, so a listener shared by several views can
                    // tell which one was cleared.
                    if (getListener(KFCAutoCompleteView.this) != null) {

                        // Tell the listener that the input was cleared.
                        if (editable.length() == 0) {
                            getListener(KFCAutoCompleteView.this).onEmptied(getSelectionId(KFCAutoCompleteView.this));
                        }
                    }
                }
            }

            @Override
            public void onActionClicked() {
                if (getListener(KFCAutoCompleteView.this) != null) {
                    // actionText is compared, ignoring case, with the localized view_on_map
                    // string. Any other text, an empty one, or null when the attribute was absent
                    // is reported as a drop down tap.
                    if (!TextUtils.isEmpty(getActionText(KFCAutoCompleteView.this)) && getActionText(KFCAutoCompleteView.this)
                            .equalsIgnoreCase(getResources().getString(R.string.view_on_map))) {
                        getListener(KFCAutoCompleteView.this).onViewOnMap();
                    } else {
                        getListener(KFCAutoCompleteView.this).onDropDownTapped();
                    }
                }
                // The popup is dismissed even when no listener is set.
                dismissPopup(KFCAutoCompleteView.this);
            }

            @Override
            public void onQueryChanged(CharSequence editable) {

            }

            @Override
            public void onPopupVisibilityChanged(boolean hasFocus) {
                // The input's tag marks the popup as open. Clearing it when the popup loses
                // visibility keeps toggleDropDown and rotateArrow in step with the popup.
                if (!hasFocus && getInput(KFCAutoCompleteView.this).getTag() != null) {
                    getInput(KFCAutoCompleteView.this).setTag(null);
                }

                refreshArrow(KFCAutoCompleteView.this);
            }
        };
    }

    /**
     * Select the item in the drop down view.
     *
     * @param editable
     * @param object
     */
    public static void selectItem(KFCAutoCompleteView view, Editable editable, Object object) {
        view.applyItem(editable, object);
    }

    /**
     * Access point to the current edit text view
     *
     * @return
     */
    public static EditText getInput(KFCAutoCompleteView view) {
        return view.input;
    }

    /**
     * Rotate the arrow here.
     */
    public static void refreshArrow(KFCAutoCompleteView view) {
        view.rotateArrow();
    }

    /**
     * Getter for the drop down.
     *
     * @return
     */
    public static ImageView getDropDownArrow(KFCAutoCompleteView view) {
        return view.dropDownArrow;
    }

    /**
     * Getter for the listener.
     *
     * @return
     */
    public static AutoCompleteListener getListener(KFCAutoCompleteView view) {
        return view.listener;
    }

    /**
     * Get selection id
     *
     * @return
     */
    public static int getSelectionId(KFCAutoCompleteView view) {
        return view.selectionId;
    }

    /**
     * Get Action string
     *
     * @return
     */
    public static String getActionText(KFCAutoCompleteView view) {
        return view.actionText;
    }

    /**
     * Dismiss any showing popup if any.
     */
    public static void dismissPopup(KFCAutoCompleteView view) {
        view.hidePopup();
    }

    /**
     * Update the popup size here.
     */
    public final void updatePopupSize() {
        if (this.popup != null) {
            // Width is the input's measured width plus the _20dp dimension in pixels; for example,
            // 600 px measured and 40 px for the dimension give 640. Before layout the measured
            // width is 0, hence postPopupSize.
            this.popup.setPopupSize(input.getMeasuredWidth() + getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen._20dp),
                    getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen._10dp));
        }
    }

    /**
     * Method that implements the actual popup behaviour
     */
    public final void setupPopup() {
        // Needs input bound and textListener created. filterEnabled and actionText are passed as
        // they stand now. setFilterEnabled later reaches the popup, but reassigning actionText
        // only changes the check in onActionClicked.
        ColorDrawable bg = new ColorDrawable(Color.WHITE);

        this.dropDown = new AutoCompleteDropDownView(getContext());

        this.popup = AutoCompletePopup.on(input)
                .withElevation(6.0f)
                .withBackground(bg)
                .withDropDown(dropDown)
                .withCallback(this.textListener)
                .withFilterEnabled(this.filterEnabled)
                .withActionText(this.actionText)
                .build();

    }

    /**
     * Shows or hides the popup's view-on-map action row. The popup is built again with the new
     * action text and keeps the current items.
     */
    public void setMapOptionVisible(boolean visible) {
        this.actionText = visible ? getResources().getString(R.string.view_on_map) : "";
        if (this.popup != null) {
            this.popup.release();
            setupPopup();
            if (this.dropDown != null) this.dropDown.setItems(this.items);
        }
    }

    /**
     * Function to show or hide the flag.
     */
    public void updateFlagVisibility() {

        if (flagView != null) {
            if (this.showFlag) {
                this.flagView.setVisibility(View.VISIBLE);
            } else {
                this.flagView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Set flag of this auto complete list
     *
     * @param flag
     */
    public void setCountryFlag(String flag) {
        com.bumptech.glide.Glide.with(this.flagView).load(flag).into(this.flagView);
    }

    /**
     * Select this item into the input box.
     *
     * @param editable
     * @param object
     */
    public final void applyItem(Editable editable, Object object) {
        // Clearing first means that when editable is the input's own text, an item that is neither
        // PickupLocation nor Store leaves the input empty. The listener still receives the item.
        if (editable != null) {
            editable.clear();
        }

        if(object instanceof PickupLocation) {
            if (this.input != null) {
                this.input.setText(((PickupLocation) object).getLocalizedName());
            }
        }

        else if(object instanceof  Store) {
            if (this.input != null) {
                this.input.setText(((Store) object).getLocalizedName());
            }
        }

        if (this.input != null) {
            // Cursor goes to the end of the new text.
            this.input.setSelection(this.input.length());
        }

        // Set the data here.
        if (this.listener != null) {
            this.listener.onItemSelected(object, this.selectionId);
        }
    }

    /**
     * Matches PickupLocation by city id and Store by area id against the same locationId. The loop
     * does not stop at a match, so each match is applied in turn: the last one stays in the input
     * and the listener hears every one. Does nothing when items is null.
     */
    public void selectByLocationId(int locationId) {

        if(this.items != null) {
            for (Object object : this.items) {

                if (object instanceof PickupLocation) {
                    if (((PickupLocation) object).getCityId() == locationId ) {
                        // The text change made by applyItem happens while the popup is marked
                        // loading, as in setText.
                        this.setPopupLoading(true);
                        applyItem(input.getEditableText(), object);
                        this.setPopupLoading(false);
                    }
                } else if (object instanceof Store) {
                    if (((Store) object).getAreaId() == locationId) {
                        this.setPopupLoading(true);
                        applyItem(input.getEditableText(), object);
                        this.setPopupLoading(false);
                    }
                }
            }
        }
    }

    public void selectById(int locationId) {
        selectByLocationId(locationId);
    }

    /**
     * Set up the popup loading state
     * @param loading
     */
    public final void setPopupLoading(boolean loading) {
        if(this.popup != null) {
            this.popup.setLoading(loading);
        }
    }

    /**
     * Clear up this view from any content.
     */
    public final void clearInput() {
        this.input.setText("");
    }

    /**
     * Rotates the drop down arrow depending on whether the drop down is open.
     */
    public final void rotateArrow() {

        if (this.dropDownArrow != null && this.input != null) {
            // A set tag means open and turns the arrow to 180 degrees; otherwise it goes back to
            // 0.
            this.dropDownArrow.animate().rotation(this.input.getTag() != null ? 180f : 0f);
        }
    }

    /**
     * Set the new value of the text to this textal view
     *
     * @param val
     */
    public void setText(String val) {
        // Loading is set around the text change and cleared again even when input is null.
        this.setPopupLoading(true);
        if (this.input != null) {
            this.input.setText(val);
            this.input.setSelection(this.input.length());
        }
        this.setPopupLoading(false);
    }

    /**
     * Retrieve all the typed data from the input box.
     *
     * @return
     */
    public String getSelectedText() {
        if (this.input != null) {
            return this.input.getEditableText().toString();
        }

        // Empty string once reset() has cleared input.
        return "";
    }

    /**
     * Method that reads the initial configurations of this view.
     *
     * @param context
     * @param attrs
     */
    public final void readAttributes(Context context, AttributeSet attrs) {

        // Without attrs every flag stays false and actionText stays "". The indices are positions
        // in R.styleable.KFCAutoCompleteView.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KFCAutoCompleteView);
            int textSize = ta.getDimensionPixelSize(6, 0);
            String placeholder = ta.getString(1);
            this.actionText = ta.getString(7);
            this.filterEnabled = ta.getBoolean(4, false);
            this.showFlag = ta.getBoolean(3, false);
            this.keepEnabled = ta.getBoolean(0, false);
            // Colors fall back to the drop down hint color and black.
            int hintColor = ta.getInteger(2, ContextCompat.getColor(context, R.color.c_drop_down_hint));
            int textColor = ta.getInteger(5, ContextCompat.getColor(context, R.color.black));

            // 0 is the default above, so an absent or zero size keeps the layout's text size.
            if (textSize != 0) {
                this.input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            this.input.setHint(placeholder);
            this.input.setHintTextColor(hintColor);
            this.input.setTextColor(textColor);


            // A TypedArray must be recycled after use.
            ta.recycle();
        }
    }

    /**
     * Method that updates all items.
     *
     * @param items
     */
    public void setAutoCompleteList(ArrayList<Object> items) {
        this.items = items;

        // A null or empty list disables the input unless keepEnabled is set; with keepEnabled the
        // current enabled state is left as it is. The drop down receives the same list reference,
        // null included.
        if (this.items != null && this.items.size() > 0) {
            enable();
        } else if (!this.keepEnabled) {
            disable();
        }

        if (this.dropDown != null) {
            this.dropDown.setItems(this.items);
        }

    }

    /**
     * Method that forces call to hide the popup.
     */
    public final void hidePopup() {
        // Only a showing popup is dismissed, so this does nothing when nothing is open or after
        // reset().
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }

    /**
     * Method that handles the drop down behaviour.
     */
    public void toggleDropDown() {

        if (this.input != null && this.popup != null) {
            // Only whether the tag is null matters; 1 is just a non-null marker. The popup is
            // opened with an empty string.
            if (this.input.getTag() != null) {
                this.input.setTag(null);
                this.popup.dismiss();
            } else {
                this.input.setTag(1);
                this.popup.showPopup("");
            }
        }
    }

    /**
     * Method that takes care of filtering the view content.
     *
     * @param filterable
     */
    public void setFilterEnabled(boolean filterable) {
        // Stored, then pushed to both popup and drop down, either of which is null after reset().
        this.filterEnabled = filterable;

        if (this.popup != null) {
            this.popup.setFilterEnabled(this.filterEnabled);
        }

        if (this.dropDown != null) {
            this.dropDown.setFilterEnabled(this.filterEnabled);
        }
    }

    /**
     * Add click listener to this view.
     *
     * @param listener
     */
    public void setListener(int selectionId, AutoCompleteListener listener) {
        // selectionId is handed back in onEmptied and onItemSelected. reset() sets it back to 0
        // and drops the listener.
        this.listener = listener;
        this.selectionId = selectionId;
    }

    public void setAutoCompleteListener(int selectionId, AutoCompleteListener listener) {
        setListener(selectionId, listener);
    }

    public void setSelectionListener(int selectionId, AutoCompleteListener listener) {
        setListener(selectionId, listener);
    }

    /**
     * Method that handles all the click events here.
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_drop_down_arrow:

                // Whitespace-only text counts as empty. With text present the arrow acts as a
                // clear button; when empty it opens or closes the popup, but only while the input
                // is enabled.
                if (TextUtils.isEmpty(this.input.getText().toString().trim())) {
                    if (this.input.isEnabled()) {
                        this.toggleDropDown();
                    }
                } else {
                    this.clearInput();
                }

                break;

            case R.id.iv_flag:
                if (this.listener != null) {
                    // The flag icon reports the same event that a non-map popup action reports.
                    this.listener.onDropDownTapped();
                }
                break;
        }
    }


    /**
     * Updates the popup size once the input has been laid out.
     */
    public void postPopupSize() {
        // Posted to run later on the UI thread, because the input has no measured width during
        // construction.
        if (this.input != null) {
            this.input.post(() -> updatePopupSize());
        }
    }

    public void refreshAnchor() {
        postPopupSize();
    }

    public void refreshView() {
        postPopupSize();
    }

    /**
     * Listener type that handles the click events in this view.
     */
    public interface AutoCompleteListener {

        /**
         * Action text pressed here.
         */
        void onViewOnMap();

        /**
         * Drop down tapped here.
         */
        void onDropDownTapped();

        /**
         * All the content emptied in here.
         */
        void onEmptied(int selectionId);


        /**
         * Item selected here. The chosen item is given as a param here.
         */
        void onItemSelected(Object item, int selectionId);

        /**
         * The country drop down / flag popup closed without a choice. Screens that react override it.
         */
        default void onDropDownDismissed() {
        }

        /**
         * The search text was cleared. Screens that react override it.
         */
        default void onSearchCleared() {
        }
    }
}
