/*
 * Response body that adds to BaseResponse a redirection URL, an order id and reference, and a
 * lightning-pay flag, each with a plain getter and setter.
 */
package com.torlevex.api.model.checkoutapi.atobsp;

import com.torlevex.api.model.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class NoonpayRetryData extends BaseResponse {

  @SerializedName("noonpayRedirectionUrl")
  private String noonpayRedirectionUrl;

  @SerializedName("orderId")
  private String orderId;

  @SerializedName("orderRef")
  private String orderRef;

  /**
   * An absent key leaves this false.
   */
  @SerializedName("lightningPayEnable")
  private boolean lightningPayEnable;


    public String getNoonpayRedirectionUrl() {
    return noonpayRedirectionUrl;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getOrderRef() {
    return orderRef;
  }

    public boolean isLightningPayEnable() {
    return lightningPayEnable;
  }

  public void setLightningPayEnable(boolean lightningPayEnable) {
    this.lightningPayEnable = lightningPayEnable;
  }

  public void setNoonpayRedirectionUrl(String noonpayRedirectionUrl) {
    this.noonpayRedirectionUrl = noonpayRedirectionUrl;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setOrderRef(String orderRef) {
    this.orderRef = orderRef;
  }
}
