/*
 * Gson model for one slot, a string value plus a nullable default flag, that can also travel
 * inside a Parcel; writeToParcel and the Parcel constructor must write and read in the same order.
 */
package com.torlevex.api.model.checkoutapi.slotresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Slot implements Parcelable {

  @SerializedName("value")
  @Expose
  private String value;
  @SerializedName("default")
  @Expose
  private Boolean defaultDate;

  public Slot() {
  }

  public Slot(Parcel in) {
    value = in.readString();
    // 0 = null, 1 = true, anything else = false
    byte tmpDefaultDate = in.readByte();
    defaultDate = tmpDefaultDate == 0 ? null : tmpDefaultDate == 1;
  }

  public static final Creator<Slot> CREATOR = new Creator<Slot>() {
    @Override
    public Slot createFromParcel(Parcel in) {
      return new Slot(in);
    }

    @Override
    public Slot[] newArray(int size) {
      return new Slot[size];
    }
  };

  public Boolean getDefault() {
    return defaultDate;
  }

  public String getValue() {
    return value;
  }

  public void setDefault(Boolean defaultDate) {
    this.defaultDate = defaultDate;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(value);
    // Packs the three states into one byte: null as 0, true as 1, false as 2, which the
    // constructor reads back as false because it is neither 0 nor 1.
    dest.writeByte((byte) (defaultDate == null ? 0 : defaultDate ? 1 : 2));
  }
}
