/*
 * Binds the address_item layout: inflate builds the view tree and hands it to bind, which looks up
 * three children by id and wraps them with the root in one holder. The constructor is private and
 * the fields final, so a holder comes only from inflate or bind and its views never change. A
 * missing child stops the lookup at the first absent id and throws, naming that id's resource.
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
 * View binding of layout address_item.xml.
 */
public final class AddressItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View itemLayout;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvName;

    private AddressItemBinding(@NonNull View rootView, @NonNull View itemLayout, @NonNull ImageView ivIcon, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets the parent supply only layout parameters;
        // attaching is done separately below, so both inflate overloads end in the same bind call.
        View root = inflater.inflate(R.layout.address_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddressItemBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the first child not
        // found; the checks run in the order itemLayout, iv_icon, tv_name.
        int id;
        missingId: {
            id = R.id.itemLayout;
            View itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            return new AddressItemBinding(rootView, itemLayout, ivIcon, tvName);
        }
        // The message carries the resource name of that id, so the layout entry that lacks the
        // view can be found from the exception alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
