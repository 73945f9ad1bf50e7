package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout carousel_image_item.xml.
 */
public final class CarouselImageItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private CarouselImageItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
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
        View root = inflater.inflate(R.layout.carousel_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarouselImageItemBinding bind(@NonNull View rootView) {
        return new CarouselImageItemBinding(rootView);
    }
}
