/*
 * Binds the checkable_item layout to typed fields. Both inflate overloads inflate the row,
 * optionally add it to a parent, and then pass the root to bind. bind looks up checkbox, ivIcon,
 * rowBackground and titleText by id and builds the binding only if all four exist.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout checkable_item.xml.
 */
public final class CheckableItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CompoundButton checkbox;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final View rowBackground;

    @NonNull
    public final TextView titleText;

    private CheckableItemBinding(@NonNull View rootView, @NonNull CompoundButton checkbox, @NonNull ImageView ivIcon, @NonNull View rowBackground, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.ivIcon = ivIcon;
        this.rowBackground = rowBackground;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned root is the row itself rather than the
        // parent. When attachToParent is true, parent must be non-null because the row is added to
        // it here.
        View root = inflater.inflate(R.layout.checkable_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckableItemBinding bind(@NonNull View rootView) {
        // id holds the id looked up last, so when a lookup fails and breaks out it names the
        // missing view for the message below.
        int id;
        // Lookups run in field order; the first null breaks out of the block, so only the first
        // missing view is reported.
        missingId: {
            id = R.id.checkbox;
            CompoundButton checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.rowBackground;
            View rowBackground = ViewBindings.findChildViewById(rootView, id);
            if (rowBackground == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            return new CheckableItemBinding(rootView, checkbox, ivIcon, rowBackground, titleText);
        }
        // getResourceName yields the full resource name, of the form package:id/titleText, which
        // is appended to the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
