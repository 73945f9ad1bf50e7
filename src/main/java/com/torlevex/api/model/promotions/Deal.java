/*
 * Holds one coupon or promotion that Gson reads from JSON through the @SerializedName keys, and
 * carries it between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must handle the same fields in the same order, and each nullable number gets a presence byte.
 * The getters for rule name, short description and terms pick the Arabic or English variant on
 * every call from two language singletons. equals and hashCode build on those localized getters
 * plus the coupon id, so their results follow the current language too.
 */
package com.torlevex.api.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.others.DaySlots;
import com.torlevex.preference.CountryPrefManager;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils;
import com.google.gson.annotations.Expose;

/**
 * Numeric fields that may be absent are boxed (Float, Double, Integer) so that null stays distinct
 * from zero, while primitives such as minCartAmount read 0 when the JSON omits them.
 */
public class Deal implements Parcelable {
    @SerializedName("bucketId")
    @Expose
    private int bucketId;

    @SerializedName("bucketName")
    @Expose
    private String bucketName;

    @SerializedName("couponId")
    @Expose
    private String couponId;


    @SerializedName("couponCode")
    @Expose
    private String couponCode;

    @SerializedName("promotionType")
    @Expose
    private String promotionType;

    @SerializedName("discountAmount")
    @Expose
    private Float discountAmount;

    @SerializedName("maxDiscountQty")
    @Expose
    private Double maxDiscountQty;

    @SerializedName("usesPerCoupon")
    @Expose
    private Integer usesPerCoupon;

    @SerializedName("usesPerCust")
    @Expose
    private Integer usesPerCust;

    @SerializedName("timesUsed")
    @Expose
    private Integer timesUsed;

    @SerializedName("dateFrom")
    @Expose
    private String dateFrom;

    @SerializedName("dateTo")
    @Expose
    private String dateTo;

    /**
     * Filled from the plain "ruleName" key and parceled, but getRuleName never reads it; that
     * getter returns ruleNameAr or ruleNameEn instead.
     */
    @SerializedName("ruleName")
    @Expose
    private String ruleName;

    /**
     * Same pattern as ruleName: getShortDesc returns shortDescAr or shortDescEn, not this field.
     */
    @SerializedName("shortDesc")
    @Expose
    private String shortDesc;

    @SerializedName("activeFlag")
    @Expose
    private Integer activeFlag;

    @SerializedName("posId")
    @Expose
    private String posId;

    /**
     * A boxed Double, kept apart from maxDiscountQty; each gets its own presence byte in the
     * parcel.
     */
    @SerializedName("maxDiscountAmt")
    @Expose
    private Double maxDiscountAmt;

    /**
     * An Integer, not a boolean, and null when the key is absent.
     */
    @SerializedName("isVisible")
    @Expose
    private Integer isVisible;

    /**
     * Filled from "termsAndConds" and parceled, yet getTemsAndConds returns tncAr or tncEn rather
     * than this field.
     */
    @SerializedName("termsAndConds")
    @Expose
    private String temsAndConds;

    @SerializedName("tnc_en")
    @Expose
    private String tncEn;

    @SerializedName("tnc_ar")
    @Expose
    private String tncAr;

    @SerializedName("shortDesc_en")
    @Expose
    private String shortDescEn;

    @SerializedName("shortDesc_ar")
    @Expose
    private String shortDescAr;

    @SerializedName("ruleName_en")
    @Expose
    private String ruleNameEn;

    @SerializedName("ruleName_ar")
    @Expose
    private String ruleNameAr;

    private int viewType;
    @SerializedName("minCartAmt")
    @Expose
    private double minCartAmount;
    /**
     * Read under the key "couponHidden" and returned unchanged by both isCouponNameHidden and
     * getCouponNameHidden.
     */
    @SerializedName("couponHidden")
    private int couponNameHidden;
    @SerializedName("orderType")
    private List<String> orderType;
    @SerializedName("specialInstrns")
    private SpecialInstructions specialInstructions;
    @SerializedName("surpriseMsg")
    @Expose
    private LanguageWiseString surpriseDialogMessage;
    @SerializedName("surpriseImg")
    @Expose
    private String surpriseDialogImage;
    @SerializedName("surpriseItemImg")
    @Expose
    private String surpriseItemImage;
    @SerializedName("surpriseTitle")
    @Expose
    private LanguageWiseString surpriseDialogTitle;
    /**
     * Key "conditions"; it is parceled as a typed list, so reading it needs
     * CategoryCondition.CREATOR.
     */
    @SerializedName("conditions")
    @Expose
    private List<CategoryCondition> condition;
    /**
     * Key "surpriseCoupon". setIsSupriseCoupon and setSurpriseCoupon both write it, and
     * getIsSupriseCoupon and isSupriseCoupon both read it.
     */
    @SerializedName("surpriseCoupon")
    private int isSupriseCoupon;
    @SerializedName("shippingMethod")
    @Expose
    private String shippingMethod;
    @SerializedName("couponType")
    @Expose
    private String couponType;
    @SerializedName("day_slots")
    @Expose
    private DaySlots daySlots;
    /**
     * Has no JSON key; isDisable and setDisable are its accessors, and it is parceled as one byte.
     */
    private boolean isDisable;
    @SerializedName("categoryId")
    @Expose
    private int categoryId;
    @SerializedName("cardType")
    @Expose
    private String cardType;

    @SerializedName("paymentMethod")
    @Expose
    private int paymentMethod;

    @SerializedName("segmentName")
    @Expose
    private String segmentName;

    /**
     * Store ids as Integer objects, parceled with writeList, so each element carries a type tag.
     */
    @SerializedName("storeWise")
    @Expose
    private List<Integer> storeWise;

    @SerializedName("baseCoupon")
    @Expose
    private String baseCoupon;

    /**
     * Starts at -1. When Gson builds the object through the no-argument constructor, a JSON body
     * without this key leaves -1 in place rather than 0.
     */
    @SerializedName("lapseCouponType")
    @Expose
    private int lapseCouponType = -1;

    @SerializedName("noonPayPromoid")
    @Expose
    private String noonPayPromoid;

    @SerializedName("isUserSpecific")
    @Expose
    private int isUserSpecific;

    @SerializedName("loyaltyStatus")
    private int loyaltyStatus;

    /**
     * These three booleans stay false when the JSON omits them, and each is parceled as a single
     * byte.
     */
    @SerializedName("isSuccessDialogShow")
    @Expose
    private boolean isSuccessDialogShow;

    /**
     * Same -1 default as lapseCouponType, so a missing key stays distinguishable from code 0.
     */
    @SerializedName("couponErrorCode")
    @Expose
    private int couponErrorCode = -1;

    @SerializedName("isValidCoupon")
    @Expose
    private boolean isValidCoupon;

    @SerializedName("isFreeItemAdded")
    @Expose
    private boolean isFreeItemAdded;

    /**
     * Rebuilds a Deal by reading values in exactly the order writeToParcel writes them. Adding,
     * removing or reordering a field on one side and not the other shifts every later read onto
     * the wrong bytes.
     */
    public Deal(Parcel in) {
        bucketId = in.readInt();
        bucketName = in.readString();
        couponId = in.readString();
        couponCode = in.readString();
        promotionType = in.readString();
        // A presence byte comes before each boxed number: 0 means null and no value follows;
        // anything else means the value comes next. For a discountAmount of 12.5 the parcel holds
        // byte 1 then float 12.5; for null it holds only byte 0.
        if (in.readByte() == 0) {
            discountAmount = null;
        } else {
            discountAmount = in.readFloat();
        }
        if (in.readByte() == 0) {
            maxDiscountQty = null;
        } else {
            maxDiscountQty = in.readDouble();
        }
        if (in.readByte() == 0) {
            usesPerCoupon = null;
        } else {
            usesPerCoupon = in.readInt();
        }
        if (in.readByte() == 0) {
            usesPerCust = null;
        } else {
            usesPerCust = in.readInt();
        }
        if (in.readByte() == 0) {
            timesUsed = null;
        } else {
            timesUsed = in.readInt();
        }
        dateFrom = in.readString();
        dateTo = in.readString();
        ruleName = in.readString();
        shortDesc = in.readString();
        if (in.readByte() == 0) {
            activeFlag = null;
        } else {
            activeFlag = in.readInt();
        }
        posId = in.readString();
        if (in.readByte() == 0) {
            maxDiscountAmt = null;
        } else {
            maxDiscountAmt = in.readDouble();
        }
        if (in.readByte() == 0) {
            isVisible = null;
        } else {
            isVisible = in.readInt();
        }
        temsAndConds = in.readString();
        tncEn = in.readString();
        tncAr = in.readString();
        shortDescEn = in.readString();
        shortDescAr = in.readString();
        ruleNameEn = in.readString();
        ruleNameAr = in.readString();
        // minCartAmount is a primitive double, so it is read with no presence byte.
        minCartAmount = in.readDouble();
        couponNameHidden = in.readInt();
        // Pairs with writeStringList; a null list written there comes back as null here.
        orderType = in.createStringArrayList();
        viewType = in.readInt();
        isSupriseCoupon = in.readInt();
        // Each nested Parcelable is read with its own class's loader so the framework can find its
        // CREATOR.
        specialInstructions = in.readParcelable(SpecialInstructions.class.getClassLoader());
        surpriseDialogMessage = in.readParcelable(LanguageWiseString.class.getClassLoader());
        surpriseDialogImage = in.readString();
        surpriseItemImage = in.readString();
        surpriseDialogTitle = in.readParcelable(LanguageWiseString.class.getClassLoader());
        // Uses CategoryCondition.CREATOR directly, matching writeTypedList, which stores no class
        // names.
        condition = in.createTypedArrayList(CategoryCondition.CREATOR);
        shippingMethod = in.readString();
        couponType = in.readString();
        daySlots = in.readParcelable(DaySlots.class.getClassLoader());
        // Booleans travel as a byte, and any nonzero value reads as true.
        isDisable = in.readByte() != 0;
        categoryId = in.readInt();
        cardType = in.readString();
        paymentMethod = in.readInt();
        // Whatever the sender held is read back here, so the -1 default appears only if the sender
        // still had -1.
        lapseCouponType = in.readInt();
        segmentName = in.readString();
        // Pairs with writeList; the type tags written there rebuild the elements as Integer
        // objects through the given class loader.
        storeWise = in.readArrayList(Integer.class.getClassLoader());
        baseCoupon = in.readString();
        noonPayPromoid = in.readString();
        isUserSpecific = in.readInt();
        loyaltyStatus = in.readInt();
        isSuccessDialogShow = in.readByte() != 0;
        couponErrorCode = in.readInt();
        isValidCoupon = in.readByte() != 0;
        isFreeItemAdded = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild a Deal from a parcel and newArray to size arrays
     * of them; every slot in the array that newArray returns is null.
     */
    public static final Creator<Deal> CREATOR = new Creator<Deal>() {
        @Override
        public Deal createFromParcel(Parcel in) {
            return new Deal(in);
        }

        @Override
        public Deal[] newArray(int size) {
            return new Deal[size];
        }
    };

    /**
     * Gson uses a no-argument constructor when one exists, so field initializers such as the -1
     * defaults run before JSON values are assigned.
     */
    public Deal() {

    }

    /**
     * Returns the raw int from "couponHidden", the same value as getCouponNameHidden, not a
     * boolean.
     */
    public int isCouponNameHidden() {
        return couponNameHidden;
    }

    public int getCouponNameHidden() {
        return couponNameHidden;
    }

    public List<CategoryCondition> getCondition() {
        return condition;
    }

    public int getBucketId() {
        return bucketId;
    }

    public int getIsSupriseCoupon() {
        return isSupriseCoupon;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getCouponId() {
        return couponId;
    }

    /**
     * May return null when the key was absent; unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getActiveFlag() {
        return activeFlag;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getPromotionType() {
        return promotionType;
    }

    /**
     * May return null, so a caller must check before unboxing it to a float.
     */
    public Float getDiscountAmount() {
        return discountAmount;
    }

    public Double getMaxDiscountQty() {
        return maxDiscountQty;
    }

    public Integer getUsesPerCoupon() {
        return usesPerCoupon;
    }

    public Integer getUsesPerCust() {
        return usesPerCust;
    }

    public Integer getTimesUsed() {
        return timesUsed;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    // Picks the Arabic or English text by the app's current language.
    public String getRuleName() {
        // Compares the language held by CountryPrefManager with the code from LanguageManager,
        // ignoring case. On a match it returns the Arabic variant; otherwise it returns the
        // English one, even when that value is null. The check runs on every call, so the result
        // changes when either setting changes.
        if (CountryPrefManager.Companion.getInstance().getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getLanguageCode())) {
            return ruleNameAr;
        }
        return ruleNameEn;
    }

    /**
     * Same language check as getRuleName, choosing between shortDescAr and shortDescEn; the
     * shortDesc field plays no part.
     */
    public String getShortDesc() {
        if (CountryPrefManager.Companion.getInstance().getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getLanguageCode())) {
            return shortDescAr;
        }
        return shortDescEn;
    }

    public double getMinCartAmount() {
        return minCartAmount;
    }

    public String getPosId() {
        return posId;
    }

    public Double getMaxDiscountAmt() {
        return maxDiscountAmt;
    }

    public Integer getIsVisible() {
        return isVisible;
    }

    /**
     * Same language check again, returning tncAr or tncEn, not temsAndConds.
     */
    public String getTemsAndConds() {
        if (CountryPrefManager.Companion.getInstance().getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getLanguageCode())) {
            return tncAr;
        }
        return tncEn;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Unlike getTemsAndConds, this getter and the other En and Ar getters below return their raw
     * field whatever the current language.
     */
    public String getTncEn() {
        return tncEn;
    }

    public String getTncAr() {
        return tncAr;
    }

    public String getShortDescEn() {
        return shortDescEn;
    }

    public String getShortDescAr() {
        return shortDescAr;
    }

    public String getRuleNameEn() {
        return ruleNameEn;
    }

    public String getRuleNameAr() {
        return ruleNameAr;
    }

    public List<String> getOrderType() {
        return orderType;
    }

    public SpecialInstructions getSpecialInstructions() {
        return specialInstructions;
    }

    public LanguageWiseString getSurpriseDialogMessage() {
        return surpriseDialogMessage;
    }

    public String getSurpriseDialogImage() {
        return surpriseDialogImage;
    }

    public String getSurpriseItemImage() {
        return surpriseItemImage;
    }

    public LanguageWiseString getSurpriseDialogTitle() {
        return surpriseDialogTitle;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCouponType() {
        return couponType;
    }

    public DaySlots getDaySlots() {
        return daySlots;
    }

    public String getCardType() {
        return cardType;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public int getLapseCouponType() {
        return lapseCouponType;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public String getNoonPayPromoid() {
        return noonPayPromoid;
    }

    public List<Integer> getStoreWise() {
        return storeWise;
    }

    public String getBaseCoupon() {
        return baseCoupon;
    }

    public int getLoyaltyStatus() {
        return loyaltyStatus;
    }

    public int getCouponErrorCode() {
        return couponErrorCode;
    }

    public boolean isSuccessDialogShow() {
        return isSuccessDialogShow;
    }

    public boolean isValidCoupon() {
        return isValidCoupon;
    }

    public boolean isFreeItemAdded() {
        return isFreeItemAdded;
    }

    /**
     * Writes the same field as setSurpriseCoupon.
     */
    public void setIsSupriseCoupon(int supriseCoupon) {
        isSupriseCoupon = supriseCoupon;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setActiveFlag(Integer activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setDiscountAmount(Float discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setMaxDiscountQty(Double maxDiscountQty) {
        this.maxDiscountQty = maxDiscountQty;
    }

    public void setUsesPerCoupon(Integer usesPerCoupon) {
        this.usesPerCoupon = usesPerCoupon;
    }

    public void setUsesPerCust(Integer usesPerCust) {
        this.usesPerCust = usesPerCust;
    }

    public void setTimesUsed(Integer timesUsed) {
        this.timesUsed = timesUsed;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setMinCartAmount(double minCartAmount) {
        this.minCartAmount = minCartAmount;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setMaxDiscountAmt(Double maxDiscountAmt) {
        this.maxDiscountAmt = maxDiscountAmt;
    }

    public void setIsVisible(Integer isVisible) {
        this.isVisible = isVisible;
    }

    public void setTemsAndConds(String temsAndConds) {
        this.temsAndConds = temsAndConds;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setTncEn(String tncEn) {
        this.tncEn = tncEn;
    }

    public void setTncAr(String tncAr) {
        this.tncAr = tncAr;
    }

    public void setShortDescEn(String shortDescEn) {
        this.shortDescEn = shortDescEn;
    }

    public void setShortDescAr(String shortDescAr) {
        this.shortDescAr = shortDescAr;
    }

    public void setRuleNameEn(String ruleNameEn) {
        this.ruleNameEn = ruleNameEn;
    }

    public void setRuleNameAr(String ruleNameAr) {
        this.ruleNameAr = ruleNameAr;
    }

    public void setOrderType(List<String> orderType) {
        this.orderType = orderType;
    }

    public void setCouponNameHidden(int couponNameHidden) {
        this.couponNameHidden = couponNameHidden;
    }

    /**
     * Writes the same field as setIsSupriseCoupon, despite the different spelling.
     */
    public void setSurpriseCoupon(int isSupriseCoupon) {
        this.isSupriseCoupon = isSupriseCoupon;
    }

    public void setSpecialInstructions(SpecialInstructions specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public void setSurpriseDialogMessage(LanguageWiseString surpriseDialogMessage) {
        this.surpriseDialogMessage = surpriseDialogMessage;
    }

    public void setSurpriseDialogImage(String surpriseDialogImage) {
        this.surpriseDialogImage = surpriseDialogImage;
    }

    public void setSurpriseItemImage(String surpriseItemImage) {
        this.surpriseItemImage = surpriseItemImage;
    }

    public void setSurpriseDialogTitle(LanguageWiseString surpriseDialogTitle) {
        this.surpriseDialogTitle = surpriseDialogTitle;
    }

    public void setCondition(List<CategoryCondition> condition) {
        this.condition = condition;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setDaySlots(DaySlots daySlots) {
        this.daySlots = daySlots;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setLapseCouponType(int lapseCouponType) {
        this.lapseCouponType = lapseCouponType;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public void setNoonPayPromoid(String noonPayPromoid) {
        this.noonPayPromoid = noonPayPromoid;
    }

    public void setStoreWise(List<Integer> storeWise) {
        this.storeWise = storeWise;
    }

    public void setBaseCoupon(String baseCoupon) {
        this.baseCoupon = baseCoupon;
    }

    public void setLoyaltyStatus(int loyaltyStatus) {
        this.loyaltyStatus = loyaltyStatus;
    }

    public void setSuccessDialogShow(boolean successDialogShow) {
        isSuccessDialogShow = successDialogShow;
    }

    public void setCouponErrorCode(int couponErrorCode) {
        this.couponErrorCode = couponErrorCode;
    }

    public void setValidCoupon(boolean validCoupon) {
        isValidCoupon = validCoupon;
    }

    public void setFreeItemAdded(boolean freeItemAdded) {
        isFreeItemAdded = freeItemAdded;
    }

    /**
     * Returns the same int as getIsSupriseCoupon.
     */
    public int isSupriseCoupon() {
        return isSupriseCoupon;
    }

    /**
     * Returns the raw int from "isUserSpecific"; the value is not converted to a boolean.
     */
    public int isUserSpecific() {
        return isUserSpecific;
    }

    public void setUserSpecific(int userSpecific) {
        isUserSpecific = userSpecific;
    }

    /**
     * Returns 0 because none of the fields written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bucketId);
        dest.writeString(bucketName);
        dest.writeString(couponId);
        dest.writeString(couponCode);
        dest.writeString(promotionType);
        // Boxed numbers get a presence byte: 0 for null, or 1 followed by the value, so a null is
        // not flattened to zero.
        if (discountAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(discountAmount);
        }
        if (maxDiscountQty == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(maxDiscountQty);
        }
        if (usesPerCoupon == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(usesPerCoupon);
        }
        if (usesPerCust == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(usesPerCust);
        }
        if (timesUsed == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(timesUsed);
        }
        dest.writeString(dateFrom);
        dest.writeString(dateTo);
        dest.writeString(ruleName);
        dest.writeString(shortDesc);
        if (activeFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(activeFlag);
        }
        dest.writeString(posId);
        if (maxDiscountAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(maxDiscountAmt);
        }
        if (isVisible == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isVisible);
        }
        dest.writeString(temsAndConds);
        dest.writeString(tncEn);
        dest.writeString(tncAr);
        dest.writeString(shortDescEn);
        dest.writeString(shortDescAr);
        dest.writeString(ruleNameEn);
        dest.writeString(ruleNameAr);
        // Primitive fields go straight in with no presence byte.
        dest.writeDouble(minCartAmount);
        dest.writeInt(couponNameHidden);
        // A null list is written as a marker that createStringArrayList turns back into null.
        dest.writeStringList(orderType);
        dest.writeInt(viewType);
        dest.writeInt(isSupriseCoupon);
        dest.writeParcelable(specialInstructions, flags);
        dest.writeParcelable(surpriseDialogMessage, flags);
        dest.writeString(surpriseDialogImage);
        dest.writeString(surpriseItemImage);
        dest.writeParcelable(surpriseDialogTitle, 0);
        // Writes the list size and each element without its class name, so the reader must supply
        // CategoryCondition.CREATOR.
        dest.writeTypedList(condition);
        dest.writeString(shippingMethod);
        dest.writeString(couponType);
        dest.writeParcelable(daySlots, flags);
        // Booleans are stored as byte 1 or 0.
        dest.writeByte((byte) (isDisable ? 1 : 0));
        dest.writeInt(categoryId);
        dest.writeString(cardType);
        dest.writeInt(paymentMethod);
        dest.writeInt(lapseCouponType);
        dest.writeString(segmentName);
        // writeList stores each Integer with a type tag, which readArrayList uses to rebuild it.
        dest.writeList(storeWise);
        dest.writeString(baseCoupon);
        dest.writeString(noonPayPromoid);
        dest.writeInt(isUserSpecific);
        dest.writeInt(loyaltyStatus);
        dest.writeByte((byte) (isSuccessDialogShow ? 1 : 0));
        dest.writeInt(couponErrorCode);
        dest.writeByte((byte) (isValidCoupon ? 1 : 0));
        dest.writeByte((byte) (isFreeItemAdded ? 1 : 0));
    }

    // Deals are equal when coupon id, short description and rule name match, ignoring case; a
    // missing value matches only a missing one.
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Any non-Deal, null included, is unequal, because instanceof is false for null.
        if (!(obj instanceof Deal))
            return false;

        Deal deal = (Deal) obj;
        // The negated OR of negations is true only when all three comparisons succeed. Short
        // description and rule name come from the language-aware getters, so two deals are
        // compared on their Arabic texts or on their English texts, never on the shortDesc or
        // ruleName fields.
        return
                !(!StringUtils.equals(getCouponId(), deal.getCouponId(), true) || !StringUtils.equals(getShortDesc(), deal.getShortDesc(), true) || !StringUtils.equals(getRuleName(), deal.getRuleName(), true));
    }

    @Override
    public int hashCode() {
        // Hashes the same three getter results. Two of them depend on the current language, so a
        // Deal's hash can change when the language setting changes, which matters for a Deal kept
        // in a hash-based collection.
        return Objects.hash(getCouponId(), getShortDesc(), getRuleName());
    }
}
