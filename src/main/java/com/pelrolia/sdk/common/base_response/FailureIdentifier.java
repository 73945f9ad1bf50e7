/*
 * Holds one identifier entry of three strings, name, typeOf and value, each read by Gson from the
 * JSON key of the same name.
 */
package com.pelrolia.sdk.common.base_response;

import com.google.gson.annotations.SerializedName;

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

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeOf() {
        return typeOf;
    }

    public void setTypeOf(String typeOf) {
        this.typeOf = typeOf;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
