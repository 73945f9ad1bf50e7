/*
 * Gives typed access to sixteen child views of the toolbar layout, covering the city picker, the
 * landmark search and the country view. inflate creates the view tree, adds it to the parent only
 * when attachToParent is true, and passes the root to bind. bind finds each view by id in the
 * order of the fields and returns a binding only when all sixteen exist; the first missing id ends
 * the lookup with a NullPointerException that names it. Since the fields are final and set only in
 * the private constructor, callers can rely on none being null.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout toolbar.xml.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Bound from the id btn_loc_per_on_search; the field name is the camel-case form of that id.
     */
    @NonNull
    public final AppCompatTextView btnLocPerOnSearch;

    @NonNull
    public final ConstraintLayout clSearchLandmark;

    @NonNull
    public final ConstraintLayout clSelectCity;

    /**
     * Bound from the id cos_loc_per_search_root.
     */
    @NonNull
    public final ConstraintLayout cosLocPerSearchRoot;

    @NonNull
    public final View countryView;

    @NonNull
    public final AutoCompleteTextView edtSearchCity;

    @NonNull
    public final AutoCompleteTextView edtSearchLandmark;

    /**
     * A ConstraintLayout Group, which changes the visibility of the views it references all
     * together.
     */
    @NonNull
    public final Group grpSearchLandmark;

    @NonNull
    public final Group grpSelectCity;

    @NonNull
    public final AppCompatImageView imgClearIconLandmark;

    @NonNull
    public final AppCompatImageView imgCloselandmark;

    @NonNull
    public final AppCompatImageView imgCountryImage;

    @NonNull
    public final AppCompatImageView imgDropDown;

    @NonNull
    public final AppCompatImageView imgSearchCityClear;

    @NonNull
    public final AppCompatTextView txtSearchLandmark;

    @NonNull
    public final AppCompatTextView txtSelectCity;

    /**
     * Receives the sixteen views in the same order bind finds them, and is reached only after
     * every lookup has succeeded.
     */
    private ToolbarBinding(@NonNull View rootView, @NonNull AppCompatTextView btnLocPerOnSearch, @NonNull ConstraintLayout clSearchLandmark, @NonNull ConstraintLayout clSelectCity, @NonNull ConstraintLayout cosLocPerSearchRoot, @NonNull View countryView, @NonNull AutoCompleteTextView edtSearchCity, @NonNull AutoCompleteTextView edtSearchLandmark, @NonNull Group grpSearchLandmark, @NonNull Group grpSelectCity, @NonNull AppCompatImageView imgClearIconLandmark, @NonNull AppCompatImageView imgCloselandmark, @NonNull AppCompatImageView imgCountryImage, @NonNull AppCompatImageView imgDropDown, @NonNull AppCompatImageView imgSearchCityClear, @NonNull AppCompatTextView txtSearchLandmark, @NonNull AppCompatTextView txtSelectCity) {
        this.rootView = rootView;
        this.btnLocPerOnSearch = btnLocPerOnSearch;
        this.clSearchLandmark = clSearchLandmark;
        this.clSelectCity = clSelectCity;
        this.cosLocPerSearchRoot = cosLocPerSearchRoot;
        this.countryView = countryView;
        this.edtSearchCity = edtSearchCity;
        this.edtSearchLandmark = edtSearchLandmark;
        this.grpSearchLandmark = grpSearchLandmark;
        this.grpSelectCity = grpSelectCity;
        this.imgClearIconLandmark = imgClearIconLandmark;
        this.imgCloselandmark = imgCloselandmark;
        this.imgCountryImage = imgCountryImage;
        this.imgDropDown = imgDropDown;
        this.imgSearchCityClear = imgSearchCityClear;
        this.txtSearchLandmark = txtSearchLandmark;
        this.txtSelectCity = txtSelectCity;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the toolbar with no parent, so the root gets no layout parameters from a
        // container and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching the root itself, and a non-null parent still
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so a break out of this block leaves id on the
        // view that was missing and the error names it.
        missingId: {
            // Snake-case id; the lookup goes by the resource id, whatever the field is called.
            id = R.id.btn_loc_per_on_search;
            AppCompatTextView btnLocPerOnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnLocPerOnSearch == null) {
                break missingId;
            }
            id = R.id.clSearchLandmark;
            ConstraintLayout clSearchLandmark = ViewBindings.findChildViewById(rootView, id);
            if (clSearchLandmark == null) {
                break missingId;
            }
            id = R.id.clSelectCity;
            ConstraintLayout clSelectCity = ViewBindings.findChildViewById(rootView, id);
            if (clSelectCity == null) {
                break missingId;
            }
            // Also a snake-case id. Like every other lookup, a miss stops the whole bind, not only
            // this view.
            id = R.id.cos_loc_per_search_root;
            ConstraintLayout cosLocPerSearchRoot = ViewBindings.findChildViewById(rootView, id);
            if (cosLocPerSearchRoot == null) {
                break missingId;
            }
            id = R.id.countryView;
            View countryView = ViewBindings.findChildViewById(rootView, id);
            if (countryView == null) {
                break missingId;
            }
            id = R.id.edtSearchCity;
            AutoCompleteTextView edtSearchCity = ViewBindings.findChildViewById(rootView, id);
            if (edtSearchCity == null) {
                break missingId;
            }
            id = R.id.edtSearchLandmark;
            AutoCompleteTextView edtSearchLandmark = ViewBindings.findChildViewById(rootView, id);
            if (edtSearchLandmark == null) {
                break missingId;
            }
            id = R.id.grpSearchLandmark;
            // findChildViewById is generic, so a view under this id that is not a Group fails the
            // cast rather than returning null.
            Group grpSearchLandmark = ViewBindings.findChildViewById(rootView, id);
            if (grpSearchLandmark == null) {
                break missingId;
            }
            id = R.id.grpSelectCity;
            Group grpSelectCity = ViewBindings.findChildViewById(rootView, id);
            if (grpSelectCity == null) {
                break missingId;
            }
            id = R.id.imgClearIconLandmark;
            AppCompatImageView imgClearIconLandmark = ViewBindings.findChildViewById(rootView, id);
            if (imgClearIconLandmark == null) {
                break missingId;
            }
            id = R.id.imgCloselandmark;
            AppCompatImageView imgCloselandmark = ViewBindings.findChildViewById(rootView, id);
            if (imgCloselandmark == null) {
                break missingId;
            }
            id = R.id.imgCountryImage;
            AppCompatImageView imgCountryImage = ViewBindings.findChildViewById(rootView, id);
            if (imgCountryImage == null) {
                break missingId;
            }
            id = R.id.imgDropDown;
            AppCompatImageView imgDropDown = ViewBindings.findChildViewById(rootView, id);
            if (imgDropDown == null) {
                break missingId;
            }
            id = R.id.imgSearchCityClear;
            AppCompatImageView imgSearchCityClear = ViewBindings.findChildViewById(rootView, id);
            if (imgSearchCityClear == null) {
                break missingId;
            }
            id = R.id.txtSearchLandmark;
            AppCompatTextView txtSearchLandmark = ViewBindings.findChildViewById(rootView, id);
            if (txtSearchLandmark == null) {
                break missingId;
            }
            id = R.id.txtSelectCity;
            AppCompatTextView txtSelectCity = ViewBindings.findChildViewById(rootView, id);
            if (txtSelectCity == null) {
                break missingId;
            }
            // Reached only when all sixteen lookups returned views.
            return new ToolbarBinding(rootView, btnLocPerOnSearch, clSearchLandmark, clSelectCity, cosLocPerSearchRoot, countryView, edtSearchCity, edtSearchLandmark, grpSearchLandmark, grpSelectCity, imgClearIconLandmark, imgCloselandmark, imgCountryImage, imgDropDown, imgSearchCityClear, txtSearchLandmark, txtSelectCity);
        }
        // Runs only after a break, and turns the failing numeric id into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
