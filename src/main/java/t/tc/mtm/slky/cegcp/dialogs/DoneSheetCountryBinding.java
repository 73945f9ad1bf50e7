/*
 * Binds the done_sheet_country layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up eight required children by id. It returns a binding holding them,
 * or throws when one is absent. The fields are final and filled once by the private constructor,
 * so a binding always has every view, and callers reach the root through getRoot.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout done_sheet_country.xml.
 */
public final class DoneSheetCountryBinding implements ViewBinding {
    /**
     * Kept private; it is the root given to bind and is returned by getRoot.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView buttonDone;

    @NonNull
    public final TextView cartDropText;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView languageMsg;

    /**
     * Typed as a plain View, so any view class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View languageMsgContainer;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView subMessage;

    @NonNull
    public final TextView title;

    private DoneSheetCountryBinding(@NonNull View rootView, @NonNull TextView buttonDone, @NonNull TextView cartDropText, @NonNull TextView description, @NonNull TextView languageMsg, @NonNull View languageMsgContainer, @NonNull RecyclerView recycler, @NonNull TextView subMessage, @NonNull TextView title) {
        this.rootView = rootView;
        this.buttonDone = buttonDone;
        this.cartDropText = cartDropText;
        this.description = description;
        this.languageMsg = languageMsg;
        this.languageMsgContainer = languageMsgContainer;
        this.recycler = recycler;
        this.subMessage = subMessage;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DoneSheetCountryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DoneSheetCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent only for its layout params and never attaches here. Attaching
        // is done next by addView, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.done_sheet_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DoneSheetCountryBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that was missing.
        int id;
        // Any break leaves this block at the first missing view and skips the constructor, landing
        // on the throw below. Later ids are not looked up.
        missingId: {
            id = R.id.buttonDone;
            TextView buttonDone = ViewBindings.findChildViewById(rootView, id);
            if (buttonDone == null) {
                break missingId;
            }
            id = R.id.cartDropText;
            TextView cartDropText = ViewBindings.findChildViewById(rootView, id);
            if (cartDropText == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.languageMsg;
            TextView languageMsg = ViewBindings.findChildViewById(rootView, id);
            if (languageMsg == null) {
                break missingId;
            }
            id = R.id.languageMsgContainer;
            View languageMsgContainer = ViewBindings.findChildViewById(rootView, id);
            if (languageMsgContainer == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.subMessage;
            TextView subMessage = ViewBindings.findChildViewById(rootView, id);
            if (subMessage == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Reached only when all eight lookups found a view.
            return new DoneSheetCountryBinding(rootView, buttonDone, cartDropText, description, languageMsg, languageMsgContainer, recycler, subMessage, title);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
