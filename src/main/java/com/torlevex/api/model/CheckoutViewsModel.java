/*
 * Gson-mapped checkout holder whose fields are read and written only through plain getters and
 * setters, with no checks, so any of them is null when the reply omits its key.
 */
package com.torlevex.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Checkout state taken from the last cart validation: amount lines, VAT, cart hash, whether order tracking uses Firestore, and the order address.
 */
public class CheckoutViewsModel {

    @SerializedName("amountDistributions")
    @Expose
    private List<Amount> amountDistributions;

    @SerializedName("vat")
    @Expose
    private Amount vat;

    @SerializedName("cartHash")
    @Expose
    private String cartHash;

    /**
     * Boxed Boolean: it is null when the key is absent, so unboxing getFirestoreEnable() straight
     * into a boolean throws NullPointerException, while comparing with Boolean.TRUE does not.
     */
    @SerializedName("firestoreEnable")
    @Expose
    private Boolean firestoreEnable;

    /**
     * Typed as SavedAddress, so the "addressRequest" object is read with that class's keys such as
     * deliveryType, store and address.
     */
    @SerializedName("addressRequest")
    @Expose
    private SavedAddress addressRequest;

    public List<Amount> getAmountDistributions() {
        return amountDistributions;
    }

    public void setAmountDistributions(List<Amount> amountDistributions) {
        this.amountDistributions = amountDistributions;
    }

    public Amount getVat() {
        return vat;
    }

    public void setVat(Amount vat) {
        this.vat = vat;
    }

    public String getCartHash() {
        return cartHash;
    }

    public void setCartHash(String cartHash) {
        this.cartHash = cartHash;
    }

    public Boolean getFirestoreEnable() {
        return firestoreEnable;
    }

    public void setFirestoreEnable(Boolean firestoreEnable) {
        this.firestoreEnable = firestoreEnable;
    }

    public SavedAddress getAddressRequest() {
        return addressRequest;
    }

    public void setAddressRequest(SavedAddress addressRequest) {
        this.addressRequest = addressRequest;
    }

}
