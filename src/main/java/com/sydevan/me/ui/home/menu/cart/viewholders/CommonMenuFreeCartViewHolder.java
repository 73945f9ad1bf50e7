/*
 * Shows one free item in the cart list: the title, image and description of its first product,
 * plus a details toggle that switches between a collapsed and an expanded description. Button taps
 * are turned into adapter positions and passed to a shared CartMenuItemListener. bind is the entry
 * point. A full bind, with no list payload, reloads the product and decides whether the toggle
 * appears. A payload bind only flips the expanded state and the loyalty ribbon. On a full bind,
 * isShowDetails on the FreeItems picks the expanded or collapsed layout, and showEdit alone
 * decides whether the edit and delete group appears.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.cartModel.FreeItems;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

/**
 * Two text views hold the same description: tvDescription is the collapsed one and
 * tvDescriptionExpand the expanded one. After a full bind only one of them is visible, and
 * ivDetails at 0 or 180 degrees marks which.
 */
public class CommonMenuFreeCartViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_edit)
    AppCompatImageView ivEdit;
    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;
    @BindView(R.id.ll_delete_edit)
    ConstraintLayout llDeleteEdit;
    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(com.pelrolia.sdk.R.id.tv_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_details_label)
    AppCompatTextView tvDetailsLabel;
    @BindView(R.id.iv_details)
    AppCompatImageView ivDetails;
    @BindView(R.id.tv_orignal_price)
    AppCompatTextView tvOrignalPrice;
    @BindView(R.id.btn_remove_free_item)
    AppCompatImageView btnRemoveFreeItem;
    @BindView(R.id.btn_change_free_item)
    AppCompatImageView btnChangeFreeItem;
    @BindView(R.id.tv_description_expand)
    AppCompatTextView tvDescriptionExpand;
    /**
     * Optional: a layout without iv_loyalty_ribbon leaves this field null.
     */
    @Nullable
    @BindView(R.id.iv_loyalty_ribbon)
    AppCompatImageView ivLoyaltyRibbon;
    @BindView(R.id.cl_details)
    ConstraintLayout clDetails;

    public CommonMenuFreeCartViewHolder(View view, CartMenuItemViewHolder.CartMenuItemListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        // Starts hidden. A full bind makes it visible through showCollapsedDescription, while
        // showExpandedDescription makes it INVISIBLE.
        tvDescription.setVisibility(View.GONE);
        // Each handler reads getAdapterPosition at tap time, not at bind time, so the reported
        // position follows the row after moves. It can be RecyclerView.NO_POSITION (-1) while the
        // row is being removed or before layout.
        itemView.setOnClickListener(v -> onItemClick(listener, v));
        ivEdit.setOnClickListener(v -> onEditClick(listener, v));
        ivDelete.setOnClickListener(v -> onDeleteClick(listener, v));
        tvDetailsLabel.setOnClickListener(v -> onDetailsLabelClick(listener, v));
        // The label, arrow, collapsed text and expanded text all report onItemDetailsClicked. The
        // holder never toggles itself; expansion arrives later as a payload 8 or 9 rebind.
        ivDetails.setOnClickListener(v -> onDetailsClick(listener, v));
        // Removing a free item is reported through onItemImageClicked and changing it through
        // onPositionChanged. Listener implementations must handle those actions in those methods.
        btnRemoveFreeItem.setOnClickListener(v -> onRemoveFreeItemClick(listener, v));
        btnChangeFreeItem.setOnClickListener(v -> onChangeFreeItemClick(listener, v));
        tvDescription.setOnClickListener(v -> onDescriptionClick(listener, v));
        tvDescriptionExpand.setOnClickListener(v -> onDescriptionExpandClick(listener, v));
    }

    /**
     * Used on a full bind when the description is not blank. It shows the label, arrow and details
     * container, then after a delay keeps the arrow only if the collapsed text is cut off.
     */
    private void showDescriptionWithToggle() {
        tvDetailsLabel.setVisibility(View.VISIBLE);
        ivDetails.setVisibility(View.VISIBLE);
        clDetails.setVisibility(View.VISIBLE);
        // Delay check until layout is drawn
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // getLayout returns null until the view has been laid out; in that case the else
                // branch hides the arrow.
                if (tvDescription != null && tvDescription.getLayout() != null) {
                    // Only the last displayed line is checked, and a non-zero ellipsis count there
                    // means the text was truncated. If the view has no ellipsize setting, the
                    // count stays 0 and the arrow is hidden.
                    int ellipsisCount = tvDescription.getLayout().getEllipsisCount(tvDescription.getLineCount() - 1);

                    if (ellipsisCount > 0) {
                        ivDetails.setVisibility(View.VISIBLE); // Needs toggle
                    } else {
                        ivDetails.setVisibility(View.GONE); // Fully visible, so no toggle
                    }
                } else {
                    ivDetails.setVisibility(View.GONE); // Fallback: hide toggle
                }
            }
        }, 300);
    }

    /**
     * Collapsed state: the arrow is back at 0 degrees, the short text is visible, and the full
     * text is removed from layout.
     */
    private void showCollapsedDescription() {
        tvDescription.setVisibility(View.VISIBLE);
        tvDescriptionExpand.setVisibility(View.GONE);
        ivDetails.setRotation(0);
    }

    /**
     * INVISIBLE keeps the space of the label and arrow, while GONE removes the details container
     * entirely.
     */
    private void hideDetails() {
        tvDetailsLabel.setVisibility(View.INVISIBLE);
        ivDetails.setVisibility(View.INVISIBLE);
        clDetails.setVisibility(View.GONE);
    }

    private void onItemClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onItemSelected(this.getAdapterPosition());
    }

    private void onEditClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onItemClicked(this.getAdapterPosition());
    }

    private void onDeleteClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onRemoveItemClicked(this.getAdapterPosition());
    }

    private void onDetailsLabelClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onItemDetailsClicked(this.getAdapterPosition());
    }

    public final void onDetailsClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onItemDetailsClicked(this.getAdapterPosition());
    }

    public final void onRemoveFreeItemClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onItemImageClicked(this.getAdapterPosition());
    }

    public final void onChangeFreeItemClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onPositionChanged(this.getAdapterPosition());
    }

    public final void onDescriptionClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onItemDetailsClicked(this.getAdapterPosition());
    }

    public final void onDescriptionExpandClick(CartMenuItemViewHolder.CartMenuItemListener listener, View v) {
        listener.onItemDetailsClicked(this.getAdapterPosition());
    }

    public final void bindProduct(ProductDbDto productDbDto) {
        // getTypeId must be non-null, because equalsIgnoreCase is called on its result.
        if (productDbDto.getTypeId().equalsIgnoreCase("simple") || productDbDto.getTypeId().equalsIgnoreCase("configurable")) {
            this.tvDescription.setText(productDbDto.getDescription());
            this.tvDescriptionExpand.setText(productDbDto.getDescription());
        }
        this.tvTitle.setText(productDbDto.getName());
        // Loads the full image from getImage, using the same value as both name and URL. The
        // placeholder_bg drawable is shown while loading and on error.
        new GlideWrapper.ImageRequest().setAnchorView(ivProductImage).setImageName(productDbDto.getImage()).setImageUrl(productDbDto.getImage())
                .setErrorDrawable(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true).setPlaceholderResId(1)
                .into(ivProductImage);
        setDescriptionText(productDbDto);
    }

    public final void showExpandedDescription() {
        // Expanded state: the arrow is turned 180 degrees, the full text is shown, and the short
        // text is hidden but keeps its space.
        ivDetails.setRotation(180);
        tvDescription.setVisibility(View.INVISIBLE);
        tvDescriptionExpand.setVisibility(View.VISIBLE);
    }

    public final void setDescriptionText(ProductDbDto cartTileDto) {
        // A null description leaves the text empty. That text is blank, so bind then hides the
        // details toggle.
        tvDescription.setText(cartTileDto.getDescription());
        tvDescriptionExpand.setText(cartTileDto.getDescription());
    }

    public void bind(boolean showEdit, FreeItems freeFreeItems, int type, List<Object> payloads) {

        // isEng compares the stored country key with the current language and is written back onto
        // the FreeItems as 1 or 0. getCountryKey must be non-null.
        boolean isEng = PrefManager.getInstance().getCountryKey().equals(LanguageManager.Companion.getInstance().getLanguage());
        freeFreeItems.setEng(isEng ? 1 : 0);
        // Only the first product of the free item is shown. An empty list throws
        // IndexOutOfBoundsException.
        ProductDbDto productDbDto = freeFreeItems.getFreeItemDbDtoList().get(0);
        // Payload 8 expands the description, payload 9 collapses it
        if (payloads != null && payloads.size() > 0 && payloads.get(0) instanceof List && payloads.get(0) != null && ((List<Integer>) payloads.get(0)).contains(8)) {
            this.tvDescription.setVisibility(View.VISIBLE);
        } else if (payloads != null && payloads.size() > 0 && payloads.get(0) instanceof List && payloads.get(0) != null && ((List<Integer>) payloads.get(0)).contains(9)) {
            this.tvDescription.setVisibility(View.INVISIBLE);
        }
        // If a payload list holds both 8 and 9, the 8 branch wins in both chains, so expansion
        // takes precedence. For example, [8, 9] shows the expanded text.
        if (payloads != null && payloads.size() > 0 && payloads.get(0) instanceof List && payloads.get(0) != null && ((List<Integer>) payloads.get(0)).contains(8)) {
                showExpandedDescription();
        } else if (payloads != null && payloads.size() > 0 && payloads.get(0) instanceof List && payloads.get(0) != null && ((List<Integer>) payloads.get(0)).contains(9)) {
                showCollapsedDescription();
        }
        // Any list payload takes the partial path: product text and image are not reloaded, and
        // only the ribbon is updated. A type of 1 shows the ribbon and any other value hides it.
        if (payloads != null && payloads.size() > 0 && payloads.get(0) instanceof List && payloads.get(0) != null) {
            if (type == 1) {
                ivLoyaltyRibbon.setVisibility(View.VISIBLE);
            } else {
                ivLoyaltyRibbon.setVisibility(View.GONE);
            }
        } else {

            // Full bind, taken when payloads is null or empty or its first element is not a list.
            // The product is rebound and the toggle is decided from the fresh text.
            bindProduct(productDbDto);
            // Blank text hides the label and arrow and removes the container. Otherwise the
            // delayed check in showDescriptionWithToggle decides whether the arrow stays.
            if (ProductTextUtils.isBlank(tvDescription.getText())) {
                hideDetails();
            } else {
                showDescriptionWithToggle();
            }
            // The stored flag overrides any state left by an earlier payload, so a recycled row
            // matches its data.
            if (freeFreeItems.isShowDetails()) {
                showExpandedDescription();
            } else showCollapsedDescription();
        }

        // This runs on every bind, partial or full, so callers must pass the right showEdit on
        // payload binds too.
        if (showEdit) {
            llDeleteEdit.setVisibility(View.VISIBLE);
        } else {
            llDeleteEdit.setVisibility(View.GONE);
        }
    }
}
