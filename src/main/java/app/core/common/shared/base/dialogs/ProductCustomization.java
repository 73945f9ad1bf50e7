package app.core.common.shared.base.dialogs;

/**
 * How a product was customised before it was added, viewed or removed: the selected option decides
 * the price the analytics events report.
 */
public class ProductCustomization {

    private final ProductPriceSelection selectedOption;

    public ProductCustomization(ProductPriceSelection selectedOption) {
        this.selectedOption = selectedOption;
    }

    public ProductPriceSelection getSelectedOption() {
        return selectedOption;
    }
}
