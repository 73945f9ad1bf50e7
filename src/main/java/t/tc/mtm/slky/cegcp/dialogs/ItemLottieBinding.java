/*
 * Holds typed references to the eleven child views of a selectable row that combines a country
 * name, flag and dial code with a Lottie animation view and several selection markers. inflate
 * builds the row from the item_lottie layout and passes it to bind. bind finds each view by id and
 * builds the binding only when all of them exist; otherwise it throws a NullPointerException that
 * names the first missing id.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout item_lottie.xml.
 */
public final class ItemLottieBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final View clickArea;

    @NonNull
    public final View container;

    @NonNull
    public final TextView countryName;

    @NonNull
    public final TextView dialCode;

    @NonNull
    public final ImageView flagImage;

    /**
     * Found under the snake_case id lottie_view, while every other field here shares its name with
     * its id.
     */
    @NonNull
    public final LottieAnimationView lottieView;

    /**
     * CompoundButton accepts any checkable subclass at this id and exposes the checked-state API.
     */
    @NonNull
    public final CompoundButton radioButton;

    @NonNull
    public final ImageView selectedIcon;

    @NonNull
    public final View selectionIndicator;

    /**
     * Typed as a plain View, so only the base View API (visibility, clicks and so on) is available
     * for it.
     */
    @NonNull
    public final View tick;

    /**
     * Private so that only bind, after all eleven lookups have succeeded, can create a binding.
     */
    private ItemLottieBinding(@NonNull View rootView, @NonNull ImageView checkIcon, @NonNull View clickArea, @NonNull View container, @NonNull TextView countryName, @NonNull TextView dialCode, @NonNull ImageView flagImage, @NonNull LottieAnimationView lottieView, @NonNull CompoundButton radioButton, @NonNull ImageView selectedIcon, @NonNull View selectionIndicator, @NonNull View tick) {
        this.rootView = rootView;
        this.checkIcon = checkIcon;
        this.clickArea = clickArea;
        this.container = container;
        this.countryName = countryName;
        this.dialCode = dialCode;
        this.flagImage = flagImage;
        this.lottieView = lottieView;
        this.radioButton = radioButton;
        this.selectedIcon = selectedIcon;
        this.selectionIndicator = selectionIndicator;
        this.tick = tick;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLottieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation: the parent only lets the inflater build the root's
        // layout params, and the manual addView below keeps bind working on the row and not on the
        // parent.
        View root = inflater.inflate(R.layout.item_lottie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLottieBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order shown and break out on the first miss, with id still holding
        // that id; later views are not searched.
        missingId: {
            id = R.id.checkIcon;
            ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) {
                break missingId;
            }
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
            id = R.id.dialCode;
            TextView dialCode = ViewBindings.findChildViewById(rootView, id);
            if (dialCode == null) {
                break missingId;
            }
            id = R.id.flagImage;
            ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
            if (flagImage == null) {
                break missingId;
            }
            id = R.id.lottie_view;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }
            id = R.id.radioButton;
            CompoundButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }
            id = R.id.selectedIcon;
            ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectedIcon == null) {
                break missingId;
            }
            id = R.id.selectionIndicator;
            View selectionIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectionIndicator == null) {
                break missingId;
            }
            id = R.id.tick;
            View tick = ViewBindings.findChildViewById(rootView, id);
            if (tick == null) {
                break missingId;
            }
            return new ItemLottieBinding(rootView, checkIcon, clickArea, container, countryName, dialCode, flagImage, lottieView, radioButton, selectedIcon, selectionIndicator, tick);
        }
        // The numeric id is turned into its package:type/entry name, e.g. a missing lottie_view is
        // reported under a name ending in id/lottie_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
