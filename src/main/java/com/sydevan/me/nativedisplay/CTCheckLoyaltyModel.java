/*
 * Carries one native-display record that Gson fills from the JSON keys named in SerializedName,
 * and that Android can pass between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the four fields in one fixed order: type, the two flags, then unit id. Both
 * sides must keep that order, or values are read into the wrong fields.
 */
package com.sydevan.me.nativedisplay;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.nativeDisplay.ICTNativeModel;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CTCheckLoyaltyModel implements ICTNativeModel, Parcelable {
  public String getUnitId() {
    return unitId;
  }

  public boolean getUserQualified() {
    return userQualified;
  }

  @SerializedName("ctNativeDisplayType")
  @Expose
  private String nativeDisplayType;

  @SerializedName("userQualified")
  @Expose
  private boolean userQualified;

  @SerializedName("loyaltyUser")
  @Expose
  private boolean loyaltyUser;

  @SerializedName("unitID")
  @Expose
  private String unitId;




  public void setNativeDisplayType(String nativeDisplayType) {
    this.nativeDisplayType = nativeDisplayType;
  }

  public void setUnitId(String unitId) {
    this.unitId = unitId;
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(nativeDisplayType);
    // Each flag is written as one byte, 1 or 0, and read back as true for any non-zero byte.
    parcel.writeByte((byte) (userQualified ? 1 : 0));
    parcel.writeByte((byte) (loyaltyUser ? 1 : 0));
    parcel.writeString(unitId);
  }


  public CTCheckLoyaltyModel(Parcel parcel) {
    nativeDisplayType = parcel.readString();
    userQualified = parcel.readByte() != 0;
    loyaltyUser = parcel.readByte() != 0;
    unitId = parcel.readString();
  }



  /**
   * The platform rebuilds instances from a Parcel through this; newArray only allocates an array
   * of nulls.
   */
  public static final Creator<CTCheckLoyaltyModel> CREATOR = new Creator<CTCheckLoyaltyModel>() {
    @Override
    public CTCheckLoyaltyModel createFromParcel(Parcel in) {
      return new CTCheckLoyaltyModel(in);
    }

    @Override
    public CTCheckLoyaltyModel[] newArray(int size) {
      return new CTCheckLoyaltyModel[size];
    }
  };
}
