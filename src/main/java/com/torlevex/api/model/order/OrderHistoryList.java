/*
 * Models one entry of an order history. Gson fills most of its fields from server JSON, and the
 * object also travels between Android components as a Parcelable. Beyond plain accessors it
 * derives display data: getImage picks the first asset's src, and getReadyTimestamp and
 * getBeingPreparedTimestamp scan the bsp status log for one named stage. OrderStatus.getSt swaps a
 * status code for a text taken from the country preferences. viewType and favSelected have neither
 * @SerializedName nor @Expose, yet both go into the parcel. equals and hashCode use the same
 * eleven fields, so two entries that differ only in, say, store or payment count as equal.
 */
package com.torlevex.api.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.checkoutapi.BspInfo;
import com.torlevex.api.model.checkoutapi.BspOrderStatusInfo;
import com.torlevex.api.model.checkoutapi.Payment;
import com.torlevex.api.model.menu.Asset;
import com.torlevex.api.model.menu.PreviousOrderItem;
import com.torlevex.preference.CountryPrefManager;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class OrderHistoryList implements Cloneable, Parcelable {

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<OrderHistoryList> CREATOR = new Creator<OrderHistoryList>() {
        @Override
        public OrderHistoryList createFromParcel(Parcel in) {
            return new OrderHistoryList(in);
        }

        @Override
        public OrderHistoryList[] newArray(int size) {
            return new OrderHistoryList[size];
        }
    };
    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("qty")
    private int quantity;
    @SerializedName("amount")
    private float productPrice;
    @SerializedName("uOrderRef")
    private String uOrderRef;
    @SerializedName("orderDisplayNumber")
    String orderDisplayNumber;
    @SerializedName("name")
    private String name;
    @SerializedName("typeWrtTimeline")
    private int typeWrtTimeline;
    /**
     * Has no JSON annotations. It takes part in equals, hashCode and the parcel, so setting it
     * changes whether two entries compare equal.
     */
    private int viewType;

    @SerializedName("assets")
    @Expose
    private List<Asset> assets = null;

    @SerializedName("items")
    @Expose
    private List<ProductDbDto> items = null;

    @SerializedName("itemIds")
    private List<Integer> productIds;

    @SerializedName("itemIdAndTypeIds")
    private List<PreviousOrderItem> previousOrderItem;

    @Expose
    @SerializedName("address")
    private Address address;

    @SerializedName("menuId")
    private int menuId;

    @SerializedName("menuTemplateId")
    private int menuTemplateId;

    @SerializedName("sdmOrderStatusLogs")
    @Expose
    private List<SdmOrderStatusLog> sdmOrderStatusLog;

    @SerializedName("promiseTime")
    @Expose
    private int promiseTime;

    @SerializedName("promiseTimeStatus")
    @Expose
    private String promiseTimeStatus;

    @SerializedName("store")
    @Expose
    private Store store;

    @SerializedName("advanceTime")
    private long advanceTime;

    @SerializedName("status")
    @Expose
    private OrderStatus status;

    @SerializedName("orderType")
    private String orderType;

    @SerializedName("isFavorite")
    private int isFavorite;

    /**
     * Filled from the JSON key alohaCheckNumber and exposed through the storeConfirmationNumber
     * accessors.
     */
    @SerializedName("alohaCheckNumber")
    private String storeConfirmationNumber;

    @SerializedName("menuConfigId")
    private String menuConfigId;

    @SerializedName("kioskDisplayNumber")
    private String kioskDisplayNumber;

    @SerializedName("payment")
    @Expose
    private Payment payment;

    @SerializedName("prepTime")
    @Expose
    private int prepTime;

    @SerializedName("bsp")
    private BspInfo bsp;

    /**
     * Reads in the same order writeToParcel writes. Each read, including the second
     * orderDisplayNumber read, must keep its slot or every later value shifts.
     */
    public OrderHistoryList(Parcel in) {
        id = in.readString();
        quantity = in.readInt();
        productPrice = in.readFloat();
        uOrderRef = in.readString();
        orderDisplayNumber = in.readString();
        typeWrtTimeline = in.readInt();
        createdAt = in.readLong();
        name = in.readString();
        viewType = in.readInt();
        // createTypedArrayList rebuilds each element with that type's CREATOR, and a list that was
        // written as null comes back as null.
        assets = in.createTypedArrayList(Asset.CREATOR);
        previousOrderItem = in.createTypedArrayList(PreviousOrderItem.CREATOR);
        address = in.readParcelable(Address.class.getClassLoader());
        menuId = in.readInt();
        menuTemplateId = in.readInt();
        orderDisplayNumber = in.readString();
        sdmOrderStatusLog = in.createTypedArrayList(SdmOrderStatusLog.CREATOR);
        promiseTime = in.readInt();
        promiseTimeStatus = in.readString();
        store = in.readParcelable(Store.class.getClassLoader());
        advanceTime = in.readLong();
        orderType = in.readString();
        items = in.createTypedArrayList(ProductDbDto.CREATOR);
        isFavorite = in.readInt();
        // favSelected is declared further down. A byte of 1 means true and 0 means false.
        favSelected = in.readByte() != 0;
        storeConfirmationNumber = in.readString();
        menuConfigId = in.readString();
        kioskDisplayNumber = in.readString();
        payment = in.readParcelable(Payment.class.getClassLoader());
        prepTime = in.readInt();
        bsp = in.readParcelable(BspInfo.class.getClassLoader());
        // status was written as its enum name, or as a null string when unset. valueOf turns the
        // name back, so "READY" becomes OrderStatus.READY, and it throws IllegalArgumentException
        // for a name that no constant has.
        String statusName = in.readString();
        status = statusName == null ? null : OrderStatus.valueOf(statusName);
    }

    public int getPrepTime() {
        return prepTime;
    }

    public void setPrepTime(int prepTime) {
        this.prepTime = prepTime;
    }

    /**
     * Gson can build instances through this no-argument constructor, so field initializers such as
     * favSelected = false apply before JSON values are set.
     */
    public OrderHistoryList() {
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public List<ProductDbDto> getItems() {
        return items;
    }

    public String getStoreConfirmationNumber() {
        return storeConfirmationNumber;
    }

    public void setStoreConfirmationNumber(String storeConfirmationNumber) {
        this.storeConfirmationNumber = storeConfirmationNumber;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getKioskDisplayNumber() {
        return kioskDisplayNumber;
    }

    public String getMenuConfigId() {
        return menuConfigId;
    }

    public void setMenuConfigId(String menuConfigId) {
        this.menuConfigId = menuConfigId;
    }

    /**
     * Boxes the primitive advanceTime into a Long, so the result is never null.
     */
    public Long getAdvanceTime() {
        return advanceTime;
    }

    public void setAdvanceTime(long advanceTime) {
        this.advanceTime = advanceTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public int getPromiseTime() {
        return promiseTime;
    }

    public void setPromiseTime(int promiseTime) {
        this.promiseTime = promiseTime;
    }

    public String getPromiseTimeStatus() {
        return promiseTimeStatus;
    }

    public void setPromiseTimeStatus(String promiseTimeStatus) {
        this.promiseTimeStatus = promiseTimeStatus;
    }

    /**
     * A client-side selection flag with no JSON mapping; it survives parcelling as one byte.
     */
    private boolean favSelected = false;

    public boolean isFavSelected() {
        return favSelected;
    }

    public void setFavSelected(boolean favSelected) {
        this.favSelected = favSelected;
    }

    public List<SdmOrderStatusLog> getSdmOrderStatusLog() {
        return sdmOrderStatusLog;
    }

    public void setSdmOrderStatusLog(List<SdmOrderStatusLog> sdmOrderStatusLog) {
        this.sdmOrderStatusLog = sdmOrderStatusLog;
    }

    public BspInfo getBsp() {
        return bsp;
    }

    public void setBsp(BspInfo bsp) {
        this.bsp = bsp;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public int getMenuTemplateId() {
        return menuTemplateId;
    }

    public void setMenuTemplateId(int menuTemplateId) {
        this.menuTemplateId = menuTemplateId;
    }

    public List<Integer> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Integer> productIds) {
        this.productIds = productIds;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public String getuOrderRef() {
        return uOrderRef;
    }

    public void setuOrderRef(String uOrderRef) {
        this.uOrderRef = uOrderRef;
    }

    public String getOrderDisplayNumber() {
        return orderDisplayNumber;
    }

    public void setOrderDisplayNumber(String orderDisplayNumber) {
        this.orderDisplayNumber = orderDisplayNumber;
    }

    public int getTypeWrtTimeline() {
        return typeWrtTimeline;
    }

    public void setTypeWrtTimeline(int typeWrtTimeline) {
        this.typeWrtTimeline = typeWrtTimeline;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    public List<PreviousOrderItem> getPreviousOrderItem() {
        return previousOrderItem;
    }

    public void setPreviousOrderItem(List<PreviousOrderItem> previousOrderItem) {
        this.previousOrderItem = previousOrderItem;
    }

    public void setItems(List<ProductDbDto> items) {
        this.items = items;
    }

    public void setKioskDisplayNumber(String kioskDisplayNumber) {
        this.kioskDisplayNumber = kioskDisplayNumber;
    }

    /**
     * Enum constants are matched to JSON by their @SerializedName strings, which equal their own names.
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
        CLOSED("CLOSED");


        /**
         * Holds the code itself, equal to the constant's name. It is also the key looked up in the
         * country preferences map.
         */
        private String st;

        OrderStatus(String st) {
            this.st = st;
        }

        /**
         * Returns the mapped text upper-cased when the preferences hold a map with an entry for
         * st. It returns st unchanged when the constants, the map or the entry is missing. For
         * example, a map entry from "READY" to "On the way" yields "ON THE WAY". toUpperCase here
         * uses the default locale.
         */
        public String getSt() {
            if (CountryPrefManager.Companion.getInstance().getConstents() != null) {
                HashMap<String, String> hashMap = CountryPrefManager.Companion.getInstance().getConstents().getOrderStatusHashmap();
                if (hashMap != null) {
                    String response = hashMap.get(st);
                    return response == null ? st : response.toUpperCase();
                }
            }
            return st;
        }
    }

    /**
     * Returns the first asset's src, or an empty string in any of these cases: the list is null or
     * empty, its first element is null, or that element's src is null. Later assets are never
     * looked at.
     */
    public String getImage() {
        if (assets != null && assets.size() > 0 && assets.get(0) != null) {
            if (assets.get(0).getSrc() != null) {
                return assets.get(0).getSrc();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares its lists and its address, store,
     * payment and bsp objects with the original. A list changed through one is seen by the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain OrderHistoryList.
        if (o == null || getClass() != o.getClass()) return false;
        OrderHistoryList that = (OrderHistoryList) o;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        return quantity == that.quantity &&
                Float.compare(that.productPrice, productPrice) == 0 &&
                typeWrtTimeline == that.typeWrtTimeline &&
                createdAt == that.createdAt &&
                viewType == that.viewType &&
                Objects.equals(menuConfigId, that.menuConfigId) &&
                Objects.equals(id, that.id) &&
                Objects.equals(uOrderRef, that.uOrderRef) &&
                Objects.equals(orderDisplayNumber, that.orderDisplayNumber) &&
                status == that.status &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields equals compares, so equal objects hash alike. Changing one
        // method without the other breaks HashMap and HashSet lookups.
        return Objects.hash(id, quantity, productPrice, uOrderRef, orderDisplayNumber, typeWrtTimeline, status,
                createdAt, name, viewType, menuConfigId);
    }

    /**
     * Walks the bsp status logs in list order and returns the updatedAt of the first entry whose
     * status is exactly "ReadyForPickup", compared case-sensitively. Null entries and null
     * statuses are skipped. It returns 0 when bsp, its log list or a match is missing.
     */
    public Long getReadyTimestamp() {
        final Long defaultValue = 0L;
        if (bsp != null && bsp.getBspOrderStatusLogs() != null && !bsp.getBspOrderStatusLogs().isEmpty()) {
            for (BspOrderStatusInfo bspOrderStatusInfo : bsp.getBspOrderStatusLogs()) {
                if (bspOrderStatusInfo != null && bspOrderStatusInfo.getBspOrderStatus() != null) {
                    if ("ReadyForPickup".equals(bspOrderStatusInfo.getBspOrderStatus())) {
                        return bspOrderStatusInfo.getUpdatedAt();
                    }
                }
            }
        }
        return defaultValue;
    }

    /**
     * Same scan as getReadyTimestamp but for "InFulfillment". A log holding InFulfillment and then
     * ReadyForPickup gives each method its own entry's time.
     */
    public Long getBeingPreparedTimestamp() {
        final Long defaultValue = 0L;
        if (bsp != null && bsp.getBspOrderStatusLogs() != null && !bsp.getBspOrderStatusLogs().isEmpty()) {
            for (BspOrderStatusInfo bspOrderStatusInfo : bsp.getBspOrderStatusLogs()) {
                if (bspOrderStatusInfo != null && bspOrderStatusInfo.getBspOrderStatus() != null) {
                    if ("InFulfillment".equals(bspOrderStatusInfo.getBspOrderStatus())) {
                        return bspOrderStatusInfo.getUpdatedAt();
                    }
                }
            }
        }
        return defaultValue;
    }

    /**
     * Must mirror the Parcel constructor field for field, so a new field needs a write here and a
     * read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(quantity);
        dest.writeFloat(productPrice);
        dest.writeString(uOrderRef);
        dest.writeString(orderDisplayNumber);
        dest.writeInt(typeWrtTimeline);
        dest.writeLong(createdAt);
        dest.writeString(name);
        dest.writeInt(viewType);
        // writeTypedList writes the size and then each element, and a null list is recorded so
        // that it reads back as null.
        dest.writeTypedList(assets);
        dest.writeTypedList(previousOrderItem);
        dest.writeParcelable(address, flags);
        dest.writeInt(menuId);
        dest.writeInt(menuTemplateId);
        dest.writeString(orderDisplayNumber);
        dest.writeTypedList(sdmOrderStatusLog);
        dest.writeInt(promiseTime);
        dest.writeString(promiseTimeStatus);
        dest.writeParcelable(store, flags);
        dest.writeLong(advanceTime);
        dest.writeString(orderType);
        dest.writeTypedList(items);
        dest.writeInt(isFavorite);
        dest.writeByte((byte) (favSelected ? 1 : 0));
        dest.writeString(storeConfirmationNumber);
        dest.writeString(menuConfigId);
        dest.writeString(kioskDisplayNumber);
        dest.writeParcelable(payment, flags);
        dest.writeInt(prepTime);
        dest.writeParcelable(bsp, flags);
        // Writes the enum by name rather than by ordinal, so reordering the constants still reads
        // back correctly, while renaming one makes valueOf fail on read.
        dest.writeString(status == null ? null : status.name());
    }
}
