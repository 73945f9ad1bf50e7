/*
 * Builds one row per bundle option link, each with an image, a name, an optional price tag and an
 * AddOnsStepperView, and keeps the per-link selection quantities in selectionOptions in step with
 * those steppers. bind recreates addOnsSteppers before handing off to the superclass, and
 * addStepperItem appends to that list, so rows must be added only after bind has run. Each
 * stepper's quantity events reach onQuantityChanged on the main thread. Add-on options just record
 * the new count there, while other options go through redistributeQuantity, which adjusts other
 * rows in response. The updated selectionOptions is then posted to stepperGroupLiveData.
 */
package com.sydevan.me.hardees.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.App;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.custonviews.CustomStepperGroup;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ProductLinks;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import androidx.lifecycle.LifecycleOwner;

/**
 * Group View for add on steppers in custom options
 */
public class HardeesCustomStepperGroup extends CustomStepperGroup {

    /**
     * Steppers in the order redistributeQuantity uses to pick the row to adjust: a changed row
     * that still has quantity moves to the front, and one that drops below 1 moves to the back.
     * Rows start in the order they were added.
     */
    public List<AddOnsStepperView> addOnsSteppers;

    public HardeesCustomStepperGroup(Context context) {
        super(context);

    }

    public HardeesCustomStepperGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HardeesCustomStepperGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HardeesCustomStepperGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Logs only the message; under RxJava an error ends that stepper's subscription, so later taps
     * on it are no longer observed. The throws clause lets this serve as a Consumer method
     * reference.
     */
    public static void onQuantityError(Throwable e) throws Exception {
        AppLogger.logError("Error occurred in quantity observable: ", e.getMessage());
    }

    /**
     * Add stepper cell to view
     */
    @Override
    public void addStepperItem(BundleProductOptions bundleOption, int linkIndex) {
        // A row is added only when the option link at linkIndex exists and selectionOptions has an entry
        // at the same index. The two lists are matched by position.
        if (bundleOption.getProductLinksList().get(linkIndex) != null && (selectionOptions.getProductLinksList() != null && selectionOptions.getProductLinksList().size() > linkIndex)) {
            // Inflate product cell
            ConstraintLayout optionHolder = (ConstraintLayout) inflater.inflate(R.layout.row_customizable_item, null);
            // Retrieve elements from view for binding
            AppCompatImageView productImage = (AppCompatImageView) optionHolder.getChildAt(0);
            // Children are found by position in row_customizable_item: 0 image, 1 name, 2 stepper,
            // 3 price tag. Reordering that layout breaks these casts here and in
            // redistributeQuantity.
            AppCompatTextView productName = (AppCompatTextView) optionHolder.getChildAt(1);
            AppCompatTextView priceTag = (AppCompatTextView) optionHolder.getChildAt(3);
            // linkIndex must lie inside bundleOption's own link list, because get throws for an
            // index beyond it; the guard above checks only the size of the selection list.
            productName.setText((bundleOption.getProductLinksList().get(linkIndex)).getName());
            final AddOnsStepperView addOnsStepperView = (AddOnsStepperView) optionHolder.getChildAt(2);
            // Apply Addon condition
            if (bundleOption.getIsAddon() != 1) {
                // Non-add-on options take their limits from the bundle option and show no price.
                // Add-on rows (isAddon equal to 1) keep the stepper's own limits and show the
                // current country's currency with the link's formatted price.
                addOnsStepperView.setMaxValue(bundleOption.getMaximumQty());
                addOnsStepperView.setMinValue(bundleOption.getMinimumQty());
                priceTag.setVisibility(View.GONE);
            } else {
                // Apply Price addition condition
                priceTag.setVisibility(View.VISIBLE);
                priceTag.setText(AppCommonUtils.formatTwoArgs(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price), SessionManager.getInstance().getCurrentCountry().getCurrency(), ProductTextUtils.formatPriceFloat((bundleOption.getProductLinksList().get(linkIndex)).getPrice()))); // Load product price tag
            }

            // redistributeQuantity later finds this row's selection entry with indexOf on the tag,
            // so the tag has to be found in selectionOptions' list.
            addOnsStepperView.setTag(selectionOptions.getProductLinksList().get(linkIndex)); // Assign product link to stepper as a tag for reference
            addOnsStepperView.setIsAddOn(bundleOption.getIsAddon()); // set is addon property
            addOnsStepperView.setInitialQuantity(getSelectedQuantity(bundleOption.getProductLinksList().get(linkIndex).getId())); // set initial quantity
            // Laod product image
            loadImage(bundleOption.getProductLinksList().get(linkIndex).getImageThumbnail(), productImage);
            // Register stepper quantity change observer with the logic of quantity change
            addOnsStepperView.getQuantityObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(
                    event -> this.onQuantityChanged(bundleOption, addOnsStepperView, linkIndex, event),
                    HardeesCustomStepperGroup::onQuantityError);

            // The view and the list are added to in the same call, so child order and
            // addOnsSteppers order match until a redistribution reorders the list.
            addView(optionHolder);
            addOnsSteppers.add(addOnsStepperView);
        }
    }

    @Override
    public void bind(BundleProductOptions bundleOptions, BundleProductOptions selectionOptions,
                        BundleProductOptions groupOption, LayoutInflater inflater, LifecycleOwner lifecycleOwner) {
        // Gives addStepperItem a fresh list to append to and drops the steppers of any earlier
        // bind.
        addOnsSteppers = new ArrayList<>();
        super.bind(bundleOptions, selectionOptions, groupOption, inflater, lifecycleOwner);
    }

    /**
     * Computation of new quantity values
     */
    public final void onQuantityChanged(BundleProductOptions bundleOption, AddOnsStepperView addOnsStepperView, int linkIndex, Event event) throws Exception {
        // Events already marked handled are skipped, so the same change is not applied twice.
        if (null != event && !event.isAlreadyHandled()) {
            // The event's data must be a QuantityChange, or this cast throws.
            QuantityChange quantityChange = (QuantityChange) event.getData();
            if (bundleOption.getIsAddon() != 1) {
                redistributeQuantity(addOnsStepperView, bundleOption.getMaximumQty(), bundleOption.getMinimumQty(), quantityChange.getQuantity(), quantityChange.isIncreased());
            } else {
                // Retrieve new quantity
                if (quantityChange.getQuantity() > 0) {
                    selectionOptions.getProductLinksList().get(linkIndex).setSelected(1);
                } else {
                    selectionOptions.getProductLinksList().get(linkIndex).setSelected(0);
                }
                // E.g. a change to 2 leaves the link selected with a selectionQty of 2, and a
                // change to 0 clears selected and stores 0.
                selectionOptions.getProductLinksList().get(linkIndex).setSelectionQty(quantityChange.getQuantity());
            }

            // Notify of new addition for final computation.
            stepperGroupLiveData.postValue(selectionOptions);
        }
    }

    /**
     * Evaluates the current quantity and takes the next step as per the logic provided.
     */
    public final void redistributeQuantity(AddOnsStepperView currentStepperView, int quantityMaximum, int quantityMinimum, Integer newQuantity, boolean isIncreased) {
        // Nothing to redistribute when both limits are zero.
        if (quantityMinimum == 0 && quantityMaximum == 0)
            return;
        // The row holding the stepper that changed, used below to tell it apart from the other
        // rows.
        ConstraintLayout parentLayout = (ConstraintLayout) currentStepperView.getParent();

        // Two-row group: the other row is pushed so the sum respects the limits. With min 1 and
        // max 3, a new quantity of 3 against 1 gives 4 > 3, so the other row drops to 0. A new
        // quantity of 0 against 0 gives 0 < 1, so the other row is set to 1 - 0 = 1. A sum equal
        // to a limit changes nothing.
        if (getChildCount() == 2) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != parentLayout) {
                    ConstraintLayout optionParentLayout = (ConstraintLayout) getChildAt(i);
                    AddOnsStepperView currentElementStepper = (AddOnsStepperView) optionParentLayout.getChildAt(2);
                    int tempValue = currentElementStepper.getQuantity() + newQuantity;
                    if (tempValue <= quantityMinimum || tempValue >= quantityMaximum) {
                        if (tempValue > quantityMaximum) {
                            currentElementStepper.applyQuantity(currentElementStepper.getQuantity() - 1, currentElementStepper);
                        } else if (tempValue < quantityMinimum) {
                            currentElementStepper.applyQuantity(quantityMinimum - newQuantity, currentElementStepper);
                        }
                    }
                    // After any adjustment, each row's stepper quantity is copied to the selection
                    // entry at the same index i, which relies on child order matching the order of
                    // selectionOptions' list.
                    selectionOptions.getProductLinksList().get(i).setSelectionQty(currentElementStepper.getQuantity());
                } else {
                    selectionOptions.getProductLinksList().get(i).setSelectionQty(((AddOnsStepperView) ((ConstraintLayout) getChildAt(i)).getChildAt(2)).getQuantity());
                }
            }
        } else {
            // Any other row count: first find the changed row, move its stepper in addOnsSteppers
            // (to the front if it still has quantity, to the back if it fell below 1) and store
            // its quantity. The stepper must already be in addOnsSteppers, since indexOf gives -1
            // otherwise and get(-1) throws.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != parentLayout)
                    continue;
                if (((AddOnsStepperView) ((ConstraintLayout) getChildAt(i)).getChildAt(2)).getQuantity() < 1) {
                    AddOnsStepperView movedStepper = addOnsSteppers.get(addOnsSteppers.indexOf((AddOnsStepperView) ((ConstraintLayout) getChildAt(i)).getChildAt(2)));
                    addOnsSteppers.remove(movedStepper);
                    addOnsSteppers.add(addOnsSteppers.size(), movedStepper);
                    System.out.println("product -- " + ((AppCompatTextView) ((ConstraintLayout) getChildAt(i)).getChildAt(1)).getText() + " -- shifted to bottom");
                } else {
                    AddOnsStepperView movedStepper = addOnsSteppers.get(addOnsSteppers.indexOf((AddOnsStepperView) ((ConstraintLayout) getChildAt(i)).getChildAt(2)));
                    addOnsSteppers.remove(movedStepper);
                    addOnsSteppers.add(0, movedStepper);
                    System.out.println("product -- " + ((AppCompatTextView) ((ConstraintLayout) getChildAt(i)).getChildAt(1)).getText() + "  -- shifted to top");
                }
                selectionOptions.getProductLinksList().get(i).setSelectionQty(((AddOnsStepperView) ((ConstraintLayout) getChildAt(i)).getChildAt(2)).getQuantity());
                break;
            }
            // Then scan from the back of addOnsSteppers down to index 1 (index 0 is never visited)
            // and change the first row whose stored selectionQty is nonzero: down by one after an
            // increase, up by one after a decrease, then stop. E.g. A goes from 1 to 2 and moves
            // to the front, with B at 0 and C at 1: C drops to 0, and the total stays 2.
            for (int i = addOnsSteppers.size() - 1; i > 0; i--) {
                int localProductIndexSelection = selectionOptions.getProductLinksList().indexOf((ProductLinks) addOnsSteppers.get(i).getTag());
                // This test reads the stored selectionQty, not the stepper's live quantity.
                if (selectionOptions.getProductLinksList().get(localProductIndexSelection).getSelectionQty() != 0) {
                    AddOnsStepperView localAddOnStepper = addOnsSteppers.get(i);
                    localAddOnStepper.applyQuantity(isIncreased ? (selectionOptions.getProductLinksList().get(localProductIndexSelection).getSelectionQty() - 1)
                            : selectionOptions.getProductLinksList().get(localProductIndexSelection).getSelectionQty() + 1, localAddOnStepper);
                    selectionOptions.getProductLinksList().get(selectionOptions.getProductLinksList().indexOf((ProductLinks) addOnsSteppers.get(i).getTag())).setSelectionQty(localAddOnStepper.getQuantity());
                    return;
                }
            }
            // Reached when no row past index 0 had a stored quantity. After a decrease, the second
            // stepper in the list is raised by one, which needs at least two steppers in
            // addOnsSteppers.
            if (!isIncreased) {
                int productSelectionIdx = selectionOptions.getProductLinksList().indexOf((ProductLinks) addOnsSteppers.get(1).getTag());
                final AddOnsStepperView localStepper = addOnsSteppers.get(1);
                localStepper.applyQuantity((selectionOptions.getProductLinksList().get(productSelectionIdx).getSelectionQty()) + 1, localStepper);
                selectionOptions.getProductLinksList().get(selectionOptions.getProductLinksList().indexOf((ProductLinks) addOnsSteppers.get(1).getTag())).setSelectionQty(localStepper.getQuantity());
            }


        }

    }

}
