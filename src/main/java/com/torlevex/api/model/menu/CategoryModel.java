/*
 * Holds one menu category as Gson fills it from the JSON keys named in @SerializedName, and
 * carries it between Android components as a Parcelable. Most members are plain fields with
 * getters and setters, while getImage derives a display image from the first asset. writeToParcel,
 * the Parcel constructor and readFromParcel must handle the same fields in the same order, because
 * a Parcel is read back by position only. Fields left out of that sequence, such as custom,
 * subcategories, level, services, the service mode list and the slot flag, come back as null, zero
 * or false after a round trip.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductServices;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.others.DaySlots;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import com.google.gson.annotations.Expose;

public class CategoryModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    /**
     * Not written to the Parcel, so a category rebuilt from a Parcel has a null custom even if
     * JSON filled it.
     */
    @SerializedName("customs")
    @Expose
    private Custom custom;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("isHidden")
    @Expose
    private Integer isHidden;
    @SerializedName("productCount")
    @Expose
    private Integer productCount;
    @SerializedName("parentId")
    @Expose
    private int parentId;
    /**
     * Not parceled, so after unparceling this list is null whatever the JSON held.
     */
    @SerializedName("subcategories")
    @Expose
    private List<SubCategoryModel> subcategories;
    /**
     * Stays null until Gson or setAssets fills it, and getImage handles that null case.
     */
    @SerializedName("assets")
    @Expose
    private List<Asset> assets = null;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("breadcrumb")
    @Expose
    private String breadcrumb;
    @SerializedName("metaTitle")
    @Expose
    private String metaTitle;
    /**
     * Parceled with writeTypedList, so a null list stays null and an empty list stays empty on the
     * receiving side.
     */
    @SerializedName("products")
    @Expose
    private List<ProductDbDto> products;

    @SerializedName("paginate")
    private Pagination pagination;
    @SerializedName("longDesc")
    @Expose
    private String longDesc;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("shortDesc")
    @Expose
    private String shortDesc;
    @SerializedName("discountId")
    @Expose
    private String discountId;
    @SerializedName("stepRepeat")
    @Expose
    private String stepRepeat;
    @SerializedName("disOnDuplStps")
    @Expose
    private String disOnDuplStps;
    /**
     * Has no @SerializedName and is never parceled, so it only holds what setProductAvaliableSlot stored
     * on this instance.
     */
    private boolean isProductAvaliableSlot;
    @SerializedName("availableSlot")
    @Expose
    private DaySlots availableDaySlot;
    /**
     * Level is neither written nor read by the Parcel code, so it resets to 0 after unparceling.
     */
    @SerializedName("level")
    @Expose
    private int level;
    /**
     * Has no JSON key and is not parceled, so only setmServiceModeList fills it.
     */
    private List<AddressSubType> mServiceModeList;
    @SerializedName("variants")
    @Expose
    private List<ConfigurableProductOption> configurableProductOptions;

    /**
     * Mapped from JSON but not parceled, so it is lost when the category crosses a Parcel.
     */
    @SerializedName("services")
    private ProductServices services;

    /**
     * Has no JSON key but travels through the Parcel with writeList and readList, so its elements
     * must be of a type that Parcel.writeValue accepts.
     */
    private List<MenuItem2> productUiDto;

    /**
     * Written last and read last in every Parcel method, so any new parceled field must keep the
     * same relative position in all three places.
     */
    @SerializedName("position")
    private int position;

    /**
     * Gson can use this constructor and then set fields by reflection, so until then every field
     * keeps its default.
     */
    public CategoryModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch shifts every later
     * read and yields wrong values or an exception.
     */
    public CategoryModel(Parcel in) {
        // writeToParcel stores id with writeValue as a boxed Integer, so it is read back with
        // readValue and unboxed; it is never null because the source field is an int.
        id = (int) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        // isHidden and productCount go through readValue, so a null written by writeValue comes
        // back as null rather than 0.
        isHidden = (Integer) in.readValue(Integer.class.getClassLoader());
        productCount = (Integer) in.readValue(Integer.class.getClassLoader());
        parentId = in.readInt();
        assets = in.createTypedArrayList(Asset.CREATOR);
        slug = in.readString();
        code = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        breadcrumb = in.readString();
        metaTitle = in.readString();
        products = in.createTypedArrayList(ProductDbDto.CREATOR);
        // readParcelable returns null when writeParcelable was given null, so a missing pagination
        // survives the round trip.
        pagination = in.readParcelable(Pagination.class.getClassLoader());
        longDesc = in.readString();
        description = in.readString();
        shortDesc = in.readString();
        discountId = in.readString();
        stepRepeat = in.readString();
        disOnDuplStps = in.readString();
        availableDaySlot = in.readParcelable(DaySlots.class.getClassLoader());
        configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        // readList appends into the list it is given, so a fresh list must exist before the call.
        productUiDto = new ArrayList<>();
        in.readList(productUiDto, MenuItem2.class.getClassLoader());
        position = in.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, while newArray only allocates an array
     * of the requested size with every slot null.
     */
    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel in) {
            return new CategoryModel(in);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };

    public boolean isProductAvaliableSlot() {
        return isProductAvaliableSlot;
    }

    public void setProductAvaliableSlot(boolean productAvaliableSlot) {
        isProductAvaliableSlot = productAvaliableSlot;
    }

    public List<AddressSubType> getmServiceModeList() {
        return mServiceModeList;
    }

    public void setmServiceModeList(List<AddressSubType> mServiceModeList) {
        this.mServiceModeList = mServiceModeList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(Integer isHidden) {
        this.isHidden = isHidden;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public List<SubCategoryModel> getSubcategories() { return subcategories; }

    public void setSubcategories(List<SubCategoryModel> subcategories) { this.subcategories = subcategories; }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    /**
     * Returns the src of the first asset, or an empty string when assets is null or empty; with
     * assets [a, b] it returns a's src and ignores b.
     */
    public String getImage(){
        if(assets != null && assets.size() > 0)
            return   assets.get(0).getSrc();
        else
            return "";
    }
    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public List<ProductDbDto> getProducts() {
        return products;
    }

    public void setProducts(List<ProductDbDto> products) {
        this.products = products;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }


    /**
     * Must stay in step with the Parcel constructor and readFromParcel, and the flags argument is
     * passed on to the nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue boxes id, which pairs with the readValue cast on the read side.
        parcel.writeValue(id);
        parcel.writeString(name);
        parcel.writeValue(isHidden);
        parcel.writeValue(productCount);
        parcel.writeInt(parentId);
        parcel.writeTypedList(assets);
        parcel.writeString(slug);
        parcel.writeString(code);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeString(breadcrumb);
        parcel.writeString(metaTitle);
        parcel.writeTypedList(products);
        parcel.writeParcelable(pagination,i);
        parcel.writeString(longDesc);
        parcel.writeString(description);
        parcel.writeString(shortDesc);
        parcel.writeString(discountId);
        parcel.writeString(stepRepeat);
        parcel.writeString(disOnDuplStps);
        parcel.writeParcelable(availableDaySlot,i);
        parcel.writeTypedList(configurableProductOptions);
        parcel.writeList(productUiDto);
        parcel.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Repeats the Parcel constructor's reads on an existing instance, overwriting the parceled
     * fields and leaving unparceled ones such as level and services as they were.
     */
    public void readFromParcel(Parcel parcel) {
        id = (int) parcel.readValue(Integer.class.getClassLoader());
        name = parcel.readString();
        isHidden = (Integer) parcel.readValue(Integer.class.getClassLoader());
        productCount = (Integer) parcel.readValue(Integer.class.getClassLoader());
        parentId = parcel.readInt();
        assets = parcel.createTypedArrayList(Asset.CREATOR);
        slug = parcel.readString();
        code = parcel.readString();
        createdAt = parcel.readString();
        updatedAt = parcel.readString();
        breadcrumb = parcel.readString();
        metaTitle = parcel.readString();
        products = parcel.createTypedArrayList(ProductDbDto.CREATOR);
        pagination = parcel.readParcelable(Pagination.class.getClassLoader());
        longDesc = parcel.readString();
        description = parcel.readString();
        shortDesc = parcel.readString();
        discountId = parcel.readString();
        stepRepeat = parcel.readString();
        disOnDuplStps = parcel.readString();
        availableDaySlot = parcel.readParcelable(DaySlots.class.getClassLoader());
        configurableProductOptions = parcel.createTypedArrayList(ConfigurableProductOption.CREATOR);
        productUiDto = new ArrayList<>();
        parcel.readList(productUiDto, MenuItem2.class.getClassLoader());
        position = parcel.readInt();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getStepRepeat() {
        return stepRepeat;
    }

    public void setStepRepeat(String stepRepeat) {
        this.stepRepeat = stepRepeat;
    }

    public String getDisOnDuplStps() {
        return disOnDuplStps;
    }

    public void setDisOnDuplStps(String disOnDuplStps) {
        this.disOnDuplStps = disOnDuplStps;
    }

    public DaySlots getAvailableDaySlot() {
        return availableDaySlot;
    }

    public void setAvailableDaySlot(DaySlots availableDaySlot) {
        this.availableDaySlot = availableDaySlot;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) { this.configurableProductOptions = configurableProductOptions; }

    public ProductServices getServices() {
        return services;
    }

    public void setServices(ProductServices services) {
        this.services = services;
    }

    public List<MenuItem2> getProductUiDto() {
        return productUiDto;
    }

    public void setProductUiDto(List<MenuItem2> productUiDto) {
        this.productUiDto = productUiDto;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
