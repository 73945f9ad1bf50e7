/*
 * Holds one cart line as a mutable bean whose public fields can be read and written directly or
 * through getters and setters. Many setters and getters named after database columns are second
 * names for the same fields. For example, setCartId and getId both reach categoryId, so a change
 * through either name shows through the other. The Parcelable side carries 28 fields: the Parcel
 * constructor reads them in exactly the order writeToParcel writes them. Every other field,
 * including the transient in-memory ones, the option map and the display day, comes back at its
 * Java default after a trip through a Parcel. equals and hashCode use a shared subset of fields,
 * so rows that differ only in quantity, itemId, notes or prices outside that subset compare equal.
 */
package com.torlevex.api.db.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.ICartItem;
import com.torlevex.api.model.homeresponse.DisplayDay;

import java.util.HashMap;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CartTable
        implements ICartItem, Cloneable, Parcelable {

    /**
     * Android finds this public static CREATOR by reflection to rebuild a CartTable from a Parcel.
     * createFromParcel hands the Parcel to the Parcel constructor. newArray only allocates a typed
     * array of nulls.
     */
    public static final Creator<CartTable> CREATOR = new Creator<CartTable>() {
        @Override
        public CartTable createFromParcel(Parcel in) {
            return new CartTable(in);
        }

        @Override
        public CartTable[] newArray(int size) {
            return new CartTable[size];
        }
    };
    /**
     * Not written to a Parcel and set by no setter, so only direct field access changes it. After
     * unparceling it is false.
     */
    public boolean available;
    public String itemId;
    public int itemCount;
    public int quantity;
    public String note;
    /**
     * Starts as the empty string only for rows made with the no-arg constructor. The Parcel
     * constructor replaces it with whatever was written, which may be null.
     */
    public String instructions = "";
    public boolean active;
    public int categoryId;
    public String productName;
    public String imageUrl;
    public float unitPrice;
    public boolean gift;
    public String sku;
    public int shopId;
    public int variantId;
    public int maxQuantity;
    public int lineNo;
    public int sortIndex;
    public int packSize;
    public String brandName;
    public String unitName;
    public String optionKey;
    public String subtitle;
    public String cartKey;
    public String iconUrl;
    public String metadata;
    public String extraInfo;
    public boolean visible;
    public boolean enabled;
    public float minPrice;
    public float maxPrice;
    public boolean checked;
    public String couponCode;
    public int groupId;
    public int slotIndex;
    public String specialRequest;
    /**
     * Neither parceled nor deep-copied. clone() leaves the original and the copy pointing at the
     * same map, so a put through one shows in the other.
     */
    public HashMap<String, Integer> optionMap;
    /**
     * Not part of the Parcel layout, so it is null on any row rebuilt from a Parcel.
     */
    @SerializedName("displayDay")
    @Expose
    private DisplayDay displayDay;
    @SerializedName("limited_offer")
    private int limitedOffer;
    @SerializedName("parentId")
    @Expose
    private int parentId;
    /**
     * Not parceled, so it resets to 0 after a Parcel round trip.
     */
    public float discount;

    public CartTable() {

    }

    /**
     * Each read must match the type and position of the write at the same step in writeToParcel. A
     * Parcel has no field names, so one read out of place shifts every later value onto the wrong
     * field. Fields left out here, such as itemId, quantity, note, groupId, couponCode, optionMap
     * and the transient ones, keep their defaults.
     */
    public CartTable(Parcel in) {
        // Booleans travel as one byte, 1 for true and 0 for false. Any non-zero byte reads back as
        // true.
        active = in.readByte() != 0;
        categoryId = in.readInt();
        productName = in.readString();
        imageUrl = in.readString();
        unitPrice = in.readFloat();
        gift = in.readByte() != 0;
        sku = in.readString();
        shopId = in.readInt();
        variantId = in.readInt();
        maxQuantity = in.readInt();
        sortIndex = in.readInt();
        packSize = in.readInt();
        brandName = in.readString();
        unitName = in.readString();
        optionKey = in.readString();
        parentId = in.readInt();
        subtitle = in.readString();
        cartKey = in.readString();
        iconUrl = in.readString();
        visible = in.readByte() != 0;
        lineNo = in.readInt();
        specialRequest = in.readString();
        instructions = in.readString();
        enabled = in.readByte() != 0;
        minPrice = in.readFloat();
        maxPrice = in.readFloat();
        extraInfo = in.readString();
        metadata = in.readString();
    }

    public String getItemId() {
        return itemId;
    }

    public void setCartKey(String cartKey) {
        this.cartKey = cartKey;
    }

    public void setVariantId(int variantId) {
        this.variantId = variantId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getParentId() {
        return parentId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    // Cart key: shop, variant, max quantity, parent and option key joined by '#'
    public void buildCartKey() {
        // For example, shopId 3, variantId 7, maxQuantity 12, parentId 0 and optionKey "L" give
        // "3#7#12#0#L". A null optionKey becomes the text "null". The key is not recomputed when
        // those fields change later, so call this again after changing any of them.
        cartKey = shopId + "#" + variantId + "#" + maxQuantity + "#" + parentId + "#" + optionKey;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by the caller change this row.
     */
    public HashMap<String, Integer> getOptionMap() {
        return optionMap;
    }

    public boolean isGift() {
        return gift;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getPackSize() {
        return packSize;
    }

    public void setPackSize(int packSize) {
        this.packSize = packSize;
    }

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Object.clone gives a shallow copy: primitives and string references are copied, but
     * optionMap and displayDay are shared with the original. Implementing Cloneable means
     * super.clone() does not throw here. Final stops subclasses from replacing it.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getLineNo() {
        return lineNo;
    }

    public void setLineNo(int lineNo) {
        this.lineNo = lineNo;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSpecialRequest() {
        return specialRequest;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setSpecialRequest(String specialRequest) {
        this.specialRequest = specialRequest;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Two rows are equal when the 20 fields compared below match. quantity, itemId, note,
     * couponCode, groupId and the price fields other than unitPrice play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() rather than instanceof, so an instance of a subclass never equals a plain
        // CartTable.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CartTable cart = (CartTable) o;
        // Float.compare treats two NaN prices as equal and 0.0f as different from -0.0f. This
        // matches how Float.hashCode, used through Objects.hash, treats those values.
        return active == cart.active && categoryId == cart.categoryId && Float.compare(cart.unitPrice, unitPrice) == 0 && gift == cart.gift && shopId == cart.shopId && variantId == cart.variantId && maxQuantity == cart.maxQuantity && sortIndex == cart.sortIndex && packSize == cart.packSize && parentId == cart.parentId && Objects.equals(productName, cart.productName) && Objects.equals(imageUrl, cart.imageUrl) && Objects.equals(iconUrl, cart.iconUrl) && Objects.equals(brandName, cart.brandName) && Objects.equals(unitName, cart.unitName) && Objects.equals(optionKey, cart.optionKey) && Objects.equals(subtitle, cart.subtitle) && Objects.equals(cartKey, cart.cartKey) && Objects.equals(sku, cart.sku) && Objects.equals(instructions, cart.instructions);
    }

    public String getSku() {
        return sku;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOptionMap(HashMap<String, Integer> optionMap) {
        this.optionMap = optionMap;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    /**
     * Always 0, whatever the field values, so every CartTable reports the same item view type.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    /**
     * Hashes 19 of the 20 fields equals compares; instructions is left out. Rows equal by equals
     * therefore always get the same hash, which HashMap and HashSet need. A change to any hashed
     * field after insertion into such a collection leaves the row in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(active, categoryId, productName, imageUrl, unitPrice, gift, sku, shopId, variantId, maxQuantity, sortIndex, packSize, brandName, unitName, optionKey, parentId, cartKey, subtitle, iconUrl);
    }

    public String getMetadata() {
        return metadata;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public float getDiscount() {
        return discount;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public DisplayDay getDisplayDay() {
        return displayDay;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setDisplayDay(DisplayDay displayDay) {
        this.displayDay = displayDay;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getLimitedOffer() {
        return limitedOffer;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getShopId() {
        return shopId;
    }

    public String getCartKey() {
        return cartKey;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getVariantId() {
        return variantId;
    }

    public String getNote() {
        return note;
    }

    public void setLimitedOffer(int limitedOffer) {
        this.limitedOffer = limitedOffer;
    }

    /**
     * Writes the 28 values in the order the Parcel constructor reads them. Adding a field means
     * adding the write here and the read there at the same position. The flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A boolean becomes one byte, 1 or 0, matching the != 0 test on the read side.
        parcel.writeByte((byte) (active ? 1 : 0));
        parcel.writeInt(categoryId);
        parcel.writeString(productName);
        parcel.writeString(imageUrl);
        parcel.writeFloat(unitPrice);
        parcel.writeByte((byte) (gift ? 1 : 0));
        parcel.writeString(sku);
        parcel.writeInt(shopId);
        parcel.writeInt(variantId);
        parcel.writeInt(maxQuantity);
        parcel.writeInt(sortIndex);
        parcel.writeInt(packSize);
        parcel.writeString(brandName);
        parcel.writeString(unitName);
        parcel.writeString(optionKey);
        parcel.writeInt(parentId);
        parcel.writeString(subtitle);
        parcel.writeString(cartKey);
        parcel.writeString(iconUrl);
        parcel.writeByte((byte) (visible ? 1 : 0));
        parcel.writeInt(lineNo);
        parcel.writeString(specialRequest);
        parcel.writeString(instructions);
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeFloat(minPrice);
        parcel.writeFloat(maxPrice);
        parcel.writeString(extraInfo);
        parcel.writeString(metadata);
    }

    public String getProductName() {
        return productName;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    // ------------------------------------------------------------------ column-named accessors
    // CartDaoImpl stores each field above in a t_cart_table column of another name (for example
    // cart_id in categoryId, productId in maxQuantity). Callers that use the column names reach
    // the same fields through these.

    /** Column cart_id. */
    public int getId() {
        // Same value as getCartId and categoryId. Changing categoryId directly also changes what
        // these column-named getters return.
        return categoryId;
    }

    /** Column cart_id. */
    public int getCartId() {
        return categoryId;
    }

    /** Column cart_id. */
    public void setCartId(int value) {
        this.categoryId = value;
    }

    /** Column name. */
    public String getName() {
        return productName;
    }

    /** Column name. */
    public void setName(String value) {
        this.productName = value;
    }

    /** Column image. */
    public String getImage() {
        return imageUrl;
    }

    /** Column image. */
    public void setImage(String value) {
        this.imageUrl = value;
    }

    /** Column sellingPrice. */
    public float getPrice() {
        return unitPrice;
    }

    /** Column sellingPrice. */
    public float getSellingPrice() {
        return unitPrice;
    }

    /** Column sellingPrice. */
    public void setPrice(float value) {
        this.unitPrice = value;
    }

    /** Column sellingPrice. */
    public void setSellingPrice(float value) {
        this.unitPrice = value;
    }

    /** Column isCustomization. */
    public void setIsCustomization(boolean value) {
        // Writes gift, the same field isGift and getCustomized read.
        this.gift = value;
    }

    /** Column language. */
    public void setLanguage(String value) {
        this.sku = value;
    }

    /** Column menuId. */
    public int getMenuId() {
        return shopId;
    }

    /** Column menuId. */
    public void setMenuId(int value) {
        this.shopId = value;
    }

    /** Column menuTempId. */
    public void setMenuTempId(int value) {
        this.variantId = value;
    }

    /** Column productId. */
    public int getProductId() {
        // Returns maxQuantity, which buildCartKey also puts in the key. Setting the product id
        // through setProductId changes cartKey only after buildCartKey runs again.
        return maxQuantity;
    }

    /** Column productId. */
    public void setProductId(int value) {
        this.maxQuantity = value;
    }

    /** Column catId. */
    public int getCatId() {
        return packSize;
    }

    /** Column catId. */
    public void setCatId(int value) {
        this.packSize = value;
    }

    /** Column customization. */
    public String getCustomization() {
        return brandName;
    }

    /** Column customization. */
    public void setCustomization(String value) {
        this.brandName = value;
    }

    /** Column productTypeId. */
    public String getProductTypeId() {
        return unitName;
    }

    /** Column productTypeId. */
    public void setProductTypeId(String value) {
        this.unitName = value;
    }

    /** Column originalProductTypeId. */
    public String getOriginalProductTypeId() {
        return itemId;
    }

    /** Column originalProductTypeId. */
    public void setOriginalProductTypeId(String value) {
        this.itemId = value;
    }

    /** Column country. */
    public void setCountry(String value) {
        this.optionKey = value;
    }

    /** Column productIdCountry. */
    public void setProductIdCountry(String value) {
        this.subtitle = value;
    }

    /** Column menuIdTempIdProductIdCountry. */
    public void setMenuIdTempIdProductIdCountry(String value) {
        // Sets cartKey directly. A later buildCartKey call overwrites this value.
        this.cartKey = value;
    }

    /** Column customizationData. */
    public void setCustomizationData(String value) {
        this.iconUrl = value;
    }

    /** Column isDefaultProduct. */
    public void setIsDefaultProduct(boolean value) {
        this.visible = value;
    }

    /** Column couponApplied. */
    public void setCouponApplied(int value) {
        this.lineNo = value;
    }

    /** Column couponErrMsg. */
    public void setCouponErrMsg(String value) {
        this.specialRequest = value;
    }

    /** Column tempCustomizationData. */
    public void setTempCustomizationData(String value) {
        this.instructions = value;
    }

    /** Column isEditProduct. */
    public void setIsEditProduct(boolean value) {
        this.enabled = value;
    }

    /** Column isShowDetail. */
    public void setIsShowDetail(boolean value) {
        this.checked = value;
    }

    /** Column isDiscountItem. */
    public int getIsDiscountItem() {
        return quantity;
    }

    /** Column isDiscountItem. */
    public void setIsDiscountItem(int value) {
        // Stores into quantity, so getQuantity and getIsDiscountItem return the same number.
        this.quantity = value;
    }

    /** Column miniSteps. */
    public void setMiniSteps(String value) {
        this.note = value;
    }

    /** Column specialPrice. */
    public void setSpecialPrice(float value) {
        this.minPrice = value;
    }

    /** Column originalPrice. */
    public void setOriginalPrice(float value) {
        this.maxPrice = value;
    }

    /** Column subOptionStr. */
    public void setSubOptionStr(String value) {
        this.extraInfo = value;
    }

    /** Column loyaltyCouponStatus. */
    public void setLoyaltyCouponStatus(int value) {
        this.itemCount = value;
    }

    /** Column customizationTemp. */
    public void setCustomizationTemp(String value) {
        this.metadata = value;
    }

    /** Column notAvailable. */
    public void setNotAvailable(boolean value) {
        // Writes active, which isItemUnavailable and isLocked read back. true here therefore makes
        // the row locked.
        this.active = value;
    }

    /** Column promoId. */
    public void setPromoId(int value) {
        this.groupId = value;
    }

    /** Column isCustomization: whether the customer changed the product's options. */
    public boolean getCustomized() {
        return gift;
    }

    /** Column productTypeId: the product type (simple, bundle, bundle_group ...). */
    public String getProductType() {
        return unitName;
    }

    /** Line total: the sellingPrice column times the quantity column, as observeTotalSellingPrice sums it. */
    public float getTotalPrice() {
        // Multiplies unitPrice by sortIndex. For example, unitPrice 2.5 and sortIndex 3 give 7.5.
        // The product is a float, so large values round to float precision.
        return unitPrice * sortIndex;
    }

    public boolean isLocked() {
        // Same answer as isItemUnavailable, which reads active.
        return isItemUnavailable();
    }

    /** Column notAvailable. */
    public boolean isItemUnavailable() {
        // Reads active, the field setNotAvailable writes.
        return active;
    }

    // ------------------------------------------------------------------ in-memory only
    // Set while a row is built from a product or a bundle; t_cart_table has no column for them.

    /** Store the row was added for. */
    public transient String storeId;
    /** Whether the row is a real cart line (false for a display-only row). */
    public transient boolean addToCart;
    /** Display-only row (the inverse of addToCart). */
    public transient boolean displayOnly;
    /** Whether the product is a bundle. */
    public transient boolean bundle;
    /** Unique id of the shareable bundle the row belongs to. */
    public transient int cartItemUniqueId;
    /** Unique id of the row inside its shareable bundle. */
    public transient int childUniqueId;
    /** cart_id of the row this one was refreshed from. */
    public transient int originalId;

    /**
     * A String kept apart from the int shopId. Setting one never changes the other.
     */
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public boolean isAddToCart() {
        return addToCart;
    }

    public void setAddToCart(boolean addToCart) {
        this.addToCart = addToCart;
    }

    public boolean isDisplayOnly() {
        return displayOnly;
    }

    public void setDisplayOnly(boolean displayOnly) {
        // Each setter writes only its own field, so a caller that wants addToCart and displayOnly
        // to stay opposite must set both.
        this.displayOnly = displayOnly;
    }

    public boolean isBundle() {
        return bundle;
    }

    public void setBundle(boolean bundle) {
        this.bundle = bundle;
    }

    public int getCartItemUniqueId() {
        return cartItemUniqueId;
    }

    public void setCartItemUniqueId(int cartItemUniqueId) {
        this.cartItemUniqueId = cartItemUniqueId;
    }

    public int getChildUniqueId() {
        return childUniqueId;
    }

    public void setChildUniqueId(int childUniqueId) {
        this.childUniqueId = childUniqueId;
    }

    public int getOriginalId() {
        return originalId;
    }

    public void setOriginalId(int originalId) {
        this.originalId = originalId;
    }

    /** Column variants. */
    public HashMap<String, Integer> getVariants() {
        // Returns optionMap itself, the same map getOptionMap returns. It is not parceled, so it
        // is null after a Parcel round trip.
        return optionMap;
    }

    /** Column variants. */
    public void setVariants(HashMap<String, Integer> value) {
        this.optionMap = value;
    }
}
