/*
 * Drives a horizontal home banner slider from a list of Medium items, showing each one as a still
 * image, an animated GIF or a looping video over a thumbnail. filterAndSubmit keeps only the items
 * whose weekly schedule covers the current server time. It writes the matching slot's from/to
 * times back onto the item, and bindMedia later uses the stored end time to run a countdown that
 * removes that banner when it reaches zero. One SimpleExoPlayer is held in the adapter and shared
 * by whichever holder is playing; playVideo replaces it, and during binding only the item at
 * position 0 starts playback. Taps on any media view reach the HomeDataListener, split by media
 * type, and refreshBannerImages rebinds banners whose large-banner image load was recorded as
 * failed.
 */
package com.sydevan.me.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.GlideWrapper;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.torlevex.api.model.homeresponse.DisplayDay;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.homeresponse.Time;
import com.qtr.hardeesburger.fastfood.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import t.tc.mtm.slky.cegcp.dialogs.ServerClock;
import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils3;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;
import lib.app.core.shared.helpers.dialogs.MediumDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class HomeImageSliderAdapter extends ListAdapter<Medium, HomeImageSliderAdapter.SliderViewHolder> {
    public final HomeDataListener clickHandler;
    /**
     * Holds the unfiltered list last passed to filterAndSubmit. The displayed rows come from
     * getCurrentList, which can be shorter.
     */
    public List<Medium> items;
    /**
     * Slide width in pixels, cached for the adapter's lifetime. A value of 0 means it is not
     * computed yet.
     */
    public int itemWidth;
    /**
     * The single player shared by all holders. It is set back to null whenever teardown runs.
     */
    public SimpleExoPlayer player;
    /**
     * The activity whose root view must be showing before playVideo builds a player.
     */
    public final FragmentActivity fragment;

    public HomeImageSliderAdapter(HomeDataListener clickHandler, FragmentActivity fragment) {
        // MediumDiffCallback decides which rows changed each time a new list is submitted.
        super(new MediumDiffCallback());
        this.clickHandler = clickHandler;
        this.fragment = fragment;
    }

    /**
     * Each item goes through isVisibleNow, which also stamps the matching slot's times onto every
     * visible item. The submitted objects therefore carry the from/to values that bindMedia reads.
     * Any exception, such as a null list, is logged and no new list is submitted.
     */
    public void filterAndSubmit(List<Medium> itemList) {
        try {
            this.items = itemList;
            List<Medium> submitList = new ArrayList<>();
            for (Medium mediumItem : itemList) {
                if (isVisibleNow(mediumItem)) {
                    submitList.add(mediumItem);
                }
            }
            this.items.size();
            submitList.size();
            submitList(submitList);
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
    }

    /**
     * An item with no schedule, or an empty one, is always visible. If there is a schedule but the
     * server clock is still 0 (unsynced), the item is hidden rather than guessed. Otherwise the
     * server time is split into weekday and hour:minute:second in the device's default time zone,
     * which Calendar.getInstance uses.
     */
    public final boolean isVisibleNow(Medium item) {
        DisplayDay dayEntity = item.getDisplayDay();
        if (dayEntity == null || dayEntity.isEmpty()) {
            return true;
        }
        if (ServerClock.getInstance().getTimestamp() == 0L) {
            return false;
        }
        long timeStampSync = new Date(DateUtils3.toServerDateTime(ServerClock.getInstance().getTimestamp())).getTime();
        Date currentDateTime = new Date(timeStampSync);

        Calendar calendarEntity = Calendar.getInstance();
        calendarEntity.setTime(currentDateTime);
        int weekDay = calendarEntity.get(Calendar.DAY_OF_WEEK);
        int currentTimeHH = calendarEntity.get(Calendar.HOUR_OF_DAY);
        int currentTimeMM = calendarEntity.get(Calendar.MINUTE);
        int currentTimeSS = calendarEntity.get(Calendar.SECOND);
        // The fields are not zero-padded: 9:05:07 becomes "9:5:7". The HH:mm:ss parse in
        // isWithinRange still reads it as 09:05:07.
        String currentTime = currentTimeHH + ":" + currentTimeMM + ":" + currentTimeSS;

        List<Time> daiItem = null;
        // A day whose getter gives no list leaves daiItem null, and matchTimeSlot then reports the
        // item as not visible.
        switch (weekDay) {
            case Calendar.MONDAY:
                daiItem = dayEntity.getMon();
                break;
            case Calendar.TUESDAY:
                daiItem = dayEntity.getTue();
                break;
            case Calendar.WEDNESDAY:
                daiItem = dayEntity.getWed();
                break;
            case Calendar.THURSDAY:
                daiItem = dayEntity.getThu();
                break;
            case Calendar.FRIDAY:
                daiItem = dayEntity.getFri();
                break;
            case Calendar.SATURDAY:
                daiItem = dayEntity.getSat();
                break;
            case Calendar.SUNDAY:
                daiItem = dayEntity.getSun();
                break;
        }
        return matchTimeSlot(daiItem, currentTime, item);
    }

    /**
     * The first slot whose range contains the time wins. Its from/to are copied onto the item as a
     * side effect, so a later slot that also matches is never stored.
     */
    public final boolean matchTimeSlot(List<Time> daiItem, String currentTime, Medium item) {
        if (daiItem == null) {
            return false;
        }
        for (Time timeEntity : daiItem) {
            if (isWithinRange(currentTime, timeEntity.getFrom(), timeEntity.getTo())) {
                item.setTo(timeEntity.getTo());
                item.setFrom(timeEntity.getFrom());
                return true;
            }
        }
        return false;
    }

    /**
     * The bounds are exclusive, so exactly at the start or end time the result is false. All three
     * strings parse onto the same default date, so only the time of day counts, and a slot whose
     * end is not after its start matches nothing. A string that fails to parse is logged and
     * counts as out of range.
     */
    public final boolean isWithinRange(String serverTime, String startTime, String endTime) {
        SimpleDateFormat serverTimeData = new SimpleDateFormat("HH:mm:ss");
        try {
            Date serverObj = serverTimeData.parse(serverTime);
            Date start = serverTimeData.parse(startTime);
            Date end = serverTimeData.parse(endTime);
            return start.before(serverObj) && end.after(serverObj);
        } catch (ParseException e) {
            AppCommonUtils.logException(e);
        }
        return false;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public List<Medium> getItems() {
        // Returns an empty list before the first filterAndSubmit, so callers never get null.
        return items != null ? items : new ArrayList<>();
    }

    /**
     * Teardown runs only while the player is set to play; a paused player stays assigned.
     * Exceptions from the player calls are logged, not thrown.
     */
    public void releasePlayer() {
        try {
            if (getPlayer() != null && getPlayer().getPlayWhenReady()) {
                getPlayer().setPlayWhenReady(false);
                getPlayer().stop();
                getPlayer().release();
                getPlayer().addListener(null);
                setPlayer(null);
            }
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }

    }

    /**
     * The method is synchronized on the adapter, so two calls never build players at the same
     * time. It drops any previous player, returns if the activity's root view is not shown, then
     * builds a fresh player, attaches it, loads the URL, loops it and starts it. A blank URL
     * returns before anything is touched, leaving the current player as it was.
     */
    public synchronized void playVideo(PlayerView pvVideo, ImageView ivPlaceholder, String url) {
        if (ProductTextUtils.isBlank(url)) {
            return;
        }
        if (player != null) {
            stopPlayback(ivPlaceholder);
        }
        // stopPlayback clears only a player that is playing, so a paused player is still set at
        // this point and is released here.
        if (player != null) {
            player.release();
            setPlayer(null);
        }
        if (!AppCommonUtils.isRootViewShown(fragment)) {
            return;
        }
        pvVideo.setVisibility(View.VISIBLE);
        setPlayer(new SimpleExoPlayer.Builder(pvVideo.getContext()).setTrackSelector(new DefaultTrackSelector(pvVideo.getContext())).build());

        pvVideo.setPlayer(getPlayer());
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
        getPlayer().setMediaItem(mediaItem);
        // 2: repeat the whole playlist
        getPlayer().setRepeatMode(2);
        getPlayer().prepare();
        getPlayer().setPlayWhenReady(true);
        // The corner radius comes from R.dimen.hero_banner_radius passed through
        // AppCommonUtils.dipToPx. setClipToOutline below makes the rounding take effect.
        pvVideo.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), AppCommonUtils.dipToPx(ivPlaceholder.getContext().getResources(), ivPlaceholder.getContext().getResources().getDimension(R.dimen.hero_banner_radius)));
            }
        });
        if (!AppCommonUtils.isRootViewShown(fragment)) {
            return;
        }
        pvVideo.setClipToOutline(true);
        // The thumbnail is faded out only once the player is ready and set to play, so the image
        // covers the view until frames can show. On an error the thumbnail is brought back.
        getPlayer().addListener(new Player.EventListener() {

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // 3: ready, 4: ended
                if (playbackState == 3 && getPlayer().getPlayWhenReady()) {
                    HomeImageSliderAdapter.onVideoReady(HomeImageSliderAdapter.this, pvVideo, ivPlaceholder);
                } else if (playbackState == 4) {
                    getPlayer().seekTo(0);
                    getPlayer().setPlayWhenReady(true);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (error != null) {
                    Log.e("ExoPlayer", "Playback error: " + error.getMessage(), error);
                } else {
                    Log.e("ExoPlayer", "Unknown playback error occurred.");
                }
                // Puts the thumbnail back over the video that failed.
                showThumbnail(ivPlaceholder);
            }
        });
    }

    /**
     * Works like releasePlayer but also restores the given thumbnail. It does nothing when the
     * player is absent or paused.
     */
    public void stopPlayback(ImageView ivImage) {
        try {
            if (getPlayer() != null && getPlayer().getPlayWhenReady()) {
                getPlayer().setPlayWhenReady(false);
                getPlayer().stop();
                getPlayer().release();
                getPlayer().addListener(null);
                setPlayer(null);
                showThumbnail(ivImage);
            }
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
    }

    public static void onVideoReady(HomeImageSliderAdapter adapter, PlayerView video, ImageView thumbnail) {
        adapter.hideThumbnail(video, thumbnail);
    }

    /**
     * Fades the thumbnail out only while the PlayerView holds a player with no playback error. Any
     * null argument makes this a no-op, and showThumbnail undoes the fade.
     */
    public final void hideThumbnail(PlayerView pvVideo, ImageView ivImage) {
        if (pvVideo == null || pvVideo.getPlayer() == null || pvVideo.getPlayer().getPlaybackError() != null || ivImage == null) {
            return;
        }
        ivImage.animate().alpha(0);
    }

    /**
     * ButterKnife injects the views through SliderViewHolder_ViewBinding, so these fields must not
     * be private for that binding to assign them.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.pelrolia.sdk.R.id.image)
        AppCompatImageView image;
        @BindView(com.pelrolia.sdk.R.id.gifImage)
        ShapeableImageView gifImage;
        @BindView(R.id.iv_video_icon)
        AppCompatImageView ivVideoIcon;
        @BindView(com.pelrolia.sdk.R.id.cl_image_container)
        ConstraintLayout clImageContainer;
        @BindView(R.id.pv_video)
        PlayerView pvVideo;
        @BindView(R.id.tv_timer)
        Chronometer tvTimer;
        @BindView(R.id.tv_timer_txt)
        AppCompatTextView tvTimerText;

        public SliderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // All three media views lead to the same dispatch. The position is read at click time,
            // so it follows any moves that happened after binding.
            image.setOnClickListener(new ClickListenerWrapper(view -> onImageClicked(view)));
            gifImage.setOnClickListener(new ClickListenerWrapper(view -> onGifClicked(view)));
            pvVideo.setOnClickListener(new ClickListenerWrapper(view -> onVideoClicked(view)));
        }


        public final void onImageClicked(View view) {
            HomeImageSliderAdapter.dispatchItemClick(HomeImageSliderAdapter.this, getAbsoluteAdapterPosition());
        }

        public final void onGifClicked(View view) {
            HomeImageSliderAdapter.dispatchItemClick(HomeImageSliderAdapter.this, getAbsoluteAdapterPosition());
        }

        public final void onVideoClicked(View view) {
            HomeImageSliderAdapter.dispatchItemClick(HomeImageSliderAdapter.this, getAbsoluteAdapterPosition());
        }
    }

    /**
     * Walks GlideWrapper.failedUrls, comparing keys with media URLs (ignoring case) and values
     * with the large-banner cache key. A matching displayed item gets notifyItemChanged with a
     * payload list holding 3, which the payload overload of onBindViewHolder treats as a full
     * rebind. If any such URL is not in the current list, one notifyDataSetChanged rebinds
     * everything and the loop stops there.
     */
    public void refreshBannerImages() {
        List<Medium> currentMediaList = getCurrentList();
        for (Map.Entry<String, String> pairs : GlideWrapper.failedUrls.entrySet()) {
            if (pairs.getValue().equalsIgnoreCase("BANNER_LARGE_305x158")) {
                boolean itemFound = false;
                for (int i = 0; i < currentMediaList.size(); i++) {
                    if (currentMediaList.get(i).getMediaUrl().equalsIgnoreCase(pairs.getKey())) {
                        List<Object> payloadsFinalList = new ArrayList<>();
                        payloadsFinalList.add(3);
                        notifyItemChanged(i, payloadsFinalList);
                        itemFound = true;
                        break;
                    }
                }
                if (!itemFound) {
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void release() {
        // Only triggers refreshBannerImages; player teardown is done by releasePlayer.
        refreshBannerImages();
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {
        // RecyclerView binds through the payload overload below, so this path skips the sizing
        // steps and is reached only by direct calls.
        Medium item = getCurrentList().get(position);
        bindMedia(holder, item, position);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position, List<Object> payloads) {
        Medium item = getCurrentList().get(position);
        // Height and width are applied on every bind, with or without a payload, so recycled
        // holders always get the banner size.
        applyFixedHeight((ConstraintLayout.LayoutParams) holder.image.getLayoutParams());
        applyFixedHeight((ConstraintLayout.LayoutParams) holder.pvVideo.getLayoutParams());
        applyItemWidth(holder, (Activity) holder.image.getContext());
        if (payloads.size() == 0) {
            bindMedia(holder, item, position);
        } else {
            // The payload sent by refreshBannerImages is itself a list, so the first payload is
            // cast to List and checked for 3. Any other list payload only resizes the holder and
            // keeps its content, and a payload that is not a List fails the cast.
            if (((List<?>) payloads.get(0)).size() > 0 && ((List<?>) payloads.get(0)).contains(3)) {
                bindMedia(holder, item, position);
            }
        }
    }

    /**
     * Records a banner view with EcommerceTracker on every bind, then picks the view by type. A
     * "video" item shows its thumbnail in image, an "image" with extension "gif" uses gifImage,
     * and any other "image" uses image. A media type that matches none of these changes no
     * visibility, and the countdown setup below runs either way.
     */
    public final void bindMedia(SliderViewHolder holder, Medium item, int position) {
        EcommerceTracker.INSTANCE.trackViewBanner(item, position);
        if (item.getMediaType().equalsIgnoreCase("video")) {
            String imageUrl = item.getThumb();
            holder.image.setVisibility(View.VISIBLE);
            holder.ivVideoIcon.setVisibility(View.GONE);
            holder.pvVideo.setVisibility(View.GONE);
            holder.gifImage.setVisibility(View.GONE);
            // For a newly created holder the PlayerView has no player yet, so this does nothing.
            // The fade then comes from the ready callback in playVideo.
            hideThumbnail(holder.pvVideo, holder.image);
            // Only the first slide starts playing while binding; other video slides show just
            // their thumbnail.
            if (position == 0) {
                HomeImageSliderAdapter.this.playVideo(holder.pvVideo, holder.image, item.getVideoUrl());
            }
            // Video thumbnails and plain images both load under the "BANNER_LARGE_305x158" cache
            // key, the same key refreshBannerImages looks for among failed URLs.
            new GlideWrapper.ImageRequest()
                    .setAnchorView(holder.image)
                    .setImageName(imageUrl)
                    .setImageUrl(imageUrl)
                    .setErrorDrawable(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.placeholder_home_slider))
                    .setPlaceholderDrawable(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.placeholder_home_slider))
                    .setUseCache(true)
                    .setCacheKey("BANNER_LARGE_305x158")
                    .setPlaceholderResId(0)
                    .into(holder.image);
        } else if (item.getMediaType().equalsIgnoreCase("image")
                && item.getExtension().equalsIgnoreCase("gif")) {
            holder.gifImage.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.pvVideo.setVisibility(View.GONE);
            String imageUrl = item.getMediaUrl();
            // GIFs are loaded with Glide directly rather than through GlideWrapper.ImageRequest,
            // with no placeholder or error drawable set.
            Glide.with(holder.gifImage.getContext()).asGif().load(imageUrl).into(holder.gifImage);
        } else if (item.getMediaType().equalsIgnoreCase("image")) {
            holder.image.setVisibility(View.VISIBLE);
            // Undoes any fade left on a recycled holder from an earlier video.
            showThumbnail(holder.image);
            holder.gifImage.setVisibility(View.GONE);
            holder.pvVideo.setVisibility(View.GONE);
            // Detaches any player a recycled PlayerView may still hold.
            holder.pvVideo.setPlayer(null);
            holder.ivVideoIcon.setVisibility(View.GONE);
            String imageUrl = item.getMediaUrl();
            new GlideWrapper.ImageRequest()
                    .setAnchorView(holder.image)
                    .setImageName(imageUrl)
                    .setImageUrl(imageUrl)
                    .setErrorDrawable(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.placeholder_home_slider))
                    .setPlaceholderDrawable(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.placeholder_home_slider))
                    .setUseCache(true)
                    .setCacheKey("BANNER_LARGE_305x158")
                    .setPlaceholderResId(0)
                    .into(holder.image);
        }
        // matchTimeSlot sets the end time when a schedule slot matched. Without one, the timer
        // views are hidden and binding ends here.
        if (ProductTextUtils.isBlank(item.getTo())) {
            holder.tvTimer.setVisibility(View.GONE);
            holder.tvTimerText.setVisibility(View.GONE);
            return;
        }
        try {
            // Colors are applied only when both are given. A malformed color string makes
            // Color.parseColor throw, which is logged, and the timer still shows with its default
            // colors.
            if (!ProductTextUtils.isBlank(item.getTimerTextBgColor()) && !ProductTextUtils.isBlank(item.getTimerTextColor())) {
                holder.tvTimerText.setTextColor(Color.parseColor(item.getTimerTextColor()));
                Drawable background = holder.tvTimerText.getBackground();
                background.setColorFilter(Color.parseColor(item.getTimerTextBgColor()), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
        holder.tvTimer.setVisibility(View.VISIBLE);
        holder.tvTimerText.setVisibility(View.VISIBLE);
        try {
            Date toDate = DateUtils3.parseTime(item.getTo());
            Date serverDate = DateUtils3.parseTime(DateUtils3.getServerTime());
            // If the two strings parse to 18:00:00 and 17:30:00 on the same day, timeDiff is
            // 1,800,000 ms, a 30-minute countdown.
            long timeDiff = toDate.getTime() - serverDate.getTime();
            holder.tvTimer.setCountDown(true);
            // In countdown mode the Chronometer shows base minus now, so a base of now plus
            // timeDiff starts at the remaining time.
            holder.tvTimer.setBase(SystemClock.elapsedRealtime() + timeDiff);
            holder.tvTimer.start();
            // The position is read on each tick, so removal targets wherever the item sits at that
            // moment.
            holder.tvTimer.setOnChronometerTickListener(chronometer -> onCountdownTick(holder, holder.getAbsoluteAdapterPosition(), chronometer));
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
    }

    /**
     * Removes the banner at the holder's current adapter position once the countdown reaches
     * zero.
     */
    public final void onCountdownTick(SliderViewHolder holder, int position, Chronometer chronometer) {
        // The remaining time is recomputed from the base on every tick rather than decremented, so
        // skipped ticks cause no drift.
        long millis = chronometer.getBase() - SystemClock.elapsedRealtime();
        if (millis <= 0) {
            holder.tvTimer.stop();
            // NO_POSITION means the holder is no longer tied to an adapter row, so nothing is
            // removed.
            if (position != RecyclerView.NO_POSITION) {
                removeItem(position);
            }
        } else {
            // Whole days are counted into the hours. For example, 93,784,000 ms (1 d 2 h 3 m 4 s)
            // shows 26 h 3 m 4 s.
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            // Minutes and seconds keep only the remainder. For 93,784,000 ms: 1,563 total minutes
            // minus 26 × 60 gives 3, and 93,784 total seconds minus 1,563 × 60 gives 4.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));

            // Locale.ENGLISH keeps the digits Western even in Arabic, while the labels still come
            // from localized string resources.
            holder.tvTimerText.setText(String.format(Locale.ENGLISH, "%s %d%s %d%s %d%s",
                    ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.ends_in),
                    hours, ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.hour),
                    minutes, ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.minute),
                    seconds, ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.second)));
        }
    }

    /**
     * Writes into the params object it is given. Both image and pvVideo receive the same height.
     */
    public final void applyFixedHeight(ConstraintLayout.LayoutParams layoutParams) {
        // dimension resource id of the banner height
        layoutParams.height = App.getContext().getResources().getDimensionPixelSize(2131165657);
    }

    /**
     * The width is computed only while itemWidth is 0, as the screen width minus a peek margin,
     * with a separate margin dimension for Arabic. Once set, it is reused for every later holder.
     */
    public final void applyItemWidth(SliderViewHolder holder, Context context) {
        try {
            if (itemWidth == 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                Activity act = (Activity) holder.image.getContext();
                act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int widthPixels = displayMetrics.widthPixels;
                if (widthPixels != 0) {
                    if (PrefManager.getInstance().isArabic()) {
                        // For example, a 1080 px screen with a 120 px margin caches 960.
                        itemWidth = widthPixels - context.getResources().getDimensionPixelSize(R.dimen.viewpager_recycler_item_next_arebic);

                    } else
                        itemWidth = widthPixels - context.getResources().getDimensionPixelSize(R.dimen.viewpager_recycler_item_next);
                }
            }
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
        // If the width could not be computed it stays 0 and the container keeps its layout width.
        // The cast requires clImageContainer's params to be RecyclerView.LayoutParams.
        if (itemWidth != 0) {
            ((RecyclerView.LayoutParams) holder.clImageContainer.getLayoutParams()).width = itemWidth;
        }
    }

    /**
     * Restores both visibility and full alpha, undoing hideThumbnail's fade.
     */
    public void showThumbnail(ImageView thumbnail) {
        if (thumbnail != null) {
            thumbnail.setVisibility(View.VISIBLE);
            thumbnail.animate().alpha(1);
        }
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_viewpager, parent, false);
        return new SliderViewHolder(view);
    }

    public static void dispatchItemClick(HomeImageSliderAdapter adapter, int position) {
        adapter.handleItemClick(position);
    }

    /**
     * The media type "image" or "gif" goes to the image handler, and anything else, including
     * "video", goes to the video handler. Items drawn as GIFs carry type "image" with extension
     * gif, so they reach the image handler.
     */
    public final void handleItemClick(final int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Medium item = getCurrentList().get(position);
        if (item.getMediaType().equalsIgnoreCase("image") || item.getMediaType().equalsIgnoreCase("gif")) {
            clickHandler.onImageBannerClicked(item);
        } else {
            clickHandler.onVideoBannerClicked(item);
        }
    }

    public void removeItem(int position) {
        // getCurrentList is read-only, so a copy is edited and resubmitted, and the diff then
        // animates the removal. The position must lie inside the current list or remove throws.
        // The items field is not changed, so getItems still includes the removed banner.
        List<Medium> itemList = new ArrayList<>(getCurrentList());
        itemList.remove(position);
        submitList(itemList);
    }
}
