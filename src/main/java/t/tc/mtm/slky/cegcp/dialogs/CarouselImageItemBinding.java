/*
 * Wraps an inflated carousel_image_item layout and exposes its four child views (header separator,
 * header text, icon and image container) as typed fields. Callers either inflate the layout
 * through one of the inflate overloads or hand an existing root to bind. Both paths end in bind,
 * which looks up each child by id and builds the binding only when all four are present.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout carousel_image_item.xml.
 */
public final class CarouselImageItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View headerSeparator;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final LinearLayout imageContainer;

    private CarouselImageItemBinding(@NonNull View rootView, @NonNull View headerSeparator, @NonNull TextView tvHeader, @NonNull AppCompatImageView icon, @NonNull LinearLayout imageContainer) {
        this.rootView = rootView;
        this.headerSeparator = headerSeparator;
        this.tvHeader = tvHeader;
        this.icon = icon;
        this.imageContainer = imageContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CarouselImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CarouselImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards when asked, so the binding is
        // always built from the layout's own root rather than from the parent that an attaching
        // inflate would return; with attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.carousel_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarouselImageItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when a view is absent the break leaves id
        // naming the first missing one, and the later views are not searched.
        missingId: {
            id = R.id.headerSeparator;
            View headerSeparator = ViewBindings.findChildViewById(rootView, id);
            if (headerSeparator == null) {
                break missingId;
            }
            id = R.id.tv_header;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.imageContainer;
            LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }
            return new CarouselImageItemBinding(rootView, headerSeparator, tvHeader, icon, imageContainer);
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
