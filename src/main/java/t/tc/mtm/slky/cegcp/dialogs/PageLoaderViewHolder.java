package t.tc.mtm.slky.cegcp.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The page-loading footer row of a paged list (layout item_page_loader); it binds no data. */
public class PageLoaderViewHolder extends RecyclerView.ViewHolder {

    public PageLoaderViewHolder(View itemView) {
        super(itemView);
    }
}
