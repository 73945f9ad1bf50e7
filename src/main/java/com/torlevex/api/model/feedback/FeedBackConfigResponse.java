package com.torlevex.api.model.feedback;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Same fields and keys as Data, plus a toString. Not Parcelable, unlike the dpod models.
 */
public class FeedBackConfigResponse {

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
     * Returns the stored list reference, not a copy.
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

    /**
     * String fields are wrapped in single quotes, so id "a1" prints id='a1' and a null country
     * prints country='null'. Reasons print through Reason.toString inside brackets.
     */
    @Override
    public String toString() {
        return "FeedBackConfigResponse{" +
                "id='" + id + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", country='" + country + '\'' +
                ", brand='" + brand + '\'' +
                ", reasons=" + reasons +
                ", countryId=" + countryId +
                ", v=" + v +
                '}';
    }
}
