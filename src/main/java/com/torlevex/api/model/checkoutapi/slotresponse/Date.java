/*
 * Gson model for one selectable date: a long value and a boxed default flag.
 */
package com.torlevex.api.model.checkoutapi.slotresponse;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Date {

  @SerializedName("value")
  @Expose
  private long value;

  /**
   * Boxed rather than boolean so a missing default key stays null instead of false.
   */
  @SerializedName("default")
  @Expose
  private Boolean defaultDate;

  public Date() {
  }

  public Boolean getDefault() {
    return defaultDate;
  }

  public long getValue() {
    return value;
  }

  public void setDefault(Boolean defaultDate) {
    this.defaultDate = defaultDate;
  }

  public void setValue(long value) {
    this.value = value;
  }

}
