package com.torlevex.api.model.location;

import com.torlevex.api.model.address.Store;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Holds the home version, menu ids and store read from JSON. The @SerializedName values give the wire
 * names, which differ from nothing here but must stay as written.
 */
public class LocationValidator {

    @SerializedName("home_version")
    private String homeVersion;
    /**
     * Optional but a primitive int, so a missing key leaves 0, never null.
     */
    @SerializedName("menuId")
    @Expose
    private int menuId;
    @SerializedName("menuTempId")
    private int menuTempId;
    @SerializedName("store")
    @Expose
    private Store store;
    /**
     * Has no @SerializedName, so it keeps -1 until setMenuChangeType is called.
     */
    private int menuChangeType = -1;

    public String getHomeVersion() {
        return this.homeVersion;
    }

    public int getMenuChangeType() {
        return this.menuChangeType;
    }

    public int getMenuId() {
        return this.menuId;
    }

    public int getMenuTempId() {
        return this.menuTempId;
    }

    public Store getStore() {
        return this.store;
    }

    public void setHomeVersion(String homeVersion) {
        this.homeVersion = homeVersion;
    }

    public void setMenuChangeType(int menuChangeType) {
        this.menuChangeType = menuChangeType;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setStore(Store store) {
        this.store = store;
    }
}
