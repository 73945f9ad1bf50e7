package t.tc.mtm.slky.cegcp.dialogs;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pads the first and last items of a snapping carousel so that they too can sit in the middle of
 * the list: the first item gets the space before it, the last the space after it, each half of
 * what the list leaves around one item. In a right-to-left layout the horizontal sides swap.
 */
public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    private final boolean vertical;
    private final boolean rtl;

    public EdgeSpacingDecoration(boolean vertical, boolean rtl) {
        this.vertical = vertical;
        this.rtl = rtl;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || count == 0) {
            return;
        }
        int edge = edgeSpace(view, parent);
        if (edge <= 0) {
            return;
        }
        boolean first = position == 0;
        boolean last = position == count - 1;
        if (vertical) {
            if (first) outRect.top = edge;
            if (last) outRect.bottom = edge;
        } else {
            if (first) {
                if (rtl) outRect.right = edge; else outRect.left = edge;
            }
            if (last) {
                if (rtl) outRect.left = edge; else outRect.right = edge;
            }
        }
    }

    private int edgeSpace(View view, RecyclerView parent) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int itemSize = vertical ? params.height : params.width;
        if (itemSize <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            itemSize = vertical ? view.getMeasuredHeight() : view.getMeasuredWidth();
        }
        int parentSize = vertical ? parent.getHeight() : parent.getWidth();
        return Math.max(0, (parentSize - itemSize) / 2);
    }
}
