/*
 * Binds a home widget that shows a small banner image with optional content text, a title and a
 * call-to-action label. bind decides how much to refresh from the payload list. A full bind with
 * no payloads sets every view, while partial updates reload only the image. The image URL is the
 * home image base URL from preferences plus the first media entry's path, loaded through
 * GlideWrapper under a fixed cache key. homeWidgets holds the last bound widget because
 * loadBannerImage reads it instead of taking a parameter.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.pelrolia.sdk.R;
import com.torlevex.api.db.entity.home.HomeWidgets;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import com.bumptech.glide.RequestManager;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class SmallBannerViewHolder extends BaseViewHolder {
    @BindView(R.id.image)
    AppCompatImageView ivItemImage;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.tv_text)
    AppCompatTextView tvText;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.tv_end)
    AppCompatTextView tvEnd;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.iv_fire_icon)
    AppCompatImageView ivTitleIcon;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.go_all_tv)
    AppCompatTextView tvGoAllTv;

    /**
     * A Glide manager tied to the item view, created once in the constructor.
     */
    public RequestManager requestManager = null;
    public HomeWidgets homeWidgets;
    public DisposableSet helper;

    public interface SmallBannerCallback {

    }

    public SmallBannerViewHolder(View itemView, SmallBannerCallback smallBannerCallback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        requestManager = com.bumptech.glide.Glide.with(itemView);
        helper = new DisposableSet();
    }

    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        super.bind(widgets, payloads);
        // Must be set before any loadBannerImage call below, since that method reads homeWidgets.
        homeWidgets = widgets;
        // A ProductUpdatePayload as the first payload refreshes only the image.
        if (payloads.size() > 0 && payloads.get(0) instanceof ProductUpdatePayload) {
            loadBannerImage();
        } else if (payloads.size() == 0) {
            loadBannerImage();
            // Null content leaves tvText with its previous text.
            if (widgets.getJsonData().getContent() != null)
                tvText.setText(widgets.getJsonData().getContent());
            // tvGoAllTv is made visible only when a title exists, and no branch here hides it
            // again.
            if (widgets.getJsonData().getTitle() == null || widgets.getJsonData().getTitle().isEmpty()) {
                tvTitle.setVisibility(View.GONE);
                if (widgets.getJsonData().getContent() != null && !widgets.getJsonData().getContent().isEmpty()) {
                } else {
                }
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(widgets.getJsonData().getTitle());
                // When a unicode value is present, the title is replaced by HTML with the hex code
                // turned into an entity.
                if (!ProductTextUtils.isBlank(widgets.getJsonData().getUnicode()))
                    tvTitle.setText(Html.fromHtml(widgets.getJsonData().getTitle() + ProductTextUtils.hexToHtmlEntity(widgets.getJsonData().getUnicode())));
                tvGoAllTv.setVisibility(View.VISIBLE);
            }
            // Only the first call-to-action's title is shown. A null or empty list hides the
            // label.
            if (widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
                tvEnd.setVisibility(View.VISIBLE);
                tvEnd.setText(widgets.getJsonData().getCtaAction().get(0).getTitle());
            } else {
                tvEnd.setVisibility(View.GONE);
            }

        } else if (((List) payloads.get(0)).size() > 0 && ((List) payloads.get(0)).contains(3)) {
            loadBannerImage();
        }
    }

    /**
     * Uses only the first media entry, so get(0) throws if the widget has no media. The entry's
     * path is the image name and is appended to the home image base URL, e.g. base A and path
     * b.png give Ab.png. The same drawable is used as placeholder and error image, and the result
     * is cached under BANNER_SMALL.
     */
    public final void loadBannerImage() {
        new GlideWrapper.ImageRequest()
                .setAnchorView(ivItemImage)
                .setImageName(homeWidgets.getJsonData().getMedia().get(0).getMediaUrl())
                .setImageUrl(PrefManager.getInstance().getCurrentHomeImageUrl() + homeWidgets.getJsonData().getMedia().get(0).getMediaUrl())
                .setErrorDrawable(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(com.qtr.hardeesburger.fastfood.R.drawable.placeholder_bg))
                .setPlaceholderDrawable(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(com.qtr.hardeesburger.fastfood.R.drawable.placeholder_bg))
                .setUseCache(true)
                .setCacheKey("BANNER_SMALL")
                .setPlaceholderResId(0)
                .into(ivItemImage);
    }
}
