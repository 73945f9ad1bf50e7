/*
 * Holds a response with a status code, message, type and a list of HomeJsonData entries, alongside
 * six further values such as etag, lastModified, country and language. Only the four fields marked
 * @Expose carry explicit JSON key names.
 */
package com.torlevex.api.model;

import com.torlevex.api.model.homeresponse.HomeJsonData;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class HomeUIDataModel {

    private int menuTempId;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("type")
    @Expose
    private String type;

    private int menuId;

    private String etag;

    private String lastModified;

    private String country;

    private String language;

    /**
     * data is null until it is set or parsed. statusCode is a primitive int, so a missing key
     * leaves it at zero.
     */
    @SerializedName("data")
    @Expose
    private List<HomeJsonData> data;

    public String getCountry() {
        return country;
    }

    public List<HomeJsonData> getData() {
        return data;
    }

    public String getEtag() {
        return etag;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastModified() {
        return lastModified;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getType() {
        return type;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setData(List<HomeJsonData> data) {
        this.data = data;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
