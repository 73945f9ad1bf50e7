package com.torlevex.api.model;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * FAQ response envelope. statusCode is an Integer, so it can be null, unlike the int in
 * HomeUIDataModel.
 */
public class FAQModel {

    @JsonKey("statusCode")
    @OptionalField
    private Integer statusCode;

    @JsonKey("message")
    @OptionalField
    private String message;

    /**
     * Starts as null, not empty, until set.
     */
    @JsonKey("data")
    @OptionalField
    private List<Datum> data = null;

    @JsonKey("type")
    @OptionalField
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
