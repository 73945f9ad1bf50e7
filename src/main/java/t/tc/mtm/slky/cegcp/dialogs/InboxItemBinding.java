/*
 * Holds typed references to the views of one notification inbox row. inflate creates the row
 * layout and passes its root to bind. bind resolves each of the eleven required children by id in
 * a fixed order and returns a binding only when all of them exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id that was missing, so a layout
 * change that drops or renames a view fails at bind time rather than later in the adapter.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout inbox_item.xml.
 */
public final class InboxItemBinding implements ViewBinding {
    /**
     * Root of the inflated row; each view field below was found beneath it.
     */
    @NonNull
    private final View rootView;

    /**
     * Typed as AppCompatImageView, so the layout's icon view must be that class or a subclass for
     * the lookup's cast to hold.
     */
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivReadStatus;

    @NonNull
    public final ImageView ivSmallBanner;

    @NonNull
    public final View sectionDivider;

    @NonNull
    public final View smallBannerContainer;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvSectionTitle;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTitle;

    /**
     * Reached only from bind, after each argument has been checked for null, which is why every
     * field can be marked NonNull.
     */
    private InboxItemBinding(@NonNull View rootView, @NonNull AppCompatImageView icon, @NonNull ImageView ivIcon, @NonNull ImageView ivReadStatus, @NonNull ImageView ivSmallBanner, @NonNull View sectionDivider, @NonNull View smallBannerContainer, @NonNull TextView tvLink, @NonNull TextView tvMessage, @NonNull TextView tvSectionTitle, @NonNull TextView tvDate, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.icon = icon;
        this.ivIcon = ivIcon;
        this.ivReadStatus = ivReadStatus;
        this.ivSmallBanner = ivSmallBanner;
        this.sectionDivider = sectionDivider;
        this.smallBannerContainer = smallBannerContainer;
        this.tvLink = tvLink;
        this.tvMessage = tvMessage;
        this.tvSectionTitle = tvSectionTitle;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates detached from any parent, so the row root has no container layout params until it
     * is added somewhere.
     */
    @NonNull
    public static InboxItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InboxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when a parent is given; the parent still shapes
        // the root's layout params, and the optional add below keeps the return value the row root
        // itself.
        View root = inflater.inflate(R.layout.inbox_item, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InboxItemBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when the block is left early it still holds the id of the
        // view that was missing.
        int id;
        // Labeled block: the first null lookup jumps past the return to the throw below, and no
        // later ids are checked.
        missingId: {
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.ivReadStatus;
            ImageView ivReadStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivReadStatus == null) {
                break missingId;
            }
            id = R.id.ivSmallBanner;
            ImageView ivSmallBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivSmallBanner == null) {
                break missingId;
            }
            id = R.id.sectionDivider;
            View sectionDivider = ViewBindings.findChildViewById(rootView, id);
            if (sectionDivider == null) {
                break missingId;
            }
            id = R.id.smallBannerContainer;
            View smallBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (smallBannerContainer == null) {
                break missingId;
            }
            id = R.id.tvLink;
            TextView tvLink = ViewBindings.findChildViewById(rootView, id);
            if (tvLink == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.tvSectionTitle;
            TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSectionTitle == null) {
                break missingId;
            }
            // The date and title views use snake_case ids (tv_date, tv_title) while their fields
            // are camelCase, so renaming either id in the layout changes which id this lookup
            // needs.
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // Reached only when all eleven lookups returned views.
            return new InboxItemBinding(rootView, icon, ivIcon, ivReadStatus, ivSmallBanner, sectionDivider, smallBannerContainer, tvLink, tvMessage, tvSectionTitle, tvDate, tvTitle);
        }
        // getResourceName maps the numeric id back to its resource name for the message; for
        // example, a row layout without ivReadStatus throws naming that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
