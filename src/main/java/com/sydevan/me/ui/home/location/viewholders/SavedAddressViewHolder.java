/*
 * Row holder for a saved address: it shows a localized tag label and icon, plus an address line
 * chosen by which parts of the address are filled, and turns taps into listener callbacks. A tap
 * on the container selects the address. A tap on the overflow icon or on view1 opens a popup menu,
 * whose delete and edit entries report the row's absolute adapter position and then close the
 * popup. bindAddress decides for each row whether the overflow controls are shown, and the
 * resolveTagLabel it calls also swaps the tag icon as a side effect.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.torlevex.api.db.entity.address.Address;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AddressFormatter;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class SavedAddressViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_tag_image)
    protected AppCompatImageView ivTagImage;
    @BindView(R.id.iv_more)
    AppCompatImageView ivMore;
    @BindView(R.id.tv_tag_name)
    AppCompatTextView tvTagName;
    @BindView(R.id.tv_complete_address)
    AppCompatTextView tvCompleteAddress;
    @BindView(R.id.cl_address_container)
    ConstraintLayout clAddressContainer;
    @BindView(R.id.view1)
    View view;

    public SavedAddressViewHolder(final View view, final SavedAddressListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        // All three lambdas capture the listener passed in, so the holder reports to it for every
        // address later bound to this row.
        clAddressContainer.setOnClickListener(v -> handleContainerClick(listener, v));
        ivMore.setOnClickListener(v -> handleMoreClick(listener, v));
        // view1 opens the same menu as ivMore, which gives a second touch target. When bindAddress
        // makes both INVISIBLE, they keep their layout space but no longer receive taps.
        this.view.setOnClickListener(v -> handleRowClick(listener, v));
    }

    public final void handleContainerClick(final SavedAddressListener listener, final View v) {
        // getAbsoluteAdapterPosition is the position in the outermost adapter, which differs from
        // the local position inside a ConcatAdapter. It is NO_POSITION (-1) while the row has no
        // valid position.
        listener.onSavedAddressSelected(getAbsoluteAdapterPosition());
    }

    public final void handleMoreClick(final SavedAddressListener listener, final View v) {
        showAddressMenu(listener, v);
    }

    public final void handleRowClick(final SavedAddressListener listener, final View v) {
        showAddressMenu(listener, v);
    }

    public final void handleDeleteClick(final SavedAddressListener listener,
                                        final PopupWindow popupWindow,
                                        final View v) {
        // The position is read at tap time, not when the menu opened, so it reflects any moves
        // since then; the callback runs before the popup is dismissed.
        listener.onAddressDeleted(getAbsoluteAdapterPosition());
        popupWindow.dismiss();
    }

    public final void handleEditClick(final SavedAddressListener listener,
                                      final PopupWindow popupWindow,
                                      final View v) {
        // Same order as delete: report first, then dismiss.
        listener.onAddressEdited(getAbsoluteAdapterPosition());
        popupWindow.dismiss();
    }

    public void bindAddress(final Address address, final List<Object> payloads, final boolean hideEditAndDelete) {
        // resolveTagLabel also sets ivTagImage, so the icon is refreshed on each bind unless the
        // tag matches none of the known names.
        tvTagName.setText(resolveTagLabel(address.getTag()));
        // Visibility is set in both branches so a recycled row does not keep the previous
        // address's state. INVISIBLE rather than GONE keeps the row layout the same either way.
        if (!hideEditAndDelete){
            ivMore.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }else {
            ivMore.setVisibility(View.INVISIBLE);
            view.setVisibility(View.INVISIBLE);
        }
        // Order of the address line: a non-blank compound name always wins. Otherwise a blank
        // building name falls back to the street form, and only a building name that is present
        // uses the building form. For example, an empty compound with a building name set gives
        // the building form.
        if(!ProductTextUtils.isBlank(address.getCompoundName()))
            tvCompleteAddress.setText(AddressFormatter.formatCompoundAddress(address));
        else if(ProductTextUtils.isBlank(address.getBuildingName()))
            tvCompleteAddress.setText(AddressFormatter.formatStreetAddress(address));
        else
            tvCompleteAddress.setText(AddressFormatter.formatBuildingAddress(address));
    }

    // Stored tags may be in Arabic or English; unknown tags keep the "other" label and the current icon.
    public String resolveTagLabel(final String tag) {
        ResourceProvider.Companion companion = ResourceProvider.Companion;
        // Every label is read through a provider built over the application context, not the row
        // view's context.
        String tagName = companion.forContext(App.getContext()).getString(R.string.other);
        // equalsIgnoreCase is called on tag, so a null tag throws NullPointerException. Matching
        // ignores case, so "HOME" and "home" both give the home label and ic_home_run. Each branch
        // accepts one of two spellings.
        if (tag.equalsIgnoreCase("المنزل") || tag.equalsIgnoreCase("home")) {
            tagName = companion.forContext(App.getContext()).getString(R.string.home);
            ivTagImage.setImageResource(R.drawable.ic_home_run);
        } else if (tag.equalsIgnoreCase("المكتب") || tag.equalsIgnoreCase("Office")) {
            tagName = companion.forContext(App.getContext()).getString(R.string.office);
            ivTagImage.setImageResource(R.drawable.ic_office);

        } else if (tag.equalsIgnoreCase("آخر") || tag.equalsIgnoreCase("Other")) {
            // An explicit match differs from the default only in also setting ic_location.
            tagName = companion.forContext(App.getContext()).getString(R.string.other);
            ivTagImage.setImageResource(R.drawable.ic_location);
        } else if (tag.equalsIgnoreCase("الفندق") || tag.equalsIgnoreCase("Hotel")) {
            tagName = companion.forContext(App.getContext()).getString(R.string.hotel);
            ivTagImage.setImageResource(R.drawable.ic_hotel);        }
        return tagName;
    }

    /**
     * Builds a new popup on every tap; its width comes from address_menu_width and its height
     * wraps the inflated menu.
     */
    public final void showAddressMenu(final SavedAddressListener listener, final View anchor) {
        LayoutInflater inflater = (LayoutInflater) anchor.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout params on the menu's root are not applied; the
        // PopupWindow size given below is used instead.
        View inflate = inflater.inflate(R.layout.layout_address_menu,
                null,
                false);
        int popUpWidth = anchor.getResources().getDimensionPixelOffset(R.dimen.address_menu_width);
        // The final true makes the popup focusable, so it takes key input such as back while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(inflate, popUpWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int menuMargin = anchor.getResources().getDimensionPixelOffset(R.dimen.address_menu_side_margin);
        // Shown below the anchor, offset horizontally by address_menu_side_margin pixels and
        // aligned to the anchor's start edge.
        popupWindow.showAsDropDown(anchor, menuMargin, 0, Gravity.START | Gravity.CENTER_VERTICAL);
        // Elevation is set after the popup is shown; the value is in pixels.
        popupWindow.setElevation(100);
        AppCompatTextView tvAddressDelete = inflate.findViewById(R.id.tv_address_delete);
        // The null checks let the menu layout leave out either entry; a missing entry simply gets
        // no action.
        if (tvAddressDelete != null) {
            tvAddressDelete.setOnClickListener(v -> handleDeleteClick(listener, popupWindow, v));
        }
        AppCompatTextView tvAddressEdit = inflate.findViewById(R.id.tv_address_edit);
        if (tvAddressEdit != null) {
            tvAddressEdit.setOnClickListener(v -> handleEditClick(listener, popupWindow, v));
        }
    }

    public interface SavedAddressListener {
        void onSavedAddressSelected(int position);
        void onAddressDeleted(int position);
        void onAddressEdited(int position);
    }
}
