/*
 * Wraps a free product as a cart entry, holding an en list and an ar list of ProductDbDto. Gson
 * fills the lists from the "en" and "ar" JSON keys, or the constructors seed them with one item
 * each. The object is parcelled together with the eng value and the showDetails flag, reports a
 * fixed view type to the cart, and can be cloned.
 */
package com.torlevex.api.model.cartModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.ICartItem;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class FreeItems implements Parcelable, ICartItem ,Cloneable{

    @SerializedName("en")
    @Expose
    private List<ProductDbDto> enFreeItemDbDtoList = null;

    @SerializedName("ar")
    @Expose
    private List<ProductDbDto> arFreeItemDbDtoList = null;

    /**
     * Neither field is bound to a JSON key by annotation; both travel in the parcel after the two
     * lists.
     */
    private int eng;
    private boolean showDetails;

    /**
     * Leaves the ar list null, so code that reads getArFreeItemDbDtoList must handle null when
     * this constructor was used.
     */
    public FreeItems(ProductDbDto freeItemDbDto){
        enFreeItemDbDtoList = new ArrayList<>();
        enFreeItemDbDtoList.add(freeItemDbDto);
    }

    public FreeItems(ProductDbDto freeItemDbDtoEn,ProductDbDto freeItemDbDtoAr){
        enFreeItemDbDtoList = new ArrayList<>();
        enFreeItemDbDtoList.add(freeItemDbDtoEn);
        arFreeItemDbDtoList = new ArrayList<>();
        arFreeItemDbDtoList.add(freeItemDbDtoAr);
    }

    /**
     * Reads the en list, then the ar list, then eng, then the flag byte, mirroring writeToParcel.
     */
    public FreeItems(Parcel in) {
        enFreeItemDbDtoList = in.createTypedArrayList(ProductDbDto.CREATOR);
        arFreeItemDbDtoList = in.createTypedArrayList(ProductDbDto.CREATOR);
        eng = in.readInt();
        showDetails = in.readByte() != 0;
    }

    public static final Creator<FreeItems> CREATOR = new Creator<FreeItems>() {
        @Override
        public FreeItems createFromParcel(Parcel in) {
            return new FreeItems(in);
        }

        @Override
        public FreeItems[] newArray(int size) {
            return new FreeItems[size];
        }
    };

    /**
     * Leaves both lists null until a setter or Gson fills them.
     */
    public FreeItems() {}

    public List<ProductDbDto> getArFreeItemDbDtoList() {
        return arFreeItemDbDtoList;
    }

    public void setArFreeItemDbDtoList(List<ProductDbDto> arFreeItemDbDtoList) {
        this.arFreeItemDbDtoList = arFreeItemDbDtoList;
    }

    /**
     * Returns the en list itself, not a copy, so changes made through it alter this object.
     */
    public List<ProductDbDto> getFreeItemDbDtoList() {
        return getEnFreeItemDbDtoList();
    }

    public List<ProductDbDto> getEnFreeItemDbDtoList() {
        return enFreeItemDbDtoList;
    }

    public void setEnFreeItemDbDtoList(List<ProductDbDto> enFreeItemDbDtoList) {
        this.enFreeItemDbDtoList = enFreeItemDbDtoList;
    }

    public int getEng() {
        return eng;
    }

    public void setEng(int eng) {
        this.eng = eng;
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: en list, ar list, eng, then showDetails as a 0/1 byte.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(enFreeItemDbDtoList);
        parcel.writeTypedList(arFreeItemDbDtoList);
        parcel.writeInt(eng);
        parcel.writeByte((byte) (showDetails ? 1 : 0));

    }

    @Override
    public int getItemViewType() {
        return 6;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the same en and ar list objects,
        // and editing a list through one affects the other.
        return super.clone();
    }
}
