package com.torlevex.api.model.promotions;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Groups coupons under one bucket. bucketId is a primitive, so an unset id reads as 0, not null.
 * The name, sequence and coupon list stay null until they are set.
 */
public class BucketDeal {
    @JsonKey("bucketId")
    @OptionalField
    private int bucketId;

    @JsonKey("bucketName")
    @OptionalField
    private String bucketName;

    @JsonKey("bucketSequence")
    @OptionalField
    private String bucketSequence;

    @JsonKey("coupons")
    @OptionalField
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
