/*
 * Holds the data sent to validate a cart for checkout, from payment, address and coupon choices to
 * instructions, timing and location, and moves it both as JSON through Gson and between Android
 * components as a Parcelable. Callers fill it through one of four positional constructors, or
 * through the no-arg one plus setters; each constructor sets a different subset of fields and
 * leaves the rest at Java defaults. writeToParcel and the Parcel constructor must keep exactly the
 * same order and types, because a Parcel carries no field names.
 */
package com.torlevex.api.model.cartModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.googlepayment.PaymentDataModel;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Checkout-validation request mapped to JSON through @SerializedName and passed between Android components
 * as a Parcelable. The key strings, not the Java names, define the wire format. For example,
 * isForceOrder goes out as "createNewOrder", cartHash as "hash", and trueCountry as "trueCuntry".
 */
public class CartValidateForCheckoutModel implements Parcelable {
    /**
     * Android uses CREATOR to rebuild objects from a Parcel; createFromParcel delegates to the
     * Parcel constructor, so fields are read back in writeToParcel's order.
     */
    public static final Creator<CartValidateForCheckoutModel> CREATOR = new Creator<CartValidateForCheckoutModel>() {
        @Override
        public CartValidateForCheckoutModel createFromParcel(Parcel in) {
            return new CartValidateForCheckoutModel(in);
        }

        @Override
        public CartValidateForCheckoutModel[] newArray(int size) {
            return new CartValidateForCheckoutModel[size];
        }
    };
    /**
     * Gson leaves null fields out of the JSON by default, so any reference field a constructor
     * skips is simply absent from the request, while int, float and boolean fields always go out,
     * as 0, 0.0 or false when unset.
     */
    @SerializedName("cartId")
    @Expose
    String cartId;
    @SerializedName("paymentMethodId")
    @Expose
    int paymentMethodId;
    @SerializedName("couponCode")
    @Expose
    String couponCode;
    @SerializedName("addressId")
    @Expose
    String addressId;
    @SerializedName("orderType")
    @Expose
    String orderType;
    @SerializedName("dlvryInstr")
    @Expose
    private String deliveryInstructions;
    @SerializedName("paymentMethodSource")
    @Expose
    private String paymentMethodSource;
    @SerializedName("paymentData")
    @Expose
    private PaymentDataModel paymentData;
    @SerializedName("storeInstr")
    @Expose
    private String storeInstr;
    @SerializedName("foodInstr")
    @Expose
    private String foodInstruction;
    @SerializedName("makeDefaultPaymentMethod")
    @Expose
    private boolean makeDefaultPaymentMethod;
    /**
     * Starts at 1, but only the no-arg constructor keeps that value; every other constructor
     * overwrites it, so a Gson read that goes through the no-arg constructor keeps 1 when the
     * contactlessDlvry key is absent.
     */
    @SerializedName("contactlessDlvry")
    @Expose
    private int contactLessDelivery = 1;
    @SerializedName("paymentMethodSubscriptionSource")
    private String paymentMethodSubscriptionSource;
    @SerializedName("menuConfigId")
    private String menuConfigId;
    @SerializedName("version")
    private String version;
    @SerializedName("dineInTableNo")
    private int dineInTableNo;
    @SerializedName("trueCuntry")
    private String trueCountry;
    @SerializedName("enableLightningPay")
    private String enableLightningPay;
    @SerializedName("reOrderId")
    private String reOrderId;
    @SerializedName("priceConfig")
    @Expose
    String priceConfig;
    /**
     * lat and lng are set only by the constructor that takes them and by the Parcel constructor;
     * everywhere else they stay 0.0 and are sent as 0.0.
     */
    @SerializedName("lat")
    @Expose
    float lat;
    @SerializedName("lng")
    @Expose
    float lng;
    @SerializedName("advanceTime")
    private String advanceTime;
    /**
     * Read back through getHash; it has no setter, so only the constructors and the Parcel set it.
     */
    @SerializedName("hash")
    private String cartHash;
    /**
     * Read back as getCreateNewOrder and filled from the isForceOrder or createNewOrder
     * constructor argument; there is no setter.
     */
    @SerializedName("createNewOrder")
    private int isForceOrder;

    @SerializedName("couponSource")
    private String couponSource;

    /**
     * Only the constructor that ends with childCouponId sets this; the others leave it null.
     */
    @SerializedName("childCouponId")
    @Expose
    String childCouponId;

    /**
     * Sets every field except lat, lng, couponSource and childCouponId, which keep their defaults.
     * Arguments are positional and many adjacent ones are Strings, so swapping two still compiles
     * and sends the wrong value; the countryiso argument, for example, lands in trueCountry.
     */
    public CartValidateForCheckoutModel(String cartId, String couponCode, String addressId, int paymentMethodId, String orderType,
                                        String instruction, int contactLessDelivery,
                                        String foodInstruction, String paymentMethodSource,
                                        boolean makeDefaultPaymentMethod, PaymentDataModel paymentDataModel,
                                        String storeInstr, String menuConfigId, String version, int isForceOrder,
                                        String cartHashCode, String advanceTime, String countryiso, String enableLightningPay,
                                        String paymentMethodSubscriptionSource, int dinPrefTabId, String reOrderId, String priceConfig) {
        this.cartId = cartId;
        this.couponCode = couponCode;
        this.addressId = addressId;
        this.paymentMethodId = paymentMethodId;
        this.orderType = orderType;
        this.deliveryInstructions = instruction;
        this.contactLessDelivery = contactLessDelivery;
        this.foodInstruction = foodInstruction;
        this.paymentMethodSource = paymentMethodSource;
        this.makeDefaultPaymentMethod = makeDefaultPaymentMethod;
        this.paymentData = paymentDataModel;
        this.storeInstr = storeInstr;
        this.menuConfigId = menuConfigId;
        this.version = version;
        this.isForceOrder = isForceOrder;
        this.cartHash = cartHashCode;
        this.advanceTime = advanceTime;
        this.dineInTableNo = dinPrefTabId;
        this.trueCountry = countryiso;
        this.enableLightningPay = enableLightningPay;
        this.paymentMethodSubscriptionSource = paymentMethodSubscriptionSource;
        this.reOrderId = reOrderId;
        this.priceConfig = priceConfig;
    }

    /**
     * Same as the constructor above with childCouponId appended as the last argument, so only lat,
     * lng and couponSource are left at defaults.
     */
    public CartValidateForCheckoutModel(String cartId, String couponCode, String addressId, int paymentMethodId, String orderType,
                                        String instruction, int contactLessDelivery,
                                        String foodInstruction, String paymentMethodSource,
                                        boolean makeDefaultPaymentMethod, PaymentDataModel paymentDataModel,
                                        String storeInstr, String menuConfigId, String version, int isForceOrder,
                                        String cartHashCode, String advanceTime, String countryiso, String enableLightningPay,
                                        String paymentMethodSubscriptionSource, int dinPrefTabId, String reOrderId, String priceConfig,String childCouponId) {
        this.cartId = cartId;
        this.couponCode = couponCode;
        this.addressId = addressId;
        this.paymentMethodId = paymentMethodId;
        this.orderType = orderType;
        this.deliveryInstructions = instruction;
        this.contactLessDelivery = contactLessDelivery;
        this.foodInstruction = foodInstruction;
        this.paymentMethodSource = paymentMethodSource;
        this.makeDefaultPaymentMethod = makeDefaultPaymentMethod;
        this.paymentData = paymentDataModel;
        this.storeInstr = storeInstr;
        this.menuConfigId = menuConfigId;
        this.version = version;
        this.isForceOrder = isForceOrder;
        this.cartHash = cartHashCode;
        this.advanceTime = advanceTime;
        this.dineInTableNo=dinPrefTabId;
        this.trueCountry=countryiso;
        this.enableLightningPay = enableLightningPay;
        this.paymentMethodSubscriptionSource = paymentMethodSubscriptionSource;
        this.reOrderId = reOrderId;
        this.priceConfig = priceConfig;
        this.childCouponId=childCouponId;
    }


    public CartValidateForCheckoutModel(String cartId, String couponCode, String addressId, int paymentMethodId, String orderType,
                                        String instruction, int contactLessDelivery,
                                        String foodInstruction, String paymentMethodSource,
                                        boolean makeDefaultPaymentMethod, PaymentDataModel paymentDataModel,
                                        String storeInstr, String menuConfigId, String version, int isForceOrder, String cartHashCode, String advanceTime,
                                        String countryiso, String enableLightningPay, String paymentMethodSubscriptionSource, int dinPrefTabId, String reOrderId) {
        // lat, lng, priceConfig, couponSource and childCouponId keep their defaults here.
        this.cartId = cartId;
        this.couponCode = couponCode;
        this.addressId = addressId;
        this.paymentMethodId = paymentMethodId;
        this.orderType = orderType;
        this.deliveryInstructions = instruction;
        this.contactLessDelivery = contactLessDelivery;
        this.foodInstruction = foodInstruction;
        this.paymentMethodSource = paymentMethodSource;
        this.makeDefaultPaymentMethod = makeDefaultPaymentMethod;
        this.paymentData = paymentDataModel;
        this.storeInstr = storeInstr;
        this.menuConfigId = menuConfigId;
        this.version = version;
        this.isForceOrder = isForceOrder;
        this.cartHash = cartHashCode;
        this.advanceTime = advanceTime;
        this.dineInTableNo = dinPrefTabId;
        this.trueCountry = countryiso;
        this.enableLightningPay = enableLightningPay;
        this.paymentMethodSubscriptionSource = paymentMethodSubscriptionSource;
        this.reOrderId = reOrderId;
    }

    /**
     * Takes a different argument order from the others: menuConfigId, lat and lng follow cartId,
     * then trueCountry, advanceTime, cartHash and createNewOrder come in that order. It sets lat,
     * lng and couponSource but leaves version, reOrderId, priceConfig and childCouponId null.
     */
    public CartValidateForCheckoutModel(String cartId, String menuConfigId, float lat, float lng, String couponCode, String addressId, int paymentMethodId, String orderType,
                                        String instruction, int contactLessDelivery,
                                        String foodInstruction, String paymentMethodSource,
                                        boolean makeDefaultPaymentMethod, PaymentDataModel paymentDataModel,
                                        String storeInstr, String trueCountry, String advanceTime, String cartHash, int createNewOrder,
                                        int dineInTableNo, String enableLightningPay, String paymentMethodSubscriptionSource, String couponSource) {
        this.cartId = cartId;
        this.lat = lat;
        this.lng = lng;
        this.couponCode = couponCode;
        this.addressId = addressId;
        this.paymentMethodId = paymentMethodId;
        this.orderType = orderType;
        this.deliveryInstructions = instruction;
        this.contactLessDelivery = contactLessDelivery;
        this.foodInstruction = foodInstruction;
        this.paymentMethodSource = paymentMethodSource;
        this.makeDefaultPaymentMethod = makeDefaultPaymentMethod;
        this.paymentData = paymentDataModel;
        this.storeInstr = storeInstr;
        this.advanceTime = advanceTime;
        this.trueCountry = trueCountry;
        this.cartHash = cartHash;
        this.isForceOrder = createNewOrder;
        this.dineInTableNo = dineInTableNo;
        this.enableLightningPay = enableLightningPay;
        this.paymentMethodSubscriptionSource = paymentMethodSubscriptionSource;
        this.couponSource = couponSource;
        this.menuConfigId = menuConfigId;
    }

    /**
     * Leaves every reference field null and every number 0 or false, except contactLessDelivery at
     * 1; the setters fill in the fields they cover.
     */
    public CartValidateForCheckoutModel() {
    }

    /**
     * Reads the 27 values in exactly the order writeToParcel writes them; adding, removing or
     * reordering a read without the matching write shifts every later value into the wrong field
     * or type.
     */
    public CartValidateForCheckoutModel(Parcel in) {
        cartId = in.readString();
        paymentMethodId = in.readInt();
        couponCode = in.readString();
        addressId = in.readString();
        orderType = in.readString();
        contactLessDelivery = in.readInt();
        deliveryInstructions = in.readString();
        paymentMethodSource = in.readString();
        makeDefaultPaymentMethod = in.readByte() != 0;
        foodInstruction = in.readString();
        // The class loader of PaymentDataModel lets the nested Parcelable be found; a null
        // paymentData written by writeParcelable reads back as null.
        paymentData = in.readParcelable(PaymentDataModel.class.getClassLoader());
        storeInstr = in.readString();
        menuConfigId = in.readString();
        version = in.readString();
        dineInTableNo = in.readInt();
        trueCountry=in.readString();
        enableLightningPay = in.readString();
        paymentMethodSubscriptionSource = in.readString();
        reOrderId = in.readString();
        priceConfig = in.readString();
        lat = in.readFloat();
        lng = in.readFloat();
        advanceTime = in.readString();
        cartHash = in.readString();
        isForceOrder = in.readInt();
        couponSource = in.readString();
        childCouponId = in.readString();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddressId() {
        return addressId;
    }

    /**
     * Returns advanceTime under a different name; setAdvanceOrderDate is its counterpart.
     */
    public String getAdvanceOrderDate() {
        return advanceTime;
    }

    public String getCartId() {
        return cartId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Returns the field sent under the key createNewOrder.
     */
    public int getCreateNewOrder() {
        return isForceOrder;
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }


    public int getDineInTableNo() {
        return dineInTableNo;
    }

    public String getEnableLightningPay() {
        return enableLightningPay;
    }

    public String getHash() {
        return cartHash;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentMethodSource() {
        return paymentMethodSource;
    }

    public String getPaymentMethodSubscriptionSource() {
        return paymentMethodSubscriptionSource;
    }

    public String getPriceConfig() {
        return priceConfig;
    }

    public String getStoreInstr() {
        return storeInstr;
    }

    /**
     * Returns the raw int stored for contactlessDlvry, not a boolean.
     */
    public int isContactLessDelivery() {
        return contactLessDelivery;
    }

    public boolean isMakeDefaultPaymentMethod() {
        return makeDefaultPaymentMethod;
    }

    /**
     * Setters exist only for some fields; foodInstruction, paymentData, menuConfigId, version,
     * trueCountry, reOrderId, lat, lng, the hash, createNewOrder, couponSource and childCouponId
     * can be set only through constructors or the Parcel.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAdvanceOrderDate(String advanceTime) {
        this.advanceTime = advanceTime;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setContactLessDelivery(int contactLessDelivery) {
        this.contactLessDelivery = contactLessDelivery;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDeliveryInstructions(String deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    public void setDineInTableNo(int dineInTableNo) {
        this.dineInTableNo = dineInTableNo;
    }

    public void setEnableLightningPay(String enableLightningPay) {
        this.enableLightningPay = enableLightningPay;
    }

    public void setMakeDefaultPaymentMethod(boolean makeDefaultPaymentMethod) {
        this.makeDefaultPaymentMethod = makeDefaultPaymentMethod;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentMethodSource(String paymentMethodSource) {
        this.paymentMethodSource = paymentMethodSource;
    }

    public void setPaymentMethodSubscriptionSource(String paymentMethodSubscriptionSource) {
        this.paymentMethodSubscriptionSource = paymentMethodSubscriptionSource;
    }

    public void setPriceConfig(String priceConfig) {
        this.priceConfig = priceConfig;
    }

    public void setStoreInstr(String storeInstr) {
        this.storeInstr = storeInstr;
    }

    /**
     * Writes every field of the class, 27 values; a new field must be added here and in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cartId);
        dest.writeInt(paymentMethodId);
        dest.writeString(couponCode);
        dest.writeString(addressId);
        dest.writeString(orderType);
        dest.writeInt(contactLessDelivery);
        dest.writeString(deliveryInstructions);
        dest.writeString(paymentMethodSource);
        // Encodes the boolean as byte 1 or 0, which the Parcel constructor turns back with a != 0
        // check.
        dest.writeByte((byte) (makeDefaultPaymentMethod ? 1 : 0));
        dest.writeString(foodInstruction);
        // flags are passed on so the nested PaymentDataModel writes itself with the same flags the
        // caller gave.
        dest.writeParcelable(paymentData, flags);
        dest.writeString(storeInstr);
        dest.writeString(menuConfigId);
        dest.writeString(version);
        dest.writeInt(dineInTableNo);
        dest.writeString(trueCountry);
        dest.writeString(enableLightningPay);
        dest.writeString(paymentMethodSubscriptionSource);
        dest.writeString(reOrderId);
        dest.writeString(priceConfig);
        dest.writeFloat(lat);
        dest.writeFloat(lng);
        dest.writeString(advanceTime);
        dest.writeString(cartHash);
        dest.writeInt(isForceOrder);
        dest.writeString(couponSource);
        dest.writeString(childCouponId);
    }
}
