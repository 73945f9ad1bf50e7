/*
 * Shows What's New products in a RecyclerView; each row has an image with an optional ExoPlayer
 * video over it and a title, plus a wider start margin on the first row. submitItems stores one
 * list for click handling and, half a second later, hands another to ListAdapter for display and
 * diffing. updateChangedItems turns media-URL payloads into row changes that rebind only the image
 * and video. setupVideo attaches a fresh player on each bind, fades the image out while the video
 * plays and back in when it stops. It autoplays only rows the layout manager reports as fully
 * visible.
 */
package com.sydevan.me.ui.home.adapters;

import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torlevex.api.model.homeresponse.Product;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import com.bumptech.glide.RequestManager;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.ProductDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class WhatsNewAdapter extends ListAdapter<Product, WhatsNewAdapter.ViewHolder> {

    public int parentWidth;
    public WhatsNewItemListener listener;
    /**
     * Click handling reads products from this list by adapter position, while binding reads
     * getCurrentList(); submitItems refills it.
     */
    public List<Product> items;
    public RequestManager sessionHelper;
    public DisposableSet stateHolder;
    public boolean videoEnabled;
    public String tag;
    /**
     * setupVideo uses this to decide on autoplay; it stays null until setLayoutManager is called.
     */
    public LinearLayoutManager layoutManager;


    public interface WhatsNewItemListener {
        void onItemClick(Product item, String tag, int position);
    }


    public WhatsNewAdapter(List<Product> items,
                           int parentWidth, WhatsNewItemListener listener,
                           RequestManager sessionHelper, boolean videoEnabled) {
        super(new ProductDiffCallback());
        this.parentWidth = parentWidth;
        this.listener = listener;
        this.sessionHelper = sessionHelper;
        // Starts as a new empty list, so submitItems never finds it null.
        this.items = new ArrayList<>();
        stateHolder = new DisposableSet();
        this.videoEnabled = videoEnabled;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whats_new_change, parent, false));
    }

    /**
     * The third list replaces the click list at once. allItems goes to ListAdapter 500 ms later,
     * only when it is non-null, and without a copy. new Handler() needs a Looper on the calling
     * thread; the catch logs the failure otherwise.
     */
    public void submitItems(List<Product> allItems, String tag, List<Product> items) {
        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        this.tag = tag;
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (allItems != null) {
                        submitList(allItems);
                    }
                }
            }, 500);
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }

    }

    // Refreshes the item whose media URL matches a payload.
    public void updateChangedItems(List<Object> payloads) {
        // Matches each ProductUpdatePayload to the first row with the same media URL, ignoring
        // case. A payload with no match ends the method silently, so later payloads are not
        // processed.
        for (int i = 0; i < payloads.size(); i++) {
            if (payloads.get(i) instanceof ProductUpdatePayload) {
                ProductUpdatePayload payload = (ProductUpdatePayload) payloads.get(i);
                List<Product> whatsNewItems = getCurrentList();
                for (int j = 0; ; j++) {
                    if (j >= whatsNewItems.size()) {
                        return;
                    }
                    if (whatsNewItems.get(j).getMediaUrl().equalsIgnoreCase(payload.getMediaUrl())) {
                        notifyItemChanged(j, new ProductUpdatePayload(payload.getMediaUrl()));
                        break;
                    }
                }
            }
        }
    }


    /**
     * When the first payload is a ProductUpdatePayload, only image and video are reloaded, once
     * per such payload, then the margin is set, and title and sizes stay as they were. With no
     * payloads the row is fully bound. With other payloads only the start margin is applied.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        List<Product> items = getCurrentList();
        if (payloads.size() > 0) {
            if (payloads.get(0) instanceof ProductUpdatePayload) {
                for (int i = 0; i < payloads.size(); i++) {
                    if (payloads.get(i) instanceof ProductUpdatePayload) {
                        loadImage(viewHolder.ivImage, items.get(position).getMediaUrl());
                        setupVideo(viewHolder.pvVideo, viewHolder.ivImage, position);
                    }
                }
                applyStartMargin(viewHolder.container, position);
                return;
            }
        }

        if (payloads.size() == 0) {
            viewHolder.container.requestLayout();
            // Image and video each take 33% of parentWidth, truncated to an int: 1080 gives 356
            // px.
            viewHolder.ivImage.getLayoutParams().width = (int) (parentWidth * 0.33);
            viewHolder.pvVideo.getLayoutParams().width = (int) (parentWidth * 0.33);
            viewHolder.tvTitle.setText(items.get(position).getName_en());
            loadImage(viewHolder.ivImage, items.get(position).getMediaUrl());
            setupVideo(viewHolder.pvVideo, viewHolder.ivImage, position);
        }
        applyStartMargin(viewHolder.container, position);
    }

    /**
     * This overload sizes only the image, sets title, image and margin, and sets up no video.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        List<Product> items = getCurrentList();
        viewHolder.ivImage.requestLayout();
        viewHolder.ivImage.getLayoutParams().width = (int) (parentWidth * 0.33);
        viewHolder.tvTitle.setText(items.get(position).getName_en());
        loadImage(viewHolder.ivImage, items.get(position).getMediaUrl());
        applyStartMargin(viewHolder.container, position);
    }

    /**
     * Loads the URL with placeholder_bg as both placeholder and error drawable and caches it under
     * WHATS_NEW; the URL doubles as the image name.
     */
    private void loadImage(AppCompatImageView imageView, final String imageUrl) {
        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest()
                .setAnchorView(imageView)
                .setImageName(imageUrl)
                .setImageUrl(imageUrl);
        ResourceProvider.Companion resources = ResourceProvider.resources;
        request.setErrorDrawable(resources.from(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(resources.from(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setCacheKey("WHATS_NEW")
                .setPlaceholderResId(0)
                .into(imageView);
    }


    public class ViewHolder extends BaseViewHolder {
        @BindView(com.pelrolia.sdk.R.id.iv_image)
        AppCompatImageView ivImage;

        @BindView(R.id.pv_video)
        PlayerView pvVideo;

        @BindView(R.id.tv_title)
        AppCompatTextView tvTitle;

        @BindView(R.id.tv_order)
        AppCompatImageView tvOrder;

        @BindView(com.pelrolia.sdk.R.id.container)
        ConstraintLayout container;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the row itself gets a click listener; the order view gets none.
            itemView.setOnClickListener(new ClickListenerWrapper(this::onItemClick));

        }


        private void onItemClick(View v) {
            // getAdapterPosition() returns -1 (NO_POSITION) for a row not tied to an item, which
            // the >= 0 check drops. The type test passes for every action type except "simple" in
            // any case, so clicks on simple products do nothing. The listener receives the media
            // URL as its tag argument, not the tag field. Analytics gets a one-based position, so
            // the first row reports 1.
            int position = getAdapterPosition();
            if (position >= 0 && (!items.get(position).getAction().getType().equalsIgnoreCase("simple")
                    || items.get(position).getAction().getType().equalsIgnoreCase("configurable"))) {
                listener.onItemClick(items.get(position), items.get(position).getMediaUrl(), position);
                AnalyticsEvents2.trackContentSelected("What's New", position + 1);
            }

        }


    }

    /**
     * Without this call setupVideo never autoplays.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    // Plays the item's video over its image; autoplays only while the item is on screen.
    public final void setupVideo(PlayerView mPlayerView, ImageView ivImage, int position) {

        String videoUrl = getVideoUrl2(position);
        // A recycled row may still hold a player from its previous item. Releasing it before
        // detaching stops that playback and frees the player.
        Player previous = mPlayerView.getPlayer();
        if (previous instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) previous).release();
        }
        mPlayerView.setPlayer(null);
        // Cancelling any running fade and resetting alpha shows the image fully, which is also how
        // rows with a blank URL end up.
        ivImage.animate().cancel();
        ivImage.setAlpha(1.0f);
        // A blank URL leaves the row with no player, showing only the image.
        if (!ProductTextUtils.isBlank(videoUrl)) {
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(mPlayerView.getContext()).build();
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
            player.addMediaItem(mediaItem);
            player.prepare();
            mPlayerView.setPlayer(player);
            // Playback starts only when position lies within the completely visible range, ends included.
            // With no layout manager set, the video stays paused.
            if (layoutManager != null && position >= layoutManager.findFirstCompletelyVisibleItemPosition() && position <= layoutManager.findLastCompletelyVisibleItemPosition()) {
                player.setPlayWhenReady(true);
            } else {
                player.setPlayWhenReady(false);
            }
            // The image fades out only in READY or IDLE while playback is wanted and no error is
            // set. Ending, pausing and errors fade it back in, and BUFFERING leaves it as it is.
            player.addListener(new Player.EventListener() {

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState == Player.STATE_ENDED) {
                        fadeInView(mPlayerView, ivImage);
                    } else if (playbackState == Player.STATE_READY || playbackState == Player.STATE_IDLE) {
                        if (playWhenReady) {
                            fadeOutIfPlaying(mPlayerView, ivImage);
                        } else {
                            fadeInView(mPlayerView, ivImage);
                        }
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    fadeInView(mPlayerView, ivImage);
                }
            });
        }

    }

    /**
     * Returns "" for a null product or a blank URL, so callers can test the result with isBlank.
     * The position must index getCurrentList().
     */
    public final String getVideoUrl2(int position) {
        if (getCurrentList().get(position) == null || ProductTextUtils.isBlank(getCurrentList().get(position).getVideoUrl()))
            return "";
        return getCurrentList().get(position).getVideoUrl();
    }

    /**
     * Fades to alpha 0 over 2000 ms, and only while a player is attached that reports no playback
     * error.
     */
    private void fadeOutIfPlaying(PlayerView mPlayerView, ImageView ivImage) {
        if (mPlayerView.getPlayer() != null && mPlayerView.getPlayer().getPlaybackError() == null) {
            ivImage.animate().alpha(0.0f).setDuration(2000);
        }
    }

    /**
     * Returns the image to full opacity over 2000 ms; only the image is animated.
     */
    public final void fadeInView(PlayerView mPlayerView, ImageView ivImage) {
        ivImage.animate().alpha(1.0f).setDuration(2000);
    }

    /**
     * The first row gets the _12dp start margin and every other row _10dp. The cast needs the
     * container's layout params to be RecyclerView.LayoutParams, so the container must be the
     * row's root view. The params are changed in place.
     */
    public final void applyStartMargin(ConstraintLayout container, int position) {
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) container.getLayoutParams();
        if (position == 0) {
            params.setMarginStart(container.getContext().getResources().getDimensionPixelSize(R.dimen._12dp));
        } else {
            params.setMarginStart(container.getContext().getResources().getDimensionPixelSize(com.pelrolia.sdk.R.dimen._10dp));
        }
    }


}
