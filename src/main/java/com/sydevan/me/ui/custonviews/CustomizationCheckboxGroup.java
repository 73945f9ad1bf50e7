/*
 * Builds a vertical list of checkbox rows, one per product link in a BundleProductOptions, and
 * keeps a cloned copy of those options in step with what the user ticks. setup stores its inputs,
 * clones the options and calls addProductViews, which inflates at most five rows and then a "more"
 * label. A click on that label is only reported through moreClickedLiveData; appendRemainingViews
 * adds the rest. Row clicks toggle the checkbox and the selected flag in the clone. Each row's
 * CustomizationCustomRadioGroup reports sub-option changes through LiveData observers that replace
 * the matching entry in the clone. Views are found by fixed child positions in the inflated
 * layouts and by product id through checkboxGroupsById.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.qtr.hardeesburger.fastfood.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class CustomizationCheckboxGroup extends LinearLayout implements View.OnClickListener {
    public BundleProductOptions bundleProductOptions;
    /**
     * Working copy made in setup; row toggles and sub-option updates are written to this object,
     * not to bundleProductOptions.
     */
    public BundleProductOptions clonedProductOptions;
    /**
     * Receives the clone each time a row's confirmed sub-option links change; plain checkbox
     * toggles do not post here.
     */
    public MutableLiveData<BundleProductOptions> bundleProductOptionsLiveData;
    public LayoutInflater inflater;
    public LifecycleOwner lifecycleOwner;
    public ConfigItemSelected configItemSelected;
    public String groupTitle;
    public String groupSubtitle;
    public ProductDbDto productDbDto;
    /**
     * Maps a product link id to its inflated row and is filled as rows are added. Rows behind the
     * "more" label are absent until appendRemainingViews runs, and a repeated id keeps only the
     * last row.
     */
    public Map<Integer, LinearLayout> checkboxGroupsById;
    /**
     * Gets an Event carrying 1 whenever the "more" label is clicked.
     */
    public MutableLiveData<Event<Integer>> moreClickedLiveData;

    /**
     * Each constructor creates the two LiveData holders and the id map, so they exist before
     * setup; every other field stays null until setup runs.
     */
    public CustomizationCheckboxGroup(Context context) {
        super(context);
        bundleProductOptionsLiveData = new MutableLiveData<>();
        moreClickedLiveData = new MutableLiveData<>();
        checkboxGroupsById = new HashMap<>();
    }

    public CustomizationCheckboxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        bundleProductOptionsLiveData = new MutableLiveData<>();
        moreClickedLiveData = new MutableLiveData<>();
        checkboxGroupsById = new HashMap<>();
    }

    public CustomizationCheckboxGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bundleProductOptionsLiveData = new MutableLiveData<>();
        moreClickedLiveData = new MutableLiveData<>();
        checkboxGroupsById = new HashMap<>();
    }

    public CustomizationCheckboxGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bundleProductOptionsLiveData = new MutableLiveData<>();
        moreClickedLiveData = new MutableLiveData<>();
        checkboxGroupsById = new HashMap<>();
    }

    public final void addProductViews() {
        // Nothing is added when the options or their list is null, or the list is empty.
        if (bundleProductOptions != null && bundleProductOptions.getProductLinksList() != null && bundleProductOptions.getProductLinksList().size() != 0) {
            // Shows at most five rows up front. With 8 links, rows 0 to 4 are added and the more
            // label reports 3 hidden.
            int limit = (bundleProductOptions.getProductLinksList().size() <= 5) ? bundleProductOptions.getProductLinksList().size() : 5;
            for (int i = 0; i < limit; i++) {
                addProductView(i);
            }
            if (bundleProductOptions.getProductLinksList().size() > 5) {
                addMoreView(bundleProductOptions.getProductLinksList().size() - 5);
            }
        }
    }

    public final void addProductView(int position) {
        // Layout shape relied on here and in the other methods: the button's child 0 is the row.
        // The row's child 0 is the icon and child 1 is a column holding the text-and-checkbox line
        // (child 0) and the sub-option group (child 1).
        CustomizationCheckboxButton customizationCheckboxButton = (CustomizationCheckboxButton) inflater.inflate(R.layout.layout_inner_checkbox_button, null, false);
        LinearLayout rowContainer = (LinearLayout) customizationCheckboxButton.getChildAt(0);

        // Add icon
        AppCompatImageView imageView = (AppCompatImageView) rowContainer.getChildAt(0);
        String imageUrl = bundleProductOptions.getProductLinksList().get(position).getImageThumbnail();
        loadThumbnail(imageUrl, imageView);

        // Add name and price
        String productName = bundleProductOptions.getProductLinksList().get(position).getName();
        // The price is shown beside the name only for links without sub-options and with a
        // positive price; links with sub-options show the bare name.
        if ((bundleProductOptions.getProductLinksList().get(position).getSubOptionList() == null
                || bundleProductOptions.getProductLinksList().get(position).getSubOptionList().isEmpty())
                && bundleProductOptions.getProductLinksList().get(position).getPrice() > 0) {

            String price = AppCommonUtils.formatTwoArgs(AppResources.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price_for_customization), SessionManager.getInstance().getSettings().getCurrency(),
                    ProductTextUtils.formatPriceFloat(bundleProductOptions.getProductLinksList().get(position).getPrice()));

            // RTL reuses the same two-argument format string with the arguments swapped, so the
            // price reads first.
            if (PrefManager.getInstance().isRtl()) {
                productName = String.format(AppResources.Companion.getInstance(App.getContext()).getString(R.string.product_name_price), price, bundleProductOptions.getProductLinksList().get(position).getName());
            } else {
                productName = String.format(AppResources.Companion.getInstance(App.getContext()).getString(R.string.product_name_price), bundleProductOptions.getProductLinksList().get(position).getName(), price);
            }
        }
        LinearLayout textContainer = (LinearLayout) ((LinearLayout) rowContainer.getChildAt(1)).getChildAt(0);
        // A default value of 1 appends the default marker text to the label and colours that
        // marker with colorDiscount, again swapping the order in RTL.
        if (bundleProductOptions.getProductLinksList().get(position).getDefaultValue() == 1) {
            if (!PrefManager.getInstance().isRtl()) {
                ((AppCompatTextView) textContainer.getChildAt(0)).setText(AppCommonUtils.highlightText(String.format(AppResources.Companion.getInstance(App.getContext()).getString(R.string.product_name_price), productName, getContext().getString(R.string.selected_condiment_default)), getContext().getString(R.string.selected_condiment_default),
                        AppResources.Companion.getInstance(App.getContext()).getColor(R.color.colorDiscount)));
            } else {
                ((AppCompatTextView) textContainer.getChildAt(0)).setText(AppCommonUtils.highlightText(String.format(AppResources.Companion.getInstance(App.getContext()).getString(R.string.product_name_price), getContext().getString(R.string.selected_condiment_default), productName), getContext().getString(R.string.selected_condiment_default),
                        AppResources.Companion.getInstance(App.getContext()).getColor(R.color.colorDiscount)));
            }
        } else {
            ((AppCompatTextView) textContainer.getChildAt(0)).setText(productName);
        }

        // Add suboptions
        if (bundleProductOptions.getProductLinksList().get(position).getSubOptionList() != null) {
            // The sub-option group is made visible whenever the list is non-null, even if it is
            // empty.
            CustomizationCustomRadioGroup customRadioGroup = (CustomizationCustomRadioGroup) ((LinearLayout) rowContainer.getChildAt(1)).getChildAt(1);
            customRadioGroup.setVisibility(VISIBLE);
            // Observers are tied to lifecycleOwner and capture this row's position, which is used
            // as the index into clonedProductOptions, so rows must stay in list order.
            customRadioGroup.getProductLinksLiveData().observe(lifecycleOwner, productLinks -> {
                onProductLinksChanged(position, productLinks);
            });
            customRadioGroup.getTempProductLinksLiveData().observe(lifecycleOwner, productLinks -> {
                onTempProductLinksChanged(position, productLinks);
            });
            customRadioGroup.bindProductLinks(inflater, bundleProductOptions.getProductLinksList().get(position), configItemSelected, groupTitle, groupSubtitle, productDbDto);
        }

        // Only the row container listens for clicks; onClick routes it to onProductRowClicked
        // because it is a LinearLayout.
        rowContainer.setOnClickListener(this);

        checkboxGroupsById.put(bundleProductOptions.getProductLinksList().get(position).getId(), customizationCheckboxButton);
        addView(customizationCheckboxButton);
    }

    /**
     * Delegates straight to setup with the same arguments.
     */
    public void bindCheckboxOptions(LayoutInflater inflater, LifecycleOwner lifecycleOwner, BundleProductOptions bundleProductOptions, ConfigItemSelected configItemSelected, String groupTitle, String groupSubtitle, ProductDbDto productDbDto) {
        setup(inflater, lifecycleOwner, bundleProductOptions, configItemSelected, groupTitle, groupSubtitle, productDbDto);
    }

    public void setup(LayoutInflater inflater, LifecycleOwner lifecycleOwner, BundleProductOptions bundleProductOptions, ConfigItemSelected configItemSelected, String groupTitle, String groupSubtitle, ProductDbDto productDbDto) {
        this.bundleProductOptions = bundleProductOptions;
        this.inflater = inflater;
        this.groupTitle = groupTitle;
        this.productDbDto = productDbDto;
        this.groupSubtitle = groupSubtitle;
        this.configItemSelected = configItemSelected;
        this.lifecycleOwner = lifecycleOwner;
        // If cloning fails, the exception is only logged and clonedProductOptions keeps its
        // earlier value, which is null on first setup.
        try {
            this.clonedProductOptions = (BundleProductOptions) bundleProductOptions.clone();

        } catch (CloneNotSupportedException e) {
            AppCommonUtils.logException(e);
        }
        // Views are built after the clone exists, since the row observers write into the clone.
        addProductViews();
    }


    /**
     * Adds the centred "more" label as the last child; appendRemainingViews relies on it being
     * last. hiddenCount is formatted into the more string as text.
     */
    public final void addMoreView(int hiddenCount) {

        AppCompatTextView textView = (AppCompatTextView) inflater.inflate(R.layout.item_text_more, null);
        textView.setOnClickListener(this);
        textView.setText(String.format(AppResources.Companion.getInstance(App.getContext()).getString(R.string.more), String.valueOf(hiddenCount)));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(params);
        addView(textView);
    }

    /**
     * Toggles the row whose container is commonSelectRow. The child index i is used directly as
     * the list index in the clone. This holds because product rows are added in list order and the
     * more label, the only other child, comes after them.
     */
    public final void onProductRowClicked(LinearLayout commonSelectRow) {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof CustomizationCheckboxButton) {
                LinearLayout backendRow = (LinearLayout) ((CustomizationCheckboxButton) this.getChildAt(i)).getChildAt(0);
                CustomizationCustomRadioGroup customRadioGroup = (CustomizationCustomRadioGroup) ((LinearLayout) ((LinearLayout) ((CustomizationCheckboxButton) this.getChildAt(i)).getChildAt(0)).getChildAt(1)).getChildAt(1);
                if (backendRow.equals(commonSelectRow)) {
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) ((LinearLayout) ((LinearLayout) commonSelectRow.getChildAt(1)).getChildAt(0)).getChildAt(1);
                    // Unchecking sets selected to 0 and clears the sub-options; checking sets 1
                    // and resets them. Neither posts to bundleProductOptionsLiveData, so a toggle
                    // is visible only through getClonedProductOptions.
                    if (checkBox.isChecked()) {
                        clonedProductOptions.getProductLinksList().get(i).setSelected(0);
                        checkBox.setChecked(false);
                        customRadioGroup.clearSubOptionSelection();
                    } else {
                        clonedProductOptions.getProductLinksList().get(i).setSelected(1);
                        checkBox.setChecked(true);
                        customRadioGroup.resetSubOptionSelection();
                    }
                }
            }
        }
    }

    public MutableLiveData<BundleProductOptions> getBundleProductOptionsLiveData() {
        return bundleProductOptionsLiveData;
    }

    public BundleProductOptions getClonedProductOptions() {
        return clonedProductOptions;
    }

    public MutableLiveData<Event<Integer>> getMoreClickedLiveData() {
        return moreClickedLiveData;
    }

    /**
     * Replaces entry index of the clone with the link emitted by the sub-option group, copying
     * over the current selected flag so a sub-option change never toggles the row. Example: row 2
     * has selected = 1 and the group emits a new link; the new link gets selected 1 and takes
     * position 2. The updated clone is then posted, which reaches observers later on the main
     * thread.
     */
    public final void onProductLinksChanged(int index, ProductLinks productLinks) {
        List<ProductLinks> productLinksList = clonedProductOptions.getProductLinksList();
        productLinks.setSelected(clonedProductOptions.getProductLinksList().get(index).getSelected());
        productLinksList.remove(index);
        productLinksList.add(index, productLinks);
        clonedProductOptions.setProductLinksList(productLinksList);
        bundleProductOptionsLiveData.postValue(clonedProductOptions);
    }

    /**
     * Does the same replacement as onProductLinksChanged but without posting, so temporary
     * sub-option edits update the clone silently.
     */
    public final void onTempProductLinksChanged(int index, ProductLinks productLinks) {
        List<ProductLinks> productLinksList = clonedProductOptions.getProductLinksList();
        productLinks.setSelected(clonedProductOptions.getProductLinksList().get(index).getSelected());
        productLinksList.remove(index);
        productLinksList.add(index, productLinks);
        clonedProductOptions.setProductLinksList(productLinksList);
    }

    public final void loadThumbnail(String imageUrl, AppCompatImageView imageView) {
        String finalImage = imageUrl;
        // Relative paths get the stored image base url prepended, so "x/a.png" becomes base +
        // "x/a.png". A url containing "http" is used as is, and the image name always stays the
        // raw value.
        if (!imageUrl.contains("http"))
            finalImage = PrefManager.getInstance().getImageBaseUrl() + imageUrl;

        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest()
                .setAnchorView(imageView)
                .setImageName(imageUrl)
                .setImageUrl(finalImage)
                .setErrorDrawable(AppResources.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(AppResources.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setPlaceholderResId(1);
        request.into(imageView);
    }

    /**
     * Expands the list past the more label. It removes the last child, which must be that label,
     * then adds rows from index 5 on and reapplies the selection from options to each. Example:
     * with 8 links, rows 5, 6 and 7 are added.
     */
    public void appendRemainingViews(BundleProductOptions options) {
        removeViewAt(getChildCount() - 1);
        for (int i = 5; i < bundleProductOptions.getProductLinksList().size(); i++) {
            addProductView(i);
            restoreItemSelection(options, i);

        }
    }

    /**
     * Reapplies one entry's state from options. It returns early if index is past the end of
     * options' list or the entry is null. The row is found by id, so options may be ordered
     * differently from bundleProductOptions.
     */
    public void restoreItemSelection(BundleProductOptions options, int index) {
        if (index >= options.getProductLinksList().size())
            return;
        if (options.getProductLinksList().get(index) == null)
            return;
        LinearLayout customizationCheckboxButton = checkboxGroupsById.get(options.getProductLinksList().get(index).getId());
        if (customizationCheckboxButton != null) {
            LinearLayout rowContainer = (LinearLayout) customizationCheckboxButton.getChildAt(0);

            ((AppCompatCheckBox) ((LinearLayout) ((LinearLayout) rowContainer.getChildAt(1)).getChildAt(0)).getChildAt(1)).setChecked(options.getProductLinksList().get(index).getSelected()==1);
            // Sub-options are pushed only for selected entries; an unselected entry just unchecks
            // the box.
            if (options.getProductLinksList().get(index).getSelected()==1) {
                CustomizationCustomRadioGroup customRadioGroup = (CustomizationCustomRadioGroup) ((LinearLayout) rowContainer.getChildAt(1)).getChildAt(1);
                customRadioGroup.setSelectionForSuboptions(options.getProductLinksList().get(index).getSubOptionList());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Product rows are LinearLayouts and the more label is an AppCompatTextView, so the view's
        // type picks the action.
        if (view instanceof LinearLayout) {
            onProductRowClicked((LinearLayout) view);
        } else if (view instanceof AppCompatTextView) {
            moreClickedLiveData.postValue(new Event<>(1));
        }
    }

    /**
     * Applies every entry of options to its row by id, skipping ids with no row yet, such as those
     * behind the more label. Each row follows the same rule as restoreItemSelection.
     */
    public void setSelectionOfViews(BundleProductOptions options) {
        for (int i = 0; i < options.getProductLinksList().size(); i++) {
            LinearLayout customizationCheckboxButton = checkboxGroupsById.get(options.getProductLinksList().get(i).getId());
            if (customizationCheckboxButton != null) {
                LinearLayout rowContainer = (LinearLayout) customizationCheckboxButton.getChildAt(0);

                AppCompatCheckBox checkBox = (AppCompatCheckBox) ((LinearLayout) ((LinearLayout) rowContainer.getChildAt(1)).getChildAt(0)).getChildAt(1);
                checkBox.setChecked(options.getProductLinksList().get(i).getSelected()==1 );

                if (options.getProductLinksList().get(i).getSelected()==1 ) {
                    CustomizationCustomRadioGroup customRadioGroup = (CustomizationCustomRadioGroup) ((LinearLayout) rowContainer.getChildAt(1)).getChildAt(1);
                    customRadioGroup.setSelectionForSuboptions(options.getProductLinksList().get(i).getSubOptionList());
                }
            }
        }
    }

}
