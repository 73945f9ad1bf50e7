package t.tc.mtm.slky.cegcp.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.db.entity.home.HomeWidgets;

import java.util.List;

/**
 * View holder of a home widget row; payloads carry partial updates (null for a full bind).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(HomeWidgets widgets, List<Object> payloads) {
    }

    /** Called when the row is attached to the window. */
    public void onAttached() {
    }

    /** Called when the row leaves the window (stop timers and players here). */
    public void onDetached() {
    }

    /** Called when the home screen pauses (release players here); the base does nothing. */
    public void onPause() {
    }

    /** Called when the home screen stops; the base does nothing. */
    public void onStop() {
    }
}
