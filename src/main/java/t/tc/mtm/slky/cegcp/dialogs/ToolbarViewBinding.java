/*
 * Binds a toolbar layout's views to typed fields: bind casts the given root to Toolbar and looks
 * up an image view and two text views by ID, returning a binding that holds them.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarViewBinding implements ViewBinding {
    public final Toolbar toolbar;
    /**
     * Holds the same object as toolbar, since bind passes the root for both.
     */
    public final Toolbar rootView;
    public final AppCompatImageView imageView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public ToolbarViewBinding(
            Toolbar rootView,
            Toolbar toolbar,
            AppCompatImageView imageView,
            AppCompatTextView titleView,
            AppCompatTextView subtitleView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public Toolbar getRoot() {
        return rootView;
    }

    public static ToolbarViewBinding bind(View rootView) {
        int id;
        // Each lookup sets id before searching, so breaking out leaves id naming the first view
        // that was not found.
        missingId:
        {
            // A root that is not a Toolbar fails this cast with ClassCastException before any
            // lookup.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.imageView;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.titleView;
            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.subtitleView;
            AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            return new ToolbarViewBinding(toolbar, toolbar,
                    imageView, titleView, subtitleView);
        }
        // Turns the missing ID into its resource name for the error message, then throws
        // NullPointerException instead of returning a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
