package com.torlevex.api.model.feedback;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Plain holder, not Parcelable. It has the same fields and keys as FeedBackConfigResponse.
 */
public class Data {

    @JsonKey(value = "_id")
    @OptionalField
    private String id;

    @JsonKey(value = "createdAt")
    @OptionalField
    private Long createdAt;

    @JsonKey(value = "updatedAt")
    @OptionalField
    private Long updatedAt;

    @JsonKey(value = "country")
    @OptionalField
    private String country;

    @JsonKey(value = "brand")
    @OptionalField
    private String brand;

    @JsonKey(value = "reasons")
    @OptionalField
    private List<Reason> reasons = null;

    @JsonKey(value = "countryId")
    @OptionalField
    private Integer countryId;

    @JsonKey(value = "__v")
    @OptionalField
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

    /**
     * Returns the stored list itself, so caller changes show up here.
     */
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
