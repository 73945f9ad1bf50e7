/*
 * Gives typed access to the child views of the store_info layout. inflate builds the layout's view
 * tree without attaching it, adds the root to the parent only when asked, and then hands the root
 * to bind. bind looks up each required child by id in a fixed order, and the first one not found
 * stops it with a NullPointerException that names that id. Every field is final and set only by
 * the private constructor, so an instance can only come out of a bind call that found all seven
 * views.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout store_info.xml.
 */
public final class StoreInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View container;

    @NonNull
    public final CompoundButton directionToggle;

    /**
     * Bound from the view with id txtDirection, not from an id of the same name as the field.
     */
    @NonNull
    public final View directionsButton;

    @NonNull
    public final AppCompatTextView statusMessage;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final TextView storeAddress;

    @NonNull
    public final TextView storeName;

    /**
     * Called only from bind after every lookup has succeeded, so no argument reaching here is
     * null.
     */
    private StoreInfoBinding(@NonNull View rootView, @NonNull View container, @NonNull CompoundButton directionToggle, @NonNull View directionsButton, @NonNull AppCompatTextView statusMessage, @NonNull AppCompatTextView statusText, @NonNull TextView storeAddress, @NonNull TextView storeName) {
        this.rootView = rootView;
        this.container = container;
        this.directionToggle = directionToggle;
        this.directionsButton = directionsButton;
        this.statusMessage = statusMessage;
        this.statusText = statusText;
        this.storeAddress = storeAddress;
        this.storeName = storeName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root itself, while a non-null parent
        // still supplies the layout parameters. Attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.store_info, parent, false);
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreInfoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block works as a single exit for failures: each missing view breaks out with
        // id still holding the id that failed. Success returns from inside the block, so the code
        // after it runs only on a missing view.
        missingId: {
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.directionToggle;
            CompoundButton directionToggle = ViewBindings.findChildViewById(rootView, id);
            if (directionToggle == null) {
                break missingId;
            }
            id = R.id.txtDirection;
            // Looked up by R.id.txtDirection but stored as directionsButton.
            View directionsButton = ViewBindings.findChildViewById(rootView, id);
            if (directionsButton == null) {
                break missingId;
            }
            id = R.id.statusMessage;
            AppCompatTextView statusMessage = ViewBindings.findChildViewById(rootView, id);
            if (statusMessage == null) {
                break missingId;
            }
            id = R.id.statusText;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.storeAddress;
            TextView storeAddress = ViewBindings.findChildViewById(rootView, id);
            if (storeAddress == null) {
                break missingId;
            }
            id = R.id.storeName;
            TextView storeName = ViewBindings.findChildViewById(rootView, id);
            if (storeName == null) {
                break missingId;
            }
            return new StoreInfoBinding(rootView, container, directionToggle, directionsButton, statusMessage, statusText, storeAddress, storeName);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
