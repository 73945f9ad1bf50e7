package com.torlevex.api.model.menu.utils.subcategory;

import com.torlevex.api.model.others.IProductDetail;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.torlevex.api.model.menu.utils.configure.ConfigurableSelection;
import java.util.List;

/**
 * Detail state of a configurable product in a sub-category: the edited and original options, the selected configurable item and the total price.
 */
public class SubCategoryConfigurableDetailHelperUtil {

    private List<IProductDetail> cloneDataSet;
    private List<IProductDetail> actualDataSet;
    private ConfigItemSelected configItemSelected;
    private float totalPrice;

    public List<IProductDetail> getCloneDataSet() {
        return cloneDataSet;
    }

    public void setCloneDataSet(List<IProductDetail> cloneDataSet) {
        this.cloneDataSet = cloneDataSet;
    }

    public List<IProductDetail> getActualDataSet() {
        return actualDataSet;
    }

    public void setActualDataSet(List<IProductDetail> actualDataSet) {
        this.actualDataSet = actualDataSet;
    }

    public ConfigItemSelected getConfigItemSelected() {
        return configItemSelected;
    }

    public void setConfigItemSelected(ConfigItemSelected configItemSelected) {
        this.configItemSelected = configItemSelected;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    /** The configurable item the selected options name, or null. */
    public Item getSelectedOptionItem(List<ConfigurableProductOption> options) {
        return ConfigurableSelection.findItem(configItemSelected, options);
    }

    /** Records the item with this sku as the selected one and returns the selection. */
    public ConfigItemSelected getConfigItemSelectedData(int sku) {
        return ConfigurableSelection.select(configItemSelected, sku);
    }
}
