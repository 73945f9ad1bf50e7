/*
 * Holds one product entry of a home response, filled by Gson from JSON and passed between Android
 * components as a Parcel. The Parcel methods carry only sequence, action, mediaUrl, videoUrl,
 * mediaType, menuKey, productDesc and bgColorCode. After a round trip, name_en and daySlots come
 * back null and originalPrice comes back 0. equals compares five of the parceled fields through
 * null-safe helpers, and hashCode hashes the same five.
 */
package com.torlevex.api.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.others.DaySlots;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Product implements Parcelable {
    @SerializedName("sequence")
    @Expose
    private int sequence;

    @SerializedName("action")
    @Expose
    private Action_ action;

    @SerializedName("mediaUrl")
    @Expose
    private String mediaUrl;

    @SerializedName("videoUrl")
    @Expose
    private String videoUrl;

    @SerializedName("mediaType")
    @Expose
    private String mediaType;

    @SerializedName("menuKey")
    @Expose
    private String menuKey;

    @SerializedName("productDesc")
    private String productDesc;

    @SerializedName("name_en")
    private String name_en;

    @SerializedName("originalPrice")
    private float originalPrice;

    /**
     * The JSON key displayDay maps to a DaySlots object here, not to the field name.
     */
    @SerializedName("displayDay")
    private DaySlots daySlots;

    @SerializedName("bgColorCode")
    @Expose
    private String bgColorCode;

    /**
     * The only declared constructor. Its reads mirror writeToParcel one for one, so a newly
     * parceled field needs its read and its write at the same position.
     */
    public Product(Parcel in) {
        sequence = in.readInt();
        // A null action written by writeParcelable reads back as null, and the Action_ class
        // loader lets the Parcel locate its CREATOR.
        action = (Action_) in.readParcelable(Action_.class.getClassLoader());
        mediaUrl = in.readString();
        videoUrl = in.readString();
        mediaType = in.readString();
        menuKey = in.readString();
        productDesc = in.readString();
        bgColorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sequence);
        parcel.writeParcelable(action,i);
        parcel.writeString(mediaUrl);
        parcel.writeString(videoUrl);
        parcel.writeString(mediaType);
        parcel.writeString(menuKey);
        parcel.writeString(productDesc);
        parcel.writeString(bgColorCode);
    }

    /**
     * Android finds this field by its exact name to rebuild Products from a Parcel.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public Action_ getAction() {
        return action;
    }

    public void setAction(Action_ action) {
        this.action = action;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getBgColorCode() {
        return bgColorCode;
    }

    public void setBgColorCode(String bgColorCode) {
        this.bgColorCode = bgColorCode;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public DaySlots getDaySlots() {
        return daySlots;
    }

    public void setDaySlots(DaySlots daySlots) {
        this.daySlots = daySlots;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Product product = (Product) o;
        // Ignores menuKey, productDesc, name_en, originalPrice, daySlots and bgColorCode, so two
        // products that differ only there are equal. Unlike Medium, a null on both sides counts as
        // a match. Two products with sequence 2, no action and all three strings null are equal.
        return sequence == product.sequence
                && isActionSame(action,product.action)
                && isMediaUrlSame(mediaUrl,product.mediaUrl)
                && isVideoUrlSame(videoUrl,product.videoUrl)
                && isMediaTypeSame(mediaType,product.mediaType);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals checks. Objects.hash accepts null elements, so
        // no field needs a null guard.
        return Objects.hash(sequence, action, mediaUrl, videoUrl, mediaType);
    }

    /**
     * Null-safe string match: both null gives true, one null gives false, otherwise case-sensitive
     * equals. So "a.jpg" and "A.jpg" differ.
     */
    private boolean isMediaUrlSame(String a, String b){
        boolean flag = true;
        if(a == null && b == null){
            flag = true;
        }else if(a == null || b == null){
            flag = false;
        }else{
            flag = a.equals(b);
        }

        return flag;
    }

    /**
     * Applies the same rule as isMediaUrlSame to videoUrl. The flag starts true, but every branch
     * overwrites it.
     */
    private boolean isVideoUrlSame(String a, String b){
        boolean flag = true;
        if(a == null && b == null){
            flag = true;
        }else if(a == null || b == null){
            flag = false;
        }else{
            flag = a.equals(b);
        }

        return flag;
    }

    /**
     * Applies the same null-safe rule to mediaType, so "image" and null differ while null and null
     * match.
     */
    private boolean isMediaTypeSame(String a, String b){
        boolean flag = true;
        if(a == null && b == null){
            flag = true;
        }else if(a == null || b == null){
            flag = false;
        }else{
            flag = a.equals(b);
        }

        return flag;
    }

    /**
     * Two actions match when both are null. They also match when both are present, != finds their
     * getId() values equal, and their getType() values pass the same null-safe check. Example: ids
     * 4 and 4 with types "menu" and null give false, while ids 4 and 5 give false before the types
     * are read.
     */
    private boolean isActionSame(Action_ a, Action_ b){
        boolean flag = true;
        if(a == null && b == null){
            flag = true;
        }else if(a == null || b == null){
            flag = false;
        }else{
            if(a.getId() != b.getId()){
                flag = false;
            }else{
                if(a.getType() == null && b.getType() == null){
                    flag = true;
                }else if(a.getType() == null || b.getType() == null){
                    flag = false;
                }else{
                    flag = a.getType().equals(b.getType());
                }
            }
        }

        return flag;
    }
}
