package com.torlevex.api.model.base;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;

/**
 * Holds one name, typeOf and value triple read from JSON. None of the three keys is marked
 * OptionalField.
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
