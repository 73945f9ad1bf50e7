/*
 * Maps one JSON reply onto a typed object: Gson fills each field from the key in its
 * @SerializedName, and the rest of the class is one plain getter and setter per field that stores
 * or returns the reference as given, with no checks. Gson knows T only if the caller deserializes
 * with the full generic type, such as a TypeToken for BaseResponse of a model; with a raw
 * BaseResponse.class, data comes back as Gson's own map structure rather than T.
 */
package com.torlevex.api.model.base;

import com.torlevex.api.model.others.Identifier;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Generic envelope for a server reply. T is the type read from the "data" key. Fields marked
 * @Expose may be missing from the JSON, while attributes, heading, identifier and note carry
 * no such mark.
 */
public class BaseResponse<T> {

    @SerializedName("attributes")
    private List<Attributes> attributesList;
    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private T data;

    @SerializedName("heading")
    private Heading heading;
    @SerializedName("identifier")
    private List<Identifier> identifierList;
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("note")
    private FailureNote note;
    /**
     * Stays 0 when the key is absent, so a missing status code cannot be told apart from 0.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("type")
    @Expose
    private String type;

    public List<Attributes> getAttributesList() {
        return attributesList;
    }

    public T getData() {
        return data;
    }

    public Heading getHeading() {
        return heading;
    }

    public List<Identifier> getIdentifierList() {
        return identifierList;
    }

    public String getMessage() {
        return message;
    }

    public FailureNote getNote() {
        return note;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getType() {
        return type;
    }

    public void setAttributesList(List<Attributes> attributesList) {
        this.attributesList = attributesList;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setHeading(Heading heading) {
        this.heading = heading;
    }

    public void setIdentifierList(List<Identifier> identifierList) {
        this.identifierList = identifierList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNote(FailureNote note) {
        this.note = note;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
