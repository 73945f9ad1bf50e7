/*
 * Gson model pairing a list of dates with a list of slots; as a Parcelable it writes only the slot
 * list, handing each entry to Slot's own parcel code through Slot.CREATOR.
 */
package com.torlevex.api.model.checkoutapi.slotresponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class SlotResponse implements Parcelable {

  @SerializedName("date")
  @Expose
  private List<Date> date = null;
  @SerializedName("slots")
  @Expose
  private List<Slot> slots = null;

  // Only the slots are carried through the parcel
  public SlotResponse(Parcel in) {
    // date is never read here, so a copy rebuilt from a parcel returns null from getDate; a slot
    // list written as null also comes back null.
    slots = in.createTypedArrayList(Slot.CREATOR);
  }

  public static final Creator<SlotResponse> CREATOR = new Creator<SlotResponse>() {
    @Override
    public SlotResponse createFromParcel(Parcel in) {
      return new SlotResponse(in);
    }

    @Override
    public SlotResponse[] newArray(int size) {
      return new SlotResponse[size];
    }
  };

  public List<Date> getDate() {
    return date;
  }

  public List<Slot> getSlots() {
    return slots;
  }

  public void setDate(List<Date> date) {
    this.date = date;
  }

  public void setSlots(List<Slot> slots) {
    this.slots = slots;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(slots);
  }
}
