/*
 * Mirrors a feedback configuration record as Gson maps it from JSON: an identifier, creation and
 * update times, country, brand, a numeric country id, a version field and a list of Reason
 * entries. It has the same fields and serialized names as FeedBackConfigResponse but no toString.
 * Unlike the dpod models it does not implement Parcelable, so it cannot be written to a Parcel.
 */
package com.torlevex.api.model.feedback;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Data {

    @SerializedName(value = "_id")
    @Expose
    private String id;

    @SerializedName(value = "createdAt")
    @Expose
    private Long createdAt;

    @SerializedName(value = "updatedAt")
    @Expose
    private Long updatedAt;

    @SerializedName(value = "country")
    @Expose
    private String country;

    @SerializedName(value = "brand")
    @Expose
    private String brand;

    /**
     * Starts null, not empty, and stays null when the JSON has no reasons key, so callers of
     * getReasons must check before iterating.
     */
    @SerializedName(value = "reasons")
    @Expose
    private List<Reason> reasons = null;

    @SerializedName(value = "countryId")
    @Expose
    private Integer countryId;

    /**
     * Bound to the JSON key __v; the Integer type lets an absent value stay null.
     */
    @SerializedName(value = "__v")
    @Expose
    private Integer v;

    public String getBrand() {
        return brand;
    }

    public String getCountry() {
        return country;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public List<Reason> getReasons() {
        return reasons;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public Integer getV() {
        return v;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReasons(List<Reason> reasons) {
        this.reasons = reasons;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setV(Integer v) {
        this.v = v;
    }
}
