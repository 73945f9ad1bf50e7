/*
 * Holds app settings that Gson fills from the JSON keys named in each @SerializedName, then moves
 * them between Android components by flattening into a Parcel and rebuilding through CREATOR.
 * Nested settings objects (Constants, ErrorMessages, MultiStepper and others) and lists of typed
 * items are parcelled as children, so each of those types must also be Parcelable. Boxed Integer
 * and Boolean fields can be null, so they travel behind a marker byte. Primitive fields cannot, so
 * a key missing from the JSON leaves 0 or false, and that default is what gets parcelled.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.config.lightningpaypopup.LighningPayPopup;
import com.torlevex.api.model.config.pizza.PizzaBundle;
import com.torlevex.api.model.config.storeclose.StoreClosingMessage;
import com.torlevex.api.model.deleteaccount.FeedbackKeyArea;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Configuration model filled from JSON under the @SerializedName names and passed between components as a
 * Parcelable. The Parcel constructor and writeToParcel must read and write fields in the same
 * order and with the same encodings. One mismatch shifts every later field and corrupts the rest
 * of the object.
 */
public class ConfigModel implements Parcelable {
    /**
     * Boxed so a missing "otpDigits" key stays null rather than 0. The null case is kept across a
     * Parcel by a leading marker byte.
     */
    @SerializedName("otpDigits")
    @Expose
    private Integer otpDigits;

    /**
     * Three states: null when the key is absent, otherwise true or false. It is parcelled as the
     * very last byte using 0, 1 or 2.
     */
    @SerializedName(value = "isMultiCountrySupportedAndroid")
    private Boolean isMultiCountrySupportedAndroid;

    @SerializedName("liveTrackLottie")
    private LiveTrackLottie liveTrackLottie;

    /**
     * Reached through two getters, getCountrySpecificValidation and getContrySpecificValidation,
     * which return the same list. Only the "Contry" spelling has a setter.
     */
    @SerializedName("contrySpecificValidation")
    @Expose
    private List<CountrySpecificValidation> contrySpecificValidation = null;

    @SerializedName("errorMessages")
    @Expose
    private ErrorMessages errorMessages;

    @SerializedName("blobBaseUrl")
    @Expose
    private BlobBaseUrl blobBaseUrl;

    @SerializedName("locationVicinity")
    @Expose
    private long locationVicinity;

    @SerializedName("nutritionalInfo")
    @Expose
    private String nutritionalInfo;

    @SerializedName("paymentSuccessUrl")
    @Expose
    private String paymentSuccessUrl;

    @SerializedName("paymentFailureUrl")
    @Expose
    private String paymentFailureUrl;

    @SerializedName("supportEmail")
    @Expose
    private String supportEmail;

    @SerializedName("cashondelivery")
    @Expose
    private int cashondelivery;

    @SerializedName("addressShownTime")
    @Expose
    private int addressShownTime;

    @SerializedName("imgEtagThreshold")
    @Expose
    private long imgEtagThreshold;

    @SerializedName("tncUrl")
    @Expose
    private String tncUrl;

    @SerializedName(value = "constants")
    @Expose
    private Constants constants;

    /**
     * Has a getter but no setter, so it is set only by Gson or by the Parcel constructor.
     */
    @SerializedName(value = "kioskQrLoginMessages")
    private KioskQrLoginMessage kioskQrLoginMessage;

    @SerializedName("splashExpireTime")
    @Expose
    private long splashExpireTime;

    @SerializedName("contactlessVisble")
    @Expose
    private boolean contactlessVisble;

    @SerializedName("contactlessClikable")
    @Expose
    private boolean contactlessClikable;

    @SerializedName("couponReasons")
    @Expose
    private CouponReasons couponReasons;

    @SerializedName("couponErrorReasons")
    private CouponErrorReasons couponErrorReasons;

    @SerializedName("nonServicableCountryError")
    private String nonServicableCountryError;

    @SerializedName("googleApiKey")
    private String googleApiKey;

    @SerializedName("qr_alignment_delay")
    @Expose
    private long qrAlignmentDelay;

    @SerializedName("verifyYourNumberToEnable")
    private String verifyYourNumberToEnable;

    @SerializedName("addLocalNumber")
    private String addLocalNumber;

    @SerializedName("comingSoonText")
    private String comingSoonText;

    public String getComingSoonText() {
        return comingSoonText;
    }

    public void setComingSoonText(String comingSoonText) {
        this.comingSoonText = comingSoonText;
    }

    /**
     * Package-private rather than private, so classes in this package can read or replace it
     * without the accessor pair below.
     */
    @SerializedName("defaultPromotionMessage")
    DefaultPromotionMessage defaultPromotionMessage;

    @SerializedName("paymentMethod")
    private List<PaymentMethod> paymentMethod;

    @SerializedName("variantConfig")
    private List<PizzaBundle> variantConfig;

    @SerializedName("lightningPayPopUp")
    @Expose
    private LighningPayPopup lightningPayPopUp;

    public List<PizzaBundle> getVariantConfig() {
        return variantConfig;
    }

    public void setVariantConfig(List<PizzaBundle> variantConfig) {
        this.variantConfig = variantConfig;
    }

    public boolean isContactlessClikable() {
        return contactlessClikable;
    }

    public void setContactlessClikable(boolean contactlessClikable) {
        this.contactlessClikable = contactlessClikable;
    }

    public boolean isContactlessVisble() {
        return contactlessVisble;
    }

    public void setContactlessVisble(boolean contactlessVisble) {
        this.contactlessVisble = contactlessVisble;
    }

    public CouponErrorReasons getCouponErrorReasons() {
        return couponErrorReasons;
    }

    public void setCouponErrorReasons(CouponErrorReasons couponErrorReasons) {
        this.couponErrorReasons = couponErrorReasons;
    }

    public CouponReasons getCouponReasons() {
        return couponReasons;
    }

    public void setCouponReasons(CouponReasons couponReasons) {
        this.couponReasons = couponReasons;
    }

    public long getSplashExpireTime() {
        return splashExpireTime;
    }

    public void setSplashExpireTime(long splashExpireTime) {
        this.splashExpireTime = splashExpireTime;
    }

    public Constants getConstants() {
        return constants;
    }

    public void setConstants(Constants constants) {
        this.constants = constants;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public void setTncUrl(String tncUrl) {
        this.tncUrl = tncUrl;
    }

    public long getImgEtagThreshold() {
        return imgEtagThreshold;
    }

    public void setImgEtagThreshold(long imgEtagThreshold) {
        this.imgEtagThreshold = imgEtagThreshold;
    }


    public int getAddressShownTime() {
        return addressShownTime;
    }

    public void setAddressShownTime(int cashondelivery) {
        this.addressShownTime = cashondelivery;
    }

    public int getCashondelivery() {
        return cashondelivery;
    }

    public void setCashondelivery(int cashondelivery) {
        this.cashondelivery = cashondelivery;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getPaymentSuccessUrl() {
        return paymentSuccessUrl;
    }

    public void setPaymentSuccessUrl(String paymentSuccessUrl) {
        this.paymentSuccessUrl = paymentSuccessUrl;
    }

    public String getPaymentFailureUrl() {
        return paymentFailureUrl;
    }

    public void setPaymentFailureUrl(String paymentFailureUrl) {
        this.paymentFailureUrl = paymentFailureUrl;
    }

    public BlobBaseUrl getBlobBaseUrl() {
        return blobBaseUrl;
    }

    public void setBlobBaseUrl(BlobBaseUrl blobBaseUrl) {
        this.blobBaseUrl = blobBaseUrl;
    }

    public long getLocationVicinity() {
        return locationVicinity;
    }

    public void setLocationVicinity(long locationVicinity) {
        this.locationVicinity = locationVicinity;
    }

    public String getNutritionalInfo() {
        return nutritionalInfo;
    }

    public void setNutritionalInfo(String nutritionalInfo) {
        this.nutritionalInfo = nutritionalInfo;
    }

    public ErrorMessages getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(ErrorMessages errorMessages) {
        this.errorMessages = errorMessages;
    }


    public LiveTrackLottie getLiveTrackLottie() {
        return liveTrackLottie;
    }

    public void setLiveTrackLottie(LiveTrackLottie liveTrackLottie) {
        this.liveTrackLottie = liveTrackLottie;
    }


    /**
     * Same field as getContrySpecificValidation; either getter can be used and both see the same
     * list.
     */
    public List<CountrySpecificValidation> getCountrySpecificValidation() {
        return contrySpecificValidation;
    }

    public void setContrySpecificValidation
            (List<CountrySpecificValidation> contrySpecificValidation) {
        this.contrySpecificValidation = contrySpecificValidation;
    }

    public List<CountrySpecificValidation> getContrySpecificValidation() {
        return contrySpecificValidation;
    }

    public String getNonServicableCountryError() {
        return nonServicableCountryError;
    }

    public void setNonServicableCountryError(String nonServicableCountryError) {
        this.nonServicableCountryError = nonServicableCountryError;
    }

    public Integer getOtpDigits() {
        return otpDigits;
    }

    public void setOtpDigits(Integer otpDigits) {
        this.otpDigits = otpDigits;
    }

    public long getQrAlignmentDelay() {
        return qrAlignmentDelay;
    }

    public void setQrAlignmentDelay(long qrAlignmentDelay) {
        this.qrAlignmentDelay = qrAlignmentDelay;
    }

    public String getAddLocalNumber() {
        return addLocalNumber;
    }

    public void setAddLocalNumber(String addLocalNumber) {
        this.addLocalNumber = addLocalNumber;
    }

    public String getVerifyYourNumberToEnable() {
        return verifyYourNumberToEnable;
    }

    public void setVerifyYourNumberToEnable(String verifyYourNumberToEnable) {
        this.verifyYourNumberToEnable = verifyYourNumberToEnable;
    }

    public String getGoogleApiKey() {
        return googleApiKey;
    }

    public void setGoogleApiKey(String googleApiKey) {
        this.googleApiKey = googleApiKey;
    }


    public KioskQrLoginMessage getKioskQrLoginMessage() {
        return kioskQrLoginMessage;
    }


    @SerializedName("feedbackKeyAreas")
    private List<FeedbackKeyArea> feedbackKeyAreas;


    public List<FeedbackKeyArea> getFeedbackKeyAreas() {
        return feedbackKeyAreas;
    }

    public void setFeedbackKeyAreas(List<FeedbackKeyArea> feedbackKeyAreas) {
        this.feedbackKeyAreas = feedbackKeyAreas;
    }


    @SerializedName("storeClosingMessage")
    @Expose
    private StoreClosingMessage storeClosingMessage;

    public StoreClosingMessage getStoreClosingMessage() {
        return storeClosingMessage;
    }

    public void setStoreClosingMessage(StoreClosingMessage storeClosingMessage) {
        this.storeClosingMessage = storeClosingMessage;
    }

    @SerializedName("useKFCareConfig")
    private boolean useKFCareConfig;


    /**
     * Boxed like otpDigits, so null means the key was absent, and it uses the same presence-byte
     * scheme in the Parcel.
     */
    @SerializedName("maxOrderStatusRetry")
    private Integer maxOrderStatusRetry;

    public boolean isUseKFCareConfig() {
        return useKFCareConfig;
    }

    public void setUseKFCareConfig(boolean useKFCareConfig) {
        this.useKFCareConfig = useKFCareConfig;
    }

    public Integer getMaxOrderStatusRetry() {
        return maxOrderStatusRetry;
    }

    public void setMaxOrderStatusRetry(Integer maxOrderStatusRetry) {
        this.maxOrderStatusRetry = maxOrderStatusRetry;
    }


    @SerializedName("kfCareWebUrl")
    private String kfCareWebUrl;

    public String getKfCareWebUrl() {
        return kfCareWebUrl;
    }

    public void setKfCareWebUrl(String kfCareWebUrl) {
        this.kfCareWebUrl = kfCareWebUrl;
    }

    @SerializedName(value = "multiStepper")
    private MultiStepper multiStepper;

    public MultiStepper getMultiStepper() {
        return multiStepper;
    }

    public void setMultiStepper(MultiStepper multiStepper) {
        this.multiStepper = multiStepper;
    }

    @SerializedName(value = "googleApiKeyAndroid")
    private String googleApiKeyAndroid;
    public String getGoogleApiKeyAndroid() {
        return googleApiKeyAndroid;
    }

    public void setGoogleApiKeyAndroid(String googleApiKeyAndroid) {
        this.googleApiKeyAndroid = googleApiKeyAndroid;
    }

    /**
     * Reads fields in exactly the sequence writeToParcel emits them. Adding a field means
     * appending a read here and a write there at the same position.
     */
    public ConfigModel(Parcel in) {
        // A 0 marker means writeToParcel saw null and wrote no int. Any other value means an int
        // follows. For example, marker 1 then 6 gives otpDigits = 6.
        if (in.readByte() == 0) {
            otpDigits = null;
        } else {
            otpDigits = in.readInt();
        }
        // readParcelable uses the expected class's loader to find that type's CREATOR. A null
        // written by writeParcelable reads back as null.
        liveTrackLottie = in.readParcelable(LiveTrackLottie.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, and an empty list
        // when it was given an empty one, so null and empty stay distinct.
        contrySpecificValidation = in.createTypedArrayList(CountrySpecificValidation.CREATOR);
        errorMessages = in.readParcelable(ErrorMessages.class.getClassLoader());
        blobBaseUrl = in.readParcelable(BlobBaseUrl.class.getClassLoader());
        locationVicinity = in.readLong();
        nutritionalInfo = in.readString();
        paymentSuccessUrl = in.readString();
        paymentFailureUrl = in.readString();
        supportEmail = in.readString();
        cashondelivery = in.readInt();
        addressShownTime = in.readInt();
        imgEtagThreshold = in.readLong();
        tncUrl = in.readString();
        constants = in.readParcelable(Constants.class.getClassLoader());
        kioskQrLoginMessage = in.readParcelable(KioskQrLoginMessage.class.getClassLoader());
        splashExpireTime = in.readLong();
        // Booleans travel as single bytes; any nonzero byte reads as true, matching the 1/0
        // written by writeToParcel.
        contactlessVisble = in.readByte() != 0;
        contactlessClikable = in.readByte() != 0;
        couponReasons = in.readParcelable(CouponReasons.class.getClassLoader());
        couponErrorReasons = in.readParcelable(CouponErrorReasons.class.getClassLoader());
        nonServicableCountryError = in.readString();
        googleApiKey = in.readString();
        qrAlignmentDelay = in.readLong();
        verifyYourNumberToEnable = in.readString();
        addLocalNumber = in.readString();
        comingSoonText = in.readString();
        defaultPromotionMessage = in.readParcelable(DefaultPromotionMessage.class.getClassLoader());
        paymentMethod = in.createTypedArrayList(PaymentMethod.CREATOR);
        variantConfig = in.createTypedArrayList(PizzaBundle.CREATOR);
        lightningPayPopUp = in.readParcelable(LighningPayPopup.class.getClassLoader());
        feedbackKeyAreas = in.createTypedArrayList(FeedbackKeyArea.CREATOR);
        storeClosingMessage = in.readParcelable(StoreClosingMessage.class.getClassLoader());
        useKFCareConfig = in.readByte() != 0;
        // Same presence-byte scheme as otpDigits: 0 means null, otherwise an int follows.
        if (in.readByte() == 0) {
            maxOrderStatusRetry = null;
        } else {
            maxOrderStatusRetry = in.readInt();
        }
        kfCareWebUrl = in.readString();
        multiStepper = in.readParcelable(MultiStepper.class.getClassLoader());
        googleApiKeyAndroid = in.readString();
        // 0 means null, 1 means true, 2 means false.
        byte multiCountryByte = in.readByte();
        // Trace: byte 0 gives null; byte 1 gives true; byte 2 is not 0 and not 1, so it gives
        // false. Any other nonzero byte would also come out false.
        isMultiCountrySupportedAndroid = multiCountryByte == 0 ? null : multiCountryByte == 1;
    }

    /**
     * Leaves every field at its Java default (references null, numbers 0, booleans false) so Gson
     * or calling code can fill it in.
     */
    public ConfigModel() {
    }

    public Boolean getMultiCountrySupportedAndroid() {
        return isMultiCountrySupportedAndroid;
    }

    public void setMultiCountrySupportedAndroid(Boolean multiCountrySupportedAndroid) {
        isMultiCountrySupportedAndroid = multiCountrySupportedAndroid;
    }

    public List<PaymentMethod> getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(List<PaymentMethod> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public LighningPayPopup getLightningPayPopUp() {
        return lightningPayPopUp;
    }

    public void setLightningPayPopUp(LighningPayPopup lightningPayPopUp) {
        this.lightningPayPopUp = lightningPayPopUp;
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels a ConfigModel,
     * so the name and modifiers must stay as they are.
     */
    public static final Creator<ConfigModel> CREATOR = new Creator<ConfigModel>() {
        @Override
        public ConfigModel createFromParcel(Parcel in) {
            return new ConfigModel(in);
        }

        @Override
        public ConfigModel[] newArray(int size) {
            // Returns an array of the requested length with every slot null; Parcel fills the
            // slots later.
            return new ConfigModel[size];
        }
    };

    public DefaultPromotionMessage getDefaultPromotionMessage() {
        return defaultPromotionMessage;
    }

    public void setDefaultPromotionMessage(DefaultPromotionMessage defaultPromotionMessage) {
        this.defaultPromotionMessage = defaultPromotionMessage;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are carried in this object's Parcel data.
        return 0;
    }

    /**
     * Passes flags on to each nested writeParcelable, so child objects get the same write flags as
     * this one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a presence byte first, so null costs one byte. For example, otpDigits = 4 writes
        // 1 then 4, and null writes only 0.
        if (otpDigits == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(otpDigits);
        }
        dest.writeParcelable(liveTrackLottie, flags);
        // writeTypedList of a null list writes a length of -1, which createTypedArrayList turns
        // back into null.
        dest.writeTypedList(contrySpecificValidation);
        dest.writeParcelable(errorMessages, flags);
        dest.writeParcelable(blobBaseUrl, flags);
        dest.writeLong(locationVicinity);
        dest.writeString(nutritionalInfo);
        dest.writeString(paymentSuccessUrl);
        dest.writeString(paymentFailureUrl);
        dest.writeString(supportEmail);
        dest.writeInt(cashondelivery);
        dest.writeInt(addressShownTime);
        dest.writeLong(imgEtagThreshold);
        dest.writeString(tncUrl);
        dest.writeParcelable(constants, flags);
        dest.writeParcelable(kioskQrLoginMessage, flags);
        dest.writeLong(splashExpireTime);
        // true becomes 1 and false becomes 0, read back by the "!= 0" tests in the constructor.
        dest.writeByte((byte) (contactlessVisble ? 1 : 0));
        dest.writeByte((byte) (contactlessClikable ? 1 : 0));
        dest.writeParcelable(couponReasons, flags);
        dest.writeParcelable(couponErrorReasons, flags);
        dest.writeString(nonServicableCountryError);
        dest.writeString(googleApiKey);
        dest.writeLong(qrAlignmentDelay);
        dest.writeString(verifyYourNumberToEnable);
        dest.writeString(addLocalNumber);
        dest.writeString(comingSoonText);
        dest.writeParcelable(defaultPromotionMessage, flags);
        dest.writeTypedList(paymentMethod);
        dest.writeTypedList(variantConfig);
        dest.writeParcelable(lightningPayPopUp, flags);
        dest.writeTypedList(feedbackKeyAreas);
        dest.writeParcelable(storeClosingMessage, flags);
        dest.writeByte((byte) (useKFCareConfig ? 1 : 0));
        // Mirrors the otpDigits encoding, and must stay after useKFCareConfig and before
        // kfCareWebUrl to line up with the reads.
        if (maxOrderStatusRetry == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maxOrderStatusRetry);
        }
        dest.writeString(kfCareWebUrl);
        dest.writeParcelable(multiStepper, flags);
        dest.writeString(googleApiKeyAndroid);
        // null becomes 0, TRUE becomes 1 and FALSE becomes 2. Being the final write, it matches
        // the final read in the Parcel constructor.
        dest.writeByte((byte) (isMultiCountrySupportedAndroid == null ? 0
                : isMultiCountrySupportedAndroid ? 1 : 2));
    }
}
