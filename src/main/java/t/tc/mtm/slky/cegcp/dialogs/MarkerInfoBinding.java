/*
 * Binds the marker_info layout to typed fields for its three child views. inflate() creates the
 * layout and passes it to bind(), which looks up distanceText, markerBackground and markerIcon by
 * id. bind() builds the binding only when all three are found; otherwise it throws before any
 * binding exists.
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
 * View binding of layout marker_info.xml.
 */
public final class MarkerInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final View markerBackground;

    @NonNull
    public final ImageView markerIcon;

    private MarkerInfoBinding(@NonNull View rootView, @NonNull TextView distanceText, @NonNull View markerBackground, @NonNull ImageView markerIcon) {
        this.rootView = rootView;
        this.distanceText = distanceText;
        this.markerBackground = markerBackground;
        this.markerIcon = markerIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MarkerInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarkerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated without attaching, so the returned view is the layout's
        // own root rather than the parent. When attachToParent is true it is added afterwards, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.marker_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarkerInfoBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the first missing
        // view. The lookups stop at that first miss.
        int id;
        missingId: {
            id = R.id.distanceText;
            TextView distanceText = ViewBindings.findChildViewById(rootView, id);
            if (distanceText == null) {
                break missingId;
            }
            id = R.id.markerBackground;
            View markerBackground = ViewBindings.findChildViewById(rootView, id);
            if (markerBackground == null) {
                break missingId;
            }
            id = R.id.markerIcon;
            ImageView markerIcon = ViewBindings.findChildViewById(rootView, id);
            if (markerIcon == null) {
                break missingId;
            }
            return new MarkerInfoBinding(rootView, distanceText, markerBackground, markerIcon);
        }
        // getResourceName gives the full "package:type/entry" name, so the message names the view
        // that is missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
