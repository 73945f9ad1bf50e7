/*
 * Plain data holder that Gson fills from a payment-mode JSON object, one field per key, exposed
 * through matching getters and setters with no checks or conversions. It has no parcel support and
 * no logic tying fields together, so each value is exactly what the JSON held, or Java's default
 * of 0 or null when a key is absent.
 */
package com.torlevex.api.model.checkoutapi;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PaymentModes {

  @SerializedName("id")
  @Expose
  private int id;

  @SerializedName("name")
  @Expose
  private String name;

  /**
   * Kept as an int, like notClickable and default, so callers compare numbers rather than
   * booleans; an absent key leaves 0.
   */
  @SerializedName("active")
  @Expose
  private int active;

  @SerializedName("notClickable")
  @Expose
  private int notClickable;

  /**
   * The JSON key is default, a reserved word in Java, so the annotation maps it onto a differently
   * named field.
   */
  @SerializedName("default")
  @Expose
  private int defaultPayment;

  @SerializedName("offerAr")
  @Expose
  private String offerAr;

  @SerializedName("offerEn")
  @Expose
  private String offerEn;

  @SerializedName("termsAr")
  @Expose
  private String termsAr;

  @SerializedName("termsEn")
  @Expose
  private String termsEn;

  @SerializedName("orderCategory")
  @Expose
  private String orderCategory;

  /**
   * Read as an int; nothing here sorts by it, so any ordering is up to the caller.
   */
  @SerializedName("sequence")
  @Expose
  private int sequence;

  public int getActive() {
    return active;
  }

  public int getDefaultPayment() {
    return defaultPayment;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getNotClickable() {
    return notClickable;
  }

  public String getOfferAr() {
    return offerAr;
  }

  public String getOfferEn() {
    return offerEn;
  }

  public String getOrderCategory() {
    return orderCategory;
  }

  public int getSequence() {
    return sequence;
  }

  public String getTermsAr() {
    return termsAr;
  }

  public String getTermsEn() {
    return termsEn;
  }

  public void setActive(int active) {
    this.active = active;
  }

  public void setDefaultPayment(int defaultPayment) {
    this.defaultPayment = defaultPayment;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNotClickable(int notClickable) {
    this.notClickable = notClickable;
  }

  public void setOfferAr(String offerAr) {
    this.offerAr = offerAr;
  }

  public void setOfferEn(String offerEn) {
    this.offerEn = offerEn;
  }

  public void setOrderCategory(String orderCategory) {
    this.orderCategory = orderCategory;
  }

  public void setSequence(int sequence) {
    this.sequence = sequence;
  }

  public void setTermsAr(String termsAr) {
    this.termsAr = termsAr;
  }

  public void setTermsEn(String termsEn) {
    this.termsEn = termsEn;
  }
}
