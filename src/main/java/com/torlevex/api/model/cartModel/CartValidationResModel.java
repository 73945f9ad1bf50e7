/*
 * Holds the server's verdict on a cart: totals, applied deals and coupons, free items, unavailable
 * products, status flags and timestamps. Nearly every member is a plain getter or setter. The one
 * piece of logic is getAmounts, which caches a sorted copy of amounts in tempAmounts that
 * setAmounts clears. Some values have two names or two signatures, such as getUpdatedAt and
 * getCartUpdatedAt over one field and int and Integer overloads of setters, so callers may reach
 * the same field by different routes.
 */
package com.torlevex.api.model.cartModel;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.cart.CartBilling;
import com.torlevex.api.model.promotions.Deal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

/**
 * Response of cart validation, filled from JSON by @SerializedName names. Several Java field names differ
 * from their keys, for example "dscItemFail", "promo" and "updatedAt", so a field can be renamed
 * only if its key is kept.
 */
public class CartValidationResModel implements Cloneable	 {

	@SerializedName("cartId")
	@Expose
	private String cartId;

	@SerializedName("amount")
	@Expose
	private  List<Amount> amounts;

	@SerializedName("hash")
	private String hash;

	@SerializedName("dscItemFail")
	private int discounItemFailure;

	@SerializedName("clusterId")
	@Expose
	private String clusterId;

	@SerializedName("couponApplied")
	@Expose
	private int couponApplied;

	@SerializedName("promo")
	@Expose
	private Deal deal;

	@SerializedName("selFreeItem")
	@Expose
	private FreeItems selFreeItem;

	@SerializedName("freeItems")
	@Expose
	private FreeItems freeItems;

	@SerializedName("couponErrRsn")
	@Expose
	private int couponErrRsn;

	@SerializedName("status")
	@Expose
	private String status;

	/**
	 * getUpdatedAt and getCartUpdatedAt both read this field, and setUpdatedAt and both
	 * setCartUpdatedAt overloads write it.
	 */
	@SerializedName("updatedAt")
	@Expose
	private long cartUpdatedAt;

	/**
	 * Starts as null and stays null when the response has no "notAvailable" key, so callers get
	 * null rather than an empty list.
	 */
	@SerializedName("notAvailable")
	@Expose
	private List<ProductDbDto> notAvailable = null;

	@SerializedName("makeMealStatus")
	@Expose
	private int makeMealStatus;

	@SerializedName("invalidMenu")
	@Expose
	private int invalidMenu;

	@SerializedName("categoryText")
	private String categoryText;

	@SerializedName("isPriceChanged")
	@Expose
	private int isPriceChanged;

	@SerializedName("freeCategoryId")
	@Expose
	private int freeCategoryId;

	@SerializedName("discountPromo")
	@Expose
	private Deal discountDeal;

	@SerializedName("usedCouponCode")
	@Expose
	private String usedCouponCode;

	@SerializedName("surprisePromo")
	@Expose
	private Deal surpriseCoupon;

	@SerializedName("popUpDetail")
	private PopUpDetail popUpDetail;

	@SerializedName("balSurpriseAmt")
	private double balSurpriseAmt;

	@SerializedName("items")
	@Expose
	private List<JsonObject> items;

	@SerializedName("itemWiseBanner")
	private int itemWiseBanner;

	@SerializedName("isReviewCartEnable")
	private boolean isReviewCartEnable;

	@SerializedName("firestoreEnable")
	@Expose
	private boolean firestoreEnable;

	// sorted copy of amounts, built lazily by getAmounts()
	private ArrayList<Amount> tempAmounts;

	@SerializedName("vat")
	@Expose
	private Amount vat;

	@SerializedName("isProgressiveWidget")
	private boolean isProgressiveWidget;


	public void setCartUpdatedAt(long cartUpdatedAt) {
		this.cartUpdatedAt = cartUpdatedAt;
	}

	public void setCouponErrRsn(int couponErrRsn) {
		this.couponErrRsn = couponErrRsn;
	}

	/**
	 * Widens the int to long, so a value parsed with Integer.parseInt fits without loss; it writes
	 * the same field as the long overload.
	 */
	public void setCartUpdatedAt(int parseInt) {
		this.cartUpdatedAt = parseInt;
	}

	/**
	 * Unboxes the Integer, so passing null throws NullPointerException instead of clearing the
	 * reason.
	 */
	public void setCouponErrRsn(Integer parseInt) {
		this.couponErrRsn = parseInt;
	}

	private boolean areEqual(CartValidationResModel cartResModel, CartBilling cartBilling) {
		return true;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CartBilling)) return false;
		return this.areEqual(this, (CartBilling) o);
	}

	/**
	 * Sorts a copy, leaving the list from JSON or setAmounts in its own order; the copy is built
	 * once and reused, so later changes to that list show only after setAmounts clears the cache.
	 * When amounts is null the method returns null and tries again on the next call.
	 */
	public List<Amount> getAmounts() {
		if (tempAmounts == null && amounts != null) {
			tempAmounts = new ArrayList<>(amounts);
			// Collections.sort uses Amount's natural ordering, so Amount must be Comparable;
			// elements that compare equal keep their input order because the sort is stable.
			Collections.sort(tempAmounts);
		}
		return tempAmounts;
	}

	public double getBalSurpriseAmt() {
		return balSurpriseAmt;
	}

	public String getCartId() {
		return cartId;
	}

	public long getCartUpdatedAt() {
		return cartUpdatedAt;
	}

	public String getCategoryText() {
		return categoryText;
	}

	public String getClusterId() {
		return clusterId;
	}

	public int getCouponApplied() {
		return couponApplied;
	}

	/**
	 * Boxes the primitive field, so the result is never null; with no "couponErrRsn" key it is 0.
	 */
	public Integer getCouponErrRsn() {
		return couponErrRsn;
	}

	public Deal getDeal() {
		return deal;
	}

	public int getDiscounItemFailure() {
		return discounItemFailure;
	}

	public Deal getDiscountDeal() {
		return discountDeal;
	}

	public int getFreeCategoryId() {
		return freeCategoryId;
	}

	public FreeItems getFreeItems() {
		return freeItems;
	}

	public String getHash() {
		return hash;
	}

	public int getInvalidMenu() {
		return invalidMenu;
	}

	public int getIsPriceChanged() {
		return isPriceChanged;
	}

	public int getItemWiseBanner() {
		return itemWiseBanner;
	}

	public List<JsonObject> getItems() {
		return items;
	}

	public int getMakeMealStatus() {
		return makeMealStatus;
	}

	public List<ProductDbDto> getNotAvailable() {
		return notAvailable;
	}

	public PopUpDetail getPopUpDetail() {
		return popUpDetail;
	}

	public FreeItems getSelFreeItem() {
		return selFreeItem;
	}

	public String getStatus() {
		return status;
	}

	public Deal getSurpriseCoupon() {
		return surpriseCoupon;
	}

	/**
	 * Returns the cache as it is: null until getAmounts has run with non-null amounts, and null
	 * again after setAmounts.
	 */
	public ArrayList<Amount> getTempAmounts() {
		return tempAmounts;
	}

	public long getUpdatedAt() {
		return cartUpdatedAt;
	}

	public String getUsedCouponCode() {
		return usedCouponCode;
	}

	public Amount getVat() {
		return vat;
	}

	public boolean isFirestoreEnable() {
		return firestoreEnable;
	}

	public boolean isProgressiveWidget() {
		return isProgressiveWidget;
	}

	public boolean isReviewCartEnable() {
		return isReviewCartEnable;
	}

	/**
	 * Clearing tempAmounts makes the next getAmounts call sort the new list; without it the old
	 * sorted copy would keep being returned.
	 */
	public void setAmounts(List<Amount> amounts) {
		this.amounts = amounts;
		tempAmounts = null;
	}

	public void setBalSurpriseAmt(double balSurpriseAmt) {
		this.balSurpriseAmt = balSurpriseAmt;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public void setCategoryText(String categoryText) {
		this.categoryText = categoryText;
	}

	public void setClusterId(String clusterId) {
		this.clusterId = clusterId;
	}

	public void setCouponApplied(int couponApplied) {
		this.couponApplied = couponApplied;
	}

	public void setDeal(Deal deal) {
		this.deal = deal;
	}

	public void setDiscounItemFailure(int discounItemFailure) {
		this.discounItemFailure = discounItemFailure;
	}

	public void setDiscountDeal(Deal discountDeal) {
		this.discountDeal = discountDeal;
	}

	public void setFirestoreEnable(boolean firestoreEnable) {
		this.firestoreEnable = firestoreEnable;
	}

	public void setFreeCategoryId(int freeCategoryId) {
		this.freeCategoryId = freeCategoryId;
	}

	public void setFreeItems(FreeItems freeItems) {
		this.freeItems = freeItems;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setInvalidMenu(int invalidMenu) {
		this.invalidMenu = invalidMenu;
	}

	public void setIsPriceChanged(int isPriceChanged) {
		this.isPriceChanged = isPriceChanged;
	}

	public void setItemWiseBanner(int itemWiseBanner) {
		this.itemWiseBanner = itemWiseBanner;
	}

	public void setItems(List<JsonObject> items) {
		this.items = items;
	}

	public void setMakeMealStatus(int makeMealStatus) {
		this.makeMealStatus = makeMealStatus;
	}

	public void setNotAvailable(List<ProductDbDto> notAvailable) {
		this.notAvailable = notAvailable;
	}

	public void setPopUpDetail(PopUpDetail popUpDetail) {
		this.popUpDetail = popUpDetail;
	}

	public void setProgressiveWidget(boolean isProgressiveWidget) {
		this.isProgressiveWidget = isProgressiveWidget;
	}

	public void setReviewCartEnable(boolean isReviewCartEnable) {
		this.isReviewCartEnable = isReviewCartEnable;
	}

	public void setSelFreeItem(FreeItems selFreeItem) {
		this.selFreeItem = selFreeItem;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSurpriseCoupon(Deal surpriseCoupon) {
		this.surpriseCoupon = surpriseCoupon;
	}

	/**
	 * Replaces the cache directly, so getAmounts returns this list, sorted or not, until
	 * setAmounts is called; passing null makes the next getAmounts call rebuild from amounts.
	 */
	public void setTempAmounts(ArrayList<Amount> tempAmounts) {
		this.tempAmounts = tempAmounts;
	}

	public void setUpdatedAt(long updatedAt) {
		this.cartUpdatedAt = updatedAt;
	}

	public void setUsedCouponCode(String usedCouponCode) {
		this.usedCouponCode = usedCouponCode;
	}

	/**
	 * vat is a single Amount kept apart from amounts, so getAmounts neither sorts nor includes it.
	 */
	public void setVat(Amount vat) {
		this.vat = vat;
	}
}
