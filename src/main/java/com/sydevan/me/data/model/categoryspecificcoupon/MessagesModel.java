/*
 * Groups the two texts of a discount setting, read by Gson from the "mov" and "success" keys into
 * wrapper types that each hold a MessageModel; absent keys give null.
 */
package com.sydevan.me.data.model.categoryspecificcoupon;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MessagesModel {
    @SerializedName("mov")
    @Expose
    private Mov movMessage;

    @SerializedName("success")
    @Expose
    private Success successMessage;

    public Mov getMovMessage() {
        return movMessage;
    }

    public Success getSuccessMessage() {
        return successMessage;
    }

    public void setMovMessage(Mov movMessage) {
        this.movMessage = movMessage;
    }

    public void setSuccessMessage(Success successMessage) {
        this.successMessage = successMessage;
    }
}
