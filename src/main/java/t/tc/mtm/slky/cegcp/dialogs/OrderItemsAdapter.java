package t.tc.mtm.slky.cegcp.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * ListView adapter of an order's item lines (checkout summary, order history, order tracking,
 * feedback): one row per item, the quantity column (callers pass it with its own tab padding,
 * e.g. "2\t\t") followed by the item name. The row is built in code: a horizontal line with the
 * quantity at its natural width and the name filling the rest.
 */
public class OrderItemsAdapter extends ArrayAdapter<OrderItemsAdapter.OrderItemRow> {

    /** One line of the list: quantity text and item name. */
    public static class OrderItemRow {
        private String quantity;
        private String name;

        public OrderItemRow() {
        }

        public OrderItemRow(String quantity, String name) {
            this.quantity = quantity;
            this.name = name;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private static final class RowViews {
        final TextView quantity;
        final TextView name;

        RowViews(TextView quantity, TextView name) {
            this.quantity = quantity;
            this.name = name;
        }
    }

    public OrderItemsAdapter(Context context, List<OrderItemRow> rows) {
        super(context, 0, rows);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        RowViews views;
        if (row == null || !(row.getTag() instanceof RowViews)) {
            Context context = parent.getContext();
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView quantity = new TextView(context);
            line.addView(quantity, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(context);
            line.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            views = new RowViews(quantity, name);
            line.setTag(views);
            row = line;
        } else {
            views = (RowViews) row.getTag();
        }
        OrderItemRow item = getItem(position);
        views.quantity.setText(item != null && item.getQuantity() != null ? item.getQuantity() : "");
        views.name.setText(item != null && item.getName() != null ? item.getName() : "");
        return row;
    }
}
