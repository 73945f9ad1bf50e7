/*
 * Mutable holder with no logic of its own: every field is read and set only through its accessors,
 * and nothing links the fields to one another. The object fields start null and stepperView starts
 * false until a setter runs. Keeping the product, link, options and customizations consistent for
 * one product link is left to the code that fills them.
 */
package com.torlevex.api.model.menu.utils.deal;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.ProductLinks;
import java.util.List;

/**
 * State of one product link of a deal on the customization screen: the linked product, its link, its options, and the customization made for it (added once the customer confirms).
 */
public class DealListHelperUtil {

    private ProductDbDto productDbDto;
    private ProductLinks productLinks;
    private BundleProductOptions bundleProductOptions;
    /**
     * The setter stores the list reference without copying it, so edits made through the list that
     * the getter returns also change the list held here.
     */
    private List<ConfigurableProductOption> cloneConfigurableProductOptions;
    /**
     * This field and addedCustomization share one type but are separate references. The setters
     * assign references, so if both hold the same instance, an edit to one shows in the other.
     */
    private DealCustomizationHelperUtil dealCustomizationHelperUtil;
    private DealCustomizationHelperUtil addedCustomization;
    /**
     * Starts false; only setStepperView changes it.
     */
    private boolean stepperView;

    public ProductDbDto getProductDbDto() {
        return productDbDto;
    }

    public void setProductDbDto(ProductDbDto productDbDto) {
        this.productDbDto = productDbDto;
    }

    public ProductLinks getProductLinks() {
        return productLinks;
    }

    public void setProductLinks(ProductLinks productLinks) {
        this.productLinks = productLinks;
    }

    public BundleProductOptions getBundleProductOptions() {
        return bundleProductOptions;
    }

    public void setBundleProductOptions(BundleProductOptions bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
    }

    public List<ConfigurableProductOption> getCloneConfigurableProductOptions() {
        return cloneConfigurableProductOptions;
    }

    public void setCloneConfigurableProductOptions(List<ConfigurableProductOption> cloneConfigurableProductOptions) {
        this.cloneConfigurableProductOptions = cloneConfigurableProductOptions;
    }

    public DealCustomizationHelperUtil getDealCustomizationHelperUtil() {
        return dealCustomizationHelperUtil;
    }

    public void setDealCustomizationHelperUtil(DealCustomizationHelperUtil dealCustomizationHelperUtil) {
        this.dealCustomizationHelperUtil = dealCustomizationHelperUtil;
    }

    public DealCustomizationHelperUtil getAddedCustomization() {
        return addedCustomization;
    }

    public void setAddedCustomization(DealCustomizationHelperUtil addedCustomization) {
        this.addedCustomization = addedCustomization;
    }

    public boolean isStepperView() {
        return stepperView;
    }

    public void setStepperView(boolean stepperView) {
        this.stepperView = stepperView;
    }

}
