/*
 * Carries a failed call's outcome to SDK callers: a code, a message, a Status category, and
 * optional heading, note, attributes and identifiers copied from an error body. NetworkCallback
 * builds it with the five-argument constructor and then overwrites fields through the setters, so
 * the constructors mainly set defaults. The is* helpers test status for three of the five
 * categories.
 */
package com.pelrolia.sdk.common.base_response;

import java.util.List;

import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.ResponseData;

import com.google.gson.annotations.SerializedName;

public class PelroliaFailureResponse {

    private int code;
    private String message;
    private Status status;
    @SerializedName("note")
    private FailureNote note;
    @SerializedName("identifier")
    private List<Object> identifier;
    private ResponseData data;
    private String type;
    private List<Attributes> attributesList;

    public List<Object> getIdentifierList() {
        return identifierList;
    }

    public void setIdentifierList(List<Object> identifierList) {
        this.identifierList = identifierList;
    }

    /**
     * No constructor assigns this field, so it stays null unless setIdentifierList is called.
     */
    private List<Object> identifierList;

    public List<Object> getIdentifier() {
        return identifier;
    }

    public void setIdentifier(List<Object> identifier) {
        this.identifier = identifier;
    }

    public FailureNote getNote() {
        return note;
    }

    public void setNote(FailureNote note) {
        this.note = note;
    }

    private Heading heading;

    public Heading getHeading() {
        return heading;
    }

    public void setHeading(Heading heading) {
        this.heading = heading;
    }

    public List<Attributes> getAttributesList() {
        return attributesList;
    }

    public void setAttributesList(List<Attributes> attributesList) {
        this.attributesList = attributesList;
    }

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    /**
     * NetworkCallback picks CONNECTION_FAILED for a ConnectException, SESSION_EXPIRED for HTTP
     * 401, and UNKNOWN_ERROR for the other failures it handles.
     */
    public enum Status {
        CONNECTION_FAILED,
        NO_INTERNET,
        UNKNOWN_ERROR,
        EMPTY_DATA,
        SESSION_EXPIRED
    }

    /**
     * type stays null here and in the seven-argument constructor, while the three- and
     * five-argument constructors set it to an empty string. Callers reading type must therefore
     * handle both null and empty.
     */
    public PelroliaFailureResponse() {
         this.code = code;
        this.message = message;
        this.status = Status.UNKNOWN_ERROR;
        this.attributesList=null;
        this.note=null;
        this.identifier=null;
        this.heading=null;
    }

    public PelroliaFailureResponse(int code, String message, Status status) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.attributesList=null;
        this.heading=null;
        this.note=null;
        this.identifier=null;
        this.type="";
    }

    public PelroliaFailureResponse(int code, String message, Status status, List<Attributes> attributesList, Heading heading) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.attributesList=attributesList;
        this.heading=heading;
        this.note=null;
        this.identifier=null;
        this.type="";
    }

    public PelroliaFailureResponse(int code, String message, Status status, List<Attributes> attributesList, Heading heading,FailureNote note, List<Object> identifier) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.attributesList=attributesList;
        this.heading=heading;
        this.note=note;
        this.identifier=identifier;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isNoNetwork() {
        return status == Status.NO_INTERNET;
    }

    public boolean isUnKnownError() {
        return status == Status.UNKNOWN_ERROR;
    }

    public boolean isEmptyDataError() {
        return status == Status.EMPTY_DATA;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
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

    /**
     * No constructor assigns this public field, so it starts at 0 until setAPI_TYPE or direct
     * assignment changes it.
     */
    public int API_TYPE;

    public int getAPI_TYPE() {
        return API_TYPE;
    }

    public void setAPI_TYPE(int API_TYPE) {
        this.API_TYPE = API_TYPE;
    }
}
