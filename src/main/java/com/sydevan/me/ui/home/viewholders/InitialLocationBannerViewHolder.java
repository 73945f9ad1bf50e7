/*
 * Shows a single banner image in a list row and reports the row's height to a listener once layout
 * has run. The constructor binds the views and then widens the image to a fraction of the screen.
 * bindMedium builds the full image URL, starts the cached load through GlideWrapper and queues
 * reportHeight. reportHeight subtracts a fixed dimension from the root's measured height and
 * passes the result to the HeightListener given at construction.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.model.homeresponse.Medium;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;

public class InitialLocationBannerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cons_root)
    ConstraintLayout consRoot;

    public HeightListener heightListener;

    @BindView(R.id.iv_contactless_large_banner)
    AppCompatImageView ivContactLesslargebanner;

    public InitialLocationBannerViewHolder(View itemView, HeightListener heightListener) {
        super(itemView);
        this.heightListener = heightListener;
        ButterKnife.bind(this, itemView);
        // Runs after bind, because the field is null until then; for example, a 1080px screen
        // gives 1080 / 1.3 = 830.7, which the int cast cuts to 830px.
        ivContactLesslargebanner.getLayoutParams().width = (int) (AndroidUtils.getScreenWidth() / 1.3);
    }

    public void bindMedium(Medium medium) {

        String imageUrl;

        // A relative path is put after the stored home image base URL, so "a.png" becomes base +
        // "a.png"; a null media URL throws here.
        if (medium.getMediaUrl().startsWith("http")) {
            imageUrl = medium.getMediaUrl();

        } else {
            imageUrl = PrefManager.getInstance().getCurrentHomeImageUrl() + medium.getMediaUrl();

        }

        new GlideWrapper.ImageRequest().setAnchorView(ivContactLesslargebanner)
                .setImageName(medium.getMediaUrl())
                .setImageUrl(imageUrl)
                .setErrorDrawable(AppResources.Companion.from(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(AppResources.Companion.from(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setCacheKey("BANNER_MEDIUM")
                .setPlaceholderResId(0)
                .into(ivContactLesslargebanner);

        // Posting waits for a later message on the view's queue, so the height is read after a
        // layout pass rather than before the first measure, when it can still be zero.
        consRoot.post(InitialLocationBannerViewHolder.this::reportHeight);

    }

    // Reports the measured root height, minus the bottom overlap, once layout has run
    public final void reportHeight() {
        if (consRoot == null || heightListener == null) {
            return;
        }
        // If the root measures 400px and the dimension is 56px on this density, the listener
        // receives 344.
        heightListener.onHeightMeasured
                (consRoot.getMeasuredHeight() - consRoot.getContext().getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen.dp_28));
    }

    /**
     * Callback that receives the reported height in pixels.
     */
    public interface HeightListener {
        void onHeightMeasured(int heightPx);
    }
}
