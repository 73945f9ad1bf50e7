package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.model.menu.Pagination;

/**
 * Asks for the next page when a paged list is scrolled down to its last row. Nothing is asked
 * while a page is loading or when the last response said there is no further page; until a first
 * response sets the next page, no further page is assumed.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private boolean loading;
    private boolean hasNextPage;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Called once per page request; the subclass fetches the next page. */
    public abstract void loadMoreItems();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a downward scroll can reach the end of the list.
        if (dy <= 0 || loading || !hasNextPage || layoutManager == null) {
            return;
        }
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (firstVisible >= 0 && firstVisible + layoutManager.getChildCount() >= layoutManager.getItemCount()) {
            loading = true;
            loadMoreItems();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoadingMore() {
        return isLoading();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoadingMore(boolean loading) {
        setLoading(loading);
    }

    /** The server's next page number; 0 or less means the list is complete. */
    public void setNextPage(int nextPage) {
        hasNextPage = nextPage > 0;
    }

    /** For lists paged by a Pagination block: its next-page flag. A null block ends the list. */
    public void setPagination(Pagination pagination) {
        hasNextPage = pagination != null && pagination.isNextPage();
    }
}
