package app.common.core.shared.support.dialogs;

import android.text.Editable;

/**
 * Events of an auto-complete popup: item picked, text changed, action row tapped, query changed
 * and popup shown or hidden.
 */
public interface AutoCompleteCallback<T> {
    /**
     * Returns true when the click was handled.
     */
    boolean onItemClicked(Editable editable, T item);

    void afterTextChanged(Editable editable);

    void onActionClicked();

    void onQueryChanged(CharSequence query);

    void onPopupVisibilityChanged(boolean shown);
}
