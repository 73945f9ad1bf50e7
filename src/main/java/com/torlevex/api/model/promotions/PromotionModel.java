/*
 * Gson target for one page of promotions, holding the paging numbers and the "list" of BucketDeal
 * entries. getBucketDealList flattens the coupons of every bucket into a single Deal list, keeping
 * bucket order.
 */
package com.torlevex.api.model.promotions;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PromotionModel {
    @SerializedName("currentPage")
    @Expose
    private int currentPage;
    @SerializedName("nextPage")
    @Expose
    private int nextPage;
    @SerializedName("list")
    @Expose
    private List<BucketDeal> bucketDeals = null;
    private boolean loading;

    /**
     * Collapses the BucketDeals to the list of their coupons.
     *
     * @return the constructed list of deals
     */
    public List<Deal> getBucketDealList() {
        // When the "list" key is absent the field stays null, so callers get a new empty list
        // rather than null.
        if (bucketDeals == null) {
            return new ArrayList<>();
        }
        // For example, buckets holding 2 and 3 coupons give one list of 5, with the first bucket's
        // coupons first.
        return bucketDeals.stream()
                .flatMap(bucketDeal -> bucketDeal.getCoupons().stream())
                .collect(Collectors.toList());
    }

    public List<BucketDeal> getBucketDeals() {
        return bucketDeals;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setBucketDeals(List<BucketDeal> bucketDeals) {
        this.bucketDeals = bucketDeals;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
