/*
 * Models the JSON envelope the backend returns. It holds a payload of type T, plus statusCode,
 * message and type, and on failures it also holds attributes, a localized heading and note, and
 * identifiers. Retrofit fills it from successful bodies for NetworkCallback, which also parses
 * error bodies into a raw instance with a plain Gson and copies the envelope fields into
 * PelroliaFailureResponse.
 */
package com.pelrolia.sdk.common.base_response;

import java.util.List;

import com.torlevex.api.model.base.Attributes;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class BaseResponse<T> {

    /**
     * When the envelope is parsed through the raw BaseResponse.class, Gson has no type for T, so
     * this payload is not typed there.
     */
    @SerializedName("data")
    @Expose
    private T data;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("attributes")
    private List<Attributes> attributesList;

    @SerializedName("heading")
    private Heading heading;

    /**
     * NetworkCallback copies this list into PelroliaFailureResponse's identifier field, not its
     * identifierList.
     */
    @SerializedName("identifier")
    private List<Object> identifierList;

    @SerializedName("note")
    private FailureNote note;

    public List<Object> getIdentifierList() {
        return identifierList;
    }

    public void setIdentifierList(List<Object> identifierList) {
        this.identifierList = identifierList;
    }

    public FailureNote getNote() {
        return note;
    }

    public void setNote(FailureNote note) {
        this.note = note;
    }

    public Heading getHeading() {
        return heading;
    }

    public void setHeading(Heading heading) {
        this.heading = heading;
    }

    @SerializedName("type")
    @Expose
    private String type;

    public List<Attributes> getAttributesList() {
        return attributesList;
    }

    public void setAttributesList(List<Attributes> attributesList) {
        this.attributesList = attributesList;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
