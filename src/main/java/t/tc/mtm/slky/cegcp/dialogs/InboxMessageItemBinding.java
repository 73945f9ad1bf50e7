/*
 * Holds typed references to the eleven child views of one inbox message row, so callers reach them
 * without doing their own id lookups. Either inflate overload builds the row from the
 * inbox_message_item layout and hands its root to bind. bind looks up every view by id and builds
 * the binding only when all of them are found; the first missing one ends in a
 * NullPointerException that names its id. All fields are final, so a binding stays tied to the
 * views it was built from.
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
 * View binding of layout inbox_message_item.xml.
 */
public final class InboxMessageItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View headerSeparator;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final View contentImage;

    @NonNull
    public final View smallBannerContainer;

    @NonNull
    public final ImageView ivSmallBanner;

    @NonNull
    public final TextView tvSentAt;

    /**
     * Private so that bind is the only way in, which means every argument has already been found
     * and checked for null there.
     */
    private InboxMessageItemBinding(@NonNull View rootView, @NonNull View headerSeparator, @NonNull TextView tvHeader, @NonNull AppCompatImageView icon, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull TextView tvLink, @NonNull View contentImage, @NonNull View smallBannerContainer, @NonNull ImageView ivSmallBanner, @NonNull TextView tvSentAt) {
        this.rootView = rootView;
        this.headerSeparator = headerSeparator;
        this.tvHeader = tvHeader;
        this.icon = icon;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.tvLink = tvLink;
        this.contentImage = contentImage;
        this.smallBannerContainer = smallBannerContainer;
        this.ivSmallBanner = ivSmallBanner;
        this.tvSentAt = tvSentAt;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InboxMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // layout_ attributes from the XML are dropped until the row is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InboxMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, even when attachToParent is true. The parent only
        // lets it build layout params for the root. Attaching by hand below means bind always
        // receives the row's own root and not the parent, which an attaching inflate would return.
        View root = inflater.inflate(R.layout.inbox_message_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InboxMessageItemBinding bind(@NonNull View rootView) {
        // Always holds the last id tried, so after a break it names exactly the view that was not
        // found.
        int id;
        // Each lookup leaves this labeled block on its first miss, so later views are not
        // searched. The return at the end is reached only when all eleven views were found;
        // lookups run in the order shown, and only the first missing id is reported.
        missingId: {
            id = R.id.headerSeparator;
            View headerSeparator = ViewBindings.findChildViewById(rootView, id);
            if (headerSeparator == null) {
                break missingId;
            }
            id = R.id.tv_header;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }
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
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.tvLink;
            TextView tvLink = ViewBindings.findChildViewById(rootView, id);
            if (tvLink == null) {
                break missingId;
            }
            id = R.id.contentImage;
            View contentImage = ViewBindings.findChildViewById(rootView, id);
            if (contentImage == null) {
                break missingId;
            }
            id = R.id.smallBannerContainer;
            View smallBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (smallBannerContainer == null) {
                break missingId;
            }
            id = R.id.ivSmallBanner;
            ImageView ivSmallBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivSmallBanner == null) {
                break missingId;
            }
            id = R.id.tvSentAt;
            TextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
            if (tvSentAt == null) {
                break missingId;
            }
            return new InboxMessageItemBinding(rootView, headerSeparator, tvHeader, icon, ivIcon, tvTitle, tvMessage, tvLink, contentImage, smallBannerContainer, ivSmallBanner, tvSentAt);
        }
        // getResourceName turns the numeric id into its package:type/entry form. For example, a
        // miss on R.id.tvLink gives a message ending in id/tvLink.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
