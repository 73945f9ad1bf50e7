package app.core.common.shared.support.util;

import android.view.View;

/**
 * Click on a row of a list: the clicked view and the row's adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View v, int position);
}
