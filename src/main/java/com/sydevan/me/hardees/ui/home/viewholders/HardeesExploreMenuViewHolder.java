/*
 * Extends the shared explore-menu holder with a title icon and its own bind, which either
 * refreshes single media slots for product updates or rebinds header and items in full. For each
 * ProductUpdatePayload, the slot whose media URL matches is redrawn through one of the five
 * bindItem methods, and an unmatched URL falls back to redrawing all items. A full bind sets the
 * title and end label from the widget. It redraws all items only when there are no payloads or the
 * first payload is a list containing 3.
 */
package com.sydevan.me.hardees.ui.home.viewholders;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.sydevan.me.ui.home.viewholders.ExploreMenuViewHolder;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;

public class HardeesExploreMenuViewHolder extends ExploreMenuViewHolder {
    @BindView(R.id.iv_fire_icon)
    AppCompatImageView ivTitleIcon;

    public HardeesExploreMenuViewHolder(View itemView, ExploreMenuViewHolder.ClickListener callback) {
        super(itemView, callback);
    }

    /**
     * Only delegates to the inherited implementation, as do the other four item binders.
     */
    @Override
    public void bindItemOne() {
        super.bindItemOne();
    }

    @Override
    public void bindItemTwo() {
        super.bindItemTwo();
    }

    @Override
    public void bindItemThree() {
        super.bindItemThree();
    }

    @Override
    public void bindItemFour() {
        super.bindItemFour();
    }

    @Override
    public void bindItemFive() {
        super.bindItemFive();
    }


    @Override
    public void bind(HomeWidgets data, List<Object> payloads) {
        // The partial path reads data directly and does not store it in widgets; entries that are
        // not ProductUpdatePayload are skipped.
        if (payloads.size() > 0 && payloads.get(0) instanceof ProductUpdatePayload) {
            for (int i = 0; i < payloads.size(); i++) {
                if (payloads.get(i) instanceof ProductUpdatePayload) {
                    ProductUpdatePayload payload = (ProductUpdatePayload) payloads.get(i);

                    boolean found = false;
                    // The first media entry whose URL matches, ignoring case, picks the slot. With
                    // URLs a, b and c and a payload URL of B, j becomes 1 and bindItemTwo runs. A
                    // match at index 5 or later counts as found but redraws nothing.
                    for (int j = 0; data.getJsonData().getMedia() != null && j < data.getJsonData().getMedia().size(); j++) {
                        if (data.getJsonData().getMedia().get(j).getMediaUrl().equalsIgnoreCase(payload.getMediaUrl())) {
                            if (j == 0)
                                bindItemOne();
                            else if (j == 1)
                                bindItemTwo();
                            else if (j == 2)
                                bindItemThree();
                            else if (j == 3)
                                bindItemFour();
                            else if (j == 4)
                                bindItemFive();
                            found = true;
                            break;
                        }
                    }
                    // No media item matches the payload: rebind all items instead
                    if (!found) {
                        bindAllItems();
                        // Returning skips any later payloads, since every item has just been
                        // redrawn.
                        return;
                    }
                }
            }
        } else {
            widgets = data;
            // Title and end label are shown together only when a call-to-action exists; otherwise
            // both are hidden and the title text is left unchanged.
            if (widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
                tvEnd.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(widgets.getJsonData().getTitle());
                if (!ProductTextUtils.isBlank(widgets.getJsonData().getUnicode())) {
                    tvTitle.setText(Html.fromHtml(widgets.getJsonData().getTitle() + ProductTextUtils.hexToHtmlEntity(widgets.getJsonData().getUnicode())));
                }
                tvEnd.setText(widgets.getJsonData().getCtaAction().get(0).getTitle());
            } else {
                tvEnd.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
            }
            // Payloads of [[1, 3]] trigger a full item redraw, while [[1]] leaves the items as
            // they are; a non-empty payload list must start with a List here.
            if (payloads.size() == 0) {
                bindAllItems();
            } else if (((List) payloads.get(0)).size() > 0
                    && ((List<Integer>) payloads.get(0)).contains(3)) {
                bindAllItems();
            }
        }
    }

}
