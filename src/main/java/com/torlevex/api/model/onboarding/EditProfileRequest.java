/*
 * Request body whose only JSON field is name; Gson writes it from the annotated field, and the
 * no-argument constructor leaves name null until set.
 */
package com.torlevex.api.model.onboarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Profile change: the new name.
 */
public class EditProfileRequest {

    @SerializedName("name")
    @Expose
    private String name;

    public EditProfileRequest() {
    }

    public EditProfileRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
