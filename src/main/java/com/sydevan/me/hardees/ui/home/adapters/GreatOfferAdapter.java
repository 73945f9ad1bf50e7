/*
 * Supplies a RecyclerView of offers, one row per Medium, inflating item_great_offer. Each bind
 * sets the title, loads the image, and attaches a click handler. The click passes the item's CTA
 * action to the GreatOfferCallbacks and reports the choice to analytics and ecommerce tracking.
 * When a listener is set, binding also hands the item's action to the callbacks through
 * onCtaListReady. The constructor orders the items by sequence, but updateItems replaces them
 * without sorting.
 */
package com.sydevan.me.hardees.ui.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesGreatOfferViewHolder;
import com.sydevan.me.ui.custonviews.roundcornerimageview.CustomRoundedImageVIew;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.homeresponse.Product;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import com.bumptech.glide.RequestManager;

public class GreatOfferAdapter extends RecyclerView.Adapter<GreatOfferAdapter.ViewHolder> {


	public ItemListener listener;
	public List<Medium> items = new ArrayList<>();
	public List<Product> products;
	public int containerWidth;
	public RequestManager actionHandler;
	public DisposableSet requestHelper;
	public HardeesGreatOfferViewHolder.GreatOfferCallbacks offerHandler;
	public HomeWidgets widgets;

	public GreatOfferAdapter(List<Medium> items, int width, ItemListener listener, RequestManager handler, HardeesGreatOfferViewHolder.GreatOfferCallbacks offerHandler, HomeWidgets widgets) {
		this.containerWidth = width;
		this.listener = listener;
		this.actionHandler = handler;

		this.products = new ArrayList<>();
		this.items = items;
		this.requestHelper = new DisposableSet();
		this.offerHandler = offerHandler;
		this.widgets = widgets;
		// The caller's list is sorted in place, so the caller also sees the new order. Sequences
		// 3, 1, 2 become 1, 2, 3, and equal sequences keep their relative order because
		// Collections.sort is stable.
		Collections.sort(items, (s1, s2) -> compareBySequence(s1, s2));
	}

	public static int compareBySequence(Medium left, Medium right) {
		// Integer.compare gives the sign directly and cannot overflow the way left minus right
		// could, for example Integer.MIN_VALUE minus 1.
		return Integer.compare(left.getSequence(), right.getSequence());
	}


	private void loadImage(AppCompatImageView imageView, String mediaUrl) {
		String url;

		// Any value starting with http, including https, is used as is. Any other value is joined
		// to the home image base URL, so "/a.png" becomes base + "/a.png".
		if (mediaUrl.startsWith("http")) {
			url = mediaUrl;
		} else {
			url = PrefManager.getInstance().getCurrentHomeImageUrl() + mediaUrl;
		}
		new GlideWrapper.ImageRequest()
				.setAnchorView(imageView)
				.setImageName(mediaUrl)
				.setImageUrl(url)
				.setErrorDrawable(AppResources.localeResources.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
				.setPlaceholderDrawable(AppResources.localeResources.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
				.setUseCache(true)
				.setCacheKey("WHATS_NEW")
				.setPlaceholderResId(0)
				.into(imageView);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
		viewHolder.tvTitle.setText(items.get(i).getTitle());
		loadImage(viewHolder.ivImage, items.get(i).getMediaUrl());
		// The lambda keeps the position i from this bind and looks up the item at that index in
		// the current list when the image is tapped.
		viewHolder.ivImage.setOnClickListener(v -> onOfferClicked(i, v));
		// This runs on every bind, including rebinding during scrolling, and each time passes a
		// list holding only this item's action. The listener is only checked for null here and is
		// never called.
		if (listener != null && items.get(i).getAction() != null) {
			List<CtaAction> actions = new ArrayList<>();
			actions.add(items.get(i).getAction());
			this.offerHandler.onCtaListReady(actions);
		}
	}

	public final void onOfferClicked(int i, View v) {
		offerHandler.onCtaClicked(items.get(i).getAction());
		// The analytics position starts at 1, so the first offer (i = 0) is reported as 1.
		AnalyticsLogger2.trackContentSelected("Great Offers", i + 1);
		// Without widgets, the tracker receives null instead of the widget JSON.
		EcommerceTracker.INSTANCE.trackGreatOffersClick(items.get(i), widgets == null ? null : widgets.getJsonData());
	}


	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_great_offer, viewGroup, false);
		return new ViewHolder(view);
	}

	public void updateItems(List<Medium> items) {
		// The new list is used in the order given, because only the constructor sorts by sequence.
		// notifyDataSetChanged then rebinds every visible row.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public static class ViewHolder extends BaseViewHolder {
		@BindView(R.id.iv_image)
		CustomRoundedImageVIew ivImage;

		@BindView(R.id.tv_order)
		AppCompatImageView tvOrder;

		@BindView(R.id.tv_title)
		AppCompatTextView tvTitle;

		@BindView(R.id.container)
		ConstraintLayout container;

		public ViewHolder(@NonNull View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public interface ItemListener {
	}
}
