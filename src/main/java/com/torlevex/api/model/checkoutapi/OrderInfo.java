/*
 * Holds one placed or past order as Gson reads it from JSON keys given by SerializedName, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor
 * move the same fields in one fixed sequence. Two fields are written in special forms: the raw
 * items list goes as JSON text and the status goes as its enum name. Equality depends on the id
 * and the status. A few methods derive values on demand: a car hop number from the delivery
 * instructions, timestamps from the BSP status logs, and a localized status label built from the
 * country constants held by CountryPrefManager.
 */
package com.torlevex.api.model.checkoutapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.checkoutApi.OrderDisplayMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.menu.Asset;
import com.torlevex.api.model.menu.PreviousOrderItem;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.PromotionData;
import com.torlevex.api.model.order.SdmOrderStatusLog;
import com.torlevex.preference.CountryPrefManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import com.google.gson.JsonObject;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;

public class OrderInfo implements Parcelable {

    /**
     * Primary identifier, mapped from _id; getId, setId, getOrderId, setOrderId and equals all
     * work on this field.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("cartId")
    @Expose
    private String cartId;

    @SerializedName("cmsCartRef")
    @Expose
    private long cmsCartRef;

    @SerializedName("sdmOrderRef")
    @Expose
    private long sdmOrderRef;

    @SerializedName("cmsOrderRef")
    @Expose
    private long cmsOrderRef;

    @SerializedName("userId")
    @Expose
    private String userId;

    /**
     * Has no JSON key annotation, and getOrderId and setOrderId go to id instead, so this field
     * only travels through the parcel, where it sits right after userId.
     */
    private String orderId;

    @SerializedName("amount")
    @Expose
    private List<Amount> amount = null;

    @SerializedName("address")
    @Expose
    private Address address;

    @SerializedName("store")
    @Expose
    private Store store;

    @SerializedName("createdAt")
    @Expose
    private long createdAt;

    @SerializedName("updatedAt")
    @Expose
    private long updatedAt;

    @SerializedName("payment")
    @Expose
    private Payment payment;

    @SerializedName("orderType")
    @Expose
    private String orderType;

    @SerializedName("isActive")
    @Expose
    private int isActive;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("vat")
    @Expose
    private Amount vat;

    /**
     * Kept as raw JsonObject elements rather than a typed model; since JsonObject is not
     * Parcelable, writeToParcel turns the list into JSON text and the Parcel constructor parses it
     * back.
     */
    @SerializedName("items")
    @Expose
    private List<JsonObject> items = null;
    /**
     * Not mapped from JSON; set through setViewType and carried through the parcel right after
     * vat.
     */
    private int viewType;

    @SerializedName("foodInstr")
    private String foodInstr;

    @SerializedName("menuId")
    private int menuId;

    @SerializedName("menuTemplateId")
    private int menuTemplateId;

    @SerializedName("reorderTotalAmount")
    private float reorderTotalAmount;

    @SerializedName("contactlessDlvry")
    private int contactlessDlvry;

    /**
     * Written to the parcel as one byte, 1 for true and 0 for false, and read back as true for any
     * non-zero byte.
     */
    @SerializedName("isBspOrder")
    private boolean isBspOrder;

    /**
     * Source of the status logs that getReadyTimestamp and getBeingPreparedTimestamp scan; when it
     * is null both return 0.
     */
    @SerializedName("bsp")
    private BspInfo bsp;

    @SerializedName("dlvryIntr")
    private String dlvryIntr;

    @SerializedName("storeInstr")
    private String storeInstr;

    @SerializedName("promo")
    private PromotionData promotionData;

    @SerializedName("uOrderRef")
    private String uOrderRef;

    @SerializedName("advanceTime")
    private long advanceTime;

    @SerializedName("typeWrtTimeline")
    private int typeWrtTimeline;

    @SerializedName("isFavorite")
    private int isFavorite;

    @SerializedName("displayMessage")
    OrderDisplayMessage orderDisplayMessage;

    @SerializedName("alohaCheckNumber")
    @Deprecated(since = "we will show orderDisplayNumber instead of alohaCheckNumber on app")
    private String storeConfirmationNumber;

    @SerializedName("webViewStatus")
    private String webViewStatus;

    /**
     * Together with id this decides equals and hashCode, so changing it on an order stored in a
     * hash-based collection moves it to another bucket.
     */
    @SerializedName("status")
    @Expose
    private OrderStatus status;

    @SerializedName("menuConfigId")
    private String menuConfigId;

    @SerializedName("orderDisplayNumber")
    String orderDisplayNumber;


    @SerializedName("qty")
    private int quantity;

    @SerializedName("name")
    private String name;

    @SerializedName("sdmOrderStatusLogs")
    @Expose
    private List<SdmOrderStatusLog> sdmOrderStatusLog;

    @SerializedName("promiseTimeStatus")
    @Expose
    private String promiseTimeStatus;

    @SerializedName("promiseTime")
    @Expose
    private int promiseTime;

    @SerializedName("kioskDisplayNumber")
    private String kioskDisplayNumber;

    /**
     * Boxed so an order without a table can hold null; the parcel keeps that null by pairing
     * writeValue with readValue.
     */
    @SerializedName("dineInTableNo")
    @Expose
    private Integer dineInTableNo;

    /**
     * getCarHopNo takes the car hop number from the text before the first comma of this field.
     */
    @SerializedName("dlvryInstr")
    private String deliveryInstructions;

    @SerializedName("prepTime")
    @Expose
    private int prepTime;

    /**
     * Filled only from JSON or setProductIds; writeToParcel leaves it out, so an instance rebuilt
     * from a Parcel has it null, as it does freeItemIds.
     */
    @SerializedName("itemIds")
    private List<Integer> productIds;

    @SerializedName("freeItemIds")
    private ArrayList<Integer> freeItemIds;

    /**
     * Local selection flag with no JSON key; it starts false and is not parceled, so a copy
     * rebuilt from a Parcel is always false.
     */
    private boolean favSelected = false;

    @SerializedName("assets")
    @Expose
    private List<Asset> assets = null;

    @SerializedName("itemIdAndTypeIds")
    private List<PreviousOrderItem> previousOrderItem;

    public List<PreviousOrderItem> getPreviousOrderItem() {
        return previousOrderItem;
    }

    public void setPreviousOrderItem(List<PreviousOrderItem> previousOrderItem) {
        this.previousOrderItem = previousOrderItem;
    }

    public String getPromiseTimeStatus() {
        return promiseTimeStatus;
    }

    public void setPromiseTimeStatus(String promiseTimeStatus) {
        this.promiseTimeStatus = promiseTimeStatus;
    }

    public int getPromiseTime() {
        return promiseTime;
    }

    public void setPromiseTime(int promiseTime) {
        this.promiseTime = promiseTime;
    }

    public String getKioskDisplayNumber() {
        return kioskDisplayNumber;
    }

    public List<SdmOrderStatusLog> getSdmOrderStatusLog() {
        return sdmOrderStatusLog;
    }

    public void setSdmOrderStatusLog(List<SdmOrderStatusLog> sdmOrderStatusLog) {
        this.sdmOrderStatusLog = sdmOrderStatusLog;
    }

    public void setKioskDisplayNumber(String kioskDisplayNumber) {
        this.kioskDisplayNumber = kioskDisplayNumber;
    }

    public String getMenuConfigId() {
        return menuConfigId;
    }

    public void setMenuConfigId(String menuConfigId) {
        this.menuConfigId = menuConfigId;
    }

    public String getWebViewStatus() {
        return webViewStatus;
    }


    public List<Amount> getAmount() {
        return amount;
    }

    public void setAmount(List<Amount> amount) {
        this.amount = amount;
    }

    public List<JsonObject> getItems() {
        return items;
    }

    public void setItems(List<JsonObject> items) {
        this.items = items;
    }

    public BspInfo getBsp() {
        return bsp;
    }

    public void setBsp(BspInfo bsp) {
        this.bsp = bsp;
    }

    public boolean isBspOrder() {
        return isBspOrder;
    }

    public void setBspOrder(boolean bspOrder) {
        isBspOrder = bspOrder;
    }

    public OrderInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel holds no field names,
     * so adding, removing or reordering one field on only one side shifts every later read onto
     * the wrong value.
     */
    public OrderInfo(Parcel in) {
        this.id = in.readString();
        this.cartId = in.readString();
        this.cmsCartRef = in.readLong();
        this.sdmOrderRef = in.readLong();
        this.cmsOrderRef = in.readLong();
        this.userId = in.readString();
        this.orderId = in.readString();
        // createTypedArrayList gives null when writeTypedList was given null, so a null amount
        // list stays null; the same holds for the other typed lists below.
        this.amount = in.createTypedArrayList(Amount.CREATOR);
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.store = in.readParcelable(Store.class.getClassLoader());
        this.createdAt = in.readLong();
        this.updatedAt = in.readLong();
        this.payment = in.readParcelable(Payment.class.getClassLoader());
        this.orderType = in.readString();
        this.isActive = in.readInt();
        this.country = in.readString();
        this.vat = in.readParcelable(Amount.class.getClassLoader());
        this.viewType = in.readInt();
        this.foodInstr = in.readString();
        this.menuId = in.readInt();
        this.menuTemplateId = in.readInt();
        this.reorderTotalAmount = in.readFloat();
        this.contactlessDlvry = in.readInt();
        this.isBspOrder = in.readByte() != 0;
        this.bsp = in.readParcelable(BspInfo.class.getClassLoader());
        this.dlvryIntr = in.readString();
        this.storeInstr = in.readString();
        this.promotionData = in.readParcelable(PromotionData.class.getClassLoader());
        // Parses the JSON text written by getItemJsonStr; a null list goes out as the text null
        // and comes back as null, while text Gson cannot parse gives an empty list.
        this.items = getJsonObjectList(in.readString());
        this.uOrderRef = in.readString();
        this.advanceTime = in.readLong();
        this.typeWrtTimeline = in.readInt();
        this.isFavorite = in.readInt();
        this.orderDisplayMessage = in.readParcelable(OrderDisplayMessage.class.getClassLoader());
        this.storeConfirmationNumber = in.readString();
        this.webViewStatus = in.readString();
        this.menuConfigId = in.readString();
        this.orderDisplayNumber = in.readString();
        this.quantity = in.readInt();
        this.name = in.readString();
        this.sdmOrderStatusLog = in.createTypedArrayList(SdmOrderStatusLog.CREATOR);
        this.promiseTimeStatus = in.readString();
        this.promiseTime = in.readInt();
        this.kioskDisplayNumber = in.readString();
        // Read back with readValue, so a null table number stays null after a parcel round trip.
        this.dineInTableNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deliveryInstructions = in.readString();
        this.prepTime = in.readInt();
        this.assets = in.createTypedArrayList(Asset.CREATOR);
        this.previousOrderItem = in.createTypedArrayList(PreviousOrderItem.CREATOR);
        // Last value in the parcel: the enum constant name, or null when the order had no status.
        String statusName = in.readString();
        this.status = statusName == null ? null : OrderStatus.valueOf(statusName);
    }

    /**
     * Android calls this to rebuild OrderInfo objects and arrays from a Parcel, for example when
     * an order is passed in an Intent or Bundle.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    /**
     * Returns id, the value mapped from _id, not the separately declared orderId field.
     */
    public String getOrderId() {
        return id;
    }

    /**
     * Writes through setId, so getOrderId and getId both see the new value while the orderId field
     * stays as it was.
     */
    public void setOrderId(String orderId) {
        this.setId(orderId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // OrderInfo.
        if (o == null || getClass() != o.getClass()) return false;
        OrderInfo orderInfo1 = (OrderInfo) o;
        // A null id on either instance gives false.
        return getId() != null && getId().equalsIgnoreCase(orderInfo1.getId()) && getStatus() == orderInfo1.getStatus();
    }

    @Override
    public int hashCode() {
        // Built from the same two values that equals compares, id and status.
        return Objects.hash(getId(), getStatus());
    }

    public String getCountry() {
        return country;
    }

    public long getSdmOrderRef() {
        return sdmOrderRef;
    }

    /**
     * The int overload widens the value to long, so callers holding an int reference need no cast.
     */
    public void setSdmOrderRef(int sdmOrderRef) {
        this.sdmOrderRef = sdmOrderRef;
    }

    public void setSdmOrderRef(long sdmOrderRef) {
        this.sdmOrderRef = sdmOrderRef;
    }

    public long getCmsCartRef() {
        return cmsCartRef;
    }

    public long getCmsOrderRef() {
        return cmsOrderRef;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public String getOrderType() {
        return orderType;
    }

    public Amount getVat() {
        return vat;
    }

    public String getCartId() {
        return cartId;
    }

    public String getUserId() {
        return userId;
    }

    public Address getAddress() {
        return address;
    }

    public Payment getPayment() {
        return payment;
    }

    public int getContactlessDlvry() {
        return contactlessDlvry;
    }

    /**
     * Every constant's SerializedName matches its own name, so Gson maps a status string in the
     * JSON straight onto the constant; label holds the same text for the lookup in getSt.
     */
    public enum OrderStatus {
        @SerializedName("PENDING")
        PENDING("PENDING"),
        @SerializedName("CONFIRMED")
        CONFIRMED("CONFIRMED"),
        @SerializedName("BEING_PREPARED")
        BEING_PREPARED("BEING_PREPARED"),
        @SerializedName("READY")
        READY("READY"),
        @SerializedName("ON_THE_WAY")
        ON_THE_WAY("ON_THE_WAY"),
        @SerializedName("CANCELED")
        CANCELED("CANCELED"),
        @SerializedName("FAILURE")
        FAILURE("FAILURE"),
        @SerializedName("DELIVERED")
        DELIVERED("DELIVERED"),
        @SerializedName("CLOSED")
        CLOSED("CLOSED"),
        @SerializedName("NONE")
        NONE("NONE");


        private String label;

        OrderStatus(String label) {
            this.label = label;
        }

        /**
         * Builds a display string for the status by looking label up in the order-status map of
         * the country constants and upper-casing the mapped text. Example: if the map holds READY
         * mapped to Ready to collect, READY gives READY TO COLLECT.
         */
        public String getSt() {

            // With no constants loaded yet, the raw label is shown.
            if (CountryPrefManager.Companion.getInstance().getConstents() == null)
                return label;

            HashMap<String, String> orderStatusHashmap = CountryPrefManager.Companion.getInstance().getConstents().getOrderStatusHashmap();
            if (orderStatusHashmap == null)
                return label;

            String value = orderStatusHashmap.get(label);
            // A map without an entry for this status also falls back to the raw label, which is
            // already upper case.
            if (value == null) {
                return label;
            }
            return value.toUpperCase();

        }
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Store getStore() {
        return store;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getFoodInstr() {
        return foodInstr;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTemplateId() {
        return menuTemplateId;
    }

    public int getTypeWrtTimeline() {
        return typeWrtTimeline;
    }

    public void setTypeWrtTimeline(int typeWrtTimeline) {
        this.typeWrtTimeline = typeWrtTimeline;
    }

    public float getReorderTotalAmount() {
        return reorderTotalAmount;
    }

    public String getDlvryIntr() {
        return dlvryIntr;
    }

    public void setDlvryIntr(String dlvryIntr) {
        this.dlvryIntr = dlvryIntr;
    }

    public String getStoreInstr() {
        return storeInstr;
    }

    public PromotionData getPromotionData() {
        return promotionData;
    }

    public String getuOrderRef() {
        return uOrderRef;
    }

    /**
     * Same as getuOrderRef(); this form gives Kotlin callers the property name uOrderRef.
     */
    public String getUOrderRef() {
        return uOrderRef;
    }

    /**
     * Turns items into JSON text for writeToParcel; any Gson failure gives an empty string instead
     * of an exception, so writing the parcel goes on.
     */
    private String getItemJsonStr() {
        try {
            Gson gson = new Gson();
            return gson.toJson(items);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The TypeToken keeps the generic type, so Gson builds JsonObject elements instead of plain
     * maps.
     */
    private List<JsonObject> getJsonObjectList(String json) {
        try {
            Type listType = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            // Gson returns null for the JSON text null, which is what a null items list was
            // written as.
            return new Gson().fromJson(json, listType);
        } catch (Exception e) {
            // Any parse failure returns a new empty list rather than throwing, so a bad items
            // string never stops the Parcel constructor.
            return new ArrayList<>();
        }


    }


    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCmsCartRef(long cmsCartRef) {
        this.cmsCartRef = cmsCartRef;
    }

    public void setCmsOrderRef(long cmsOrderRef) {
        this.cmsOrderRef = cmsOrderRef;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setVat(Amount vat) {
        this.vat = vat;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setFoodInstr(String foodInstr) {
        this.foodInstr = foodInstr;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTemplateId(int menuTemplateId) {
        this.menuTemplateId = menuTemplateId;
    }

    public void setReorderTotalAmount(float reorderTotalAmount) {
        this.reorderTotalAmount = reorderTotalAmount;
    }

    public void setContactlessDlvry(int contactlessDlvry) {
        this.contactlessDlvry = contactlessDlvry;
    }

    public void setStoreInstr(String storeInstr) {
        this.storeInstr = storeInstr;
    }

    public void setWebViewStatus(String webViewStatus) {
        this.webViewStatus = webViewStatus;
    }

    public OrderDisplayMessage getOrderDisplayMessage() {
        return orderDisplayMessage;
    }

    public void setOrderDisplayMessage(OrderDisplayMessage orderDisplayMessage) {
        this.orderDisplayMessage = orderDisplayMessage;
    }

    /**
     * Boxes the primitive field, so the result is never null and an unset advance time reads as 0.
     */
    public Long getAdvanceTime() {
        return advanceTime;
    }

    public String getOrderDisplayNumber() {
        return orderDisplayNumber;
    }

    public void setOrderDisplayNumber(String orderDisplayNumber) {
        this.orderDisplayNumber = orderDisplayNumber;
    }

    public void setAdvanceTime(long advanceTime) {
        this.advanceTime = advanceTime;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setPromotionData(PromotionData promotionData) {
        this.promotionData = promotionData;
    }

    public void setuOrderRef(String uOrderRef) {
        this.uOrderRef = uOrderRef;
    }

    public boolean isFavSelected() {
        return favSelected;
    }

    public void setFavSelected(boolean favSelected) {
        this.favSelected = favSelected;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the uOrderRef of the given history entry; order must not be null, since it is
     * dereferenced at once.
     */
    public static String getSdmOrderReferenceId(OrderHistoryList order) {
        return order.getuOrderRef();
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cartId);
        dest.writeLong(cmsCartRef);
        dest.writeLong(sdmOrderRef);
        dest.writeLong(cmsOrderRef);
        dest.writeString(userId);
        dest.writeString(orderId);
        dest.writeTypedList(amount);
        dest.writeParcelable(address, flags);
        dest.writeParcelable(store, flags);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeParcelable(payment, flags);
        dest.writeString(orderType);
        dest.writeInt(isActive);
        dest.writeString(country);
        dest.writeParcelable(vat, flags);
        dest.writeInt(viewType);
        dest.writeString(foodInstr);
        dest.writeInt(menuId);
        dest.writeInt(menuTemplateId);
        dest.writeFloat(reorderTotalAmount);
        dest.writeInt(contactlessDlvry);
        // Booleans go as a single byte because this sequence has no matching boolean read in the
        // constructor.
        dest.writeByte((byte) (isBspOrder ? 1 : 0));
        dest.writeParcelable(bsp, flags);
        dest.writeString(dlvryIntr);
        dest.writeString(storeInstr);
        dest.writeParcelable(promotionData, flags);
        // items is sent as JSON text because JsonObject cannot be written to a Parcel directly.
        dest.writeString(getItemJsonStr());
        dest.writeString(uOrderRef);
        dest.writeLong(advanceTime);
        dest.writeInt(typeWrtTimeline);
        dest.writeInt(isFavorite);
        dest.writeParcelable(orderDisplayMessage, flags);
        dest.writeString(storeConfirmationNumber);
        dest.writeString(webViewStatus);
        dest.writeString(menuConfigId);
        dest.writeString(orderDisplayNumber);
        dest.writeInt(quantity);
        dest.writeString(name);
        dest.writeTypedList(sdmOrderStatusLog);
        dest.writeString(promiseTimeStatus);
        dest.writeInt(promiseTime);
        dest.writeString(kioskDisplayNumber);
        // writeValue stores a type tag with the value, which lets a null Integer be written and
        // read back as null.
        dest.writeValue(dineInTableNo);
        dest.writeString(deliveryInstructions);
        dest.writeInt(prepTime);
        dest.writeTypedList(assets);
        dest.writeTypedList(previousOrderItem);
        // Written last as the constant name so the constructor can restore it with valueOf; a null
        // status is written as a null string.
        dest.writeString(status == null ? null : status.name());

    }

    public Integer getDineInTableNo() {
        return dineInTableNo;
    }

    public void setDineInTableNo(Integer dineInTableNo) {
        this.dineInTableNo = dineInTableNo;
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public void setDeliveryInstructions(String deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    public int getPrepTime() {
        return prepTime;
    }

    public void setPrepTime(int prepTime) {
        this.prepTime = prepTime;
    }

    /**
     * Takes the text before the first comma of deliveryInstructions and trims it. Example: B7 ,
     * red car gives B7, and , red car gives an empty string.
     */
    public String getCarHopNo() {

        if (!StringUtils2.isNullOrEmpty(deliveryInstructions) && deliveryInstructions.contains(",")) {
            return deliveryInstructions.substring(0, deliveryInstructions.indexOf(",")).trim();
        } else {
            // Null, empty or comma-free instructions give an empty string, never null.
            return "";
        }
    }

    public List<Integer> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Integer> productIds) {
        this.productIds = productIds;
    }

    public ArrayList<Integer> getFreeItemIds() {
        return freeItemIds;
    }

    public void setFreeItemIds(ArrayList<Integer> freeItemIds) {
        this.freeItemIds = freeItemIds;
    }

    public String getStoreConfirmationNumber() {
        return storeConfirmationNumber;
    }

    public void setStoreConfirmationNumber(String storeConfirmationNumber) {
        this.storeConfirmationNumber = storeConfirmationNumber;
    }

    /**
     * Walks the BSP status logs in list order and returns updatedAt of the first entry whose
     * status is exactly ReadyForPickup, skipping null entries and null statuses.
     */
    public Long getReadyTimestamp() {
        // Stays 0 when there is no bsp, the log list is null or empty, or no entry matches.
        Long readyTimestamp = 0L;
        if (bsp != null && bsp.getBspOrderStatusLogs() != null && !bsp.getBspOrderStatusLogs().isEmpty()) {
            for (BspOrderStatusInfo orderStatusInfo : bsp.getBspOrderStatusLogs()) {
                if (orderStatusInfo != null && orderStatusInfo.getBspOrderStatus() != null && "ReadyForPickup".equals(orderStatusInfo.getBspOrderStatus())) {
                    readyTimestamp = orderStatusInfo.getUpdatedAt();
                    break;
                }
            }
        }
        return readyTimestamp;
    }

    /**
     * Same scan as getReadyTimestamp, but it stops at the first entry whose status is exactly
     * InFulfillment; 0 means no such entry was found.
     */
    public Long getBeingPreparedTimestamp() {
        Long bspOrderRef = 0L;
        if (bsp != null && bsp.getBspOrderStatusLogs() != null && !bsp.getBspOrderStatusLogs().isEmpty()) {
            for (BspOrderStatusInfo orderStatusInfo : bsp.getBspOrderStatusLogs()) {
                if (orderStatusInfo != null && orderStatusInfo.getBspOrderStatus() != null && "InFulfillment".equals(orderStatusInfo.getBspOrderStatus())) {
                    bspOrderRef = orderStatusInfo.getUpdatedAt();
                    break;
                }
            }
        }
        return bspOrderRef;
    }
}
