/*
 * Declares the HTTP endpoints of the ordering backend for Retrofit, which generates the
 * implementation. Each method maps to one request built from its annotations: @Path values are
 * substituted into the URL, @Query and @QueryMap values are appended as parameters, and @Body
 * objects are serialized by the configured converter. Methods returning Call are run by the
 * caller, with execute or enqueue, and each Call instance runs once. Methods returning Observable
 * send their request when subscribed. Several Java names are overloaded onto different paths, so
 * the argument list, not the name, selects the endpoint.
 */
package com.torlevex.api.listener;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.ServerDateTime;
import com.torlevex.api.model.address.requestmodel.EditAddressRequest;
import com.torlevex.api.model.address.requestmodel.RegisterAddressRequest;
import com.torlevex.api.model.address.requestmodel.StoreRegisterRequest;
import com.torlevex.api.model.address.NearestStore;
import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.geocoder.GeoCoderAddress;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.Datum;
import com.torlevex.api.model.marketing_consent.MarketingConsentResponse;
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus;
import com.torlevex.api.model.savedcards.LightningPayCardStatus;
import com.torlevex.api.model.savedcards.SavedCard;
import com.torlevex.api.model.base.BaseResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidateForCheckoutModel;
import com.torlevex.api.model.cartModel.CartValidateModel;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.GetSmsRequest;
import com.torlevex.api.model.checkoutapi.NoonPayCancelIdModel;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData;
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse;
import com.torlevex.api.model.config.ConfigModel;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.feedback.FeedBackConfigResponse;
import com.torlevex.api.model.feedback.userfeedback.Userfeedback;
import com.torlevex.api.model.homeresponse.HomeResponse;
import com.torlevex.api.model.luckydraw.LuckyDrawPostRequest;
import com.torlevex.api.model.luckydraw.LuckyDrawPostResponse;
import com.torlevex.api.model.menu.CategoryAndTagModel;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.EditProfileRequest;
import com.torlevex.api.model.onboarding.ProfileRequest;
import com.torlevex.api.model.onboarding.SwitchCountryModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.FirstOrderModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.order.OrderSatusModel;
import com.torlevex.api.model.order.RescheduleOrderResponse;
import com.torlevex.api.model.order.UpdateOrderHistoryListItemStatusRequest;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;
import com.torlevex.api.model.promotions.PromotionModel;
import com.torlevex.api.model.promotions.ValidatePromotionRequest;
import com.torlevex.api.model.promotions.validationresponse.ValidationResponseModel;
import com.torlevex.api.model.rating.RatingModel;
import com.torlevex.api.model.reorder.ReOrderRequest;
import com.torlevex.api.model.reorder.ReorderResponse;
import com.torlevex.api.model.search.SearchResponse;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface of the main ordering backend. Call results carry the backend envelope
 * {@link BaseResponse}; the Rx endpoints answer with {@link Result} (data + status) or, for the
 * server time, the raw response so the Date header can be read.
 */
public interface ApiClient {

    // ---------------------------------------------------------------- auth / onboarding

    @GET("config")
    Call<BaseResponse<ConfigModel>> hitConfigAPI();

    /**
     * A POST with no body. The guest's UserModel arrives inside the BaseResponse envelope.
     */
    @POST("auth/guest")
    Call<BaseResponse<UserModel>> guestLogin();

    /**
     * Answers with a bare String as the envelope's data rather than a model object.
     */
    @GET("auth/firebase-token")
    Call<BaseResponse<String>> getFirebaseToken();

    /**
     * Both OTP sends take an OTPRequestModel as the body; this one posts to auth/otp.
     */
    @POST("auth/otp")
    Call<BaseResponse<OtpResponseData>> sendOTP(@Body OTPRequestModel otpRequest);

    /**
     * Takes the same body type as sendOTP but posts to the country-specific path.
     */
    @POST("auth/otp/country")
    Call<BaseResponse<OtpResponseData>> sendOtpWithCountry(@Body OTPRequestModel addNumberRequest);

    /**
     * Returns the same UserModel envelope as guestLogin and hitSocialLoginAPI.
     */
    @POST("auth/otp/verify")
    Call<BaseResponse<UserModel>> verifyOtp(@Body OTPVerificationRequestModel otpVerificationRequestModel);

    /**
     * The request type comes from the sociallogin package rather than the api model packages.
     */
    @POST("auth/social-login")
    Call<BaseResponse<UserModel>> hitSocialLoginAPI(@Body SocialLoginRequest socialLoginRequest);

    /**
     * POST on user/profile creates the profile, PUT on the same path in editProfile updates it,
     * and GET returns the list.
     */
    @POST("user/profile")
    Call<BaseResponse<UserModel>> hitCreateProfileAPI(@Body ProfileRequest profileRequest);

    /** The signed-in user's profiles (one per country the user registered in). */
    @GET("user/profile")
    Call<BaseResponse<List<UserModel>>> getProfile();

    /**
     * Uses the same path as the create call and differs only in the HTTP method and the body type.
     */
    @PUT("user/profile")
    Call<BaseResponse<UserModel>> editProfile(@Body EditProfileRequest editProfileRequest);

    /**
     * Posts a SwitchCountryModel and returns a single UserModel in the envelope.
     */
    @POST("user/switch-country")
    Call<BaseResponse<UserModel>> switchCountry(@Body SwitchCountryModel switchCountryModel);

    /**
     * Void as the data type means only the envelope's status fields are usable.
     */
    @POST("auth/logout")
    Call<BaseResponse<Void>> logUserOut();

    /** Resolves a deep link to the URL the app should open. */
    @GET("deeplink")
    Call<BaseResponse<String>> getDeeplinkUrl(@Query("url") String url);

    /** Deletes the signed-in user's account. */
    @DELETE("user/account")
    Call<BaseResponse<Object>> deleteAccount();

    /** The path contains "refresh-token": the header interceptor sends the refresh token. */
    @POST("auth/refresh-token")
    Call<BaseResponse<Void>> refreshToken();

    // ---------------------------------------------------------------- addresses

    @GET("addresses")
    Call<BaseResponse<List<Address>>> getAddressList();

    /**
     * Both registrations return the created Address; this one takes a RegisterAddressRequest body.
     */
    @POST("addresses")
    Call<BaseResponse<Address>> registerAddress(@Body RegisterAddressRequest registerAddressRequest);

    /**
     * Stores are registered through a StoreRegisterRequest body and also come back as an Address.
     */
    @POST("addresses/store")
    Call<BaseResponse<Address>> registerStore(@Body StoreRegisterRequest storeRegisterRequest);

    /**
     * A PUT on the collection path, so the address to change is identified inside the
     * EditAddressRequest body, not in the URL.
     */
    @PUT("addresses")
    Call<BaseResponse<Address>> updateSavedAddress(@Body EditAddressRequest editAddressRequest);

    /**
     * The id is substituted into the URL path, which Retrofit URL-encodes by default.
     */
    @DELETE("addresses/{addressId}")
    Call<BaseResponse<Void>> deleteSavedAddress(@Path("addressId") String addressId);

    // ---------------------------------------------------------------- locations / stores

    /**
     * Checks a location against the service area: latitude, longitude, source (screen), serviceType,
     * plus, by check, storeId/orderType (pickup), menuId/menuTempId (store menu) or page/pageSize.
     */
    @GET("locations/validate")
    Call<BaseResponse<LocationValidator>> validateLocation(@QueryMap Map<String, String> params);

    /**
     * Retrofit leaves any null argument out of the query string rather than sending it empty.
     */
    @GET("stores/pickup")
    Call<BaseResponse<List<PickupLocation>>> getPickupLocations(@Query("brand") String brand, @Query("country") String country,
                                                                @Query("language") String language);

    /**
     * The coordinates are primitive doubles, so both are always sent.
     */
    @GET("stores/nearest")
    Call<BaseResponse<NearestStore>> getNearestStore(@Query("latitude") double latitude, @Query("longitude") double longitude);

    /**
     * The QR id goes into the path and the type into the query. This returns the same Store
     * envelope as getStoreById.
     */
    @GET("stores/qr/{qrId}")
    Call<BaseResponse<Store>> getStoreByQr(@Path("qrId") String qrId, @Query("type") String type);

    /**
     * Has the same response type and type parameter as the QR lookup, keyed by store id instead.
     */
    @GET("stores/{storeId}")
    Call<BaseResponse<Store>> getStoreById(@Path("storeId") String storeId, @Query("type") String type);

    /**
     * Google Geocoding API (maps client, base https://maps.googleapis.com/): reverse geocodes
     * "lat,lng"; the Android-restricted key needs the app's certificate hash and package.
     */
    @GET("maps/api/geocode/json")
    Call<GeoCoderAddress> geocode(@Query("latlng") String latLng, @Query("key") String key, @Query("language") String language,
                                  @Header("X-Android-Cert") String certificateHash, @Header("X-Android-Package") String packageName);

    // ---------------------------------------------------------------- payment cards / options, consent, FAQ

    /** The user's saved cards usable for Lightning Pay at the store and order type. */
    @POST("payment/saved-cards")
    Call<BaseResponse<List<SavedCard>>> getSavedCards(@Body LightningPayCardStatus lightningPayCardStatus);

    /** All of the user's saved cards (profile's saved-cards screen). */
    @GET("payment/saved-cards")
    Call<BaseResponse<List<SavedCard>>> getSavedCards();

    /** Deletes one saved card by its token. */
    @DELETE("payment/saved-cards/{token}")
    Call<BaseResponse<Void>> deleteSavedCard(@Path("token") String token);

    /** The payment options of a store for the customer, for the given payment status. */
    @GET("payment/options")
    Call<BaseResponse<PaymentOption>> getPaymentOptions(@Query("customerId") String customerId, @Query("status") String status,
                                                        @Query("storeCode") String storeCode);

    /**
     * Posts the new consent status and gets back a MarketingConsentResponse.
     */
    @POST("user/marketing-consent")
    Call<BaseResponse<MarketingConsentResponse>> updateMarketingConsent(@Body MarketingConsentStatus marketingConsentStatus);

    /** The FAQ: categories with their questions. */
    @GET("faq")
    Call<BaseResponse<List<Datum>>> getFaq();

    // ---------------------------------------------------------------- menu

    @GET("menu/categories")
    Call<BaseResponse<CategoryAndTagModel>> getCategoryList(@Query("brand") String brand,
                                                            @Query("country") String country,
                                                            @Query("language") String language);

    // the category id goes last, as its callers give it: a query (Retrofit takes no @Path after a @Query)
    @GET("menu/category")
    Observable<Result<CategoryModel>> getCategoryDetail(@Query("brand") String brand,
                                                        @Query("language") String language,
                                                        @Query("menuConfigId") String menuConfigId,
                                                        @Query("categoryId") int categoryId);

    /**
     * Returns an Observable, so nothing is sent until it is subscribed. The product id is
     * substituted into the path, and the other five values go into the query.
     */
    @GET("menu/products/{productId}")
    Observable<Result<ProductDbDto>> getProductDetail(@Path("productId") int productId,
                                                      @Query("categoryId") int categoryId,
                                                      @Query("brand") String brand,
                                                      @Query("language") String language,
                                                      @Query("menuConfigId") String menuConfigId,
                                                      @Query("type") int type);

    /**
     * Takes ten parameters. page and pageSize are primitives and always sent, while null strings
     * are dropped from the query.
     */
    @GET("menu/search")
    Call<BaseResponse<SearchResponse>> getSearchItemList(@Query("priceConfig") String priceConfig,
                                                         @Query("menuConfigId") String menuConfigId,
                                                         @Query("language") String language,
                                                         @Query("brand") String brand,
                                                         @Query("country") String country,
                                                         @Query("channel") String channel,
                                                         @Query("version") String version,
                                                         @Query("query") String query,
                                                         @Query("page") int page,
                                                         @Query("pageSize") int pageSize);

    /**
     * Reuses SearchResponse as the result type, wrapped in Result rather than BaseResponse and
     * delivered as an Observable.
     */
    @GET("menu/upsell")
    Observable<Result<SearchResponse>> getUpsell(@Query("brand") String brand,
                                                 @Query("country") String country,
                                                 @Query("language") String language,
                                                 @Query("channel") String channel,
                                                 @Query("service") String service,
                                                 @Query("menuConfigId") String menuConfigId,
                                                 @Query("version") String version);

    /**
     * This overload has no config id and calls the collection path; the one below adds the id as a
     * path segment.
     */
    @GET("menu/price-config")
    Call<BaseResponse<PriceConfigModel>> hitMenuConfigApi(@Query("orderType") String orderType);

    /**
     * Shares its Java name with the overload above; passing an int configId selects
     * menu/price-config/{configId}.
     */
    @GET("menu/price-config/{configId}")
    Call<BaseResponse<PriceConfigModel>> hitMenuConfigApi(@Path("configId") int configId,
                                                          @Query("orderType") String orderType);

    /**
     * Overloaded like hitMenuConfigApi: without an id the request goes to menu/menu-config.
     */
    @GET("menu/menu-config")
    Call<BaseResponse<MenuConfigModel>> hitMenuConfigDetailApi(@Query("orderType") String orderType);

    /**
     * With an int configId the request goes to menu/menu-config/{configId}.
     */
    @GET("menu/menu-config/{configId}")
    Call<BaseResponse<MenuConfigModel>> hitMenuConfigDetailApi(@Path("configId") int configId,
                                                               @Query("orderType") String orderType);

    /**
     * The Java parameter tenderid is sent under the query name tenderId, because the server sees
     * the annotation name.
     */
    @GET("menu/prices")
    Observable<Result<List<MenuPriceModel>>> hitMenuPriceApi(@Query("priceConfig") String priceConfig,
                                                             @Query("tenderId") int tenderid);

    /**
     * An overload on a different path: the two extra ints select the paged price list and fill the
     * page and size query values.
     */
    @GET("menu/prices/paged")
    Observable<Result<List<MenuPriceModel>>> hitMenuPriceApi(@Query("priceConfig") String priceConfig,
                                                             @Query("page") int page,
                                                             @Query("size") int size);

    // ---------------------------------------------------------------- home

    @GET("home/widgets")
    Observable<Result<HomeResponse>> getHomeWidgetData(@Query("brand") String brand,
                                                       @Query("language") String language,
                                                       @Query("menuConfigId") String menuConfigId);

    /**
     * Wrapping the body in Response keeps the headers and status code available. A non-2xx reply
     * is then emitted as a Response instead of an Rx error.
     */
    @GET("time")
    Observable<Response<BaseResponse<ServerDateTime>>> getServerTime();

    // ---------------------------------------------------------------- promotions

    @GET("promotions")
    Call<BaseResponse<PromotionModel>> getPromotions(@Query("page") int page);

    /**
     * Posts a ValidatePromotionRequest and returns the model from the validationresponse package.
     */
    @POST("promotions/validate")
    Call<BaseResponse<ValidationResponseModel>> validatePromotionsDeal(@Body ValidatePromotionRequest validatePromotionRequest);

    /**
     * A POST that carries a LuckyDrawPostRequest body.
     */
    @POST("lucky-draw")
    Call<BaseResponse<LuckyDrawPostResponse>> getLuckyDrawPostApi(@Body LuckyDrawPostRequest luckyDrawPostRequest);

    // ---------------------------------------------------------------- cart / order

    @GET("cart/sync")
    Call<BaseResponse<CartValidationResModel>> syncCartFromServer(@Query("deviceId") String deviceId,
                                                                  @Query("requestTime") long requestTime);

    /** The server cart's details (the address it was built for), by cart id. */
    @GET("cart/{cartId}")
    Call<BaseResponse<t.tc.mtm.slky.cegcp.dialogs.FetchedAddress>> getCartDetails(@Path("cartId") String cartId);

    /**
     * Posts the cart for validation and returns the same CartValidationResModel as
     * syncCartFromServer.
     */
    @POST("cart/validate")
    Call<BaseResponse<CartValidationResModel>> callCartValidateApi(@Body CartValidateModel cartValidateModel);

    /**
     * The body type is CartValidateForCheckoutModel, and the order Data comes back in the
     * envelope.
     */
    @POST("orders")
    Call<BaseResponse<Data>> callOrderAPI(@Body CartValidateForCheckoutModel cartValidateModel);

    /**
     * The body is a plain string map, which the configured converter serializes as an object of
     * key–value pairs.
     */
    @POST("orders/kitchen")
    Call<BaseResponse<OrderInfo>> callPlaceOrderInKitchenApi(@Body Map<String, String> request);

    /**
     * Posts a ReOrderRequest and answers with a ReorderResponse.
     */
    @POST("orders/reorder")
    Call<BaseResponse<ReorderResponse>> callReorderApi(@Body ReOrderRequest reOrderRequest);

    /**
     * A GET with no parameters that returns a FirstOrderModel.
     */
    @GET("orders/first-order")
    Call<BaseResponse<FirstOrderModel>> isUserFirstOrder();

    @GET("orders/go-green")
    Call<BaseResponse<OptionalGoGreenConfig>> getOptionalGoGreenConfig(@QueryMap Map<String, Object> params);

    /**
     * categoryId is a primitive long, so it is always sent; a null country is omitted.
     */
    @GET("orders/prep-time")
    Call<BaseResponse<OrderPrepTime>> fetchOrderPrepTime(@Query("categoryId") long categoryId,
                                                         @Query("country") String country);

    /**
     * Both ids go into the query, and a null one is omitted.
     */
    @GET("orders/slots")
    Call<BaseResponse<List<SlotResponse>>> getFutureSlotsForAddress(@Query("addressId") String addressId,
                                                                   @Query("cartId") String cartId);

    /**
     * The order id is a path segment, and the city id is an int query value that is always sent.
     */
    @GET("orders/{orderId}/reschedule-slots")
    Call<BaseResponse<List<SlotResponse>>> callRescheduleAdvanceSlotsApi(@Path("orderId") String orderId,
                                                                        @Query("cityId") int cityId);

    /**
     * The reschedule request is sent as a string map body, like callPlaceOrderInKitchenApi.
     */
    @POST("orders/reschedule")
    Call<BaseResponse<RescheduleOrderResponse>> callAdvanceOrderRescheduleApi(@Body Map<String, String> request);

    /**
     * Takes eleven query parameters. shipMode and cityZoneId are ints and always sent, while the
     * nine strings are omitted when null.
     */
    @GET("orders/google-pay/pre-check")
    Call<BaseResponse<Void>> preCheckAddressForGooglePay(@Query("storeId") String storeId,
                                                         @Query("countryCode") String countryCode,
                                                         @Query("shipMode") int shipMode,
                                                         @Query("cartId") String cartId,
                                                         @Query("routeId") String routeId,
                                                         @Query("cityZoneId") int cityZoneId,
                                                         @Query("modifiedAddress") String modifiedAddress,
                                                         @Query("clusterId") String clusterId,
                                                         @Query("version") String version,
                                                         @Query("requestParams") String requestParams,
                                                         @Query("lang") String lang);

    // ---------------------------------------------------------------- order status / history

    @GET("orders/{orderId}/status")
    Call<BaseResponse<OrderSatusModel>> getCurrentOrderStatus(@Path("orderId") String orderId);

    /**
     * Looks an order up by code and phone passed as query parameters; inPickup is a String, not a
     * boolean.
     */
    @GET("orders/track")
    Call<BaseResponse<OrderHistoryList>> trackOrderStatus(@Query("orderCode") String orderCode,
                                                          @Query("phone") String phone,
                                                          @Query("inPickup") String inPickup);

    /**
     * Without a status, the history query carries only the startIndex and listSize window.
     */
    @GET("orders/history")
    Call<BaseResponse<OrderHistoryResponse>> getOrderHistory(@Query("startIndex") int startIndex,
                                                            @Query("listSize") int listSize);

    /**
     * Uses the same path as the two-argument overload plus an int status filter, so passing a
     * third argument selects this version.
     */
    @GET("orders/history")
    Call<BaseResponse<OrderHistoryResponse>> getOrderHistory(@Query("startIndex") int startIndex,
                                                            @Query("listSize") int listSize,
                                                            @Query("status") int status);

    /**
     * Returns the latest orders as a List<OrderHistoryList> inside the envelope.
     */
    @GET("orders/latest")
    Call<BaseResponse<List<OrderHistoryList>>> fetchUserLatestOrdersList();

    /**
     * Posts the status update and gets an OrderHistoryResponse back.
     */
    @POST("orders/latest/status")
    Call<BaseResponse<OrderHistoryResponse>> updateUserLatestOrdersListItemStatus(@Body UpdateOrderHistoryListItemStatusRequest request);

    /**
     * A POST with only the order id in the path and no body.
     */
    @POST("orders/{orderId}/favorite")
    Call<BaseResponse<Void>> markOrderFavorite(@Path("orderId") String orderId);

    /**
     * Posts a GetSmsRequest, and only the envelope status comes back.
     */
    @POST("orders/status-sms")
    Call<BaseResponse<Void>> getOrderStatusSms(@Body GetSmsRequest getSmsRequest);

    /**
     * Order details use the same OrderInfo type as the kitchen placement call.
     */
    @GET("orders/{orderId}")
    Call<BaseResponse<OrderInfo>> getOrderDetails(@Path("orderId") String orderId);

    // ---------------------------------------------------------------- payment

    @GET("payment/methods")
    Call<BaseResponse<PaymentOption>> getPaymentMethods(@Query("grandTotal") String grandTotal,
                                                        @Query("orderId") String orderId,
                                                        @Query("currency") String currency);

    /**
     * A GET keyed by the id in the path that returns retry data for the payment.
     */
    @GET("payment/noonpay/{id}/retry")
    Call<BaseResponse<NoonpayRetryData>> hitNoonpayRetryApi(@Path("id") String id);

    /**
     * Posts the cancel-id body; the envelope carries no data.
     */
    @POST("payment/card/cancel")
    Call<BaseResponse<Void>> userCancelCardPayment(@Body NoonPayCancelIdModel id);

    // ---------------------------------------------------------------- feedback

    @GET("feedback/config")
    Call<BaseResponse<FeedBackConfigResponse>> getUserFeedbackConfig();

    /**
     * Pages with page and pageSize rather than startIndex and listSize, and adds the feedback
     * config id, which is left out when null.
     */
    @GET("feedback/orders")
    Call<BaseResponse<OrderHistoryResponse>> getOrderFeedbackList(@Query("page") int page,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("userFeedbackConfigId") String userFeedbackConfigId);

    /**
     * Posts a RatingModel; the envelope carries no data.
     */
    @POST("feedback/rating")
    Call<BaseResponse<Void>> submitRating(@Body RatingModel ratingModel);

    /**
     * Posts the Userfeedback body and returns only the envelope status.
     */
    @POST("feedback/user")
    Call<BaseResponse<Void>> postUserFeedback(@Body Userfeedback userfeedback);
}
