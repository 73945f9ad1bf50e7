/*
 * Request body with one JSON field, country, holding the target country as a string; Gson
 * serialises it from the annotated field, and the empty constructor leaves it null until set.
 */
package com.torlevex.api.model.onboarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Moves the session to another country.
 */
public class SwitchCountryModel {

    @SerializedName("country")
    @Expose
    private String country;

    public SwitchCountryModel() {
    }

    public SwitchCountryModel(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

}
