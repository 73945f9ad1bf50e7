/*
 * Shows one home banner widget: an optional title, an optional CTA label and the image of the
 * first medium. A tap on the image is reported to a MediumActionListener together with the
 * widget's data. bind stores the widget before doing anything else, because loadImage and
 * onBannerClicked read the first medium through that field. The first payload picks how much to
 * redo: a ProductUpdatePayload only reloads the image, any other payload is read as a list of
 * codes, and an empty payload list does the full bind. Banner-view tracking runs in every case
 * except a ProductUpdatePayload.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.pelrolia.sdk.R;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import com.bumptech.glide.RequestManager;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;

public class BannerViewHolder extends BaseViewHolder {

    /**
     * R here is the imported SDK R class, which is why the other three ids are fully qualified
     * with the app's R.
     */
    @BindView(R.id.image)
    ShapeableImageView ivItemImage;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.tv_end)
    AppCompatTextView tvEnd;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.iv_fire_icon)
    AppCompatImageView ivTitleIcon;

    /**
     * Each holder gets its own RequestManager, taken from Glide.with on its item view.
     */
    public RequestManager glideManager = null;
    public DisposableSet viewState;

    public HomeWidgets widget;

    /**
     * The click lambda captures actionListener, so every later click on the image goes to the
     * listener passed in here.
     */
    public BannerViewHolder(View itemView, MediumActionListener actionListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        glideManager = com.bumptech.glide.Glide.with(itemView);
        viewState = new DisposableSet();
        ivItemImage.setOnClickListener(new ClickListenerWrapper(v -> this.onBannerClicked(actionListener, v)));
    }

    @Override
    public void bind(HomeWidgets item, List<Object> payloads) {
        super.bind(item, payloads);
        this.widget = item;

        // Only the first payload is examined; any later payloads are ignored.
        if (payloads.size() > 0 && payloads.get(0) instanceof ProductUpdatePayload) {
            loadImage();
        } else {
            if (payloads.size() == 0) {

                // A null or empty title hides the title view. Otherwise the plain title is set
                // first.
                if (item.getJsonData().getTitle() != null && !item.getJsonData().getTitle().isEmpty()) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.getJsonData().getTitle());

                    // When the unicode field is not blank, the plain text is replaced. The title
                    // and the entity from hexToHtmlEntity are joined and the result is parsed as
                    // HTML, so markup in the title is interpreted too.
                    if (!ProductTextUtils.isBlank(item.getJsonData().getUnicode())) {
                        tvTitle.setText(Html.fromHtml(item.getJsonData().getTitle() + ProductTextUtils.hexToHtmlEntity(item.getJsonData().getUnicode())));
                    }
                } else {
                    tvTitle.setVisibility(View.GONE);
                }

                // The label comes from the first CTA action only. With no actions the label is
                // hidden.
                if (item.getJsonData().getCtaAction() != null && item.getJsonData().getCtaAction().size() > 0) {
                    tvEnd.setVisibility(View.VISIBLE);
                    tvEnd.setText(item.getJsonData().getCtaAction().get(0).getTitle());
                } else {
                    tvEnd.setVisibility(View.GONE);
                }
                // The full bind loads the image only when there is at least one medium.
                if (item.getJsonData().getMedia() != null && !item.getJsonData().getMedia().isEmpty()) {
                    loadImage();
                }
            } else {

                // Any first payload that is not a ProductUpdatePayload is cast to a list here, so
                // it must be a List or a ClassCastException follows.
                List<Object> heterogeneousPayload = (List<Object>) payloads.get(0);

                if (heterogeneousPayload.size() > 0) {

                    // payload code 3 requests an image reload
                    if (heterogeneousPayload.contains(3)) {
                        loadImage();
                    }
                }
            }
            // Tracking passes the first medium and getBindingAdapterPosition. That position is
            // RecyclerView.NO_POSITION when the holder is not tied to an adapter position.
            if (item.getJsonData().getMedia() != null && !item.getJsonData().getMedia().isEmpty()) {
                if (item.getJsonData().getMedia().get(0) != null) {
                    EcommerceTracker.instance.trackViewBanner(item.getJsonData().getMedia().get(0), this.getBindingAdapterPosition());
                }

            }
        }
    }

    /**
     * Does nothing until bind has set widget. After that, each tap on a non-null first medium goes
     * to the listener with that medium and the widget's data.
     */
    public final void onBannerClicked(MediumActionListener actionListener, View v) {
        if (widget != null) {
            if (widget.getJsonData().getMedia() != null && !widget.getJsonData().getMedia().isEmpty()) {
                if (widget.getJsonData().getMedia().get(0) != null) {

                    actionListener.onMediumClicked(widget.getJsonData().getMedia().get(0), widget.getJsonData());

                    if (widget.getJsonData().getMedia().get(0).getAction() != null && widget.getJsonData().getMedia().get(0).getAction().getType() != null) {
                        // Only an action type equal to "favourite", case-sensitive, also records
                        // the favourites and select-banner events.
                        if (widget.getJsonData().getMedia().get(0).getAction().getType().equals("favourite")) {
                            EcommerceTracker.instance.trackFavoritesBanner(widget.getJsonData().getMedia().get(0));
                            EcommerceTracker.instance.trackSelectBanner(widget.getJsonData().getMedia().get(0), this.getBindingAdapterPosition());
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the first medium of widget, so widget must be bound and hold at least one medium. A
     * URL that does not contain "http" is prefixed with the home image base, so "img/a.png"
     * becomes that base followed by "img/a.png". A URL containing "http" is used as it is.
     */
    public final void loadImage() {
        final String imageUrl =
                !widget.getJsonData().getMedia().get(0).getMediaUrl().contains("http") ?
                        PrefManager.getInstance().getCurrentHomeImageUrl() + widget.getJsonData().getMedia().get(0).getMediaUrl() :
                        widget.getJsonData().getMedia().get(0).getMediaUrl();
        // The raw media URL is the image name and the resolved URL is what gets loaded. The cache
        // key "BANNER_MEDIUM" is the same string ContactLessItemViewHolder uses.
        new GlideWrapper.ImageRequest()
                .setAnchorView(ivItemImage)
                .setImageName(widget.getJsonData().getMedia().get(0).getMediaUrl())
                .setImageUrl(imageUrl)
                .setErrorDrawable(AppResources.instance.get(App.getContext()).getDrawable(com.qtr.hardeesburger.fastfood.R.drawable.placeholder_bg))
                .setPlaceholderDrawable(AppResources.instance.get(App.getContext()).getDrawable(com.qtr.hardeesburger.fastfood.R.drawable.placeholder_bg))
                .setUseCache(true)
                .setCacheKey("BANNER_MEDIUM")
                .setPlaceholderResId(0)
                .into(ivItemImage);
    }

    /**
     * Receives the tapped medium together with the whole data of the widget it belongs to.
     */
    public interface MediumActionListener {
        void onMediumClicked(Medium item, HomeJsonData homeJsonData);
    }
}
