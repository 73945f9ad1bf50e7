package com.torlevex.api.model.base;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one name, typeOf and value triple read from JSON. None of the three keys is marked
 * @Expose.
 */
public class FailureIdentifier {

    @SerializedName("name")
    private String name;
    @SerializedName("typeOf")
    private String typeOf;

    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getTypeOf() {
        return typeOf;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeOf(String typeOf) {
        this.typeOf = typeOf;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
