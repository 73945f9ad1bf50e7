/*
 * Builds checkbox rows from the product links of a BundleProductOptions and lets a tap on a row
 * toggle its box. A link with sub-options gets a CustomRadioGroup under its row, bound with
 * currentOptions. Whatever that group posts is re-posted through checkBoxLiveData. Toggling a row
 * selects or deselects its radio group by the row's child position. fragment, lifecycleOwner and
 * currentOptions must be set before rows are added, since inflation uses the fragment and
 * observation uses the owner.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.ui.MenuBaseFragment;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

public class CustomCheckBoxGroup extends LinearLayout implements View.OnClickListener {
    public BundleProductOptions bundleOptions;
    public BundleProductOptions currentOptions;
    /**
     * First product link index that showMoreItems appends; earlier links are expected to be added
     * already.
     */
    public int startIndex = 5;
    public MenuBaseFragment fragment;

    public MutableLiveData<BundleProductOptions> checkBoxLiveData = new MutableLiveData<>();

    public CustomCheckBoxGroup(Context context) {
        super(context);
    }

    public CustomCheckBoxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBoxGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomCheckBoxGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LifecycleOwner lifecycleOwner;


    /**
     * Expects item_checkbox to be a LinearLayout whose first child is a RelativeLayout holding the
     * checkbox at 0 and the price label at 1. A price above 0 is formatted into the label;
     * otherwise the label is made invisible, which keeps its space in the row. The box starts
     * checked for any nonzero selected flag.
     */
    public final void addCheckBoxItem(BundleProductOptions options, int index) {
        LinearLayout itemLayout = (LinearLayout) fragment.getLayoutInflater().inflate(R.layout.item_checkbox, null);
        RelativeLayout checkBoxItemLayout = (RelativeLayout) itemLayout.getChildAt(0);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) checkBoxItemLayout.getChildAt(0);
        if (options.getProductLinksList().get(index).getPrice() > 0) {
            ((AppCompatTextView) checkBoxItemLayout.getChildAt(1)).setText(ProductTextUtils.formatPriceFloat(options.getProductLinksList().get(index).getPrice()));
        } else {
            ((AppCompatTextView) checkBoxItemLayout.getChildAt(1)).setVisibility(INVISIBLE);
        }
        checkBox.setText(options.getProductLinksList().get(index).getName());
        checkBox.setChecked(options.getProductLinksList().get(index).getSelected() == 0 ? false : true);
        // Taps fall through to the row layout, whose listener is this group, so a toggle goes
        // through toggleCheckBox and reaches the radio group.
        checkBox.setClickable(false);
        checkBoxItemLayout.setOnClickListener(this);
        addView(itemLayout);

        if (options.getProductLinksList().get(index).getSubOptionList().size() > 0) {
            addSubOptions(options, index, itemLayout);
        }
    }

    public final void addSubOptions(BundleProductOptions options, int index, LinearLayout itemLayout) {
        CustomRadioGroup radioGroup = (CustomRadioGroup) fragment.getLayoutInflater().inflate(R.layout.item_radio_group, null);
        // Each options object the radio group posts is re-posted through checkBoxLiveData while
        // lifecycleOwner is active.
        radioGroup.getRadioGroupLiveData().observe(lifecycleOwner, bundleProductOptions -> postOptions(bundleProductOptions));
        radioGroup.bind(options, currentOptions, index, fragment);
        itemLayout.addView(radioGroup);
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view instanceof AppCompatTextView) {
            showMoreItems();
        } else if (view instanceof RelativeLayout) {
            toggleCheckBox(view);
        }
    }

    /**
     * v is the RelativeLayout row; its parent is the item LinearLayout added by addCheckBoxItem.
     * The child position i of that item in this group is passed to the radio group as the product
     * link index, so items must be added in link order with no other child before them; e.g. the
     * third item added (i = 2) selects or deselects link 2.
     */
    public final void toggleCheckBox(View v) {
        RelativeLayout checkBoxLayout = (RelativeLayout) v;
        AppCompatCheckBox checkBox = (AppCompatCheckBox) checkBoxLayout.getChildAt(0);
        // The row may hold a CustomRadioGroup as its second child, which addSubOptions adds.
        LinearLayout parentView = (LinearLayout) checkBoxLayout.getParent();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == v.getParent()) {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    if (parentView.getChildAt(1) instanceof CustomRadioGroup) {
                        ((CustomRadioGroup) parentView.getChildAt(1)).deselectParentItem(i);
                    }
                } else {
                    checkBox.setChecked(true);
                    if (parentView.getChildAt(1) instanceof CustomRadioGroup) {
                        ((CustomRadioGroup) parentView.getChildAt(1)).selectParentItem(i);
                    }
                }
            }
        }
    }

    public final void showMoreItems() {
        // Assumes the last child is the more view that was clicked; with 8 links and startIndex 5,
        // it is replaced by the items for links 5, 6 and 7.
        removeViewAt(getChildCount() - 1);
        for (int i = startIndex; i < bundleOptions.getProductLinksList().size(); i++) {
            addCheckBoxItem(bundleOptions, i);
        }
    }

    public final void postOptions(BundleProductOptions options) {
        // setValue must run on the main thread, which holds here because this is called from a
        // LiveData observer.
        checkBoxLiveData.setValue(options);
    }

    public MutableLiveData<BundleProductOptions> getCheckBoxLiveData() {
        return checkBoxLiveData;
    }
}
