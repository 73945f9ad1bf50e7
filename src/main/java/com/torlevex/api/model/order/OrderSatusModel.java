/*
 * Holds one order status response as Gson fills it from JSON, with plain getters and setters and
 * no logic of its own. Nested objects map to their own model types: the amount list, store,
 * payment, status and the list of SdmOrderStatusLog entries. Only some fields carry @Expose, so a
 * Gson built with excludeFieldsWithoutExposeAnnotation reads just those and leaves amount, bsp,
 * isVisaCoupon, alohaCheckNumber, sdmOrderStatusLogs, payment, uOrderRef, displayMessage and
 * orderDisplayNumber at null or 0.
 */
package com.torlevex.api.model.order;

import com.sydevan.me.data.model.checkoutApi.OrderDisplayMessage;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.checkoutapi.Amount;
import com.torlevex.api.model.checkoutapi.BspInfo;
import com.torlevex.api.model.checkoutapi.OrderInfo;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Order status payload. Each field binds to the key in its @SerializedName, not to its Java name. The int
 * fields read 0 when never set, so a missing nextPing, promiseTime or sdmOrderRef looks the same
 * as 0.
 */
public class OrderSatusModel {

    @SerializedName("amount")
    private List<Amount> amount;

    @SerializedName("bsp")
    private BspInfo bsp;

    @SerializedName("nextPing")
    @Expose
    private int nextPing;

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("isVisaCoupon")
    private int isVisaCoupon;

    /**
     * Typed as the nested OrderInfo.OrderStatus, so the JSON value is converted by that type's own
     * mapping rules; it is null when the key is absent.
     */
    @SerializedName("status")
    @Expose
    private OrderInfo.OrderStatus status;

    @SerializedName("promiseTime")
    @Expose
    private int promiseTime;

    @SerializedName("promiseTimeStatus")
    @Expose
    private String promiseTimeStatus;

    @SerializedName("store")
    @Expose
    private Store store;

    @SerializedName("unit")
    @Expose
    private String unit;

    /**
     * Filled from the JSON key alohaCheckNumber, so the payload and the Java code use different
     * names for it; orderDisplayNumber below is a separate key and a separate field.
     */
    @Deprecated(since = "we will show orderDisplayNumber instead of alohaCheckNumber on app")
    @SerializedName("alohaCheckNumber")
    private String storeConfirmationNumber;

    @SerializedName("sdmOrderRef")
    @Expose
    private int sdmOrderRef;

    /**
     * The key is plural, sdmOrderStatusLogs, while the field and its getter and setter are
     * singular. It is null when the key is absent, not an empty list.
     */
    @SerializedName("sdmOrderStatusLogs")
    private List<SdmOrderStatusLog> sdmOrderStatusLog;

    /**
     * Maps the payment object, which PaymentSingleClick reduces to its singleClickCheckout flag;
     * null when the response has no payment key.
     */
    @SerializedName("payment")
    private PaymentSingleClick paymentSingleClick;

    @SerializedName("uOrderRef")
    private String uOrderRef;

    /**
     * Package-private and without a setter, so only Gson or code in this package can fill it.
     */
    @SerializedName("displayMessage")
    OrderDisplayMessage orderDisplayMessage;


    /**
     * Package-private like orderDisplayMessage, but it also has a public setter further down.
     */
    @SerializedName("orderDisplayNumber")
    String orderDisplayNumber;

    public List<Amount> getAmount() {
        return amount;
    }

    public BspInfo getBsp() {
        return bsp;
    }

    public String getId() {
        return id;
    }

    public int getIsVisaCoupon() {
        return isVisaCoupon;
    }

    public int getNextPing() {
        return nextPing;
    }

   public OrderDisplayMessage getOrderDisplayMessage() {
        return orderDisplayMessage;
    }

    public String getOrderDisplayNumber() {
        return orderDisplayNumber;
    }

    public PaymentSingleClick getPaymentSingleClick() {
        return paymentSingleClick;
    }

    public int getPromiseTime() {
        return promiseTime;
    }

    public String getPromiseTimeStatus() {
        return promiseTimeStatus;
    }

    public int getSdmOrderRef() {
        return sdmOrderRef;
    }

    public List<SdmOrderStatusLog> getSdmOrderStatusLog() {
        return sdmOrderStatusLog;
    }

    public OrderInfo.OrderStatus getStatus() {
        return status;
    }

    public Store getStore() {
        return store;
    }

    public String getStoreConfirmationNumber() {
        return storeConfirmationNumber;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The getter and setter keep the field's lowercase u, as getuOrderRef and setuOrderRef, so
     * search for those names rather than getUOrderRef.
     */
    public String getuOrderRef() {
        return uOrderRef;
    }

    public void setAmount(List<Amount> amount) {
        this.amount = amount;
    }

    public void setBsp(BspInfo bsp) {
        this.bsp = bsp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVisaCoupon(int isVisaCoupon) {
        this.isVisaCoupon = isVisaCoupon;
    }

    public void setNextPing(int nextPing) {
        this.nextPing = nextPing;
    }

    public void setOrderDisplayNumber(String orderDisplayNumber) {
        this.orderDisplayNumber = orderDisplayNumber;
    }

    public void setPaymentSingleClick(PaymentSingleClick paymentSingleClick) {
        this.paymentSingleClick = paymentSingleClick;
    }

    public void setPromiseTime(int promiseTime) {
        this.promiseTime = promiseTime;
    }

    public void setPromiseTimeStatus(String promiseTimeStatus) {
        this.promiseTimeStatus = promiseTimeStatus;
    }

    public void setSdmOrderRef(int sdmOrderRef) {
        this.sdmOrderRef = sdmOrderRef;
    }

    public void setSdmOrderStatusLog(List<SdmOrderStatusLog> sdmOrderStatusLog) {
        this.sdmOrderStatusLog = sdmOrderStatusLog;
    }

    public void setStatus(OrderInfo.OrderStatus status) {
        this.status = status;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setStoreConfirmationNumber(String storeConfirmationNumber) {
        this.storeConfirmationNumber = storeConfirmationNumber;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setuOrderRef(String uOrderRef) {
        this.uOrderRef = uOrderRef;
    }

}
