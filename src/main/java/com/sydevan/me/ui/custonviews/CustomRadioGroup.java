/*
 * Shows radio rows for product choices and records the tapped one in shared selection data. bind
 * fills it with up to maxVisibleItems sub-options of one product link plus a more label for the
 * rest. Clicks then branch on whether the parent view is a CustomCheckboxItems, choosing the
 * sub-option path, which also checks the parent row's box, or the single-choice path over product
 * links. Initial checked states are read from options, while changes are written into
 * parentOptions, which is then posted whole through radioGroupLiveData. bind must run before any
 * click or show-more call, since it sets fragment, both option objects and optionIndex.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.ui.MenuBaseFragment;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.SubOption;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import androidx.lifecycle.MutableLiveData;

public class CustomRadioGroup extends LinearLayout implements View.OnClickListener {
    /**
     * Rows added up front by bind, and the first index showMoreOptions appends.
     */
    public int maxVisibleItems = 5;
    public MutableLiveData<BundleProductOptions> radioGroupLiveData = new MutableLiveData<>();
    public MenuBaseFragment fragment;
    public BundleProductOptions options;
    public BundleProductOptions parentOptions;
    /**
     * Position in the product link list of the link whose sub-options this group shows.
     */
    public int optionIndex;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void bind(BundleProductOptions options, BundleProductOptions parentOptions, int index, MenuBaseFragment fragment) {
        this.options = options;
        this.fragment = fragment;
        this.optionIndex = index;
        this.parentOptions = parentOptions;
        // With 7 sub-options, 5 rows are added here and a label reading "2 More" follows.
        int totalCount = Math.min(options.getProductLinksList().get(index).getSubOptionList().size(), maxVisibleItems);
        // While the link's own selected flag is 0 every row starts unchecked whatever its
        // sub-option flag says; otherwise each row takes its sub-option's flag.
        for (int i = 0; i < totalCount; i++)
            this.addView(createSubOptionButton(options.getProductLinksList().get(index).getSubOptionList().get(i), options.getProductLinksList().get(index).getSelected() == 0 ? 0 : options.getProductLinksList().get(index).getSubOptionList().get(i).getSelected()));

        if (options.getProductLinksList().get(index).getSubOptionList().size() > maxVisibleItems)
            addMoreButton(options.getProductLinksList().get(index).getSubOptionList().size() - maxVisibleItems);
    }

    /**
     * Inflates a row whose child 0 is the radio button and child 1 the price label. Only an
     * isChecked of exactly 1 checks the button. A price above 0 is shown through the
     * txt_product_price format with the formatted price and the configured currency; otherwise the
     * label is hidden but keeps its space. The row, not the button, carries this group's click
     * listener.
     */
    public final RelativeLayout createSubOptionButton(SubOption subOption, int isChecked) {

        RelativeLayout radioButtonLayout = (RelativeLayout) fragment.getLayoutInflater().inflate(R.layout.item_radiobutton, null);
        AppCompatRadioButton radioButton = (AppCompatRadioButton) radioButtonLayout.getChildAt(0);
        radioButton.setChecked(isChecked == 1 ? true : false);
        radioButton.setText(subOption.getName());
        if (subOption.getPrice() > 0) {
            AppCompatTextView priceTxt = (AppCompatTextView) radioButtonLayout.getChildAt(1);
            priceTxt.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price), ProductTextUtils.formatPriceFloat(subOption.getPrice()), SessionManager.getInstance().getConfig().getCurrency()));
        } else
            radioButtonLayout.getChildAt(1).setVisibility(INVISIBLE);

        radioButtonLayout.setOnClickListener(this);
        return radioButtonLayout;
    }

    /**
     * Same row as createSubOptionButton, filled from a product link instead of a sub-option;
     * showMoreOptions passes the link's selected flag straight in as isChecked.
     */
    public final RelativeLayout createRadioButton(ProductLinks option, int isChecked) {

        RelativeLayout radioButtonLayout = (RelativeLayout) fragment.getLayoutInflater().inflate(R.layout.item_radiobutton, null);
        AppCompatRadioButton radioButton = (AppCompatRadioButton) radioButtonLayout.getChildAt(0);
        radioButton.setChecked(isChecked == 1 ? true : false);
        radioButton.setText(option.getName());
        if (option.getPrice() > 0) {
            AppCompatTextView priceTxt = (AppCompatTextView) radioButtonLayout.getChildAt(1);
            priceTxt.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price), ProductTextUtils.formatPriceFloat(option.getPrice()), SessionManager.getInstance().getConfig().getCurrency()));
        } else
            radioButtonLayout.getChildAt(1).setVisibility(INVISIBLE);

        radioButtonLayout.setOnClickListener(this);
        return radioButtonLayout;
    }


    public final void addMoreButton(int moreCount) {
        AppCompatTextView moreButton = (AppCompatTextView) fragment.getLayoutInflater().inflate(R.layout.item_text_more, null);
        moreButton.setOnClickListener(this);
        // The count is joined to a fixed English suffix, e.g. 2 gives "2 More".
        moreButton.setText(moreCount + " More");
        addView(moreButton);
    }


    @Override
    public void onClick(View view) {
        // Option rows are RelativeLayouts and the more label is a text view; any other view is
        // ignored.
        if (view instanceof RelativeLayout)
            onRadioItemClicked(view);
        else if (view instanceof AppCompatTextView) {
            showMoreOptions();
        }
    }

    public final void showMoreOptions() {
        // This removes the last child, which is expected to be the more button, and then adds
        // the remaining entries from index maxVisibleItems onward: the link's sub-options inside a
        // checkbox item, otherwise parentOptions' product links.
        removeViewAt(getChildCount() - 1);
        if (getParent() instanceof CustomCheckboxItems) {
            ProductLinks link = options.getProductLinksList().get(optionIndex);
            for (int i = maxVisibleItems; i < link.getSubOptionList().size(); i++)
                this.addView(createSubOptionButton(link.getSubOptionList().get(i), link.getSelected() == 0 ? 0 : link.getSubOptionList().get(i).getSelected()));
            return;
        }
        for (int i = maxVisibleItems; i < parentOptions.getProductLinksList().size(); i++) {
            this.addView(createRadioButton(parentOptions.getProductLinksList().get(i), parentOptions.getProductLinksList().get(i).getSelected()));
        }
    }

    public final void onRadioItemClicked(View v) {
        // In a checkbox item, picking a sub-option also checks the item's box, the first child of
        // the parent's first child, and marks the link selected in parentOptions before the
        // sub-option itself is recorded.
        if (getParent() instanceof CustomCheckboxItems) {
            LinearLayout layout = (LinearLayout) getParent();
            RelativeLayout checkBoxLayout = (RelativeLayout) layout.getChildAt(0);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) checkBoxLayout.getChildAt(0);
            checkBox.setChecked(true);
            parentOptions.getProductLinksList().get(optionIndex).setSelected(1);
            selectSubOption(v);
        } else {
            selectSingleOption(v);
        }
    }

    /**
     * Child position i doubles as the sub-option index, so rows must sit in sub-option order from
     * position 0; the more label is skipped by the type check. Every checked row is cleared before
     * the tapped row is set, so re-tapping a checked row leaves it checked. Example: row 1
     * checked, row 3 tapped, sub-option 1 gets flag 0 and sub-option 3 gets 1.
     */
    public final void selectSubOption(View key) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) getChildAt(i);
                RadioButton rb = (RadioButton) relativeLayout.getChildAt(0);
                if (rb.isChecked()) {
                    rb.setChecked(false);
                    parentOptions.getProductLinksList().get(optionIndex).getSubOptionList().get(i).setSelected(0);
                }
                if (relativeLayout == key) {
                    rb.setChecked(true);
                    parentOptions.getProductLinksList().get(optionIndex).getSubOptionList().get(i).setSelected(1);
                }
            }
        }
        radioGroupLiveData.setValue(parentOptions);
    }

    public final void selectSingleOption(View key) {
        // Runs over the link count of options but writes parentOptions, so both lists need at
        // least that many links. Every link's flag is reset to 0, including links without a row
        // yet; getChildAt gives null past the last child, which fails the type check, so such
        // links just stay 0.
        for (int i = 0; i < options.getProductLinksList().size(); i++) {
            parentOptions.getProductLinksList().get(i).setSelected(0);
            if (getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) getChildAt(i);
                RadioButton rb = (RadioButton) relativeLayout.getChildAt(0);
                if (rb.isChecked()) {
                    rb.setChecked(false);
                }
                if (relativeLayout == key) {
                    rb.setChecked(true);
                    parentOptions.getProductLinksList().get(i).setSelected(1);
                }
            }
        }
        radioGroupLiveData.setValue(parentOptions);
    }

    /**
     * Restores the buttons from the stored sub-option flags of the item at index, then marks that
     * item selected. Children that are not RelativeLayout button rows are skipped.
     */
    public void selectParentItem(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof RelativeLayout))
                continue;
            RelativeLayout relativeLayout = (RelativeLayout) getChildAt(i);
            RadioButton rb = (RadioButton) relativeLayout.getChildAt(0);
            // Flags come from options and are copied into parentOptions, so re-checking a parent
            // item restores the choices options holds; child position i is again taken as the
            // sub-option index.
            if (options.getProductLinksList().get(index).getSubOptionList().get(i).getSelected() == 1) {
                rb.setChecked(true);
                parentOptions.getProductLinksList().get(index).getSubOptionList().get(i).setSelected(1);
            } else {
                parentOptions.getProductLinksList().get(index).getSubOptionList().get(i).setSelected(0);
                rb.setChecked(false);
            }
        }
        parentOptions.getProductLinksList().get(index).setSelected(1);
        radioGroupLiveData.setValue(parentOptions);
    }

    /**
     * CustomCheckBoxGroup calls this when the parent checkbox is unchecked. Checked rows are
     * cleared through deselectSubOption, which writes to the link at optionIndex, then the link at
     * index is marked unselected and parentOptions is posted.
     */
    public void deselectParentItem(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RelativeLayout)
                deselectSubOption(i);
        }
        parentOptions.getProductLinksList().get(index).setSelected(0);
        radioGroupLiveData.setValue(parentOptions);

    }

    /**
     * Only a row that is checked has its sub-option flag cleared; unchecked rows keep their stored
     * flag. The cast relies on the caller having checked that the child is a RelativeLayout.
     */
    public final void deselectSubOption(int index) {
        RelativeLayout relativeLayout = (RelativeLayout) getChildAt(index);
        RadioButton rb = (RadioButton) relativeLayout.getChildAt(0);
        if (rb.isChecked()) {
            parentOptions.getProductLinksList().get(optionIndex).getSubOptionList().get(index).setSelected(0);
            rb.setChecked(false);
        }
    }

    public MutableLiveData<BundleProductOptions> getRadioGroupLiveData() {
        return radioGroupLiveData;
    }
}
