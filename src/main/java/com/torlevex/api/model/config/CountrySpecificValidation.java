/*
 * Holds one country's app settings as Gson reads them from JSON, and carries them between Android
 * components as a Parcelable. Gson binds each field by its SerializedName key and builds the
 * object through the public no-arg constructor, so keys absent from the payload leave primitives
 * at zero or false, references at null, and the two fields initialized to true stay true. The
 * accessors only read and write fields; the only conversions are the boxing in the geofence
 * overloads and the null handling of the boxed error-events flag. writeToParcel and the Parcel
 * constructor flatten and rebuild every parceled value in one shared positional order, and CREATOR
 * connects that constructor to the Android unmarshalling machinery.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.categoryspecificcoupon.CategorySpecificDiscountSettings;
import com.torlevex.api.model.DiscountItemPopup;
import com.torlevex.api.model.ForceStoreOffline;
import com.torlevex.api.model.FreeItemsPopup;
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings;
import com.torlevex.api.model.config.floating_menu.Floating;
import com.torlevex.api.model.config.lightningpaypopup.LightningPay;
import com.torlevex.api.model.config.qrPickUp.StoreQRPopupData;
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.map_based_pickup.MapBasedStoreSelection;
import com.torlevex.api.model.marketing_consent.MarketingConsent;
import com.torlevex.api.model.notification_center.NotificationCenterData;
import com.torlevex.api.model.ordermodeguideline.OrderModeGuidelines;
import com.torlevex.api.model.riderTracking.model.RiderTrackingConfigModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * The parcel stream holds no field names or count. Each value is found only by its position, so
 * changing the order, the width or the method pair of one value in either direction shifts every
 * value read after it.
 */
public class CountrySpecificValidation implements Parcelable {
  /**
   * Parcel.readParcelable finds this field by reflection on the concrete class, so it must keep
   * the exact name CREATOR and stay public and static.
   */
  public static final Parcelable.Creator<CountrySpecificValidation> CREATOR =
      new Parcelable.Creator<CountrySpecificValidation>() {
        // Delegates to the Parcel constructor, which reads the values in the same order
        // writeToParcel wrote them; the parcel must be positioned at the start of this object's
        // data.
        public CountrySpecificValidation createFromParcel(Parcel source) {
          return new CountrySpecificValidation(source);
        }

        // Returns an array of the requested length filled with nulls; Android uses it when
        // rebuilding arrays of this type from a parcel.
        public CountrySpecificValidation[] newArray(int size) {
          return new CountrySpecificValidation[size];
        }
      };

  /**
   * Expose only has an effect when the Gson instance is built with
   * excludeFieldsWithoutExposeAnnotation; in that mode the fields here without it, such as
   * enableWhatsapp, are skipped entirely. For a payload like [[a,b],[c,d]] Gson builds an outer
   * list holding two lists of two Doubles each.
   */
  @Expose
  @SerializedName("countryGeoFenceCoords")
  private List<List<Double>> countryGeoFenceCoords = null;

  /**
   * Has no Expose annotation, so it binds only under a Gson instance that does not require Expose;
   * in the parcel it sits near the end, just after adpRiderTrackingConfigModel.
   */
  @SerializedName("enableWhatsapp")
  private EnableWhatsappModel enableWhatsapp;

  /**
   * Uses the same EnableWhatsappModel type as enableWhatsapp but has its own JSON key and its own
   * parcel slot, written and read right after that field.
   */
  @SerializedName("hideOtpSmsButton")
  private EnableWhatsappModel hideOtpSmsButton;

  /**
   * Its parcel slot is the last one in the stream, so the Parcel constructor reads it after every
   * other value.
   */
  @Expose
  @SerializedName("nonDeliveryDefaultView")
  private String nonDeliveryDefaultView;

  /**
   * Written first to the parcel and read first back, which makes it the anchor of the whole
   * positional layout.
   */
  @Expose
  @SerializedName("country")
  private String country;

  @Expose
  @SerializedName("defaultCCode")
  private String defaultCCode;

  /**
   * An absent key leaves 0 here, because Gson does not touch a primitive that has no matching key
   * in the payload.
   */
  @Expose
  @SerializedName("phnLength")
  private int phnLength;

  /**
   * Kept only as pattern text; nothing in this class compiles or tests it, so a malformed pattern
   * fails only at the caller that compiles it.
   */
  @Expose
  @SerializedName("phnRegex")
  private String phnRegex;

  @Expose
  @SerializedName("customerCare")
  private String customerCare;

  /**
   * The true initializer runs inside the no-arg constructor Gson uses, so a payload without this
   * key keeps the flag on and only an explicit false turns it off.
   */
  @SerializedName("enableGoogleLogin")
  private boolean enableGoogleLogin = true;

  @Expose
  @SerializedName("supportEmail")
  private String supportEmail;

  /**
   * Declared as int, not boolean: Gson reads a JSON number here and rejects a true or false token
   * with a JsonSyntaxException, which fails the parse of the whole object.
   */
  @Expose
  @SerializedName("cashondelivery")
  private int cashondelivery;

  /**
   * An integer id rather than a flag; like the other numeric ids here it defaults to 0 when the
   * key is missing.
   */
  @Expose
  @SerializedName("cardpaymentId")
  private int cardpaymentId;

  /**
   * Held as a float, so a decimal amount such as 0.1 is stored only approximately; writeFloat and
   * readFloat move that same float through the parcel without further rounding.
   */
  @Expose
  @SerializedName("minOrderAmount")
  private float minOrderAmount;

  /**
   * Parceled with writeParcelable, so Medium must implement Parcelable; the reader resolves it
   * with Medium's class loader and gets null back if null was written.
   */
  @Expose
  @SerializedName("homeOverlay")
  private Medium homeOverlay;

  /**
   * The JSON key is addressType while the field is addressTypeConfigs; the Java name can change
   * freely, but editing the SerializedName value changes which key binds.
   */
  @Expose
  @SerializedName("addressType")
  private List<AddressTypeConfig> addressTypeConfigs;

  /**
   * A nested object parceled with writeParcelable, so CartPurge must implement Parcelable for
   * writeToParcel to succeed.
   */
  @Expose
  @SerializedName("cartPurge")
  private CartPurge cartPurge;

  @Expose
  @SerializedName("flagImage")
  private String flagImage;

  @SerializedName("defaultMenuId")
  private int defaultMenuId;

  @SerializedName("constants")
  private CountryConstants constants;

  @SerializedName("fullCountryName")
  private String fullCountryName;

  @Expose
  @SerializedName("bannerTimeInterval")
  private long bannerTimeInterval;

  @Expose
  @SerializedName("shortCountryName")
  private String shortCountryName;

  /**
   * Bound from the abbreviated key defaultDlvryInst and parceled as a typed list, so Instructions
   * must expose a CREATOR for createTypedArrayList on the read side.
   */
  @Expose
  @SerializedName("defaultDlvryInst")
  private List<Instructions> deliveryInstructions;

  @Expose
  @SerializedName("specialCookingInstrPlaceholder")
  private String specialCookingInstrPlaceholder;

  @Expose
  @SerializedName("specialCookingInstrNote")
  private String specialCookingInstrNote;

  @Expose
  @SerializedName("blobResourceVersion")
  private String blobResourceVersion;

  @Expose
  @SerializedName("minOrderAmountPickup")
  private float minOrderAmountPickup;

  @Expose
  @SerializedName("showDeliveryInstructions")
  private boolean showDeliveryInstructions;

  /**
   * Start and end are stored as two independent longs; nothing here checks that the start comes
   * before the end.
   */
  @Expose
  @SerializedName("eidLottieStartTime")
  private long eidLottieStartTime;

  @Expose
  @SerializedName("eidLottieEndTime")
  private long eidLottieEndTime;

  @Expose
  @SerializedName("carHopInstrPlaceholder")
  private String carHopInstrPlaceholder;

  @Expose
  @SerializedName("carHopInstrNode")
  private String carHopInstrNode;

  @SerializedName("defaultLanguage")
  private String defaultLanguage;

  /**
   * A numeric switch rather than a boolean; this class only stores the number, so which values
   * count as enabled is decided by callers.
   */
  @SerializedName("enableReorder")
  private int enableReorder;

  @SerializedName("enableOneClick")
  private int enableOneClick;

  @SerializedName("enableZeroClick")
  private int enableZeroClick;

  @SerializedName("reorderInterval")
  private int reorderInterval;

  @SerializedName("makeMealTitle")
  private String makeMealTitle;

  @SerializedName("makeMealMessage")
  private String makeMealMessage;

  @SerializedName("makeMealStatus")
  private int makeMealStatus;

  @SerializedName("googlePayPaymentId")
  private int googlePayPaymentId;

  @Expose
  @SerializedName("enableQRStore")
  private int enableQRStore;

  /**
   * A nested popup model parceled by class name, so the reader needs StoreQRPopupData's class
   * loader to rebuild it.
   */
  @Expose
  @SerializedName("storeQRPopupData")
  private StoreQRPopupData storeQRPopupData;

  /**
   * One primitive field reached through two setters and two getters; the Boolean overloads only
   * box or unbox around this same value.
   */
  @SerializedName("enableCountryGeoFence")
  private boolean enableCountryGeoFence;

  @SerializedName("enableAddOnDrawer")
  private int enableAddOnDrawer;

  /**
   * The JSON key dineInInstr maps onto a field named dineInstruction; keep the annotation value
   * when renaming the field.
   */
  @Expose
  @SerializedName("dineInInstr")
  private DineInstruction dineInstruction;

  @Expose
  @SerializedName("minOrderAmountDineIn")
  private float minOrderAmountDineIn;

  @Expose
  @SerializedName("isLocationPassEnabled")
  private int isLocationPassEnabled;

  @Expose
  @SerializedName("countrySwitchInterval")
  private int countrySwitchInterval;

  /**
   * Parceled as a full double, so the value comes back bit for bit; an absent key leaves 0.0,
   * which callers cannot tell apart from a real zero.
   */
  @SerializedName("defaultLat")
  private double defaultLat;

  @SerializedName("defaultLng")
  private double defaultLng;

  @SerializedName("isVatEnabled")
  private int isVatEnabled;

  @SerializedName("buildingNameTextHint")
  private String buildingNameTextHint;

  @SerializedName("buildingNameNote")
  private String buildingNameNote;

  @SerializedName("currency")
  private String currency;

  /**
   * Bound from the JSON key numberHint, not from a key matching the field name.
   */
  @SerializedName("numberHint")
  private String mobilNumberHint;

  @SerializedName("defaultMenuTempId")
  private int defaultMenuTempId;

  @SerializedName("minOrderAmountDriveThru")
  private float minOrderAmountDriveThru;

  @SerializedName("defaultPickupScreen")
  private String defaultPickupScreen;

  /**
   * Its setter is named setScanEnabledonHome, without the leading is, while the getter keeps the
   * field's name.
   */
  @SerializedName("isScanEnabledonHome")
  private boolean isScanEnabledonHome;

  /**
   * The JSON key is isScanEnabledonLocation even though the field, getter and setter all use
   * isQrenabledonlocation.
   */
  @SerializedName("isScanEnabledonLocation")
  private boolean isQrenabledonlocation;

  @SerializedName("decimal")
  private int decimal;

  @SerializedName("lottieFileName")
  private String lottieFileName;

  @SerializedName("lottieFrequencyInDays")
  private int lottieFrequencyInDays;

  @SerializedName("advanceOrder")
  private boolean advanceOrder;

  @SerializedName("advanceOrderServiceStatus")
  private List<AdvanceOrderServiceStatus> advanceOrderServiceStatus;

  /**
   * Bound from the snake_case key advance_order_visibility while its neighbours use camelCase
   * keys.
   */
  @SerializedName("advance_order_visibility")
  private boolean advanceOrderVisibility;

  @SerializedName("advanceOrderPrepairationString")
  private String advanceOrderPrepairationString;
  @SerializedName("floating")
  private Floating floating;
  @SerializedName("noonpayBspExpirationTime")
  private long noonpayBspExpirationTime;
  /**
   * The leading capital in the field name does not affect binding, because Gson matches the
   * SerializedName value rather than the field name.
   */
  @SerializedName("ReorderPopUpText")
  private String ReorderPopUpText;
  /**
   * Bound from the key minOrderAmountCarhop; the field and accessors use the shorter name
   * minCarhopAmount.
   */
  @SerializedName("minOrderAmountCarhop")
  private float minCarhopAmount;
  @SerializedName("notifyOrderStatus")
  private NotifyOrderStatus notifyOrderStatus;
  @SerializedName("numberStartWithRegex")
  private String numberStartWithRegex;
  @SerializedName("liveTrackLottie")
  private LiveTrackLottie liveTrackLottie;
  /**
   * Kept as raw text; nothing here parses it into a time zone object, so an unknown zone id fails
   * only where a caller parses it.
   */
  @SerializedName("timezone")
  private String timezone;
  @SerializedName("addressModesVisibilityOnHome")
  private int addressModesVisibilityOnHome;
  @SerializedName("flatNameTextHint")
  private String flatNameTextHint;
  @SerializedName("flatNameNote")
  private String flatNameNote;
  @SerializedName("howToReachTextHint")
  private String howToReachTextHint;

  /**
   * Parceled as a typed list, so AbTestConfig must provide a CREATOR; a null list round-trips as
   * null.
   */
  @SerializedName("abTestConfig")
  private List<AbTestConfig> abTestConfig;

  @SerializedName("abTestStatus")
  private int abTestStatus;

  @SerializedName("countrySchema")
  private String countrySchema;

  @SerializedName("goGreenConfig")
  private GoGreenConfig goGreenConfig;

  @SerializedName("couponConfig")
  private CouponConfig couponConfig;

  @SerializedName("showSpicyOptions")
  private int showSpicyOptions;

  @SerializedName("noonpayBspFirestoreTime")
  private int noonpayBspFirestoreTime;

  @SerializedName("noonpayBspFirestoreRetry")
  private int noonpayBspFirestoreRetry;

  @SerializedName("noonpayBspFirestoreRetryInterval")
  private int noonpayBspFirestoreRetryInterval;

  @Expose
  @SerializedName("payondelivery")
  private int payondelivery;

  @SerializedName("specialCookingInstrNoteMaxLength")
  private int specialCookingInstrNoteMaxLength;

  @Expose
  @SerializedName("buildingVillaAddressType")
  private BuildingVillaAddressType buildingVillaAddressType;

  @Expose
  @SerializedName("villaAddress")
  private VillaAddress villaAddress;

  @Expose
  @SerializedName("bannerHeaderLocation")
  private BannerHeaderLocation bannerHeaderLocation;

  /**
   * The key is the all-lowercase cardondelivery, while the field uses camel case.
   */
  @Expose
  @SerializedName("cardondelivery")
  private int cardOnDelivery;

  /**
   * A typed list that round-trips through writeTypedList and createTypedArrayList with
   * PaymentMethod.CREATOR, so PaymentMethod must implement Parcelable.
   */
  @SerializedName("paymentMethod")
  private List<PaymentMethod> paymentMethod;

  @SerializedName("countryAr")
  private String countryAr;

  @SerializedName("hitInventoryFe")
  private boolean hitInventoryFe;

  @SerializedName("iscoachMarkEnabled")
  private boolean iscoachMarkEnabled;

  @SerializedName("isreviewAppStore")
  private boolean isreviewAppStore;

  @SerializedName("knetPaymentId")
  private int knetPaymentId;

  @SerializedName("loginPageBanner")
  private String loginPageBanner;

  @SerializedName("loginPageBannerAr")
  private String loginPageBannerAr;

  @SerializedName("ltoCategoryId")
  private int ltoCategoryId;

  @Expose
  @SerializedName("ltoDealCartItemsLimitExceed")
  private LtoDealCartItemsLimitExceed ltoDealCartItemsLimitExceed;

  @SerializedName("ltoDealCouponRestriction")
  private String ltoDealCouponRestriction;

  @SerializedName("ltoDealExpired")
  private String ltoDealExpired;

  @SerializedName("ltoDealExpiredWithNonLtoItems")
  private String ltoDealExpiredWithNonLtoItems;

  @SerializedName("ltoDealExpiredWithoutNonLtoItems")
  private String ltoDealExpiredWithoutNonLtoItems;

  @Expose
  @SerializedName("ltoDealItemQtyExceed")
  private LtoDealItemQtyExceed ltoDealItemQtyExceed;

  @SerializedName("ltoDealNotExist")
  private String ltoDealNotExist;

  @SerializedName("ltoEmptyClickHere")
  private int ltoEmptyClickHere;

  @SerializedName("luckyDrawCronDay")
  private int luckyDrawCronDay;

  @SerializedName("luckyDrawDuplicateInvoiceId")
  private String luckyDrawDuplicateInvoiceId;

  @SerializedName("luckyDrawEnable")
  private boolean luckyDrawEnable;

  @Expose
  @SerializedName("luckyDrawLabel")
  private LuckyDrawLabel luckyDrawLabel;

  /**
   * Package-private, unlike most fields, so classes in this package can assign it without the
   * setter; Gson binds it regardless of visibility, from the JSON key checkoutOrderLabel.
   */
  @SerializedName("checkoutOrderLabel")
  AdvanceOrderLabelResponse advanceOrderLabel;

  /**
   * Bound from the key enableKfcareLeftNav; the next field reads enableKfcareOrderPage. Each holds
   * an int that callers interpret.
   */
  @SerializedName("enableKfcareLeftNav")
  private int kfcCareOnSideMenu;

  @SerializedName("enableKfcareOrderPage")
  private int kfcCareOnOrderPage;

  @SerializedName("enableKfcareGuestUser")
  private int enableKfcareGuestUser;

  @SerializedName("kfcareNumberRegex")
  private String kfcareNumberRegex;

  @SerializedName("luckyDrawRegex")
  private String luckyDrawRegex;

  @SerializedName("luckyDrawSuccessMsg")
  private String luckyDrawSuccessMsg;

  @SerializedName("luckyDrawType")
  private String luckyDrawType;

  @SerializedName("paymentMethodChangeWarning")
  private String paymentMethodChangeWarning;

  @SerializedName("paymentMethodNotAvailable")
  private String paymentMethodNotAvailable;

  @SerializedName("serverTime")
  private String serverTime;

  @SerializedName("specialCookingTitle")
  private String specialCookingTitle;

  /**
   * The JSON key is whatsappNumber; the field, getter and setter all carry the longer name
   * whatsappSupportNumber.
   */
  @SerializedName("whatsappNumber")
  private String whatsappSupportNumber;

  @SerializedName("appstoreRating")
  private int appstoreRating;

  /**
   * Bound from viewOnMapLocation, while the following field getDirections comes from
   * getDirectionsThankYou; neither field name matches its key.
   */
  @SerializedName("viewOnMapLocation")
  private int viewOnMap;

  @SerializedName("getDirectionsThankYou")
  private int getDirections;

  @SerializedName("getDirectionsLocation")
  private int getDirectionsLocation;

  /**
   * Stored and parceled as a long; the code here attaches no unit to it.
   */
  @SerializedName("trackStoreThreshold")
  private long trackStoreThreshold;

  @SerializedName("currencyAr")
  private String currencyAr;

  @SerializedName("enableSocialLogin")
  private boolean enableSocialLogin;

  @SerializedName("enableSetLocationPopUp")
  private boolean enableSetLocationPopUp;

  @SerializedName("knetId")
  private String knetId;

  @SerializedName("lightningPopup")
  private boolean lightningPopup;

  @SerializedName("liveTrack")
  private boolean liveTrack;

  @SerializedName("oneClickETA")
  private boolean oneClickETA;

  @SerializedName("oneClickMap")
  private boolean oneClickMap;

  @SerializedName("samsungPayPaymentId")
  private int samsungPayPaymentId;

  @SerializedName("upsellCategoryId")
  private int upsellCategoryId;

  @SerializedName("visacheckout")
  private int visacheckout;

  /**
   * The key is isChopVisible while the field is isCurbSideVisible. It starts true, so a payload
   * without the key leaves it on.
   */
  @SerializedName("isChopVisible")
  private boolean isCurbSideVisible = true;

  @SerializedName("howToReachNote")
  private String howToReachNote;

  @SerializedName("reorderExpirationTime")
  private int reorderExpirationTime;

  /**
   * This key and the next one are snake_case with a mixed suffix; the fields use camel case, so
   * the annotation alone ties them to the JSON.
   */
  @SerializedName("tags_visibility_activeStatus")
  private int tagsVisibilityActiveStatus;

  @SerializedName("popularSearch_visibility_activeStatus")
  private int popularSearchVisibilityActiveStatus;

  @SerializedName("tags_assets")
  private List<TagAssetModel> tagAssetModels;

  /**
   * Bound from lightningPayConfig; in the parcel it goes through writeValue and readValue rather
   * than writeParcelable, so its slot carries a type tag.
   */
  @SerializedName("lightningPayConfig")
  private LightningPay lightingPay;

  /**
   * Independent of the lightningPopup field above: each has its own key and its own parcel byte,
   * and neither is derived from the other.
   */
  @SerializedName("enableLightningPopup")
  private boolean enableLightningPopUp;

  @SerializedName("fullCountryNameEnAr")
  private FullCountryNameEnglishAr fullCountryNameEnAr;

  @SerializedName("enableFacebookLogin")
  private boolean enableFacebookLogin;

  /*Map Based Pickup*/
  @Expose
  @SerializedName("mapBasedStoreSelection")
  private MapBasedStoreSelection mapBasedStoreSelection;

  @Expose
  @SerializedName("orderModeGuidelines")
  private OrderModeGuidelines orderModeGuidelines;

  /**
   * Bound from the key enableDynamicDeliveryTooltip while the field uses
   * enableDynamicDeliveryText.
   */
  @SerializedName("enableDynamicDeliveryTooltip")
  private boolean enableDynamicDeliveryText;

  /**
   * Bound from the key deliveryFeeBreakupTitle while the field is named
   * deliveryFeeBreakupPlaceholder.
   */
  @SerializedName("deliveryFeeBreakupTitle")
  private String deliveryFeeBreakupPlaceholder;

  @SerializedName("deliveryFeeBreakup")
  private String deliveryFeeBreakup;

  /**
   * Written to the parcel at two separate positions and read back at both. It is reached through
   * two setters and two getters that all touch this one int.
   */
  @SerializedName("isLoyaltyEnabled")
  private int isLoyaltyEnabled;
  @SerializedName("integratedSdk")
  private String integratedSdk;

  @SerializedName("orderPendingTime")
  private int orderPendingTime;

  @SerializedName("notificationCenter")
  private NotificationCenterData notificationCenterData;

  /**
   * A boxed Boolean, so an absent key leaves null here, unlike the primitive flags; after a parcel
   * round trip it is never null.
   */
  @SerializedName("enableApiErrorEvents")
  private Boolean enableApiErrorEvents;

  @Expose
  @SerializedName("autoBanner")
  private boolean autoBanner;

  /**
   * Bound from the key categoryIdHome; the field reverses the word order.
   */
  @SerializedName("categoryIdHome")
  private int homeCategoryId;

  /**
   * Bound from the key marketingConsent while the field adds the suffix Object.
   */
  @SerializedName("marketingConsent")
  private MarketingConsent marketingConsentObject;

  @SerializedName("makeYourOwnPizza")
  private MakeYourOwnPizza makeYourOwnPizza;

  /**
   * Bound from the key riderTracking; the accessors are named getRiderTrackingConfig and
   * setRiderTrackingConfig.
   */
  @SerializedName("riderTracking")
  private RiderTrackingConfigModel riderTrackingConfigModel;

  /**
   * Bound from the key discountedItemsPopup while the field and accessors use discountItemPopup.
   */
  @SerializedName("discountedItemsPopup")
  private DiscountItemPopup discountItemPopup;

  @SerializedName("freeItemsPopup")
  private FreeItemsPopup freeItemsPopup;

  /**
   * This list and forceStoreOffline share a type and sit next to each other in the parcel, so
   * swapping their order in only one of the two methods would silently swap their contents.
   */
  @SerializedName("forceStoreOfflineFridayPrayer")
  private List<ForceStoreOffline> forceStoreOfflineFridayPrayer;

  @SerializedName("forceStoreOffline")
  private List<ForceStoreOffline> forceStoreOffline;

  @SerializedName("menuConfigId")
  private String menuConfigId;

  @Expose
  @SerializedName("orderEtaMessageConfig")
  private OrderEtaMessageConfig orderEtaMessageConfig;

  @SerializedName("smallOrderFeeTitle")
  private SmallOrderFeeTitle smallOrderFeeTitle;

  @SerializedName("tncConsent")
  private TncConsent tncConsent;

  @SerializedName("deliveryPromiseSettings")
  private DeliveryPromiseSettings deliveryPromiseSettings;

  /**
   * Bound from thankYouPagePrepText; the next two fields likewise take their keys without the
   * Model suffix.
   */
  @Expose
  @SerializedName("thankYouPagePrepText")
  private ThankYouPagePrepTextModel thankYouPagePrepTextModel;

  @Expose
  @SerializedName("checkOutPrepText")
  private CheckoutPrepTextModel checkoutPrepTextModel;

  @Expose
  @SerializedName("paymentPrepPopUpText")
  private PaymentPrepPopUpText paymentPrepPopUpText;

  @SerializedName("prepTimeRange")
  private int prepTimeRange;

  /**
   * Declared as ArrayList rather than List, which matches both createStringArrayList on the read
   * side and the ArrayList Gson builds for this declared type.
   */
  @SerializedName("fireStoreStatusEnable")
  private ArrayList<String> fireStoreStatusEnable;

  @SerializedName("prepTimeOrderMode")
  private ArrayList<String> prepTimeOrderMode;

  @Expose
  @SerializedName("trackConfig")
  private TrackConfig trackConfig;

  @SerializedName("cdpEnable")
  private boolean cdpEnable;

  @Expose
  @SerializedName("kioskQrLoginConfig")
  private KioskQrLoginConfig kioskQrLoginConfig;

  /**
   * Package-private like advanceOrderLabel, bound from the key adpRiderTracking, and read back
   * from the parcel with AdpRiderTrackingConfigModel's class loader.
   */
  @SerializedName("adpRiderTracking")
  @Expose
      AdpRiderTrackingConfigModel adpRiderTrackingConfigModel;

  @SerializedName("categorySpecificDiscountSettings")
  @Expose
  private CategorySpecificDiscountSettings categorySpecificDiscountSettings;

  /**
   * Plain assignment; a primitive argument resolves to this overload and a Boolean argument to the
   * one below.
   */
  public void setEnableCountryGeoFence(boolean enableCountryGeoFence) {
    this.enableCountryGeoFence = enableCountryGeoFence;
  }

  /**
   * Unboxes its argument, so null throws NullPointerException before the field changes; even a
   * literal null resolves here, since the primitive overload cannot accept it.
   */
  public void setEnableCountryGeoFence(Boolean enableCountryGeoFence) {
    this.enableCountryGeoFence = enableCountryGeoFence;
  }

  /**
   * Gson builds instances through this constructor, so the field initializers, including the two
   * true defaults, run before any JSON value is assigned.
   */
  public CountrySpecificValidation() {
  }

  /**
   * Reports no special contents such as file descriptors for this object; Android reads only that
   * bit of the result.
   */
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the stored list itself with no copy, so changes made through the result show up in
   * this object and in any later parcel write.
   */
  public List<AbTestConfig> getAbTestConfig() {
    return this.abTestConfig;
  }

  public int getAbTestStatus() {
    return this.abTestStatus;
  }

  public int getAddressModesVisibilityOnHome() {
    return this.addressModesVisibilityOnHome;
  }

  public List<AddressTypeConfig> getAddressTypeConfigs() {
    return this.addressTypeConfigs;
  }

  /**
   * Reads the adpRiderTrackingConfigModel field; the accessor name drops the Model suffix.
   */
  public AdpRiderTrackingConfigModel getAdpRiderTrackingConfig() {
    return this.adpRiderTrackingConfigModel;
  }

  public AdvanceOrderLabelResponse getAdvanceOrderLabel() {
    return this.advanceOrderLabel;
  }

  public String getAdvanceOrderPrepairationString() {
    return this.advanceOrderPrepairationString;
  }

  public List<AdvanceOrderServiceStatus> getAdvanceOrderServiceStatus() {
    return this.advanceOrderServiceStatus;
  }

  public int getAppstoreRating() {
    return this.appstoreRating;
  }

  public BannerHeaderLocation getBannerHeaderLocation() {
    return this.bannerHeaderLocation;
  }

  public long getBannerTimeInterval() {
    return this.bannerTimeInterval;
  }

  public String getBlobResourceVersion() {
    return this.blobResourceVersion;
  }

  public String getBuildingNameNote() {
    return this.buildingNameNote;
  }

  public String getBuildingNameTextHint() {
    return this.buildingNameTextHint;
  }

  public BuildingVillaAddressType getBuildingVillaAddressType() {
    return this.buildingVillaAddressType;
  }

  public String getCarHopInstrNode() {
    return this.carHopInstrNode;
  }

  public String getCarHopInstrPlaceholder() {
    return this.carHopInstrPlaceholder;
  }

  public int getCardOnDelivery() {
    return this.cardOnDelivery;
  }

  public int getCardpaymentId() {
    return this.cardpaymentId;
  }

  public CartPurge getCartPurge() {
    return this.cartPurge;
  }

  public int getCashondelivery() {
    return this.cashondelivery;
  }

  public CategorySpecificDiscountSettings getCategorySpecificDiscountSettings() {
    return categorySpecificDiscountSettings;
  }

  public CheckoutPrepTextModel getCheckoutPrepTextModel() {
    return this.checkoutPrepTextModel;
  }

  public CountryConstants getConstants() {
    return this.constants;
  }

  public String getCountry() {
    return this.country;
  }

  public String getCountryAr() {
    return this.countryAr;
  }

  public List<List<Double>> getCountryGeoFenceCoords() {
    return this.countryGeoFenceCoords;
  }

  public String getCountrySchema() {
    return this.countrySchema;
  }

  public int getCountrySwitchInterval() {
    return this.countrySwitchInterval;
  }

  public CouponConfig getCouponConfig() {
    return this.couponConfig;
  }

  public String getCurrency() {
    return this.currency;
  }

  public String getCurrencyAr() {
    return this.currencyAr;
  }

  public String getCustomerCare() {
    return this.customerCare;
  }

  public int getDecimal() {
    return this.decimal;
  }

  public String getDefaultCCode() {
    return this.defaultCCode;
  }

  public String getDefaultLanguage() {
    return this.defaultLanguage;
  }

  public double getDefaultLat() {
    return this.defaultLat;
  }

  public double getDefaultLng() {
    return this.defaultLng;
  }

  public int getDefaultMenuId() {
    return this.defaultMenuId;
  }

  public int getDefaultMenuTempId() {
    return this.defaultMenuTempId;
  }

  public String getDefaultPickupScreen() {
    return this.defaultPickupScreen;
  }

  public String getDeliveryFeeBreakup() {
    return this.deliveryFeeBreakup;
  }

  public String getDeliveryFeeBreakupPlaceholder() {
    return this.deliveryFeeBreakupPlaceholder;
  }

  public List<Instructions> getDeliveryInstructions() {
    return this.deliveryInstructions;
  }

  public DeliveryPromiseSettings getDeliveryPromiseSettings() {
    return this.deliveryPromiseSettings;
  }

  public DineInstruction getDineInstruction() {
    return this.dineInstruction;
  }

  public DiscountItemPopup getDiscountItemPopup() {
    return this.discountItemPopup;
  }

  public long getEidLottieEndTime() {
    return this.eidLottieEndTime;
  }

  public long getEidLottieStartTime() {
    return this.eidLottieStartTime;
  }

  public int getEnableAddOnDrawer() {
    return this.enableAddOnDrawer;
  }

  /**
   * Boxes the primitive, so the result is never null; it always matches isEnableCountryGeoFence.
   */
  public Boolean getEnableCountryGeoFence() {
    return this.enableCountryGeoFence;
  }

  public int getEnableKfcareGuestUser() {
    return this.enableKfcareGuestUser;
  }

  public int getEnableOneClick() {
    return this.enableOneClick;
  }

  public int getEnableQRStore() {
    return this.enableQRStore;
  }

  public int getEnableReorder() {
    return this.enableReorder;
  }

  public EnableWhatsappModel getEnableWhatsapp() {
    return this.enableWhatsapp;
  }

  public int getEnableZeroClick() {
    return this.enableZeroClick;
  }

  /**
   * Returns the stored ArrayList itself; adding or removing entries changes this object's state
   * directly.
   */
  public ArrayList<String> getFireStoreStatusEnable() {
    return this.fireStoreStatusEnable;
  }

  public String getFlagImage() {
    return this.flagImage;
  }

  public String getFlatNameNote() {
    return this.flatNameNote;
  }

  public String getFlatNameTextHint() {
    return this.flatNameTextHint;
  }

  public Floating getFloating() {
    return this.floating;
  }

  public List<ForceStoreOffline> getForceStoreOffline() {
    return this.forceStoreOffline;
  }

  public List<ForceStoreOffline> getForceStoreOfflineFridayPrayer() {
    return this.forceStoreOfflineFridayPrayer;
  }

  public FreeItemsPopup getFreeItemsPopup() {
    return this.freeItemsPopup;
  }

  public String getFullCountryName() {
    return this.fullCountryName;
  }

  public FullCountryNameEnglishAr getFullCountryNameEnAr() {
    return this.fullCountryNameEnAr;
  }

  /**
   * Reads getDirections, which Gson fills from the key getDirectionsThankYou; the doubled get
   * comes from the field name.
   */
  public int getGetDirections() {
    return this.getDirections;
  }

  public int getGetDirectionsLocation() {
    return this.getDirectionsLocation;
  }

  public GoGreenConfig getGoGreenConfig() {
    return this.goGreenConfig;
  }

  public int getGooglePayPaymentId() {
    return this.googlePayPaymentId;
  }

  public EnableWhatsappModel getHideOtpSmsButton() {
    return this.hideOtpSmsButton;
  }

  public int getHomeCategoryId() {
    return this.homeCategoryId;
  }

  public Medium getHomeOverlay() {
    return this.homeOverlay;
  }

  public String getHowToReachNote() {
    return this.howToReachNote;
  }

  public String getHowToReachTextHint() {
    return this.howToReachTextHint;
  }

  public String getIntegratedSdk() {
    return this.integratedSdk;
  }

  public int getIsLocationPassEnabled() {
    return this.isLocationPassEnabled;
  }

  /**
   * Reads the same int as isLoyaltyEnabled() further down; both return the number unchanged rather
   * than a boolean.
   */
  public int getIsLoyaltyEnabled() {
    return this.isLoyaltyEnabled;
  }

  public int getIsVatEnabled() {
    return this.isVatEnabled;
  }

  public int getKfcCareOnOrderPage() {
    return this.kfcCareOnOrderPage;
  }

  public int getKfcCareOnSideMenu() {
    return this.kfcCareOnSideMenu;
  }

  public String getKfcareNumberRegex() {
    return this.kfcareNumberRegex;
  }

  public KioskQrLoginConfig getKioskQrLoginConfig() {
    return this.kioskQrLoginConfig;
  }

  public String getKnetId() {
    return this.knetId;
  }

  public int getKnetPaymentId() {
    return this.knetPaymentId;
  }

  /**
   * Reads lightingPay, which Gson fills from the key lightningPayConfig.
   */
  public LightningPay getLightingPay() {
    return this.lightingPay;
  }

  public LiveTrackLottie getLiveTrackLottie() {
    return this.liveTrackLottie;
  }

  public String getLoginPageBanner() {
    return this.loginPageBanner;
  }

  public String getLoginPageBannerAr() {
    return this.loginPageBannerAr;
  }

  public String getLottieFileName() {
    return this.lottieFileName;
  }

  public int getLottieFrequencyInDays() {
    return this.lottieFrequencyInDays;
  }

  public int getLtoCategoryId() {
    return this.ltoCategoryId;
  }

  public LtoDealCartItemsLimitExceed getLtoDealCartItemsLimitExceed() {
    return this.ltoDealCartItemsLimitExceed;
  }

  public String getLtoDealCouponRestriction() {
    return this.ltoDealCouponRestriction;
  }

  public String getLtoDealExpired() {
    return this.ltoDealExpired;
  }

  public String getLtoDealExpiredWithNonLtoItems() {
    return this.ltoDealExpiredWithNonLtoItems;
  }

  public String getLtoDealExpiredWithoutNonLtoItems() {
    return this.ltoDealExpiredWithoutNonLtoItems;
  }

  public LtoDealItemQtyExceed getLtoDealItemQtyExceed() {
    return this.ltoDealItemQtyExceed;
  }

  public String getLtoDealNotExist() {
    return this.ltoDealNotExist;
  }

  public int getLtoEmptyClickHere() {
    return this.ltoEmptyClickHere;
  }

  public int getLuckyDrawCronDay() {
    return this.luckyDrawCronDay;
  }

  public String getLuckyDrawDuplicateInvoiceId() {
    return this.luckyDrawDuplicateInvoiceId;
  }

  public LuckyDrawLabel getLuckyDrawLabel() {
    return this.luckyDrawLabel;
  }

  public String getLuckyDrawRegex() {
    return this.luckyDrawRegex;
  }

  public String getLuckyDrawSuccessMsg() {
    return this.luckyDrawSuccessMsg;
  }

  public String getLuckyDrawType() {
    return this.luckyDrawType;
  }

  public String getMakeMealMessage() {
    return this.makeMealMessage;
  }

  public int getMakeMealStatus() {
    return this.makeMealStatus;
  }

  public String getMakeMealTitle() {
    return this.makeMealTitle;
  }

  public MakeYourOwnPizza getMakeYourOwnPizza() {
    return this.makeYourOwnPizza;
  }

  public MapBasedStoreSelection getMapBasedStoreSelection() {
    return this.mapBasedStoreSelection;
  }

  public MarketingConsent getMarketingConsentObject() {
    return this.marketingConsentObject;
  }

  public String getMenuConfigId() {
    return this.menuConfigId;
  }

  public float getMinCarhopAmount() {
    return this.minCarhopAmount;
  }

  public float getMinOrderAmount() {
    return this.minOrderAmount;
  }

  public float getMinOrderAmountDineIn() {
    return this.minOrderAmountDineIn;
  }

  public float getMinOrderAmountDriveThru() {
    return this.minOrderAmountDriveThru;
  }

  public float getMinOrderAmountPickup() {
    return this.minOrderAmountPickup;
  }

  public String getMobilNumberHint() {
    return this.mobilNumberHint;
  }

  public String getNonDeliveryDefaultView() {
    return this.nonDeliveryDefaultView;
  }

  public long getNoonpayBspExpirationTime() {
    return this.noonpayBspExpirationTime;
  }

  public int getNoonpayBspFirestoreRetry() {
    return this.noonpayBspFirestoreRetry;
  }

  public int getNoonpayBspFirestoreRetryInterval() {
    return this.noonpayBspFirestoreRetryInterval;
  }

  public int getNoonpayBspFirestoreTime() {
    return this.noonpayBspFirestoreTime;
  }

  public NotificationCenterData getNotificationCenterData() {
    return this.notificationCenterData;
  }

  public NotifyOrderStatus getNotifyOrderStatus() {
    return this.notifyOrderStatus;
  }

  public String getNumberStartWithRegex() {
    return this.numberStartWithRegex;
  }

  public OrderEtaMessageConfig getOrderEtaMessageConfig() {
    return this.orderEtaMessageConfig;
  }

  public OrderModeGuidelines getOrderModeGuidelines() {
    return this.orderModeGuidelines;
  }

  public int getOrderPendingTime() {
    return this.orderPendingTime;
  }

  public List<PaymentMethod> getPaymentMethod() {
    return this.paymentMethod;
  }

  public String getPaymentMethodChangeWarning() {
    return this.paymentMethodChangeWarning;
  }

  public String getPaymentMethodNotAvailable() {
    return this.paymentMethodNotAvailable;
  }

  public PaymentPrepPopUpText getPaymentPrepPopUpText() {
    return this.paymentPrepPopUpText;
  }

  public int getPayondelivery() {
    return this.payondelivery;
  }

  public int getPhnLength() {
    return this.phnLength;
  }

  public String getPhnRegex() {
    return this.phnRegex;
  }

  public int getPopularSearchVisibilityActiveStatus() {
    return this.popularSearchVisibilityActiveStatus;
  }

  public ArrayList<String> getPrepTimeOrderMode() {
    return this.prepTimeOrderMode;
  }

  public int getPrepTimeRange() {
    return this.prepTimeRange;
  }

  public int getReorderExpirationTime() {
    return this.reorderExpirationTime;
  }

  public int getReorderInterval() {
    return this.reorderInterval;
  }

  /**
   * Reads the capitalized ReorderPopUpText field; the accessor itself follows normal getter
   * naming.
   */
  public String getReorderPopUpText() {
    return this.ReorderPopUpText;
  }

  public RiderTrackingConfigModel getRiderTrackingConfig() {
    return this.riderTrackingConfigModel;
  }

  public int getSamsungPayPaymentId() {
    return this.samsungPayPaymentId;
  }

  public String getServerTime() {
    return this.serverTime;
  }

  public String getShortCountryName() {
    return this.shortCountryName;
  }

  public int getShowSpicyOptions() {
    return this.showSpicyOptions;
  }

  public SmallOrderFeeTitle getSmallOrderFeeTitle() {
    return this.smallOrderFeeTitle;
  }

  public String getSpecialCookingInstrNote() {
    return this.specialCookingInstrNote;
  }

  public int getSpecialCookingInstrNoteMaxLength() {
    return this.specialCookingInstrNoteMaxLength;
  }

  public String getSpecialCookingInstrPlaceholder() {
    return this.specialCookingInstrPlaceholder;
  }

  public String getSpecialCookingTitle() {
    return this.specialCookingTitle;
  }

  /**
   * A second accessor for specialCookingInstrPlaceholder, returning exactly what
   * getSpecialCookingInstrPlaceholder returns.
   */
  public String getSpecialInstructionPlaceholder() {
    return this.specialCookingInstrPlaceholder;
  }

  public StoreQRPopupData getStoreQRPopupData() {
    return this.storeQRPopupData;
  }

  public String getSupportEmail() {
    return this.supportEmail;
  }

  public List<TagAssetModel> getTagAssetModels() {
    return this.tagAssetModels;
  }

  public int getTagsVisibilityActiveStatus() {
    return this.tagsVisibilityActiveStatus;
  }

  public ThankYouPagePrepTextModel getThankYouPagePrepTextModel() {
    return this.thankYouPagePrepTextModel;
  }

  public String getTimezone() {
    return this.timezone;
  }

  public TncConsent getTncConsent() {
    return tncConsent;
  }

  public TrackConfig getTrackConfig() {
    return this.trackConfig;
  }

  public long getTrackStoreThreshold() {
    return this.trackStoreThreshold;
  }

  public int getUpsellCategoryId() {
    return this.upsellCategoryId;
  }

  public int getViewOnMap() {
    return this.viewOnMap;
  }

  public VillaAddress getVillaAddress() {
    return this.villaAddress;
  }

  public int getVisacheckout() {
    return this.visacheckout;
  }

  public String getWhatsappSupportNumber() {
    return this.whatsappSupportNumber;
  }

  public boolean isAdvanceOrder() {
    return this.advanceOrder;
  }

  public boolean isAdvanceOrderVisibility() {
    return this.advanceOrderVisibility;
  }

  public boolean isAutoBanner() {
    return this.autoBanner;
  }

  public boolean isCdpEnable() {
    return cdpEnable;
  }

  public boolean isCurbSideVisible() {
    return this.isCurbSideVisible;
  }

  /**
   * Returns the boxed field as it is: null when the JSON lacked the key and no parcel round trip
   * has happened, so a caller that unboxes it must handle null.
   */
  public Boolean isEnableApiErrorEvents() {
    return this.enableApiErrorEvents;
  }

  /**
   * Returns the same primitive as getEnableCountryGeoFence, without boxing.
   */
  public boolean isEnableCountryGeoFence() {
    return this.enableCountryGeoFence;
  }

  public boolean isEnableDynamicDeliveryText() {
    return this.enableDynamicDeliveryText;
  }

  public boolean isEnableFacebookLogin() {
    return this.enableFacebookLogin;
  }

  /**
   * True unless the payload or a setter turned it off, because of the field's true initializer.
   */
  public boolean isEnableGoogleLogin() {
    return this.enableGoogleLogin;
  }

  public boolean isEnableLightningPopUp() {
    return this.enableLightningPopUp;
  }

  public boolean isEnableSetLocationPopUp() {
    return this.enableSetLocationPopUp;
  }

  public boolean isEnableSocialLogin() {
    return this.enableSocialLogin;
  }

  public boolean isHitInventoryFe() {
    return this.hitInventoryFe;
  }

  public boolean isIscoachMarkEnabled() {
    return this.iscoachMarkEnabled;
  }

  public boolean isIsreviewAppStore() {
    return this.isreviewAppStore;
  }

  public boolean isLightningPopup() {
    return this.lightningPopup;
  }

  public boolean isLiveTrack() {
    return this.liveTrack;
  }

  /**
   * An is-prefixed getter that returns the int count-style value, the same one getIsLoyaltyEnabled
   * returns.
   */
  public int isLoyaltyEnabled() {
    return this.isLoyaltyEnabled;
  }

  public boolean isLuckyDrawEnable() {
    return this.luckyDrawEnable;
  }

  public boolean isOneClickETA() {
    return this.oneClickETA;
  }

  public boolean isOneClickMap() {
    return this.oneClickMap;
  }

  /**
   * Reads the field Gson fills from the key isScanEnabledonLocation.
   */
  public boolean isQrenabledonlocation() {
    return this.isQrenabledonlocation;
  }

  public boolean isScanEnabledonHome() {
    return this.isScanEnabledonHome;
  }

  public boolean isShowDeliveryInstructions() {
    return this.showDeliveryInstructions;
  }

  /**
   * Stores the caller's list reference as it is, so later changes the caller makes to that list
   * are seen here and parceled as they stand at write time.
   */
  public void setAbTestConfig(List<AbTestConfig> abTestConfig) {
    this.abTestConfig = abTestConfig;
  }

  public void setAbTestStatus(int abTestStatus) {
    this.abTestStatus = abTestStatus;
  }

  public void setAddressModesVisibilityOnHome(int addressModesVisibilityOnHome) {
    this.addressModesVisibilityOnHome = addressModesVisibilityOnHome;
  }

  public void setAddressTypeConfigs(List<AddressTypeConfig> addressTypeConfigs) {
    this.addressTypeConfigs = addressTypeConfigs;
  }

  public void setAdpRiderTrackingConfig(AdpRiderTrackingConfigModel adpRiderTrackingConfigModel) {
    this.adpRiderTrackingConfigModel = adpRiderTrackingConfigModel;
  }

  public void setAdvanceOrder(boolean advanceOrder) {
    this.advanceOrder = advanceOrder;
  }

  public void setAdvanceOrderLabel(AdvanceOrderLabelResponse advanceOrderLabel) {
    this.advanceOrderLabel = advanceOrderLabel;
  }

  public void setAdvanceOrderPrepairationString(String advanceOrderPrepairationString) {
    this.advanceOrderPrepairationString = advanceOrderPrepairationString;
  }

  public void setAdvanceOrderServiceStatus(List<AdvanceOrderServiceStatus> advanceOrderServiceStatus) {
    this.advanceOrderServiceStatus = advanceOrderServiceStatus;
  }

  public void setAdvanceOrderVisibility(boolean advanceOrderVisibility) {
    this.advanceOrderVisibility = advanceOrderVisibility;
  }

  public void setAppstoreRating(int appstoreRating) {
    this.appstoreRating = appstoreRating;
  }

  public void setAutoBanner(boolean autoBanner) {
    this.autoBanner = autoBanner;
  }

  public void setBannerHeaderLocation(BannerHeaderLocation bannerHeaderLocation) {
    this.bannerHeaderLocation = bannerHeaderLocation;
  }

  public void setBannerTimeInterval(long bannerTimeInterval) {
    this.bannerTimeInterval = bannerTimeInterval;
  }

  public void setBlobResourceVersion(String blobResourceVersion) {
    this.blobResourceVersion = blobResourceVersion;
  }

  public void setBuildingNameNote(String buildingNameNote) {
    this.buildingNameNote = buildingNameNote;
  }

  public void setBuildingNameTextHint(String buildingNameTextHint) {
    this.buildingNameTextHint = buildingNameTextHint;
  }

  public void setBuildingVillaAddressType(BuildingVillaAddressType buildingVillaAddressType) {
    this.buildingVillaAddressType = buildingVillaAddressType;
  }

  public void setCarHopInstrNode(String carHopInstrNode) {
    this.carHopInstrNode = carHopInstrNode;
  }

  public void setCarHopInstrPlaceholder(String carHopInstrPlaceholder) {
    this.carHopInstrPlaceholder = carHopInstrPlaceholder;
  }

  public void setCardOnDelivery(int cardOnDelivery) {
    this.cardOnDelivery = cardOnDelivery;
  }

  public void setCardpaymentId(int cardpaymentId) {
    this.cardpaymentId = cardpaymentId;
  }

  public void setCartPurge(CartPurge cartPurge) {
    this.cartPurge = cartPurge;
  }

  public void setCashondelivery(int cashondelivery) {
    this.cashondelivery = cashondelivery;
  }

  public void setCategorySpecificDiscountSettings(CategorySpecificDiscountSettings categorySpecificDiscountSettings) {
    this.categorySpecificDiscountSettings = categorySpecificDiscountSettings;
  }

  public void setCdpEnable(boolean cdpEnable) {
    this.cdpEnable = cdpEnable;
  }

  public void setCheckoutPrepTextModel(CheckoutPrepTextModel checkoutPrepTextModel) {
    this.checkoutPrepTextModel = checkoutPrepTextModel;
  }

  public void setConstants(CountryConstants constants) {
    this.constants = constants;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setCountryAr(String countryAr) {
    this.countryAr = countryAr;
  }

  public void setCountryGeoFenceCoords(List<List<Double>> countryGeoFenceCoords) {
    this.countryGeoFenceCoords = countryGeoFenceCoords;
  }

  public void setCountrySchema(String countrySchema) {
    this.countrySchema = countrySchema;
  }

  public void setCountrySwitchInterval(int countrySwitchInterval) {
    this.countrySwitchInterval = countrySwitchInterval;
  }

  public void setCouponConfig(CouponConfig couponConfig) {
    this.couponConfig = couponConfig;
  }

  /**
   * Overrides the true default; writeToParcel carries whatever value is set here.
   */
  public void setCurbSideVisible(boolean isCurbSideVisible) {
    this.isCurbSideVisible = isCurbSideVisible;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setCurrencyAr(String currencyAr) {
    this.currencyAr = currencyAr;
  }

  public void setCustomerCare(String customerCare) {
    this.customerCare = customerCare;
  }

  public void setDecimal(int decimal) {
    this.decimal = decimal;
  }

  public void setDefaultCCode(String defaultCCode) {
    this.defaultCCode = defaultCCode;
  }

  public void setDefaultLanguage(String defaultLanguage) {
    this.defaultLanguage = defaultLanguage;
  }

  public void setDefaultLat(double defaultLat) {
    this.defaultLat = defaultLat;
  }

  public void setDefaultLng(double defaultLng) {
    this.defaultLng = defaultLng;
  }

  public void setDefaultMenuId(int defaultMenuId) {
    this.defaultMenuId = defaultMenuId;
  }

  public void setDefaultMenuTempId(int defaultMenuTempId) {
    this.defaultMenuTempId = defaultMenuTempId;
  }

  public void setDefaultPickupScreen(String defaultPickupScreen) {
    this.defaultPickupScreen = defaultPickupScreen;
  }

  public void setDeliveryFeeBreakup(String deliveryFeeBreakup) {
    this.deliveryFeeBreakup = deliveryFeeBreakup;
  }

  public void setDeliveryFeeBreakupPlaceholder(String deliveryFeeBreakupPlaceholder) {
    this.deliveryFeeBreakupPlaceholder = deliveryFeeBreakupPlaceholder;
  }

  public void setDeliveryInstructions(List<Instructions> deliveryInstructions) {
    this.deliveryInstructions = deliveryInstructions;
  }

  public void setDeliveryPromiseSettings(DeliveryPromiseSettings deliveryPromiseSettings) {
    this.deliveryPromiseSettings = deliveryPromiseSettings;
  }

  public void setDineInstruction(DineInstruction dineInstruction) {
    this.dineInstruction = dineInstruction;
  }

  public void setDiscountItemPopup(DiscountItemPopup discountItemPopup) {
    this.discountItemPopup = discountItemPopup;
  }

  public void setEidLottieEndTime(long eidLottieEndTime) {
    this.eidLottieEndTime = eidLottieEndTime;
  }

  public void setEidLottieStartTime(long eidLottieStartTime) {
    this.eidLottieStartTime = eidLottieStartTime;
  }

  public void setEnableAddOnDrawer(int enableAddOnDrawer) {
    this.enableAddOnDrawer = enableAddOnDrawer;
  }

  /**
   * Accepts null, which stays null in this object; writeToParcel turns it into a zero byte, so the
   * unparceled copy reports false.
   */
  public void setEnableApiErrorEvents(Boolean enableApiErrorEvents) {
    this.enableApiErrorEvents = enableApiErrorEvents;
  }

  public void setEnableDynamicDeliveryText(boolean enableDynamicDeliveryText) {
    this.enableDynamicDeliveryText = enableDynamicDeliveryText;
  }

  public void setEnableFacebookLogin(boolean enableFacebookLogin) {
    this.enableFacebookLogin = enableFacebookLogin;
  }

  public void setEnableGoogleLogin(boolean enableGoogleLogin) {
    this.enableGoogleLogin = enableGoogleLogin;
  }

  public void setEnableKfcareGuestUser(int enableKfcareGuestUser) {
    this.enableKfcareGuestUser = enableKfcareGuestUser;
  }

  public void setEnableLightningPopUp(boolean enableLightningPopUp) {
    this.enableLightningPopUp = enableLightningPopUp;
  }

  public void setEnableOneClick(int enableOneClick) {
    this.enableOneClick = enableOneClick;
  }

  public void setEnableQRStore(int enableQRStore) {
    this.enableQRStore = enableQRStore;
  }

  public void setEnableReorder(int enableReorder) {
    this.enableReorder = enableReorder;
  }

  public void setEnableSetLocationPopUp(boolean enableSetLocationPopUp) {
    this.enableSetLocationPopUp = enableSetLocationPopUp;
  }

  public void setEnableSocialLogin(boolean enableSocialLogin) {
    this.enableSocialLogin = enableSocialLogin;
  }

  public void setEnableWhatsapp(EnableWhatsappModel enableWhatsapp) {
    this.enableWhatsapp = enableWhatsapp;
  }

  public void setEnableZeroClick(int enableZeroClick) {
    this.enableZeroClick = enableZeroClick;
  }

  public void setFireStoreStatusEnable(ArrayList<String> fireStoreStatusEnable) {
    this.fireStoreStatusEnable = fireStoreStatusEnable;
  }

  public void setFlagImage(String flagImage) {
    this.flagImage = flagImage;
  }

  public void setFlatNameNote(String flatNameNote) {
    this.flatNameNote = flatNameNote;
  }

  public void setFlatNameTextHint(String flatNameTextHint) {
    this.flatNameTextHint = flatNameTextHint;
  }

  public void setFloating(Floating floating) {
    this.floating = floating;
  }

  public void setForceStoreOffline(List<ForceStoreOffline> forceStoreOffline) {
    this.forceStoreOffline = forceStoreOffline;
  }

  public void setForceStoreOfflineFridayPrayer(List<ForceStoreOffline> forceStoreOfflineFridayPrayer) {
    this.forceStoreOfflineFridayPrayer = forceStoreOfflineFridayPrayer;
  }

  public void setFreeItemsPopup(FreeItemsPopup freeItemsPopup) {
    this.freeItemsPopup = freeItemsPopup;
  }

  public void setFullCountryName(String fullCountryName) {
    this.fullCountryName = fullCountryName;
  }

  public void setFullCountryNameEnAr(FullCountryNameEnglishAr fullCountryNameEnAr) {
    this.fullCountryNameEnAr = fullCountryNameEnAr;
  }

  public void setGetDirections(int getDirections) {
    this.getDirections = getDirections;
  }

  public void setGetDirectionsLocation(int getDirectionsLocation) {
    this.getDirectionsLocation = getDirectionsLocation;
  }

  public void setGoGreenConfig(GoGreenConfig goGreenConfig) {
    this.goGreenConfig = goGreenConfig;
  }

  public void setGooglePayPaymentId(int googlePayPaymentId) {
    this.googlePayPaymentId = googlePayPaymentId;
  }

  public void setHideOtpSmsButton(EnableWhatsappModel hideOtpSmsButton) {
    this.hideOtpSmsButton = hideOtpSmsButton;
  }

  public void setHitInventoryFe(boolean hitInventoryFe) {
    this.hitInventoryFe = hitInventoryFe;
  }

  public void setHomeCategoryId(int homeCategoryId) {
    this.homeCategoryId = homeCategoryId;
  }

  public void setHomeOverlay(Medium homeOverlay) {
    this.homeOverlay = homeOverlay;
  }

  public void setHowToReachNote(String howToReachNote) {
    this.howToReachNote = howToReachNote;
  }

  public void setHowToReachTextHint(String howToReachTextHint) {
    this.howToReachTextHint = howToReachTextHint;
  }

  public void setIntegratedSdk(String integratedSdk) {
    this.integratedSdk = integratedSdk;
  }

  public void setIsLocationPassEnabled(int isLocationPassEnabled) {
    this.isLocationPassEnabled = isLocationPassEnabled;
  }

  /**
   * Writes the same field as setLoyaltyEnabled; the two setters are interchangeable.
   */
  public void setIsLoyaltyEnabled(int isLoyaltyEnabled) {
    this.isLoyaltyEnabled = isLoyaltyEnabled;
  }

  public void setIsVatEnabled(int isVatEnabled) {
    this.isVatEnabled = isVatEnabled;
  }

  public void setIscoachMarkEnabled(boolean iscoachMarkEnabled) {
    this.iscoachMarkEnabled = iscoachMarkEnabled;
  }

  public void setIsreviewAppStore(boolean isreviewAppStore) {
    this.isreviewAppStore = isreviewAppStore;
  }

  public void setKfcCareOnOrderPage(int kfcCareOnOrderPage) {
    this.kfcCareOnOrderPage = kfcCareOnOrderPage;
  }

  public void setKfcCareOnSideMenu(int kfcCareOnSideMenu) {
    this.kfcCareOnSideMenu = kfcCareOnSideMenu;
  }

  public void setKfcareNumberRegex(String kfcareNumberRegex) {
    this.kfcareNumberRegex = kfcareNumberRegex;
  }

  public void setKioskQrLoginConfig(KioskQrLoginConfig kioskQrLoginConfig) {
    this.kioskQrLoginConfig = kioskQrLoginConfig;
  }

  public void setKnetId(String knetId) {
    this.knetId = knetId;
  }

  public void setKnetPaymentId(int knetPaymentId) {
    this.knetPaymentId = knetPaymentId;
  }

  public void setLightingPay(LightningPay lightingPay) {
    this.lightingPay = lightingPay;
  }

  public void setLightningPopup(boolean lightningPopup) {
    this.lightningPopup = lightningPopup;
  }

  public void setLiveTrack(boolean liveTrack) {
    this.liveTrack = liveTrack;
  }

  public void setLiveTrackLottie(LiveTrackLottie liveTrackLottie) {
    this.liveTrackLottie = liveTrackLottie;
  }

  public void setLoginPageBanner(String loginPageBanner) {
    this.loginPageBanner = loginPageBanner;
  }

  public void setLoginPageBannerAr(String loginPageBannerAr) {
    this.loginPageBannerAr = loginPageBannerAr;
  }

  public void setLottieFileName(String lottieFileName) {
    this.lottieFileName = lottieFileName;
  }

  public void setLottieFrequencyInDays(int lottieFrequencyInDays) {
    this.lottieFrequencyInDays = lottieFrequencyInDays;
  }

  /**
   * Same effect as setIsLoyaltyEnabled: both assign the single isLoyaltyEnabled field.
   */
  public void setLoyaltyEnabled(int isLoyaltyEnabled) {
    this.isLoyaltyEnabled = isLoyaltyEnabled;
  }

  public void setLtoCategoryId(int ltoCategoryId) {
    this.ltoCategoryId = ltoCategoryId;
  }

  public void setLtoDealCartItemsLimitExceed(LtoDealCartItemsLimitExceed ltoDealCartItemsLimitExceed) {
    this.ltoDealCartItemsLimitExceed = ltoDealCartItemsLimitExceed;
  }

  public void setLtoDealCouponRestriction(String ltoDealCouponRestriction) {
    this.ltoDealCouponRestriction = ltoDealCouponRestriction;
  }

  public void setLtoDealExpired(String ltoDealExpired) {
    this.ltoDealExpired = ltoDealExpired;
  }

  public void setLtoDealExpiredWithNonLtoItems(String ltoDealExpiredWithNonLtoItems) {
    this.ltoDealExpiredWithNonLtoItems = ltoDealExpiredWithNonLtoItems;
  }

  public void setLtoDealExpiredWithoutNonLtoItems(String ltoDealExpiredWithoutNonLtoItems) {
    this.ltoDealExpiredWithoutNonLtoItems = ltoDealExpiredWithoutNonLtoItems;
  }

  public void setLtoDealItemQtyExceed(LtoDealItemQtyExceed ltoDealItemQtyExceed) {
    this.ltoDealItemQtyExceed = ltoDealItemQtyExceed;
  }

  public void setLtoDealNotExist(String ltoDealNotExist) {
    this.ltoDealNotExist = ltoDealNotExist;
  }

  public void setLtoEmptyClickHere(int ltoEmptyClickHere) {
    this.ltoEmptyClickHere = ltoEmptyClickHere;
  }

  public void setLuckyDrawCronDay(int luckyDrawCronDay) {
    this.luckyDrawCronDay = luckyDrawCronDay;
  }

  public void setLuckyDrawDuplicateInvoiceId(String luckyDrawDuplicateInvoiceId) {
    this.luckyDrawDuplicateInvoiceId = luckyDrawDuplicateInvoiceId;
  }

  public void setLuckyDrawEnable(boolean luckyDrawEnable) {
    this.luckyDrawEnable = luckyDrawEnable;
  }

  public void setLuckyDrawLabel(LuckyDrawLabel luckyDrawLabel) {
    this.luckyDrawLabel = luckyDrawLabel;
  }

  public void setLuckyDrawRegex(String luckyDrawRegex) {
    this.luckyDrawRegex = luckyDrawRegex;
  }

  public void setLuckyDrawSuccessMsg(String luckyDrawSuccessMsg) {
    this.luckyDrawSuccessMsg = luckyDrawSuccessMsg;
  }

  public void setLuckyDrawType(String luckyDrawType) {
    this.luckyDrawType = luckyDrawType;
  }

  public void setMakeMealMessage(String makeMealMessage) {
    this.makeMealMessage = makeMealMessage;
  }

  public void setMakeMealStatus(int makeMealStatus) {
    this.makeMealStatus = makeMealStatus;
  }

  public void setMakeMealTitle(String makeMealTitle) {
    this.makeMealTitle = makeMealTitle;
  }

  public void setMakeYourOwnPizza(MakeYourOwnPizza makeYourOwnPizza) {
    this.makeYourOwnPizza = makeYourOwnPizza;
  }

  public void setMapBasedStoreSelection(MapBasedStoreSelection mapBasedStoreSelection) {
    this.mapBasedStoreSelection = mapBasedStoreSelection;
  }

  public void setMarketingConsentObject(MarketingConsent marketingConsentObject) {
    this.marketingConsentObject = marketingConsentObject;
  }

  public void setMenuConfigId(String menuConfigId) {
    this.menuConfigId = menuConfigId;
  }

  public void setMinCarhopAmount(float minCarhopAmount) {
    this.minCarhopAmount = minCarhopAmount;
  }

  public void setMinOrderAmount(float minOrderAmount) {
    this.minOrderAmount = minOrderAmount;
  }

  public void setMinOrderAmountDineIn(float minOrderAmountDineIn) {
    this.minOrderAmountDineIn = minOrderAmountDineIn;
  }

  public void setMinOrderAmountDriveThru(float minOrderAmountDriveThru) {
    this.minOrderAmountDriveThru = minOrderAmountDriveThru;
  }

  public void setMinOrderAmountPickup(float minOrderAmountPickup) {
    this.minOrderAmountPickup = minOrderAmountPickup;
  }

  public void setMobilNumberHint(String mobilNumberHint) {
    this.mobilNumberHint = mobilNumberHint;
  }

  public void setNonDeliveryDefaultView(String nonDeliveryDefaultView) {
    this.nonDeliveryDefaultView = nonDeliveryDefaultView;
  }

  public void setNoonpayBspExpirationTime(long noonpayBspExpirationTime) {
    this.noonpayBspExpirationTime = noonpayBspExpirationTime;
  }

  public void setNoonpayBspFirestoreRetry(int noonpayBspFirestoreRetry) {
    this.noonpayBspFirestoreRetry = noonpayBspFirestoreRetry;
  }

  public void setNoonpayBspFirestoreRetryInterval(int noonpayBspFirestoreRetryInterval) {
    this.noonpayBspFirestoreRetryInterval = noonpayBspFirestoreRetryInterval;
  }

  public void setNoonpayBspFirestoreTime(int noonpayBspFirestoreTime) {
    this.noonpayBspFirestoreTime = noonpayBspFirestoreTime;
  }

  public void setNotificationCenterData(NotificationCenterData notificationCenterData) {
    this.notificationCenterData = notificationCenterData;
  }

  public void setNotifyOrderStatus(NotifyOrderStatus notifyOrderStatus) {
    this.notifyOrderStatus = notifyOrderStatus;
  }

  public void setNumberStartWithRegex(String numberStartWithRegex) {
    this.numberStartWithRegex = numberStartWithRegex;
  }

  public void setOneClickETA(boolean oneClickETA) {
    this.oneClickETA = oneClickETA;
  }

  public void setOneClickMap(boolean oneClickMap) {
    this.oneClickMap = oneClickMap;
  }

  public void setOrderEtaMessageConfig(OrderEtaMessageConfig orderEtaMessageConfig) {
    this.orderEtaMessageConfig = orderEtaMessageConfig;
  }

  public void setOrderModeGuidelines(OrderModeGuidelines orderModeGuidelines) {
    this.orderModeGuidelines = orderModeGuidelines;
  }

  public void setOrderPendingTime(int orderPendingTime) {
    this.orderPendingTime = orderPendingTime;
  }

  public void setPaymentMethod(List<PaymentMethod> paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public void setPaymentMethodChangeWarning(String paymentMethodChangeWarning) {
    this.paymentMethodChangeWarning = paymentMethodChangeWarning;
  }

  public void setPaymentMethodNotAvailable(String paymentMethodNotAvailable) {
    this.paymentMethodNotAvailable = paymentMethodNotAvailable;
  }

  public void setPaymentPrepPopUpText(PaymentPrepPopUpText paymentPrepPopUpText) {
    this.paymentPrepPopUpText = paymentPrepPopUpText;
  }

  public void setPayondelivery(int payondelivery) {
    this.payondelivery = payondelivery;
  }

  public void setPhnLength(int phnLength) {
    this.phnLength = phnLength;
  }

  public void setPhnRegex(String phnRegex) {
    this.phnRegex = phnRegex;
  }

  public void setPopularSearchVisibilityActiveStatus(int popularSearchVisibilityActiveStatus) {
    this.popularSearchVisibilityActiveStatus = popularSearchVisibilityActiveStatus;
  }

  public void setPrepTimeOrderMode(ArrayList<String> prepTimeOrderMode) {
    this.prepTimeOrderMode = prepTimeOrderMode;
  }

  public void setPrepTimeRange(int prepTimeRange) {
    this.prepTimeRange = prepTimeRange;
  }

  /**
   * Sets the field Gson fills from isScanEnabledonLocation; its parcel byte follows the one for
   * isScanEnabledonHome.
   */
  public void setQrenabledonlocation(boolean isQrenabledonlocation) {
    this.isQrenabledonlocation = isQrenabledonlocation;
  }

  public void setReorderExpirationTime(int reorderExpirationTime) {
    this.reorderExpirationTime = reorderExpirationTime;
  }

  public void setReorderInterval(int reorderInterval) {
    this.reorderInterval = reorderInterval;
  }

  /**
   * Assigns the capitalized ReorderPopUpText field from a camel-case parameter.
   */
  public void setReorderPopUpText(String reorderPopUpText) {
    this.ReorderPopUpText = reorderPopUpText;
  }

  public void setRiderTrackingConfig(RiderTrackingConfigModel riderTrackingConfigModel) {
    this.riderTrackingConfigModel = riderTrackingConfigModel;
  }

  public void setSamsungPayPaymentId(int samsungPayPaymentId) {
    this.samsungPayPaymentId = samsungPayPaymentId;
  }

  public void setScanEnabledonHome(boolean isScanEnabledonHome) {
    this.isScanEnabledonHome = isScanEnabledonHome;
  }

  public void setServerTime(String serverTime) {
    this.serverTime = serverTime;
  }

  public void setShortCountryName(String shortCountryName) {
    this.shortCountryName = shortCountryName;
  }

  public void setShowDeliveryInstructions(boolean showDeliveryInstructions) {
    this.showDeliveryInstructions = showDeliveryInstructions;
  }

  public void setShowSpicyOptions(int showSpicyOptions) {
    this.showSpicyOptions = showSpicyOptions;
  }

  public void setSmallOrderFeeTitle(SmallOrderFeeTitle smallOrderFeeTitle) {
    this.smallOrderFeeTitle = smallOrderFeeTitle;
  }

  public void setSpecialCookingInstrNote(String specialCookingInstrNote) {
    this.specialCookingInstrNote = specialCookingInstrNote;
  }

  public void setSpecialCookingInstrNoteMaxLength(int specialCookingInstrNoteMaxLength) {
    this.specialCookingInstrNoteMaxLength = specialCookingInstrNoteMaxLength;
  }

  public void setSpecialCookingInstrPlaceholder(String specialCookingInstrPlaceholder) {
    this.specialCookingInstrPlaceholder = specialCookingInstrPlaceholder;
  }

  public void setSpecialCookingTitle(String specialCookingTitle) {
    this.specialCookingTitle = specialCookingTitle;
  }

  public void setStoreQRPopupData(StoreQRPopupData storeQRPopupData) {
    this.storeQRPopupData = storeQRPopupData;
  }

  public void setSupportEmail(String supportEmail) {
    this.supportEmail = supportEmail;
  }

  public void setTagAssetModels(List<TagAssetModel> tagAssetModels) {
    this.tagAssetModels = tagAssetModels;
  }

  public void setTagsVisibilityActiveStatus(int tagsVisibilityActiveStatus) {
    this.tagsVisibilityActiveStatus = tagsVisibilityActiveStatus;
  }

  public void setThankYouPagePrepTextModel(ThankYouPagePrepTextModel thankYouPagePrepTextModel) {
    this.thankYouPagePrepTextModel = thankYouPagePrepTextModel;
  }

  public void setTimezone(String timezone) {
    this.timezone = timezone;
  }

  public void setTncConsent(TncConsent tncConsent) {
    this.tncConsent = tncConsent;
  }

  public void setTrackConfig(TrackConfig trackConfig) {
    this.trackConfig = trackConfig;
  }

  public void setTrackStoreThreshold(long trackStoreThreshold) {
    this.trackStoreThreshold = trackStoreThreshold;
  }

  public void setUpsellCategoryId(int upsellCategoryId) {
    this.upsellCategoryId = upsellCategoryId;
  }

  public void setViewOnMap(int viewOnMap) {
    this.viewOnMap = viewOnMap;
  }

  public void setVillaAddress(VillaAddress villaAddress) {
    this.villaAddress = villaAddress;
  }

  public void setVisacheckout(int visacheckout) {
    this.visacheckout = visacheckout;
  }

  public void setWhatsappSupportNumber(String whatsappSupportNumber) {
    this.whatsappSupportNumber = whatsappSupportNumber;
  }

  /**
   * Writes every parceled value in one fixed sequence that the Parcel constructor mirrors step by
   * step; flags is passed on to each nested writeParcelable so nested objects see the same write
   * context.
   */
  public void writeToParcel(Parcel dest, int flags) {
    // writeString accepts null, and readString on the other side returns null for that slot.
    dest.writeString(this.country);
    dest.writeString(this.defaultCCode);
    // Each int takes one fixed-width slot; a reader using readLong or readFloat here would consume
    // the wrong bytes and misalign everything after.
    dest.writeInt(this.phnLength);
    dest.writeString(this.phnRegex);
    dest.writeString(this.customerCare);
    dest.writeString(this.supportEmail);
    dest.writeInt(this.cashondelivery);
    dest.writeInt(this.cardpaymentId);
    dest.writeFloat(this.minOrderAmount);
    // writeParcelable stores the runtime class name and then the object, or a null marker, so the
    // reader needs a class loader that can see that class.
    dest.writeParcelable(this.homeOverlay, flags);
    // writeTypedList stores the count, or -1 for a null list, and then each element without its
    // class name, so the reader must pass the exact CREATOR of the element type.
    dest.writeTypedList(this.addressTypeConfigs);
    dest.writeParcelable(this.cartPurge, flags);
    dest.writeString(this.flagImage);
    dest.writeInt(this.defaultMenuId);
    dest.writeParcelable(this.constants, flags);
    dest.writeString(this.fullCountryName);
    dest.writeLong(this.bannerTimeInterval);
    dest.writeString(this.shortCountryName);
    dest.writeTypedList(this.deliveryInstructions);
    dest.writeString(this.specialCookingInstrPlaceholder);
    dest.writeString(this.specialCookingInstrNote);
    dest.writeString(this.blobResourceVersion);
    dest.writeFloat(this.minOrderAmountPickup);
    // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero byte
    // as true.
    dest.writeByte((byte) (this.showDeliveryInstructions ? 1 : 0));
    dest.writeLong(this.eidLottieStartTime);
    dest.writeLong(this.eidLottieEndTime);
    dest.writeString(this.carHopInstrPlaceholder);
    dest.writeString(this.carHopInstrNode);
    dest.writeString(this.defaultLanguage);
    dest.writeInt(this.enableReorder);
    dest.writeInt(this.enableOneClick);
    dest.writeInt(this.enableZeroClick);
    dest.writeInt(this.reorderInterval);
    dest.writeString(this.makeMealTitle);
    dest.writeString(this.makeMealMessage);
    dest.writeInt(this.makeMealStatus);
    dest.writeInt(this.googlePayPaymentId);
    dest.writeInt(this.enableQRStore);
    dest.writeParcelable(this.storeQRPopupData, flags);
    // The primitive geofence flag goes as a byte; the Boolean accessor overloads play no part in
    // parceling.
    dest.writeByte((byte) (this.enableCountryGeoFence ? 1 : 0));
    dest.writeInt(this.enableAddOnDrawer);
    dest.writeParcelable(this.dineInstruction, flags);
    dest.writeFloat(this.minOrderAmountDineIn);
    // writeList writes -1 for null, otherwise the count and each inner list through writeValue,
    // which tags it as a list and writes its Doubles with their own type tags.
    dest.writeList(this.countryGeoFenceCoords);
    dest.writeInt(this.isLocationPassEnabled);
    dest.writeInt(this.countrySwitchInterval);
    dest.writeDouble(this.defaultLat);
    dest.writeDouble(this.defaultLng);
    dest.writeInt(this.isVatEnabled);
    dest.writeString(this.buildingNameTextHint);
    dest.writeString(this.buildingNameNote);
    dest.writeString(this.currency);
    dest.writeString(this.mobilNumberHint);
    dest.writeInt(this.defaultMenuTempId);
    dest.writeFloat(this.minOrderAmountDriveThru);
    dest.writeString(this.defaultPickupScreen);
    dest.writeByte((byte) (this.isScanEnabledonHome ? 1 : 0));
    dest.writeByte((byte) (this.isQrenabledonlocation ? 1 : 0));
    dest.writeInt(this.decimal);
    dest.writeString(this.lottieFileName);
    dest.writeInt(this.lottieFrequencyInDays);
    dest.writeByte((byte) (this.advanceOrder ? 1 : 0));
    // Null round-trips as null, because the -1 count makes createTypedArrayList return null.
    dest.writeTypedList(this.advanceOrderServiceStatus);
    dest.writeByte((byte) (this.advanceOrderVisibility ? 1 : 0));
    dest.writeString(this.advanceOrderPrepairationString);
    dest.writeParcelable(this.floating, flags);
    // A long slot of eight bytes; the matching readLong must stay at the same position.
    dest.writeLong(this.noonpayBspExpirationTime);
    dest.writeString(this.ReorderPopUpText);
    dest.writeFloat(this.minCarhopAmount);
    dest.writeParcelable(this.notifyOrderStatus, flags);
    dest.writeString(this.numberStartWithRegex);
    dest.writeParcelable(this.liveTrackLottie, flags);
    dest.writeString(this.timezone);
    dest.writeInt(this.addressModesVisibilityOnHome);
    dest.writeString(this.flatNameTextHint);
    dest.writeString(this.flatNameNote);
    dest.writeString(this.howToReachTextHint);
    dest.writeTypedList(this.abTestConfig);
    dest.writeInt(this.abTestStatus);
    dest.writeString(this.countrySchema);
    dest.writeParcelable(this.goGreenConfig, flags);
    dest.writeParcelable(this.couponConfig, flags);
    dest.writeInt(this.showSpicyOptions);
    dest.writeInt(this.noonpayBspFirestoreTime);
    dest.writeInt(this.noonpayBspFirestoreRetry);
    dest.writeInt(this.noonpayBspFirestoreRetryInterval);
    dest.writeInt(this.payondelivery);
    dest.writeInt(this.specialCookingInstrNoteMaxLength);
    dest.writeParcelable(this.buildingVillaAddressType, flags);
    dest.writeParcelable(this.villaAddress, flags);
    dest.writeParcelable(this.bannerHeaderLocation, flags);
    dest.writeInt(this.cardOnDelivery);
    // The element type must implement Parcelable, since writeTypedList calls each element's own
    // writeToParcel.
    dest.writeTypedList(this.paymentMethod);
    dest.writeString(this.countryAr);
    dest.writeByte((byte) (this.hitInventoryFe ? 1 : 0));
    dest.writeByte((byte) (this.iscoachMarkEnabled ? 1 : 0));
    dest.writeByte((byte) (this.isreviewAppStore ? 1 : 0));
    dest.writeInt(this.knetPaymentId);
    dest.writeString(this.loginPageBanner);
    dest.writeString(this.loginPageBannerAr);
    dest.writeInt(this.ltoCategoryId);
    dest.writeParcelable(this.ltoDealCartItemsLimitExceed, flags);
    dest.writeString(this.ltoDealCouponRestriction);
    dest.writeString(this.ltoDealExpired);
    dest.writeString(this.ltoDealExpiredWithNonLtoItems);
    dest.writeString(this.ltoDealExpiredWithoutNonLtoItems);
    dest.writeParcelable(this.ltoDealItemQtyExceed, flags);
    dest.writeString(this.ltoDealNotExist);
    dest.writeInt(this.ltoEmptyClickHere);
    dest.writeInt(this.luckyDrawCronDay);
    dest.writeString(this.luckyDrawDuplicateInvoiceId);
    dest.writeByte((byte) (this.luckyDrawEnable ? 1 : 0));
    dest.writeParcelable(this.luckyDrawLabel, flags);
    // advanceOrderLabel is written right after luckyDrawLabel; both are nested Parcelables
    // resolved by class name on read.
    dest.writeParcelable(this.advanceOrderLabel, flags);
    dest.writeInt(this.kfcCareOnSideMenu);
    dest.writeInt(this.kfcCareOnOrderPage);
    dest.writeInt(this.enableKfcareGuestUser);
    dest.writeString(this.kfcareNumberRegex);
    dest.writeString(this.luckyDrawRegex);
    dest.writeString(this.luckyDrawSuccessMsg);
    dest.writeString(this.luckyDrawType);
    dest.writeString(this.paymentMethodChangeWarning);
    dest.writeString(this.paymentMethodNotAvailable);
    dest.writeString(this.serverTime);
    dest.writeString(this.specialCookingTitle);
    dest.writeString(this.whatsappSupportNumber);
    dest.writeInt(this.appstoreRating);
    dest.writeInt(this.viewOnMap);
    dest.writeInt(this.getDirections);
    dest.writeInt(this.getDirectionsLocation);
    dest.writeLong(this.trackStoreThreshold);
    dest.writeString(this.currencyAr);
    dest.writeByte((byte) (this.enableSocialLogin ? 1 : 0));
    dest.writeByte((byte) (this.enableSetLocationPopUp ? 1 : 0));
    dest.writeString(this.knetId);
    dest.writeByte((byte) (this.lightningPopup ? 1 : 0));
    dest.writeByte((byte) (this.liveTrack ? 1 : 0));
    dest.writeByte((byte) (this.oneClickETA ? 1 : 0));
    dest.writeByte((byte) (this.oneClickMap ? 1 : 0));
    dest.writeInt(this.samsungPayPaymentId);
    dest.writeInt(this.upsellCategoryId);
    dest.writeInt(this.visacheckout);
    dest.writeByte((byte) (this.isCurbSideVisible ? 1 : 0));
    dest.writeString(this.howToReachNote);
    dest.writeInt(this.reorderExpirationTime);
    dest.writeInt(this.tagsVisibilityActiveStatus);
    dest.writeInt(this.popularSearchVisibilityActiveStatus);
    dest.writeTypedList(this.tagAssetModels);
    // writeValue prefixes a type tag and handles null, Parcelable, Serializable and other types
    // Parcel supports; a runtime type it cannot handle throws a RuntimeException here.
    dest.writeValue(this.lightingPay);
    dest.writeByte((byte) (this.enableLightningPopUp ? 1 : 0));
    dest.writeParcelable(this.fullCountryNameEnAr, flags);
    // Written from the current value, so an explicit false survives the round trip even though the
    // reader's initializer starts the field at true.
    dest.writeByte((byte) (this.enableGoogleLogin ? 1 : 0));
    dest.writeByte((byte) (this.enableFacebookLogin ? 1 : 0));
    dest.writeByte((byte) (this.enableDynamicDeliveryText ? 1 : 0));
    dest.writeString(this.deliveryFeeBreakupPlaceholder);
    dest.writeString(this.deliveryFeeBreakup);
    // The first of two slots holding isLoyaltyEnabled; the reader consumes both, so dropping
    // either one from only one method misaligns every later value.
    dest.writeInt(this.isLoyaltyEnabled);
    dest.writeString(this.integratedSdk);
    // orderPendingTime is an int slot that sits between the integratedSdk string and the
    // error-events byte.
    dest.writeInt(this.orderPendingTime);
    // The flag may be absent from the config JSON, so null counts as false
    dest.writeByte((byte) (Boolean.TRUE.equals(this.enableApiErrorEvents) ? 1 : 0));
    // readParcelable on the other side returns null if null was written here.
    dest.writeParcelable(this.notificationCenterData, flags);
    dest.writeByte((byte) (this.autoBanner ? 1 : 0));
    dest.writeInt(this.homeCategoryId);
    dest.writeParcelable(this.marketingConsentObject, flags);
    dest.writeParcelable(this.makeYourOwnPizza, flags);
    dest.writeParcelable(this.riderTrackingConfigModel, flags);
    dest.writeParcelable(this.discountItemPopup, flags);
    dest.writeParcelable(this.freeItemsPopup, flags);
    // Two lists of the same element type, written in this order: the Friday list first, then the
    // general one.
    dest.writeTypedList(this.forceStoreOfflineFridayPrayer);
    dest.writeTypedList(this.forceStoreOffline);
    // This and the next value use writeValue, so each slot starts with a type tag that readValue
    // checks before rebuilding the object.
    dest.writeValue(this.mapBasedStoreSelection);
    dest.writeValue(this.orderModeGuidelines);
    dest.writeString(this.menuConfigId);
    dest.writeParcelable(this.orderEtaMessageConfig, flags);
    dest.writeParcelable(this.smallOrderFeeTitle, flags);
    dest.writeParcelable(this.tncConsent, flags);
    dest.writeParcelable(this.deliveryPromiseSettings, flags);
    // The second slot for isLoyaltyEnabled, holding the same int; the reader's second read lands
    // here and overwrites the first read with the identical value.
    dest.writeInt(this.isLoyaltyEnabled);
    dest.writeParcelable(this.thankYouPagePrepTextModel, flags);
    dest.writeParcelable(this.checkoutPrepTextModel, flags);
    dest.writeParcelable(this.paymentPrepPopUpText, flags);
    dest.writeInt(this.prepTimeRange);
    // writeStringList writes -1 for a null list, which createStringArrayList turns back into null.
    dest.writeStringList(this.fireStoreStatusEnable);
    dest.writeStringList(this.prepTimeOrderMode);
    dest.writeParcelable(this.trackConfig, flags);
    // cdpEnable is a one-byte boolean slot placed between two nested Parcelables.
    dest.writeByte((byte) (this.cdpEnable ? 1 : 0));
    dest.writeParcelable(this.kioskQrLoginConfig, flags);
    // The fields written from here to the end are the last ones in the stream and must be read
    // back in this same order.
    dest.writeParcelable(this.adpRiderTrackingConfigModel, flags);
    dest.writeParcelable(this.enableWhatsapp, flags);
    dest.writeParcelable(this.hideOtpSmsButton, flags);
    // The final string in the stream; nothing may be written after it unless the reader reads it
    // at the same point.
    dest.writeString(this.nonDeliveryDefaultView);
  }

  /**
   * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them; each
   * read must use the same width and method pair as its write, or every later field is misread.
   */
  public CountrySpecificValidation(Parcel in) {
    this.countryGeoFenceCoords = null;
    this.enableGoogleLogin = true;
    this.isCurbSideVisible = true;
    // Reads the first value of the stream; if the parcel was written by something else, every
    // field from here on is misread.
    this.country = in.readString();
    this.defaultCCode = in.readString();
    this.phnLength = in.readInt();
    this.phnRegex = in.readString();
    this.customerCare = in.readString();
    this.supportEmail = in.readString();
    this.cashondelivery = in.readInt();
    this.cardpaymentId = in.readInt();
    this.minOrderAmount = in.readFloat();
    // The class loader lets readParcelable resolve the class name stored in the stream; a null
    // written there comes back as null.
    this.homeOverlay = in.readParcelable(Medium.class.getClassLoader());
    // A count of -1 gives null; otherwise a new ArrayList is filled by calling
    // AddressTypeConfig.CREATOR once per element.
    this.addressTypeConfigs = in.createTypedArrayList(AddressTypeConfig.CREATOR);
    this.cartPurge = in.readParcelable(CartPurge.class.getClassLoader());
    this.flagImage = in.readString();
    this.defaultMenuId = in.readInt();
    this.constants = in.readParcelable(CountryConstants.class.getClassLoader());
    this.fullCountryName = in.readString();
    this.bannerTimeInterval = in.readLong();
    this.shortCountryName = in.readString();
    this.deliveryInstructions = in.createTypedArrayList(Instructions.CREATOR);
    this.specialCookingInstrPlaceholder = in.readString();
    this.specialCookingInstrNote = in.readString();
    this.blobResourceVersion = in.readString();
    this.minOrderAmountPickup = in.readFloat();
    // Any nonzero byte counts as true, matching the 1 or 0 writeToParcel produces.
    this.showDeliveryInstructions = in.readByte() != 0;
    this.eidLottieStartTime = in.readLong();
    this.eidLottieEndTime = in.readLong();
    this.carHopInstrPlaceholder = in.readString();
    this.carHopInstrNode = in.readString();
    this.defaultLanguage = in.readString();
    this.enableReorder = in.readInt();
    this.enableOneClick = in.readInt();
    this.enableZeroClick = in.readInt();
    this.reorderInterval = in.readInt();
    this.makeMealTitle = in.readString();
    this.makeMealMessage = in.readString();
    this.makeMealStatus = in.readInt();
    this.googlePayPaymentId = in.readInt();
    this.enableQRStore = in.readInt();
    // Reads back the store QR popup object that writeToParcel put right after the enableQRStore
    // int.
    this.storeQRPopupData = (StoreQRPopupData) in.readParcelable(StoreQRPopupData.class.getClassLoader());
    // The geofence flag is read into the primitive field directly, without going through either
    // setter overload.
    this.enableCountryGeoFence = in.readByte() != 0;
    this.enableAddOnDrawer = in.readInt();
    this.dineInstruction = (DineInstruction) in.readParcelable(DineInstruction.class.getClassLoader());
    this.minOrderAmountDineIn = in.readFloat();
    // A fresh ArrayList is assigned before readList fills it, so the field is non-null after
    // unparceling; when a null list was written, the count is -1 and it stays empty.
    in.readList(this.countryGeoFenceCoords = new ArrayList(), PolygonLatLng.class.getClassLoader());
    this.isLocationPassEnabled = in.readInt();
    this.countrySwitchInterval = in.readInt();
    this.defaultLat = in.readDouble();
    this.defaultLng = in.readDouble();
    this.isVatEnabled = in.readInt();
    this.buildingNameTextHint = in.readString();
    this.buildingNameNote = in.readString();
    this.currency = in.readString();
    this.mobilNumberHint = in.readString();
    this.defaultMenuTempId = in.readInt();
    this.minOrderAmountDriveThru = in.readFloat();
    this.defaultPickupScreen = in.readString();
    // These two bytes are read in the same order they were written: the home flag first, then the
    // location flag.
    this.isScanEnabledonHome = in.readByte() != 0;
    this.isQrenabledonlocation = in.readByte() != 0;
    this.decimal = in.readInt();
    this.lottieFileName = in.readString();
    this.lottieFrequencyInDays = in.readInt();
    this.advanceOrder = in.readByte() != 0;
    // Uses AdvanceOrderServiceStatus.CREATOR, which must match the element type writeTypedList
    // wrote.
    this.advanceOrderServiceStatus = in.createTypedArrayList(AdvanceOrderServiceStatus.CREATOR);
    this.advanceOrderVisibility = in.readByte() != 0;
    this.advanceOrderPrepairationString = in.readString();
    this.floating = in.readParcelable(Floating.class.getClassLoader());
    this.noonpayBspExpirationTime = in.readLong();
    // Reads into the capitalized field; a null written string stays null.
    this.ReorderPopUpText = in.readString();
    this.minCarhopAmount = in.readFloat();
    this.notifyOrderStatus = in.readParcelable(NotifyOrderStatus.class.getClassLoader());
    this.numberStartWithRegex = in.readString();
    this.liveTrackLottie = in.readParcelable(LiveTrackLottie.class.getClassLoader());
    this.timezone = in.readString();
    this.addressModesVisibilityOnHome = in.readInt();
    this.flatNameTextHint = in.readString();
    this.flatNameNote = in.readString();
    this.howToReachTextHint = in.readString();
    // Rebuilds the list through AbTestConfig.CREATOR; a -1 count yields null rather than an empty
    // list.
    this.abTestConfig = in.createTypedArrayList(AbTestConfig.CREATOR);
    this.abTestStatus = in.readInt();
    this.countrySchema = in.readString();
    this.goGreenConfig = in.readParcelable(GoGreenConfig.class.getClassLoader());
    this.couponConfig = in.readParcelable(CouponConfig.class.getClassLoader());
    this.showSpicyOptions = in.readInt();
    this.noonpayBspFirestoreTime = in.readInt();
    this.noonpayBspFirestoreRetry = in.readInt();
    this.noonpayBspFirestoreRetryInterval = in.readInt();
    this.payondelivery = in.readInt();
    this.specialCookingInstrNoteMaxLength = in.readInt();
    this.buildingVillaAddressType = in.readParcelable(BuildingVillaAddressType.class.getClassLoader());
    this.villaAddress = in.readParcelable(VillaAddress.class.getClassLoader());
    this.bannerHeaderLocation = in.readParcelable(BannerHeaderLocation.class.getClassLoader());
    this.cardOnDelivery = in.readInt();
    // Rebuilds each element with PaymentMethod.CREATOR; a null list stays null.
    this.paymentMethod = in.createTypedArrayList(PaymentMethod.CREATOR);
    this.countryAr = in.readString();
    this.hitInventoryFe = in.readByte() != 0;
    this.iscoachMarkEnabled = in.readByte() != 0;
    this.isreviewAppStore = in.readByte() != 0;
    this.knetPaymentId = in.readInt();
    this.loginPageBanner = in.readString();
    this.loginPageBannerAr = in.readString();
    this.ltoCategoryId = in.readInt();
    this.ltoDealCartItemsLimitExceed = in.readParcelable(LtoDealCartItemsLimitExceed.class.getClassLoader());
    this.ltoDealCouponRestriction = in.readString();
    this.ltoDealExpired = in.readString();
    this.ltoDealExpiredWithNonLtoItems = in.readString();
    this.ltoDealExpiredWithoutNonLtoItems = in.readString();
    this.ltoDealItemQtyExceed = in.readParcelable(LtoDealItemQtyExceed.class.getClassLoader());
    this.ltoDealNotExist = in.readString();
    this.ltoEmptyClickHere = in.readInt();
    this.luckyDrawCronDay = in.readInt();
    this.luckyDrawDuplicateInvoiceId = in.readString();
    // One byte becomes the boolean flag; 0 gives false and any other value gives true.
    this.luckyDrawEnable = in.readByte() != 0;
    this.luckyDrawLabel = in.readParcelable(LuckyDrawLabel.class.getClassLoader());
    // The object read here is the one Gson bound from checkoutOrderLabel before parceling.
    this.advanceOrderLabel = in.readParcelable(AdvanceOrderLabelResponse.class.getClassLoader());
    this.kfcCareOnSideMenu = in.readInt();
    this.kfcCareOnOrderPage = in.readInt();
    this.enableKfcareGuestUser = in.readInt();
    this.kfcareNumberRegex = in.readString();
    this.luckyDrawRegex = in.readString();
    this.luckyDrawSuccessMsg = in.readString();
    this.luckyDrawType = in.readString();
    this.paymentMethodChangeWarning = in.readString();
    this.paymentMethodNotAvailable = in.readString();
    this.serverTime = in.readString();
    this.specialCookingTitle = in.readString();
    this.whatsappSupportNumber = in.readString();
    this.appstoreRating = in.readInt();
    this.viewOnMap = in.readInt();
    this.getDirections = in.readInt();
    this.getDirectionsLocation = in.readInt();
    this.trackStoreThreshold = in.readLong();
    this.currencyAr = in.readString();
    this.enableSocialLogin = in.readByte() != 0;
    this.enableSetLocationPopUp = in.readByte() != 0;
    this.knetId = in.readString();
    this.lightningPopup = in.readByte() != 0;
    this.liveTrack = in.readByte() != 0;
    this.oneClickETA = in.readByte() != 0;
    this.oneClickMap = in.readByte() != 0;
    this.samsungPayPaymentId = in.readInt();
    this.upsellCategoryId = in.readInt();
    this.visacheckout = in.readInt();
    // The value read here replaces the true initializer, so an explicit false survives the round
    // trip.
    this.isCurbSideVisible = in.readByte() != 0;
    this.howToReachNote = in.readString();
    this.reorderExpirationTime = in.readInt();
    this.tagsVisibilityActiveStatus = in.readInt();
    this.popularSearchVisibilityActiveStatus = in.readInt();
    // Uses TagAssetModel.CREATOR for each element; a null list stays null.
    this.tagAssetModels = in.createTypedArrayList(TagAssetModel.CREATOR);
    // readValue reads the type tag writeValue stored; if this slot held another type, the cast
    // would throw ClassCastException.
    this.lightingPay = (LightningPay) in.readValue(LightningPay.class.getClassLoader());
    this.enableLightningPopUp = in.readByte() != 0;
    this.fullCountryNameEnAr = (FullCountryNameEnglishAr) in.readParcelable(FullCountryNameEnglishAr.class.getClassLoader());
    // Replaces the true initializer with the transmitted byte, so the unparceled copy keeps the
    // sender's value.
    this.enableGoogleLogin = in.readByte() != 0;
    this.enableFacebookLogin = in.readByte() != 0;
    this.enableDynamicDeliveryText = in.readByte() != 0;
    this.deliveryFeeBreakupPlaceholder = in.readString();
    this.deliveryFeeBreakup = in.readString();
    // The first read of isLoyaltyEnabled; a later read at the matching slot assigns the same int
    // again.
    this.isLoyaltyEnabled = in.readInt();
    this.integratedSdk = in.readString();
    this.orderPendingTime = in.readInt();
    // Autoboxes the comparison result, so this field is never null after unparceling, even when
    // the sender held null.
    this.enableApiErrorEvents = in.readByte() != 0;
    this.notificationCenterData = in.readParcelable(NotificationCenterData.class.getClassLoader());
    this.autoBanner = in.readByte() != 0;
    this.homeCategoryId = in.readInt();
    this.marketingConsentObject = in.readParcelable(MarketingConsent.class.getClassLoader());
    this.makeYourOwnPizza = in.readParcelable(MakeYourOwnPizza.class.getClassLoader());
    this.riderTrackingConfigModel = in.readParcelable(RiderTrackingConfigModel.class.getClassLoader());
    this.discountItemPopup = in.readParcelable(DiscountItemPopup.class.getClassLoader());
    this.freeItemsPopup = in.readParcelable(FreeItemsPopup.class.getClassLoader());
    // Read in the same order they were written: the Friday list first, then the general
    // forceStoreOffline list.
    this.forceStoreOfflineFridayPrayer = in.createTypedArrayList(ForceStoreOffline.CREATOR);
    this.forceStoreOffline = in.createTypedArrayList(ForceStoreOffline.CREATOR);
    // This and the next line pair with the writeValue calls, each checking the type tag before
    // casting to the declared field type.
    this.mapBasedStoreSelection = (MapBasedStoreSelection) in.readValue(MapBasedStoreSelection.class.getClassLoader());
    this.orderModeGuidelines = (OrderModeGuidelines) in.readValue(OrderModeGuidelines.class.getClassLoader());
    this.menuConfigId = in.readString();
    this.orderEtaMessageConfig = in.readParcelable(OrderEtaMessageConfig.class.getClassLoader());
    this.smallOrderFeeTitle = in.readParcelable(SmallOrderFeeTitle.class.getClassLoader());
    this.tncConsent = in.readParcelable(TncConsent.class.getClassLoader());
    this.deliveryPromiseSettings = in.readParcelable(DeliveryPromiseSettings.class.getClassLoader());
    // The second isLoyaltyEnabled slot; reading it here keeps the following values aligned with
    // the writer.
    this.isLoyaltyEnabled = in.readInt();
    this.thankYouPagePrepTextModel = in.readParcelable(ThankYouPagePrepTextModel.class.getClassLoader());
    this.checkoutPrepTextModel = in.readParcelable(CheckoutPrepTextModel.class.getClassLoader());
    this.paymentPrepPopUpText = in.readParcelable(PaymentPrepPopUpText.class.getClassLoader());
    this.prepTimeRange = in.readInt();
    // createStringArrayList returns null for a -1 count and otherwise a new ArrayList of the
    // strings, matching the declared field type.
    this.fireStoreStatusEnable = in.createStringArrayList();
    this.prepTimeOrderMode = in.createStringArrayList();
    // Reads back the nested TrackConfig object that writeToParcel put just before the cdpEnable
    // byte.
    this.trackConfig = in.readParcelable(TrackConfig.class.getClassLoader());
    this.cdpEnable = in.readByte() != 0;
    this.kioskQrLoginConfig = in.readParcelable(KioskQrLoginConfig.class.getClassLoader());
    // Any field added later must be appended at the end of both methods, in the same order.
    this.adpRiderTrackingConfigModel = in.readParcelable(AdpRiderTrackingConfigModel.class.getClassLoader());
    // Both this and the next field use EnableWhatsappModel's class loader, since they share that
    // type.
    this.enableWhatsapp = in.readParcelable(EnableWhatsappModel.class.getClassLoader());
    this.hideOtpSmsButton = in.readParcelable(EnableWhatsappModel.class.getClassLoader());
    // The last read; after it the parcel position sits just past this object's data, where any
    // enclosing reader continues.
    this.nonDeliveryDefaultView = in.readString();
  }
}
