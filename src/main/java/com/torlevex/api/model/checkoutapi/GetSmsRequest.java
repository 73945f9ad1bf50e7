package com.torlevex.api.model.checkoutapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the order status SMS to be sent to this phone number.
 */
public class GetSmsRequest {

    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;

    public GetSmsRequest() {
    }

    public GetSmsRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
