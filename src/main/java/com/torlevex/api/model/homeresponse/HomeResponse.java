/*
 * Gson-mapped top level of the home response: the widget list under the JSON key data, plus menu
 * ids, country, language, version and an updatedAt value. Unlike the widgets it holds, it is not
 * Parcelable.
 */
package com.torlevex.api.model.homeresponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({
        "unused",
        "WeakerAccess"
})
public class HomeResponse {

    // Stays null when the response has no data key, so callers of getHomeWidgets must handle null
    // as well as an empty list.
    @SerializedName("data")
    private List<HomeJsonData> homeWidgets = null;
    // Stored as a long. Gson fills it from the numeric updatedAt value and leaves it at 0 when the
    // key is absent.
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("menuId")
    private int menuId;
    @SerializedName("menuTempId")
    private int menuTempId;
    @SerializedName("country")
    private String country;
    @SerializedName("language")
    private String language;
    @SerializedName("version")
    private String version;

    public String getCountry() {
        return country;
    }

    public List<HomeJsonData> getHomeWidgets() {
        return homeWidgets;
    }

    public String getLanguage() {
        return language;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getVersion() {
        return version;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHomeWidgets(List<HomeJsonData> homeWidgets) {
        this.homeWidgets = homeWidgets;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
