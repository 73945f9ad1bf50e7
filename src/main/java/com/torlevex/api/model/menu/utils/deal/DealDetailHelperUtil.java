package com.torlevex.api.model.menu.utils.deal;

import com.torlevex.api.db.entity.menu.ProductDbDto;

/**
 * State of a deal on the customization screen: the deal product, the price of the chosen steps and the chosen variant (quantity).
 */
public class DealDetailHelperUtil {

    private ProductDbDto productDbDto;
    private float totalStepPrice;
    private int selectedVariant;

    public ProductDbDto getProductDbDto() {
        return productDbDto;
    }

    public void setProductDbDto(ProductDbDto productDbDto) {
        this.productDbDto = productDbDto;
    }

    public float getTotalStepPrice() {
        return totalStepPrice;
    }

    public void setTotalStepPrice(float totalStepPrice) {
        this.totalStepPrice = totalStepPrice;
    }

    public int getSelectedVariant() {
        return selectedVariant;
    }

    public void setSelectedVariant(int selectedVariant) {
        this.selectedVariant = selectedVariant;
    }

    /** The variant chosen for this deal; the product is the one the screen shows. */
    public int getSelectedVariant(ProductDbDto product) {
        return selectedVariant;
    }
}
