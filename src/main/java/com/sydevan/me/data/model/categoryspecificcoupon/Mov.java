/*
 * Wraps the MessageModel under the "message" key inside the "mov" object; getMessage returns null
 * when that key is absent.
 */
package com.sydevan.me.data.model.categoryspecificcoupon;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Mov {
    @SerializedName("message")
    @Expose
    private MessageModel message;

    public MessageModel getMessage() {
        return message;
    }

    public void setMessage(MessageModel message) {
        this.message = message;
    }
}
