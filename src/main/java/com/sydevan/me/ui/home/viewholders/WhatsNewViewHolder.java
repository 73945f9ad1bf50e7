/*
 * Shows a horizontal carousel of products, which can include inline videos, with a title and an
 * optional call-to-action link. The constructor binds the views and builds the inner
 * WhatsNewAdapter and scroll listener once. bind then either passes product update payloads
 * straight to that adapter or submits the widget's products. When scrolling stops, updatePlayback
 * plays the players of fully visible items and pauses the others; releasePlayers detaches players
 * from the visible items. Product taps come back through onItemClick and link taps through
 * onCtaClick, and both are reported to WhatsNewListener.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.adapters.WhatsNewAdapter;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Product;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;

public class WhatsNewViewHolder extends BaseViewHolder implements WhatsNewAdapter.WhatsNewItemListener {
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    AppCompatTextView tvEnd;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.iv_fire_icon)
    AppCompatImageView ivTitleIcon;


    public int layoutType;

    public LinearLayoutManager layoutManager;

    public List<Product> products;
    public WhatsNewListener listener;
    public WhatsNewAdapter adapter;
    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Widget from the last full bind. onItemClick and onCtaClick read it, and payload-only binds
     * leave it unchanged.
     */
    public HomeWidgets widgets;
    public boolean autoPlay;

    public WhatsNewViewHolder(View itemView, int layoutType, WhatsNewListener listener, LinearLayoutManager layoutManager, boolean autoPlay) {
        super(itemView);
        this.layoutType = layoutType;
        this.listener = listener;
        this.layoutManager = layoutManager;
        this.autoPlay = autoPlay;
        ButterKnife.bind(this, itemView);
        setupRecycler();
        tvEnd.setOnClickListener(new ClickListenerWrapper(v -> onCtaClick(listener, v)));
    }

    private void setupRecycler() {

        // The adapter is created once per holder and receives its items later through submitItems.
        // It uses a Glide manager tied to the application context and is given the same horizontal
        // layout manager as the RecyclerView.
        adapter = new WhatsNewAdapter(products, layoutType, this, Glide.with(itemView.getContext().getApplicationContext()), autoPlay);
        LinearLayoutManager lm = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the idle state resumes playback. Dragging and settling leave the
                    // players as they are until scrolling stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updatePlayback(true, false);
                    }
                }
            };
        }
        rv.setLayoutManager(lm);
        adapter.setLayoutManager(lm);
        rv.addOnScrollListener(scrollListener);
        rv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Product product, String imageUrl, int currentPos) {
        // The clicked product is sent with the whole widget JSON data. The image URL and position
        // are not passed on.
        listener.onProductSelected(product, widgets.getJsonData());
    }


    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        super.bind(widgets,payloads);
        // A ProductUpdatePayload at the head hands the full payload list to the adapter. The
        // stored widget, layout, title and link stay as they were.
        if ( payloads.size() > 0 && payloads.get(0) instanceof ProductUpdatePayload) {
            adapter.updateChangedItems(payloads);
        } else {
            this.widgets = widgets;

            // The item is shown only when JSON data exists with at least one product. Margins are
            // 0 left, 5dp top, 5dp right and 10dp bottom.
            if(widgets.getJsonData()!= null && widgets.getJsonData().getProducts().size() > 0){
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, AndroidUtils.dpToPx(5, App.getContext()), AndroidUtils.dpToPx(5, App.getContext()), AndroidUtils.dpToPx(10, App.getContext()));
                itemView.setLayoutParams(params);
                itemView.setVisibility(View.VISIBLE);
                // The product list is passed twice, along with the product button title.
                adapter.submitItems(widgets.getJsonData().getProducts(),widgets.getJsonData().getProductButtonTitle(),widgets.getJsonData().getProducts());
                tvTitle.setText(this.widgets.getJsonData().getTitle());
                if (!ProductTextUtils.isBlank(this.widgets.getJsonData().getUnicode())) {
                    tvTitle.setText(Html.fromHtml(this.widgets.getJsonData().getTitle() + ProductTextUtils.hexToHtmlEntity(this.widgets.getJsonData().getUnicode())));
                }

                // Only the first CTA action's title is shown. onCtaClick sends that same first
                // action.
                if(widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0){
                    tvEnd.setVisibility(View.VISIBLE);
                    tvEnd.setText(widgets.getJsonData().getCtaAction().get(0).getTitle());
                }else{
                    tvEnd.setVisibility(View.GONE);
                }
            }else{
                // Missing data or an empty product list collapses the item to zero size and hides
                // it.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                itemView.setVisibility(View.GONE);
            }


        }
    }


    /**
     * Walks the partly and fully visible positions and detaches the player from each item's
     * PlayerView, if it has one. When nothing is visible, both positions are NO_POSITION (-1),
     * findViewByPosition returns null and nothing changes.
     */
    public void releasePlayers() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();

        if (layoutManager != null) {
            int minPos = layoutManager.findFirstVisibleItemPosition();
            int maxPos = layoutManager.findLastVisibleItemPosition();
            for (int i = minPos; i <= maxPos; ++i) {

                View childView = layoutManager.findViewByPosition(i);
                if (childView != null) {
                    PlayerView playerView = childView.findViewById(R.id.pv_video);
                    if (playerView != null) {
                        playerView.setPlayer(null);
                    }
                }
            }
        }
    }

    public final void onCtaClick(WhatsNewListener listener, View v) {
        // The guard ignores taps before any full bind and on widgets without CTA actions.
        if (widgets != null && widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
            listener.onCtaClicked(widgets.getJsonData().getCtaAction().get(0));
        }
    }

    // Plays only the fully visible videos and pauses the rest.
    public void updatePlayback(boolean playWhenReady, boolean storeData) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        if (layoutManager != null) {
            int minPos = layoutManager.findFirstVisibleItemPosition();
            int maxPos = layoutManager.findLastVisibleItemPosition();

            // The fully visible range sits inside the visible range. For example, with items 2 to
            // 5 visible and 3 to 4 fully visible, only 3 and 4 may play and 2 and 5 are paused.
            // Players that report a playback error are left untouched.
            int firstCompleteVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompleteVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

            for (int i = minPos; i <= maxPos; ++i) {
                View childView = layoutManager.findViewByPosition(i);
                if (childView != null) {
                    PlayerView playerView = childView.findViewById(R.id.pv_video);

                    if (playerView != null) {
                        Player exoPlayer = playerView.getPlayer();
                        if (exoPlayer != null && exoPlayer.getPlaybackError() == null) {
                            if (i >= firstCompleteVisibleItem && i <= lastCompleteVisibleItem) {
                                // State 4 is ExoPlayer's ended state. Seeking back to 0 lets a
                                // finished clip start again.
                                if (exoPlayer.getPlaybackState() == 4) {
                                    exoPlayer.seekTo(0L);
                                }
                                // When playWhenReady is false, storeData decides instead. So
                                // (false, true) still plays the fully visible items, while (false,
                                // false) pauses them.
                                if (playWhenReady) {
                                    exoPlayer.setPlayWhenReady(true);
                                } else {

                                    exoPlayer.setPlayWhenReady(storeData);
                                }
                            } else {
                                exoPlayer.setPlayWhenReady(false);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Receives product selections with their widget data, and the first CTA action when the link
     * is tapped.
     */
    public interface WhatsNewListener {
        void onProductSelected(Product product, HomeJsonData whatsnew);
        void onCtaClicked(CtaAction ctaAction);
    }
}
