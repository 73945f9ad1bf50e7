/*
 * Holds typed references to the views of the order-mode fragment layout. inflate builds the layout
 * and hands its root to bind. bind looks up each required child by id and either returns a binding
 * holding all of them or throws, naming the first id it could not find. The nested store-info
 * block gets its own binding through StoreInfoBinding.bind, so its views are reached through the
 * storeInfo field.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout fragment_order_mode.xml.
 */
public final class FragmentOrderModeBinding implements ViewBinding {
    /**
     * The inflated layout root; every public field below is a view found beneath it and stays
     * fixed once bind has succeeded.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView btnProceed;

    @NonNull
    public final EditText etInstructions;

    @NonNull
    public final View instructionGroup;

    @NonNull
    public final RecyclerView rvServices;

    /**
     * Binding of the included store-info section, built from the view carrying the storeInfo id
     * rather than held as a plain view.
     */
    @NonNull
    public final StoreInfoBinding storeInfo;

    @NonNull
    public final TextView txtInstructionHint;

    @NonNull
    public final TextView txtInstructionLabel;

    @NonNull
    public final TextView txtInstructionTitle;

    @NonNull
    public final TextView txtProceedLabel;

    /**
     * Private, so only bind creates instances, and it does so only after every lookup has returned
     * a non-null view.
     */
    private FragmentOrderModeBinding(@NonNull View rootView, @NonNull TextView btnProceed, @NonNull EditText etInstructions, @NonNull View instructionGroup, @NonNull RecyclerView rvServices, @NonNull StoreInfoBinding storeInfo, @NonNull TextView txtInstructionHint, @NonNull TextView txtInstructionLabel, @NonNull TextView txtInstructionTitle, @NonNull TextView txtProceedLabel) {
        this.rootView = rootView;
        this.btnProceed = btnProceed;
        this.etInstructions = etInstructions;
        this.instructionGroup = instructionGroup;
        this.rvServices = rvServices;
        this.storeInfo = storeInfo;
        this.txtInstructionHint = txtInstructionHint;
        this.txtInstructionLabel = txtInstructionLabel;
        this.txtInstructionTitle = txtInstructionTitle;
        this.txtProceedLabel = txtProceedLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root takes no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentOrderModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false and added by hand below, so the
        // parent only supplies layout params and the value returned here is the layout root, not
        // the parent.
        View root = inflater.inflate(R.layout.fragment_order_mode, parent, false);
        // A true attachToParent needs a non-null parent, because the parent is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderModeBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names the view
        // that was not found.
        int id;
        // Labeled block: a failed lookup breaks out to the throw after it and skips the remaining
        // lookups; only the success path reaches the return inside.
        missingId: {
            id = R.id.btnProceed;
            TextView btnProceed = ViewBindings.findChildViewById(rootView, id);
            if (btnProceed == null) {
                break missingId;
            }
            id = R.id.etInstructions;
            EditText etInstructions = ViewBindings.findChildViewById(rootView, id);
            if (etInstructions == null) {
                break missingId;
            }
            id = R.id.instructionGroup;
            View instructionGroup = ViewBindings.findChildViewById(rootView, id);
            if (instructionGroup == null) {
                break missingId;
            }
            id = R.id.rvServices;
            RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
            if (rvServices == null) {
                break missingId;
            }
            id = R.id.storeInfo;
            // The include's root is found first and then wrapped, so StoreInfoBinding.bind runs
            // before the instruction text lookups; a view missing inside the store-info section
            // fails in that call, before this method checks the later ids.
            View storeInfo_ = ViewBindings.findChildViewById(rootView, id);
            if (storeInfo_ == null) {
                break missingId;
            }
            StoreInfoBinding storeInfo = StoreInfoBinding.bind(storeInfo_);
            id = R.id.txtInstructionHint;
            TextView txtInstructionHint = ViewBindings.findChildViewById(rootView, id);
            if (txtInstructionHint == null) {
                break missingId;
            }
            id = R.id.txtInstructionLabel;
            TextView txtInstructionLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtInstructionLabel == null) {
                break missingId;
            }
            id = R.id.txtInstructionTitle;
            TextView txtInstructionTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtInstructionTitle == null) {
                break missingId;
            }
            id = R.id.txtProceedLabel;
            TextView txtProceedLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtProceedLabel == null) {
                break missingId;
            }
            return new FragmentOrderModeBinding(rootView, btnProceed, etInstructions, instructionGroup, rvServices, storeInfo, txtInstructionHint, txtInstructionLabel, txtInstructionTitle, txtProceedLabel);
        }
        // getResourceName turns the failing id into its full resource name for the message; for
        // example, a layout without txtProceedLabel throws with that id's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
