package com.sydevan.me.ui.custonviews;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.Option;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.SubOption;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.DependableStepsModel;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;
import androidx.lifecycle.MutableLiveData;

/**
 * Single-choice list drawn in one of three modes, chosen by the bind method. Clicks change working
 * copies or the selection bundle, and results are published through the MutableLiveData fields.
 */
public class CustomizationCustomRadioGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Source options as bound. Rows are built from this list, and applySelectedItem takes its
     * selIndex from here, while clicks change only optionsCopy.
     */
    public ConfigurableProductOption optionsSource;
    /**
     * Working clone whose isSelected flags are rewritten on each option click and then posted
     * through configurableOptionLiveData.
     */
    public ConfigurableProductOption optionsCopy;
    /**
     * Number of rows built before a more button is added. Both expand methods start adding at this
     * index, so the value must not change between the first build and an expansion.
     */
    public int visibleItemLimit = 5;
    public BundleProductOptions bundleOptionsSource;
    /**
     * Clone made when the bundle is bound; bundle clicks write their selected flags into
     * selectionBundle, not into this copy.
     */
    public BundleProductOptions bundleOptionsCopy;
    /**
     * Product link whose sub options become rows. Its own selected flag and each sub option's flag
     * together decide the first checked state, and the reset and clear methods read their values
     * from it.
     */
    public ProductLinks productLinks;
    /**
     * Working clone changed by clicks, reset, clear and programmatic selection, and posted through
     * productLinksLiveData or tempProductLinksLiveData.
     */
    public ProductLinks productLinksCopy;
    public String screenName;//for analytics reporting

    /**
     * Rows keyed by product link id, option id and sub option id, filled as rows are created, so
     * that selections passed in later can be matched by id rather than by position; if ids repeat,
     * only the last row is kept.
     */
    public Map<Integer, LinearLayout> productViewsById = new HashMap<>();
    public Map<Integer, LinearLayout> optionViewsById = new HashMap<>();
    public Map<Integer, LinearLayout> subOptionViewsById = new HashMap<>();
    /**
     * Inflater kept from the bind call; every row and the more button is inflated through it, so a
     * bind method must run before any add or expand method.
     */
    public LayoutInflater inflater;

    /**
     * Carries the current mode constant, wrapped in an Event, each time the more button is
     * clicked.
     */
    public MutableLiveData<Event<Integer>> moreClickedLiveData = new MutableLiveData<>();
    /**
     * Carries the dependent steps touched by a bundle click, together with the updated selection
     * bundle.
     */
    public MutableLiveData<DependableStepsModel> bundleStepsLiveData = new MutableLiveData<>();
    public MutableLiveData<ConfigurableProductOption> configurableOptionLiveData = new MutableLiveData<>();
    /**
     * Carries productLinksCopy after a user click, a reset or a clear.
     */
    public MutableLiveData<ProductLinks> productLinksLiveData = new MutableLiveData<>();
    /**
     * Carries productLinksCopy after setSelectionForSuboptions applies a given selection, on a
     * separate stream from user clicks.
     */
    public MutableLiveData<ProductLinks> tempProductLinksLiveData = new MutableLiveData<>();
    /**
     * Selection written in bundle mode: clicks clear and set the selected flags of its product
     * links. Its more flag also decides whether every row is built at once.
     */
    public BundleProductOptions selectionBundle;
    /**
     * Passed to the ecommerce tracker with every selection that gets logged.
     */
    public ProductDbDto productDto;
    //items looked up by the key built from the option ids
    public HashMap<String, Item> itemsBySku;
    //items resolved for the displayed option rows, by index
    public Map<Integer, Item> itemsByIndex;
    //option whose ids build the item lookup key
    public ConfigurableProductOption primaryOption;
    /**
     * Holds the current sku and the sel1 to sel3 values; resolveItemAt reads them to build lookup
     * keys and applySelectedItem writes them.
     */
    public ConfigItemSelected itemSelection;
    /**
     * When false, option rows get a price of 0, so they show only their titles.
     */
    public boolean priceFromItem;
    public String categoryName;//for analytics reporting
    /**
     * Mode values compared against mode in onClick and notifyMoreClicked; they are instance
     * constants, not static ones.
     */
    public final int MODE_OPTIONS = 0;
    public final int MODE_BUNDLE = 1;
    public final int MODE_SUB_OPTIONS = 2;

    /**
     * Stays -1 until a bind method runs, so row clicks before binding match no mode and do
     * nothing.
     */
    public int mode = -1;


    /**
     * The constructors only pass their arguments to LinearLayout; the view holds no data until a
     * bind method sets the inflater, the data and the mode.
     */
    public CustomizationCustomRadioGroup(Context context) {
        super(context);
    }

    public CustomizationCustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizationCustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomizationCustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @param categoryName                   required for analytics reporting
     * @param screenName                     required for analytics reporting
     * @param selectionBundle                holds the selection that is updated on click
     * @param optionalProductDtoForAnalytics sent with analytics data
     */
    public void bindBundleOptions(LayoutInflater inflater, BundleProductOptions options, ConfigItemSelected selection, String categoryName, String screenName, BundleProductOptions selectionBundle, ProductDbDto optionalProductDtoForAnalytics) {
        // All fields are assigned before the clone and the build, because addBundleItemViews reads
        // both selectionBundle and bundleOptionsSource.
        this.inflater = inflater;
        this.categoryName = categoryName;
        this.productDto = optionalProductDtoForAnalytics;
        this.screenName = screenName;
        this.bundleOptionsSource = options;
        this.selectionBundle = selectionBundle;
        this.itemSelection = selection;
        mode = MODE_BUNDLE;
        // If cloning throws, the exception is logged and the rows are still built, with
        // bundleOptionsCopy left at its previous value.
        try {
            bundleOptionsCopy = (BundleProductOptions) bundleOptionsSource.clone();
        } catch (CloneNotSupportedException e) {
            AppCommonUtils.logException(e);
        }
        addBundleItemViews();
    }

    /**
     * Bind the options of a single product to be drawn on Ui.
     *
     * @param primaryOptions                 option whose ids build the keys of {@code itemsBySku}
     * @param itemsBySku                     items looked up for each option
     * @param selection                      current selection values, updated on click
     * @param priceFromItem                  whether the option price is taken from its item
     * @param categoryName                   required for analytics reporting
     * @param screenName                     required for analytics reporting
     * @param optionalProductDtoForAnalytics sent with analytics data
     */
    public void bindConfigurableOptions(LayoutInflater inflater, ConfigurableProductOption primaryOptions, ConfigurableProductOption options, HashMap<String, Item> itemsBySku, ConfigItemSelected selection, boolean priceFromItem, String categoryName, String screenName, ProductDbDto optionalProductDtoForAnalytics) {
        this.inflater = inflater;
        this.categoryName = categoryName;
        this.productDto = optionalProductDtoForAnalytics;
        this.screenName = screenName;
        this.itemsBySku = itemsBySku;
        this.primaryOption = primaryOptions;
        this.optionsSource = options;
        this.itemSelection = selection;
        this.priceFromItem = priceFromItem;
        // Recreated on each bind so entries from an earlier bind don't remain;
        // createConfigurableOptionView fills it as rows are resolved.
        itemsByIndex = new HashMap<>();
        mode = MODE_OPTIONS;
        // A failed clone is only logged, leaving optionsCopy as it was; the rows are built either
        // way.
        try {
            optionsCopy = (ConfigurableProductOption) optionsSource.clone();
        } catch (CloneNotSupportedException e) {
            AppCommonUtils.logException(e);

        }
        // Runs after primaryOption, itemsBySku and itemSelection are set, because each row
        // resolves its item from those three fields.
        addConfigurableOptionViews();
    }

    public void bindProductLinks(LayoutInflater inflater, ProductLinks productLinks, ConfigItemSelected selection, String categoryName, String screenName, ProductDbDto optionalProductDtoForAnalytics) {
        this.inflater = inflater;
        this.categoryName = categoryName;
        this.productDto = optionalProductDtoForAnalytics;
        this.screenName = screenName;
        this.productLinks = productLinks;
        this.itemSelection = selection;
        mode = MODE_SUB_OPTIONS;
        // A failed clone is only logged, leaving productLinksCopy unchanged, and the rows are
        // still built.
        try {
            productLinksCopy = (ProductLinks) productLinks.clone();
        } catch (CloneNotSupportedException e) {
            AppCommonUtils.logException(e);
        }
        addSubOptionViews();
    }

    public final void addSubOptionViews() {
        // Every non-null sub option gets a row, with no limit and no more button. The select,
        // reset and clear methods index the list by child position, so rows match list positions
        // only while the list holds no null entries.
        if (productLinks.getSubOptionList() != null) {
            for (int i = 0; i < productLinks.getSubOptionList().size(); i++) {
                if (productLinks.getSubOptionList().get(i) == null) {
                    continue;
                }

                LinearLayout view = createSubOptionView(productLinks.getSubOptionList().get(i));
                addView(view);

            }
        }
    }

    public final void addBundleItemViews() {

        // Builds nothing when the source or its product link list is null.
        if (bundleOptionsSource != null && bundleOptionsSource.getProductLinksList() != null) {

            int maxCount = 0;

            // Once the selection bundle's more flag is 1, every link gets a row and no more button
            // is added, so a rebind after expansion shows all rows at once.
            if (selectionBundle.isMoreClicked() == 1) {
                maxCount = bundleOptionsSource.getProductLinksList().size();
                for (int i = 0; i < maxCount; i++) {

                    LinearLayout view = createBundleItemView(bundleOptionsSource.getProductLinksList().get(i), i);
                    addView(view);
                }
            } else {
                // Caps the rows at visibleItemLimit; for example, 8 links with a limit of 5 build
                // rows 0 to 4 and then a more button showing 3.
                maxCount = bundleOptionsSource.getProductLinksList().size() > visibleItemLimit ? visibleItemLimit : bundleOptionsSource.getProductLinksList().size();
                for (int i = 0; i < maxCount; i++) {

                    LinearLayout view = createBundleItemView(bundleOptionsSource.getProductLinksList().get(i), i);
                    addView(view);
                }
                // The more button is added only when some links were left out.
                if (maxCount != bundleOptionsSource.getProductLinksList().size()) {
                    int remaining = bundleOptionsSource.getProductLinksList().size() - maxCount;
                    addMoreButton(remaining);
                }

            }

        }
    }

    public final void addConfigurableOptionViews() {
        // Builds nothing when the source or its option list is null.
        if (optionsSource != null && optionsSource.getOptions() != null && optionsSource.getOptions() != null) {

            //set max count to option size or visible item limit if option size is greater
            int maxCount = optionsSource.getOptions().size() <= visibleItemLimit ? optionsSource.getOptions().size() : visibleItemLimit;

            // An option whose item can't be resolved returns null and gets no row, but it still
            // counts toward maxCount, so fewer than maxCount rows can appear.
            for (int i = 0; i < maxCount; i++) {//load until limit

                LinearLayout view = createConfigurableOptionView(optionsSource.getOptions().get(i), i);
                if (view != null)
                    addView(view);

            }

            // The remaining count is the number of options minus maxCount; for example, 7 options
            // with a limit of 5 give a more button showing 2, however many rows were dropped as
            // null.
            if (maxCount != optionsSource.getOptions().size()) {
                int remaining = optionsSource.getOptions().size() - maxCount;
                addMoreButton(remaining);
            }
        }

    }

    /**
     * Accessors for the LiveData fields that outside code observes.
     */
    public MutableLiveData<DependableStepsModel> getBundleWithDependableStepsModelLiveData() {
        return bundleStepsLiveData;
    }

    public MutableLiveData<ConfigurableProductOption> getConfigurableProductOptionLiveData() {
        return configurableOptionLiveData;
    }

    public MutableLiveData<Event<Integer>> getMoreClickedLiveData() {
        return moreClickedLiveData;
    }

    public MutableLiveData<ProductLinks> getProductLinksLiveData() {
        return productLinksLiveData;
    }

    public MutableLiveData<ProductLinks> getTempProductLinksLiveData() {
        return tempProductLinksLiveData;
    }

    public final LinearLayout createSubOptionView(SubOption option) {

        // Expected layout: child 0 is hidden further below, and child 1 is a LinearLayout holding
        // the radio button at 0 and the price text at 1. The select, reset, clear and set methods
        // all reach these views by these positions.
        final LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.layout_checkbox_condiments_selector, null);
        final LinearLayout llPriceRadioButton = (LinearLayout) rowView.getChildAt(1);

        final AppCompatRadioButton cbImagedButton = (AppCompatRadioButton) llPriceRadioButton.getChildAt(0);
        ((ViewGroup) cbImagedButton.getRootView()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // A zero price yields empty text, so no price is shown; otherwise the text is the
        // formatted price, two spaces, then the session currency symbol.
        final String priceText = option.getPrice() == 0 ? "" : String.format("%s  %s", ProductTextUtils.formatPriceFloat(option.getPrice()), SessionManager.getInstance().getCurrency().getSymbol());
        AppCompatTextView tvPrice = (AppCompatTextView) llPriceRadioButton.getChildAt(1);
        // A row starts as selected only when both the parent product link and this sub option have
        // a selected flag of 1. In that case the name is shown with the price highlighted,
        // together with the tick icon.
        if (productLinks != null && productLinks.getSelected() == 1 && option.getSelected() == 1) {
            cbImagedButton.setText(com.sydevan.me.util.AppCommonUtils.highlightBackground(option.getName(), priceText, AppResources.instance.forContext(App.getContext()).getColor(R.color.colorSelectedCondimentPrice)));
            cbImagedButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_tick, 0, 0, 0);
        } else {
            cbImagedButton.setText(option.getName());
            cbImagedButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The price starts hidden and is made visible only for a priced, selected row. Rows with
        // no price are forced unchecked, with no tick.
        tvPrice.setVisibility(LinearLayout.GONE);
        if (!StringUtils2.isEmpty(priceText)) {

            tvPrice.setText(priceText);
            if (productLinks != null && productLinks.getSelected() == 1 && option.getSelected() == 1) {

                tvPrice.setSelected(true);
                cbImagedButton.setChecked(true);
                cbImagedButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_red_tick, 0, 0, 0);
                llPriceRadioButton.setSelected(true);

                tvPrice.setVisibility(LinearLayout.VISIBLE);
            }
        } else {
            llPriceRadioButton.setSelected(false);
            tvPrice.setSelected(false);
            cbImagedButton.setChecked(false);
            cbImagedButton.setText(option.getName());
            cbImagedButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

        }

        rowView.getChildAt(0).setVisibility(GONE);
        // Clicks on the row itself reach onClick as a LinearLayout and go to selectSubOption.
        rowView.setOnClickListener(this);

        // Registered by id so that setSelectionForSuboptions can find this row later.
        subOptionViewsById.put(option.getId(), rowView);
        //update the row when the checked state changes
        cbImagedButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Runs on every change of the checked state, including setChecked calls from the
            // select, reset, clear and set methods, so price visibility and the selected
            // background follow the checked state on all those paths.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {

                    llPriceRadioButton.setSelected(true);
                    if (StringUtils2.isEmpty(priceText)) {
                        cbImagedButton.setText(option.getName());
                        tvPrice.setSelected(false);
                    } else {

                        cbImagedButton.setText(option.getName());
                        tvPrice.setVisibility(VISIBLE);
                        tvPrice.setText(priceText);
                        tvPrice.setSelected(true);

                    }
                } else {
                    // Unchecking hides the price even when the row has one.
                    llPriceRadioButton.setSelected(false);
                    tvPrice.setVisibility(LinearLayout.GONE);
                    cbImagedButton.setText(option.getName());
                }
            }
        });
        return rowView;
    }

    /**
     * Displays bundle item
     *
     * @param bundleItem bundle item to display
     * @param idx        index of the item in the list
     */
    public final LinearLayout createBundleItemView(ProductLinks bundleItem, int idx) {

        // Expected layout: child 0 is the thumbnail and child 1 the radio button; selectBundleItem
        // and setSelectionOfBundleProductViews rely on the button being at child 1.
        LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.layout_radio_button, null);
        final AppCompatRadioButton cbImagedButton = (AppCompatRadioButton) rowView.getChildAt(1);
        AppCompatImageView ivThumbnail = (AppCompatImageView) rowView.getChildAt(0);
        loadThumbnail(bundleItem.getImageThumbnail(),
                ivThumbnail);


        // The price text is always built, but it is used only when the price is not zero; a zero
        // price shows the name alone.
        float optionalPrice = bundleItem.getPrice();
        String priceText = AppCommonUtils.formatTwoArgs(AppResources.instance.forContext(App.getContext()).getString(R.string.txt_product_price_for_customization), SessionManager.getInstance().getCurrency().getSymbol(), ProductTextUtils.formatPriceFloat(optionalPrice));
        // When the country key equals "Ar" (ignoring case), the button is laid out left to right
        // and the format gets the price first. Otherwise the button is laid out right to left and
        // the format gets the name first.
        if (SessionManager.getInstance().getPrefManager().getCountryKey().
                equalsIgnoreCase("Ar")) {
            cbImagedButton.setLayoutDirection(LAYOUT_DIRECTION_LTR);
            cbImagedButton.setText(optionalPrice == 0 ? bundleItem.getName() : String.format(AppResources.instance.forContext(App.getContext()).getString(R.string.product_name_price),
                    priceText, bundleItem.getName()));
        } else {
            cbImagedButton.setLayoutDirection(LAYOUT_DIRECTION_RTL);
            cbImagedButton.setText(optionalPrice == 0 ? bundleItem.getName() : String.format(AppResources.instance.forContext(App.getContext()).getString(R.string.product_name_price), bundleItem.getName(), priceText));
        }

        // Keyed by link id so that setSelectionOfBundleProductViews can match rows to a bundle
        // passed in later.
        productViewsById.put(bundleItem.getId(), rowView);
        rowView.setOnClickListener(this);

        return rowView;
    }

    public final LinearLayout createConfigurableOptionView(Option option, int idx) {

        LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.layout_radio_button, null);
        // The item is looked up from the current itemSelection, with this option's id in the
        // selIndex slot. If no item is found, the method returns null and no row is added.
        Item optionItem = resolveItemAt(idx);
        AppCompatRadioButton cbImagedButton = (AppCompatRadioButton) rowView.getChildAt(1);
        if (optionItem != null) {

            itemsByIndex.put(idx, optionItem);
            // With priceFromItem false, the price is 0, which selects the title-only text below.
            float optionalPrice = priceFromItem ? optionItem.getFinalPrice() : 0;

            AppCompatImageView ivThumbnail = (AppCompatImageView) rowView.getChildAt(0);
            loadThumbnail(optionItem.getImageThumbnail(), ivThumbnail);

            String priceText = AppCommonUtils.formatTwoArgs(AppResources.instance.forContext(App.getContext()).getString(R.string.txt_product_price_for_customization), SessionManager.getInstance().getCurrency().getSymbol(), ProductTextUtils.formatPriceFloat(optionalPrice));
            // Same direction and argument order rule as for bundle rows: "Ar" puts the price first
            // and sets left to right; any other key puts the title first and sets right to left.
            if (SessionManager.getInstance().getPrefManager().getCountryKey().
                    equalsIgnoreCase("Ar")) {
                cbImagedButton.setLayoutDirection(LAYOUT_DIRECTION_LTR);
                cbImagedButton.setText(optionalPrice == 0 ? option.getTitle() : String.format(AppResources.instance.forContext(App.getContext()).getString(R.string.product_name_price),
                        priceText, option.getTitle()));
            } else {
                cbImagedButton.setLayoutDirection(LAYOUT_DIRECTION_RTL);
                cbImagedButton.setText(optionalPrice == 0 ? option.getTitle() : String.format(AppResources.instance.forContext(App.getContext()).getString(R.string.product_name_price),
                        option.getTitle(), priceText));
            }

            // Keyed by option id so that setSelectionsForOptions can match rows to options passed
            // in later; unresolved options are never registered.
            optionViewsById.put(option.getId(), rowView);
            rowView.setOnClickListener(this);

        } else {
            return null;
        }

        return rowView;
    }

    public final void loadThumbnail(String thumbnailUrl, AppCompatImageView imageView) {
        // A URL containing "http" anywhere is used as given; otherwise it is appended to the base
        // image URL from PrefManager, so "a.png" becomes the base followed by "a.png".
        String fullImageUrl = thumbnailUrl.contains("http") ? thumbnailUrl : PrefManager.getInstance().getFullImageBaseUrl() + thumbnailUrl;

        // The request uses the same placeholder drawable while loading and on error, and it also
        // receives the raw value as the image name.
        new GlideWrapper.ImageRequest()
                .setAnchorView(imageView)
                .setImageName(thumbnailUrl)
                .setImageUrl(fullImageUrl)
                .setErrorDrawable(AppResources.instance.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(AppResources.instance.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setPlaceholderResId(1)
                .into(imageView);


    }

    public final void addMoreButton(int remaining) {
        // Inflated as an AppCompatTextView, which is the type onClick uses to tell the more button
        // apart from rows.
        AppCompatTextView txtMore = (AppCompatTextView) inflater.inflate(R.layout.item_text_more, null);
        txtMore.setOnClickListener(this);
        txtMore.setText(String.format(AppResources.instance.forContext(App.getContext()).getString(R.string.more), String.valueOf(remaining)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        txtMore.setLayoutParams(layoutParams);
        // Added last, so the expand methods can take it to be the final child and remove it.
        addView(txtMore);
    }

    public final void selectSubOption(LinearLayout rowView) {
        LinearLayout llPriceRadioButton = (LinearLayout) rowView.getChildAt(1);
        AppCompatRadioButton cbImagedButton = (AppCompatRadioButton) llPriceRadioButton.getChildAt(0);
        // A click on the row that is already checked returns at once, so nothing is logged or
        // posted again.
        if (cbImagedButton.isChecked()) {
            //already selected
            return;
        }
        // Indexes the copy's sub option list by child position, so the list must have at least as
        // many entries as there are rows, in the same order. Each entry in range is cleared before
        // the clicked one is set, leaving just one of them selected.
        for (int i = 0; i < getChildCount(); i++) {

            //iterate all items, deselecting them and updating the selection copy
            productLinksCopy.getSubOptionList().get(i).setSelected(0);
            if (getChildAt(i) == rowView) {//if it is selected in the currently changing one's view

                productLinksCopy.getSubOptionList().get(i).setSelected(1);

                llPriceRadioButton = (LinearLayout) ((LinearLayout) getChildAt(i)).getChildAt(1);
                cbImagedButton = (AppCompatRadioButton) llPriceRadioButton.getChildAt(0);

                cbImagedButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_red_tick, 0, 0, 0);
                cbImagedButton.setChecked(true);

                // Analytics are logged only for the newly selected entry, not for the ones that
                // were cleared.
                AnalyticsEvents2.logOptionSelected(categoryName, screenName, productLinksCopy.getSubOptionList().get(i).getTitle());
                EcommerceTracker.instance.trackOptionSelected(categoryName, screenName, productLinksCopy.getSubOptionList().get(i).getTitle(), productDto);
            } else {
                llPriceRadioButton = (LinearLayout) ((LinearLayout) getChildAt(i)).getChildAt(1);
                cbImagedButton = (AppCompatRadioButton) llPriceRadioButton.getChildAt(0);
                cbImagedButton.setChecked(false);
                cbImagedButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        //check the parent group's checkbox
        markParentCheckboxSelected(rowView);
        // Posted after the parent checkbox is marked, so observers get the copy after the parent
        // group's cloned options have also been updated.
        productLinksLiveData.setValue(productLinksCopy);//report the change

    }

    public final void selectBundleItem(LinearLayout rowView) {

        AppCompatRadioButton cbImagedButton = (AppCompatRadioButton) ((LinearLayout) rowView).getChildAt(1);
        // Clicking the checked row changes nothing and posts nothing.
        if (cbImagedButton.isChecked()) {
            //already selected
            return;
        }
        // A fresh model per click gathers the steps of the previous selection and the steps of the
        // new one.
        DependableStepsModel toAffectDependableSteps = new DependableStepsModel();
        // Makes collectDependentSteps run only once, at the first row child and before the clicked
        // link's flag is set, so it records the old selection's steps and then clears every flag.
        boolean reachedTarget = false;//collect the previously selected dependent steps only once
        for (int i = 0; i < getChildCount(); i++) {

            // Children that are not LinearLayouts, such as the more button, are skipped, and so
            // are children whose index is past the end of the link list.
            if (getChildAt(i) instanceof LinearLayout && selectionBundle.getProductLinksList().size() > i) {
                if (!reachedTarget) {
                    reachedTarget = true;
                    collectDependentSteps(toAffectDependableSteps, selectionBundle);
                }
                // For example, with A selected (steps s1) and B clicked (steps s2), s1 goes in
                // through addDependentSteps, s2 through addSteps, and only B's flag ends at 1.
                if (getChildAt(i) == rowView) {//if it is selected in the currently changing one's view
                    selectionBundle.getProductLinksList().get(i).setSelected(1);
                    toAffectDependableSteps.addSteps(selectionBundle.getProductLinksList().get(i).getDependentSteps());

                    ((AppCompatRadioButton) ((LinearLayout) getChildAt(i)).getChildAt(1)).setChecked(true);
                    AnalyticsEvents2.logOptionSelected(categoryName, screenName, selectionBundle.getProductLinksList().get(i).getTitle());
                    EcommerceTracker.instance.trackOptionSelected(categoryName, screenName, selectionBundle.getProductLinksList().get(i).getTitle(), productDto);
                } else {
                    cbImagedButton = (AppCompatRadioButton) ((LinearLayout) getChildAt(i)).getChildAt(1);
                    cbImagedButton.setChecked(false);

                }
            }
        }

        // The whole selection bundle is attached so that observers get the steps and the selection
        // in one value.
        toAffectDependableSteps.setBundleOptions(selectionBundle);
        bundleStepsLiveData.setValue(toAffectDependableSteps);
    }

    public final void applySelectedItem(Item selectedItem, int selIndexOfOptions) {
        // A null item leaves itemSelection unchanged.
        if (selectedItem == null) {
            return;
        }
        itemSelection.setSelectedItem(selectedItem.getSku());

        // Only the sku and one sel value change: index 1 writes sel1, index 2 writes sel2, and any
        // other index writes sel3.
        if (selIndexOfOptions == 1) {
            itemSelection.setSel1Value(selectedItem.getSel1Value());
        } else if (selIndexOfOptions == 2) {
            itemSelection.setSel2Value(selectedItem.getSel2Value());
        } else {
            itemSelection.setSel3Value(selectedItem.getSel3Value());
        }

    }

    public final void selectConfigurableOption(LinearLayout view) {
        AppCompatRadioButton cbImagedButton = (AppCompatRadioButton) ((LinearLayout) view).getChildAt(1);
        // Clicking the checked row changes nothing and posts nothing.
        if (cbImagedButton.isChecked()) {
            //already selected
            return;
        }
        // Clears the flag of every option in the copy, including options that have no row yet,
        // before the loop below clears them again by position.
        for (Option hiddenOption : optionsCopy.getOptions()) {
            hiddenOption.setIsSelected(0);
        }
        // Child i is treated as the row of option i, which holds while every option up to the last
        // row resolved an item.
        for (int i = 0; i < getChildCount(); i++) {
            optionsCopy.getOptions().get(i).setIsSelected(0);
            // The else belongs to the inner if, so children that are not LinearLayouts skip both
            // branches.
            if (getChildAt(i) instanceof LinearLayout)
                if (getChildAt(i) == view) {//if it is selected in the currently changing one's view
                    // The item is resolved again from the current itemSelection using
                    // primaryOption's selIndex, then applied into the slot named by
                    // optionsSource's selIndex, which updates the sku as well.
                    Item selectedItem = resolveItemAt(i);
                    optionsCopy.getOptions().get(i).setIsSelected(1);
                    applySelectedItem(selectedItem, optionsSource.getSelIndex());
                    ((AppCompatRadioButton) ((LinearLayout) getChildAt(i)).getChildAt(1)).setChecked(true);

                    AnalyticsEvents2.logOptionSelected(categoryName, screenName, optionsCopy.getOptions().get(i).getTitle());
                    EcommerceTracker.instance.trackOptionSelected(categoryName, screenName, optionsCopy.getOptions().get(i).getTitle(), productDto);
                } else {
                    cbImagedButton = (AppCompatRadioButton) ((LinearLayout) getChildAt(i)).getChildAt(1);
                    cbImagedButton.setChecked(false);
                }
        }

        // The copy is posted after all rows are updated, including when the clicked row was never
        // matched.
        configurableOptionLiveData.setValue(optionsCopy);
    }

    public final void expandBundleItems() {
        // Takes the last child to be the more button and removes it, then adds links from
        // visibleItemLimit onward; for example, 8 links with a limit of 5 add rows 5, 6 and 7.
        removeViewAt(getChildCount() - 1);

        for (int i = visibleItemLimit; i < bundleOptionsSource.getProductLinksList().size(); i++) {

            LinearLayout view = createBundleItemView(bundleOptionsSource.getProductLinksList().get(i), i);
            addView(view);

        }
    }

    public final void expandConfigurableOptions() {

        // Takes the last child to be the more button added by addConfigurableOptionViews and
        // removes it before any check on the options.
        removeViewAt(getChildCount() - 1);

        if (optionsSource.getOptions() == null || optionsSource.getOptions().size() == 0) {
            return;
        }
        // As in the first build, options without a resolved item get no row.
        for (int i = visibleItemLimit; i < optionsSource.getOptions().size(); i++) {

            LinearLayout view = createConfigurableOptionView(optionsSource.getOptions().get(i), i);
            if (view != null)
                addView(view);

        }
    }

    public final Item resolveItemAt(int idx) {
        // Returns null when primaryOption or its option list is missing, or when idx is past the
        // end of that list.
        if (primaryOption == null || primaryOption.getOptions() == null || primaryOption.getOptions().size() <= idx) {
            return null;
        }
        // The key joins sel1, sel2 and sel3 with dashes, with this option's id in the place given
        // by primaryOption's selIndex (1 to 3). For example, selIndex 2, sel1 "10", option id 7
        // and sel3 "30" give "10-7-30".
        String sku = "";
        if (primaryOption.getSelIndex() == 1) {
            sku = primaryOption.getOptions().get(idx).getId() + "-" + itemSelection.getSel2Value() + "-" + itemSelection.getSel3Value();
        } else if (primaryOption.getSelIndex() == 2) {
            sku = itemSelection.getSel1Value() + "-" + primaryOption.getOptions().get(idx).getId() + "-" + itemSelection.getSel3Value();
        } else if (primaryOption.getSelIndex() == 3) {
            sku = itemSelection.getSel1Value() + "-" + itemSelection.getSel2Value() + "-" + primaryOption.getOptions().get(idx).getId();
        }

        // Returns null when itemsBySku has no entry for the key. Because the key depends on the
        // current selections, a change elsewhere can change which item and price a row maps to;
        // updateOptionPrices re-resolves for that reason.
        return itemsBySku.get(sku);
    }

    @Override
    public void onClick(View v) {
        // Rows are LinearLayouts and the more button is an AppCompatTextView, so the type of the
        // clicked view picks the path.
        if (v instanceof LinearLayout) {

            if (mode == MODE_OPTIONS) {
                selectConfigurableOption((LinearLayout) v);
            } else if (mode == MODE_BUNDLE) {
                selectBundleItem((LinearLayout) v);
            } else if (mode == MODE_SUB_OPTIONS) {
                selectSubOption((LinearLayout) v);
            }

        } else if (v instanceof AppCompatTextView) {//if more button is clicked

            notifyMoreClicked();
        }
    }

    public final void notifyMoreClicked() {

        //report the mode whose more button was clicked
        if (mode == MODE_OPTIONS) {
            // Only posts the mode; the rows themselves are added later, when a caller runs
            // showMoreConfigurableOptions or showMoreBundleOptions. Sub-option mode posts nothing
            // here, and it never adds a more button.
            moreClickedLiveData.setValue(new Event<Integer>(MODE_OPTIONS));
        } else if (mode == MODE_BUNDLE) {
            moreClickedLiveData.setValue(new Event<Integer>(MODE_BUNDLE));
        }

    }

    /**
     * Restores sub option selection from the product links, selecting the first item if none is selected
     */
    public void resetSubOptionSelection() {

        // Set once any entry of the source list is found selected.
        boolean found = false;
        // The source list, the copy list and the rows are all indexed by child position. Every
        // entry selected in the source is checked and logged, so several rows can end checked if
        // the source has several flags set to 1.
        for (int i = 0; i < getChildCount(); i++) {
            if (productLinks.getSubOptionList().get(i).getSelected() == 1) {
                productLinksCopy.getSubOptionList().get(i).setSelected(1);
                LinearLayout ll = (LinearLayout) ((LinearLayout) getChildAt(i)).getChildAt(1);
                AppCompatRadioButton cb = (AppCompatRadioButton) ll.getChildAt(0);
                cb.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_red_tick, 0, 0, 0);
                cb.setChecked(true);
                found = true;

                AnalyticsEvents2.logOptionSelected(categoryName, screenName, productLinksCopy.getSubOptionList().get(i).getTitle());
                EcommerceTracker.instance.trackOptionSelected(categoryName, screenName, productLinksCopy.getSubOptionList().get(i).getTitle(), productDto);
            } else {
                productLinksCopy.getSubOptionList().get(i).setSelected(0);

                LinearLayout ll = (LinearLayout) ((LinearLayout) getChildAt(i)).getChildAt(1);
                AppCompatRadioButton cb = (AppCompatRadioButton) ll.getChildAt(0);
                cb.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                cb.setChecked(false);
            }
        }
        // If no source entry was selected and the list isn't empty, the first row and copy entry 0
        // are selected and logged instead.
        if (productLinks.getSubOptionList() != null && productLinks.getSubOptionList().size() > 0 && !found) {
            productLinksCopy.getSubOptionList().get(0).setSelected(1);
            LinearLayout ll = (LinearLayout) ((LinearLayout) getChildAt(0)).getChildAt(1);
            AppCompatRadioButton cb = (AppCompatRadioButton) ll.getChildAt(0);
            cb.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_red_tick, 0, 0, 0);
            cb.setChecked(true);

            AnalyticsEvents2.logOptionSelected(categoryName, screenName, productLinksCopy.getSubOptionList().get(0).getTitle());
            EcommerceTracker.instance.trackOptionSelected(categoryName, screenName, productLinksCopy.getSubOptionList().get(0).getTitle(), productDto);
        }
        // Posted on the same stream as user clicks.
        productLinksLiveData.setValue(productLinksCopy);
    }

    public void clearSelection() {
        // Clears only the sub option rows, whatever mode is set.
        clearSubOptionSelection();
    }

    /**
     * Clear sub option selection. that is set all items to unselected state
     */
    public void clearSubOptionSelection() {
        List<SubOption> subOptionsClone = new ArrayList<>();

        // For each row the button is unchecked, the tick removed and the price hidden, and a clone
        // of the source entry at the same position goes into the new list.
        for (int i = 0; i < getChildCount(); i++) {

            LinearLayout llPriceRadioButton = (LinearLayout) ((LinearLayout) getChildAt(i)).getChildAt(1);
            AppCompatTextView tvPrice = (AppCompatTextView) llPriceRadioButton.getChildAt(1);
            AppCompatRadioButton cbImagedButton = (AppCompatRadioButton) llPriceRadioButton.getChildAt(0);
            cbImagedButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            cbImagedButton.setChecked(false);

            tvPrice.setVisibility(GONE);
            // The copy's flags therefore take the source's values, not the previous copy's. If a
            // clone fails, the error is logged and that entry is missing from the new list.
            try {
                subOptionsClone.add((SubOption) productLinks.getSubOptionList().get(i).clone());
            } catch (CloneNotSupportedException e) {
                AppCommonUtils.logException(e);
            }

        }
        //update the copy and report the change
        productLinksCopy.setSubOptionList(subOptionsClone);
        // The copy gets the new list as a whole before it is posted.
        productLinksLiveData.setValue(productLinksCopy);
    }

    /**
     * Applies the given sub option selection to the views, selecting the first item if none is selected
     *
     * @param subOptions sub options holding the selection to apply
     */
    public void setSelectionForSuboptions(List<SubOption> subOptions) {


        // A null list changes nothing and posts nothing.
        if (subOptions == null){
            return;
        }

        boolean subOptionSelected = false;
        for (int i = 0; i < subOptions.size(); i++) {

            // Rows are found by id, and entries with no row are skipped; a matched entry's flag is
            // still written to the copy at the same position i as in the given list, and
            // tempProductLinksLiveData is posted once per matched entry.
            LinearLayout rowView = subOptionViewsById.get(subOptions.get(i).getId());
            if (rowView == null) {
                continue;
            }

            LinearLayout llPriceRadioButton = (LinearLayout) rowView.getChildAt(1);
            AppCompatRadioButton rbButton = (AppCompatRadioButton) llPriceRadioButton.getChildAt(0);
            if (subOptions.get(i).getSelected() == 1) {
                subOptionSelected = true;
            }
            // setChecked also fires the row's check listener, which updates the price display. The
            // parent checkbox is then marked for every matched row, whether that row is selected
            // or not.
            rbButton.setChecked((subOptions.get(i).getSelected() == 1));
            if (rbButton.isChecked()) {
                rbButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_red_tick, 0, 0, 0);
            } else {
                rbButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

            //check the parent group's checkbox
            markParentCheckboxSelected(rowView);

            //save the programmatic selection to the copy
            productLinksCopy.getSubOptionList().get(i).setSelected(subOptions.get(i).getSelected());
            //report the change
            tempProductLinksLiveData.setValue(productLinksCopy);
        }


        //select first item if there is none selected
        if (subOptions.size() > 0 && !subOptionSelected) {

            // Fallback when nothing in the given list was selected: the first entry's row is
            // checked, and copy entry 0 is set to 1.
            LinearLayout ll = subOptionViewsById.get(subOptions.get(0).getId());

            // If the first entry has no row, the method returns without the fallback and without
            // posting again.
            if (ll == null) {
                return;
            }
            LinearLayout llPriceRadioButton = (LinearLayout) ll.getChildAt(1);
            AppCompatRadioButton rbButton = (AppCompatRadioButton) llPriceRadioButton.getChildAt(0);
            rbButton.setChecked(true);
            rbButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_red_tick, 0, 0, 0);

            //check the parent group's checkbox
            markParentCheckboxSelected(ll);

            //save the programmatic selection to the copy
            productLinksCopy.getSubOptionList().get(0).setSelected(1);
            //report the change
            tempProductLinksLiveData.setValue(productLinksCopy);
        }
    }

    /**
     * Applies the bundle's selection to the displayed product views; only the first selected one is checked.
     */
    public void setSelectionOfBundleProductViews(BundleProductOptions options) {

        boolean selected = false;
        // Only the first selected link with a row is checked; for example, flags 0, 1, 1 check
        // only the second row, and the third is unchecked. Links without a row are skipped.
        for (int i = 0; i < options.getProductLinksList().size(); i++) {

            LinearLayout productView = productViewsById.get(options.getProductLinksList().get(i).getId());
            if (productView == null) {
                continue;
            }
            AppCompatRadioButton radioButton = (AppCompatRadioButton) productView.getChildAt(1);

            if (options.getProductLinksList().get(i).getSelected() == 1 && !selected) {
                radioButton.setChecked(true);
                selected = true;
            } else {
                radioButton.setChecked(false);
            }

        }
    }

    public void setSelectionsForOptions(ConfigurableProductOption options) {
        //update the option views by checking the relevant ones
        if (options == null || options.getOptions() == null) {
            // A null argument or null option list leaves every row unchanged.
            return;
        }

        for (int i = 0; i < options.getOptions().size(); i++) {

            // Each matched row is checked exactly when its option's isSelected is 1. Rows whose
            // options are not in the given list keep their current state.
            LinearLayout optionView = optionViewsById.get(options.getOptions().get(i).getId());
            if (optionView == null) {
                continue;
            }
            AppCompatRadioButton cbImagedButton = (AppCompatRadioButton) optionView.getChildAt(1);
            cbImagedButton.setChecked(options.getOptions().get(i).getIsSelected() == 1);
        }
    }

    public void showMoreBundleOptions(BundleProductOptions bundleOptions) {
        showMoreBundleItems(bundleOptions);
    }

    /**
     * show more bundle items
     */
    public void showMoreBundleItems(BundleProductOptions bundleOptions) {

        //add the remaining items and update the selection
        expandBundleItems();
        // Expansion comes first, because it relies on the first visibleItemLimit rows and the
        // trailing more button. The more flag then makes a later addBundleItemViews, with this
        // bundle as the selection bundle, build every row at once.
        bundleOptions.setMoreClicked(1);
        // Re-applied so that the newly added rows show the bundle's selection, with at most one
        // row checked.
        setSelectionOfBundleProductViews(bundleOptions);
    }

    public void showMoreConfigurableOptions(ConfigurableProductOption productOption) {
        refreshConfigurableOptions(productOption);
    }

    /**
     * show the remaining option items
     */
    public void refreshConfigurableOptions(ConfigurableProductOption productOption) {

        //add the remaining items and update the selection
        expandConfigurableOptions();
        // Re-applied so that the newly added option rows pick up their isSelected flags.
        setSelectionsForOptions(productOption);

    }

    /**
     * Updates the price text of the option rows from their resolved items
     */
    public void updateOptionPrices() {

        // Casts every child to LinearLayout, so it must run while no more button is present. Child
        // i is priced from the item resolved for index i and titled from optionsSource option i.
        for (int i = 0; i < getChildCount(); i++) {
            AppCompatRadioButton cbImagedButton = (AppCompatRadioButton) ((LinearLayout) getChildAt(i)).getChildAt(1);
            Item optionItem = resolveItemAt(i);
            if (optionItem != null) {

                itemsByIndex.put(i, optionItem);
                // Uses the item's final price whatever priceFromItem is, and a zero price shows
                // the title alone. The button's layout direction is left as it was set at
                // creation.
                float optionalPrice = optionItem.getFinalPrice();
                String priceText = AppCommonUtils.formatTwoArgs(AppResources.instance.forContext(App.getContext()).getString(R.string.txt_product_price_for_customization), SessionManager.getInstance().getCurrency().getSymbol(), ProductTextUtils.formatPriceFloat(optionalPrice));
                if (SessionManager.getInstance().getPrefManager().getCountryKey().
                        equalsIgnoreCase("Ar"))
                    cbImagedButton.setText(optionalPrice == 0 ? optionsSource.getOptions().get(i).getTitle() : String.format(AppResources.instance.forContext(App.getContext()).getString(R.string.product_name_price), priceText, optionsSource.getOptions().get(i).getTitle()));

                else
                    cbImagedButton.setText(optionalPrice == 0 ? optionsSource.getOptions().get(i).getTitle() : String.format(AppResources.instance.forContext(App.getContext()).getString(R.string.product_name_price), optionsSource.getOptions().get(i).getTitle(), priceText));

            }
        }
    }

    /**
     * checks the parent group's checkbox and marks its product link as selected in the group's cloned options
     */
    public final void markParentCheckboxSelected(LinearLayout llPriceRadioButton) {

        // Walks a fixed view nesting: the row's parent must be a CustomizationCustomRadioGroup,
        // whose parent holds at child 0 a LinearLayout with the checkbox at child 1. Any other
        // nesting throws ClassCastException.
        CustomizationCustomRadioGroup group = (CustomizationCustomRadioGroup) llPriceRadioButton.getParent();
        LinearLayout llGroupTitle = (LinearLayout) group.getParent();

        // Two levels above the group's parent is the CustomizationCheckboxButton, and one level
        // above that is the CustomizationCheckboxGroup found below.
        CustomizationCheckboxButton cbGroupTitle = (CustomizationCheckboxButton) llGroupTitle.getParent().getParent();
        LinearLayout ll = (LinearLayout) llGroupTitle.getChildAt(0);
        AppCompatCheckBox cb = (AppCompatCheckBox) ll.getChildAt(1);
        cb.setChecked(true);

        //mark the matching product link of the checkbox group as selected
        CustomizationCheckboxGroup checkboxGroup = (CustomizationCheckboxGroup) ((LinearLayout) ((LinearLayout) llGroupTitle.getParent()).getParent()).getParent();
        // The button's position among the checkbox group's children is used as the index of its
        // product link in the group's cloned options. Only that link's flag is set to 1, and the
        // others keep their values.
        for (int i = 0; i < checkboxGroup.getChildCount(); i++) {
            if (cbGroupTitle == checkboxGroup.getChildAt(i)) {
                checkboxGroup.getClonedProductOptions().getProductLinksList().get(i).setSelected(1);
            }
        }
    }

    public final void collectDependentSteps(DependableStepsModel toAffectDependableSteps, BundleProductOptions bundleOptions) {
        // A null bundle adds no steps and clears no flags.
        if (bundleOptions == null) {
            return;
        }
        for (int i = 0; i < bundleOptions.getProductLinksList().size(); i++) {
            // Only links that are selected and have non-empty dependent steps add to the model.
            if (bundleOptions.getProductLinksList().get(i).getDependentSteps() != null && !bundleOptions.getProductLinksList().get(i).getDependentSteps().isEmpty() && bundleOptions.getProductLinksList().get(i).getSelected() == 1) {
                toAffectDependableSteps.addDependentSteps(bundleOptions.getProductLinksList().get(i).getDependentSteps());
            }
            // Every link's flag is cleared, whether it was selected or not, so the caller must set
            // the new selection afterwards, as selectBundleItem does.
            bundleOptions.getProductLinksList().get(i).setSelected(0);
        }

    }

}
