package app.core.common.support.shared.dialogs;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.db.entity.home.HomeWidgets;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;

/**
 * Row for a home widget type the app cannot show: it takes no space in the list.
 */
public class BlankViewHolder extends BaseViewHolder {

    public BlankViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = 0;
        itemView.setLayoutParams(params);
        itemView.setVisibility(View.GONE);
    }
}
