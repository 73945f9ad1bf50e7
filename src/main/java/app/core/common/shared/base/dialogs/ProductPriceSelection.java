package app.core.common.shared.base.dialogs;

/**
 * The option picked for a product (size, variant ...) with the price it carries, as reported in
 * analytics events.
 */
public class ProductPriceSelection {

    private final float price;

    public ProductPriceSelection(float price) {
        this.price = price;
    }

    public float getPrice() {
        return price;
    }
}
