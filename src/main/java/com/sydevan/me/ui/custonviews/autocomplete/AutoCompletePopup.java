/*
 * Wraps a drop down and an optional action row in a non-focusable PopupWindow anchored under an
 * EditText. A TextWatcher on the input reports each change to the callback; with filtering on and
 * non-empty text it calls showPopup, which filters, sizes and shows or updates the window. A
 * picked item goes to callback.onItemClicked and closes the popup only when that returns true.
 * Closing the window also dismisses the drop down, whose onDismissed reports visibility false. The
 * Builder must set the input; release detaches the watcher and resets the drop down.
 */
package com.sydevan.me.ui.custonviews.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.core.shared.support.dialogs.AutoCompleteCallback;

/**
 * Popup list under an EditText. It shows the drop down (filtered by the typed text when filtering
 * is on) plus an optional action row, reports text changes, picks and visibility to the callback,
 * and stays quiet while the owner marks it loading (text set from code).
 */
public class AutoCompletePopup<T> {

    private final EditText input;
    private final AutoCompleteDropDown<T> dropDown;
    private final AutoCompleteCallback<T> callback;
    private final PopupWindow window;
    private final LinearLayout content;
    private boolean filterEnabled;
    private boolean loading;
    private int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int verticalOffset;
    /**
     * Changes are ignored while loading or while the input lacks focus, so text set from code does
     * not query or open the popup. Clearing the text does not hide an open popup. afterTextChanged
     * is forwarded even while loading.
     */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (loading || !input.hasFocus()) return;
            if (callback != null) callback.onQueryChanged(s);
            if (filterEnabled && s.length() > 0) showPopup(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (callback != null) callback.afterTextChanged(s);
        }
    };

    /**
     * The drop-down container is first removed from any previous parent, because a view can have
     * only one parent and addView would throw otherwise.
     */
    private AutoCompletePopup(Builder<T> builder) {
        this.input = builder.input;
        this.dropDown = builder.dropDown;
        this.callback = builder.callback;
        this.filterEnabled = builder.filterEnabled;
        content = new LinearLayout(input.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (dropDown != null) {
            View list = dropDown.getContainer();
            if (list.getParent() instanceof ViewGroup) ((ViewGroup) list.getParent()).removeView(list);
            content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dropDown.setFilterEnabled(filterEnabled);
            dropDown.setListener(new AutoCompleteDropDown.DropDownListener<T>() {
                @Override
                public void onItemSelected(T item) {
                    // Only a callback that returns true closes the popup. A false return, or no
                    // callback, leaves the list open.
                    boolean handled = callback != null && callback.onItemClicked(input.getText(), item);
                    if (handled) dismiss();
                }

                @Override
                public void onDismissed() {
                    if (callback != null) callback.onPopupVisibilityChanged(false);
                }
            });
        }
        if (!TextUtils.isEmpty(builder.actionText)) {
            TextView action = new TextView(input.getContext());
            int pad = dp(12);
            action.setPadding(pad, pad, pad, pad);
            action.setText(builder.actionText);
            action.setOnClickListener(v -> {
                if (callback != null) callback.onActionClicked();
            });
            content.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Not focusable, so the EditText keeps input focus and the keyboard while the list is
        // shown.
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setOutsideTouchable(true);
        window.setElevation(builder.elevation);
        if (builder.background != null) window.setBackgroundDrawable(builder.background);
        // This runs for every way the window closes, including dismiss() and outside touches, so
        // the drop down's own shown state is cleared too.
        window.setOnDismissListener(() -> {
            if (dropDown != null && dropDown.shown) dropDown.dismiss();
        });
        // The watcher is attached last, after every field it reads has been set.
        input.addTextChangedListener(watcher);
    }

    public static <T> Builder<T> on(EditText input) {
        return new Builder<>(input);
    }

    /**
     * Sets the popup width and its vertical offset from the input, in pixels.
     */
    public void setPopupSize(int width, int verticalOffset) {
        // The width replaces the drop down's own width from the next showPopup onward. It applies
        // at once if the window is already showing; WRAP_CONTENT means no override.
        this.popupWidth = width;
        this.verticalOffset = verticalOffset;
        if (window.isShowing()) window.update(input, 0, verticalOffset, width, window.getHeight());
    }

    public void setLoading(boolean loading) {
        // The owner sets this to true around programmatic setText calls and back to false
        // afterwards; while true the watcher reports nothing.
        this.loading = loading;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
        if (dropDown != null) dropDown.setFilterEnabled(filterEnabled);
    }

    /**
     * Shows the drop down for the given query (all items for an empty one).
     */
    public void showPopup(CharSequence query) {
        // Without a drop down, or before the input is attached to a window, there is nothing to
        // anchor to, so the call does nothing.
        if (dropDown == null || input.getWindowToken() == null) return;
        dropDown.filter(query);
        AutoCompleteDropDown.DropDownLayoutParams params = dropDown.getLayoutParams();
        // Width order: the explicit popupWidth, else the drop down's width, where MATCH_PARENT
        // means the input's width. Example: no override, MATCH_PARENT and a 720px input give 720.
        int width = popupWidth != ViewGroup.LayoutParams.WRAP_CONTENT ? popupWidth
                : (params.width == ViewGroup.LayoutParams.MATCH_PARENT ? input.getWidth() : params.width);
        // Negative layout constants cannot be used as a measure size, so they are clamped to 0.
        // The height is then the measured content, capped at maxHeight; a zero result falls back
        // to WRAP_CONTENT.
        content.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = Math.min(content.getMeasuredHeight(), params.maxHeight);
        window.setWidth(width);
        window.setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        // The visibility callback fires only on first show; a popup that is already open is just
        // resized in place.
        if (!window.isShowing()) {
            window.showAsDropDown(input, 0, verticalOffset);
            if (!dropDown.shown) dropDown.show();
            if (callback != null) callback.onPopupVisibilityChanged(true);
        } else {
            window.update(input, 0, verticalOffset, width, window.getHeight());
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        if (window.isShowing()) window.dismiss();
    }

    /**
     * Detaches from the input; the popup is not used afterwards.
     */
    public void release() {
        // The popup is dismissed before the watcher is removed, and the drop down is reset last,
        // which also drops its listener and observers.
        dismiss();
        input.removeTextChangedListener(watcher);
        if (dropDown != null) dropDown.reset();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                input.getResources().getDisplayMetrics()));
    }

    /**
     * Only the input is required. The defaults are elevation 0, no background, filtering off and
     * no action row; a null callback is tolerated throughout.
     */
    public static class Builder<T> {
        private final EditText input;
        private float elevation;
        private Drawable background;
        private AutoCompleteDropDown<T> dropDown;
        private AutoCompleteCallback<T> callback;
        private boolean filterEnabled;
        private String actionText;

        Builder(EditText input) {
            this.input = input;
        }

        public Builder<T> withElevation(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder<T> withBackground(Drawable background) {
            this.background = background;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder<T> withDropDown(AutoCompleteDropDown<?> dropDown) {
            // The drop down's item type must match T. The cast is not checked here, so a mismatch
            // surfaces only when an item reaches the callback.
            this.dropDown = (AutoCompleteDropDown<T>) dropDown;
            return this;
        }

        public Builder<T> withCallback(AutoCompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T> withFilterEnabled(boolean filterEnabled) {
            this.filterEnabled = filterEnabled;
            return this;
        }

        public Builder<T> withActionText(String actionText) {
            this.actionText = actionText;
            return this;
        }

        public AutoCompletePopup<T> build() {
            return new AutoCompletePopup<>(this);
        }
    }
}
