/*
 * Supplies a RecyclerView with one row per Medium, inflating item_combo and filling each row's
 * title and image. onBindViewHolder sets the image width to a third of the width given at
 * construction, then hands the media path to loadImage. loadImage puts the home image base URL
 * from PrefManager in front of that path and loads it through GlideWrapper. The products list,
 * listener, RequestManager and DisposableSet are stored, but no method here reads them.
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
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.homeresponse.Product;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import com.bumptech.glide.RequestManager;

public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.ViewHolder> {


	public ItemListener listener;
	public List<Medium> items = new ArrayList<>();
	public List<Product> products;
	public int containerWidth;
	public RequestManager actionHandler;
	public DisposableSet requestHelper;

	public ComboAdapter(List<Medium> items, int width, ItemListener listener, RequestManager handler) {
		this.containerWidth = width;
		this.listener = listener;
		this.actionHandler = handler;

		this.products = new ArrayList<>();
		// The caller's list is kept by reference and replaces the empty list from the field
		// initializer; getItemCount also accepts null here.
		this.items = items;
		this.requestHelper = new DisposableSet();


	}


	/**
	 * The path is always appended to the stored base URL, so mediaUrl has to be relative. The same
	 * placeholder_bg drawable is used for the placeholder and the error image, and every load
	 * passes the cache key WHATS_NEW.
	 */
	private void loadImage(AppCompatImageView imageView, String mediaUrl) {
		new GlideWrapper.ImageRequest()
				.setAnchorView(imageView)
				.setImageName(mediaUrl)
				.setImageUrl(PrefManager.getInstance().getCurrentHomeImageUrl() + mediaUrl)
				.setErrorDrawable(AppResources.localeResources.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
				.setPlaceholderDrawable(AppResources.localeResources.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
				.setUseCache(true)
				.setCacheKey("WHATS_NEW")
				.setPlaceholderResId(0)
				.into(imageView);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
		viewHolder.ivImage.requestLayout();
		// The width is truncated to a whole number: a containerWidth of 1080 gives (int) 356.4 =
		// 356 px. The layout pass that requestLayout schedules runs later, so it picks up the
		// width set here.
		viewHolder.ivImage.getLayoutParams().width = (int) (containerWidth * .33);
		viewHolder.tvTitle.setText(items.get(i).getTitle());
		loadImage(viewHolder.ivImage, items.get(i).getMediaUrl());
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_combo, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return items == null ? 0 : items.size();
	}

	public static class ViewHolder extends BaseViewHolder {
		@BindView(R.id.iv_image)
		AppCompatImageView ivImage;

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
