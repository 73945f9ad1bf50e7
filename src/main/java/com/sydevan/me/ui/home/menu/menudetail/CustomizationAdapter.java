/*
 * Drives a RecyclerView of product customization sections, where each row is either a configurable
 * option or a bundle option. Two lists share the same indexes: displayItems holds the objects as
 * shown, and modelItems holds the entries that record the current selections. bindProduct is the
 * entry point. It merges stored texts into the ordered cart item, builds a CustomizationProcessor,
 * copies its result into the adapter fields and fills both lists through showCustomizations.
 * Selection callbacks from the view holders replace one model entry, rebuild or reshape the rows
 * after it, then ask the processor for prices and report to the CustomizationListener.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.Option;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BundleOption;
import t.tc.mtm.slky.cegcp.dialogs.CartProductItem;
import t.tc.mtm.slky.cegcp.dialogs.CustomizationProcessor;
import t.tc.mtm.slky.cegcp.dialogs.CustomizationResult;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import androidx.lifecycle.LifecycleOwner;

/**
 * Implements the view holder's SelectionListener so rows can report picks back here;
 * onCreateViewHolder hands this adapter to every holder it creates.
 */
public class CustomizationAdapter extends RecyclerView.Adapter<CustomizationViewHolder> implements CustomizationViewHolder.SelectionListener {
    /**
     * Indexed by row position, because configurable rows occupy the first indexes; every read
     * checks the index against its size first.
     */
    public List<ConfigurableProductOption> configurableOptions;
    /**
     * Keyed by a bundle option's getPosition value, not by adapter index; filled from the
     * processor result and cleared by resetProduct.
     */
    public Map<Integer, CustomizationDetailRawInterface> bundleOptionsByPosition;
    /**
     * Replaced on every bindProduct, so insertBundleOptions and both selection callbacks need
     * bindProduct to have run first.
     */
    public CustomizationProcessor dataHelper;
    public ProductDbDto product;
    public LifecycleOwner resources;
    public CustomizationListener listener;
    /**
     * Number of configurable options; onBindViewHolder flags the row at index configOptionCount -
     * 1, so with 3 options row 2 gets true.
     */
    public int configOptionCount;
    public HashMap<String, Item> itemsByKey = new HashMap<>();
    public ConfigItemSelected selectedItem;
    public List<CustomizationDetailRawInterface> displayItems = new ArrayList<>();
    /**
     * Holds clones or shared entries that selections overwrite; the insert and remove methods
     * write to both lists at the same index.
     */
    public List<CustomizationDetailRawInterface> modelItems = new ArrayList<>();

    public CustomizationAdapter(LifecycleOwner resources, CustomizationListener listener) {
        this.resources = resources;
        this.listener = listener;
    }

    /**
     * Appends to the existing lists without clearing them, so resetProduct clears first. The
     * scroll target is the index of the first bundle row whose stored copy has isAddon == 1, else
     * 0; for example, [config, bundle, addon bundle] scrolls to 2.
     */
    public final void showCustomizations(List<CustomizationDetailRawInterface> customizationDetailRawInterfaces) {

        boolean needToScroll = true;
        int position = 0;
        for (int i = 0; i < customizationDetailRawInterfaces.size(); i++) {
            // A configurable row past the end of configurableOptions gets no section title, but it
            // is still added below.
            if (customizationDetailRawInterfaces.get(i) instanceof ConfigurableProductOption && i < configurableOptions.size()) {
                listener.onSectionTitle(i, configurableOptions.get(i).getTitle());
            } else if (customizationDetailRawInterfaces.get(i) instanceof BundleProductOptions) {
                // The stored copy is found by getPosition; if none exists, no title is sent, but
                // the row is still added.
                BundleProductOptions option = (BundleProductOptions) bundleOptionsByPosition.get(((BundleProductOptions) customizationDetailRawInterfaces.get(i)).getPosition());
                if (option != null) {
                    if (option.getIsAddon() == 1 && needToScroll) {
                        position = i;
                        needToScroll = false;
                    }
                    listener.onSectionTitle(i, option.getTitle());
                }
            }
            addItem(customizationDetailRawInterfaces.get(i));
        }
        // The rows were appended without per-item notifications, so the whole list is refreshed
        // once here.
        notifyDataSetChanged();
        listener.scrollToAddon(position);
    }

    /**
     * Rows are appended at the end, so startPos must equal the size before the call for the
     * notified range to match. onConfigurableOptionSelected ensures this by first removing
     * everything from that index on. Both lists receive the same objects; only the list itself is
     * copied.
     */
    public final void insertItems(int startPos, List<CustomizationDetailRawInterface> items) {
        List<CustomizationDetailRawInterface> newData = new ArrayList<>(items);
        displayItems.addAll(newData);
        modelItems.addAll(newData);
        notifyItemRangeInserted(startPos, newData.size());
    }

    /**
     * The model list gets a clone, so a selection written into the model does not change the
     * displayed object. If cloning fails, the exception is logged and only displayItems receives
     * the entry.
     */
    public final void insertBundleOption(int position, BundleProductOptions option) {
        if (option != null) {
            try {
                modelItems.add(position, (BundleProductOptions) option.clone());
            } catch (CloneNotSupportedException e) {
                AppCommonUtils.logException(e);
            }
            displayItems.add(position, option);
        }
        // Refreshes the whole list even when option is null.
        notifyDataSetChanged();
    }

    /**
     * Configurable and bundle options are cloned into modelItems; any other type is added to
     * displayItems only.
     */
    public final void addItem(CustomizationDetailRawInterface interfaces) {
        if (interfaces instanceof ConfigurableProductOption) {
            try {
                modelItems.add((CustomizationDetailRawInterface) ((ConfigurableProductOption) interfaces).clone());
            } catch (CloneNotSupportedException e) {
                AppCommonUtils.logException(e);
            }
        } else if (interfaces instanceof BundleProductOptions) {
            try {
                modelItems.add((CustomizationDetailRawInterface) ((BundleProductOptions) interfaces).clone());
            } catch (CloneNotSupportedException e) {
                AppCommonUtils.logException(e);
            }
        }
        displayItems.add(interfaces);
    }

    /**
     * Each key is placed before the first bundle row whose getPosition exceeds it, so bundle rows
     * stay ordered by key. For example, inserting key 3 among rows keyed 1 and 4 lands between
     * them.
     */
    public final void insertBundleOptions(int startPos, List<Integer> positions) {
        if (positions != null) {
            int pos;
            for (int i = positions.size() - 1; i >= 0; i--) {
                pos = findInsertPosition(positions.get(i));
                // The bundle option is looked up by the key itself; null results are skipped
                // without inserting or notifying.
                BundleProductOptions bundleProductOptions = (BundleProductOptions) dataHelper.getAllBundleOptions().get(positions.get(i));
                if (bundleProductOptions != null) {
                    insertBundleOption(pos, bundleProductOptions);
                    listener.onSectionTitle(pos, bundleProductOptions.getTitle());
                    notifyItemInserted(pos);
                }
            }
        }
    }

    // Copies the translated texts of the stored product onto the ordered item; stops as soon as a bundle title already matches.
    public final void mergeTranslations(ProductDbDto product, List<BundleOption> bundleOptions, CartProductItem cartItem, int productPos) {


        // Runs only with both a cart item and a bundle list. resetProduct passes nulls, so a reset
        // only logs here.
        if (cartItem != null && bundleOptions != null) {
            BundleOption orderedOptions = null;
            int positionCounter = -1;
            // Finds the first entry whose product position equals productPos. positionCounter then
            // holds its index, and it is used only if a match was found.
            for (BundleOption bundleOption : bundleOptions) {

                positionCounter++;
                if (bundleOption != null) {
                    if (bundleOption.getProductPosition() == productPos) {
                        orderedOptions = bundleOption;
                        break;
                    }
                }
            }


            ArrayList<ConfigurableProductOption> tempConfigurableProductOptionList = new ArrayList<>();
            ArrayList<BundleProductOptions> tempBundleOptionList = new ArrayList<>();


            // Bundle options are paired by index, up to the shorter of the two lists.
            if (product.getBundleProductOptions() != null && product.getBundleProductOptions().size() > 0 && cartItem.getDetails().getBundleProductOptions() != null && cartItem.getDetails().getBundleProductOptions().size() > 0) {

                for (int x = 0; x < product.getBundleProductOptions().size() && x < cartItem.getDetails().getBundleProductOptions().size(); x++) {
                    BundleProductOptions bundleProductOptionsDb = (BundleProductOptions) product.getBundleProductOptions().get(x);
                    BundleProductOptions bundleProductOrdered = (BundleProductOptions) cartItem.getDetails().getBundleProductOptions().get(x);


                    // The return leaves the whole method, so the configurable and item sections
                    // below are skipped, and no cart list is replaced.
                    if (bundleProductOptionsDb.getTitle().equalsIgnoreCase(bundleProductOrdered.getTitle())) {
                        return;
                    }


                    bundleProductOrdered.setTitle(bundleProductOptionsDb.getTitle());
                    bundleProductOrdered.setSubtitle(bundleProductOptionsDb.getSubtitle());


                    ArrayList<ProductLinks> tempProductLinksList = new ArrayList<>();

                    // Link texts are copied only when the ordered option has no more links than
                    // the stored one; for example, 2 ordered and 3 stored updates the first 2.
                    // Otherwise the links are left as they are.
                    if (bundleProductOrdered.getProductLinksList().size() <= bundleProductOptionsDb.getProductLinksList().size()) {

                        for (int y = 0; y < bundleProductOrdered.getProductLinksList().size(); y++) {

                            ProductLinks linkOrdered = (ProductLinks) bundleProductOrdered.getProductLinksList().get(y);
                            ProductLinks linkdb = (ProductLinks) bundleProductOptionsDb.getProductLinksList().get(y);

                            linkOrdered.setName(linkdb.getName());
                            linkOrdered.setTitle(linkdb.getTitle());
                            linkOrdered.setDescription(linkdb.getDescription());


                            tempProductLinksList.add(linkOrdered);
                        }


                        bundleProductOrdered.setProductLinksList(tempProductLinksList);

                    }

                    tempBundleOptionList.add(bundleProductOrdered);


                }

                // The new list holds only the paired entries; with 2 stored and 3 ordered options,
                // the third ordered option is dropped. The matched menu entry's cart item gets the
                // same list.
                cartItem.getDetails().setBundleProductOptions(tempBundleOptionList);
                if (orderedOptions != null) {
                    orderedOptions.cartItem.getDetails().setBundleProductOptions(tempBundleOptionList);
                }
            }


            if (product.getConfigurableProductOptions() != null && product.getConfigurableProductOptions().size() > 0 && cartItem.getDetails().getConfigurableProductOptions() != null && cartItem.getDetails().getConfigurableProductOptions().size() > 0) {


                // The size check inside the loop gives the same result on every pass. With 3
                // stored and 2 ordered options nothing is copied, and the cart item receives an
                // empty list. Ordered options beyond the stored count are left out of the new
                // list.
                for (int x = 0; x < product.getConfigurableProductOptions().size(); x++) {


                    if (product.getConfigurableProductOptions().size() <= cartItem.getDetails().getConfigurableProductOptions().size()) {
                        ConfigurableProductOption configOptionDb = (ConfigurableProductOption) product.getConfigurableProductOptions().get(x);
                        ConfigurableProductOption configProductOrdered = (ConfigurableProductOption) cartItem.getDetails().getConfigurableProductOptions().get(x);


                        configProductOrdered.setTitle(configOptionDb.getTitle());
                        configProductOrdered.setSubtitle(configOptionDb.getSubtitle());


                        ArrayList<Option> tempOptionList = new ArrayList<>();

                        // Option titles are copied by index. Ordered options past the stored count
                        // keep their title, or get an empty string if it was null.
                        for (int y = 0; y < configProductOrdered.getOptions().size(); y++) {

                            Option optionOrdered = (Option) configProductOrdered.getOptions().get(y);

                            if (y < configOptionDb.getOptions().size()) {
                                Option optionDb = (Option) configOptionDb.getOptions().get(y);

                                optionOrdered.setTitle(optionDb.getTitle());

                            } else if (optionOrdered.getTitle() == null) {

                                optionOrdered.setTitle("");
                            }

                            tempOptionList.add(optionOrdered);
                        }

                        configProductOrdered.setOptions(tempOptionList);
                        tempConfigurableProductOptionList.add(configProductOrdered);

                    }

                }

                cartItem.getDetails().setConfigurableProductOptions(tempConfigurableProductOptionList);
                if (orderedOptions != null) {

                    orderedOptions.cartItem.getDetails().setConfigurableProductOptions(tempConfigurableProductOptionList);
                }
            }


            // Same size rule as the configurable section. Each kept item receives the merged
            // bundle and configurable lists built above, which stay empty if those sections did
            // not run.
            if (product.getItemsList() != null && product.getItemsList().size() > 0 && cartItem.getDetails().getItems() != null && cartItem.getDetails().getItems().size() > 0) {

                ArrayList<Item> tempItemList = new ArrayList<>();
                for (int x = 0; x < product.getItemsList().size(); x++) {


                    if (product.getItemsList().size() <= cartItem.getDetails().getItems().size()) {
                        Item itemDb = (Item) product.getItemsList().get(x);
                        Item itemOrdered = (Item) cartItem.getDetails().getItems().get(x);

                        itemOrdered.setTitle(itemDb.getTitle());
                        itemOrdered.setDescription(itemDb.getDescription());
                        itemOrdered.setName(itemDb.getName());


                        itemOrdered.setBundleProductOptions(tempBundleOptionList);
                        itemOrdered.setConfigurableProductOptions(tempConfigurableProductOptionList);

                        tempItemList.add(itemOrdered);

                    }

                }

                cartItem.getDetails().setItems(tempItemList);

                if (orderedOptions != null) {
                    orderedOptions.cartItem.getDetails().setItems(tempItemList);
                }
            }

            if (orderedOptions != null) {
                // Puts the matched entry back at the index found by the search loop.
                bundleOptions.set(positionCounter, orderedOptions);
            }


        } else {
            AppLogger.debug("require language change=====", "same transaltions=====");
        }


    }

    public final List<CustomizationDetailRawInterface> getModelItems() {
        return modelItems;
    }

    public List<CustomizationDetailRawInterface> getDisplayItems() {
        return displayItems;
    }


    /**
     * The search starts after the configurable rows and returns the index of the first bundle row
     * whose getPosition is greater than key, or the end. Example: 2 config rows and display [c, c,
     * b1, b4] with key 3 returns 3.
     */
    public final int findInsertPosition(Integer key) {
        int pos = 0;
        if (product.getConfigurableProductOptions() != null && product.getConfigurableProductOptions().size() > 0) {
            pos = product.getConfigurableProductOptions().size();
        }

        for (int i = pos; i < getDisplayItems().size(); i++) {
            if (getDisplayItems().get(i) instanceof BundleProductOptions && (((BundleProductOptions) getDisplayItems().get(i)).getPosition()) > key) {
                return i;
            }
        }
        return getDisplayItems().size();
    }


    public final void setItemsByKey(HashMap<String, Item> itemsByKey) {
        this.itemsByKey = itemsByKey;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomizationViewHolder customizationViewHolder, int i) {
        // For bundle rows, the model entry comes from modelItems at the same index. If that
        // throws, for example because the index is out of range or the entry is not a bundle
        // option, the stored copy is used instead.
        if (displayItems.get(i) instanceof BundleProductOptions) {
            BundleProductOptions modelItem = null;
            try {
                modelItem = (BundleProductOptions) modelItems.get(i);
            } catch (Exception e) {
                AppLogger.debug("TAG", "onBindViewHolder: " + e.getMessage());
                modelItem = (BundleProductOptions) bundleOptionsByPosition.get(((BundleProductOptions) displayItems.get(i)).getPosition());
            }

            BundleProductOptions displayModel = (BundleProductOptions) bundleOptionsByPosition.get(((BundleProductOptions) displayItems.get(i)).getPosition());
            if (displayModel != null) {
                // The stored copy takes the row's isAddon flag before binding, so the holder sees
                // the value from the current row.
                displayModel.setIsAddon(((BundleProductOptions) displayItems.get(i)).getIsAddon());
            }

            customizationViewHolder.bindBundle(displayItems.get(i), displayModel, modelItem, selectedItem, configOptionCount - 1 == i, product.getName(), modelItem, product);
        } else if (displayItems.get(i) instanceof ConfigurableProductOption) {
            // A configurable row is bound only when its index exists in both configurableOptions
            // and modelItems; otherwise the holder keeps its previous contents.
            if (i < configurableOptions.size() && i < modelItems.size()) {
                customizationViewHolder.bindConfigurable(displayItems.get(i), configurableOptions.get(i), modelItems.get(i), selectedItem, itemsByKey, configOptionCount, product.getName(), product);
            }
        }


    }

    @NonNull
    @Override
    public CustomizationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_menu_detail, viewGroup, false);
        return new CustomizationViewHolder(view, resources, this);
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    /**
     * Removes at startPos each time because later rows shift down. For example, startPos 2 and
     * endPos 5 removes three rows, all at index 2.
     */
    public final void removeRange(int startPos, int endPos) {
        for (int i = startPos; i < endPos; i++) {
            displayItems.remove(startPos);
            modelItems.remove(startPos);
            notifyItemRemoved(startPos);
        }
    }

    /**
     * For each key, removes only the first row from startIndex on whose getPosition matches. Any
     * row that is not a configurable option is cast to BundleProductOptions. The listener hears of
     * the removal between the two list removals.
     */
    public final void removeBundleOptions(int startIndex, int position, List<Integer> positions) {
        if (positions != null) {
            for (Integer key : positions) {
                for (int i = startIndex; i < getDisplayItems().size(); i++) {
                    int pos = (getDisplayItems().get(i) instanceof ConfigurableProductOption) ? ((ConfigurableProductOption) getDisplayItems().get(i)).getPosition() : ((BundleProductOptions) getDisplayItems().get(i)).getPosition();
                    if (pos == key) {
                        getDisplayItems().remove(i);
                        listener.onItemRemoved(i);
                        getModelItems().remove(i);
                        notifyItemRemoved(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears all per-product state, then rebinds with no cart item, no bundle list and product
     * position -1.
     */
    public void resetProduct(ProductDbDto productDbDto, boolean isMenuFlow) {
        displayItems.clear();
        modelItems.clear();
        if (bundleOptionsByPosition != null) {
            bundleOptionsByPosition.clear();
        }
        itemsByKey.clear();
        selectedItem = null;
        // Notifying before the rebind makes the view drop the old rows first.
        notifyDataSetChanged();
        this.product = productDbDto;
        bindProduct(productDbDto, null, null, -1, isMenuFlow, null);
    }

    public final void setBundleOptionsByPosition(Map<Integer, CustomizationDetailRawInterface> bundleOptionsByPosition) {
        this.bundleOptionsByPosition = bundleOptionsByPosition;
    }

    public final void setConfigurableOptions(List<ConfigurableProductOption> configurableOptions) {
        this.configurableOptions = configurableOptions;
    }

    public final void setConfigOptionCount(int configOptionCount) {
        this.configOptionCount = configOptionCount;
    }

    public final void setSelectedItem(ConfigItemSelected selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public void onConfigurableOptionSelected(int position, ConfigItemSelected configItemSelected, ConfigurableProductOption configurableProductOption) {
        // Replaces the model entry at the picked index. If the processor returns updated items,
        // every row after the configurable rows is replaced with them.
        if (modelItems != null && modelItems.size() > position && position >= 0) {
            modelItems.remove(position);
            modelItems.add(position, configurableProductOption);
            List<CustomizationDetailRawInterface> items = dataHelper.getUpdatedItems();
            if (items != null) {
                setSelectedItem(configItemSelected);
                removeRange(this.product.getConfigurableProductOptions().size(), displayItems.size());
                insertItems(this.product.getConfigurableProductOptions().size(), items);

                // Reads items at the adapter position, so the title sent comes from the new list,
                // not from the adapter rows.
                if (items.size() - 1 >= position && items.get(position) != null && items.get(position) instanceof BundleProductOptions && ((BundleProductOptions) items.get(position)).getTitle() != null) {
                    listener.onBundleTitleChanged(((BundleProductOptions) items.get(position)).getTitle());
                }
            }

            // calculatePrices reads modelItems, so it runs after the replacement. Index 0 and 1
            // are passed as normal and base price, matching the updatePrice parameter order.
            List<Float> prices = dataHelper.calculatePrices(modelItems);
            listener.updatePrice(prices.get(0), prices.get(1));

            listener.onOptionSelected(position, configItemSelected, modelItems, dataHelper.getMaxBreadCountName());
        }
    }

    @Override
    public void onBundleOptionSelected(int position, ConfigItemSelected selected, List<Integer> toRemove, List<Integer> toInsert, CustomizationDetailRawInterface optionRaw) {
        if (modelItems != null && modelItems.size() > position && position >= 0 && position != -1) {
            modelItems.remove(position);
            modelItems.add(position, optionRaw);
            // For a "bundle_group" product, the removal search starts after the configurable rows;
            // otherwise it starts at row 0.
            int start = product.getTypeId().equalsIgnoreCase("bundle_group") ? this.product.getConfigurableProductOptions().size() : 0;
            setSelectedItem(selected);
            // Removal runs before insertion, so findInsertPosition computes indexes on the list
            // without the removed rows.
            removeBundleOptions(start, position + 1, toRemove);
            insertBundleOptions(position + 1, toInsert);
            List<Float> prices = dataHelper.calculatePrices(modelItems);
            listener.updatePrice(prices.get(0), prices.get(1));
            listener.onSelectionChanged(position, selected, toRemove, toInsert, modelItems);
        }
    }


    public void bindProduct(ProductDbDto productDbDto, CartProductItem cartItem, List<BundleOption> bundleOptions, int productPos, boolean isMenuFlow, List<CustomizationDetailRawInterface> items) {
        // The merge runs first, so the processor built below receives the cart item with the
        // stored product's texts.
        mergeTranslations(productDbDto, bundleOptions, cartItem, productPos);
        this.product = productDbDto;


        this.dataHelper = new CustomizationProcessor(productDbDto, cartItem, bundleOptions, productPos, isMenuFlow);
        CustomizationResult customizationResult = dataHelper.process();
        setBundleOptionsByPosition(customizationResult.getBundleOptionsByPosition());
        setSelectedItem(customizationResult.getSelectedItem());
        // Calls size() on the product's configurable options, so this list must not be null here.
        setConfigOptionCount(productDbDto.getConfigurableProductOptions().size());
        setConfigurableOptions(productDbDto.getConfigurableProductOptions());
        setItemsByKey(customizationResult.getItemsByKey());

        // A non-null items list takes the place of the processor's own customizations.
        if (items != null) {
            showCustomizations(items);
        } else {
            showCustomizations(customizationResult.getCustomizations());
        }
        // Prices are computed only after showCustomizations has filled modelItems.
        List<Float> prices = dataHelper.calculatePrices(modelItems);
        listener.updatePrice(prices.get(0), prices.get(1));
    }


    /**
     * Lets the adapter report titles, prices, selection changes, removals and the scroll target;
     * every callback is invoked synchronously from adapter methods.
     */
    public interface CustomizationListener {
        void onSectionTitle(int pos, String title);

        void updatePrice(float normalPrice, float basePrice);

        void onSelectionChanged(int position, ConfigItemSelected configItemSelected, List<Integer> toRemove, List<Integer> toInsert, List<CustomizationDetailRawInterface> modelItems);

        void onOptionSelected(int position, ConfigItemSelected configItemSelected, List<CustomizationDetailRawInterface> modelItems, String maxBreadCountName);

        void onBundleTitleChanged(String title);

        void scrollToAddon(int pos);

        void onItemRemoved(int pos);
    }
}
