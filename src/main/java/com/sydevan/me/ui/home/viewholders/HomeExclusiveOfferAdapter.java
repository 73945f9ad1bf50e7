/*
 * Drives a home-screen row that shows a widget title above a horizontally paging carousel of image
 * and video media. bind stores the widget and passes its media to setupSlider, which builds a
 * fresh HomeImageSliderAdapter and layout manager on every call, attaches snapping and one scroll
 * listener, and may start a Timer that pages through the items. When a swipe or auto-scroll
 * settles, the listener releases the player, plays a video only if it alone is fully visible, and
 * reports the first fully visible item to the OfferListener at most once a second. Separately, a
 * main-thread Handler resubmits the adapter's items every minute while the server session clock is
 * running. Clicks from the slider adapter are forwarded to the same listener.
 */
package com.sydevan.me.ui.home.viewholders;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Medium;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import t.tc.mtm.slky.cegcp.dialogs.ServerClock;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.EdgeSpacingDecoration;
import t.tc.mtm.slky.cegcp.dialogs.HomeDataListener;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class HomeExclusiveOfferAdapter extends BaseViewHolder
        implements HomeDataListener {

    @BindView(com.pelrolia.sdk.R.id.tv_header)
    AppCompatTextView tvHeader;

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Replaced on every setupSlider call. Code that holds an older instance will not see later
     * submissions.
     */
    public HomeImageSliderAdapter sliderAdapter;
    public OfferListener offerListener;
    public final FragmentActivity fragmentActivity;
    /**
     * The only refresh chain that is allowed to keep rescheduling itself. bind removes the
     * previous chain before creating a new one.
     */
    public SliderRefreshTask sliderRefreshTask;
    /**
     * Recreated by each startAutoScroll and cancelled by cancelAutoScroll. A cancelled Timer
     * cannot be reused, so a new one is always built.
     */
    public Timer autoScrollTimer;
    /**
     * Read once from the session config at construction. It is the Timer period, and setupSlider
     * uses it with the enabled flag to decide whether auto-scroll starts at all.
     */
    public long autoScrollInterval;
    public boolean autoScrollEnabled;
    public HomeWidgets homeWidgets;
    public LinearLayoutManager layoutManager;
    public androidx.recyclerview.widget.PagerSnapHelper snapHelper;
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * Created on the thread that constructs the holder, so the refresh task and its reposts run on
     * that thread's looper.
     */
    public Handler mhandler = new Handler();
    public int currentIndex = 0;

    public HomeExclusiveOfferAdapter(View itemView,
                                     OfferListener c,
                                     FragmentActivity fragmentActivity) {
        super(itemView);
        this.offerListener = c;
        this.fragmentActivity = fragmentActivity;
        // The config is read once per holder, so config changes made after construction do not
        // reach existing rows.
        autoScrollInterval = SessionManager.getInstance().getConfig().getAutoScrollInterval();
        autoScrollEnabled = SessionManager.getInstance().getConfig().isAutoScrollEnabled();

        ButterKnife.bind(this, itemView);
    }

    /**
     * Time of the last report, on the elapsedRealtime clock, used to throttle reportVisibleMedium.
     */
    public long lastScrollTime = 0;

    /**
     * Collects the items between the first and last completely visible positions and reports only
     * the first of them. For example, a settle at 10 000 ms after a report at 9 500 ms is dropped,
     * because only 500 ms have passed.
     */
    private void reportVisibleMedium() {
        long now = SystemClock.elapsedRealtime();
        // The timestamp is updated before the work runs, so a call that throws still counts toward
        // the one-second window.
        if (now - lastScrollTime > 1000) { // At most once per second
            lastScrollTime = now;
            try {
                int startPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                int endPos = layoutManager.findLastCompletelyVisibleItemPosition();

                List<Medium> visibleOfferList = new ArrayList<>();

                // NO_POSITION means no item is completely visible, for example mid-swipe. In that
                // case the list stays empty and nothing is reported.
                if (sliderAdapter != null && startPos != RecyclerView.NO_POSITION && endPos != RecyclerView.NO_POSITION) {
                    for (int i = startPos; i <= endPos; i++) {
                        // Bounds each index against the adapter's current list, which may be
                        // shorter than the layout's positions right after a resubmission.
                        if (sliderAdapter.getCurrentList().size() > i) {
                            visibleOfferList.add(sliderAdapter.getCurrentList().get(i));
                        }
                    }
                }

                if (visibleOfferList.size() > 0) {
                    offerListener.onMediumAutoScroll(visibleOfferList.get(0), homeWidgets);
                }
            } catch (Exception e) {
                AppCommonUtils.logException(e);
            }
        }
    }

    /**
     * Stops future ticks only. A step already posted to the UI thread can still run and start a
     * new Timer.
     */
    public void cancelAutoScroll() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
    }

    /**
     * Image taps are routed to onMediumClicked, whereas video taps below go to onMediumSelected.
     */
    @Override
    public void onImageBannerClicked(Medium item) {
        if (offerListener != null) {
            offerListener.onMediumClicked(item);
        }

    }

    @Override
    public void onVideoBannerClicked(Medium item) {
        if (offerListener != null) {
            offerListener.onMediumSelected(item);
        }
    }

    /**
     * Re-filters the slider's own items once a minute, while the holder's RecyclerView, its
     * Activity and a non-empty item list are all present.
     */
    public class SliderRefreshTask implements Runnable {

        public HomeWidgets widget;

        public SliderRefreshTask(HomeWidgets widget) {
            this.widget = widget;
        }

        @Override
        public void run() {
            // Casts the RecyclerView context to Activity, so the view must be inflated with an
            // Activity context.
            if (rv != null && rv.getContext() != null && !((Activity) rv.getContext()).isFinishing()
                    && sliderAdapter != null && sliderAdapter.getItems() != null && sliderAdapter.getItems().size() > 0) {
                // Resubmits the unchanged item list through filterAndSubmit, so any filtering it
                // applies is recomputed against the current time.
                sliderAdapter.filterAndSubmit(sliderAdapter.getItems());

                // Reschedules through the field rather than this, so a task that bind has replaced
                // no longer keeps the new chain going. The chain also stops once the server
                // session time is zero or less.
                if (sliderRefreshTask != null && ServerClock.getInstance().getSessionTime() > 0) {
                    mhandler.postDelayed(sliderRefreshTask, 1000 * 60);
                }
            } else {
                // When the view or its data is gone, any pending run is removed instead of
                // reposted, which ends the chain.
                if (sliderRefreshTask != null) {
                    mhandler.removeCallbacks(sliderRefreshTask);
                }
            }
        }
    }

    /**
     * A rebind rebuilds the carousel from scratch through setupSlider and restarts the one-minute
     * refresh chain for the new widget.
     */
    @Override
    public void bind(HomeWidgets item, List<Object> payload) {
        super.bind(item, payload);
        this.homeWidgets = item;
        tvHeader.setText(item.getJsonData().getTitle());

        setupSlider(item.getJsonData().getMedia());

        // Removes the pending refresh for the previous widget, so a recycled holder never runs two
        // chains at once.
        if (sliderRefreshTask != null) {
            mhandler.removeCallbacks(sliderRefreshTask);
        }

        sliderRefreshTask = new SliderRefreshTask(item);
        mhandler.postDelayed(sliderRefreshTask, 1000 * 60);
    }

    /**
     * Releases the slider's player, then re-evaluates playback for the currently laid-out items.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sliderAdapter != null) {
            sliderAdapter.releasePlayer();
        }
        updateVideoPlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sliderAdapter != null) {
            sliderAdapter.releasePlayer();
        }
    }

    /**
     * Returns NO_POSITION (-1) while no item is completely visible. The auto-scroll step turns
     * that into position 0.
     */
    public int getCurrentPosition() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Resets both the layout manager offset and the RecyclerView scroll, so the carousel starts at
     * item 0 regardless of any snap offset.
     */
    public final void scrollToStart() {
        if (layoutManager != null && rv != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
            rv.scrollToPosition(0);
        }
    }

    /**
     * Plays the video at pos in the given player view. The image view inside the cell is passed so
     * the adapter can manage the thumbnail over the player.
     */
    public final void playVideo(View cView, PlayerView videoPlayerView, int pos) {
        // Positions beyond the widget's media list are ignored rather than indexed.
        if (homeWidgets.getJsonData().getMedia().size() > pos)
            sliderAdapter.playVideo(videoPlayerView, (ImageView) cView.findViewById(com.pelrolia.sdk.R.id.image),
                    homeWidgets.getJsonData().getMedia().get(pos).getVideoUrl());
    }

    /**
     * Walks the laid-out cells and decides, for each position, whether it should play, show its
     * thumbnail or show its image.
     */
    public void updateVideoPlayback() {
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();

        if (lm != null) {
            int visibleExcessStart = lm.findFirstVisibleItemPosition();
            int visibleExcessEnd = lm.findLastVisibleItemPosition();
            int visibleStart = lm.findFirstCompletelyVisibleItemPosition();
            int visibleEnd = lm.findLastCompletelyVisibleItemPosition();

            for (int i = 0; i <= visibleExcessEnd; i++) {
                if (homeWidgets != null && homeWidgets.getJsonData() != null && homeWidgets.getJsonData().getMedia() != null &&
                        homeWidgets.getJsonData().getMedia().size() > 0 && i < homeWidgets.getJsonData().getMedia().size()) {
                    // Media type is matched case-insensitively against "video". Every other type
                    // is handled as an image.
                    if (homeWidgets.getJsonData().getMedia().get(i).getMediaType().equalsIgnoreCase("video")) {
                        // Video Section
                        View currentView = lm.findViewByPosition(i);

                        if (currentView != null) {
                            PlayerView videoPlayerView = currentView.findViewById(R.id.pv_video);

                            if (videoPlayerView != null) {
                                // A video plays only when it is both the first and the last
                                // completely visible item, meaning it is the single page in full
                                // view. A partly visible neighbour never plays.
                                if (i == visibleStart && i == visibleEnd) {
                                    playVideo(currentView, videoPlayerView, i);
                                } else {
                                    // Detaching the player from off-centre cells means only the
                                    // centred cell's view renders video, while the others show
                                    // their thumbnail.
                                    videoPlayerView.setPlayer(null);
                                    if (sliderAdapter != null)
                                        sliderAdapter.showThumbnail((ImageView) currentView.findViewById(com.pelrolia.sdk.R.id.image));
                                }
                            }
                        }
                    } else {
                        // Image Section
                        View imgView = lm.findViewByPosition(i);
                        // Image cells are forced visible with full opacity, which undoes any fade
                        // applied while a video covered the same cell.
                        if (imgView != null && imgView.findViewById(com.pelrolia.sdk.R.id.image) != null) {
                            imgView.findViewById(com.pelrolia.sdk.R.id.image).setVisibility(View.VISIBLE);
                            imgView.findViewById(com.pelrolia.sdk.R.id.image).animate().alpha(1f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applied to every partly visible cell. When userPlaying is false, the player is released and
     * the cell's image is restored; when it is true, fully visible cells that already have a
     * player keep playing.
     */
    public void refreshVisibleItems(boolean forcePlaying, boolean userPlaying) {
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();

        if (lm != null) {
            int visibleExcessStart = lm.findFirstVisibleItemPosition();
            int visibleExcessEnd = lm.findLastVisibleItemPosition();

            int visibleStart = lm.findFirstCompletelyVisibleItemPosition();
            int visibleEnd = lm.findLastCompletelyVisibleItemPosition();

            for (int i = visibleExcessStart; i <= visibleExcessEnd; i++) {
                View currentView = lm.findViewByPosition(i);
                if (currentView != null) {
                    PlayerView videoPlayerView = currentView.findViewById(R.id.pv_video);

                    // A player still attached to the view marks a cell that is playing or paused.
                    // Only such cells are replayed when userPlaying is true.
                    if (videoPlayerView != null && videoPlayerView.getPlayer() != null) {
                        // Video is playing or paused
                        if (i >= visibleStart && i <= visibleEnd) {
                            if (userPlaying)
                                playVideo(currentView, videoPlayerView, i);
                            else {
                                if (sliderAdapter != null) {
                                    sliderAdapter.releasePlayer();
                                    if (currentView.findViewById(com.pelrolia.sdk.R.id.image) != null) {
                                        currentView.findViewById(com.pelrolia.sdk.R.id.image).setVisibility(View.VISIBLE);
                                        currentView.findViewById(com.pelrolia.sdk.R.id.image).animate().alpha(1f);
                                    }
                                }
                            }
                        }
                    } else if (sliderAdapter != null) {
                        // Cells without an attached player are left alone while the user is
                        // playing; otherwise the shared player is released as well.
                        if (!userPlaying) {
                            sliderAdapter.releasePlayer();
                            if (currentView.findViewById(com.pelrolia.sdk.R.id.image) != null) {
                                currentView.findViewById(com.pelrolia.sdk.R.id.image).setVisibility(View.VISIBLE);
                                currentView.findViewById(com.pelrolia.sdk.R.id.image).animate().alpha(1f);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the carousel for a new media list: it tears down the old adapter, installs a new
     * layout manager and adapter, and restarts auto-scroll from item 0.
     */
    public final void setupSlider(List<Medium> itemList) {
        // Clear any existing adapter first
        if (sliderAdapter != null) {
            sliderAdapter.releasePlayer();
            sliderAdapter.filterAndSubmit(new ArrayList<>());
            sliderAdapter = null;
        }

        sliderAdapter = new HomeImageSliderAdapter(this, fragmentActivity);

        boolean isArabic = PrefManager.getInstance().isArabic();
        layoutManager = new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false);

        rv.setLayoutManager(layoutManager);

        // Decoration and snap helper are added only on the first setup. Repeating this would stack
        // another spacing decoration, and a RecyclerView accepts only one fling-based snap helper.
        if (snapHelper == null) {
            EdgeSpacingDecoration edgeSpacingDecoration = new EdgeSpacingDecoration(false, isArabic);
            rv.addItemDecoration(edgeSpacingDecoration);

            snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
            snapHelper.attachToRecyclerView(rv);
        }

        // One listener instance is kept per holder. The remove-then-add below keeps it registered
        // exactly once across rebinds.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Work happens only when scrolling settles, which avoids restarting players
                    // and sending reports for every frame of a swipe.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (sliderAdapter != null) {
                            sliderAdapter.releasePlayer();
                        }
                        updateVideoPlayback();
                        reportVisibleMedium();
                    }
                }
            };
        }

        rv.removeOnScrollListener(scrollListener);
        rv.addOnScrollListener(scrollListener);

        // The data is submitted before the adapter is attached, so the first layout pass already
        // sees the items.
        sliderAdapter.filterAndSubmit(itemList);
        rv.setAdapter(sliderAdapter);

        // For Arabic, scrolling to start is delayed 500 ms. This lets the first layout finish
        // before the reset is applied.
        if (isArabic) {
            new Handler().postDelayed(this::scrollToStart, 500);
        }

        cancelAutoScroll();
        // Auto-scroll needs at least two items, a positive interval and the feature enabled. With
        // a single item there is nowhere to page to.
        if (autoScrollEnabled && autoScrollInterval > 0 && itemList != null && itemList.size() > 1) {
            startAutoScroll(0, rv, itemList);
        }
    }

    /**
     * The Timer fires on its own thread, and each tick hands work to the UI thread. A step that
     * advances cancels this Timer and schedules a fresh one keyed to the next item, so each item
     * gets its own first delay.
     */
    public final void startAutoScroll(int currentPosition, RecyclerView recyclerView, List<Medium> items) {
        cancelAutoScroll();
        TimerTask autoScrollTask = new TimerTask() {
            @Override
            public void run() {
                // Checked on the Timer thread. The real liveness check happens on the UI thread in
                // autoScrollStep.
                if (recyclerView.getContext() != null) {
                    fragmentActivity.runOnUiThread(() -> autoScrollStep(items, recyclerView));
                }
            }

            private void autoScrollStep(List<Medium> items, RecyclerView recyclerView) {
                // A destroyed Activity ends auto-scroll instead of touching its views.
                if (fragmentActivity.isDestroyed()) {
                    cancelAutoScroll();
                } else if (AppCommonUtils.isRootViewShown(fragmentActivity) &&
                        fragmentActivity.getSupportFragmentManager().getFragments().size() <= 2) {
                    // Advances only while the root view is shown and at most two fragments are
                    // attached. With a third fragment on top, the tick does nothing and the Timer
                    // keeps firing.
                    int pos = getCurrentPosition() + 1;
                    int listSize = items.size();
                    // Wraps past the end. With 4 items and item 3 in view, pos is 4, which equals
                    // the size, so scrolling returns to 0.
                    pos = (pos == listSize) ? 0 : pos;

                    recyclerView.smoothScrollToPosition(pos);
                    // Reschedules using the target position, so the next delay comes from the item
                    // being scrolled to.
                    startAutoScroll(pos, recyclerView, items);
                } else if (!AppCommonUtils.isRootViewShown(fragmentActivity)) {
                    // While another screen covers the root view, the player is released and images
                    // are shown instead of advancing.
                    refreshVisibleItems(false, false);
                }
            }
        };

        autoScrollTimer = new Timer();
        long delay = SessionManager.getInstance().getConfig().getAutoScrollInterval();
        // The item's own autoScrollTime takes precedence when it is positive; otherwise the config
        // interval is used. For example, with an item time of 3000 and a config value of 5000, the
        // first tick comes after 3000 ms.
        delay = items.get(currentPosition).getAutoScrollTime() > 0 ? items.get(currentPosition).getAutoScrollTime() : delay;
        // The period is the interval cached at construction. It only governs ticks that do not
        // advance, because an advancing tick replaces the Timer.
        autoScrollTimer.scheduleAtFixedRate(autoScrollTask, delay, autoScrollInterval);
    }

    /**
     * Receives taps on image and video media, plus the item that settles in full view after a
     * scroll.
     */
    public interface OfferListener {
        void onMediumClicked(Medium offer);

        void onMediumSelected(Medium offer);

        void onMediumAutoScroll(Medium offer, HomeWidgets item);
    }
}
