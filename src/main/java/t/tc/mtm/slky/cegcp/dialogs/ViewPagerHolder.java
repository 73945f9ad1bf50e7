/*
 * Groups a ViewPager2, a scroll listener and a RecyclerView into one holder with final fields.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerHolder {
    public final ViewPager2 viewPager;
    public final RecyclerView.OnScrollListener pageTransformer;
    public final RecyclerView recyclerView;

    public ViewPagerHolder(final ViewPager2 viewPager,
                    final RecyclerView.OnScrollListener pageTransformer,
                    final RecyclerView recyclerView) {
        this.viewPager = viewPager;
        this.pageTransformer = pageTransformer;
        this.recyclerView = recyclerView;
    }

    /**
     * Reports only whether the pager is in a fake drag; the listener and recycler view play no
     * part.
     */
    public boolean isTransforming() {
        return viewPager.isFakeDragging();
    }
}
