/*
 * Renders a home widget as up to five fixed image slots, each with an optional ribbon badge under
 * a shimmer, plus a title and a call-to-action label. The constructor wires every image and both
 * labels to one ClickListener through ClickListenerWrapper. A full bind stores the widget in the
 * shared widgets field and fills the slots through bindItemOne to bindItemFive. Partial binds
 * carrying ProductUpdatePayload rebind only the slot whose image changed. Every click handler and
 * slot binder reads the widgets field, so a full bind has to run before any of them.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Medium;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import com.bumptech.glide.RequestManager;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

/**
 * Slot N always maps to media index N-1. Slots beyond the list length are made invisible, not
 * gone, so their space stays in the layout.
 */
public class ExploreMenuViewHolder extends BaseViewHolder {
    /**
     * Main images of the five slots; each also carries the click that reports its medium.
     */
    @BindView(R.id.iv_one)
    AppCompatImageView ivOne;
    @BindView(R.id.iv_two)
    AppCompatImageView ivTwo;
    @BindView(R.id.iv_three)
    AppCompatImageView ivThree;
    @BindView(R.id.iv_four)
    AppCompatImageView ivFour;
    @BindView(R.id.iv_five)
    AppCompatImageView ivFive;
    /**
     * Ribbon badge images, drawn inside the matching fl_exclusive frames; the frames are the views
     * whose visibility gets toggled.
     */
    @BindView(R.id.iv_exclusive_one)
    AppCompatImageView ivExclusiveOne;
    @BindView(R.id.iv_exclusive_two)
    AppCompatImageView ivExclusiveTwo;
    @BindView(R.id.iv_exclusive_three)
    AppCompatImageView ivExclusiveThree;
    @BindView(R.id.iv_exclusive_four)
    AppCompatImageView ivExclusiveFour;
    @BindView(R.id.iv_exclusive_five)
    AppCompatImageView ivExclusiveFive;
    @BindView(R.id.fl_exclusive_one)
    FrameLayout flExclusiveOne;
    @BindView(R.id.fl_exclusive_two)
    FrameLayout flExclusiveTwo;
    @BindView(R.id.fl_exclusive_three)
    FrameLayout flExclusiveThree;
    @BindView(R.id.fl_exclusive_four)
    FrameLayout flExclusiveFour;
    @BindView(R.id.fl_exclusive_five)
    FrameLayout flExclusiveFive;
    /**
     * Both labels open the widget's first CTA when clicked; tvEnd also displays that CTA's title.
     */
    @BindView(R.id.tv_title)
    protected AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    protected AppCompatTextView tvEnd;
    /**
     * Shimmer effects, one per slot, started whenever that slot's ribbon is shown.
     */
    @BindView(R.id.shimmer1)
    ShimmerFrameLayout shimmer1;
    @BindView(R.id.shimmer2)
    ShimmerFrameLayout shimmer2;
    @BindView(R.id.shimmer3)
    ShimmerFrameLayout shimmer3;
    @BindView(R.id.shimmer4)
    ShimmerFrameLayout shimmer4;
    @BindView(R.id.shimmer5)
    ShimmerFrameLayout shimmer5;

    /**
     * Set only by a full bind. Partial ProductUpdatePayload binds keep the previously stored
     * widget, and all slot binders and click handlers read from it.
     */
    public HomeWidgets widgets;
    /**
     * Fresh DisposableSet per holder, created in the constructor.
     */
    public DisposableSet tracker;
    /**
     * Glide request manager tied to the item view, obtained once per holder in the constructor.
     */
    public RequestManager requestManager = null;


    /**
     * ButterKnife.bind must come first, since every view field is null until it fills them. Each
     * handler captures the constructor's listener, so one ClickListener serves the holder for its
     * whole life.
     */
    public ExploreMenuViewHolder(View itemView, ClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        requestManager = com.bumptech.glide.Glide.with(itemView);
        tracker = new DisposableSet();

        ivOne.setOnClickListener(new ClickListenerWrapper(view -> {
            onItemOneClick(listener, view);
        }));
        ivTwo.setOnClickListener(new ClickListenerWrapper(view -> {
            onItemTwoClick(listener, view);
        }));
        ivThree.setOnClickListener(new ClickListenerWrapper(view -> {
            onItemThreeClick(listener, view);
        }));
        ivFour.setOnClickListener(new ClickListenerWrapper(view -> {
            onItemFourClick(listener, view);
        }));
        ivFive.setOnClickListener(new ClickListenerWrapper(view -> {
            onItemFiveClick(listener, view);
        }));
        tvTitle.setOnClickListener(new ClickListenerWrapper(view -> {
            onTitleClick(listener, view);
        }));
        tvEnd.setOnClickListener(new ClickListenerWrapper(view -> {
            onEndClick(listener, view);
        }));
    }

    /**
     * Rebinds the five slots in order; each slot decides its own visibility from the media list
     * length.
     */
    public void bindAllItems() {
        bindItemOne();
        bindItemTwo();
        bindItemThree();
        bindItemFour();
        bindItemFive();
    }

    /**
     * Slot one binds media index 0. With a list of three entries, slots one to three show while
     * four and five become invisible; a null list hides all five.
     */
    public void bindItemOne() {
        if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() >= 1) {
            ivOne.setVisibility(View.VISIBLE);
            // Placeholder and error both use the same background drawable, and all slot images
            // share the EXPLORE_MENU cache key.
            new GlideWrapper.ImageRequest()
                    .setAnchorView(ivOne)
                    .setImageName(((Medium) widgets.getJsonData().getMedia().get(0)).getAddMediaUrl())
                    .setImageUrl(((Medium) widgets.getJsonData().getMedia().get(0)).getAddMediaUrl())
                    .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setUseCache(true).setCacheKey("EXPLORE_MENU")
                    .setPlaceholderResId(0)
                    .into(ivOne);

            // A blank ribbon URL hides the whole badge frame. Otherwise the frame shows, its
            // shimmer starts and the ribbon loads with the deals badge as placeholder and
            // fallback.
            if (ProductTextUtils.isBlank(((Medium) widgets.getJsonData().getMedia().get(0)).getAddRibbonUrl())) {
                flExclusiveOne.setVisibility(View.GONE);
            } else {
                flExclusiveOne.setVisibility(View.VISIBLE);
                shimmer1.startShimmer();
                // The ribbon request anchors to and loads into the badge image, not the frame
                // whose visibility changed above.
                new GlideWrapper.ImageRequest()
                        .setAnchorView(ivExclusiveOne)
                        .setImageName(((Medium) widgets.getJsonData().getMedia().get(0)).getAddRibbonUrl())
                        .setImageUrl(((Medium) widgets.getJsonData().getMedia().get(0)).getAddRibbonUrl())
                        .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_home_deals_badge))
                        .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_home_deals_badge))
                        .setUseCache(true).setCacheKey("EXPLORE_MENU")
                        .setPlaceholderResId(0)
                        .into(ivExclusiveOne);
            }
        } else {
            // INVISIBLE keeps the empty slot's space in the layout, while the badge frame is
            // removed with GONE.
            ivOne.setVisibility(View.INVISIBLE);
            flExclusiveOne.setVisibility(View.GONE);
        }
    }

    /**
     * Same as slot one for media index 1, shown only when the list has at least two entries.
     */
    public void bindItemTwo() {
        if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() >= 2) {
            ivTwo.setVisibility(View.VISIBLE);
            new GlideWrapper.ImageRequest()
                    .setAnchorView(ivTwo)
                    .setImageName(((Medium) widgets.getJsonData().getMedia().get(1)).getAddMediaUrl())
                    .setImageUrl(((Medium) widgets.getJsonData().getMedia().get(1)).getAddMediaUrl())
                    .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setUseCache(true).setCacheKey("EXPLORE_MENU")
                    .setPlaceholderResId(0)
                    .into(ivTwo);

            if (ProductTextUtils.isBlank(((Medium) widgets.getJsonData().getMedia().get(1)).getAddRibbonUrl())) {
                flExclusiveTwo.setVisibility(View.GONE);
            } else {
                flExclusiveTwo.setVisibility(View.VISIBLE);
                shimmer2.startShimmer();
                new GlideWrapper.ImageRequest()
                        .setAnchorView(ivExclusiveTwo)
                        .setImageName(((Medium) widgets.getJsonData().getMedia().get(1)).getAddRibbonUrl())
                        .setImageUrl(((Medium) widgets.getJsonData().getMedia().get(1)).getAddRibbonUrl())
                        .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_home_deals_badge))
                        .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_home_deals_badge))
                        .setUseCache(true).setCacheKey("EXPLORE_MENU")
                        .setPlaceholderResId(0)
                        .into(ivExclusiveTwo);
            }
        } else {
            ivTwo.setVisibility(View.INVISIBLE);
            flExclusiveTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Same as slot one for media index 2, needing at least three entries.
     */
    public void bindItemThree() {
        if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() >= 3) {
            ivThree.setVisibility(View.VISIBLE);
            new GlideWrapper.ImageRequest()
                    .setAnchorView(ivThree)
                    .setImageName(((Medium) widgets.getJsonData().getMedia().get(2)).getAddMediaUrl())
                    .setImageUrl(((Medium) widgets.getJsonData().getMedia().get(2)).getAddMediaUrl())
                    .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setUseCache(true).setCacheKey("EXPLORE_MENU")
                    .setPlaceholderResId(0)
                    .into(ivThree);

            if (ProductTextUtils.isBlank(((Medium) widgets.getJsonData().getMedia().get(2)).getAddRibbonUrl())) {
                flExclusiveThree.setVisibility(View.GONE);
            } else {
                flExclusiveThree.setVisibility(View.VISIBLE);
                shimmer3.startShimmer();
                new GlideWrapper.ImageRequest()
                        .setAnchorView(ivExclusiveThree)
                        .setImageName(((Medium) widgets.getJsonData().getMedia().get(2)).getAddRibbonUrl())
                        .setImageUrl(((Medium) widgets.getJsonData().getMedia().get(2)).getAddRibbonUrl())
                        .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_home_deals_badge))
                        .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_home_deals_badge))
                        .setUseCache(true).setCacheKey("EXPLORE_MENU")
                        .setPlaceholderResId(0)
                        .into(ivExclusiveThree);
            }
        } else {
            ivThree.setVisibility(View.INVISIBLE);
            flExclusiveThree.setVisibility(View.GONE);
        }
    }

    /**
     * Same as slot one for media index 3, needing at least four entries.
     */
    public void bindItemFour() {
        if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() >= 4) {
            ivFour.setVisibility(View.VISIBLE);
            new GlideWrapper.ImageRequest()
                    .setAnchorView(ivFour)
                    .setImageName(((Medium) widgets.getJsonData().getMedia().get(3)).getAddMediaUrl())
                    .setImageUrl(((Medium) widgets.getJsonData().getMedia().get(3)).getAddMediaUrl())
                    .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setUseCache(true).setCacheKey("EXPLORE_MENU")
                    .setPlaceholderResId(0)
                    .into(ivFour);

            if (ProductTextUtils.isBlank(((Medium) widgets.getJsonData().getMedia().get(3)).getAddRibbonUrl())) {
                flExclusiveFour.setVisibility(View.GONE);
            } else {
                flExclusiveFour.setVisibility(View.VISIBLE);
                shimmer4.startShimmer();
                new GlideWrapper.ImageRequest()
                        .setAnchorView(ivExclusiveFour)
                        .setImageName(((Medium) widgets.getJsonData().getMedia().get(3)).getAddRibbonUrl())
                        .setImageUrl(((Medium) widgets.getJsonData().getMedia().get(3)).getAddRibbonUrl())
                        .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_home_deals_badge))
                        .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_home_deals_badge))
                        .setUseCache(true).setCacheKey("EXPLORE_MENU")
                        .setPlaceholderResId(0)
                        .into(ivExclusiveFour);
            }
        } else {
            ivFour.setVisibility(View.INVISIBLE);
            flExclusiveFour.setVisibility(View.GONE);
        }
    }

    /**
     * Same as slot one for media index 4, needing at least five entries; entries past the fifth
     * are never shown.
     */
    public void bindItemFive() {
        if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() >= 5) {
            ivFive.setVisibility(View.VISIBLE);
            new GlideWrapper.ImageRequest()
                    .setAnchorView(ivFive)
                    .setImageName(((Medium) widgets.getJsonData().getMedia().get(4)).getAddMediaUrl())
                    .setImageUrl(((Medium) widgets.getJsonData().getMedia().get(4)).getAddMediaUrl())
                    .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setUseCache(true).setCacheKey("EXPLORE_MENU")
                    .setPlaceholderResId(0)
                    .into(ivFive);

            if (ProductTextUtils.isBlank(((Medium) widgets.getJsonData().getMedia().get(4)).getAddRibbonUrl())) {
                flExclusiveFive.setVisibility(View.GONE);
            } else {
                flExclusiveFive.setVisibility(View.VISIBLE);
                shimmer5.startShimmer();
                new GlideWrapper.ImageRequest()
                        .setAnchorView(ivExclusiveFive)
                        .setImageName(((Medium) widgets.getJsonData().getMedia().get(4)).getAddRibbonUrl())
                        .setImageUrl(((Medium) widgets.getJsonData().getMedia().get(4)).getAddRibbonUrl())
                        .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_home_deals_badge))
                        .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_home_deals_badge))
                        .setUseCache(true).setCacheKey("EXPLORE_MENU")
                        .setPlaceholderResId(0)
                        .into(ivExclusiveFive);
            }
        } else {
            ivFive.setVisibility(View.INVISIBLE);
            flExclusiveFive.setVisibility(View.GONE);
        }
    }

    /**
     * There are two paths. If the first payload is a ProductUpdatePayload, only slots are
     * refreshed and the stored widget is kept. Otherwise this is a full bind that stores the
     * widget and refreshes the labels.
     */
    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        // Only the first payload decides the path; later payloads of other types are skipped by
        // the instanceof check in the loop.
        if (payloads.size() > 0 && payloads.get(0) instanceof ProductUpdatePayload) {
            // Each ProductUpdatePayload in the list gets its own scan of the media entries.
            for (int i = 0; i < payloads.size(); i++) {
                if (payloads.get(i) instanceof ProductUpdatePayload) {
                    ProductUpdatePayload updatedMedia = (ProductUpdatePayload) payloads.get(i);
                    // Rebind only the item whose image was updated; rebind everything if none matches
                    for (int j = 0; ; j++) {
                        // Reaching the end of the list, or finding a null list, means no slot
                        // matched. All slots are then rebound and the method returns, so payloads
                        // after this one are never examined.
                        if (widgets.getJsonData().getMedia() == null || j >= widgets.getJsonData().getMedia().size()) {
                            bindAllItems();
                            return;
                        }
                        // A slot matches when the stored home image URL prefix joined to the
                        // medium's getMediaUrl equals the payload's image URL, ignoring case. For
                        // example, prefix "a/" with media URL "b.png" matches a payload of
                        // "A/B.PNG". The match reads the passed widgets, but the rebind reads the
                        // stored field, and the slots load getAddMediaUrl rather than getMediaUrl.
                        if ((PrefManager.getInstance().getCurrentHomeImageUrl() + ((Medium) widgets.getJsonData().getMedia().get(j)).getMediaUrl()).equalsIgnoreCase(updatedMedia.getImageUrl())) {
                            if (j == 0) {
                                bindItemOne();
                            } else if (j == 1) {
                                bindItemTwo();
                            } else if (j == 2) {
                                bindItemThree();
                            } else if (j == 3) {
                                bindItemFour();
                            } else if (j == 4) {
                                bindItemFive();
                            }
                            // The first match ends the scan for this payload; a match at index
                            // five or beyond rebinds nothing.
                            break;
                        }
                    }
                }
            }
        } else {
            // Storing the widget first is required, since the slot binders below and later clicks
            // all read this field.
            this.widgets = widgets;
            tvTitle.setText(widgets.getJsonData().getTitle());
            // The end label shows the first CTA's title, or is removed when there are no CTAs.
            if (widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
                tvEnd.setVisibility(View.VISIBLE);
                tvEnd.setText(((CtaAction) widgets.getJsonData().getCtaAction().get(0)).getTitle());
            } else {
                tvEnd.setVisibility(View.GONE);
            }
            // An empty payload list is an ordinary full bind, so every slot is rebound.
            if (payloads.size() == 0) {
                bindAllItems();
            } else if (((List) payloads.get(0)).size() > 0 && ((List) payloads.get(0)).contains(3)) {
                bindAllItems();
            }
        }
    }

    /**
     * Forwards the widget's first CTA together with its JSON data. An absent list, an empty list
     * or a null first entry does nothing.
     */
    public final void handleCtaClick(ClickListener listener) {
        if (widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
            if (widgets.getJsonData().getCtaAction().get(0) != null) {
                listener.onCtaAction((CtaAction) widgets.getJsonData().getCtaAction().get(0), widgets.getJsonData());
            }
        }
    }

    /**
     * Reports media index 0 when it exists, then logs the selection with the 1-based position 1,
     * even when no medium was reported.
     */
    public final void onItemOneClick(ClickListener listener, View view) {
        if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() > 0) {
            listener.onMediaClick((Medium) widgets.getJsonData().getMedia().get(0), widgets.getJsonData());
        }
        AnalyticsLogger2.trackContentSelected("Explore Menu", 1);
    }

    /**
     * Slots two to five follow the same pattern: media index N-1 is reported if present, and
     * position N is logged on every click.
     */
    public final void onItemTwoClick(ClickListener listener, View view) {
        if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() > 1) {
            listener.onMediaClick((Medium) widgets.getJsonData().getMedia().get(1), widgets.getJsonData());
        }
        AnalyticsLogger2.trackContentSelected("Explore Menu", 2);
    }

    public final void onItemThreeClick(ClickListener listener, View view) {
        if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() > 2) {
            listener.onMediaClick((Medium) widgets.getJsonData().getMedia().get(2), widgets.getJsonData());
        }
        AnalyticsLogger2.trackContentSelected("Explore Menu", 3);
    }

    public final void onItemFourClick(ClickListener listener, View view) {
        if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() > 3) {
            listener.onMediaClick((Medium) widgets.getJsonData().getMedia().get(3), widgets.getJsonData());
        }
        AnalyticsLogger2.trackContentSelected("Explore Menu", 4);
    }

    public final void onItemFiveClick(ClickListener listener, View view) {
        if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() > 4) {
            listener.onMediaClick((Medium) widgets.getJsonData().getMedia().get(4), widgets.getJsonData());
        }
        AnalyticsLogger2.trackContentSelected("Explore Menu", 5);
    }

    /**
     * Title and end label share one action, opening the first CTA.
     */
    public final void onTitleClick(ClickListener listener, View view) {
        handleCtaClick(listener);
    }

    public final void onEndClick(ClickListener listener, View view) {
        handleCtaClick(listener);
    }

    /**
     * Receives slot clicks as onMediaClick and label clicks as onCtaAction, each with the widget's
     * full JSON data.
     */
    public interface ClickListener {
        void onMediaClick(Medium medium, HomeJsonData homeJsonData);

        void onCtaAction(CtaAction ctaAction, HomeJsonData homeJsonData);
    }
}
