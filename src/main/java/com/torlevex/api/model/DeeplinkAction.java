package com.torlevex.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Parcel form of four string fields, each of which may be null.
 */
public class DeeplinkAction implements Parcelable {

    @JsonKey("type")
    @OptionalField
    private String type;

    @JsonKey("action")
    @OptionalField
    private String action;

    @JsonKey("id")
    @OptionalField
    private String id;

    @JsonKey("delimiter")
    @OptionalField
    private String delimiter;

    /**
     * The read order must match writeToParcel exactly: type, action, id, delimiter. Any change on
     * one side must be made on the other.
     */
    public DeeplinkAction(Parcel in) {
        type = in.readString();
        action = in.readString();
        id = in.readString();
        delimiter = in.readString();
    }

    public DeeplinkAction() {

    }


    public static final Creator<DeeplinkAction> CREATOR = new Creator<DeeplinkAction>() {
        @Override
        public DeeplinkAction createFromParcel(Parcel in) {
            return new DeeplinkAction(in);
        }

        @Override
        public DeeplinkAction[] newArray(int size) {
            return new DeeplinkAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAction() {
        return action;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Field order here defines the parcel layout the constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(action);
        dest.writeString(id);
        dest.writeString(delimiter);

    }
}
