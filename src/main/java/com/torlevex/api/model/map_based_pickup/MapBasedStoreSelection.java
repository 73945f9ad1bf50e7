package com.torlevex.api.model.map_based_pickup;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Settings for choosing a pickup store on a map. Every field is optional and boxed, so each may be
 * null when its key is absent; check before unboxing a Boolean or Integer.
 */
public class MapBasedStoreSelection {

    @JsonKey("enableCitySelection")
    @OptionalField
    private Boolean enableCitySelection;
    @JsonKey("enableManualSearch")
    @OptionalField
    private Boolean enableManualSearch;
    @JsonKey("enableOrderModeGuidelines")
    @OptionalField
    private Boolean enableOrderModeGuidelines;
    @JsonKey("enableQRScan")
    @OptionalField
    private Boolean enableQRScan;
    @JsonKey("enableSearchDestination")
    @OptionalField
    private Boolean enableSearchDestination;
    @JsonKey("enabled")
    @OptionalField
    private Boolean enabled;
    @JsonKey("minNumberOfStores")
    @OptionalField
    private Integer minNumberOfStores;
    /**
     * Integer in the unit its key names; null when the key is missing, so a default must come from
     * the caller.
     */
    @JsonKey("reloadDeltaInMeter")
    @OptionalField
    private Integer reloadDeltaInMeter;
    @JsonKey("showBackgroundMap")
    @OptionalField
    private Boolean showBackgroundMap;
    /**
     * Nested per-store flags; see Stores. Null when the "stores" key is absent.
     */
    @JsonKey("stores")
    @OptionalField
    private Stores stores;
    @JsonKey("storesNearYouText")
    @OptionalField
    private StoresNearYouText storesNearYouText;
    /**
     * Starts as null, so a missing "steps" key makes getSteps return null rather than an empty
     * list.
     */
    @JsonKey("steps")
    @OptionalField
    private List<Integer> steps = null;

    public Boolean getEnableCitySelection() {
        return this.enableCitySelection;
    }

    public Boolean getEnableManualSearch() {
        return this.enableManualSearch;
    }

    public Boolean getEnableOrderModeGuidelines() {
        return this.enableOrderModeGuidelines;
    }

    public Boolean getEnableQRScan() {
        return this.enableQRScan;
    }

    public Boolean getEnableSearchDestination() {
        return this.enableSearchDestination;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public Integer getMinNumberOfStores() {
        return this.minNumberOfStores;
    }

    public Integer getReloadDeltaInMeter() {
        return this.reloadDeltaInMeter;
    }

    public Boolean getShowBackgroundMap() {
        return this.showBackgroundMap;
    }

    /**
     * Returns the held list itself, so changes made through it alter this object.
     */
    public List<Integer> getSteps() {
        return this.steps;
    }

    public Stores getStores() {
        return this.stores;
    }

    public StoresNearYouText getStoresNearYouText() {
        return this.storesNearYouText;
    }

    public void setEnableCitySelection(Boolean enableCitySelection) {
        this.enableCitySelection = enableCitySelection;
    }

    public void setEnableManualSearch(Boolean enableManualSearch) {
        this.enableManualSearch = enableManualSearch;
    }

    public void setEnableOrderModeGuidelines(Boolean enableOrderModeGuidelines) {
        this.enableOrderModeGuidelines = enableOrderModeGuidelines;
    }

    public void setEnableQRScan(Boolean enableQRScan) {
        this.enableQRScan = enableQRScan;
    }

    public void setEnableSearchDestination(Boolean enableSearchDestination) {
        this.enableSearchDestination = enableSearchDestination;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setMinNumberOfStores(Integer minNumberOfStores) {
        this.minNumberOfStores = minNumberOfStores;
    }

    public void setReloadDeltaInMeter(Integer reloadDeltaInMeter) {
        this.reloadDeltaInMeter = reloadDeltaInMeter;
    }

    public void setShowBackgroundMap(Boolean showBackgroundMap) {
        this.showBackgroundMap = showBackgroundMap;
    }

    public void setSteps(List<Integer> steps) {
        this.steps = steps;
    }

    public void setStores(Stores stores) {
        this.stores = stores;
    }

    public void setStoresNearYouText(StoresNearYouText storesNearYouText) {
        this.storesNearYouText = storesNearYouText;
    }
}
