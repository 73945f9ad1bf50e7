package com.torlevex.api.model.menu.utils.simple;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.others.IProductDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The data a simple product's customization is judged on: the product, its own bundle options
 * (actual) and a copy of them that the customer edits (clone).
 */
public class SimpleDetailHelperUtil {

    private ProductDbDto productDbDto;
    private List<IProductDetail> actualDataSet = new ArrayList<>();
    private List<IProductDetail> cloneDataSet = new ArrayList<>();

    /**
     * Takes the product's bundle options as the actual set and a deep copy of each as the set to
     * edit. A product without options gives two empty sets.
     */
    public void createRequireData(ProductDbDto productDbDto) throws CloneNotSupportedException {
        this.productDbDto = productDbDto;
        actualDataSet = new ArrayList<>();
        cloneDataSet = new ArrayList<>();
        List<BundleProductOptions> options = productDbDto.getBundleProductOptions();
        if (options != null) {
            for (BundleProductOptions option : options) {
                actualDataSet.add(option);
                cloneDataSet.add((BundleProductOptions) option.clone());
            }
        }
    }

    public ProductDbDto getProductDbDto() {
        return productDbDto;
    }

    public List<IProductDetail> getActualDataSet() {
        return actualDataSet;
    }

    public List<IProductDetail> getCloneDataSet() {
        return cloneDataSet;
    }
}
