/*
 * Gives typed access to the single text view of the tnc_item layout. inflate creates the view tree
 * and attaches it to the parent only on request, then calls bind. bind looks up tncText by id and
 * throws a NullPointerException with the resource name if it is absent.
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
 * View binding of layout tnc_item.xml.
 */
public final class TncItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tncText;

    /**
     * Only bind calls this, after the lookup has found the text view.
     */
    private TncItemBinding(@NonNull View rootView, @NonNull TextView tncText) {
        this.rootView = rootView;
        this.tncText = tncText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TncItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TncItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout parameters, but attaching waits for the addView
        // below.
        View root = inflater.inflate(R.layout.tnc_item, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TncItemBinding bind(@NonNull View rootView) {
        int id;
        // The one lookup sits in a labeled block so that a miss breaks out to the shared error
        // code below.
        missingId: {
            id = R.id.tncText;
            TextView tncText = ViewBindings.findChildViewById(rootView, id);
            if (tncText == null) {
                break missingId;
            }
            return new TncItemBinding(rootView, tncText);
        }
        // Runs only when the lookup returned null, and turns the numeric id into its resource name
        // for the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
