/*
 * Carries the wording for one coupon popup: a neutral title, description and action name, English
 * and Arabic variants, and a free-item description, all as strings filled by Gson. No getter
 * chooses a language, so callers pick between the En and Ar fields themselves. The Parcel
 * constructor and writeToParcel move every field as a flat run of strings, so their two sequences
 * must stay identical position for position.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

 public class CouponPopupData implements Parcelable {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("actionName")
        @Expose
        private String actionName;

        /**
         * The JSON key for this field is the English free-item text. The Arabic counterpart is
         * descriptionFreeItemAr.
         */
        @SerializedName("descriptionFreeItem_en")
        @Expose
        private String descriptionFreeItem;

        @SerializedName("title_en")
        @Expose
        private String titleEn;

        @SerializedName("title_ar")
        @Expose
        private String titleAr;

        @SerializedName("description_en")
        @Expose
        private String descriptionEn;

        @SerializedName("description_ar")
        @Expose
        private String descriptionAr;

        @SerializedName("descriptionFreeItem_ar")
        @Expose
        private String descriptionFreeItemAr;

        /**
         * Reads ten strings in the same order that writeToParcel writes them. readString returns
         * null where null was written, so fields that were null stay null.
         */
        public CouponPopupData(Parcel in) {
            title = in.readString();
            description = in.readString();
            actionName=in.readString();
            descriptionFreeItem = in.readString();
            titleEn = in.readString();
            titleAr = in.readString();
            descriptionEn = in.readString();
            descriptionAr = in.readString();
            descriptionFreeItemAr = in.readString();
            actionName = in.readString();
        }

        public static final Creator<CouponPopupData> CREATOR = new Creator<CouponPopupData>() {
            @Override
            public CouponPopupData createFromParcel(Parcel in) {
                return new CouponPopupData(in);
            }

            @Override
            public CouponPopupData[] newArray(int size) {
                return new CouponPopupData[size];
            }
        };

        public String getActionName() {
                return actionName;
        }

        public String getDescription() {
            return description;
        }

        public String getDescriptionAr() {
            return descriptionAr;
        }

        public String getDescriptionEn() {
            return descriptionEn;
        }

        public String getDescriptionFreeItem() {
            return descriptionFreeItem;
        }

        public String getDescriptionFreeItemAr() {
            return descriptionFreeItemAr;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleAr() {
            return titleAr;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public void setActionName(String actionName) {
                this.actionName = actionName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDescriptionAr(String descriptionAr) {
            this.descriptionAr = descriptionAr;
        }

        public void setDescriptionEn(String descriptionEn) {
            this.descriptionEn = descriptionEn;
        }

        public void setDescriptionFreeItem(String descriptionFreeItem) {
            this.descriptionFreeItem = descriptionFreeItem;
        }

        public void setDescriptionFreeItemAr(String descriptionFreeItemAr) {
            this.descriptionFreeItemAr = descriptionFreeItemAr;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleAr(String titleAr) {
            this.titleAr = titleAr;
        }

        public void setTitleEn(String titleEn) {
            this.titleEn = titleEn;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A new field must be written here at the same position where the constructor reads it.
         * Otherwise every later string is shifted by one.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(actionName);
            dest.writeString(descriptionFreeItem);
            dest.writeString(titleEn);
            dest.writeString(titleAr);
            dest.writeString(descriptionEn);
            dest.writeString(descriptionAr);
            dest.writeString(descriptionFreeItemAr);
            dest.writeString(actionName);
        }
    }
