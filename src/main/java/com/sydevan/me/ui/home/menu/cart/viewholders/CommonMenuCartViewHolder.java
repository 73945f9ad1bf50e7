/*
 * Shows a cart line in the menu's cart list, builds on CartMenuItemViewHolder, and can redraw the
 * whole row or only parts of it. bindWithPayloads stores the CartTable in cartItem, and the other
 * bind methods read that field, so it must run before them. With a list payload it redraws only
 * the parts named by integer codes; otherwise it fills every view, loads the image and expands or
 * collapses the details. How the description, the selected beverage and the add-ons appear depends
 * on whether the unit name is "simple", "configurable" or something else.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.ui.home.menu.cart.CartConstants$CartItemAvailability;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.db.entity.cart.CartTable;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.CustomizationDetail;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class CommonMenuCartViewHolder extends CartMenuItemViewHolder {

    /**
     * These fields hide the superclass fields of the same names, so code in this class reads its
     * own copies and not the ones set by CartMenuItemViewHolder's binding.
     */
    @BindView(R.id.iv_product_image)
    protected AppCompatImageView ivProductImage;
    @BindView(R.id.tv_title)
    protected AppCompatTextView tvTitle;
    @BindView(com.pelrolia.sdk.R.id.tv_description)
    protected AppCompatTextView tvDescription;
    @BindView(R.id.tv_few_description)
    AppCompatTextView tvFewDescription;
    @BindView(R.id.tv_add_ons)
    protected AppCompatTextView tvAddOns;
    @BindView(R.id.tv_selected_bev)
    protected CustomButton tvSelectedBev;
    @BindView(R.id.tv_details_label)
    AppCompatTextView tvDetailsLabel;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_latest_price)
    protected AppCompatTextView tvLatestPrice;
    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;

    @BindView(R.id.iv_details)
    protected AppCompatImageView ivDetails;

    @BindView(R.id.tv_add_to_cart)
    protected CartStepperView tvAddToCart;
    @BindView(R.id.tv_orignal_price)
    protected AppCompatTextView tvOrignalPrice;
    @BindView(R.id.tv_text)
    AppCompatTextView tvText;

    @BindView(R.id.tv_timer)
    protected Chronometer tvTimer;

    @BindView(R.id.fl_timer)
    protected FrameLayout flTimer;
    @BindView(R.id.tv_timer_txt)
    protected AppCompatTextView tvTimerText;
    @BindView(R.id.tv_Lto_tag)
    protected AppCompatTextView tvLTOTag;

    @BindView(R.id.tv_discount_ribbon)
    AppCompatTextView tvDiscountRibbon;
    /**
     * Set only by bindWithPayloads. bindTitle, bindAvailability, bindPrice, setPriceText,
     * bindQuantity and bindDescription all read it, so they need that call first.
     */
    public CartTable cartItem;

    public CommonMenuCartViewHolder ( @NonNull View itemView , CartMenuItemViewHolder.CartMenuItemListener listener ) {
        super( itemView , listener );
        // The row click listener set next replaces any listener the superclass constructor set on
        // the row, because a view holds only one.
        ButterKnife.bind( this , itemView );
        itemView.setOnClickListener( v -> onRootClick( listener , v ) );
        // Details start collapsed; bindAddOns is the method that shows them.
        tvDescription.setVisibility( View.GONE );
        tvAddOns.setVisibility( View.GONE );
        tvDetailsLabel.setOnClickListener( v -> onDetailsLabelClick( listener , v ) );
        ivDetails.setOnClickListener( v -> onDetailsIconClick( listener , v ) );
    }

    private void onRootClick ( CartMenuItemViewHolder.CartMenuItemListener listener , View v ) {
        listener.onItemSelected( getAdapterPosition() );
    }

    private void onDetailsLabelClick ( CartMenuItemViewHolder.CartMenuItemListener listener , View v ) {
        listener.onItemDetailsClicked( getAdapterPosition() );
    }

    private void onDetailsIconClick ( CartMenuItemViewHolder.CartMenuItemListener listener , View v ) {
        listener.onItemDetailsClicked( getAdapterPosition() );
    }

    /**
     * Expects a non-empty list, because get(0) fails on an empty one. It shows only the first
     * entry's name, checked and not clickable, so the button works as a label.
     */
    public void showSelectedBev ( List<CustomizationDetail> beverages ) {
        tvSelectedBev.setText( beverages.get( 0 ).getName() );
        tvSelectedBev.setVisibility( View.VISIBLE );
        tvSelectedBev.setChecked( true );
        tvSelectedBev.setClickable( false );
    }

    /**
     * The unit-name checks read the cartItem field, while the visibility flag comes from the
     * parameter; bindWithPayloads passes the same object for both.
     */
    public void bindDescription(CartTable cartItem, List<CustomizationDetail> addons) {
        // For any other unit name with add-ons, the description is the first add-on's text if the
        // item is visible, or else the first part of the options summary. Without add-ons all
        // three texts are cleared.
        if(!this.cartItem.getUnitName().equalsIgnoreCase("simple") && !this.cartItem.getUnitName().equalsIgnoreCase("configurable"))
            if ( addons != null && addons.size() > 0 ) {
                if ( cartItem.isVisible() ) {
                    tvDescription.setText( addons.get( 0 ).getDescription() );
                    tvFewDescription.setText(addons.get(0).getDescription());
                } else {
                    // A blank summary leaves both description texts as they were.
                    if ( !ProductTextUtils.isBlank( ProductTextUtils.buildSelectedOptionsSummary( addons , true )[0] ) ) {
                        tvDescription.setText( ProductTextUtils.buildSelectedOptionsSummary( addons , true )[0] );
                        tvFewDescription.setText( ProductTextUtils.buildSelectedOptionsSummary( addons , true )[0] );
                    }
                }

                // Only this branch sets tvAddOns; simple and configurable items keep whatever text
                // it already had.
                if ( !ProductTextUtils.isBlank( ProductTextUtils.buildAddOnsSpan( addons ) ) ) {
                    tvAddOns.setText( ProductTextUtils.buildAddOnsSpan( addons ) );
                } else {
                    tvAddOns.setText( null );
                }
            } else {
                tvFewDescription.setText(null);
                tvDescription.setText(null);
                tvAddOns.setText(null);

            }
        else {
            // For a simple or configurable item, a non-blank first add-on description is shown;
            // otherwise both texts are cleared.
            if ( addons != null && addons.size() > 0 && ! ProductTextUtils.isBlank( addons.get( 0 ).getDescription() ) ) {
                tvDescription.setText( addons.get( 0 ).getDescription() );
                tvFewDescription.setText( addons.get( 0 ).getDescription() );

            } else {
                tvDescription.setText(null);
                tvFewDescription.setText(null);
            }
        }

        // The label appears only for non-simple items with a non-blank description. For example, a
        // configurable item with a described first add-on shows it.
        if(this.cartItem.getUnitName().equalsIgnoreCase("simple") || ProductTextUtils.isBlank(tvDescription.getText())) {
            hideDetailsLabel();
        } else {
            showDetailsLabel();
        }
    }

    public void bindTitle() {
        tvTitle.setText( cartItem.getProductName() );
    }

    public void bindAvailability ( ) {
        // Passes NOT_AVAILABLE when isActive() is true and AVAILABLE otherwise; the same flag then
        // hides the prices.
        super.bind(cartItem.isActive
                ()?CartConstants$CartItemAvailability.NOT_AVAILABLE:CartConstants$CartItemAvailability.AVAILABLE, cartItem);
        bindPriceVisibility( cartItem.isActive() );
    }

    public void bindPrice() {
        // The line price is the unit price times the sortIndex count, for example 2.5 x 3 = 7.5.
        setPriceText(cartItem.getUnitPrice() * cartItem.getSortIndex());
    }

    public final void setPriceText ( float cartItemValue ) {
        // The branch depends on getQuantity(), not on the sortIndex used for the price. At
        // quantity 1 the discount is subtracted: 7.5 - 2 shows 5.5, and a discount of 7.5 or more
        // shows the free string. Above 1, the full value is shown in black and the original price
        // is cleared.
        if ( cartItem.getQuantity() == 1 ) {
            tvLatestPrice.setTextColor( AppResources.Companion.getInstance(App.getInstance()).getColor( R.color.colorDeliverStatusText ) );
            if ( ( cartItemValue - cartItem.getDiscount() ) <= 0 ) {
                tvLatestPrice.setText( AppResources.Companion.getInstance(App.getInstance()).getString( com.pelrolia.sdk.R.string.free ) );
            } else {
                tvLatestPrice.setText( String.format( AppResources.Companion.getInstance(App.getInstance()).getString( R.string.txt_product_price ) , ProductTextUtils.formatPriceFloat( ( cartItemValue - cartItem.getDiscount() ) ) , SessionManager.getInstance().getConfig().getCurrency() ) );
            }
        } else {
            tvLatestPrice.setText( String.format( AppResources.Companion.getInstance(App.getInstance()).getString( R.string.txt_product_price ) , ProductTextUtils.formatPriceFloat( cartItemValue ) , SessionManager.getInstance().getConfig().getCurrency() ) );
            tvLatestPrice.setTextColor( AppResources.Companion.getInstance(App.getInstance()).getColor( R.color.black ) );
            tvOrignalPrice.setText( "" );
        }
    }


    /**
     * Sets the same three stepper properties as the full bind path in bindWithPayloads.
     */
    public void bindQuantity() {
        tvAddToCart.setQuantity( cartItem.getSortIndex() );
        tvAddToCart.setEmptyDialogEnabled( true );
        tvAddToCart.setProductImage( cartItem.getImageUrl() );
    }

    public void bindAddOns(CartTable cartItem, List<CustomizationDetail> addons) {
        // Rotation 0 marks the expanded state; collapseDetails sets it to 180.
        ivDetails.setRotation( 0 );
        tvDescription.setVisibility( View.VISIBLE );
        // Simple items never show a beverage. Configurable items show the first add-on as the
        // beverage and drop the add-ons text. Other unit names keep the add-ons text from
        // bindDescription.
        if(cartItem.getUnitName().equalsIgnoreCase("simple")){
            tvSelectedBev.setVisibility(View.GONE);
        } else if(cartItem.getUnitName().equalsIgnoreCase("configurable")){
            if(addons!=null && addons.size()>0) {
                showSelectedBev(addons);
            } else {
                tvSelectedBev.setVisibility(View.GONE);
            }
            tvAddOns.setText( null );
        }
        // The add-ons row is shown only if some text remains after the branch above.
        if ( ! ProductTextUtils.isBlank( tvAddOns.getText() ) ) {
            tvAddOns.setVisibility( View.VISIBLE );
        } else {
            tvAddOns.setVisibility( View.GONE );
        }
    }

    public void showDetailsLabel() {
        tvDetailsLabel.setVisibility( View.VISIBLE );
        ivDetails.setVisibility( View.VISIBLE );
    }

    /**
     * true hides both prices; false shows only the latest price and leaves the original price's
     * visibility unchanged.
     */
    public void bindPriceVisibility (boolean visiblePrice) {
        if (visiblePrice ) {
            tvLatestPrice.setVisibility( View.GONE );
            tvOrignalPrice.setVisibility( View.GONE );
        } else {
            tvLatestPrice.setVisibility( View.VISIBLE );
        }
    }

    public void bindWithPayloads(CartTable cartItem, List<Object> payloads ) {
        this.cartItem = cartItem;
        // This availability update runs on every call, with or without a payload.
        super.bind(cartItem.isActive()? CartConstants$CartItemAvailability.NOT_AVAILABLE:CartConstants$CartItemAvailability.AVAILABLE, cartItem);
        List<CustomizationDetail> addons = ProductTextUtils.getCustomizationDetails( cartItem.getInstructions() );

        // Only the first payload is read, as a list of integer codes: 6 title, 5 availability, 1
        // quantity and price, 2 description, 3 price, 8 expand, 9 collapse. For example, [1, 2]
        // redraws the stepper, the price and the description; 8 takes priority over 9.
        if ( payloads != null && payloads.size() > 0 && payloads.get( 0 ) instanceof List && payloads.get( 0 )  != null ) {
            List<Integer> args = ( List<Integer> ) payloads.get( 0 );
            if(args.contains(6)){
                bindTitle();
            }
            if(args.contains(5)){
                bindAvailability();
            }
            if ( args.contains( 1 ) ) {
                bindQuantity();
                bindPrice();
            }

            if ( args.contains( 2 ) ) {
                bindDescription(cartItem, addons );
            }

            if ( args.contains( 3 ) ) {
                bindPrice();
            }

            if ( args.contains( 8 ) ) {
                bindAddOns(cartItem, addons );
            } else if ( args.contains( 9 ) ) {
                collapseDetails();
            }
        } else {

            // Without a usable payload every part is redrawn. The description goes first because
            // the details-label checks below read its text.
            bindDescription( cartItem , addons);
            tvTitle.setText( cartItem.getProductName() );
            bindPrice();
            tvAddToCart.setQuantity( cartItem.getSortIndex() );
            tvAddToCart.setEmptyDialogEnabled( true );
            tvAddToCart.setProductImage( cartItem.getImageUrl() );

            // The same placeholder drawable is used while the image loads and when loading fails,
            // with caching on.
            GlideWrapper.ImageRequest imageRequest = new GlideWrapper.ImageRequest()
                    .setAnchorView( ivProductImage )
                    .setImageName( cartItem.getImageUrl() )
                    .setImageUrl( cartItem.getImageUrl() )
                    .setErrorDrawable( AppResources.Companion.getInstance(App.getInstance()).getDrawable( R.drawable.placeholder_bg ) )
                    .setPlaceholderDrawable( AppResources.Companion.getInstance(App.getInstance()).getDrawable( R.drawable.placeholder_bg ) )
                    .setUseCache( true )
                    .setPlaceholderResId( 1 );
            imageRequest.into( ivProductImage );

            // Configurable items show the beverage and the details label when the first add-on has
            // a name; otherwise they hide the beverage and collapse. Other units show the label
            // only when the description is non-blank.
            if(cartItem.getUnitName().equalsIgnoreCase("configurable")){
               if(addons!=null && addons.size()>0 && !ProductTextUtils.isBlank(addons.get(0).getName())) {
                    showSelectedBev(addons);
                    showDetailsLabel();
                } else {
                    tvSelectedBev.setVisibility(View.GONE);
                    collapseDetails();
                }
            } else {
                if(ProductTextUtils.isBlank(tvDescription.getText())) {
                    hideDetailsLabel();
                } else {
                    showDetailsLabel();
                }
            }

            bindPriceVisibility( cartItem.isActive() );

            // isChecked decides whether the row opens expanded or collapsed.
            if ( cartItem.isChecked() ) {
                bindAddOns( cartItem , addons );
            } else {
                collapseDetails();
            }
        }
    }

    public void collapseDetails() {
        tvDescription.setVisibility( View.GONE );
        tvAddOns.setVisibility( View.GONE );
        ivDetails.setRotation( 180 );
    }

    /**
     * INVISIBLE, unlike GONE, keeps the label's space, so the rest of the row does not shift.
     */
    public void hideDetailsLabel() {
        tvDetailsLabel.setVisibility( View.INVISIBLE );
        ivDetails.setVisibility( View.INVISIBLE );
    }
}
