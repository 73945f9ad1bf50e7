/*
 * Shows the items of an order in a RecyclerView, each item a JsonObject whose name, quantity,
 * image, prices, product type and customization details are read through JSONObjectDecryptHelper.
 * submitList appends items and refreshes the whole list. onCreateViewHolder inflates
 * item_ordered_items, and onBindViewHolder fills that row, choosing by product type between a
 * plain description, a selected-option button and a styled customization summary. Fonts for the
 * summary are loaded again on every bind, and a font that fails to load leaves its styling out.
 * The listener is stored, but the Listener interface declares no methods.
 */
package com.sydevan.me.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.CustomTypefaceSpan;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.SeeMoreTextView;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.CustomizationDetail;
import t.tc.mtm.slky.cegcp.dialogs.FontUtils;
import com.google.gson.JsonObject;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderedItemViewHolder> {

    public final Listener listener;
    /**
     * Row positions index straight into this list, and nothing here removes entries, so it only
     * grows.
     */
    public List<JsonObject> items = new ArrayList<>();
    /**
     * One prefix shared by every row, built once from the "customized" string in title case plus a
     * newline. onBindViewHolder styles a copy of it, so spans do not build up on it.
     */
    public Spannable customizedPrefix= new SpannableString(
                                           AppCommonUtils.toTitleCase
                                                   (ResourceProvider.Companion.getInstance(App.getInstance())
                                                           .getString(R.string.customized)+ "\n"));

    public OrderDetailAdapter(Listener listener) {
        this.listener = listener;
    }
    /**
     * Returns the first detail's description, or an empty string when the list is null or empty,
     * so the result can go straight into setSeeMoreText.
     */
    public final CharSequence getFirstDetailText(List<CustomizationDetail> items) {
        if (items != null && items.size() > 0) {
            return items.get(0).getDescription();
        }
        return "";
    }



    /**
     * Creates a NORMAL-style Typeface from rubik_medium in the com.pelrolia.sdk resources. Any
     * exception is logged and null is returned, and onBindViewHolder reads null as a signal to
     * skip that span.
     */
    public final Typeface loadRubikMedium(Context context) {
        Typeface typeface = null;
        try {
            typeface =  Typeface.create(FontUtils.getFont(context, com.pelrolia.sdk.R.font.rubik_medium), android.graphics.Typeface.NORMAL);
        } catch (Exception e) {
            Log.d("font ", " not found");
        }
        return typeface;
    }
    /**
     * Same as loadRubikMedium but reads the app's own rubik font, and it returns null on any
     * failure.
     */
    public final Typeface loadRubik(Context context) {
        Typeface typeface = null;
        try {
            typeface =  Typeface.create(FontUtils.getFont(context, R.font.rubik), android.graphics.Typeface.NORMAL);
        } catch (Exception e) {

            Log.d("font ", " not found");
        }
        return typeface;
    }

    /**
     * Returns the first detail's name, or an empty string for a null or empty list, and
     * onBindViewHolder uses it as the configurable product's option label.
     */
    public final String getFirstDetailKey(List<CustomizationDetail> items) {
        if (items != null && items.size() > 0) {
            return items.get(0).getName();
        }
        return "";
    }


    /**
     * Reads every field through the helper again at each use instead of caching them, so each read
     * depends on items.get(position) staying the same JsonObject for the whole bind.
     */
    @Override
    public void onBindViewHolder(OrderedItemViewHolder holder, int position) {

        holder.tvTitle.setText(JSONObjectDecryptHelper.getInstance().getName(items.get(position)));
        // The label is formatted with Locale.ENGLISH and the quantity is appended after it. For a
        // quantity of 2 the text ends in ": 2".
        holder.tvQty.setText(String.format(Locale.ENGLISH, "%s: ", holder.tvQty.getContext().getString(R.string.qty)));
        holder.tvQty.append(String.valueOf(JSONObjectDecryptHelper.getInstance().getQuantity(items.get(position))));
        // The image URL serves as both the image name and the URL, and placeholder_bg shows while
        // loading and again on error.
        new GlideWrapper.ImageRequest()
                .setAnchorView(holder.ivItemImage)
                .setImageName(JSONObjectDecryptHelper.getInstance().getImageUrl(items.get(position)))
                .setImageUrl(JSONObjectDecryptHelper.getInstance().getImageUrl(items.get(position)))
                .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setPlaceholderResId(1)
                .into(holder.ivItemImage);
        // Fills txt_product_price with the configured currency and the formatted current price.
        holder.tvLatestPrice.setText(AppCommonUtils.formatLocalizedThreeArgs(
                          Locale.ENGLISH,
                          ResourceProvider.Companion.getInstance(App.getInstance()).getString(R.string.txt_product_price),
                          SessionManager.getInstance().getConfig().getCurrency(),
                          ProductTextUtils.formatPrice(JSONObjectDecryptHelper.getInstance().getPrice(items.get(position)))));
        // The original price appears only when it is nonzero and differs from the price. With
        // original 20 and price 15 both show, while an original of 0 or 15 hides it.
        if (JSONObjectDecryptHelper.getInstance().getOriginalPrice(items.get(position))!= 0 && JSONObjectDecryptHelper.getInstance().getOriginalPrice(items.get(position)) != JSONObjectDecryptHelper.getInstance().getPrice(items.get(position))) {
            holder.tvOrignalPrice.setText(AppCommonUtils.formatLocalizedThreeArgs(
                      Locale.ENGLISH,
                      ResourceProvider.Companion.getInstance(App.getInstance()).getString(R.string.txt_product_price),
                      SessionManager.getInstance().getConfig().getCurrency(),
                      ProductTextUtils.formatPrice(JSONObjectDecryptHelper.getInstance().getOriginalPrice(items.get(position)))));
            holder.tvOrignalPrice.setVisibility(View.VISIBLE);
            // The strike-through flag is ORed into the existing paint flags, so other flags are
            // kept.
            holder.tvOrignalPrice.setPaintFlags(holder.tvOrignalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            holder.tvOrignalPrice.setVisibility(View.GONE);
        }

        // equalsIgnoreCase below is called on this value, so a null product type id throws
        // NullPointerException.
        final String selectedKind = JSONObjectDecryptHelper.getInstance().getProductTypeId(items.get(position));
        List<CustomizationDetail> details = JSONObjectDecryptHelper.getInstance().getCustomizationDetailData(items.get(position));


        // Simple and configurable products show the first detail's description and hide the
        // summary. Configurable products also show the first detail's name on the button when it
        // is not blank.
        if (selectedKind.equalsIgnoreCase("simple") || selectedKind.equalsIgnoreCase("configurable")) {
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvCustomization.setVisibility(View.GONE);
            holder.tvDescription.setSeeMoreText(getFirstDetailText(details), false);

            if (selectedKind.equalsIgnoreCase("configurable")) {
                if (!ProductTextUtils.isBlank(getFirstDetailKey(details))) {
                    holder.tvSelectedBev.setText(getFirstDetailKey(details));
                    holder.tvSelectedBev.setVisibility(View.VISIBLE);
                    // The button only displays the chosen option, so taps on it are turned off.
                    holder.tvSelectedBev.setClickable(false);
                } else {
                    holder.tvSelectedBev.setVisibility(View.GONE);
                }
            }
        } else {
            // Any other product type hides the button and then shows either the default product's
            // description or the customization summary.
            holder.tvSelectedBev.setVisibility(View.GONE);
            if (JSONObjectDecryptHelper.getInstance().isDefaultProduct(items.get(position))) {
                holder.tvCustomization.setVisibility(View.GONE);
                holder.tvDescription.setVisibility(View.VISIBLE);
                // details.get(0) is read directly, so this path needs a non-empty details list,
                // and an empty one throws IndexOutOfBoundsException.
                if (!ProductTextUtils.isBlank(details.get(0).getDescription())) {
                    holder.tvDescription.setSeeMoreText(details.get(0).getDescription(), false);
                } else {
                    holder.tvDescription.setVisibility(View.GONE);
                }
            } else {
                holder.tvCustomization.setVisibility(View.VISIBLE);
                holder.tvDescription.setVisibility(View.GONE);
                Spannable prefix = new SpannableString(customizedPrefix);
                // The medium font is loaded once for this check and again to build the span. When
                // it loads, it spans the whole "customized" heading.
                if (loadRubikMedium(holder.tvCustomization.getContext()) != null) {
                    CustomTypefaceSpan amountFont = new CustomTypefaceSpan("", loadRubikMedium(holder.tvCustomization.getContext()));
                    prefix.setSpan(amountFont, 0, prefix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                // Only the first element of the returned array is used, as the options text.
                final CharSequence[] sequences = ProductTextUtils.buildSelectedOptionsSummary(details, false);
                Spannable spannable = new SpannableString(sequences[0]);
                if (loadRubik(holder.tvCustomization.getContext()) != null) {
                    // The heading colour is applied only when the rubik font loads, so a failed
                    // rubik load also leaves the heading uncoloured.
                    prefix.setSpan(new ForegroundColorSpan(ResourceCompat.getColor(holder.tvCustomization.getContext(), R.color.order_status_color)), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new CustomTypefaceSpan("", loadRubik(holder.tvCustomization.getContext())), 0, sequences[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                // The summary is built a second time here. Text is set only when the first element
                // is not blank; a blank summary hides the view.
                if (!ProductTextUtils.isBlank(ProductTextUtils.buildSelectedOptionsSummary(details, false)[0])) {
                    // Shows the "customized" heading on its own line followed by the options
                    // summary.
                    holder.tvCustomization.setSeeMoreText(TextUtils.concat(prefix, spannable), false);
                } else {
                    holder.tvCustomization.setVisibility(View.GONE);
                }

            }

        }




    }

    @Override
    public OrderedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new OrderedItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ordered_items, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends rather than replaces, so a list of 3 followed by a list of 2 gives 5 rows, and
     * passing a list a second time duplicates its rows.
     */
    public void submitList(List<JsonObject> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public static class OrderedItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_image)
        AppCompatImageView ivItemImage;

        @BindView(R.id.tv_title)
        AppCompatTextView tvTitle;

        @BindView(R.id.fl_fav)
        FrameLayout flFav;

        @BindView(R.id.iv_fav)
        AppCompatCheckBox ivFav;

        @BindView(R.id.tv_customization)
        SeeMoreTextView tvCustomization;

        @BindView(com.pelrolia.sdk.R.id.tv_description)
        SeeMoreTextView tvDescription;

        @BindView(R.id.tv_latest_price)
        AppCompatTextView tvLatestPrice;

        @BindView(R.id.tv_orignal_price)
        AppCompatTextView tvOrignalPrice;

        @BindView(R.id.tv_qty)
        AppCompatTextView tvQty;

        @BindView(R.id.tv_selected_bev)
        CustomButton tvSelectedBev;

        public OrderedItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A tap on the surrounding frame is forwarded to the checkbox, so the whole frame
            // toggles it.
            flFav.setOnClickListener(this::onFavClick);
        }

        private void onFavClick(View view) {
            ivFav.performClick();
        }
    }

    /**
     * Declares no methods, so the stored listener is never called back.
     */
    public interface Listener {

    }
}
