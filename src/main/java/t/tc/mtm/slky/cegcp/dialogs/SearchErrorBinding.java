/*
 * Binds the search_error layout, pairing its root with the error view and the message text view.
 * inflate creates the tree and delegates to bind, which checks the two IDs in order, error_view
 * first and then message.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout search_error.xml.
 */
public final class SearchErrorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View errorView;

    @NonNull
    public final TextView message;

    private SearchErrorBinding(@NonNull View rootView, @NonNull View errorView, @NonNull TextView message) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.message = message;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout itself; parent, when given, still
        // supplies layout parameters, and the view is added by hand afterwards.
        View root = inflater.inflate(R.layout.search_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchErrorBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this labelled block and skips the constructor, so a binding
        // is only built when both views exist.
        missingId: {
            id = R.id.error_view;
            View errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            return new SearchErrorBinding(rootView, errorView, message);
        }
        // The message carries the resource name of the first ID not found; for example, a layout
        // without message reports that ID's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
