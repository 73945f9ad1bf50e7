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
 * View binding of layout inbox_message_item.xml.
 */
public final class InboxMessageItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View headerSeparator;

    @NonNull
    public final TextView tvHeader;

    private InboxMessageItemBinding(@NonNull View rootView, @NonNull View headerSeparator, @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.headerSeparator = headerSeparator;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InboxMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InboxMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.inbox_message_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InboxMessageItemBinding bind(@NonNull View rootView) {
        int id;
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
            return new InboxMessageItemBinding(rootView, headerSeparator, tvHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
