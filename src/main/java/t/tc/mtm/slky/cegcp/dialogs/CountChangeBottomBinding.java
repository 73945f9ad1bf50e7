/*
 * Wraps the root view of count_change_bottom, which exposes no child views; inflate inflates it,
 * optionally adds it to the parent, and hands it to bind.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout count_change_bottom.xml.
 */
public final class CountChangeBottomBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private CountChangeBottomBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CountChangeBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CountChangeBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Adding to it is done by hand when
        // attachToParent is true, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.count_change_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CountChangeBottomBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so this check turns a null argument
        // into an exception naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CountChangeBottomBinding(rootView);
    }
}
