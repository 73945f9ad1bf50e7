/*
 * Holds the app's configurable message texts and alert objects, which Gson fills from one JSON
 * object with each field bound to the key in its SerializedName. The class has no no-arg
 * constructor, so Gson creates instances without running one, and the Parcel constructor is used
 * only when Android rebuilds an instance through CREATOR. That constructor and writeToParcel move
 * the fields by position, with no keys, in an order that differs from the declaration order. Both
 * methods must therefore list every field at the same position. The accessors only read and
 * replace fields, and two getter/setter pairs share one field.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class OtherErrorMsg implements Parcelable {

    /**
     * Gson matches each key below exactly as written, including case, so changing a key string
     * changes which JSON value fills the field, while Java field names can change freely.
     */
    @SerializedName("FORCE_UPDATE")
    @Expose
    private String forceUpdate;


    @SerializedName("REVIEW_CART")
    @Expose
    private String reviewCart;
    @SerializedName("SKIP_UPDATE")
    @Expose
    private String skipUpdate;
    @SerializedName("COUPON_USAGE_EXHAUST")
    @Expose
    private String couponUsageExhaust;
    /**
     * Fields without private from here on are package-visible, so classes in this package can read
     * them without the getters.
     */
    @SerializedName("MIN_CART_VALUE")
    @Expose
    String minCartValue;
    @SerializedName("MIN_CART_VALUE_PICKUP")
    @Expose
    String minCartValuePickup;
    @SerializedName("SERVICE_TYPE_TITLE")
    @Expose
    String serviceTypeTitle;
    @SerializedName("SERVICE_TYPE_DESCRIPTION")
    @Expose
    String serviceTypeDescription;
    @SerializedName("CART_DROP_MESSAGE")
    @Expose
    String cartDropMessage;
    /**
     * Keys such as this one, VISIBAL_INACTIVE_ADDRESS_MODE and MIN_CART_VALUE_POPUP_PIKCUP are
     * spelled differently from their Java names and must match the incoming JSON character for
     * character.
     */
    @SerializedName("CART_DROP_TITTLE")
    @Expose
    String cartDropTittle;
    @SerializedName("CART_DROP_YES_BUTTON_TEXT")
    @Expose
    String cartDropYesButtonTxt;
    @SerializedName("CART_DROP_NO_BUTTON_TEXT")
    @Expose
    String cartDropNoButtonTxt;
    @SerializedName("MIN_CART_VALUE_COUPON_APPLIED")
    @Expose
    String minCartValueCouponApplied;
    @SerializedName("MIN_CART_VALUE_COUPON_NOT_APPLIED")
    @Expose
    String minCartValueCouponNotApplied;
    @SerializedName("MIN_CART_VALUE_POPUP")
    @Expose
    String minCartValuePopup;
    @SerializedName("MIN_CART_VALUE_POPUP_PIKCUP")
    @Expose
    String minCartValuePopupPickup;

    /**
     * Gson parses the nested JSON object under this key into AlertData, and writeToParcel then
     * writes it as a whole Parcelable, so AlertData needs its own CREATOR for readParcelable to
     * find.
     */
    @SerializedName("VISIBAL_INACTIVE_ADDRESS_MODE")
    @Expose
    private AlertData visibleInactiveAddressMode;

    @SerializedName("NO_NEAR_BY_STORES")
    @Expose
    private AlertData noNearbyAlert;

    @SerializedName("ADVANCE_ORDER_DELIVERY")
    String advanceOrderDelivery;

    @SerializedName("ADVANCE_ORDER_OTHER_SERVICE")
    String advanceOrderOtherService;

    @SerializedName("PAYMENT_METHOD_NOT_AVAILABLE")
    String paymentMethodNotAvailable;

    @SerializedName("PAYMENT_METHOD_CHANGE_WARNING")
    String paymentMethodChangeWarning;

    /**
     * These snake_case keys map to fields of the same name, and their getters and setters keep the
     * underscores.
     */
    @SerializedName("cart_drop_menu_id_popup_title")
    String cart_drop_menu_id_popup_title;

    @SerializedName("cart_drop_menu_id_popup_message")
    String cart_drop_menu_id_popup_message;

    @SerializedName("loc_change_price_popup_title")
    String loc_change_price_popup_title;

    @SerializedName("loc_change_price_popup_message")
    String loc_change_price_popup_message;

    @SerializedName("review_your_cart_on_price_change_popup_title")
    String review_your_cart_on_price_change_popup_title;

    @SerializedName("review_your_cart_on_price_change_popup_message")
    String review_your_cart_on_price_change_popup_message;

    @SerializedName("LOGOUT_POPUP")
    @Expose
    private AlertData logOutPopUpAlert;

    /**
     * The three CountryAlert values come from separate JSON keys. In the Parcel they travel after
     * the promotion message, although they are declared before it.
     */
    @SerializedName("SINGLE_CHANGE_COUNTRY_ALERT")
    @Expose
    CountryAlert singleCountryAlert;

    @SerializedName("MULTI_CHANGE_COUNTRY_ALERT")
    @Expose
    CountryAlert multiCountryAlert;

    @SerializedName("SEARCH_CHANGE_COUNTRY_ALERT")
    @Expose
    CountryAlert searchMultiCountryAlert;

    /**
     * Declared last, but written and read fourth from the end of the Parcel, between the logout
     * alert and the country alerts.
     */
    @SerializedName("PROMOTION")
    @Expose
    PromotionErrorMessage promotionErrorMessage;

    /**
     * Must mirror writeToParcel step for step: 16 strings, two AlertData, ten strings, then the
     * logout AlertData, the promotion message and the three change-country alerts.
     */
    public OtherErrorMsg(Parcel in) {
        // Each readString takes the next string in the Parcel without any key, so adding or moving
        // one read without the matching write puts every later field on the wrong value.
        forceUpdate = in.readString();
        reviewCart = in.readString();
        skipUpdate = in.readString();
        couponUsageExhaust = in.readString();
        minCartValue = in.readString();
        minCartValuePickup = in.readString();
        serviceTypeTitle = in.readString();
        serviceTypeDescription = in.readString();
        cartDropMessage = in.readString();
        cartDropTittle = in.readString();
        cartDropYesButtonTxt = in.readString();
        cartDropNoButtonTxt = in.readString();
        minCartValueCouponApplied = in.readString();
        minCartValueCouponNotApplied = in.readString();
        minCartValuePopup = in.readString();
        minCartValuePopupPickup = in.readString();
        // readParcelable uses the class loader to locate AlertData's CREATOR, and a value that was
        // null when written comes back null.
        visibleInactiveAddressMode = in.readParcelable(AlertData.class.getClassLoader());
        noNearbyAlert = in.readParcelable(AlertData.class.getClassLoader());
        // The ten plain strings between the two alert groups start here, matching the writes that
        // follow noNearbyAlert in writeToParcel.
        advanceOrderDelivery = in.readString();
        advanceOrderOtherService = in.readString();
        paymentMethodNotAvailable = in.readString();
        paymentMethodChangeWarning = in.readString();
        cart_drop_menu_id_popup_title = in.readString();
        cart_drop_menu_id_popup_message = in.readString();
        loc_change_price_popup_title = in.readString();
        loc_change_price_popup_message = in.readString();
        review_your_cart_on_price_change_popup_title = in.readString();
        review_your_cart_on_price_change_popup_message = in.readString();
        logOutPopUpAlert = in.readParcelable(AlertData.class.getClassLoader());
        // It pairs with the promotion write in writeToParcel; the country alerts follow it there.
        promotionErrorMessage = in.readParcelable(PromotionErrorMessage.class.getClassLoader());
        // The last three reads consume the country alerts in the order single, multi, search,
        // matching the last three writes.
        singleCountryAlert = in.readParcelable(CountryAlert.class.getClassLoader());
        multiCountryAlert = in.readParcelable(CountryAlert.class.getClassLoader());
        searchMultiCountryAlert = in.readParcelable(CountryAlert.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel, and
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<OtherErrorMsg> CREATOR = new Creator<OtherErrorMsg>() {
        @Override
        public OtherErrorMsg createFromParcel(Parcel in) {
            return new OtherErrorMsg(in);
        }

        @Override
        public OtherErrorMsg[] newArray(int size) {
            return new OtherErrorMsg[size];
        }
    };

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getSkipUpdate() {
        return skipUpdate;
    }

    public void setSkipUpdate(String skipUpdate) {
        this.skipUpdate = skipUpdate;
    }

    public String getReviewCart() {
        return reviewCart;
    }

    public void setReviewCart(String reviewCart) {
        this.reviewCart = reviewCart;
    }

    public String getCouponUsageExhaust() {
        return couponUsageExhaust;
    }

    public void setCouponUsageExhaust(String couponUsageExhaust) {
        this.couponUsageExhaust = couponUsageExhaust;
    }

    public String getMinCartValue() {
        return minCartValue;
    }

    public void setMinCartValue(String minCartValue) {
        this.minCartValue = minCartValue;
    }

    public String getMinCartValuePickup() {
        return minCartValuePickup;
    }

    public void setMinCartValuePickup(String minCartValuePickup) {
        this.minCartValuePickup = minCartValuePickup;
    }

    public String getServiceTypeTitle() {
        return serviceTypeTitle;
    }

    public void setServiceTypeTitle(String serviceTypeTitle) {
        this.serviceTypeTitle = serviceTypeTitle;
    }

    public String getServiceTypeDescription() {
        return serviceTypeDescription;
    }

    public void setServiceTypeDescription(String serviceTypeDescription) {
        this.serviceTypeDescription = serviceTypeDescription;
    }

    public String getCartDropMessage() {
        return cartDropMessage;
    }

    public void setCartDropMessage(String cartDropMessage) {
        this.cartDropMessage = cartDropMessage;
    }

    public String getCartDropTittle() {
        return cartDropTittle;
    }

    public void setCartDropTittle(String cartDropTittle) {
        this.cartDropTittle = cartDropTittle;
    }

    public String getCartDropYesButtonTxt() {
        return cartDropYesButtonTxt;
    }

    public void setCartDropYesButtonTxt(String cartDropYesButtonTxt) {
        this.cartDropYesButtonTxt = cartDropYesButtonTxt;
    }

    public String getCartDropNoButtonTxt() {
        return cartDropNoButtonTxt;
    }

    public void setCartDropNoButtonTxt(String cartDropNoButtonTxt) {
        this.cartDropNoButtonTxt = cartDropNoButtonTxt;
    }

    public String getMinCartValueCouponApplied() {
        return minCartValueCouponApplied;
    }

    public void setMinCartValueCouponApplied(String minCartValueCouponApplied) {
        this.minCartValueCouponApplied = minCartValueCouponApplied;
    }

    public String getMinCartValueCouponNotApplied() {
        return minCartValueCouponNotApplied;
    }

    public void setMinCartValueCouponNotApplied(String minCartValueCouponNotApplied) {
        this.minCartValueCouponNotApplied = minCartValueCouponNotApplied;
    }

    public String getMinCartValuePopup() {
        return minCartValuePopup;
    }

    public void setMinCartValuePopup(String minCartValuePopup) {
        this.minCartValuePopup = minCartValuePopup;
    }

    public String getMinCartValuePopupPickup() {
        return minCartValuePopupPickup;
    }

    public void setMinCartValuePopupPickup(String minCartValuePopupPickup) {
        this.minCartValuePopupPickup = minCartValuePopupPickup;
    }

    /**
     * getAlertData and getVisibleInactiveAddressMode read the same field, and both setters replace
     * it, so a write through either pair is visible through the other.
     */
    public AlertData getAlertData() {
        return visibleInactiveAddressMode;
    }

    public void setAlertData(AlertData visibleInactiveAddressMode) {
        this.visibleInactiveAddressMode = visibleInactiveAddressMode;
    }

    public AlertData getVisibleInactiveAddressMode() {
        return visibleInactiveAddressMode;
    }

    public void setVisibleInactiveAddressMode(AlertData visibleInactiveAddressMode) {
        this.visibleInactiveAddressMode = visibleInactiveAddressMode;
    }

    public AlertData getNoNearbyAlert() {
        return noNearbyAlert;
    }

    public void setNoNearbyAlert(AlertData noNearbyAlert) {
        this.noNearbyAlert = noNearbyAlert;
    }

    public String getAdvanceOrderDelivery() {
        return advanceOrderDelivery;
    }


    public void setAdvanceOrderDelivery(String advanceOrderDelivery) {
        this.advanceOrderDelivery = advanceOrderDelivery;
    }

    public String getAdvanceOrderOtherService() {
        return advanceOrderOtherService;
    }
    public void setAdvanceOrderOtherService(String advanceOrderOtherService) {
        this.advanceOrderOtherService = advanceOrderOtherService;
    }

    public String getPaymentMethodNotAvailable() {
        return paymentMethodNotAvailable;
    }
    public void setPaymentMethodNotAvailable(String paymentMethodNotAvailable) {
        this.paymentMethodNotAvailable = paymentMethodNotAvailable;
    }

    public String getPaymentMethodChangeWarning() {
        return paymentMethodChangeWarning;
    }
    public void setPaymentMethodChangeWarning(String paymentMethodChangeWarning) {
        this.paymentMethodChangeWarning = paymentMethodChangeWarning;
    }

    public String getCart_drop_menu_id_popup_title() {
        return cart_drop_menu_id_popup_title;
    }
    public void setCart_drop_menu_id_popup_title(String cart_drop_menu_id_popup_title) {
        this.cart_drop_menu_id_popup_title = cart_drop_menu_id_popup_title;
    }

    public String getCart_drop_menu_id_popup_message() {
        return cart_drop_menu_id_popup_message;
    }
    public void setCart_drop_menu_id_popup_message(String cart_drop_menu_id_popup_message) {
        this.cart_drop_menu_id_popup_message = cart_drop_menu_id_popup_message;
    }

    public String getLoc_change_price_popup_title() {
        return loc_change_price_popup_title;
    }
    public void setLoc_change_price_popup_title(String loc_change_price_popup_title) {
        this.loc_change_price_popup_title = loc_change_price_popup_title;
    }

    public String getLoc_change_price_popup_message() {
        return loc_change_price_popup_message;
    }
    public void setLoc_change_price_popup_message(String loc_change_price_popup_message) {
        this.loc_change_price_popup_message = loc_change_price_popup_message;
    }

    public String getReview_your_cart_on_price_change_popup_title() {
        return review_your_cart_on_price_change_popup_title;
    }
    public void setReview_your_cart_on_price_change_popup_title(String review_your_cart_on_price_change_popup_title) {
        this.review_your_cart_on_price_change_popup_title = review_your_cart_on_price_change_popup_title;
    }

    public String getReview_your_cart_on_price_change_popup_message() {
        return review_your_cart_on_price_change_popup_message;
    }
    public void setReview_your_cart_on_price_change_popup_message(String review_your_cart_on_price_change_popup_message) {
        this.review_your_cart_on_price_change_popup_message = review_your_cart_on_price_change_popup_message;
    }

    public AlertData getLogOutPopUpAlert() {
        return logOutPopUpAlert;
    }
    public void setLogOutPopUpAlert(AlertData logOutPopUpAlert) {
        this.logOutPopUpAlert = logOutPopUpAlert;
    }

    public CountryAlert getSingleCountryAlert() {
        return singleCountryAlert;
    }
    public void setSingleCountryAlert(CountryAlert singleCountryAlert) {
        this.singleCountryAlert = singleCountryAlert;
    }

    public CountryAlert getMultiCountryAlert() {
        return multiCountryAlert;
    }
    public void setMultiCountryAlert(CountryAlert multiCountryAlert) {
        this.multiCountryAlert = multiCountryAlert;
    }

    public CountryAlert getSearchMultiCountryAlert() {
        return searchMultiCountryAlert;
    }
    public void setSearchMultiCountryAlert(CountryAlert searchMultiCountryAlert) {
        this.searchMultiCountryAlert = searchMultiCountryAlert;
    }

    public PromotionErrorMessage getPromotionErrorMessage() { return promotionErrorMessage; }
    public void setPromotionErrorMessage(PromotionErrorMessage promotionErrorMessage) {
        this.promotionErrorMessage = promotionErrorMessage;
    }

    /**
     * Returns 0 because writeToParcel writes no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the whole contract with the Parcel constructor: the 16 strings start
        // here. A new field has to be written and read at the same position in both methods.
        dest.writeString(forceUpdate);
        dest.writeString(reviewCart);
        dest.writeString(skipUpdate);
        dest.writeString(couponUsageExhaust);
        dest.writeString(minCartValue);
        dest.writeString(minCartValuePickup);
        dest.writeString(serviceTypeTitle);
        dest.writeString(serviceTypeDescription);
        dest.writeString(cartDropMessage);
        dest.writeString(cartDropTittle);
        dest.writeString(cartDropYesButtonTxt);
        dest.writeString(cartDropNoButtonTxt);
        dest.writeString(minCartValueCouponApplied);
        dest.writeString(minCartValueCouponNotApplied);
        dest.writeString(minCartValuePopup);
        dest.writeString(minCartValuePopupPickup);
        // writeParcelable writes the object's class name before its data, so a null field is
        // written as a null marker and read back as null.
        dest.writeParcelable(visibleInactiveAddressMode, flags);
        dest.writeParcelable(noNearbyAlert, flags);
        dest.writeString(advanceOrderDelivery);
        dest.writeString(advanceOrderOtherService);
        dest.writeString(paymentMethodNotAvailable);
        dest.writeString(paymentMethodChangeWarning);
        dest.writeString(cart_drop_menu_id_popup_title);
        dest.writeString(cart_drop_menu_id_popup_message);
        dest.writeString(loc_change_price_popup_title);
        dest.writeString(loc_change_price_popup_message);
        dest.writeString(review_your_cart_on_price_change_popup_title);
        dest.writeString(review_your_cart_on_price_change_popup_message);
        // These two follow the ten plain strings, then the three country alerts, matching the
        // reads at the end of the constructor.
        dest.writeParcelable(logOutPopUpAlert, flags);
        dest.writeParcelable(promotionErrorMessage, flags);
        dest.writeParcelable(singleCountryAlert, flags);
        dest.writeParcelable(multiCountryAlert, flags);
        dest.writeParcelable(searchMultiCountryAlert, flags);
    }

    /**
     * Returns the same CREATOR instance that Android finds through the static field.
     */
    public static Creator<OtherErrorMsg> getCREATOR() {
        return CREATOR;
    }
}
