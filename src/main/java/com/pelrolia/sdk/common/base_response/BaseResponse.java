package com.pelrolia.sdk.common.base_response;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Generic envelope for API replies. data holds the typed payload and the other fields describe
 * status or failure. NetworkCallback also parses error bodies into the raw type.
 */
public class BaseResponse<T> {

    @JsonKey("data")
    @OptionalField
    private T data;

    /**
     * A primitive int, so a reply without statusCode reads as 0.
     */
    @JsonKey("statusCode")
    @OptionalField
    private int statusCode;

    @JsonKey("message")
    @OptionalField
    private String message;

    @JsonKey("attributes")
    private List<Attributes> attributesList;

    @JsonKey("heading")
    private Heading heading;

    /**
     * NetworkCallback copies this list into PelroliaFailureResponse's identifier field, not its
     * identifierList.
     */
    @JsonKey("identifier")
    private List<Object> identifierList;

    @JsonKey("note")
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

    @JsonKey("type")
    @OptionalField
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
