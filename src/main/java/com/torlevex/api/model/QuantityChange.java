/*
 * Gson-mapped pair of a stepper's new quantity and its direction, with an empty constructor and
 * one that sets both.
 */
package com.torlevex.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A quantity change of a stepper: the new quantity and whether it went up.
 */
public class QuantityChange {

    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName("increased")
    @Expose
    private boolean increased;

    public QuantityChange() {
    }

    /**
     * For example a step from 2 to 3 gives quantity 3 and increased true; from 3 to 2 gives 2 and
     * false.
     */
    public QuantityChange(int quantity, boolean increased) {
        this.quantity = quantity;
        this.increased = increased;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isIncreased() {
        return increased;
    }

    public void setIncreased(boolean increased) {
        this.increased = increased;
    }

}
