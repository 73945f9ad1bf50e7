/*
 * Records user actions in the app as Firebase Analytics events. Most methods build an Android
 * Bundle of named values and send it through App.getFirebaseAnalytics().logEvent, either directly
 * or through sendEvent or after the empty logEventDebug hook. Shared put helpers add the fields
 * that many events carry: user id and type, store and area ids, order type, fee breakdowns, coupon
 * and currency. They read these from PrefManager and SessionManager at call time, so an event
 * reflects the saved state at the moment it fires. Two public static fields hold shared state:
 * currentScreenName is set by trackScreenOpened and read by later events, and signUpMethod is read
 * by the sign-up events. The setUserId, updateUserType, setLanguage, setCountry and
 * setLoggedInStatus methods change user properties and log no event.
 */
package app.core.common.shared.base.dialogs;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.DeliveryBreakupModel;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.feedback.userfeedback.UserFeedbackReason;
import com.torlevex.api.model.feedback.userfeedback.Userfeedback;
import com.torlevex.api.model.geocoder.Result;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.model.savedcards.SavedCard;
import com.torlevex.qr.model.DeepLinkPickupData;

import io.reactivex.Completable;

import t.tc.mtm.slky.cegcp.dialogs.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AnalyticsLogger2 {

  /**
   * Method label that trackSignUpAttempt, trackSignUpSuccess and trackSignUpFailure send under
   * "Method". It starts as "Manual". Because it is a public mutable static, a caller must assign
   * it before those events fire for them to report another method.
   */
  public static String signUpMethod = "Manual";

  /**
   * Screen name from the latest trackScreenOpened call. trackApiError, trackPageIndex,
   * trackScreenExit and trackCartOpened turn it into a PageType with toPageName. It stays "" until
   * a screen is tracked, so those events then send an empty PageType.
   */
  public static String currentScreenName = "";

  /**
   * Replaces every "Fragment" in the name with "Page", so "CartFragment" becomes "CartPage". An
   * empty name returns "". A null name would throw on equalsIgnoreCase, but currentScreenName
   * starts as "" and so is safe to pass until someone assigns null.
   */
  public static String toPageName(String screenName) {
    return !screenName.equalsIgnoreCase("") ? screenName.replace("Fragment", "Page") : "";
  }

  /**
   * Only a guest flag of exactly 1 gives "guestuser". Every other value, including 0 and any
   * unexpected number, gives "user". It sets a user property, not an event.
   */
  public static void setLoggedInStatus(int guestFlagValue) {
    App.getFirebaseAnalytics()
        .setUserProperty("LoggedIn", guestFlagValue == 1 ? "guestuser" : "user");
  }

  /**
   * Logs a location choice under the caller's event name. With a blank landmark, the location
   * string goes in as location_access. Otherwise the same string is treated as the search text and
   * sent as searched_landmark next to selected_landmark, so the bundle never carries both
   * location_access and the landmark pair.
   */
  public static void trackLocationChoice(String eventName, String pageType, String orderType, String location,
      String landmark) {
    Bundle bundle = new Bundle();
    bundle.putString("page_type", pageType);
    bundle.putString("order_type", orderType);
    if (ProductTextUtils.isBlank(landmark)) {
      bundle.putString("location_access", location);
    } else {
      bundle.putString("searched_landmark", location);
      bundle.putString("selected_landmark", landmark);
    }
    // The hook gets the bundle before it is sent. Since the hook is empty, this pair of calls acts
    // the same as sendEvent.
    logEventDebug(eventName, bundle);
    App.getFirebaseAnalytics().logEvent(eventName, bundle);
  }

  // Hook called before selected events are sent; it does nothing.
  public static void logEventDebug(String eventName, Bundle data) {
  }

  /**
   * Routes an event through logEventDebug and then to Firebase. All the MapBasedPickup events use
   * it. Methods that call logEvent directly skip the hook.
   */
  public static void sendEvent(String eventName, Bundle bundle) {
    logEventDebug(eventName, bundle);
    App.getFirebaseAnalytics().logEvent(eventName, bundle);
  }

  /**
   * Removes every "Fragment" rather than swapping it, so "HomeFragment" gives "Home", whereas
   * toPageName gives "HomePage". A null or blank name is returned unchanged, so this is the
   * null-tolerant one of the two.
   */
  public static String stripFragmentSuffix(String name) {
    return !ProductTextUtils.isBlank(name) ? name.replace("Fragment", "") : name;
  }

  /**
   * A blank saved user id is stored as "", so the user_id key is always present even for guests
   * who have no id.
   */
  public static void putUserId(Bundle bundle) {
    String userId = PrefManager.getInstance().getUserId();
    bundle.putString("user_id", ProductTextUtils.isBlank(userId) ? "" : userId);
  }

  /**
   * Gives "Registered" only when user info is saved and the guest flag is 0. If either test fails,
   * it gives "Guest". Many track methods instead test only the guest flag (1 means Guest). So for
   * flag 0 with no saved info, this helper says Guest while those inline checks say Registered.
   */
  public static void putUserType(Bundle bundle) {
    bundle.putString("user_type",
        SessionManager.getInstance().getPrefManager().isUserInfoSaved()
            && SessionManager.getInstance().getPrefManager().getGuestFlagValue() == 0 ? "Registered" : "Guest");
  }

  /**
   * The Address part wins over the Store part. A delivery address gives store_id and city_id but
   * no store_name. A Store gives all three, with the English name. A null address, or one with
   * neither part, adds nothing. Ids are written as strings, so int 0 becomes "0".
   */
  public static void putStoreDetails(Bundle bundle, SavedAddress address) {
    if (address != null && address.getAddress() != null) {
      bundle.putString("store_id", String.valueOf(address.getAddress().getStoreId()));
      bundle.putString("city_id", String.valueOf(address.getAddress().getCityId()));
    } else if (address != null && address.getStore() != null) {
      bundle.putString("store_id", String.valueOf(address.getStore().getStoreId()));
      bundle.putString("store_name", address.getStore().getNameEn());
      bundle.putString("city_id", String.valueOf(address.getStore().getCityId()));
    }
  }

  public static void putPreSelected(Bundle bundle, boolean preSelected) {
    bundle.putBoolean("pre_selected", preSelected);
  }

  /**
   * Uses the same priority as putStoreDetails: the Address area id first, then the Store area id.
   * Nothing is added when both are missing.
   */
  public static void putAreaId(Bundle bundle, SavedAddress address) {
    if (address != null && address.getAddress() != null) {
      bundle.putString("area_id", String.valueOf(address.getAddress().getAreaId()));
    } else if (address != null && address.getStore() != null) {
      bundle.putString("area_id", String.valueOf(address.getStore().getAreaId()));
    }
  }

  // Delivery types: 2 delivery, 1 pickup, 4 dine-in, 5 drive-thru.
  public static void putOrderType(Bundle bundle, SavedAddress address) {
    // Each type needs its matching part of the address. Delivery needs the Address, and the others
    // need the Store. So type 2 with only a Store, or any type not listed, matches no branch,
    // orderType stays null and the blank check leaves order_type out. For pickup, a store subtype
    // equal to "CARHOP" in any case gives CARHOP. A null or other subtype gives STORE.
    if (address != null) {
      String orderType = null;
      if (address.getDeliveryType() == 2
          && address.getAddress() != null) {
        orderType = "DELIVERY";
      } else if (address.getDeliveryType() == 1
          && address.getStore() != null) {
        if (address.getStore().getAddressSubType() != null
            && address.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
          orderType = "CARHOP";
        } else {
          orderType = "STORE";
        }
      } else if (address.getDeliveryType() == 4
          && address.getStore() != null) {
        orderType = "DINEIN";
      } else if (address.getDeliveryType() == 5
          && address.getStore() != null) {
        orderType = "DRIVETHRU";
      }
      if (!ProductTextUtils.isBlank(orderType)) {
        bundle.putString("order_type", orderType);
      }
    }
  }

  /**
   * The key is left out entirely when no coupon is saved, so consumers see a missing coupon_code
   * rather than an empty one.
   */
  public static void putCouponCode(Bundle bundle) {
    String couponCode = PrefManager.getInstance().getCouponCode();
    if (!ProductTextUtils.isBlank(couponCode)) {
      bundle.putString("coupon_code", couponCode);
    }
  }

  /**
   * Reads the currency through SessionManager's PrefManager. Item bundles elsewhere read it from
   * PrefManager.getInstance().
   */
  public static void putCurrency(Bundle bundle) {
    bundle.putString("currency", SessionManager.getInstance().getPrefManager().getCurrency());
  }

  public static void putPaymentType(Bundle bundle, String paymentName) {
    bundle.putString("payment_type", paymentName);
  }

  /**
   * Blank string fields are skipped, so those keys are absent rather than empty. store_id is
   * always written as an int, even 0. trackViewInfoPopupTable relies on the skip by passing null
   * orderId and orderNumber.
   */
  public static void putOrderDetails(Bundle bundle, String orderId, String screenName, int storeId,
      String orderType, String pageType, String orderNumber) {
    if (!ProductTextUtils.isBlank(orderId)) {
      bundle.putString("order_id", orderId);
    }
    if (!ProductTextUtils.isBlank(screenName)) {
      bundle.putString("screen_name", screenName);
    }
    bundle.putInt("store_id", storeId);
    if (!ProductTextUtils.isBlank(orderType)) {
      bundle.putString("order_type", orderType);
    }
    if (!ProductTextUtils.isBlank(pageType)) {
      bundle.putString("page_type", pageType);
    }
    if (!ProductTextUtils.isBlank(orderNumber)) {
      bundle.putString("order_number", orderNumber);
    }
  }

  /**
   * The shared prefix of the order-flow events and sendScreenEvent: user_id, then user_type under
   * the saved-info rule.
   */
  public static void putOrderCommonParams(Bundle bundle) {
    putUserId(bundle);
    putUserType(bundle);
  }

  /**
   * Builds one Bundle per cart row under "items", plus a top-level currency. value is getPrice
   * times getQuantity computed in float, so price 2.5 with quantity 3 gives 7.5. item_category is
   * the raw category id as text, not the label from getCategoryName. A null or empty list adds
   * neither items nor currency.
   */
  public static void putCartItems(Bundle bundle, List<CartTable> cartTable, String currency) {
    if (cartTable != null && cartTable.size() > 0) {
      ArrayList<Bundle> bundles = new ArrayList<>();
      for (int i = 0; i < cartTable.size(); i++) {
        Bundle eachItem = new Bundle();
        eachItem.putString("item_name", cartTable.get(i).getName());
        eachItem.putFloat("price", cartTable.get(i).getPrice());
        eachItem
            .putString("item_category", String.valueOf(cartTable.get(i).getCategoryId()));
        eachItem
            .putString("item_category2", cartTable.get(i).getProductTypeId());
        eachItem.putInt("quantity", cartTable.get(i).getQuantity());
        eachItem.putString("item_brand", AppConstants.BRAND_NAME);
        eachItem.putString("currency", currency);
        eachItem
            .putDouble("value", cartTable.get(i).getPrice() * cartTable.get(i).getQuantity());
        eachItem.putString("item_id", String.valueOf(cartTable.get(i).getProductId()));
        bundles.add(eachItem);
      }
      bundle.putString("currency", currency);
      bundle.putParcelableArrayList("items", bundles);
    }
  }

  /**
   * Writes one double per amount, keyed by the amount type in lower case. A TOTAL of 12 becomes
   * "total" = 12.0, and a later entry of the same type overwrites an earlier one. A null type
   * would throw on toLowerCase.
   */
  public static void putAmounts(Bundle bundle, List<Amount> amounts) {
    if (amounts != null) {
      for (Amount amount : amounts) {
        bundle.putDouble(amount.getType().toLowerCase(), amount.getAmount());
      }
    }
  }

  /**
   * Stops at the first amount whose type is "TOTAL" in any case and writes its value as text under
   * "amount". Without such an entry, no amount key is added.
   */
  public static void putTotalAmount(Bundle bundle, CartValidationResModel cartDetails) {
    if (cartDetails != null && cartDetails.getAmounts() != null
        && cartDetails.getAmounts().size() > 0) {
      for (int j = 0; j < cartDetails.getAmounts().size(); j++) {
        Amount cartAmount = cartDetails.getAmounts().get(j);
        if (cartAmount != null && cartAmount.getType().equalsIgnoreCase("TOTAL")) {
          bundle.putString("amount", String.valueOf(cartAmount.getAmount()));
          break;
        }
      }
    }
  }

  /**
   * Presets total_discount to "0" so the key exists whenever there are amounts. The loop then
   * keeps the last DISCOUNT value and the last SHIPPING entry. For amounts [SHIPPING 5, DISCOUNT
   * 2], total_discount becomes the text of 2, and the SHIPPING entry goes on to putDeliveryFees. A
   * null shipping there adds no fee keys.
   */
  public static void putShippingFees(Bundle bundle, CartValidationResModel cartDetails) {
    if (cartDetails != null && cartDetails.getAmounts() != null
        && cartDetails.getAmounts().size() > 0) {
      bundle.putString("total_discount", String.valueOf(0));
      Amount shipping = null;
      for (int j = 0; j < cartDetails.getAmounts().size(); j++) {
        Amount cartAmount = cartDetails.getAmounts().get(j);
        if (cartAmount != null && cartAmount.getType().equalsIgnoreCase("SHIPPING")) {
          shipping = cartAmount;
        } else if (cartAmount != null && cartAmount.getType().equalsIgnoreCase("DISCOUNT")) {
          bundle.putString("total_discount", String.valueOf(cartAmount.getAmount()));
        }
      }
      putDeliveryFees(bundle, shipping);
    }
  }

  /**
   * delivery_fee is written whenever shipping exists. surge_charge and delivery_discount default
   * to "0" only when a non-empty breakup list is present. base_fee appears only if some entry has
   * type "baseprice". Types are matched ignoring case, and a repeated type overwrites the earlier
   * value. An entry with a null type would throw.
   */
  public static void putDeliveryFees(Bundle bundle, Amount shipping) {
    if (shipping != null) {
      bundle.putString("delivery_fee", String.valueOf(shipping.getAmount()));
      if (shipping.getDeliveryBreakup() != null && shipping.getDeliveryBreakup().size() > 0) {
        bundle.putString("surge_charge", String.valueOf(0));
        bundle.putString("delivery_discount", String.valueOf(0));
        for (int k = 0; k < shipping.getDeliveryBreakup().size(); k++) {
          DeliveryBreakupModel breakup = shipping.getDeliveryBreakup().get(k);
          if (breakup != null) {
            if (breakup.getType().equalsIgnoreCase("baseprice")) {
              bundle.putString("base_fee", String.valueOf(breakup.getValue()));
            } else if (breakup.getType().equalsIgnoreCase("surcharge")) {
              bundle.putString("surge_charge", String.valueOf(breakup.getValue()));
            } else if (breakup.getType().equalsIgnoreCase("DISCOUNT")) {
              bundle.putString("delivery_discount", String.valueOf(breakup.getValue()));
            }
          }
        }
      }
    }
  }

  /**
   * Checkout counterpart of putShippingFees, taking an OrderInfo's checkoutapi.Amount list. It
   * keeps the same rules: "0" default discount, last DISCOUNT and last SHIPPING win. It hands off
   * to putCheckoutDeliveryFees, so both pairs must change together for the keys to stay the same
   * across cart and checkout events.
   */
  public static void putOrderTotals(Bundle bundle, OrderInfo orderInfo) {
    if (orderInfo != null && orderInfo.getAmount() != null
        && orderInfo.getAmount().size() > 0) {
      bundle.putString("total_discount", String.valueOf(0));
      com.torlevex.api.model.checkoutapi.Amount shipping = null;
      for (int k = 0; k < orderInfo.getAmount().size(); k++) {
        com.torlevex.api.model.checkoutapi.Amount cartAmount = orderInfo.getAmount()
            .get(k);
        if (cartAmount != null && cartAmount.getType().equalsIgnoreCase("SHIPPING")) {
          shipping = cartAmount;
        } else if (cartAmount != null && cartAmount.getType().equalsIgnoreCase("DISCOUNT")) {
          bundle.putString("total_discount", String.valueOf(cartAmount.getAmount()));
        }
      }
      putCheckoutDeliveryFees(bundle, shipping);
    }
  }

  /**
   * Mirrors putDeliveryFees key for key but takes the checkoutapi.Amount type, since the two
   * Amount classes share no type this code can use.
   */
  public static void putCheckoutDeliveryFees(Bundle bundle,
      com.torlevex.api.model.checkoutapi.Amount shipping) {
    if (shipping != null) {
      bundle.putString("delivery_fee", String.valueOf(shipping.getAmount()));
      if (shipping.getDeliveryBreakup() != null && shipping.getDeliveryBreakup().size() > 0) {
        bundle.putString("surge_charge", String.valueOf(0));
        bundle.putString("delivery_discount", String.valueOf(0));
        for (int k = 0; k < shipping.getDeliveryBreakup().size(); k++) {
          DeliveryBreakupModel breakup = shipping.getDeliveryBreakup().get(k);
          if (breakup != null) {
            if (breakup.getType().equalsIgnoreCase("baseprice")) {
              bundle.putString("base_fee", String.valueOf(breakup.getValue()));
            } else if (breakup.getType().equalsIgnoreCase("surcharge")) {
              bundle.putString("surge_charge", String.valueOf(breakup.getValue()));
            } else if (breakup.getType().equalsIgnoreCase("DISCOUNT")) {
              bundle.putString("delivery_discount", String.valueOf(breakup.getValue()));
            }
          }
        }
      }
    }
  }

  /**
   * Parses the distance as a whole number and divides by 1000, so "2500" gives 2.5. A blank input
   * gives -1.0, which trackMapViewed and trackStoreIconTap treat as "no distance" and skip. Text
   * with a decimal point, such as "2.5", makes Long.parseLong throw NumberFormatException.
   */
  public static Double parseDistanceKm(String distance) {
    double result = -1.0;
    if (!ProductTextUtils.isBlank(distance)) {
      result = (Long.parseLong(distance) / 1000.0);
    }
    return result;
  }

  /**
   * Looks the id up in the menu cache's label map. If the map is null or empty, or lacks the id,
   * the id itself is returned as text, so 17 gives "17". A key present with a null value returns
   * null.
   */
  public static String getCategoryName(int catId) {
    HashMap<Integer, String> catLabelList = SessionManager.getInstance().getMenuCache()
        .getCategoryLabels();
    String result;
    if (catLabelList != null && catLabelList.size() > 0 && catLabelList.containsKey(catId)) {
      result = catLabelList.get(catId);
    } else {
      result = String.valueOf(catId);
    }
    return result;
  }

  /**
   * The failure text is sent as given, with no length cut, unlike trackSignUpFailure.
   */
  public static void trackOtpFailure(String failure) {
    Bundle data = new Bundle();
    data.putString("EventLabel", failure);
    App.getFirebaseAnalytics().logEvent("OtpFailure", data);
  }

  public static void trackOtpSuccess() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("OtpSuccess", data);
  }

  public static void trackOtpClick() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("OtpClick", data);
  }

  /**
   * likeCount goes in as an int EventAction only when non-null. The text fields are added only
   * when not blank. Previous_orderid is always written, even when orderId is null.
   */
  public static void trackFeedback(Integer likeCount, String thumbs, String reviews,
      String scoreTitle, String orderId) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "Feedback");
    if (likeCount != null) {
      data.putInt("EventAction", likeCount);
    }
    if (!ProductTextUtils.isBlank(reviews)) {
      data.putString("EventLabel", reviews);
    }
    if (!ProductTextUtils.isBlank(scoreTitle)) {
      data.putString("orderStatus", scoreTitle);
    }
    if (!ProductTextUtils.isBlank(thumbs)) {
      data.putString("Feedback", thumbs);
    }
    data.putString("Previous_orderid", orderId);
    App.getFirebaseAnalytics().logEvent("UserReviews", data);
  }

  public static void trackUserLoggedOut(String eventCategory) {
    Bundle data = new Bundle();
    data.putString("EventCategory", eventCategory);
    App.getFirebaseAnalytics().logEvent("UserLoggedOut", data);
  }

  /**
   * EventAction keeps at most the first 100 characters, so a 150-character action sends characters
   * 0 to 99. A null action leaves the key out. EventLabel is not shortened. This event and
   * trackAppIndexing share the name App_Indexing and differ only by EventCategory.
   */
  public static void trackAppRedirect(String action, String notifyUrl) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "app_redirect");

    if (action != null) {
      if (action.length() > 100) {
        data.putString("EventAction", action.substring(0, 100));
      } else {
        data.putString("EventAction", action);
      }
    }
    data.putString("EventLabel", notifyUrl);
    App.getFirebaseAnalytics().logEvent("App_Indexing", data);
  }

  /**
   * Name kept for callers; it logs exactly what trackAppRedirect logs.
   */
  public static void logDeeplinkResolved(String action, String notifyUrl) {
    trackAppRedirect(action, notifyUrl);
  }

  /**
   * Same 100-character cut as trackAppRedirect, with EventCategory "app_open" and no EventLabel.
   */
  public static void trackAppIndexing(String action) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "app_open");
    if (action != null) {
      if (action.length() > 100) {
        data.putString("EventAction", action.substring(0, 100));
      } else {
        data.putString("EventAction", action);
      }
    }
    App.getFirebaseAnalytics().logEvent("App_Indexing", data);
  }

  /**
   * Name kept for callers; it logs exactly what trackAppIndexing logs.
   */
  public static void logDeeplinkOpened(String action) {
    trackAppIndexing(action);
  }

  public static void trackSkipLogin() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("SkipLoginAndContinue", data);
  }

  /**
   * mode becomes EventCategory through getLocationMethodName, so an unknown mode sends "".
   * Location_details is added only when the location-pass preference is on and a location is
   * given.
   */
  public static void trackLocationSelected(int mode, String status, boolean access, Result result,
      String eventLabel, String city, String area, String country, String previousArea,
      String previousCity, String previousCountry, String previousStatus, LatLng location) {
    Bundle data = new Bundle();
    data.putString("EventCategory", getLocationMethodName(mode));
    data.putString("EventLabel", eventLabel);
    data.putString("SelectedLocationStatus", status);
    data.putString("SelectedLocationCountry", country);
    data.putString("SelectedLocationCity", city);
    data.putString("SelectedLocationArea", area);
    data.putString("LocationAccess", access ? "Allowed" : "NotAllowed");
    // %S upper-cases the third value, so area "a", city "b" and country "c" become "a, b, C". A
    // null part is printed as "null", or "NULL" for the country.
    data.putString("PreviousLocation",
        String.format("%s, %s, %S", previousArea, previousCity, previousCountry));
    data.putString("PreviousLocationStatus", previousStatus);
    if (PrefManager.getInstance().isLocPassEnabled() && location != null) {
      // %f prints six decimals in the default locale, so in some locales the decimal mark is a
      // comma, inside the " , " separator.
      data.putString("Location_details",
          String.format("%f , %f", location.latitude, location.longitude));
    }
    App.getFirebaseAnalytics().logEvent("LOCATION", data);
  }

  // track location denied
  public static void trackLocationDenied(String popUp, String action) {
    // Uses the same LOCATION event name as trackLocationSelected. Consumers tell them apart by
    // EventCategory and the fixed NotAllowed access value.
    Bundle data = new Bundle();
    data.putString("EventCategory", popUp);
    data.putString("EventAction", action);
    data.putString("LocationAccess", "NotAllowed");
    App.getFirebaseAnalytics().logEvent("LOCATION", data);
  }

  /**
   * Modes 1 to 5 map to the five method names. Any other mode, such as 0 or 6, falls out of the
   * switch to "".
   */
  public static String getLocationMethodName(int mode) {
    switch (mode) {
      case 1:
        return "AutoLocation";
      case 2:
        return "LocateMe";
      case 3:
        return "SearchLocation";
      case 4:
        return "DragMap";
      case 5:
        return "UseMyLocation";
    }
    return "";
  }

  /**
   * true sends ">3hrs" and false sends "<3hrs". The caller measures the gap; this method only
   * labels it.
   */
  public static void trackAppForeground(boolean isAppForeground) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "appForeground");
    data.putString("EventLabel", isAppForeground ? ">3hrs" : "<3hrs");
    App.getFirebaseAnalytics().logEvent("appForeground", data);
  }

  /**
   * Name kept for callers; it logs the same cartPurge event.
   */
  public static void trackCartExpired(boolean idle) {
    trackCartPurge(idle);
  }

  /**
   * idle true gives CartIdleFor24Hrs. false gives PurgeTimeExceeded.
   */
  public static void trackCartPurge(boolean idle) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "cartPurge");
    data.putString("EventLabel", idle ? "CartIdleFor24Hrs" : "PurgeTimeExceeded");
    App.getFirebaseAnalytics().logEvent("cartPurge", data);
  }

  /**
   * When received is true, the category is DidnotReceiveMenu and menuTag goes in EventLabel. When
   * it is false, the category is ReceivedMenu and the duration goes in downloadTime. gap and both
   * tags are always sent. Numbers are turned into text by concatenation with "". Any exception is
   * passed to AppCommonUtils.logException instead of reaching the caller.
   */
  public static void trackEtagIssue(boolean received, String menuTag, long gap, long duration,
      String newTag, String oldTag) {
    try {
      Bundle data = new Bundle();
      data.putString("EventCategory", received ? "DidnotReceiveMenu" : "ReceivedMenu");
      if (received) {
        data.putString("EventLabel", menuTag);
      }
      if (!received) {
        data.putString("downloadTime", "" + duration);
      }
      data.putString("gap", "" + gap);
      data.putString("newtag", newTag);
      data.putString("existingetag", oldTag);
      App.getFirebaseAnalytics().logEvent("EtagIssues", data);
    } catch (Exception ex) {
      AppCommonUtils.logException(ex);
    }
  }

  /**
   * The message and api name are cut to 100 characters only when they are not blank, so null goes
   * through as null. PageType comes from the last screen set by trackScreenOpened, so an error
   * raised after leaving a screen that did not call trackScreenOpened is attributed to the
   * previous one.
   */
  public static void trackApiError(int code, String message, String apiCall) {
    Bundle data = new Bundle();
    String value = message;
    if (!ProductTextUtils.isBlank(value) && value.length() > 100) {
      value = value.substring(0, 100);
    }
    String url = apiCall;
    if (!ProductTextUtils.isBlank(url) && url.length() > 100) {
      url = url.substring(0, 100);
    }
    data.putInt("ErrorCode", code);
    data.putString("ErrorName", value);
    data.putString("ApiName", url);
    data.putString("PageType", toPageName(currentScreenName));
    App.getFirebaseAnalytics().logEvent("ApiError", data);
  }

  public static void trackMenuCategoryToggle(String category, String switchFrom, String switchTo) {
    Bundle data = new Bundle();
    data.putString("toggle_from", switchFrom);
    data.putString("toggle_to", switchTo);
    data.putString("category", category);
    App.getFirebaseAnalytics().logEvent("menu_category_toggle", data);
  }

  /**
   * orderMode, switchFrom and switchTo land in available_order_mode, previous_order_mode and
   * selected_order_mode. method and ctaType go to method and selected_cta.
   */
  public static void trackOrderModeChange(String eventName, String pageType, String orderMode,
      String switchFrom, String switchTo, String method, String ctaType) {
    Bundle data = new Bundle();
    data.putString("page_type", pageType);
    data.putString("method", method);
    data.putString("selected_cta", ctaType);
    data.putString("available_order_mode", orderMode);
    data.putString("previous_order_mode", switchFrom);
    data.putString("selected_order_mode", switchTo);
    logEventDebug(eventName, data);
    App.getFirebaseAnalytics().logEvent(eventName, data);
  }

  public static void trackContentSelected(String selection, int position) {
    Bundle data = new Bundle();
    data.putString("selection", selection);
    data.putInt("position", position);
    data.putString("Page", "Home Page");
    App.getFirebaseAnalytics().logEvent("select_content", data);
  }

  /**
   * The media sequence number serves as both creative_slot and promotion_id, and the media URL as
   * creative_name. content must be non-null. user_type here tests only the guest flag.
   */
  public static void trackPromotionSelected(Medium content, int position) {
    Bundle data = new Bundle();
    data.putString("creative_slot", String.valueOf(content.getSequence()));
    data.putString("creative_name", content.getMediaUrl());
    data.putString("promotion_name", content.getTitle());
    data.putString("promotion_id", String.valueOf(content.getSequence()));
    data.putString("page_type", "HomePage");
    data.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    data.putInt("position", position);
    App.getFirebaseAnalytics().logEvent("select_promotion", data);
  }

  /**
   * Stores the screen name first, so any later trackApiError or menu event reports this screen
   * until the next call. screen_class and PageType both carry the activity's class name relative
   * to its package.
   */
  public static void trackScreenOpened(Activity activity, String screenName) {
    currentScreenName = screenName;
    Bundle data = new Bundle();
    data.putString("screen_name", screenName);
    data.putString("screen_class", activity.getLocalClassName());
    data.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    data.putString("PageType", activity.getLocalClassName());
    App.getFirebaseAnalytics().logEvent("screen_view", data);
  }

  /**
   * category goes to EventAction; EventCategory is fixed.
   */
  public static void trackSilentPush(String category, String label) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "ClearInBackground");
    data.putString("EventAction", category);
    data.putString("EventLabel", label);
    App.getFirebaseAnalytics().logEvent("SilentPushNotification", data);
  }

  public static void trackHomeNavigationOpened() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("OpeningHomePageNavigationMenu", data);
  }

  public static void trackClosingHomeNavigation() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("ClosingHomePageNavigationMenu", data);
  }

  /**
   * A type of "Force" in any case gets the fixed code "410" as EventAction; other types get "".
   * EventLabel is a fixed text that does not come from the build.
   */
  public static void trackAppUpdateNotification(String type) {
    Bundle data = new Bundle();
    data.putString("EventCategory", type);
    data.putString("EventAction", type.equalsIgnoreCase("Force") ? "410" : "");
    data.putString("EventLabel", "10.2.4");
    App.getFirebaseAnalytics().logEvent("AppUpdateNotification", data);
  }

  /**
   * click 1 gives the same fixed code; any other click value gives "".
   */
  public static void trackAppUpdateClick(int click, String type) {
    Bundle data = new Bundle();
    data.putString("EventCategory", type);
    data.putString("EventAction", click == 1 ? "410" : "");
    data.putString("EventLabel", "10.2.4");
    App.getFirebaseAnalytics().logEvent("AppUpdateClick", data);
  }

  // Store status type 2 means the store is open.
  public static void trackMapViewed(String eventLabel, Store store) {
    // Goes out as MapBasedPickup through sendEvent, like the other map and list events, which
    // differ only in EventCategory, EventAction and EventLabel. With a null store, only the fixed
    // fields and order_type are sent.
    Bundle data = new Bundle();
    data.putString("EventCategory", "MapView");
    data.putString("EventAction", "ViewMapView");
    data.putString("order_type", eventLabel);
    if (store != null) {
      data.putString("store_name", store.getLocalizedName());
      data.putInt("store_id", store.getStoreId());
      data.putString("isStoreOpen",
          store.getStoreStatusType() == 2 ? "yes" : "no");
      // parseDistanceKm returns -1 for a blank distance, so the distance key appears only when the
      // store had one. A non-numeric distance would throw here.
      double value = parseDistanceKm(store.getDistance());
      if (value != -1) {
        data.putDouble("distance", value);
      }
    }
    sendEvent("MapBasedPickup", data);
  }

  /**
   * switchFrom lands in page_type and switchTo in order_type.
   */
  public static void trackStoreSelection(String eventLabel, String switchFrom, String switchTo,
      int storeId, String storeName) {
    Bundle data = new Bundle();
    data.putString("page_type", switchFrom);
    data.putString("order_type", switchTo);
    data.putInt("store_id", storeId);
    data.putString("store_name", storeName);
    logEventDebug(eventLabel, data);
    App.getFirebaseAnalytics().logEvent(eventLabel, data);
  }

  /**
   * All the list and map click methods that follow build the fixed MapView or ListView category
   * and action pairs, and the caller's label is stored as order_type.
   */
  public static void trackListToMapClick(String eventLabel) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "ListView");
    data.putString("EventAction", "ClickedOnMapView");
    data.putString("order_type", eventLabel);
    sendEvent("MapBasedPickup", data);
  }

  public static void trackListViewOpened(String eventLabel) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "ListView");
    data.putString("EventAction", "ViewListView");
    data.putString("order_type", eventLabel);
    sendEvent("MapBasedPickup", data);
  }

  public static void trackMapEvent(String eventLabel, String action,
      String storeWebURL) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "MapView");
    data.putString("EventLabel", storeWebURL);
    data.putString("EventAction", action);
    data.putString("order_type", eventLabel);
    sendEvent("MapBasedPickup", data);
  }

  public static void trackMapClick(String eventLabel, String action) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "MapView");
    data.putString("EventLabel", action);
    data.putString("EventAction", "Clicked");
    data.putString("order_type", eventLabel);
    sendEvent("MapBasedPickup", data);
  }

  /**
   * The int serviceType and pickupType become switch_storeid_from and switch_storeid_to.
   */
  public static void trackSwitchStore(String eventLabel, String callSource,
      String orderType, String source, int serviceType, int pickupType) {
    Bundle data = new Bundle();
    data.putString("page_type", callSource);
    data.putString("order_mode", orderType);
    data.putString("mode", source);
    data.putInt("switch_storeid_from", serviceType);
    data.putInt("switch_storeid_to", pickupType);

    logEventDebug(eventLabel, data);
    App.getFirebaseAnalytics().logEvent(eventLabel, data);
  }

  /**
   * mode lands in EventCategory and order in order_type, under the shared MapBasedPickup name.
   */
  public static void trackChangeOrderMode(String order, String mode) {
    Bundle data = new Bundle();
    data.putString("EventCategory", mode);
    data.putString("EventLabel", "ChangeOrderMode");
    data.putString("order_type", order);
    sendEvent("MapBasedPickup", data);
  }

  public static void trackCloseListingMenu() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("CloseListingPageMenuCategories", data);
  }

  public static void trackDealsNavigation() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("DealsAndOffersInHomePageNavigationMenu", data);
  }

  public static void trackExploreMenuNavigation() {
    Bundle data = new Bundle();
    data.putString("Section", "ExploreMenu");
    data.putString("Page", "Home Page");
    App.getFirebaseAnalytics().logEvent("ViewAll_click", data);
  }

  /**
   * count is sent as text, so consumers see "0", not the number 0.
   */
  public static void trackProductSearch(String query, String count) {
    Bundle data = new Bundle();
    data.putString("search_term", query);
    data.putString("no_of_results", count);
    App.getFirebaseAnalytics().logEvent("ProductSearch", data);
  }

  public static void trackFaqNavigation() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("FAQInHomePageNavigationMenu", data);
  }

  public static void trackHomePurchaseAddressChange() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("HomePageChangePurchaseAddress", data);
  }

  /**
   * EventCategory is always sent; label and add-ons only when not blank.
   */
  public static void trackMakeItAMeal(String category, String label, String addOns) {
    Bundle data = new Bundle();
    data.putString("EventCategory", category);
    if (!ProductTextUtils.isBlank(label)) {
      data.putString("EventLabel", label);
    }
    if (!ProductTextUtils.isBlank(addOns)) {
      data.putString("Add_Ons", addOns);
    }
    App.getFirebaseAnalytics().logEvent("MakeItaMeal", data);
  }

  /**
   * storeId 0 is treated as "no store" and left out. The deep link is cut to its first 99
   * characters, not 100 as in the other methods, so a 120-character link keeps 99.
   */
  public static void trackScanQr(String category, String mode, String label, int storeId,
      String qrLink) {
    Bundle data = new Bundle();
    data.putString("EventCategory", category);
    data.putString("EventAction", label);
    if (!ProductTextUtils.isBlank(mode)) {
      data.putString("EventLabel", mode);
    }
    if (storeId != 0) {
      data.putInt("StoreDetails", storeId);
    }
    if (!ProductTextUtils.isBlank(qrLink)) {
      data.putString("Deeplink", qrLink.length() > 99 ? qrLink.substring(0, 99) : qrLink);
    }
    App.getFirebaseAnalytics().logEvent("ScanQR", data);
  }

  public static void trackTaxationClick() {
    Bundle data = new Bundle();
    data.putString("EventCategory", "Taxation");
    App.getFirebaseAnalytics().logEvent("TaxationClick", data);
  }

  /**
   * Sets the Firebase user id, refreshes the user_type property from the current preferences, then
   * copies the same id into the user_id and externalDeviceId properties. Preferences should be
   * saved before this call, because updateUserType reads them right away.
   */
  public static void setUserId(String id) {
    App.getFirebaseAnalytics().setUserId(id);
    updateUserType();
    App.getFirebaseAnalytics().setUserProperty("user_id", id);
    App.getFirebaseAnalytics().setUserProperty("externalDeviceId", id);
  }

  /**
   * Sets the user property with the same saved-info rule as putUserType.
   */
  public static void updateUserType() {
    String value = SessionManager.getInstance().getPrefManager().isUserInfoSaved()
        && SessionManager.getInstance().getPrefManager().getGuestFlagValue() == 0 ? "Registered" : "Guest";
    App.getFirebaseAnalytics().setUserProperty("user_type", value);
  }

  /**
   * page_type and order_type are always sent. The CTA, title and message are sent only when not
   * blank.
   */
  public static void trackPopUpAction(String eventLabel, String popUpTitle, String pageType,
      String popUpMessage, String orderType, String selectedCta) {
    Bundle data = new Bundle();
    data.putString("page_type", pageType);
    data.putString("order_type", orderType);
    if (!ProductTextUtils.isBlank(selectedCta)) {
      data.putString("selected_cta", selectedCta);
    }
    if (!ProductTextUtils.isBlank(popUpTitle)) {
      data.putString("pop_up_title", popUpTitle);
    }
    if (!ProductTextUtils.isBlank(popUpMessage)) {
      data.putString("pop_up_message", popUpMessage);
    }
    logEventDebug(eventLabel, data);
    App.getFirebaseAnalytics().logEvent(eventLabel, data);
  }

  public static void trackFloatingCartClick(String noOfProducts) {
    Bundle data = new Bundle();
    data.putString("NoOfProducts", noOfProducts);
    App.getFirebaseAnalytics().logEvent("Floating_cart_icon_click", data);
  }

  public static void trackFloatingCartView(String noOfProducts) {
    Bundle data = new Bundle();
    data.putString("NoOfProducts", noOfProducts);
    App.getFirebaseAnalytics().logEvent("Floating_cart_icon_view", data);
  }

  /**
   * The keys take arguments crosswise: NoOfProducts carries content_type and value carries
   * noOfProducts.
   */
  public static void trackViewCartButtonClick(String content_name, String noOfProducts,
      String content_type) {
    Bundle data = new Bundle();
    data.putString("NoOfProducts", content_type);
    data.putString("value", noOfProducts);
    App.getFirebaseAnalytics().logEvent("View_cart_button_click", data);
  }

  public static void trackCountrySearch(String eventLabel, String action) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "SearchLocationOutsideCountry");
    data.putString("EventAction", "SearchContent");
    data.putString("DefaultCountry", eventLabel);
    data.putString("SearchedContent", action);
    App.getFirebaseAnalytics().logEvent("ChangeCountry", data);
  }

  public static void trackViewAllWhatsNew() {
    Bundle data = new Bundle();
    data.putString("Section", "WhatsNew");
    data.putString("Page", "Home Page");
    App.getFirebaseAnalytics().logEvent("ViewAll_click", data);
  }

  public static void trackViewAllBestSeller() {
    Bundle data = new Bundle();
    data.putString("Section", "BestSeller");
    data.putString("Page", "Home Page");
    App.getFirebaseAnalytics().logEvent("ViewAll_click", data);
  }

  public static void trackViewAllContactless() {
    Bundle data = new Bundle();
    data.putString("Section", "ContactLess");
    data.putString("Page", "Home Page");
    App.getFirebaseAnalytics().logEvent("ViewAll_click", data);
  }

  public static void trackAddAddressNavigation() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("AddNewAddress", data);
  }

  public static void trackOrderHistoryNavigation() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("OrderHistoryInHomePageNavigationMenu", data);
  }

  public static void trackTenHomeNavigation() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("TenHomePageNavigationMenu", data);
  }

  public static void trackNutritionNavigation() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("NutritionInformationNavigationMenu", data);
  }

  public static void trackMoveMapToSelectLocation() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("MoveMapToSelectLocation", data);
  }

  /**
   * The optional fields use a plain length check, not isBlank, so a whitespace-only action or
   * country is still sent.
   */
  public static void trackCountryEvent(String eventName, String category, String action,
      String defaultCountry, String detectedCountry) {
    Bundle data = new Bundle();
    data.putString("EventCategory", category);
    if (action != null && action.length() > 0) {
      data.putString("EventAction", action);
    }
    if (defaultCountry != null && defaultCountry.length() > 0) {
      data.putString("DefaultCountry", defaultCountry);
    }
    if (detectedCountry != null && detectedCountry.length() > 0) {
      data.putString("DetectedCountry", detectedCountry);
    }
    App.getFirebaseAnalytics().logEvent(eventName, data);
  }

  /**
   * label fills both DefaultCountry and switchFrom; sender becomes switchTo and action becomes
   * EventLabel.
   */
  public static void trackChangeCountry(String label, String sender, String action) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "GuidetoChangeCountry");
    data.putString("EventAction", "MapLocationOutsideCountry");
    data.putString("DefaultCountry", label);
    data.putString("switchFrom", label);
    data.putString("switchTo", sender);
    data.putString("EventLabel", action);
    App.getFirebaseAnalytics().logEvent("ChangeCountry", data);
  }

  /**
   * Calls AnalyticsTracker.trackEventC before building the event. The Language key carries the
   * saved country key and Country the saved country name.
   */
  public static void trackLoginAttempt(String loginAttempt) {
    AnalyticsTracker.trackEventC();
    Bundle data = new Bundle();
    data.putString("Method", loginAttempt);
    data.putString("Language", PrefManager.getInstance().getCountryKey());
    data.putString("Country", PrefManager.getInstance().getCountryName());
    App.getFirebaseAnalytics().logEvent("Login_attempt", data);
  }

  public static void trackCategoryMenuSelected(String selection) {
    Bundle data = new Bundle();
    data.putString("Selection", selection);
    data.putString("Page", "MenuListing");
    App.getFirebaseAnalytics().logEvent("Category_Menu", data);
  }

  public static void trackNavBarClick(String action) {
    Bundle data = new Bundle();
    data.putString("selection", action);
    data.putString("page", "MenuListing");
    App.getFirebaseAnalytics().logEvent("NavBar_click", data);
  }

  /**
   * Wrapper that fixes Method to "Facebook".
   */
  public static void trackFacebookLoginAttempt() {
    trackLoginAttempt("Facebook");
  }

  /**
   * Wrapper that fixes Method to "Google".
   */
  public static void trackGoogleLoginAttempt() {
    trackLoginAttempt("Google");
  }

  /**
   * login lands in error_message, status in error_code and type in Method.
   */
  public static void trackLoginFailure(String login, String status, String type) {
    Bundle data = new Bundle();
    data.putString("Method", type);
    data.putString("Language", PrefManager.getInstance().getCountryKey());
    data.putString("Country", PrefManager.getInstance().getCountryName());
    data.putString("error_message", login);
    data.putString("error_code", status);
    App.getFirebaseAnalytics().logEvent("Login_Failure", data);
  }

  public static void trackLoginSuccess(String success) {
    Bundle data = new Bundle();
    data.putString("Method", success);
    data.putString("Language", PrefManager.getInstance().getCountryKey());
    data.putString("Country", PrefManager.getInstance().getCountryName());
    App.getFirebaseAnalytics().logEvent("Login_Success", data);
  }

  public static void trackPickupToDelivery() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("PickupToDelivery", data);
  }

  public static void trackDeliveryToPickup() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("DeliveryToPickup", data);
  }

  /**
   * A non-blank label is cut to 100 characters. Method comes from the shared signUpMethod field.
   */
  public static void trackSignUpFailure(String failure) {
    String label = failure;
    if (!ProductTextUtils.isBlank(label) && label.length() > 100) {
      label = label.substring(0, 100);
    }
    Bundle data = new Bundle();
    data.putString("EventLabel", label);
    data.putString("Method", signUpMethod);
    App.getFirebaseAnalytics().logEvent("Sign_Up_failure", data);
  }

  public static void trackSignUpAttempt() {
    Bundle data = new Bundle();
    data.putString("Method", signUpMethod);
    App.getFirebaseAnalytics().logEvent("Sign_Up_attempt", data);
  }

  public static void trackSignUpSuccess() {
    Bundle data = new Bundle();
    data.putString("Method", signUpMethod);
    App.getFirebaseAnalytics().logEvent("Sign_Up_Success", data);
  }

  public static void trackMarketingConsent(String category, String label, String action) {
    Bundle data = new Bundle();
    data.putString("EventCategory", category);
    data.putString("EventAction", action);
    data.putString("EventLabel", label);
    App.getFirebaseAnalytics().logEvent("marketing_consent_promotions", data);
  }

  /**
   * Both Google failure wrappers send an empty error_code and Method "Google".
   */
  public static void trackGoogleLoginFailure(String login) {
    trackLoginFailure(login, "", "Google");
  }

  public static void trackGoogleSignInFailure(String failure) {
    trackLoginFailure(failure, "", "Google");
  }

  /**
   * amount 1 with update true gives "Pickup (CarHop)", and amount 1 with update false gives
   * "Pickup (FromStore)". Any other amount gives "Delivery" whatever update is. The total is
   * joined to text, so 25.5 becomes "CartTotal:25.5", and time goes out as a float.
   */
  public static void trackMinimumOrderValue(float totalSaving, int amount, float time,
      boolean update) {
    Bundle data = new Bundle();
    data.putString("EventCategory", amount == 1 ? update ? "Pickup (CarHop)" : "Pickup (FromStore)"
        : "Delivery");
    data.putString("EventAction", "CartTotal:" + totalSaving);
    data.putFloat("EventLabel", time);
    App.getFirebaseAnalytics().logEvent("MinimumOrderValue", data);
  }

  /**
   * Same MapBasedPickup shape, with EventLabel fixed to StoreSelection and the caller's action.
   */
  public static void trackMapStoreSelection(String eventLabel, String action) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "MapView");
    data.putString("EventAction", action);
    data.putString("EventLabel", "StoreSelection");
    data.putString("order_type", eventLabel);
    sendEvent("MapBasedPickup", data);
  }

  /**
   * currentStore fills both selection_method and SelectionMethod, and orderType goes in as the
   * pre_selected text. With a null store, no store keys are sent.
   */
  public static void trackStoreSelectionAttempt(String eventLabel, Store store, String currentStore,
      String orderType) {
    Bundle data = new Bundle();
    data.putString("Area", eventLabel);
    if (store != null) {
      data.putString("store_id", String.valueOf(store.getStoreId()));
      data.putString("store_name", store.getNameEn());
      data.putString("city_id", String.valueOf(store.getCityId()));
    }
    putUserType(data);
    data.putString("selection_method", currentStore);
    data.putString("pre_selected", orderType);
    data.putString("SelectionMethod", currentStore);
    App.getFirebaseAnalytics().logEvent("store_selection_attempt", data);
  }

  /**
   * Unlike putStoreDetails, the "from" side prefers the Store over the Address. When a target
   * store is given, its city_id overwrites the source's. String.valueOf turns a missing name into
   * "null" instead of dropping it. pre_selected is true whenever an address is passed.
   */
  public static void trackStoreSelectionSuccess(Store store, SavedAddress address,
      String currentStore) {
    Bundle data = new Bundle();
    if (address != null && address.getStore() != null) {
      data.putString("store_id_from", String.valueOf(address.getStore().getStoreId()));
      data.putString("store_name_from", String.valueOf(address.getStore().getNameEn()));
      data.putString("city_id", String.valueOf(address.getStore().getCityId()));
    } else if (address != null && address.getAddress() != null) {
      data.putString("store_id_from", String.valueOf(address.getAddress().getStoreId()));
      data.putString("city_id", String.valueOf(address.getAddress().getCityId()));
    }

    if (store != null) {
      data.putString("store_id_to", String.valueOf(store.getStoreId()));
      data.putString("store_name_to", String.valueOf(store.getNameEn()));
      data.putString("city_id", String.valueOf(store.getCityId()));
    }

    putUserType(data);
    putPreSelected(data, address != null);
    data.putString("selection_method", currentStore);
    App.getFirebaseAnalytics().logEvent("store_selection_success", data);
  }

  /**
   * The area argument is the event name itself, while eventLabel goes in the Area key.
   */
  public static void trackAreaSelection(String eventLabel, String selection, String area,
      String selectionMethod, String preSelected) {
    Bundle data = new Bundle();
    data.putString("Area", eventLabel);
    data.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    data.putString("preSelected", preSelected);
    data.putString("SelectionMethod", selectionMethod);
    App.getFirebaseAnalytics().logEvent(area, data);
  }

  /**
   * Same from/to and pre_selected rules as trackStoreSelectionSuccess. A failure code of 0 counts
   * as "no code", and a blank message is left out.
   */
  public static void trackStoreSelectionFailure(Store store, SavedAddress address,
      String selectionMethod, FailureResponse failureResponse) {
    Bundle data = new Bundle();
    if (address != null && address.getStore() != null) {
      data.putString("store_id_from", String.valueOf(address.getStore().getStoreId()));
      data.putString("store_name_from", String.valueOf(address.getStore().getNameEn()));
      data.putString("city_id", String.valueOf(address.getStore().getCityId()));
    } else if (address != null && address.getAddress() != null) {
      data.putString("store_id_from", String.valueOf(address.getAddress().getStoreId()));
      data.putString("city_id", String.valueOf(address.getAddress().getCityId()));
    }

    if (store != null) {
      data.putString("store_id_to", String.valueOf(store.getStoreId()));
      data.putString("store_name_to", String.valueOf(store.getNameEn()));
      data.putString("city_id", String.valueOf(store.getCityId()));
    }

    putUserType(data);
    putPreSelected(data, address != null);
    data.putString("selection_method", selectionMethod);
    if (failureResponse != null) {
      if (failureResponse.getCode() != 0) {
        data.putString("error_code", String.valueOf(failureResponse.getCode()));
      }
      if (!ProductTextUtils.isBlank(failureResponse.getMessage())) {
        data.putString("error_message", failureResponse.getMessage());
      }
    }
    App.getFirebaseAnalytics().logEvent("Store_selection_failure", data);
  }

  /**
   * Text form of the saved-info rule used by putUserType and updateUserType.
   */
  public static String getUserTypeLabel() {
    return SessionManager.getInstance().getPrefManager().isUserInfoSaved()
        && SessionManager.getInstance().getPrefManager().getGuestFlagValue() == 0 ? "Registered" : "Guest";
  }

  /**
   * preSelected is unboxed by putBoolean, so a null Boolean throws NullPointerException.
   */
  public static void trackStoreSelectionEvent(String event, String selectionMethod,
      String selectedOrderType, int areaId, int storeId, int drivingDistance, String extraDetails,
      String storeName, Boolean preSelected) {
    Bundle data = new Bundle();
    data.putString("selection_method", selectionMethod);
    data.putString("selected_order_type", selectedOrderType);
    data.putInt("area_id", areaId);
    data.putInt("store_id", storeId);
    data.putInt("store_id", storeId);
    data.putInt("driving_distance", drivingDistance);
    data.putString("user_type", getUserTypeLabel());
    data.putString("extra_details", extraDetails);
    data.putString("store_name", storeName);
    data.putBoolean("pre_selected", preSelected);
    logEventDebug(event, data);
    App.getFirebaseAnalytics().logEvent(event, data);
  }

  /**
   * This popup event and the next three build the same bundle and differ only in the EventLabel
   * naming the popup. Store fields are added only for a non-null store.
   */
  public static void trackOrderModeNotAvailablePopup(String eventLabel, Store store) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "MapView");
    data.putString("EventAction", "ClickedOnStoreIcon");
    data.putString("order_type", eventLabel);
    data.putString("EventLabel", "StoreIconOrderModeNotAvailablePopup");
    if (store != null) {
      data.putString("store_name", store.getLocalizedName());
      data.putInt("store_id", store.getStoreId());
    }
    sendEvent("MapBasedPickup", data);
  }

  public static void trackStoreIconAllClosed(String eventLabel, Store store) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "MapView");
    data.putString("EventAction", "ClickedOnStoreIcon");
    data.putString("order_type", eventLabel);
    data.putString("EventLabel", "StoreIconAllStoreClosedPopup");
    if (store != null) {
      data.putString("store_name", store.getLocalizedName());
      data.putInt("store_id", store.getStoreId());
    }
    sendEvent("MapBasedPickup", data);
  }

  public static void trackStoreOfflinePopup(String eventLabel, Store store) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "MapView");
    data.putString("EventAction", "ClickedOnStoreIcon");
    data.putString("order_type", eventLabel);
    data.putString("EventLabel", "StoreIconStoreOfflinePopup");
    if (store != null) {
      data.putString("store_name", store.getLocalizedName());
      data.putInt("store_id", store.getStoreId());
    }
    sendEvent("MapBasedPickup", data);
  }

  public static void trackStoreClosedPopup(String eventLabel, Store store) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "MapView");
    data.putString("EventAction", "ClickedOnStoreIcon");
    data.putString("order_type", eventLabel);
    data.putString("EventLabel", "StoreIconStoreClosedPopup");
    if (store != null) {
      data.putString("store_name", store.getLocalizedName());
      data.putInt("store_id", store.getStoreId());
    }
    sendEvent("MapBasedPickup", data);
  }

  /**
   * Adds the distance in kilometres only when parseDistanceKm did not return its -1 marker.
   */
  public static void trackStoreIconTap(String eventLabel, Store store) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "MapView");
    data.putString("EventAction", "ClickedOnStoreIcon");
    data.putString("EventLabel", "StoreIcon");
    data.putString("order_type", eventLabel);
    if (store != null) {
      data.putString("store_name", store.getLocalizedName());
      data.putInt("store_id", store.getStoreId());
      double value = parseDistanceKm(store.getDistance());
      if (value != -1) {
        data.putDouble("distance", value);
      }
    }
    sendEvent("MapBasedPickup", data);
  }

  public static void trackConfirmLocationSuccess() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("ConfirmLocationSuccess", data);
  }

  public static void trackConfirmLocationFailure(String data) {
    Bundle bundle = new Bundle();
    bundle.putString("EventLabel", data);
    App.getFirebaseAnalytics().logEvent("ConfirmLocationFailure", bundle);
  }

  public static void trackLandmarkSearch(String eventLabel, String action) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "MapView");
    data.putString("EventLabel", "SearchLandmark");
    data.putString("EventAction", action);
    data.putString("order_type", eventLabel);
    sendEvent("MapBasedPickup", data);
  }

  public static void trackLocationNotAllowed(String eventLabel) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "MapView");
    data.putString("EventAction", "ViewSelectLandmarkNearyouPopup");
    data.putString("EventLabel", "LocationNotAllowed");
    data.putString("order_type", eventLabel);
    sendEvent("MapBasedPickup", data);
  }

  /**
   * Arguments land crosswise: pickupType in order_type, orderMode in store_name, serviceType in
   * area_id, deliveryType in city_id, orderType in country_name and switchTo in mode.
   */
  public static void trackStoreDetailsSelected(String eventLabel, String callSource,
      String pickupType, String orderMode, int serviceType, int pickupStoreId, int deliveryType,
      String orderType, String switchTo) {
    Bundle data = new Bundle();
    data.putString("page_type", callSource);
    data.putString("order_type", pickupType);
    data.putString("store_name", orderMode);
    data.putInt("area_id", serviceType);
    data.putInt("city_id", deliveryType);
    data.putString("country_name", orderType);
    data.putString("mode", switchTo);
    data.putInt("store_id", pickupStoreId);
    logEventDebug(eventLabel, data);
    App.getFirebaseAnalytics().logEvent(eventLabel, data);
  }

  public static void trackStoreStatus(String eventLabel, String pageType, String orderType,
      String storeName, String storeStatus, int storeId, String cityName, String countryName,
      String selectedCta) {
    Bundle data = new Bundle();
    data.putString("page_type", pageType);
    data.putString("order_type", orderType);
    data.putString("store_name", storeName);
    data.putString("store_status", storeStatus);
    data.putString("city_name", cityName);
    data.putString("country_name", countryName);
    data.putString("selected_cta", selectedCta);
    data.putInt("store_id", storeId);
    logEventDebug(eventLabel, data);
    App.getFirebaseAnalytics().logEvent(eventLabel, data);
  }

  /**
   * Passes "" for CTA and message. The blank checks in trackPageEventWithCta then drop both, so
   * only page_type and order_type are sent.
   */
  public static void trackPageAction(String eventLabel, String callSource,
      String pickupType) {
    trackPageEventWithCta(eventLabel, callSource, pickupType, "", "");
  }

  /**
   * message is stored as pop_up_title, and both optional keys are dropped when blank.
   */
  public static void trackPageEventWithCta(String eventLabel, String callSource,
      String pickupType, String selectedCta, String message) {
    Bundle data = new Bundle();
    data.putString("page_type", callSource);
    data.putString("order_type", pickupType);
    if (!ProductTextUtils.isBlank(selectedCta)) {
      data.putString("selected_cta", selectedCta);
    }
    if (!ProductTextUtils.isBlank(message)) {
      data.putString("pop_up_title", message);
    }

    logEventDebug(eventLabel, data);
    App.getFirebaseAnalytics().logEvent(eventLabel, data);
  }

  public static void trackPopupCta(String pageType, String eventName, String orderType,
      String orderId, String message, String popUpTitle, String selectedCta, String action) {
    Bundle data = new Bundle();
    data.putString("selected_cta", selectedCta);
    data.putString("action", action);
    data.putString("page_type", pageType);
    data.putString("Order_id", orderId);
    App.getFirebaseAnalytics().logEvent(eventName, data);
  }

  /**
   * orderType goes in action, pickupSource in available_order_mode and orderMode in
   * previous_order_mode.
   */
  public static void trackModeChangeAction(String eventLabel, String callSource, String pickupType,
      String orderType, String pickupSource, String orderMode) {
    Bundle data = new Bundle();
    data.putString("page_type", callSource);
    data.putString("order_type", pickupType);
    data.putString("action", orderType);
    data.putString("available_order_mode", pickupSource);
    data.putString("previous_order_mode", orderMode);
    logEventDebug(eventLabel, data);
    App.getFirebaseAnalytics().logEvent(eventLabel, data);
  }

  /**
   * Every text is followed by a comma, including the last, so ["a","b"] gives "a,b,". A null or
   * empty list gives "", and a null instruction text is appended as "null".
   */
  public static String joinInstructions(List<Instructions> instructionsOld) {
    StringBuilder sb = new StringBuilder();
    if (instructionsOld != null && instructionsOld.size() > 0) {
      for (Instructions instruction : instructionsOld) {
        sb.append(instruction.getInstructionText());
        sb.append(",");
      }
    }
    return sb.toString();
  }

  /**
   * Event-specific keys go in first. putOrderCommonParams and putOrderDetails then add user fields
   * and skip blank order fields. The later order-flow events reuse this pattern.
   */
  public static void trackScheduledOrderClick(String orderId, int storeId, String orderType,
      String pageType, String screenName, String orderNumber, String orderState,
      String eventAction, String deliveryDate, String deliveryTime, String orderStatus) {
    Bundle data = new Bundle();
    data.putString("order_status", orderStatus);
    data.putString("order_state", orderState);
    data.putString("delivery_date", deliveryDate);
    data.putString("delivery_time", deliveryTime);
    data.putString("event_action", eventAction);
    putOrderCommonParams(data);
    putOrderDetails(data, orderId, screenName, storeId, orderType, pageType, orderNumber);
    App.getFirebaseAnalytics().logEvent("clicked_on_order_scheduled", data);
  }

  public static void trackPrepareNowClick(String orderId, int storeId, String orderType,
      String pageType, String screenName, String orderNumber, String scheduledTime,
      String eventAction, String deliveryTime) {
    Bundle data = new Bundle();
    data.putString("delivery_time", deliveryTime);
    data.putString("scheduled_time", scheduledTime);
    data.putString("event_action", eventAction);
    putOrderCommonParams(data);
    putOrderDetails(data, orderId, screenName, storeId, orderType, pageType, orderNumber);
    App.getFirebaseAnalytics().logEvent("clicked_on_prepare_now_popup", data);
  }

  public static void trackBackgroundLocationClick(String orderId, int storeId, String orderType,
      String pageType, String screenName, String orderNumber, String orderState,
      String eventAction, String deliveryTime, String deliveryDate, String orderStatus) {
    Bundle data = new Bundle();
    data.putString("order_status", orderStatus);
    data.putString("order_state", orderState);
    data.putString("delivery_date", deliveryDate);
    data.putString("delivery_time", deliveryTime);
    data.putString("event_action", eventAction);
    putOrderCommonParams(data);
    putOrderDetails(data, orderId, screenName, storeId, orderType, pageType, orderNumber);
    App.getFirebaseAnalytics().logEvent("clicked_on_background_location_bar", data);
  }

  public static void trackReorderPopupView() {
    Bundle data = new Bundle();
    data.putString("page_type", "Checkout");
    data.putString("action", "view");
    App.getFirebaseAnalytics().logEvent("reorder_popup_view", data);
  }

  public static void trackReorderPopupClick(String eventLabel) {
    Bundle data = new Bundle();
    data.putString("selected_cta", eventLabel);
    data.putString("page_type", "Checkout");
    data.putString("action", "Click");
    App.getFirebaseAnalytics().logEvent("reorder_Popup_click", data);
  }

  public static void trackRescheduleClick(String orderId, int storeId, String orderType,
      String pageType, String screenName, String orderNumber, String rescheduleTimeSelected,
      String eventAction) {
    Bundle data = new Bundle();
    data.putString("reschedule_time_selected", rescheduleTimeSelected);
    data.putString("event_action", eventAction);
    putOrderCommonParams(data);
    putOrderDetails(data, orderId, screenName, storeId, orderType, pageType, orderNumber);
    App.getFirebaseAnalytics().logEvent("clicked_on_reschedule_popup", data);
  }

  public static void trackRescheduleView(String orderId, int storeId, String orderType,
      String pageType, String screenName, String orderNumber, String rescheduleTime) {
    Bundle data = new Bundle();
    data.putString("reschedule_time", rescheduleTime);
    data.putString("event_action", "view");
    putOrderCommonParams(data);
    putOrderDetails(data, orderId, screenName, storeId, orderType, pageType, orderNumber);
    App.getFirebaseAnalytics().logEvent("view_confirmation_reschedule_popup", data);
  }

  public static void trackLocationPopupView(String orderId, int storeId, String orderType,
      String pageType, String screenName, String orderNumber) {
    Bundle data = new Bundle();
    data.putString("event_action", "view");
    putOrderCommonParams(data);
    putOrderDetails(data, orderId, screenName, storeId, orderType, pageType, orderNumber);
    App.getFirebaseAnalytics().logEvent("view_info_popup_from_enable_location", data);
  }

  /**
   * Sends under the same name as trackLocationPopupView and passes null order id and number, so
   * those keys are absent. Only table_number tells the two apart.
   */
  public static void trackViewInfoPopupTable(int storeId, String orderType, String pageType,
      String screenName, String tableNumber, String eventAction) {
    Bundle data = new Bundle();
    data.putString("event_action", eventAction);
    data.putString("table_number", tableNumber);
    putOrderCommonParams(data);
    putOrderDetails(data, null, screenName, storeId, orderType, pageType, null);
    App.getFirebaseAnalytics().logEvent("view_info_popup_from_enable_location", data);
  }

  public static void trackPaymentMethodClick(String paymentMode) {
    Bundle data = new Bundle();
    data.putString("EventCategory", paymentMode);
    data.putString("EventAction", "Click");
    App.getFirebaseAnalytics().logEvent("PaymentMethod", data);
  }

  /**
   * message fills both page_type and screen_name. campaignDetails goes in selected_cta,
   * nutritionCalorieCount in pop_up_title and totalQty in message.
   */
  public static void trackPopupSelectCta(String message, String campaignDetails,
      String nutritionCalorieCount, String totalQty) {
    Bundle data = new Bundle();
    data.putString("page_type", message);
    data.putString("screen_name", message);
    data.putString("selected_cta", campaignDetails);
    data.putString("pop_up_title", nutritionCalorieCount);
    data.putString("message", totalQty);
    App.getFirebaseAnalytics().logEvent("pop_up_select_cta", data);
  }

  /**
   * ctaType fills page_type and screen_name, message goes in pop_up_title and pickupType in
   * message.
   */
  public static void trackPopupView(String ctaType, String message, String pickupType) {
    Bundle data = new Bundle();
    data.putString("page_type", ctaType);
    data.putString("screen_name", ctaType);
    data.putString("pop_up_title", message);
    data.putString("message", pickupType);
    App.getFirebaseAnalytics().logEvent("pop_up_view", data);
  }

  public static void trackTrackOrderRefresh() {
    Bundle data = new Bundle();
    App.getFirebaseAnalytics().logEvent("TrackOrderPageRefresh", data);
  }

  public static void trackOrderStatusRefresh(String pickupType) {
    Bundle data = new Bundle();
    data.putString("EventAction", "Click");
    data.putString("order_type", pickupType);
    data.putString("page_type", "OrderStatusPage");
    App.getFirebaseAnalytics().logEvent("order_status_page_refresh", data);
  }

  public static void trackCallStore(String pickupType) {
    Bundle data = new Bundle();
    data.putString("EventAction", "Click");
    data.putString("order_type", pickupType);
    data.putString("page_type", "OrderStatusPage");
    App.getFirebaseAnalytics().logEvent("call_store", data);
  }

  /**
   * eventLabel is sent as is_served and callSource as order_type.
   */
  public static void trackOrderServed(String eventLabel, String callSource) {
    Bundle data = new Bundle();
    data.putString("EventAction", "Click");
    data.putString("is_served", eventLabel);
    data.putString("order_type", callSource);
    data.putString("page_type", "OrderStatusPage");
    App.getFirebaseAnalytics().logEvent("order_served", data);
  }

  public static void trackViewSavedCard() {
    Bundle data = new Bundle();
    data.putString("EventCategory", "–ViewSavedCardFromProfile");
    data.putString("EventAction", "Click");
    App.getFirebaseAnalytics().logEvent("ViewSavedCard", data);
  }

  public static void trackPaymentMethodSelected(String action, boolean payOptions,
      PaymentOption paymentOption, String id,
      int position, int testPlanId) {
    Bundle bundle = new Bundle();
    bundle.putString("EventAction", action);
    // First choice of category. If a one-time payment is done and an option exists, it is
    // SavedPaymentMethod when the default method's id equals testPlanId, otherwise
    // UpdatePaymentPreference. Without both, it is AddPaymentMethod.
    bundle.putString("EventCategory",
        PrefManager.getInstance().isOneTimePaymentDone()
            && paymentOption != null ? (isDefaultMethodId(paymentOption.getAvailableMethods(),
            testPlanId) ? "SavedPaymentMethod" : "UpdatePaymentPreference")
            : "AddPaymentMethod");
    // A non-blank id with saved cards overrides the first choice. A card whose token equals id,
    // ignoring case, gives SavedPaymentMethod and its brand as EventLabel, and the loop stops
    // there. No match gives UpdatePaymentPreference. A card with a null token would throw.
    if (!ProductTextUtils.isBlank(id)
        && paymentOption != null && paymentOption.getUserCards() != null) {
      boolean found = false;
      for (SavedCard card : paymentOption.getUserCards()) {
        if (card.getToken().equalsIgnoreCase(id)) {
          found = true;
          bundle.putString("EventLabel", card.getBrand());
          break;
        }
      }
      bundle.putString("EventCategory",
          found ? "SavedPaymentMethod" : "UpdatePaymentPreference");
    }
    // Origin always holds the key name "Cart_Origin", and that key holds the origin name from
    // getCartOriginName.
    bundle.putString("Origin", "Cart_Origin");
    bundle.putString("Cart_Origin", getCartOriginName(position));
    bundle.putString("preferred_mode", payOptions ? "Set" : "NotSet");
    App.getFirebaseAnalytics().logEvent("PaymentMethod", bundle);
  }

  /**
   * Positions 1 to 3 have names. Every other value, including 0 and negatives, gives "Menu".
   */
  public static String getCartOriginName(int position) {
    switch (position) {
      case 1:
        return "ZeroClickOrder";
      case 2:
        return "ReorderOnOrderListing";
      case 3:
        return "Reorder";
      default:
        return "Menu";
    }
  }

  /**
   * Returns at the first method whose default flag is 1, comparing only that method's id, so later
   * defaults are never checked. For [id 3 default 0, id 7 default 1] and resource 7, the result is
   * true. A null or empty list, or no default, gives false.
   */
  public static boolean isDefaultMethodId(List<MethodsData> strMethodId, int resource) {
    if (strMethodId != null && strMethodId.size() > 0) {
      for (int i = 0; i < strMethodId.size(); i++) {
        if (strMethodId.get(i).getDefaultValue() == 1) {
          return strMethodId.get(i).getId() == resource;
        }
      }
    }
    return false;
  }

  /**
   * The int argument named bundle is sent as store_id and page as order_type.
   */
  public static void trackPayOnlinePopup(String action, String type, int bundle, String page) {
    Bundle data = new Bundle();
    data.putString("event_action", action);
    data.putString("event_category", type);
    data.putInt("store_id", bundle);
    data.putString("order_type", page);
    data.putString("page_type", "PayOnlinePopUp");
    App.getFirebaseAnalytics().logEvent("pay_online_popup", data);
  }

  /**
   * action 1 means an unchecked-to-checked switch; any other value is reported as
   * checked-to-unchecked.
   */
  public static void trackGoGreenSwitch(int action, String callSource, String pickupType) {
    Bundle data = new Bundle();
    if (action == 1) {
      data.putString("switch_from", "unchecked");
      data.putString("switch_to", "checked");
    } else {
      data.putString("switch_from", "checked");
      data.putString("switch_to", "unchecked");
    }
    data.putString("page_type", callSource);
    data.putString("selection_item", pickupType);
    App.getFirebaseAnalytics().logEvent("go_green", data);
  }

  /**
   * page_type uses stripFragmentSuffix, so "HomeFragment" gives "Home" here, not the "HomePage"
   * that toPageName would give.
   */
  public static void trackScreenView(String screenName, SavedAddress savedAddress) {
    Bundle data = new Bundle();
    data.putString("screen_name", screenName);
    data.putString("page_type", stripFragmentSuffix(screenName));
    putUserType(data);
    putStoreDetails(data, savedAddress);
    App.getFirebaseAnalytics().logEvent("screen_view_custom", data);
  }

  /**
   * Only the category is always sent; the other three keys appear only when not blank.
   */
  public static void trackAccountDeletion(String category, String action, String label,
      String extra) {
    Bundle data = new Bundle();
    data.putString("EventCategory", category);
    if (!ProductTextUtils.isBlank(action)) {
      data.putString("EventAction", action);
    }
    if (!ProductTextUtils.isBlank(label)) {
      data.putString("EventLabel", label);
    }
    if (!ProductTextUtils.isBlank(extra)) {
      data.putString("AdditionalFeedback", extra);
    }
    App.getFirebaseAnalytics().logEvent("AccountDeletion", data);
  }

  /**
   * Same as trackOtpEvent plus PaymentMode from eventState. eventOrderType goes in user_type,
   * orderType in ZeroOmission and addOn in the "county" key.
   */
  public static void trackOtpEventFull(String otpUpdated, String label, String action,
      String addOn, String eventOrderType, String eventInfo, String orderType,
      String eventState) {
    Bundle data = new Bundle();
    data.putString("EventCategory", otpUpdated);
    data.putString("EventLabel", label);
    if (!ProductTextUtils.isBlank(action)) {
      data.putString("EventAction", action);
    }
    if (!ProductTextUtils.isBlank(eventOrderType)) {
      data.putString("user_type", eventOrderType);
    }
    if (!ProductTextUtils.isBlank(eventInfo)) {
      data.putString("OTPVerification", eventInfo);
    }
    if (!ProductTextUtils.isBlank(orderType)) {
      data.putString("ZeroOmission", orderType);
    }
    data.putString("PaymentMode", eventState);
    data.putString("county", addOn);
    App.getFirebaseAnalytics().logEvent("OTP", data);
  }

  public static void trackOtpEvent(String otpUpdated, String label, String action, String addOn,
      String eventOrderType, String eventInfo, String orderType) {
    Bundle data = new Bundle();
    data.putString("EventCategory", otpUpdated);
    data.putString("EventLabel", label);
    if (!ProductTextUtils.isBlank(action)) {
      data.putString("EventAction", action);
    }
    if (!ProductTextUtils.isBlank(eventOrderType)) {
      data.putString("user_type", eventOrderType);
    }
    if (!ProductTextUtils.isBlank(eventInfo)) {
      data.putString("OTPVerification", eventInfo);
    }
    if (!ProductTextUtils.isBlank(orderType)) {
      data.putString("ZeroOmission", orderType);
    }
    data.putString("county", addOn);
    App.getFirebaseAnalytics().logEvent("OTP", data);
  }

  /**
   * Both counts are fixed at 1 per event, so totals come from summing events downstream, not from
   * this code.
   */
  public static void trackCouponSnackbar(String couponCode, String couponName,
      String currencyCode, String msg, String pageType, String orderType) {
    Bundle params = new Bundle();
    params.putString("coupon_code", couponCode);
    params.putString("coupon_name", couponName);
    params.putString("currency", currencyCode);
    params.putInt("snackbar_success_count", 1);
    params.putInt("snackbar_activation_count", 1);
    params.putString("message", msg);
    params.putString("page_type", pageType);
    params.putString("order_type", orderType);
    logEventDebug("snack_bar", params);
    App.getFirebaseAnalytics().logEvent("snack_bar", params);
  }

  /**
   * Like trackCouponSnackbar but without an activation count, and with the discount as a double.
   */
  public static void trackCouponSnackbarSuccess(String couponCode,
      String couponName, String currencyCode, String msg, String pageType,
      String orderType,
      double discount) {
    Bundle params = new Bundle();
    params.putString("coupon_code", couponCode);
    params.putString("coupon_name", couponName);
    params.putInt("snackbar_success_count", 1);
    params.putString("currency", currencyCode);
    params.putDouble("discount", discount);
    params.putString("message", msg);
    params.putString("order_type", orderType);
    params.putString("page_type", pageType);
    logEventDebug("snack_bar_success", params);
    App.getFirebaseAnalytics().logEvent("snack_bar_success", params);
  }

  /**
   * Combines the helpers for cart state, with the fee, total and coupon keys all derived from
   * cartDetails and prefs. value takes the saved cart amount through floatValue, so a stored 10.1
   * reaches the bundle at float precision, about 10.100000381.
   */
  public static void trackPaymentAttempt(CartValidationResModel cartDetails,
      SavedAddress address, String paymentType) {
    Bundle params = new Bundle();
    putStoreDetails(params, address);
    putShippingFees(params, cartDetails);
    putPaymentType(params, paymentType);
    putOrderType(params, address);
    putUserType(params);
    putTotalAmount(params, cartDetails);
    putCouponCode(params);
    putCurrency(params);
    params.putDouble("value", PrefManager.getInstance().getCartAmount().floatValue());
    App.getFirebaseAnalytics().logEvent("payment_attempt", params);
  }

  public static void trackPurchase(OrderInfo orderInfo,
      String orderSource, String couponCode) {
    // A null order logs nothing; getItems, getStore and getPayment must be non-null past this
    // point.
    if (orderInfo == null) {
      return;
    }
    float totalAmount = 0;
    float deliveryCharges = 0;
    // The last SHIPPING and last TOTAL entries win. Missing ones leave 0, so an order without a
    // TOTAL reports value 0. A null type would throw.
    if (orderInfo.getAmount() != null && orderInfo.getAmount().size() > 0) {
      for (com.torlevex.api.model.checkoutapi.Amount amount : orderInfo.getAmount()) {
        if (amount.getType().equalsIgnoreCase("SHIPPING")) {
          deliveryCharges = amount.getAmount();
        }
        if (amount.getType().equalsIgnoreCase("TOTAL")) {
          totalAmount = amount.getAmount();
        }
      }
    }
    ArrayList<Bundle> items = new ArrayList<>();
    for (int i = 0; i < orderInfo.getItems().size(); i++) {
      Bundle bundle = new Bundle();
      // Each item's fields are read through JSONObjectDecryptHelper. A quantity of 0 is reported
      // as 1, and index counts from 1.
      bundle.putLong("quantity",
          JSONObjectDecryptHelper.getInstance().getQuantity(orderInfo.getItems().get(i))
              == 0 ? 1
              : JSONObjectDecryptHelper.getInstance().getQuantity(orderInfo.getItems().get(i)));
      bundle.putString("item_id", String.valueOf(
          JSONObjectDecryptHelper.getInstance().getProductId(orderInfo.getItems().get(i))));
      bundle.putString("item_name",
          JSONObjectDecryptHelper.getInstance().getName(orderInfo.getItems().get(i)));
      bundle.putString("item_category", getCategoryName(
          JSONObjectDecryptHelper.getInstance().getCatId(orderInfo.getItems().get(i))));
      // A product type of "bundle_group" in any case is reported as "combo", and every other type
      // as "individual". A null type would throw here.
      bundle.putString("item_category2",
          JSONObjectDecryptHelper.getInstance()
              .getBundleProductTypeId(orderInfo.getItems().get(i))
              .equalsIgnoreCase("bundle_group") ? "combo" : "individual");
      bundle.putString("item_brand", "HRD");
      bundle.putDouble("price",
          JSONObjectDecryptHelper.getInstance().getPrice(orderInfo.getItems().get(i)));
      bundle.putString("currency", PrefManager.getInstance().getCurrency());
      bundle.putLong("index", i + 1);
      items.add(bundle);
    }
    Bundle params = new Bundle();
    // A non-null, non-zero advance time marks a future order and adds slot_time in the "dd MMM |
    // hh:mm a" pattern in the saved time zone. If formatting fails, the error is logged, slot_time
    // is left out and preferred_mode stays FutureOrder.
    if (orderInfo.getAdvanceTime() != null && orderInfo.getAdvanceTime() != 0) {
      params.putString("preferred_mode", "FutureOrder");
      try {
        String slotTime = AppCommonUtils.formatTimeWithZone(orderInfo.getAdvanceTime(),
            "dd MMM | hh:mm a",
            PrefManager.getInstance()
                .getTimeZone());
        params.putString("slot_time", slotTime);
      } catch (Exception e) {
        AppCommonUtils.logException(e);
      }
    } else {
      params.putString("preferred_mode", "CurrentOrder");
    }
    params.putParcelableArrayList("items", items);
    params.putString("transaction_id", orderInfo.getOrderId());
    // String.valueOf turns a missing English store name into "null", but a null store itself would
    // throw.
    params.putString("affiliation", String.valueOf(orderInfo.getStore().getNameEn()));
    params.putDouble("value", totalAmount);
    params.putDouble("shipping", deliveryCharges);
    try {
      // An order without VAT sends an empty tax text rather than leaving the key out.
      params.putString("tax",
          orderInfo.getVat() == null ? "" : String.valueOf(orderInfo.getVat().getAmount()));
    } catch (Exception e) {
      AppCommonUtils.logException(e);
    }
    // Store and order type come from the address saved at call time, not from orderInfo, so a
    // purchase logged after the user changes address reports the new one.
    SavedAddress address = SessionManager.getInstance().getPrefManager().getSavedAddress();
    putOrderTotals(params, orderInfo);
    putStoreDetails(params, address);
    putUserType(params);
    putCouponCode(params);
    putOrderType(params, address);
    putPaymentType(params, orderInfo.getPayment().getName());
    putCurrency(params);
    // The segment and base coupon are added only when a coupon code argument is given, and each
    // only when its saved value is not blank. The coupon_code key itself comes from the saved
    // coupon via putCouponCode, not from the argument.
    if (!ProductTextUtils.isBlank(couponCode)) {
      String segmentName = PrefManager.getInstance().getSegmentName();
      if (!ProductTextUtils.isBlank(segmentName)) {
        params.putString("segment_name", segmentName);
      }
      String baseCoupon = PrefManager.getInstance().getBaseCoupon();
      if (!ProductTextUtils.isBlank(baseCoupon)) {
        params.putString("base_coupon", baseCoupon);
      }
    }
    App.getFirebaseAnalytics().logEvent("purchase", params);
  }

  /**
   * pre_selected is true exactly when an address is passed. A null address therefore sends only
   * pre_selected false.
   */
  public static void trackPreselectedOrderMode(SavedAddress address) {
    Bundle params = new Bundle();
    putOrderType(params, address);
    putStoreDetails(params, address);
    putAreaId(params, address);
    putPreSelected(params, address != null);
    App.getFirebaseAnalytics().logEvent("preselected_order_mode", params);
  }

  public static void trackOrderModeSwitch(String category, String label) {
    Bundle data = new Bundle();
    data.putString("switchFrom", category);
    data.putString("switchTo", label);
    App.getFirebaseAnalytics().logEvent("order_mode_switch", data);
  }

  public static void trackTagLocation(String pageType) {
    Bundle data = new Bundle();
    data.putString("EventLabel", pageType);
    App.getFirebaseAnalytics().logEvent("TagLocation", data);
  }

  public static void trackCampaignDetails(String eventAction, String screenName, String eventLabel) {
    Bundle data = new Bundle();
    data.putString("source", eventAction);
    data.putString("medium", screenName);
    data.putString("campaign", eventLabel);
    App.getFirebaseAnalytics().logEvent("CAMPAIGN_DETAILS", data);
  }

  /**
   * Name kept for callers; it logs CAMPAIGN_DETAILS with source, medium and campaign.
   */
  public static void logUtmParams(String eventAction, String screenName, String eventLabel) {
    trackCampaignDetails(eventAction, screenName, eventLabel);
  }

  /**
   * content_type fills both switch_from and page_type, content_name becomes switch_to and
   * noOfProducts becomes order_type.
   */
  public static void trackBottomBarClick(String content_name, String noOfProducts,
      String content_type) {
    Bundle data = new Bundle();
    data.putString("switch_from", content_type);
    data.putString("switch_to", content_name);
    data.putString("order_type", noOfProducts);
    data.putString("page_type", content_type);
    logEventDebug("bottom_bar_click", data);
    App.getFirebaseAnalytics().logEvent("bottom_bar_click", data);
  }

  public static void setLanguage(String language) {
    App.getFirebaseAnalytics().setUserProperty("select_language", language);
  }

  /**
   * true reports Disable to Enable and false reports Enable to Disable. A null Boolean throws on
   * unboxing.
   */
  public static void trackLightningPayToggle(Boolean ctaType, String message) {
    Bundle data = new Bundle();
    data.putString("page_type", message);
    data.putString("switch_from", ctaType ? "Disable" : "Enable");
    data.putString("switch_to", !ctaType ? "Disable" : "Enable");
    logEventDebug("lightning_pay_toggle", data);
    App.getFirebaseAnalytics().logEvent("lightning_pay_toggle", data);
  }

  public static void trackLightningPayTimer(String ctaType, String message) {
    Bundle data = new Bundle();
    data.putString("action", ctaType);
    data.putString("selected_item", message);
    logEventDebug("lightning_pay_timer_popup", data);
    App.getFirebaseAnalytics().logEvent("lightning_pay_timer_popup", data);
  }

  public static void trackLightningPayDrawerView(String message) {
    Bundle data = new Bundle();
    data.putString("page_type", message);
    logEventDebug("lightning_pay_drawer_view", data);
    App.getFirebaseAnalytics().logEvent("lightning_pay_drawer_view", data);
  }

  public static void trackLightningPayDrawerClick(String ctaType, String message) {
    Bundle data = new Bundle();
    data.putString("page_type", ctaType);
    data.putString("selected_cta", message);
    logEventDebug("lightning_pay_drawer_Click", data);
    App.getFirebaseAnalytics().logEvent("lightning_pay_drawer_Click", data);
  }

  public static void trackAddShippingInfo(List<CartTable> cartItems,
      String cartId, String couponCode, String orderType, String paymentType, CartValidationResModel cartDetails,
      SavedAddress savedAddress) {
    // The whole body sits in one try block, so any failure, such as a null list or a null product
    // type, is logged and the event is skipped.
    try {
      ArrayList<Bundle> items = new ArrayList<>();
      for (int i = 0; i < cartItems.size(); i++) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(cartItems.get(i).getProductId()));
        bundle.putString("item_name", cartItems.get(i).getName());
        bundle.putString("item_category", getCategoryName(cartItems.get(i).getCategoryId()));
        bundle.putString("item_category2",
            cartItems.get(i).getProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        bundle.putLong("quantity", cartItems.get(i).getQuantity() == 0 ? 1 : cartItems.get(i).getQuantity());
        bundle.putString("item_brand", "HRD");
        // Divides the row price by its quantity, with 0 taken as 1, so price 30 and quantity 3
        // give a unit price of 10.0.
        bundle.putDouble("price", (cartItems.get(i).getPrice() / (cartItems.get(i).getQuantity() == 0 ? 1
            : cartItems.get(i).getQuantity())));
        bundle.putString("currency", PrefManager.getInstance().getCurrency());
        bundle.putLong("index", i + 1);
        items.add(bundle);
      }

      Bundle params = new Bundle();
      StringBuilder sb = new StringBuilder();
      // Builds entries like "id:12, Qty:3, 10.0, " per row. Qty shows the raw quantity even when
      // it is 0, while the unit price is divided by 1. The text is later cut to its first 100
      // characters, so long carts lose their later rows.
      for (int i = 0; i < cartItems.size(); i++) {
        int quantity = cartItems.get(i).getQuantity() == 0 ? 1 : cartItems.get(i).getQuantity();
        sb.append("id:");
        sb.append(String.valueOf(cartItems.get(i).getProductId()) + ", ");
        sb.append("Qty:");
        sb.append(String.valueOf(cartItems.get(i).getQuantity()) + ", ");
        sb.append(String.valueOf(cartItems.get(i).getPrice() / quantity) + ", ");
      }

      params.putString("currency", PrefManager.getInstance().getCurrency());
      params.putDouble("value", PrefManager.getInstance().getCartAmount().floatValue());
      // Shipping tier and pre_filled are fixed values, not read from the order.
      params.putString("shipping_tier", "Ground");
      String itemList = "";
      if (!ProductTextUtils.isBlank(sb)) {
        itemList = sb.length() > 100 ? sb.substring(0, 100) : sb.toString();
      }
      params.putString("ITEM_LIST", itemList);
      params.putParcelableArrayList("items", items);
      params.putString("user_type",
          PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
      // A null coupon is sent as an empty string. The last argument supplies the store details.
      params.putString("coupon", couponCode != null ? couponCode : "");
      params.putString("payment_type", paymentType);
      params.putString("pre_filled", "true");
      params.putString("order_type", orderType);
      putStoreDetails(params, savedAddress);
      putShippingFees(params, cartDetails);
      App.getFirebaseAnalytics().logEvent("add_shipping_info", params);
    } catch (Exception e) {
      AppCommonUtils.logException(e);
    }
  }

  /**
   * Base price without customization takes the special price if above 0, else the final price if
   * above 0, else the original price. With customization it takes the final price. A caller price
   * above 0 always wins, so price 0 with special 8 gives 8.
   */
  public static void trackAddProductToCart(ProductDbDto product, ProductCustomization customization,
      String source, String pageType, String category, String method, float price) {
    PrefManager.getInstance().getCartAmount().floatValue();
    int customized;
    float basePrice;
    if (customization == null) {
      customized = 0;
      if (product.getSpecialPrice() > 0) {
        basePrice = product.getSpecialPrice();
      } else if (product.getFinalPrice() > 0) {
        basePrice = product.getFinalPrice();
      } else {
        basePrice = product.getOriginalPrice();
      }
    } else {
      basePrice = product.getFinalPrice();
      customized = 1;
    }
    price = price > 0 ? price : basePrice;

    // A null or empty category falls back to the label for the product's category id, which also
    // becomes item_list_name.
    if (category == null || category.equalsIgnoreCase("")) {
      category = getCategoryName(product.getCatId());
    }

    Bundle bundle = new Bundle();
    bundle.putString("item_id", String.valueOf(product.getId()));
    bundle.putString("item_name", product.getName());
    bundle.putLong("quantity", 1);
    bundle.putString("item_category", category);
    if (product.getOriginalProductTypeId() != null) {
      bundle.putString("item_category2",
          product.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo"
              : "individual");
    }
    bundle.putString("item_brand", "HRD");
    bundle.putFloat("price", price);
    bundle.putString("currency", PrefManager.getInstance().getCurrency());
    bundle.putString("Customized", String.valueOf(customized));
    bundle.putLong("index", 1);
    Bundle params = new Bundle();
    // The single item is stored as a nested Bundle with putBundle, not as a list as in the cart
    // and purchase events. value is sent as text.
    params.putBundle("items", bundle);
    params.putString("currency", PrefManager.getInstance().getCurrency());
    params.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    params.putString("value", String.valueOf(price));
    params.putString("item_list_name", category);
    params.putString("item_list_id", String.valueOf(product.getCatId()));
    params.putString("method", method);
    params.putString("page_type", pageType);
    putStoreDetails(params, SessionManager.getInstance().getPrefManager().getSavedAddress());
    App.getFirebaseAnalytics().logEvent("add_to_cart", params);
  }

  /**
   * The beginCheckoutAnalytics argument acts as the category name. orderId, when not blank,
   * overrides the list name, which otherwise equals the category.
   */
  public static void trackViewItem(ProductDbDto product, ProductCustomization customization, String beginCheckoutAnalytics,
      String orderId) {
    float price = 0;
    if (customization == null) {
      if (product.getSpecialPrice() > 0) {
        price = product.getSpecialPrice();
      } else if (product.getFinalPrice() > 0) {
        price = product.getFinalPrice();
      } else {
        price = product.getOriginalPrice();
      }
    } else {
      // With a customization, the selected option's price is used, so getSelectedOption must not
      // be null in that case.
      price = customization.getSelectedOption().getPrice();
    }

    String eventName = beginCheckoutAnalytics;
    if (eventName == null || eventName.equalsIgnoreCase("")) {
      eventName = getCategoryName(product.getCatId());
    }

    String listName = orderId;
    if (ProductTextUtils.isBlank(listName)) {
      listName = eventName;
    }

    Bundle bundle = new Bundle();
    bundle.putString("item_id", String.valueOf(product.getId()));
    bundle.putString("item_name", product.getName());
    bundle.putString("item_category", eventName);
    if (product.getOriginalProductTypeId() != null) {
      bundle.putString("item_category2",
          product.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo"
              : "individual");
    }
    bundle.putString("item_brand", "HRD");
    bundle.putFloat("price", price);
    bundle.putString("currency", PrefManager.getInstance().getCurrency());
    bundle.putLong("index", 1);
    Bundle params = new Bundle();
    params.putBundle("items", bundle);
    params.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    params.putString("currency", PrefManager.getInstance().getCurrency());
    params.putString("item_list_name", listName);
    params.putString("item_list_id", String.valueOf(product.getCatId()));
    App.getFirebaseAnalytics().logEvent("view_item", params);
  }

  /**
   * A customization counts only when it has a selected option. Otherwise the special price is used
   * if above 0, else the final price, with no fallback to the original price.
   */
  public static void trackProductSelected(ProductDbDto product, ProductCustomization customization, String source,
      String category, String listName, int position) {
    float price = 0;
    if (customization != null && customization.getSelectedOption() != null) {
      price = customization.getSelectedOption().getPrice();
    } else if (product.getSpecialPrice() > 0) {
      price = product.getSpecialPrice();
    } else {
      price = product.getFinalPrice();
    }

    if (category == null || category.equalsIgnoreCase("")) {
      category = getCategoryName(product.getCatId());
    }

    if (ProductTextUtils.isBlank(listName)) {
      listName = category;
    }

    Bundle bundle = new Bundle();
    bundle.putString("item_id", String.valueOf(product.getId()));
    bundle.putString("item_name", product.getName());
    bundle.putString("item_category", category);
    bundle.putLong("quantity", 1);
    bundle.putString("item_brand", "HRD");
    bundle.putFloat("price", price);
    if (product.getOriginalProductTypeId() != null) {
      bundle.putString("item_category2",
          product.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo"
              : "individual");
    }
    bundle.putString("currency", PrefManager.getInstance().getCurrency());
    bundle.putLong("index", 1);
    Bundle params = new Bundle();
    params.putBundle("items", bundle);
    params.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    params.putString("item_list_name", listName);
    params.putString("item_list_id", String.valueOf(product.getCatId()));
    params.putInt("position", position);
    App.getFirebaseAnalytics().logEvent("select_item", params);
  }

  public static void trackPromotionItem(String memberStatus, String orderId, String eventName,
      String title) {
    Bundle bundle = new Bundle();
    bundle.putString("item_id", memberStatus);
    bundle.putString("item_name", orderId);
    bundle.putString("creative_name", title);
    bundle.putString("creative_slot", eventName);
    ArrayList<Bundle> params = new ArrayList<>();
    params.add(bundle);
    bundle = new Bundle();
    bundle.putParcelableArrayList("items", params);
    bundle.putString("content_type", "");
    bundle.putString("item_id", memberStatus);
  }

  /**
   * Reads a cart row, so item_id comes from getItemId, while the cart list events use
   * getProductId. The category label comes from the row's category id, and Customized from the
   * row.
   */
  public static void trackAddToCart(CartTable cartItem, String beginCheckoutAnalytics) {
    PrefManager.getInstance().getCartAmount().floatValue();
    float price = cartItem.getPrice();
    String orderId = getCategoryName(cartItem.getCategoryId());

    Bundle bundle = new Bundle();
    bundle.putString("item_id", String.valueOf(cartItem.getItemId()));
    bundle.putString("item_name", cartItem.getName());
    bundle.putLong("quantity", 1);
    bundle.putString("item_category", orderId);
    if (cartItem.getProductTypeId() != null) {
      bundle.putString("item_category2",
          cartItem.getProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
    }
    bundle.putString("item_brand", "HRD");
    bundle.putFloat("price", price);
    bundle.putString("currency", PrefManager.getInstance().getCurrency());
    bundle.putString("Customized", String.valueOf(cartItem.getCustomized()));
    bundle.putLong("index", 1);
    Bundle params = new Bundle();
    params.putBundle("items", bundle);
    params.putString("currency", PrefManager.getInstance().getCurrency());
    params.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    params.putString("value", String.valueOf(price));
    params.putString("item_list_name", orderId);
    params.putString("item_list_id", String.valueOf(cartItem.getCategoryId()));
    putStoreDetails(params, SessionManager.getInstance().getPrefManager().getSavedAddress());
    App.getFirebaseAnalytics().logEvent("add_to_cart", params);
  }

  /**
   * Name kept for callers; it logs the same remove_from_cart event.
   */
  public static void trackRemoveFromCart(ProductDbDto product, ProductCustomization customization, String beginCheckoutAnalytics, String orderId) {
    trackRemoveProductFromCart(product, customization, beginCheckoutAnalytics, orderId);
  }

  /**
   * The orderId argument is used as the category name when not blank. The price is the selected
   * option's, or the special price if above 0, else the final price.
   */
  public static void trackRemoveProductFromCart(ProductDbDto product, ProductCustomization customization,
      String beginCheckoutAnalytics, String orderId) {
    float price = 0;
    if (customization == null) {
      if (product.getSpecialPrice() > 0) {
        price = product.getSpecialPrice();
      } else {
        price = product.getFinalPrice();
      }
    } else {
      price = customization.getSelectedOption().getPrice();
    }

    String eventName = orderId;
    if (eventName == null || eventName.equalsIgnoreCase("")) {
      eventName = getCategoryName(product.getCatId());
    }

    Bundle bundle = new Bundle();
    bundle.putString("item_id", String.valueOf(product.getId()));
    bundle.putString("item_name", product.getName());
    bundle.putString("item_category", eventName);
    bundle.putLong("quantity", 1);
    bundle.putString("item_brand", "HRD");
    bundle.putFloat("price", price);
    if (product.getOriginalProductTypeId() != null) {
      bundle.putString("item_category2",
          product.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo"
              : "individual");
    }
    bundle.putString("currency", PrefManager.getInstance().getCurrency());
    bundle.putLong("index", 1);
    Bundle params = new Bundle();
    params.putBundle("items", bundle);
    params.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    params.putString("item_list_name", eventName);
    params.putString("item_list_id", String.valueOf(product.getCatId()));
    params.putString("currency", PrefManager.getInstance().getCurrency());

    App.getFirebaseAnalytics().logEvent("remove_from_cart", params);
  }

  /**
   * Cart-row form of remove_from_cart. The price is the row price, and the category label comes
   * from the row's category id.
   */
  public static void trackRemoveFromCart(CartTable cartItem, String beginCheckoutAnalytics) {
    float price = cartItem.getPrice();
    String orderId = getCategoryName(cartItem.getCategoryId());

    Bundle bundle = new Bundle();
    bundle.putString("item_id", String.valueOf(cartItem.getItemId()));
    bundle.putString("item_name", cartItem.getName());
    bundle.putString("item_category", orderId);
    bundle.putLong("quantity", 1);
    bundle.putString("item_brand", "HRD");
    bundle.putFloat("price", price);
    if (cartItem.getProductTypeId() != null) {
      bundle.putString("item_category2",
          cartItem.getProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
    }
    bundle.putString("currency", PrefManager.getInstance().getCurrency());
    bundle.putLong("index", 1);
    Bundle params = new Bundle();
    params.putBundle("items", bundle);
    params.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    params.putString("item_list_name", orderId);
    params.putString("item_list_id", String.valueOf(cartItem.getCategoryId()));
    params.putString("currency", PrefManager.getInstance().getCurrency());
    App.getFirebaseAnalytics().logEvent("remove_from_cart", params);
  }

  /**
   * A quantity of 0 is reported as 1. ProductType repeats the combo or individual split at the top
   * level when the type is known.
   */
  public static void trackAddToWishlist(ProductDbDto product, ProductCustomization customization,
      String beginCheckoutAnalytics) {
    float price = 0;
    if (customization == null) {
      if (product.getSpecialPrice() > 0) {
        price = product.getSpecialPrice();
      } else {
        price = product.getFinalPrice();
      }
    } else {
      price = customization.getSelectedOption().getPrice();
    }

    Bundle bundle = new Bundle();
    bundle.putString("item_id", String.valueOf(product.getId()));
    bundle.putString("item_name", product.getName());
    bundle.putString("item_category", getCategoryName(product.getCatId()));
    if (product.getOriginalProductTypeId() != null) {
      bundle.putString("item_category2",
          product.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo"
              : "individual");
    }
    bundle.putString("item_brand", "HRD");
    bundle.putFloat("price", price);
    bundle.putLong("quantity", product.getQty() == 0 ? 1 : product.getQty());
    bundle.putString("currency", PrefManager.getInstance().getCurrency());
    bundle.putLong("index", 1);
    Bundle params = new Bundle();
    params.putBundle("items", bundle);
    params.putString("currency", PrefManager.getInstance().getCurrency());
    params.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    params.putString("Page_Type", "Listing Page");
    if (product.getOriginalProductTypeId() != null) {
      params.putString("ProductType",
          product.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo"
              : "individual");
    }
    // Formats with Locale.ENGLISH so digits stay Western. Id 12, name "X" and price 4.5 give "12,
    // X, 4.5", and %d requires an integer id.
    params.putString("ITEM_LIST", String
        .format(Locale.ENGLISH, "%d, %s, %s", product.getId(), product.getName(), price));
    params.putString("item_list_name", getCategoryName(product.getCatId()));
    params.putString("item_list_id", String.valueOf(product.getCatId()));
    App.getFirebaseAnalytics().logEvent("add_to_wishlist", params);
  }

  /**
   * trackAbTest and trackAbTestEvent differ only in key casing and event name, ab_test against
   * AB_TEST.
   */
  public static void trackAbTest(String testName, String testVariant) {
    Bundle bundle = new Bundle();
    bundle.putString("test_name", testName);
    bundle.putString("test_variant", testVariant);
    App.getFirebaseAnalytics().logEvent("ab_test", bundle);
  }

  public static void trackAbTestEvent(String testName, String testVariant) {
    Bundle params = new Bundle();
    params.putString("TEST_NAME", testName);
    params.putString("TEST_VARIANT", testVariant);
    App.getFirebaseAnalytics().logEvent("AB_TEST", params);
  }

  /**
   * An empty list returns before any work, but a null list would throw on size().
   */
  public static void trackViewItemList(List<MenuListItem> categoryItem_data, String category,
      String listName) {
    ArrayList<Bundle> items = new ArrayList<>();
    if (categoryItem_data.size() == 0) {
      return;
    }
    String listId = "";
    for (int i = 0; i < categoryItem_data.size(); i++) {
      float price = 0;
      if (categoryItem_data.get(i).getCustomization() == null
          || categoryItem_data.get(i).getCustomization().getSelectedOption() == null) {
        if (categoryItem_data.get(i).getProduct().getSpecialPrice() > 0) {
          price = categoryItem_data.get(i).getProduct().getSpecialPrice();
        } else {
          price = categoryItem_data.get(i).getProduct().getFinalPrice();
        }
      } else {
        price = categoryItem_data.get(i).getCustomization().getSelectedOption().getPrice();
      }

      // The list id is the first item's category id, whatever the later items' categories.
      if (i == 0) {
        listId = categoryItem_data.get(i).getProduct().getCatId() + "";
      }
      String eventName = category;
      if (eventName == null || eventName.equalsIgnoreCase("")) {
        eventName = getCategoryName(categoryItem_data.get(i).getProduct().getCatId());
      }
      // A blank listName takes the category argument, which may itself be blank. item_category
      // still falls back per item to the category label.
      if (ProductTextUtils.isBlank(listName)) {
        listName = category;
      }

      Bundle bundle = new Bundle();
      bundle.putString("item_id", String.valueOf(categoryItem_data.get(i).getProduct().getId()));
      bundle.putString("item_name", categoryItem_data.get(i).getProduct().getName());
      bundle.putString("item_category", eventName);
      bundle.putString("item_brand", "HRD");
      bundle.putFloat("price", price);
      if (categoryItem_data.get(i).getProduct().getOriginalProductTypeId() != null) {
        bundle.putString("item_category2",
            categoryItem_data.get(i).getProduct().getOriginalProductTypeId()
                .equalsIgnoreCase("bundle_group") ? "combo"
                : "individual");
      }
      bundle.putString("currency", PrefManager.getInstance().getCurrency());
      bundle.putLong("index", i + 1);
      items.add(bundle);
    }
    Bundle params = new Bundle();
    params.putParcelableArrayList("items", items);
    params.putString("item_list_name", listName);
    params.putString("item_list_id", listId);
    params.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    App.getFirebaseAnalytics().logEvent("view_item_list", params);
  }

  /**
   * A null or empty list logs nothing. The list name is the home section title and the list id is
   * always "". Each item's category is always the label from its own category id.
   */
  public static void trackHomeItemList(List<MenuListItem> categoryItem_data,
      HomeJsonData homeData, String categoryOrItemType) {
    if (categoryItem_data != null && categoryItem_data.size() != 0) {
      ArrayList<Bundle> items = new ArrayList<>();
      if (categoryItem_data.size() == 0) {
        return;
      }
      for (int i = 0; i < categoryItem_data.size(); i++) {
        float price = 0;
        if (categoryItem_data.get(i).getCustomization() == null
            || categoryItem_data.get(i).getCustomization().getSelectedOption() == null) {
          if (categoryItem_data.get(i).getProduct().getSpecialPrice() > 0) {
            price = categoryItem_data.get(i).getProduct().getSpecialPrice();
          } else {
            price = categoryItem_data.get(i).getProduct().getFinalPrice();
          }
        } else {
          price = categoryItem_data.get(i).getCustomization().getSelectedOption().getPrice();
        }
        String eventName = getCategoryName(categoryItem_data.get(i).getProduct().getCatId());
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(categoryItem_data.get(i).getProduct().getId()));
        bundle.putString("item_name", categoryItem_data.get(i).getProduct().getName());
        bundle.putString("item_category", eventName);
        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", price);
        if (categoryItem_data.get(i).getProduct().getOriginalProductTypeId() != null) {
          bundle.putString("item_category2",
              categoryItem_data.get(i).getProduct().getOriginalProductTypeId()
                  .equalsIgnoreCase("bundle_group") ? "combo"
                  : "individual");
        }

        bundle.putString("currency", PrefManager.getInstance().getCurrency());
        bundle.putLong("index", i + 1);
        items.add(bundle);
      }
      Bundle params = new Bundle();
      params.putParcelableArrayList("items", items);
      params.putString("item_list_name", homeData.getTitle());
      params.putString("item_list_id", "");
      params.putString("user_type",
          PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
      App.getFirebaseAnalytics().logEvent("view_item_list", params);
    }
  }

  public static void trackExploreMenuOnCart() {
    App.getFirebaseAnalytics().logEvent("ClickOnExploreMenuOnCart", new Bundle());
  }

  public static void trackExploreMenuItemClick(int position) {
    Bundle bundle = new Bundle();
    bundle.putInt("position", position);
    App.getFirebaseAnalytics().logEvent("ClickOnMenusInExploreMenu", bundle);
  }

  public static void trackCouponSuccess(String coupon) {
    Bundle bundle = new Bundle();
    bundle.putString("coupon", coupon);
    bundle.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    App.getFirebaseAnalytics().logEvent("CouponSuccess", bundle);
  }

  public static void trackCouponFailure(String coupon) {
    Bundle bundle = new Bundle();
    bundle.putString("coupon", coupon);
    bundle.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    App.getFirebaseAnalytics().logEvent("CouponFailure", bundle);
  }

  public static void trackCartCouponApply() {
    Bundle params = new Bundle();
    params.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    params.putString("CouponCode", PrefManager.getInstance().getCouponCode());
    App.getFirebaseAnalytics().logEvent("ClickOnCouponApplyFromCart", params);
  }

  /**
   * not_applicability_reason and coupon_segment both carry the message for the deal's coupon error
   * code. A null deal leaves all four deal keys out.
   */
  public static void trackCouponApply(String coupon, String pageType, Deal data,
      String orderType, int position) {
    Bundle bundle = new Bundle();
    bundle.putString("coupon", coupon);
    bundle.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    if (data != null) {
      bundle.putString("coupon_name", data.getRuleName());
      bundle.putString("is_coupon_applicabile", data.isValidCoupon() ? "True" : "False");
      bundle.putString("not_applicability_reason",
          AppCommonUtils.getCouponErrorMessage(data.getCouponErrorCode()));
      bundle.putString("coupon_segment",
          AppCommonUtils.getCouponErrorMessage(data.getCouponErrorCode()));
    }
    bundle.putInt("position", position);
    bundle.putString("page_type", pageType);
    bundle.putString("order_type", orderType);
    logEventDebug("ClickOnCouponApply", bundle);
    App.getFirebaseAnalytics().logEvent("ClickOnCouponApply", bundle);
  }

  /**
   * amount must be non-null, since its breakup is read directly below. When the breakup is null or
   * empty, the saved generic fee text is sent instead. Text of 100 or more characters is cut to
   * 98, so a 100-character text keeps 98 and a 99-character text is sent whole.
   */
  public static void trackDynamicDeliveryCheckout(com.torlevex.api.model.checkoutapi.Amount amount,
      String pageType, SavedAddress address) {
    Bundle params = new Bundle();
    putStoreDetails(params, address);
    putCheckoutDeliveryFees(params, amount);
    putOrderType(params, address);
    params.putString("page_type", pageType);
    if (amount.getDeliveryBreakup() == null
        || amount.getDeliveryBreakup() != null
        && amount.getDeliveryBreakup().size() == 0) {
      String genericText = SessionManager.getInstance().getPrefManager().getDeliveryFeeBreakup();
      if (!ProductTextUtils.isBlank(genericText)) {
        params.putString("generic_text", genericText.length() >= 100 ? genericText
            .substring(0, 98) : genericText);
      }
    }
    App.getFirebaseAnalytics().logEvent("dynamic_delivery_click", params);
  }

  public static void trackLtoExpiredView(String page) {
    Bundle params = new Bundle();
    params.putString("page_type", page);
    params.putString("screen_name", page);
    App.getFirebaseAnalytics().logEvent("LTO_expired_view", params);
  }

  public static void trackLtoExpiredCta(String page, String value) {
    Bundle params = new Bundle();
    params.putString("page_type", page);
    params.putString("screen_name", page);
    params.putString("selected_cta", value);
    App.getFirebaseAnalytics().logEvent("LTO_expired_CTA", params);
  }

  public static void trackCheckoutStep(List<CartTable> cartItems, String page, String value) {
    ArrayList<Bundle> items = new ArrayList<>();
    if (cartItems != null) {
      for (int i = 0; i < cartItems.size(); i++) {
        Bundle item = new Bundle();
        item.putString("item_id",
            String.valueOf(cartItems.get(i).getProductId()));
        item.putString("item_name", cartItems.get(i).getName());
        item.putString("item_category",
            getCategoryName(cartItems.get(i).getCategoryId()));
        item.putString("item_brand", "HRD");
        item.putFloat("price", cartItems.get(i).getPrice() / cartItems.get(i).getQuantity());
        item.putString("currency",
            PrefManager.getInstance().getCurrency());
        item.putLong("index", i + 1);
        items.add(item);
      }
      Bundle params = new Bundle();
      params.putParcelableArrayList("items", items);
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < cartItems.size(); i++) {
        sb.append("ID:");
        sb.append(String.valueOf(cartItems.get(i).getProductId()) + ", ");
        sb.append("Qty:");
        sb.append(String.valueOf(cartItems.get(i).getQuantity()) + ", ");
        sb.append(String.valueOf(cartItems.get(i).getUnitPrice()) + ", ");
      }

      String itemList = "";
      if (!ProductTextUtils.isBlank(sb)) {
        itemList = sb.length() > 100 ? sb.substring(0, 100) : sb.toString();
      }
      params.putString("ITEM_LIST", itemList);
      params.putString("currency",
          PrefManager.getInstance().getCurrency());
      params.putLong("CHECKOUT_STEP", 2);
      params.putString("CHECKOUT_OPTION", value);
    }
  }

  /**
   * Cart-side twin of trackDynamicDeliveryCheckout, using putDeliveryFees for the cart Amount
   * type, with the same generic-text rule.
   */
  public static void trackDynamicDelivery(Amount amount, String pageType,
      SavedAddress address) {
    Bundle params = new Bundle();
    putStoreDetails(params, address);
    putDeliveryFees(params, amount);
    putOrderType(params, address);
    params.putString("page_type", pageType);
    if (amount.getDeliveryBreakup() == null
        || amount.getDeliveryBreakup() != null
        && amount.getDeliveryBreakup().size() == 0) {
      String genericText = SessionManager.getInstance().getPrefManager().getDeliveryFeeBreakup();
      if (!ProductTextUtils.isBlank(genericText)) {
        params.putString("generic_text", genericText.length() >= 100 ? genericText
            .substring(0, 98) : genericText);
      }
    }
    App.getFirebaseAnalytics().logEvent("dynamic_delivery_click", params);
  }

  public static void trackBeginCheckout(List<CartTable> paymentInfo, String beginCheckoutAnalytics,
      CartValidationResModel ci) {
    ArrayList<Bundle> items = new ArrayList<>();
    // paymentInfo and ci must be non-null. Unit price is the row price divided by the quantity,
    // with 0 taken as 1, and item_category2 uses the original product type id.
    for (int i = 0; i < paymentInfo.size(); i++) {
      Bundle item = new Bundle();
      item.putString("item_id",
          String.valueOf(paymentInfo.get(i).getProductId()));
      item.putString("item_name", paymentInfo.get(i).getName());
      item.putString("item_category",
          getCategoryName(paymentInfo.get(i).getCategoryId()));
      item.putString("item_category2",
          paymentInfo.get(i).getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
      item.putLong("quantity",
          paymentInfo.get(i).getQuantity() == 0 ? 1
              : paymentInfo.get(i).getQuantity());
      item.putString("item_brand", "HRD");
      item.putDouble("price", paymentInfo.get(i).getPrice()
          / (paymentInfo.get(i).getQuantity() == 0 ? 1
              : paymentInfo.get(i).getQuantity()));
      item.putString("currency",
          PrefManager.getInstance().getCurrency());
      item.putLong("index", (i + 1));
      items.add(item);
    }
    Bundle params = new Bundle();
    params.putString("currency", PrefManager.getInstance().getCurrency());
    params.putString("coupon", PrefManager.getInstance().getCouponCode());
    params.putParcelableArrayList("items", items);
    params.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    params.putDouble("value", PrefManager.getInstance().getCartAmount().floatValue());
    // putAmounts adds a lower-case double key per amount type, and putShippingFees then adds the
    // text keys. A DISCOUNT entry therefore appears both as "discount" (double) and as
    // total_discount (text).
    putAmounts(params, ci.getAmounts());
    putShippingFees(params, ci);
    putStoreDetails(params, SessionManager.getInstance().getPrefManager().getSavedAddress());
    App.getFirebaseAnalytics().logEvent("begin_checkout", params);
  }

  /**
   * Takes a raw List and casts each element to CartTable, so any other element type throws
   * ClassCastException. It declares Exception so it can run inside Completable.fromAction in
   * sendCartAnalytics.
   */
  public static void trackViewCart(List cartItems) throws Exception {
    ArrayList<Bundle> items = new ArrayList<>();
    float cartAmount = 0F;
    for (int i = 0; i < cartItems.size(); i++) {
      Bundle item = new Bundle();
      item.putString("item_id", String.valueOf(((CartTable) cartItems.get(i)).getProductId()));
      item.putString("item_name", ((CartTable) cartItems.get(i)).getName());
      item.putString("item_category",
          getCategoryName(((CartTable) cartItems.get(i)).getCategoryId()));
      item.putString("item_category2",
          ((CartTable) cartItems.get(i)).getProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
      int quantity = ((CartTable) cartItems.get(i)).getQuantity() == 0 ? 1
          : ((CartTable) cartItems.get(i)).getQuantity();
      // Each row adds price / q * q, which equals the row price up to float rounding. Price 10
      // with quantity 3 adds about 10.0, so value is the sum of row prices.
      cartAmount += ((CartTable) cartItems.get(i)).getPrice() / quantity * quantity;
      item.putLong("quantity", quantity);
      item.putString("item_brand", "HRD");
      item.putDouble("price", ((CartTable) cartItems.get(i)).getPrice() / quantity);
      item.putLong("index", i + 1);
      items.add(item);
    }
    Bundle params = new Bundle();
    params.putParcelableArrayList("items", items);
    params.putString("currency", PrefManager.getInstance().getCurrency());
    params.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    params.putDouble("value", cartAmount);
    params.putString("coupon", PrefManager.getInstance().getCouponCode());
    putStoreDetails(params, SessionManager.getInstance().getPrefManager().getSavedAddress());
    App.getFirebaseAnalytics().logEvent("view_cart", params);
  }

  /**
   * Arguments land crosswise: pageType in event_action, orderType in service_type, status in
   * event_category, deliveryDate in is_range, mButtonInfo in delivery_time, the position int in
   * store_id, pageTitle in order_type and dismiss in message.
   */
  public static void trackNonDeliveryPopup(String pageType, String orderType, String status, String deliveryDate,
      String mButtonInfo, int userSelectedAddressListPosition, String pageTitle, String dismiss) {
    Bundle params = new Bundle();
    params.putString("event_action", pageType);
    params.putString("service_type", orderType);
    params.putString("event_category", status);
    params.putString("is_range", deliveryDate);
    params.putString("delivery_time", mButtonInfo);
    params.putInt("store_id", userSelectedAddressListPosition);
    params.putString("order_type", pageTitle);
    params.putString("page_type", "NonDeliveryCheckoutPopUp");
    params.putString("message", dismiss);
    App.getFirebaseAnalytics().logEvent("checkout_non_delivery_popup", params);
  }

  public static void trackStoreLocatorButtonChange() {
    App.getFirebaseAnalytics().logEvent("ChangeButtonOnStoreLocator", new Bundle());
  }

  /**
   * Adds user_id, user_type and, when given, screen_name directly into the caller's bundle,
   * changing it, then logs it without the debug hook.
   */
  public static void sendScreenEvent(String name, Bundle bundle, String screenName) {
    putOrderCommonParams(bundle);
    if (!ProductTextUtils.isBlank(screenName)) {
      bundle.putString("screen_name", screenName);
    }
    App.getFirebaseAnalytics().logEvent(name, bundle);
  }

  // Sends the view_cart event on a background scheduler.
  public static void sendCartAnalytics(List<CartTable> cartItems) {
    // The subscription is not kept, so it cannot be cancelled. The list is read later on an io
    // thread, so the caller should not change it after the call. Success runs noOpTeardown, and
    // any thrown error goes to AppCommonUtils.logThrowable.
    Completable.fromAction(() -> trackViewCart(cartItems))
        .subscribeOn(RxSchedulers.io())
        .subscribe(AnalyticsLogger2::noOpTeardown, AppCommonUtils::logThrowable);
  }

  /**
   * Sends only the store details from the passed address and the checkout fee keys from
   * putOrderTotals. A null order adds no fee keys.
   */
  public static void trackThankYouScreen(OrderInfo orderInfo, SavedAddress savedAddress) {
    Bundle params = new Bundle();
    putStoreDetails(params, savedAddress);
    putOrderTotals(params, orderInfo);
    App.getFirebaseAnalytics().logEvent("thankyou_screen_view", params);
  }

  // Completion callback of sendCartAnalytics; nothing to do.
  public static void noOpTeardown() throws Exception {

  }

  public static void noOpSetup() {

  }

  public static void noOpHook() {

  }

  /**
   * All four values are sent as given under the caller's event name, after the debug hook.
   */
  public static void trackDrawerEvent(String eventName, String pageType, String orderType,
      String drawerTitle, String message) {
    Bundle bundle = new Bundle();
    bundle.putString("page_type", pageType);
    bundle.putString("order_type", orderType);
    bundle.putString("title_of_the_drawer", drawerTitle);
    bundle.putString("message", message);
    logEventDebug(eventName, bundle);
    App.getFirebaseAnalytics().logEvent(eventName, bundle);
  }

  /**
   * removed picks the cart or checkout category, and status picks the no-cutlery or no-ketchup
   * action. enabled true records an unchecked-to-checked change. It shares the go_green name with
   * trackGoGreenSwitch.
   */
  public static void trackCutleryToggle(boolean enabled, boolean removed, boolean status) {
    Bundle cutleryBundle = new Bundle();
    if (removed) {
      cutleryBundle.putString("EventCategory", "ChangeFromCart");
    } else {
      cutleryBundle.putString("EventCategory", "ChangeFromCheckout");
    }
    if (status) {
      cutleryBundle.putString("EventAction", "ClickedOnNoCutlery");
    } else {
      cutleryBundle.putString("EventAction", "ClickedOnNoKetchup");
    }
    if (enabled) {
      cutleryBundle.putString("Previous", "unchecked");
      cutleryBundle.putString("EventLabel", "checked");
    } else {
      cutleryBundle.putString("Previous", "checked");
      cutleryBundle.putString("EventLabel", "unchecked");
    }
    App.getFirebaseAnalytics().logEvent("go_green", cutleryBundle);
  }

  public static void trackFoodInstructions(AddInstructionModel model,
      List<Instructions> previousInstructions, String category) {
    // A null model logs nothing. The category must be non-null, and for "ClickEmpty" in any case
    // the save-for-future label is left out. Both instruction lists are joined with trailing
    // commas by joinInstructions.
    if (model != null) {
      Bundle data = new Bundle();
      data.putString("EventCategory", category);
      data.putString("EventAction", joinInstructions(model.getUserAddedInstructions()));
      if (!category.equalsIgnoreCase("ClickEmpty")) {
        data.putString("EventLabel", model.isSaveForFuture() ? "checked" : "unchecked");
      }
      data.putString("PreviousInstructions", joinInstructions(previousInstructions));
      App.getFirebaseAnalytics().logEvent("FoodInstructions", data);
    }
  }

  public static void trackCouponData(int couponCount, String pageType, String orderType) {
    Bundle data = new Bundle();
    data.putInt("coupon_count", couponCount);
    data.putString("page_type", pageType);
    data.putString("order_type", orderType);
    logEventDebug("coupon_data", data);
    App.getFirebaseAnalytics().logEvent("coupon_data", data);
  }

  public static String getCardStatus(SavedCard card) {
    // Both parts must be present and non-empty, or the result is "". Non-numeric text throws
    // NumberFormatException from parseInt.
    if (card != null && card.getExpiryYear() != null && card.getExpiryMonth() != null
        && card.getExpiryYear().length() > 0 && card.getExpiryMonth().length() > 0) {
      int expiryYear = Integer.parseInt(card.getExpiryYear());
      int expiryMonth = Integer.parseInt(card.getExpiryMonth());
      if (expiryYear < Calendar.getInstance().get(Calendar.YEAR)) {
        return "Expired";
      }
      // Calendar.MONTH counts from 0, hence the +1. In March, a card ending 02 of the current year
      // is Expired and one ending 03 is NotExpired, so a card counts as valid through its whole
      // expiry month.
      if (expiryMonth < Calendar.getInstance().get(Calendar.MONTH) + 1
          && expiryYear == Calendar.getInstance().get(Calendar.YEAR)) {
        return "Expired";
      }
      return "NotExpired";
    }
    return "";
  }

  public static void trackVideoPaused() {
    Bundle data = new Bundle();
    data.putString("Action", "Paused");
    App.getFirebaseAnalytics().logEvent("Video_click", data);
  }

  public static void trackVideoStarted() {
    Bundle data = new Bundle();
    data.putString("Action", "Started");
    App.getFirebaseAnalytics().logEvent("Video_click", data);
  }

  public static void trackProductCustomizationReset(String label) {
    Bundle data = new Bundle();
    data.putString("EventLabel", label);
    App.getFirebaseAnalytics().logEvent("ProductCustomizationReset", data);
  }

  public static void trackProductCustomization(String mainProduct, String subProduct, String label) {
    Bundle data = new Bundle();
    data.putString("EventLabel", label);
    data.putString("SubProduct", subProduct);
    data.putString("MainProduct", mainProduct);
    data.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    App.getFirebaseAnalytics().logEvent("ProductCustomization", data);
  }

  /**
   * A null selection uses the special price if above 0, else the final price. Otherwise the
   * selection's price is used. The rest matches trackProductSelected.
   */
  public static void trackSelectItem(ProductDbDto product, ProductPriceSelection selection, String source,
      String category, String listName, int position) {
    float price;
    if (selection == null) {
      price = product.getSpecialPrice() > 0 ? product.getSpecialPrice() : product.getFinalPrice();
    } else {
      price = selection.getPrice();
    }
    if (category == null || category.equalsIgnoreCase("")) {
      category = getCategoryName(product.getCatId());
    }
    if (ProductTextUtils.isBlank(listName)) {
      listName = category;
    }

    Bundle bundle = new Bundle();
    bundle.putString("item_id", String.valueOf(product.getId()));
    bundle.putString("item_name", product.getName());
    bundle.putString("item_category", category);
    bundle.putLong("quantity", 1);
    bundle.putString("item_brand", "HRD");
    bundle.putFloat("price", price);
    if (product.getOriginalProductTypeId() != null) {
      bundle.putString("item_category2",
          product.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo"
              : "individual");
    }
    bundle.putString("currency", PrefManager.getInstance().getCurrency());
    bundle.putLong("index", 1);
    Bundle params = new Bundle();
    params.putBundle("items", bundle);
    params.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    params.putString("item_list_name", listName);
    params.putString("item_list_id", String.valueOf(product.getCatId()));
    params.putInt("position", position);
    App.getFirebaseAnalytics().logEvent("select_item", params);
  }

  public static void trackProductSearchIcon() {
    App.getFirebaseAnalytics().logEvent("ProductSearchIcon", new Bundle());
  }

  public static void trackResendClicked() {
    App.getFirebaseAnalytics().logEvent("ResendClicked", new Bundle());
  }

  /**
   * trackSelectCityForPickup and trackCitySelectedForPickup share one event name; only the second
   * carries city_name.
   */
  public static void trackSelectCityForPickup() {
    Bundle data = new Bundle();
    data.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    App.getFirebaseAnalytics().logEvent("SelectCityForPickup", data);
  }

  public static void trackCitySelectedForPickup(String cityName) {
    Bundle data = new Bundle();
    data.putString("city_name", cityName);
    data.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    App.getFirebaseAnalytics().logEvent("SelectCityForPickup", data);
  }

  public static void trackSelectStoreForPickup() {
    Bundle data = new Bundle();
    data.putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
    App.getFirebaseAnalytics().logEvent("SelectStoreForPickup", data);
  }

  public static void setCountry(String country) {
    App.getFirebaseAnalytics().setUserProperty("select_country", country);
  }

  public static void trackSelectedFromRecentSearches() {
    App.getFirebaseAnalytics().logEvent("SelectedFromRecentSearches", new Bundle());
  }

  public static void trackSelectedFromSavedAddress() {
    App.getFirebaseAnalytics().logEvent("SelectedFromSavedAddress", new Bundle());
  }

  public static void trackExploreMenuFromNavigation() {
    App.getFirebaseAnalytics().logEvent("ExploreMenuInHomePageNavigationMenu", new Bundle());
  }

  public static void trackOrderReview(Userfeedback userfeedback, OrderInfo orderInfo) {
    // Logs nothing unless both feedback and order are given. The order is only tested for null,
    // and all values come from the feedback.
    if (orderInfo != null && userfeedback != null) {
      Bundle data = new Bundle();
      data.putString("EventCategory", "Feedback");
      data.putString("Previous_orderid", userfeedback.getMdbOrderId());
      data.putInt("StarNo", userfeedback.getRating());
      if (userfeedback.getReasons() != null && userfeedback.getReasons().size() > 0) {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<String> subReasons = new ArrayList<>();
        // Labels are collected once per reason, and all sub-reasons are flattened into one list,
        // so getSubReasons must not return null.
        for (int i = 0; i < userfeedback.getReasons().size(); i++) {
          UserFeedbackReason reason = userfeedback.getReasons().get(i);
          labels.add(reason.getLabel());
          subReasons.addAll(reason.getSubReasons());
        }
        String reasons = String.join(",", subReasons);
        // Each joined text longer than 100 characters keeps its first 99. String.join with one
        // text argument returns that text unchanged.
        String trimmedReasons = !ProductTextUtils.isBlank(reasons) && reasons.length() > 100
            ? reasons.substring(0, 99) : reasons;
        String options = String.join(",", labels);
        data.putString("selected_options",
            String.join(",", !ProductTextUtils.isBlank(options) && options.length() > 100
                ? options.substring(0, 99) : options));
        data.putString("reasons", trimmedReasons);
      }
      App.getFirebaseAnalytics().logEvent("Order_Review", data);
    }
  }

  public static void trackAddPaymentInfo(List<CartTable> cartItems, String paymentType,
      CartValidationResModel cartDetails, SavedAddress address) {
    Bundle params = new Bundle();
    putPaymentType(params, paymentType);
    putStoreDetails(params, address);
    putShippingFees(params, cartDetails);
    putOrderType(params, address);
    putUserType(params);
    putCouponCode(params);
    putCurrency(params);
    // pre_selected is always true here, whatever address is passed.
    putPreSelected(params, true);
    putTotalAmount(params, cartDetails);
    ArrayList<Bundle> items = new ArrayList<>();
    if (cartItems != null) {
      for (int i = 0; i < cartItems.size(); i++) {
        Bundle item = new Bundle();
        item.putString("item_id", String.valueOf(cartItems.get(i).getProductId()));
        item.putString("item_name", cartItems.get(i).getName());
        item.putString("item_category", getCategoryName(cartItems.get(i).getCategoryId()));
        item.putString("item_category2",
            cartItems.get(i).getProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        long quantity = cartItems.get(i).getQuantity() == 0 ? 1 : cartItems.get(i).getQuantity();
        item.putLong("quantity", quantity);
        item.putString("item_brand", "HRD");
        // Divides the row price by the quantity, with 0 taken as 1, so price 12 and quantity 4
        // give 3.0. items is always sent, empty when cartItems is null.
        item.putDouble("price", cartItems.get(i).getPrice() / quantity);
        item.putLong("index", i + 1);
        items.add(item);
      }
    }
    params.putParcelableArrayList("items", items);
    params.putDouble("value", PrefManager.getInstance().getCartAmount().floatValue());
    App.getFirebaseAnalytics().logEvent("add_payment_info", params);
  }

  public static void trackPageEvent(String eventName, String pageType, String orderType) {
    Bundle data = new Bundle();
    data.putString("page_type", pageType);
    data.putString("order_type", orderType);
    logEventDebug(eventName, data);
    App.getFirebaseAnalytics().logEvent(eventName, data);
  }

  public static void trackDeeplink(DeepLinkPickupData pickupData, String adjustUrl) {
    Bundle data = new Bundle();
    data.putString("EventCategory", pickupData.getType());
    // Produces text such as "CountryName: 5, StoreID: 9" from the pickup data. pickupData must be
    // non-null.
    data.putString("EventAction", String.format("%s: %s, %s: %s", "CountryName",
        pickupData.getCountryId(), "StoreID", pickupData.getStoreId()));
    data.putString("EventLabel",
        PrefManager.getInstance().isDeferredDeepLink() ? "Deferred deeplink" : "deeplink");
    // A non-blank URL longer than 100 characters keeps its first 100. A null URL is sent as null.
    data.putString("AdjustURL", !ProductTextUtils.isBlank(adjustUrl) && adjustUrl.length() > 100
        ? adjustUrl.substring(0, 100) : adjustUrl);
    App.getFirebaseAnalytics().logEvent("Deeplink", data);
  }

  /**
   * Shares the add_shipping_info name with trackAddShippingInfo. It goes through sendScreenEvent,
   * so it also carries user_id, user_type and screen_name "Checkout", and its item values come
   * from putCartItems.
   */
  public static void trackCheckoutShippingInfo(List<CartTable> cartItems,
      CartValidationResModel cartDetails, SavedAddress address, String currency) {
    Bundle params = new Bundle();
    putStoreDetails(params, address);
    putShippingFees(params, cartDetails);
    putCartItems(params, cartItems, currency);
    putCouponCode(params);
    sendScreenEvent("add_shipping_info", params, "Checkout");
  }

  public static void trackRateUs(String label, int rating, OrderInfo orderInfo) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "RateUs");
    data.putInt("StarNo", rating);
    data.putString("EventLabel", label);
    // With an order, Previous_orderid is its SDM reference as text; without one, it is "". It
    // shares UserReviews with trackFeedback.
    data.putString("Previous_orderid",
        String.valueOf(orderInfo != null ? (Object) Long.valueOf(orderInfo.getSdmOrderRef()) : ""));
    App.getFirebaseAnalytics().logEvent("UserReviews", data);
  }

  // Builds a user type bundle without sending it.
  public static void buildUserTypeBundle() {
    new Bundle().putString("user_type",
        PrefManager.getInstance().getGuestFlagValue() == 1 ? "Guest" : "Registered");
  }

  public static void trackOrderTrack() {
    App.getFirebaseAnalytics().logEvent("Order_track", new Bundle());
  }

  /**
   * The event name Order_Track differs from trackOrderTrack's Order_track only by case, so they
   * count as two events.
   */
  public static void trackOrderTrackEvent(String label, String orderId) {
    Bundle data = new Bundle();
    data.putString("EventLabel", label);
    data.putString("Order_id", orderId);
    App.getFirebaseAnalytics().logEvent("Order_Track", data);
  }

  /*
   * Menu events MenuRepository reports and no other event covers. Each is logged under a name
   * taken from the call, with the values the caller passes.
   */

  /** The order a menu flow refers to. */
  public static void trackOrder(String orderId) {
    Bundle data = new Bundle();
    data.putString("Order_id", orderId);
    App.getFirebaseAnalytics().logEvent("Order", data);
  }

  /** The menu page index the menu screen opened at. */
  public static void trackPageIndex(int index) {
    Bundle data = new Bundle();
    data.putInt("index", index);
    data.putString("PageType", toPageName(currentScreenName));
    App.getFirebaseAnalytics().logEvent("Menu_page_index", data);
  }

  /** Leaving the current screen. */
  public static void trackScreenExit() {
    Bundle data = new Bundle();
    data.putString("PageType", toPageName(currentScreenName));
    App.getFirebaseAnalytics().logEvent("Screen_exit", data);
  }

  /** A product taken off the cart; the caller passes its list position (or name). */
  public static void trackProductRemoval(String position) {
    Bundle data = new Bundle();
    data.putString("position", position);
    App.getFirebaseAnalytics().logEvent("Product_removal", data);
  }

  /** The cart opened from the menu. */
  public static void trackCartOpened() {
    Bundle data = new Bundle();
    data.putString("PageType", toPageName(currentScreenName));
    App.getFirebaseAnalytics().logEvent("Cart_opened", data);
  }

  /** A menu tab selected. */
  public static void trackTabSelection(int position) {
    Bundle data = new Bundle();
    data.putInt("position", position);
    App.getFirebaseAnalytics().logEvent("Menu_tab_selection", data);
  }

  /**
   * pageType fills both page_type and screen_name, and the user type comes from the caller rather
   * than from preferences.
   */
  public static void trackUserTypePage(String pageType, String userType, String eventName) {
    Bundle data = new Bundle();
    data.putString("user_type", userType);
    data.putString("page_type", pageType);
    data.putString("screen_name", pageType);
    App.getFirebaseAnalytics().logEvent(eventName, data);
  }

  /**
   * Name kept for callers; it logs the same event as trackUserTypePage.
   */
  public static void trackUserTypeScreen(String pageType, String userType, String eventName) {
    trackUserTypePage(pageType, userType, eventName);
  }

  /**
   * Logs the change event, then sets the select_language user property to "Arabic".
   */
  public static void trackLanguageArabic() {
    App.getFirebaseAnalytics().logEvent("ChangingLanguageToArabic", new Bundle());
    setLanguage("Arabic");
  }

  /**
   * Logs the change event, then sets the select_language user property to "English".
   */
  public static void trackLanguageEnglish() {
    App.getFirebaseAnalytics().logEvent("ChangingLanguageToEnglish", new Bundle());
    setLanguage("English");
  }

  /**
   * card must be non-null. CardStatus comes from getCardStatus and is "" when the expiry fields
   * are missing. It shares the PaymentMethod name with the payment selection events.
   */
  public static void trackDeleteSavedCard(SavedCard card) {
    Bundle data = new Bundle();
    data.putString("EventCategory", "DeleteSavedCard");
    data.putString("EventAction", String.format("%s:%s", "CardType", card.getType()));
    data.putString("EventLabel",
        String.format("%s:%s", "paymentNetworkProcessor", card.getBrand()));
    data.putString("CardStatus", getCardStatus(card));
    App.getFirebaseAnalytics().logEvent("PaymentMethod", data);
  }

  /** Records a received push notification with its title (or campaign id) and message. */
  public static void trackPushNotification(String title, String message) {
    Bundle data = new Bundle();
    data.putString("notification_title", title);
    data.putString("notification_message", message);
    App.getFirebaseAnalytics().logEvent("push_notification_received", data);
  }
}
