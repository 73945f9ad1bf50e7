/*
 * Groups the Image entries and the instr list of a store QR popup, as Gson parses them, and ships
 * them through Parcels as one object. Each Image is nested with writeParcelable and read back with
 * readParcelable using Image's class loader, so an absent image stays null. The stream order is
 * image, instr, driveThruImage, dineinImage, pickupImage, then carhopImage, which differs from the
 * field declaration order. The constructor and writeToParcel have to follow that same sequence.
 */
package com.torlevex.api.model.config.qrPickUp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class StoreQRPopupData implements Parcelable {
    /**
     * Null when the JSON omits instr, and writeTypedList and createTypedArrayList carry that null
     * through unchanged.
     */
    @SerializedName("instr")
    @Expose
    private List<Instr> instr = null;

    @SerializedName("image")
    @Expose
    private Image image;

    @SerializedName("driveThruImage")
    @Expose
    private Image driveThruImage;

    @SerializedName("dineinImage")
    @Expose
    private Image dineinImage;

    @SerializedName("pickupImage")
    @Expose
    private Image pickupImage;

    @SerializedName("carhopImage")
    @Expose
    private Image carhopImage;


    /**
     * Reads in write order, not declaration order. image comes before instr here, and moving
     * either line alone would make readParcelable try to decode the list bytes as an Image.
     */
    public StoreQRPopupData(Parcel in) {
        image = in.readParcelable(Image.class.getClassLoader());
        instr = in.createTypedArrayList(Instr.CREATOR);
        driveThruImage = in.readParcelable(Image.class.getClassLoader());
        dineinImage = in.readParcelable(Image.class.getClassLoader());
        pickupImage = in.readParcelable(Image.class.getClassLoader());
        carhopImage = in.readParcelable(Image.class.getClassLoader());
    }

    public static final Creator<StoreQRPopupData> CREATOR = new Creator<StoreQRPopupData>() {
        @Override
        public StoreQRPopupData createFromParcel(Parcel in) {
            return new StoreQRPopupData(in);
        }

        @Override
        public StoreQRPopupData[] newArray(int size) {
            return new StoreQRPopupData[size];
        }
    };

    public Image getCarhopImage() {
        return carhopImage;
    }

    public Image getDineinImage() {
        return dineinImage;
    }

    public Image getDriveThruImage() {
        return driveThruImage;
    }

    public Image getImage() {
        return image;
    }

    public List<Instr> getInstr() {
        return instr;
    }

    public Image getPickupImage() {
        return pickupImage;
    }

    public void setCarhopImage(Image carhopImage) {
        this.carhopImage = carhopImage;
    }

    public void setDineinImage(Image dineinImage) {
        this.dineinImage = dineinImage;
    }

    public void setDriveThruImage(Image driveThruImage) {
        this.driveThruImage = driveThruImage;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setInstr(List<Instr> instr) {
        this.instr = instr;
    }

    public void setPickupImage(Image pickupImage) {
        this.pickupImage = pickupImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to each nested Image so that it sees the same write hints as its
        // parent.
        dest.writeParcelable(image, flags);
        dest.writeTypedList(instr);
        dest.writeParcelable(driveThruImage, flags);
        dest.writeParcelable(dineinImage, flags);
        dest.writeParcelable(pickupImage, flags);
        dest.writeParcelable(carhopImage, flags);
    }
}
