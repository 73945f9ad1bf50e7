/*
 * Models one menu product with Gson field mappings, an Android Parcel form, value equality and an
 * order by position. Most members are plain accessors, but a few getters derive their values: the
 * sale price, the image from the first asset, the category from the categories list, the type id
 * by brand, and sorted, cached copies of the items and bundle steps. setAllRelationId must run
 * after language, menuId, menuTempId, catId, id and country are set, because it joins them into
 * the relation keys. writeToParcel and the Parcel constructor share one fixed field order, and
 * clone deep-copies four of the lists.
 */
package com.torlevex.api.db.entity.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.db.entity.others.Constraint;
import com.torlevex.api.model.AddOnData;
import com.torlevex.api.model.ICartItem;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.homeresponse.DisplayDay;
import com.torlevex.api.model.menu.Asset;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.utils.subcategory.SubCategoryListHelperUtil;
import com.torlevex.api.model.others.DaySlots;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.NetworkClientManager;
import com.google.gson.annotations.Expose;

public class ProductDbDto implements Comparable<ProductDbDto>, Cloneable, ICartItem, Parcelable {

    /**
     * Rebuilds products through the Parcel constructor, so it reads fields in the order
     * writeToParcel wrote them; newArray only allocates the array the Parcel framework fills.
     */
    public final static Creator<ProductDbDto> CREATOR = new Creator<ProductDbDto>() {
        @Override
        public ProductDbDto createFromParcel(Parcel source) {
            return new ProductDbDto(source);
        }

        @Override
        public ProductDbDto[] newArray(int size) {
            return new ProductDbDto[size];
        }
    };
    /**
     * Public and without a @SerializedName. getHideBundleProductOptions never returns null for it. It is
     * the second field in the parcel, right after catId.
     */
    public List<BundleProductOptions> hideBundleProductOptions=null;
    /**
     * Only a fallback: getCatId returns the first entry of categories when that list is non-empty,
     * while setAllRelationId always uses this raw field.
     */
    @Expose
    @SerializedName("catId")
    public int catId;
    /**
     * RELATION KEYS
     **/
    private String langMenuIdCatId;
    /**
     * All four keys are built by setAllRelationId from '#'-joined parts, so they stay stale if
     * their source fields change afterwards and the method is not called again.
     */
    private String langMenuIdCatIdProductId;
    private String langMenuIdProductId;
    private String langMenuId;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("position")
    private int position;
    @Expose
    @SerializedName("name")
    private String name = "";
    @Expose
    @SerializedName("longDesc")
    private String longDesc;
    @Expose
    @SerializedName("shortDesc")
    private String shortDesc;
    @Expose
    private float originalPrice;
    @Expose
    @SerializedName("specialPrice")
    private float specialPrice;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("services")
    private ProductServices services;
    @Expose
    @SerializedName("assets")
    private List<Asset> assets = null;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("qrcode")
    private String qrcode;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;
    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;
    @Expose
    @SerializedName("breadcrumb")
    private String breadcrumb;
    @Expose
    @SerializedName("metaTitle")
    private String metaTitle;
    @Expose
    @SerializedName("metaKeyword")
    private List<String> metaKeyword = null;
    @Expose
    @SerializedName("selectedItem")
    private int selectedItem;
    @Expose
    @SerializedName("sku")
    private int sku;
    @Expose
    @SerializedName("typeId")
    private String typeId = "";

    @Expose
    @SerializedName("bundleTypeId")
    private String bundleTypeId = "";

    @SerializedName("strikeOutPrice")
    @Expose
    private float strikeOutPrice;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("tags")
    @Expose
    private List<Integer> tagsId;

    @SerializedName("categories")
    @Expose
    private List<Integer> categories;

    @SerializedName("spicyOutConfig")
    @Expose
    private int spicyOutConfig;
    @SerializedName("searchFilterWeight")
    private int searchFilterWeight;

    @Expose
    @SerializedName("availableSlot")
    private DaySlots availableDaySlot;
    @Expose
    @SerializedName("variants")
    private List<ConfigurableProductOption> configurableProductOptions;
    @Expose
    @SerializedName("steps")
    private List<BundleProductOptions> bundleProductOptions = null;
    @Expose
    @SerializedName("items")
    private List<Item> itemsList;
    @Expose
    @SerializedName("inSide")
    private int inSide;
    @SerializedName("imageSmall")
    @Expose
    private String imageSmall;
    @SerializedName("imageThumbnail")
    @Expose
    private String imageThumbnail;
    @SerializedName("image")
    @Expose
    private String image;
    @Expose
    @SerializedName("taxClassId")
    private int taxClassId;
    @Expose
    @SerializedName("virtualGroup")
    private int virtualGroup;
    @Expose
    @SerializedName("visibility")
    private int visibility;
    @Expose
    @SerializedName("associative")
    private int associative;
    /**
     * Its JSON key is lower-case qty even though the Java field starts with a capital letter.
     */
    @Expose
    @SerializedName("qty")
    private int Qty;

    private int viewIdentifier;
    @Expose
    @SerializedName("menuId")
    private int menuId;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("originalTypeId")
    private String originalTypeId;
    @Expose
    @SerializedName("sdmId")
    private int sdmId;
    @Expose
    @SerializedName("promoId")
    private int promoId;
    /* Sorted copies cached by the getters */
    private List<BundleProductOptions> tempBundleProductOptions;
    /**
     * Null means the sorted copy has not been built yet, and setItemsList resets it to null. It is
     * written to the parcel, so a restored object keeps the cached order without sorting again.
     */
    private List<Item> tempItemList;
    /**
     * Starts at 1 for objects made by the no-arg constructor; the Parcel constructor replaces it
     * with the value that was written.
     */
    private int isFromLocalDb = 1;
    @SerializedName("country")
    private String country;
    @SerializedName("menuTempId")
    private int menuTempId;
    @Expose
    private float sellingPrice;
    @Expose
    private float finalPrice;
    /**
     * A separate field from originalPrice, with its own accessors. It is not parceled, and
     * getSpecialOriginalPrice does not use it.
     */
    @Expose
    private float orignalPrice;

    private boolean isFav;
    private boolean isPreviouslyOrder;

    @SerializedName("parentId")
    @Expose
    private int parentId;

    @SerializedName("constraints")
    @Expose
    private List<Constraint> constraintList;

    private String categoryCode;


    /**
     * Package-private and never parceled, so it reads 0 after a Parcel round trip.
     */
    int parentCatId;

    private int height;

    private List<AddressSubType> mServiceModeList;

    private boolean isProductAvaliableSlot;

   private SubCategoryListHelperUtil subCategoryListHelperUtil;

   private String catgeoryName;

    @SerializedName("disPercentage")
    private String discountPercentage;

    @SerializedName("isDiscountItem")
    private int isDiscountItem;

    @SerializedName("ministeps")
    @Expose
    private List<BundleProductOptions> ministeps=null;
    @SerializedName("menuKey")
    @Expose
    private String menuKey;

    @SerializedName("limited_offer")
    private int limitedOffer;

    @SerializedName("displayDay")
    @Expose
    private DisplayDay displayDay;

    private String from;

    private String to;

    public ProductDbDto() {
    }

    /**
     * Sorts ascending by position: a product at 3 compared with one at 5 gives -2, so it comes
     * first. Equal positions give 0 even when the products differ.
     */
    @Override
    public int compareTo(ProductDbDto data) {
        return position - data.getPosition();
    }

    /**
     * Reads fields in exactly the order and types that writeToParcel writes them. A read that
     * falls out of step misplaces every later field. Fields that are never written come back at
     * their Java defaults: description, tagsId, categories, strikeOutPrice, sellingPrice,
     * orignalPrice, parentCatId, spicyOutConfig, searchFilterWeight,
     * subCategoryListHelperUtil and addOnDataMap.
     */
    public ProductDbDto(Parcel in) {
        catId = in.readInt();
        // createTypedArrayList returns null when writeTypedList wrote a null list, so null lists
        // survive the round trip as null rather than as empty lists.
        hideBundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        langMenuIdCatId = in.readString();
        langMenuIdCatIdProductId = in.readString();
        langMenuIdProductId = in.readString();
        langMenuId = in.readString();
        id = in.readInt();
        position = in.readInt();
        name = in.readString();
        longDesc = in.readString();
        shortDesc = in.readString();
        originalPrice = in.readFloat();
        specialPrice = in.readFloat();
        currency = in.readString();
        // readParcelable needs a class loader to create the object whose class name
        // writeParcelable stored before its contents.
        services = in.readParcelable(ProductServices.class.getClassLoader());
        assets = in.createTypedArrayList(Asset.CREATOR);
        slug = in.readString();
        qrcode = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        breadcrumb = in.readString();
        metaTitle = in.readString();
        metaKeyword = in.createStringArrayList();
        selectedItem = in.readInt();
        sku = in.readInt();
        typeId = in.readString();
        availableDaySlot = in.readParcelable(DaySlots.class.getClassLoader());
        configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        itemsList = in.createTypedArrayList(Item.CREATOR);
        inSide = in.readInt();
        bundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        imageSmall = in.readString();
        imageThumbnail = in.readString();
        image = in.readString();
        taxClassId = in.readInt();
        virtualGroup = in.readInt();
        visibility = in.readInt();
        associative = in.readInt();
        Qty = in.readInt();
        viewIdentifier = in.readInt();
        menuId = in.readInt();
        language = in.readString();
        originalTypeId = in.readString();
        sdmId = in.readInt();
        promoId = in.readInt();
        // The cached sorted copies are read back too, so getBundleProductOptions and getItemsList
        // return these restored lists without rebuilding them.
        tempBundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        tempItemList = in.createTypedArrayList(Item.CREATOR);
        isFromLocalDb = in.readInt();
        country = in.readString();
        menuTempId = in.readInt();
        // Booleans travel as a single byte each, and any nonzero byte reads as true.
        isFav = in.readByte() != 0;
        isPreviouslyOrder = in.readByte() != 0;
        parentId = in.readInt();
        constraintList = in.createTypedArrayList(Constraint.CREATOR);
        categoryCode = in.readString();
        height = in.readInt();
        mServiceModeList = in.createTypedArrayList(AddressSubType.CREATOR);
        isProductAvaliableSlot = in.readByte() != 0;
        catgeoryName = in.readString();
        discountPercentage = in.readString();
        isDiscountItem = in.readInt();
        ministeps = in.createTypedArrayList(BundleProductOptions.CREATOR);
        bundleTypeId = in.readString();
        menuKey = in.readString();
        limitedOffer = in.readInt();
        displayDay = in.readParcelable(DisplayDay.class.getClassLoader());
        from = in.readString();
        to = in.readString();
        // finalPrice is the last value written, so a field added to writeToParcel must be read at
        // the same position here.
        finalPrice = in.readFloat();
    }

    /**
     * Goes through getters, so computing the hash can change the object: getItemsList removes null
     * entries from itemsList and fills tempItemList. getInSide adds the same constant to every
     * hash, and getTypeId makes the result depend on the brand current at call time.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getMenuId(), getItemsList(), getSelectedItem(), getName(), getInSide(), getSku(), getTypeId(), getSpecialOriginalPrice(), getSpecialPrice(), getVirtualGroup());
    }

    @Override
    public boolean equals(Object o) {
        // Checks run from cheap scalars to list walks, and the first mismatch returns false.
        boolean isEqual = true;
        if (this == o) return true;
        if (!(o instanceof ProductDbDto)) return false;
        ProductDbDto that = (ProductDbDto) o;

        if (getId() != that.getId()) {
            return false;
        }
        // The floats are widened to double. Double.compare treats NaN as equal to NaN and 0.0 as
        // different from -0.0, unlike ==.
        if (Double.compare(that.getFinalPrice(), getFinalPrice()) != 0) {
            return false;
        }
        // Compares the derived sale price as well as the raw special price, so two products that
        // differ only in originalPrice can still fail here.
        if (Double.compare(that.getSpecialOriginalPrice(), getSpecialOriginalPrice()) != 0) {
            return false;
        }
        if (Double.compare(that.getSpecialPrice(), getSpecialPrice()) != 0) {
            return false;
        }
        if (getSelectedItem() != that.getSelectedItem()) {
            return false;
        }
        if (getMenuId() != that.getMenuId()) {
            return false;
        }
        if (!Objects.equals(getName(), that.getName())) {
            return false;
        }
        // getInSide returns 1 for every product, so this test always passes whatever the inSide
        // fields hold.
        if (!Integer.valueOf(getInSide()).equals(Integer.valueOf(that.getInSide()))) {
            return false;
        }
        // Uses the brand-dependent getter, so typeId is compared for the PHD brand and
        // bundleTypeId for all others.
        if (!Objects.equals(getTypeId(), that.getTypeId())) {
            return false;
        }
        if (!Integer.valueOf(getSku()).equals(Integer.valueOf(that.getSku()))) {
            return false;
        }
        // Compares the raw lists, not the sorted caches, so the same options in a different order
        // make two products unequal.
        if (!areSameBundleProductOptions(bundleProductOptions, that.bundleProductOptions)) {
            return false;
        }
        if (!areSameConfigurableProductOptions(configurableProductOptions, that.configurableProductOptions)) {
            return false;
        }
        if (!areSameItems(itemsList, that.itemsList)) {
            return false;
        }
        if (!areSameMetaKeyword(metaKeyword, that.metaKeyword)) {
            return false;
        }

        return isEqual;
    }

    /**
     * Returns the live map reference. The map is neither parceled nor deep-copied by clone.
     */
    public HashMap<Integer, List<AddOnData>> getAddOnDataMap() {
        return addOnDataMap;
    }

    public void setAddOnDataMap(HashMap<Integer, List<AddOnData>> addOnDataMap) {
        this.addOnDataMap = addOnDataMap;
    }

    @Expose
    private transient HashMap<Integer, List<AddOnData>> addOnDataMap;

    /**
     * Compares in order, element by element. Both lists null counts as equal and one null as
     * unequal, sizes must match, and a null element matches only a null element at the same index.
     */
    private boolean areSameBundleProductOptions(List<BundleProductOptions> bundleProductOptions, List<BundleProductOptions> bundleProductOptions1) {

        if (bundleProductOptions == null && bundleProductOptions1 == null) {
            return true;
        } else if (bundleProductOptions != null && bundleProductOptions1 != null) {
            if (bundleProductOptions.size() != bundleProductOptions1.size()) {
                return false;
            }
            for (int i = 0; i < bundleProductOptions.size(); i++) {
                if (bundleProductOptions.get(i) == null && bundleProductOptions1.get(i) == null) {
                    continue;
                } else if (bundleProductOptions.get(i) == null || bundleProductOptions1.get(i) == null) {
                    return false;
                } else if (!bundleProductOptions.get(i).equals(bundleProductOptions1.get(i))) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Uses the same list rule as areSameBundleProductOptions but has no null-element guard: a null
     * element in the first list throws NullPointerException, and a null only in the second list
     * makes equals return false.
     */
    private boolean areSameConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions, List<ConfigurableProductOption> configurableProductOptions1) {
        if (configurableProductOptions == null && configurableProductOptions1 == null) {
            return true;
        } else if (configurableProductOptions != null && configurableProductOptions1 != null) {
            if (configurableProductOptions.size() != configurableProductOptions1.size()) {
                return false;
            }
            for (int i = 0; i < configurableProductOptions.size(); i++) {
                if (!configurableProductOptions.get(i).equals(configurableProductOptions1.get(i))) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Uses the same rule as areSameBundleProductOptions, applied by equals to the raw itemsList
     * rather than the sorted copy from getItemsList.
     */
    private boolean areSameItems(List<Item> itemsList, List<Item> itemsList1) {
        if (itemsList == null && itemsList1 == null) {
            return true;
        } else if (itemsList != null && itemsList1 != null) {
            if (itemsList.size() != itemsList1.size()) {
                return false;
            }
            for (int i = 0; i < itemsList.size(); i++) {
                if (itemsList.get(i) == null && itemsList1.get(i) == null) {
                    continue;
                } else if (itemsList.get(i) == null || itemsList1.get(i) == null) {
                    return false;
                } else if (!itemsList.get(i).equals(itemsList1.get(i))) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Order-sensitive string comparison with no null-element guard, so a null keyword in the first
     * list throws NullPointerException.
     */
    private boolean areSameMetaKeyword(List<String> metaKeyword, List<String> metaKeyword1) {
        if (metaKeyword == null && metaKeyword1 == null) {
            return true;
        } else if (metaKeyword != null && metaKeyword1 != null) {
            if (metaKeyword.size() != metaKeyword1.size()) {
                return false;
            }
            for (int i = 0; i < metaKeyword.size(); i++) {
                if (!metaKeyword.get(i).equals(metaKeyword1.get(i))) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The empty list returned for a null field is not stored, so anything added to it is lost and
     * the field stays null.
     */
    public List<BundleProductOptions> getHideBundleProductOptions() {
        return hideBundleProductOptions!=null?hideBundleProductOptions:new ArrayList<>();
    }

    public void setHideBundleProductOptions(List<BundleProductOptions> hideBundleProductOptions) {
        this.hideBundleProductOptions = hideBundleProductOptions;
    }

    /**
     * finalPrice takes part in equals, unlike sellingPrice and orignalPrice, and it is the last
     * value in the parcel.
     */
    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getLangMenuIdCatId() {
        return langMenuIdCatId;
    }

    public void setLangMenuIdCatId(String langMenuIdCatId) {
        this.langMenuIdCatId = langMenuIdCatId;
    }

    public String getLangMenuIdCatIdProductId() {
        return langMenuIdCatIdProductId;
    }

    public void setLangMenuIdCatIdProductId(String langMenuIdCatIdProductId) {
        this.langMenuIdCatIdProductId = langMenuIdCatIdProductId;
    }

    public String getLangMenuIdProductId() {
        return langMenuIdProductId;
    }

    public void setLangMenuIdProductId(String langMenuIdProductId) {
        this.langMenuIdProductId = langMenuIdProductId;
    }

    public String getLangMenuId() {
        return langMenuId;
    }

    public void setLangMenuId(String langMenuId) {
        this.langMenuId = langMenuId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    /**
     * Returns the special price when it is positive and below the original price, otherwise the original price.
     */
    public float getSpecialOriginalPrice() {
        // With originalPrice 10 and specialPrice 8 this returns 8. A specialPrice of 0 or 12
        // returns 10, and 10 also returns 10 because the test is strictly below.
        if (specialPrice > 0 && specialPrice < originalPrice) {
            return specialPrice;
        } else {
            return originalPrice;
        }
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public ProductServices getServices() {
        return services;
    }

    public void setServices(ProductServices services) {
        this.services = services;
    }

    public String getImageSmall() {
        // Ignores the imageSmall field and returns whatever getImage gives. Null comes back only
        // when the first asset's src is null; no assets gives an empty string.
        if (getImage() != null) {
            return getImage();
        }
        return null;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }


    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getBreadcrumb() {
        return breadcrumb;
    }

    public void setBreadcrumb(String breadcrumb) {
        this.breadcrumb = breadcrumb;
    }

    public String getMetaTitle() {
        return metaTitle;
    }

    public void setMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
    }

    public List<String> getMetaKeyword() {
        return metaKeyword;
    }

    public void setMetaKeyword(List<String> metaKeyword) {
        this.metaKeyword = metaKeyword;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public DaySlots getAvailableDaySlot() {
        return availableDaySlot;
    }

    public void setAvailableDaySlot(DaySlots availableDaySlot) {
        this.availableDaySlot = availableDaySlot;
    }

    /**
     * Replaces null with an empty list and stores it. After this call the field is no longer null,
     * so areSameConfigurableProductOptions treats it as different from another product's null
     * list.
     */
    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        if (configurableProductOptions == null) {
            configurableProductOptions = new ArrayList<>();
        }
        return configurableProductOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
    }

    public List<Item> getItemsList() {
        // Builds the sorted copy only once. Later changes to itemsList do not show until
        // setItemsList clears the cache.
        if (tempItemList == null) {
            // An empty itemsList leaves the cache null, so this returns null for both a null and
            // an empty list.
            if (itemsList != null && itemsList.size() > 0) {
                // Removes null entries from itemsList itself, not only from the copy, so a read
                // changes the raw list that equals compares.
                itemsList.removeAll(Collections.singleton(null));
                tempItemList = new ArrayList<>(itemsList);
                // Sorts by Item's natural ordering, which Collections.sort requires Item to
                // provide; itemsList keeps its original order.
                Collections.sort(tempItemList);
            }
        }
        return tempItemList;
    }

    public void setItemsList(List<Item> itemsList) {
        this.itemsList = itemsList;
        // Clearing the cache makes the next getItemsList rebuild and sort from the new list.
        tempItemList = null;
    }

    /**
     * Returns 1 for every product, whatever setInSide stored. The field itself is still parceled,
     * but equals and hashCode see only this constant.
     */
    public int getInSide() {
        return 1;
    }

    public void setInSide(int inSide) {
        this.inSide = inSide;
    }

    public List<BundleProductOptions> getBundleProductOptions() {
        if (tempBundleProductOptions == null) {
            // There is no size check, unlike getItemsList, so an empty list gives an empty sorted
            // copy rather than null. A null field leaves the cache null and returns null.
            if (bundleProductOptions != null) {
                // Removes nulls from the stored list in place, so
                // getBundleProductOptionsWithOutSort shows a null-free list after the first call.
                bundleProductOptions.removeAll(Collections.singleton(null));
                this.tempBundleProductOptions = new ArrayList<>(bundleProductOptions);
                Collections.sort(tempBundleProductOptions);
            }
        }
        return tempBundleProductOptions;
    }

    /**
     * Returns the stored list in its original order. It may still contain nulls if
     * getBundleProductOptions has not run yet.
     */
    public List<BundleProductOptions> getBundleProductOptionsWithOutSort() {
        return bundleProductOptions;
    }

    public void setBundleProductOptions(List<BundleProductOptions> optionList) {
        this.bundleProductOptions = optionList;
        // Resets the cache so the next getBundleProductOptions sorts the new list. Without this,
        // the old sorted copy would keep being returned.
        tempBundleProductOptions = null;
    }

    /* The "PHD" brand uses the plain type id, other brands the bundle type id */
    public String getTypeId() {
        // The brand is compared ignoring case and read on every call. bundleTypeId defaults to an
        // empty string when no JSON value or setter has set it.
        if (NetworkClientManager.HeaderStore.INSTANCE.getBrandName().equalsIgnoreCase("PHD")) {
            return typeId;
        }
        return bundleTypeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Returns the raw typeId whatever the brand, unlike getTypeId.
     */
    public String getOriginalProductTypeId() {
        return typeId;
    }

    public String getOriginalProductBundleTypeId() {
        return bundleTypeId;
    }

    /**
     * Ignores the imageThumbnail field and returns the first asset's src through getImage.
     */
    public String getImageThumbnail() {
        return getImage();
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public float getStrikeOutPrice() {
        return strikeOutPrice;
    }

    public void setStrikeOutPrice(float strikeOutPrice) {
        this.strikeOutPrice = strikeOutPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Integer> getTagsId() {
        return tagsId;
    }

    public void setTagsId(List<Integer> tagsId) {
        this.tagsId = tagsId;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    public int getCatId() {
        // With categories [12, 40] this returns 12. With a null or empty list it returns the catId
        // field.
        if (categories != null && categories.size() > 0) {
            return categories.get(0);
        } else {
            return catId;
        }
    }

    /**
     * Sets only the fallback value, so a non-empty categories list still wins in getCatId.
     */
    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSpicyOutConfig() {
        return spicyOutConfig;
    }

    public void setSpicyOutConfig(int spicyOutConfig) {
        this.spicyOutConfig = spicyOutConfig;
    }

    public int getSearchFilterWeight() {
        return searchFilterWeight;
    }

    public void setSearchFilterWeight(int searchFilterWeight) {
        this.searchFilterWeight = searchFilterWeight;
    }

    public int getTaxClassId() {
        return taxClassId;
    }

    public void setTaxClassId(int taxClassId) {
        this.taxClassId = taxClassId;
    }

    public String getImage() {
        // Only the first asset's src is used. The image field set by setImage is never returned
        // here and only reaches the parcel.
        if (assets != null && assets.size() > 0) {
            return assets.get(0).getSrc();
        }
        // An empty string rather than null means callers of getImage, getImageSmall and
        // getImageThumbnail get a non-null value when there are no assets.
        return "";
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getVirtualGroup() {
        return virtualGroup;
    }

    public void setVirtualGroup(int virtualGroup) {
        this.virtualGroup = virtualGroup;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getAssociative() {
        return associative;
    }

    public void setAssociative(int associative) {
        this.associative = associative;
    }

    public String getCategoryName() {
        return catgeoryName;
    }

    public void setCategoryName(String catgeoryName) {
        this.catgeoryName = catgeoryName;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        this.Qty = qty;
    }

    /**
     * Returns 0 for every product.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    public int getViewIdentifier() {
        return viewIdentifier;
    }

    public void setViewIdentifier(int viewIdentifier) {
        this.viewIdentifier = viewIdentifier;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOriginalTypeId() {
        return originalTypeId;
    }

    public void setOriginalTypeId(String originalTypeId) {
        this.originalTypeId = originalTypeId;
    }

    public int getIsFromLocalDb() {
        return isFromLocalDb;
    }

    public void setIsFromLocalDb(int isFromLocalDb) {
        this.isFromLocalDb = isFromLocalDb;
    }

    public int getSdmId() {
        return sdmId;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public int getPromoId() {
        return promoId;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * With language en, menuId 1, menuTempId 0, catId 5, id 9 and country AE, the keys are
     * en#1#0#AE, en#1#0#5#AE, en#1#0#9#AE and en#1#0#5#9#AE. A null part appears as the text null.
     */
    public void setAllRelationId() {
        setLangMenuId(language + "#" + menuId + "#" + menuTempId + "#" + country);
        // Uses the catId field directly, not getCatId, so a category taken from the categories
        // list never reaches these keys.
        setLangMenuIdCatId(language + "#" + menuId + "#" + menuTempId + "#" + catId + "#" + country);
        setLangMenuIdProductId(language + "#" + menuId + "#" + menuTempId + "#" + id + "#" + country);
        setLangMenuIdCatIdProductId(language + "#" + menuId + "#" + menuTempId + "#" + catId + "#" + id + "#" + country);
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public boolean isFav() {
        return isFav;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public List<Constraint> getConstraintList() {
        return constraintList;
    }

    public void setConstraintList(List<Constraint> constraintList) {
        this.constraintList = constraintList;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public boolean isPreviouslyOrder() {
        return isPreviouslyOrder;
    }

    public void setPreviouslyOrder(boolean previouslyOrder) {
        isPreviouslyOrder = previouslyOrder;
    }

    /**
     * parentCatId is not parceled, so a restored product reads 0 here.
     */
    public int getParentCatId() {
        return parentCatId;
    }

    public void setParentCatId(int parentCatId) {
        this.parentCatId = parentCatId;
    }

    public List<AddressSubType> getmServiceModeList() {
        return mServiceModeList;
    }

    public void setmServiceModeList(List<AddressSubType> mServiceModeList) {
        this.mServiceModeList = mServiceModeList;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isProductAvaliableSlot() {
        return isProductAvaliableSlot;
    }

    public void setProductAvaliableSlot(boolean productAvaliableSlot) {
        isProductAvaliableSlot = productAvaliableSlot;
    }

    public void setSubCategoryListHelperUtil(SubCategoryListHelperUtil subCategoryListHelperUtil) {
        this.subCategoryListHelperUtil=subCategoryListHelperUtil;
    }

    /**
     * The helper is not parceled and clone shares the same reference with the copy.
     */
    public SubCategoryListHelperUtil getSubCategoryListHelperUtil(){
        return this.subCategoryListHelperUtil;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public int getIsDiscountItem() {
        return isDiscountItem;
    }

    public void setIsDiscountItem(int isDiscountItem) {
        this.isDiscountItem = isDiscountItem;
    }

    /**
     * Returns the raw list without the null removal or sorting that getBundleProductOptions
     * applies to the main steps.
     */
    public List<BundleProductOptions> getMinisteps() {
        return ministeps;
    }

    public void setMinisteps(List<BundleProductOptions> ministeps) {
        this.ministeps = ministeps;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public int getLimitedOffer() {
        return limitedOffer;
    }

    public void setLimitedOffer(int limitedOffer) {
        this.limitedOffer = limitedOffer;
    }

    public DisplayDay getDisplayDay() {
        return displayDay;
    }

    public void setDisplayDay(DisplayDay displayDay) {
        this.displayDay = displayDay;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * sellingPrice is neither parceled nor compared in equals.
     */
    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public float getOrignalPrice() {
        return orignalPrice;
    }

    public void setOrignalPrice(float orignalPrice) {
        this.orignalPrice = orignalPrice;
    }

    /**
     * super.clone copies every field by reference; this method then gives the copy its own bundle
     * options, configurable options, keyword list and items. Other lists and the add-on map stay
     * shared with the original.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        ProductDbDto object = (ProductDbDto) super.clone();
        if (bundleProductOptions != null) {
            List<BundleProductOptions> clonedBundleOptions = new ArrayList<>();
            for (BundleProductOptions option : bundleProductOptions) {
                // Each option is cloned one by one, so a null element in bundleProductOptions
                // throws NullPointerException here.
                clonedBundleOptions.add((BundleProductOptions) option.clone());
            }
            // Going through the setter also clears the copy's inherited sorted cache, so it sorts
            // its own cloned options.
            object.setBundleProductOptions(clonedBundleOptions);
        }
        if (configurableProductOptions != null) {
            List<ConfigurableProductOption> clonedConfigOptions = new ArrayList<>();
            for (ConfigurableProductOption configurableOption : configurableProductOptions) {
                clonedConfigOptions.add((ConfigurableProductOption) configurableOption.clone());
            }
            object.setConfigurableProductOptions(clonedConfigOptions);
        }
        if (object.getMetaKeyword() != null) {
            // Only the list is new; the keyword strings are shared, which is harmless because
            // strings are immutable.
            object.setMetaKeyword(new ArrayList<>(object.getMetaKeyword()));
        }
        // Reads through getItemsList, so the copy gets the sorted, null-free items, and the
        // original's itemsList loses its null entries. A null or empty list leaves the copy
        // sharing the original list reference.
        if (getItemsList() != null) {
            List<Item> clonedItems = new ArrayList<>();
            for (Item item : getItemsList()) {
                clonedItems.add((Item) item.clone());
            }
            object.setItemsList(clonedItems);
        }
        return object;
    }


    /**
     * 0 states that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every write here must keep the same order and type as the matching read in the Parcel
     * constructor; a single added, dropped or reordered line shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.catId);
        // writeTypedList marks a null list with a length of -1, which createTypedArrayList reads
        // back as null.
        dest.writeTypedList(this.hideBundleProductOptions);
        dest.writeString(this.langMenuIdCatId);
        dest.writeString(this.langMenuIdCatIdProductId);
        dest.writeString(this.langMenuIdProductId);
        dest.writeString(this.langMenuId);
        dest.writeInt(this.id);
        dest.writeInt(this.position);
        dest.writeString(this.name);
        dest.writeString(this.longDesc);
        dest.writeString(this.shortDesc);
        dest.writeFloat(this.originalPrice);
        dest.writeFloat(this.specialPrice);
        dest.writeString(this.currency);
        dest.writeParcelable(this.services, flags);
        dest.writeTypedList(this.assets);
        dest.writeString(this.slug);
        dest.writeString(this.qrcode);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.breadcrumb);
        dest.writeString(this.metaTitle);
        dest.writeStringList(this.metaKeyword);
        dest.writeInt(this.selectedItem);
        dest.writeInt(this.sku);
        dest.writeString(this.typeId);
        dest.writeParcelable(this.availableDaySlot, flags);
        dest.writeTypedList(this.configurableProductOptions);
        dest.writeTypedList(this.itemsList);
        dest.writeInt(this.inSide);
        dest.writeTypedList(this.bundleProductOptions);
        dest.writeString(this.imageSmall);
        dest.writeString(this.imageThumbnail);
        dest.writeString(this.image);
        dest.writeInt(this.taxClassId);
        dest.writeInt(this.virtualGroup);
        dest.writeInt(this.visibility);
        dest.writeInt(this.associative);
        dest.writeInt(this.Qty);
        dest.writeInt(this.viewIdentifier);
        dest.writeInt(this.menuId);
        dest.writeString(this.language);
        dest.writeString(this.originalTypeId);
        dest.writeInt(this.sdmId);
        dest.writeInt(this.promoId);
        // The cached sorted copies are written as they are, so a null cache stays null and a built
        // one skips sorting after restore.
        dest.writeTypedList(this.tempBundleProductOptions);
        dest.writeTypedList(this.tempItemList);
        dest.writeInt(this.isFromLocalDb);
        dest.writeString(this.country);
        dest.writeInt(this.menuTempId);
        // Booleans are stored as bytes 1 or 0 because they are read back with readByte.
        dest.writeByte(isFav ? (byte) 1 : (byte) 0);
        dest.writeByte(isPreviouslyOrder ? (byte) 1 : (byte) 0);

        dest.writeInt(this.parentId);
        dest.writeTypedList(this.constraintList);
        dest.writeString(this.categoryCode);
        dest.writeInt(this.height);
        dest.writeTypedList(this.mServiceModeList);
        dest.writeByte(this.isProductAvaliableSlot ? (byte) 1 : (byte) 0);
        dest.writeString(this.catgeoryName);
        dest.writeString(this.discountPercentage);
        dest.writeInt(this.isDiscountItem);
        dest.writeTypedList(ministeps);
        dest.writeString(this.bundleTypeId);
        dest.writeString(this.menuKey);
        dest.writeInt(this.limitedOffer);
        dest.writeParcelable(this.displayDay, flags);
        dest.writeString(this.from);
        dest.writeString(this.to);
        // Fields such as description, tagsId, categories, sellingPrice and addOnDataMap are not
        // written, so they return to their defaults after a round trip.
        dest.writeFloat(this.finalPrice);
    }
}
