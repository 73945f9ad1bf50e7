/*
 * Wraps the inbox fragment layout and holds the root, its click-blocking cover and the typed inbox
 * view. inflate inflates the layout unattached, adds the root to the parent when asked, and hands
 * it to bind, which looks both children up by id.
 */
package app.client.mobile.shared.common.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.qtr.hardeesburger.fastfood.R;
import com.torlevex.notificationcenter.ui.customviews.AppInboxView;

/**
 * View binding of layout/app_inbox_fragment: a click-blocking cover and the inbox view.
 */
public final class AppInboxFragmentBinding implements ViewBinding {

    private final View rootView;
    public final View blockerView;
    public final AppInboxView inboxView;

    private AppInboxFragmentBinding(View rootView, View blockerView, AppInboxView inboxView) {
        this.rootView = rootView;
        this.blockerView = blockerView;
        this.inboxView = inboxView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AppInboxFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_inbox_fragment, parent, false);
        // parent must be non-null when attaching, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppInboxFragmentBinding bind(View root) {
        // Neither lookup is checked. A missing id stores null in its field, and a view under
        // inboxView that is not an AppInboxView throws ClassCastException.
        return new AppInboxFragmentBinding(root, root.findViewById(R.id.blockerView),
                (AppInboxView) root.findViewById(R.id.inboxView));
    }
}
