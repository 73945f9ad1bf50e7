/*
 * Describes a failed request: a Status category, a code and message, and optional server parts
 * such as the heading, note, attributes and identifiers. Callers build it through one of four
 * constructors or through Gson, then branch on isEmptyDataError, isNoNetwork and isUnKnownError,
 * or on getStatus directly. When Gson reads JSON into it, fields without @SerializedName are
 * matched by their Java field names.
 */
package com.torlevex.api.model.base;

import com.torlevex.api.model.others.Identifier;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FailureResponse {

    private int code;
    private String message;
    private Status status;

    private List<Identifier> identifierList;

    private List<Attributes> attributesList;

    /**
     * Only note and identifier carry @SerializedName names. identifierList is a separate field that no
     * constructor sets, so only setIdentifierList fills it.
     */
    @SerializedName("note")
    private FailureNote note;

    @SerializedName("identifier")
    private List<Identifier> identifier;

    private String type;

    private Heading heading;
    private ResponseData data;

    /**
     * Full form: note and identifier come from the caller, while type and data stay null because
     * this constructor does not touch them.
     */
    public FailureResponse(int code, String message, Status status, List<Attributes> attributesList,
                           Heading heading, FailureNote note, List<Identifier> identifier) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.attributesList = attributesList;
        this.heading = heading;
        this.note = note;
        this.identifier = identifier;
    }

    /**
     * Sets type to an empty string instead of leaving it null, and clears note and identifier.
     */
    public FailureResponse(int code, String message, Status status, List<Attributes> attributesList,
                           Heading heading) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.attributesList = attributesList;
        this.heading = heading;
        this.note = null;
        this.identifier = null;
        this.type = "";
    }

    /**
     * Shortest form: only code, message and status are set, every optional part is null and type
     * is empty.
     */
    public FailureResponse(int code, String message, Status status) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.attributesList = null;
        this.heading = null;
        this.note = null;
        this.identifier = null;
        this.type = "";
    }

    /**
     * Status defaults to UNKNOWN_ERROR, so isUnKnownError returns true until setStatus changes it;
     * code stays 0 and message, type and data stay null. When Gson creates the object through this
     * constructor, a reply without a status key keeps that default.
     */
    public FailureResponse() {
        this.code = code;
        this.message = message;
        this.status = Status.UNKNOWN_ERROR;
        this.attributesList = null;
        this.note = null;
        this.identifier = null;
        this.heading = null;
    }

    public List<Attributes> getAttributesList() {
        return attributesList;
    }

    public int getCode() {
        return code;
    }

    /**
     * Only setData fills data; no constructor assigns it.
     */
    public ResponseData getData() {
        return data;
    }

    public Heading getHeading() {
        return heading;
    }

    public List<Identifier> getIdentifier() {
        return identifier;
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

    public Status getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public boolean isEmptyDataError() {
        return status == Status.EMPTY_DATA;
    }

    public boolean isNoNetwork() {
        return status == Status.NO_INTERNET;
    }

    public boolean isUnKnownError() {
        return status == Status.UNKNOWN_ERROR;
    }

    public void setAttributesList(List<Attributes> attributesList) {
        this.attributesList = attributesList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    public void setHeading(Heading heading) {
        this.heading = heading;
    }

    public void setIdentifier(List<Identifier> identifier) {
        this.identifier = identifier;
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

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only EMPTY_DATA, NO_INTERNET and UNKNOWN_ERROR have helper checks; compare getStatus against
     * CONNECTION_FAILED or SESSION_EXPIRED directly.
     */
    public enum Status {
        CONNECTION_FAILED,
        NO_INTERNET,
        UNKNOWN_ERROR,
        EMPTY_DATA,
        SESSION_EXPIRED,
    }
}
