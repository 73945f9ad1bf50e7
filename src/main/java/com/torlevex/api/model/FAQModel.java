/*
 * Wraps a JSON response with a status code, message, type and a list of Datum categories, each
 * holding its Questionair entries. statusCode is a boxed Integer, so it is null rather than zero
 * when the key is missing. data stays null unless the key is present.
 */
package com.torlevex.api.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class FAQModel {

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    @SerializedName("type")
    @Expose
    private String type;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }
}
