/*
 * Gson maps the JSON keys message and image onto the two fields, leaving a field null if its key
 * is missing; Ar carries the same two fields for Arabic.
 */
package com.torlevex.api.model.ordermodeguideline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * English guideline of one order mode: its message and image.
 */
public class En {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("image")
    @Expose
    private String image;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
