/*
 * Groups coupons under one bucket as Gson reads them through the @SerializedName keys: a bucket
 * id, name and sequence plus the list of Deal entries. The getters and setters pass each field
 * through unchanged.
 */
package com.torlevex.api.model.promotions;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class BucketDeal {
    @SerializedName("bucketId")
    @Expose
    private int bucketId;

    @SerializedName("bucketName")
    @Expose
    private String bucketName;

    @SerializedName("bucketSequence")
    @Expose
    private String bucketSequence;

    /**
     * Stays null when the JSON has no "coupons" key. getCoupons returns this same list reference,
     * so edits made through it change this bucket.
     */
    @SerializedName("coupons")
    @Expose
    private List<Deal> coupons;

    public int getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getBucketSequence() {
        return bucketSequence;
    }

    public List<Deal> getCoupons() {
        return coupons;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setBucketSequence(String bucketSequence) {
        this.bucketSequence = bucketSequence;
    }

    public void setCoupons(List<Deal> coupons) {
        this.coupons = coupons;
    }
}
