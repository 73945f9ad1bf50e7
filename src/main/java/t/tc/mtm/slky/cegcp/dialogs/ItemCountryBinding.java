/*
 * Holds typed references to the seven child views of one country list row. inflate builds the row
 * from the item_country layout and hands it to bind, which finds each view by id and builds the
 * binding only when every one is present. A missing view ends in a NullPointerException that names
 * its id, so a layout change that drops or renames an id fails at bind time.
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
 * View binding of layout item_country.xml.
 */
public final class ItemCountryBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View clickArea;

    @NonNull
    public final View container;

    @NonNull
    public final TextView countryName;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final View itemContainer;

    /**
     * Typed as CompoundButton, so any checkable subclass placed at this id in the layout fits, and
     * callers get the checked-state API.
     */
    @NonNull
    public final CompoundButton radioButton;

    @NonNull
    public final TextView tvSubMsg;

    /**
     * Private so that bind is the only way in, which means every argument has already been checked
     * for null.
     */
    private ItemCountryBinding(@NonNull View rootView, @NonNull View clickArea, @NonNull View container, @NonNull TextView countryName, @NonNull ImageView flagImage, @NonNull View itemContainer, @NonNull CompoundButton radioButton, @NonNull TextView tvSubMsg) {
        this.rootView = rootView;
        this.clickArea = clickArea;
        this.container = container;
        this.countryName = countryName;
        this.flagImage = flagImage;
        this.itemContainer = itemContainer;
        this.radioButton = radioButton;
        this.tvSubMsg = tvSubMsg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. The parent only provides layout params for the root, and
        // the manual addView keeps bind working on the row's root and not on the parent.
        View root = inflater.inflate(R.layout.item_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCountryBinding bind(@NonNull View rootView) {
        int id;
        // The first id that cannot be found breaks out with id still holding it. The return is
        // reached only when all seven lookups succeed.
        missingId: {
            id = R.id.clickArea;
            View clickArea = ViewBindings.findChildViewById(rootView, id);
            if (clickArea == null) {
                break missingId;
            }
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.countryName;
            TextView countryName = ViewBindings.findChildViewById(rootView, id);
            if (countryName == null) {
                break missingId;
            }
            id = R.id.flagImage;
            ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
            if (flagImage == null) {
                break missingId;
            }
            id = R.id.itemContainer;
            View itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }
            id = R.id.radioButton;
            CompoundButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }
            id = R.id.tvSubMsg;
            TextView tvSubMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvSubMsg == null) {
                break missingId;
            }
            return new ItemCountryBinding(rootView, clickArea, container, countryName, flagImage, itemContainer, radioButton, tvSubMsg);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
