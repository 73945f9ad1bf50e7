/*
 * Holds the map-based pickup settings that Gson fills from JSON: a set of on/off flags, two
 * numeric limits, a list of integer steps and two nested objects, Stores for per-store actions and
 * StoresNearYouText for a two-form label. Every scalar is boxed, so a key missing from the JSON
 * leaves its field null rather than false or 0. Getters return the stored values as they are and
 * setters replace them, with no checks between the two.
 */
package com.torlevex.api.model.map_based_pickup;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MapBasedStoreSelection {

    /**
     * Each Boolean here has three states: true, false and null for an absent key. Reading one with
     * if (getEnabled()) throws NullPointerException when the key was missing, so compare with
     * Boolean.TRUE.equals instead.
     */
    @SerializedName("enableCitySelection")
    @Expose
    private Boolean enableCitySelection;
    @SerializedName("enableManualSearch")
    @Expose
    private Boolean enableManualSearch;
    @SerializedName("enableOrderModeGuidelines")
    @Expose
    private Boolean enableOrderModeGuidelines;
    @SerializedName("enableQRScan")
    @Expose
    private Boolean enableQRScan;
    @SerializedName("enableSearchDestination")
    @Expose
    private Boolean enableSearchDestination;
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;
    /**
     * Both Integers are kept as sent with no range check, so a zero, negative or null value
     * reaches callers unchanged.
     */
    @SerializedName("minNumberOfStores")
    @Expose
    private Integer minNumberOfStores;
    @SerializedName("reloadDeltaInMeter")
    @Expose
    private Integer reloadDeltaInMeter;
    @SerializedName("showBackgroundMap")
    @Expose
    private Boolean showBackgroundMap;
    /**
     * Nested objects stay null when their key is absent, so getStores().getEnableCalling() needs a
     * null check first.
     */
    @SerializedName("stores")
    @Expose
    private Stores stores;
    @SerializedName("storesNearYouText")
    @Expose
    private StoresNearYouText storesNearYouText;
    /**
     * The explicit null matches the default, and Gson replaces it only when a steps key is
     * present, so callers must check for null before iterating.
     */
    @SerializedName("steps")
    @Expose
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

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getSteps.
     */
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
