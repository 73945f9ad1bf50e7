/*
 * Shows one contactless medium as a scrollable title and an image. The entry matching the
 * adapter's selected index is drawn highlighted, and taps are reported by adapter position to an
 * ItemClickListener. The caller decides what counts as selected and rebinds items so that the
 * highlight follows.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.model.homeresponse.Medium;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;

public class ContactLessItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_contact_less_text)
    AppCompatTextView tvContactLessText;
    @BindView(R.id.iv_contactless_item_image)
    AppCompatImageView ivContactlessItemImage;

    public ContactLessItemViewHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The listener may be null, in which case taps are ignored. getAdapterPosition can be
        // NO_POSITION while a layout is pending.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(getAdapterPosition());
                }
            }
        });
    }

    public void bindItem(Medium item, int selectedPos) {
        // A new ScrollingMovementMethod is set on every bind, so text longer than the view can
        // scroll inside it.
        tvContactLessText.setMovementMethod(new ScrollingMovementMethod());
        tvContactLessText.setText(item.getTitle());
        // selectedPos counts from one here: a selectedPos of 3 highlights adapter position 2. Both
        // branches set font, color and size, so a recycled view never keeps the previous item's
        // style.
        if (getAdapterPosition() == selectedPos - 1) {
            tvContactLessText.setTypeface(AppResources.instance.get(App.getContext()).getFont(R.font.muli_extrabold));
            tvContactLessText.setTextColor(AppResources.instance.get(App.getContext()).getColor(R.color.colorPrimary));
            tvContactLessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            tvContactLessText.setTypeface(AppResources.instance.get(App.getContext()).getFont(R.font.muli_semibold));
            tvContactLessText.setTextColor(AppResources.instance.get(App.getContext()).getColor(R.color.black));
            tvContactLessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        }
        // Unlike the banner, this checks whether the URL starts with "http". "img/a.png" gets the
        // home image base prefixed, while a URL starting with "http" is used as it is.
        String imageUrl = item.getMediaUrl().startsWith("http") ? item.getMediaUrl() : PrefManager.getInstance().getCurrentHomeImageUrl() + item.getMediaUrl();
        // Uses the same placeholder drawable for loading and error, and the same "BANNER_MEDIUM"
        // cache key as BannerViewHolder.
        new GlideWrapper.ImageRequest()
                .setAnchorView(ivContactlessItemImage)
                .setImageName(item.getMediaUrl())
                .setImageUrl(imageUrl)
                .setErrorDrawable(AppResources.instance.get(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(AppResources.instance.get(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setCacheKey("BANNER_MEDIUM")
                .setPlaceholderResId(0)
                .into(ivContactlessItemImage);
    }

    /**
     * Receives the adapter position of the tapped item, which may be NO_POSITION.
     */
    public interface ItemClickListener {
        void onItemClicked(int pos);
    }
}
