/*
 * Gives typed access to the four child views of the store_item layout. inflate creates the view
 * tree from the layout and attaches it to the parent only on request, then calls bind. bind finds
 * the container, distance text, icon and name text by id in that order, and stops at the first one
 * that is absent with a NullPointerException naming its resource.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout store_item.xml.
 */
public final class StoreItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View container;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView nameText;

    /**
     * Reached only through bind once all four lookups have returned views.
     */
    private StoreItemBinding(@NonNull View rootView, @NonNull View container, @NonNull TextView distanceText, @NonNull ImageView icon, @NonNull TextView nameText) {
        this.rootView = rootView;
        this.container = container;
        this.distanceText = distanceText;
        this.icon = icon;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is created without layout parameters from a parent
        // and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false here keeps attaching in the code's hands: the root is added to parent only when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.store_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, on a break, it still names the view that
        // was missing.
        missingId: {
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.distanceText;
            TextView distanceText = ViewBindings.findChildViewById(rootView, id);
            if (distanceText == null) {
                break missingId;
            }
            id = R.id.icon;
            // The icon is looked up as an ImageView; a view of another type under this id fails
            // the generic cast instead of returning null.
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            return new StoreItemBinding(rootView, container, distanceText, icon, nameText);
        }
        // Reached only after a break, and turns the failed id into its resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
