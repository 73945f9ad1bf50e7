package com.torlevex.api.model.menu.utils.deal;

import com.torlevex.api.model.others.IProductDetail;
import java.util.List;

/**
 * Detail state of a simple product in a deal: the options as shown and edited (clone) next to the product's own options (actual), and the total price of the current choice.
 */
public class DealSimpleDetailHelperUtil {

    private List<IProductDetail> cloneDataSet;
    private List<IProductDetail> actualDataSet;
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

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

}
