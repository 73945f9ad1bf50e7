/*
 * Carries what a web view screen needs across Android components as a Parcelable: the page URL,
 * its request headers, a payment flag and the success and failure URLs. writeToParcel and the
 * Parcel constructor must stay mirror images.
 */
package com.torlevex.webview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * What a web view screen loads: the page URL with the request headers, and for a payment page the
 * URLs that mean the payment succeeded or failed.
 */
public class WebViewLoader implements Parcelable {

    private final String url;
    private final HashMap<String, String> headers;
    private final boolean payment;
    private final String successUrl;
    private final String failureUrl;

    public WebViewLoader(String url, HashMap<String, String> headers, boolean payment, String successUrl,
                         String failureUrl) {
        this.url = url;
        this.headers = headers;
        this.payment = payment;
        this.successUrl = successUrl;
        this.failureUrl = failureUrl;
    }

    @SuppressWarnings("unchecked")
    protected WebViewLoader(Parcel in) {
        url = in.readString();
        // The unchecked cast holds because writeToParcel stores this same HashMap with
        // writeSerializable.
        headers = (HashMap<String, String>) in.readSerializable();
        // The flag travels as a byte, 1 for true and 0 for false, so any nonzero byte reads as
        // true.
        payment = in.readByte() != 0;
        successUrl = in.readString();
        failureUrl = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public boolean isPayment() {
        return payment;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getFailureUrl() {
        return failureUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeSerializable(headers);
        dest.writeByte((byte) (payment ? 1 : 0));
        dest.writeString(successUrl);
        dest.writeString(failureUrl);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<WebViewLoader> CREATOR = new Creator<WebViewLoader>() {
        @Override
        public WebViewLoader createFromParcel(Parcel in) {
            return new WebViewLoader(in);
        }

        @Override
        public WebViewLoader[] newArray(int size) {
            return new WebViewLoader[size];
        }
    };
}
