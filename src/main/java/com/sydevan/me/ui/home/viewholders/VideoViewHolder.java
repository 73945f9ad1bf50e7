/*
 * Shows a video widget's thumbnail in the home list and passes on taps on the play icon. The
 * constructor binds the views, creates a Glide RequestManager and a DisposableSet, and attaches
 * the click handler. bind stores the widget in the widgets field and, depending on the payloads,
 * reloads the thumbnail through GlideWrapper. The play click then reads the first media item from
 * that stored widget.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.bumptech.glide.Glide;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Medium;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;
import com.bumptech.glide.RequestManager;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;

public class VideoViewHolder extends BaseViewHolder {
    /**
     * Last widget passed to bind. Both the thumbnail load and the play click read it, so a bind
     * must come before a tap.
     */
    public HomeWidgets widgets;

    @BindView(R.id.iv_video)
    AppCompatImageView ivVideo;

    @BindView(R.id.iv_youtube_icon)
    protected AppCompatImageView ivYoutubeIcon;

    public RequestManager glideRequests = null;
    public DisposableSet playerManager;

    public OnVideoClickListener listener;

    public VideoViewHolder(View itemView, final OnVideoClickListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
        glideRequests = Glide.with(itemView);
        playerManager = new DisposableSet();
        // Only the play icon responds to taps, not the whole item.
        ivYoutubeIcon.setOnClickListener(new ClickListenerWrapper(v -> onPlayClick(listener, v)));
    }

    private void onPlayClick(OnVideoClickListener listener, View v) {
        // A widget without media ignores the tap. Otherwise only the first medium is sent,
        // together with the widget.
        if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() > 0) {
            listener.onVideoClick(widgets.getJsonData().getMedia().get(0), widgets);
        }
    }

    /**
     * Reads media item 0 without checking the list size, so it needs a bound widget with at least
     * one medium. Any thumb containing "http" is used as is. For example, "img/a.jpg" becomes the
     * stored base URL followed by "img/a.jpg".
     */
    private void bindThumbnail() {
        // relative thumbnail paths are resolved against the stored image base URL
        String imageUrl = widgets.getJsonData().getMedia().get(0).getThumb().contains("http") ?
                widgets.getJsonData().getMedia().get(0).getThumb() :
                PrefManager.getInstance().getCurrentHomeImageUrl() + widgets.getJsonData().getMedia().get(0).getThumb();
        // The raw thumb value serves as the image name. Caching is on under the fixed key
        // BANNER_VIDEO, and placeholder_bg is shown both while loading and on error.
        new GlideWrapper.ImageRequest().setAnchorView(ivVideo)
                .setImageName(widgets.getJsonData().getMedia().get(0).getThumb())
                .setImageUrl(imageUrl)
                .setErrorDrawable(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true).setCacheKey("BANNER_VIDEO")
                .setPlaceholderResId(0)
                .into(ivVideo);
    }

    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        super.bind(widgets,payloads);
        this.widgets = widgets;
        // The widgets field is updated first in every case. A ProductUpdatePayload at the head, or
        // no payloads at all, reloads the thumbnail. Any other first entry is treated as an
        // integer code list and reloads only when it contains 3.
        if (payloads.size() > 0 && payloads.get(0) instanceof ProductUpdatePayload) {
            bindThumbnail();
        } else if(payloads.size() == 0){
            bindThumbnail();
        }else{
            // payload code 3 rebinds the thumbnail
            List<Integer> listOfPayload = (List<Integer>)payloads.get(0);
            if(listOfPayload.contains(3)) {
                bindThumbnail();
            }
        }
    }

    public interface OnVideoClickListener {
        void onVideoClick(Medium medium, HomeWidgets widget);
    }
}
