/*
 * Describes one address or service subtype as Gson reads it from config JSON: its type key, enable
 * and visibility flags, display order, images, and English and Arabic names. Objects sort by
 * sequence through compareTo, and getLocalizedName picks the name to show from the country
 * preference. Two fields, isSelected and isSelectedService, have no JSON key and change only
 * through setters, yet they are still written to and read from parcels. The Parcel constructor and
 * writeToParcel list fifteen values in one fixed order, so a field added to one must go at the
 * same place in the other.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.preference.CountryPrefManager;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class AddressSubType implements Parcelable, Comparable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("enable")
    @Expose
    private boolean enable;
    @SerializedName("visible")
    @Expose
    private boolean visible;

    /**
     * This field is parceled and mapped from JSON. However, the accessors named isVisibleOnHome
     * and setVisibleOnHome read and write serviceTypeVisibilityOnHome, not this field.
     */
    @SerializedName("visibleOnHome")
    @Expose
    private boolean visibleOnHome;
    @SerializedName("default")
    @Expose
    private boolean isDefault;

    @SerializedName("sequence")
    @Expose
    private int sequence;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("imageAlt")
    @Expose
    private String imageAlt;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("nameAr")
    @Expose
    private String nameAr;

    @SerializedName("ServiceTypeVisibilityOnHome")
    @Expose
    private boolean serviceTypeVisibilityOnHome;
    /**
     * Two accessor pairs share this one field:
     * isServiceTypeVisibilityOnLocation/setServiceTypeVisibilityOnLocation and
     * isVisibleOnLocation/setVisibleOnLocation.
     */
    @SerializedName("ServiceTypeVisibilityOnLocation")
    @Expose
    private boolean ServiceTypeVisibilityOnLocation;
    /**
     * Starts false and has no JSON key. It is written last in the parcel, right after
     * isSelectedService, so the selection state survives when the object is passed between
     * components.
     */
    private boolean isSelected = false;
    private boolean isSelectedService;

    @SerializedName("comingSoon")
    @Expose
    private boolean comingSoon;

    /**
     * Builds a subtype without JSON. Every field not passed in stays at its Java default of false,
     * 0 or null.
     */
    public AddressSubType(String type, boolean enable, boolean visible) {
        this.enable = enable;
        this.type = type;
        this.visible = visible;
    }

    /**
     * Same as the three-argument form, except that visible stays false.
     */
    public AddressSubType(String type, boolean enable) {
        this.enable = enable;
        this.type = type;
    }

    public AddressSubType() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Each boolean arrives as one
     * byte, and any nonzero byte means true.
     */
    public AddressSubType(Parcel in) {
        type = in.readString();
        enable = in.readByte() != 0;
        visible = in.readByte() != 0;
        visibleOnHome = in.readByte() != 0;
        isDefault = in.readByte() != 0;
        sequence = in.readInt();
        image = in.readString();
        imageAlt = in.readString();
        name = in.readString();
        nameAr = in.readString();
        serviceTypeVisibilityOnHome = in.readByte() != 0;
        ServiceTypeVisibilityOnLocation = in.readByte() != 0;
        comingSoon = in.readByte() != 0;
        isSelectedService = in.readByte() != 0;
        isSelected = in.readByte() != 0;
    }

    public static final Creator<AddressSubType> CREATOR = new Creator<AddressSubType>() {
        @Override
        public AddressSubType createFromParcel(Parcel in) {
            return new AddressSubType(in);
        }

        @Override
        public AddressSubType[] newArray(int size) {
            return new AddressSubType[size];
        }
    };

    public String getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns the service-type home flag, so it always agrees with isServiceTypeVisibilityOnHome.
     */
    public boolean isVisibleOnHome() {
        return serviceTypeVisibilityOnHome;
    }

    public void setVisibleOnHome(boolean visibleOnHome) {
        this.serviceTypeVisibilityOnHome = visibleOnHome;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isComingSoon() {
        return comingSoon;
    }

    public void setComingSoon(boolean comingSoon) {
        this.comingSoon = comingSoon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageAlt() {
        return imageAlt;
    }

    public void setImageAlt(String imageAlt) {
        this.imageAlt = imageAlt;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns nameAr when the shared CountryPrefManager instance reports Arabic, and name
     * otherwise. With Arabic selected and no nameAr in the JSON, the result is null.
     */
    public String getLocalizedName() {
        if (CountryPrefManager.Companion.getInstance().isArabic())
            return getNameAr();
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public boolean isServiceTypeVisibilityOnHome() {
        return serviceTypeVisibilityOnHome;
    }

    public void setServiceTypeVisibilityOnHome(boolean serviceTypeVisibilityOnHome) {
        this.serviceTypeVisibilityOnHome = serviceTypeVisibilityOnHome;
    }

    public boolean isServiceTypeVisibilityOnLocation() {
        return ServiceTypeVisibilityOnLocation;
    }

    public void setServiceTypeVisibilityOnLocation(boolean serviceTypeVisibilityOnLocation) {
        ServiceTypeVisibilityOnLocation = serviceTypeVisibilityOnLocation;
    }

    public void setVisibleOnLocation(boolean visibleOnLocation) {
        ServiceTypeVisibilityOnLocation = visibleOnLocation;
    }

    public boolean isVisibleOnLocation() {
        return ServiceTypeVisibilityOnLocation;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public boolean isSelectedService() {
        return isSelectedService;
    }

    public void setSelectedService(boolean selectedService) {
        this.isSelectedService = selectedService;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as byte 1 or 0. The last two bytes are isSelectedService and then
     * isSelected, which matches the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeByte((byte) (enable ? 1 : 0));
        parcel.writeByte((byte) (visible ? 1 : 0));
        parcel.writeByte((byte) (visibleOnHome ? 1 : 0));
        parcel.writeByte((byte) (isDefault ? 1 : 0));
        parcel.writeInt(sequence);
        parcel.writeString(image);
        parcel.writeString(imageAlt);
        parcel.writeString(name);
        parcel.writeString(nameAr);
        parcel.writeByte((byte) (serviceTypeVisibilityOnHome ? 1 : 0));
        parcel.writeByte((byte) (ServiceTypeVisibilityOnLocation ? 1 : 0));
        parcel.writeByte((byte) (comingSoon ? 1 : 0));
        parcel.writeByte((byte) (isSelectedService ? 1 : 0));
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Sorts in ascending order of sequence. For sequences 3 and 5 it returns 3 - 5 = -2, so the
     * first object sorts ahead. Equal sequences, and any argument that is not an AddressSubType,
     * return 0.
     */
    @Override
    public int compareTo(Object object) {
        if (object instanceof AddressSubType) {
            AddressSubType subType = (AddressSubType) object;
            return sequence - subType.getSequence();
        }
        return 0;
    }
}
