package com.pelrolia.sdk.common.base_response;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;

/**
 * One name, typeOf and value entry. All three are strings and are null until set.
 */
public class FailureIdentifier {
    @JsonKey("name")
    private String name;
    @JsonKey("typeOf")
    private String typeOf;
    @JsonKey("value")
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
