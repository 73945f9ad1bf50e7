/*
 * Holds one sub-option of a menu item as Gson reads it from JSON, and carries it between Android
 * components as a Parcelable. Gson fills the annotated fields by their JSON keys. The Parcel
 * constructor and writeToParcel copy the same fields in one fixed order, and CREATOR rebuilds
 * instances from that stream. Equality checks the selection, price and id fields, while the hash
 * uses only selection and price.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * This is Generic option class it holds the sum-menu content and its image 
 * passed by Backend in JSON Format contains following:
 * "product_id": id of the Sub Item product
 * "title": Name of the Sub Item
 * "assets": images of the Sub Item, the first one is used as image
 * "price": price of the sub Item
 * "selected": 1 or 0 based on its default selection,
 * "option_id": option Id of the menu option for which this sub item belongs to,
 * "selection_id": Backend selection id,
 * "id": item id,
 * "sdmId": SDM id of Sub Item
 */

public class SubOption implements Cloneable, Parcelable {

    //Variables can be used for Submenu
    @SerializedName("product_id")
    @Expose
    private int productId;
    @SerializedName("title")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("price")
    @Expose
    private float price;
    @SerializedName("assets")
    @Expose
    private List<Asset> assets = null;
    /**
     * Filled from the JSON key "default".
     */
    @SerializedName("default")
    @Expose
    private int defaultValue;
    @SerializedName("sdmId")
    @Expose
    private int sdmId;
    @SerializedName("selected")
    @Expose
    private int selected;
    @SerializedName("option_id")
    @Expose
    private int optionId;
    @SerializedName("selection_id")
    @Expose
    private int selectionId;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("sku")
    @Expose
    private int sku;
    @SerializedName("modGroupId")
    @Expose
    private int modGroupId;
    @SerializedName("menuKey")
    @Expose
    private String menuKey;
    @SerializedName("is_sdm_default")
    @Expose
    private int isSdmDefault;

    public SubOption() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a Parcel carries no field
     * names. A field added, removed or moved in one method must change the same way in the other,
     * or every later value lands in the wrong field; swapping the first two ints, for example,
     * would put selected into isSdmDefault.
     */
    public SubOption(Parcel in) {
        name = in.readString();
        isSdmDefault = in.readInt();
        selected = in.readInt();
        price = in.readFloat();
        optionId = in.readInt();
        selectionId = in.readInt();
        id = in.readInt();
        sku = in.readInt();
        productId = in.readInt();
        description = in.readString();
        modGroupId = in.readInt();
        sdmId = in.readInt();
        defaultValue = in.readInt();
        // Rebuilt through Asset.CREATOR to match writeTypedList, so Asset's own parcel layout must
        // stay in step as well.
        assets = in.createTypedArrayList(Asset.CREATOR);
        menuKey = in.readString();
    }


    public String getDescription() {
        return description;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public int getIsSdmDefault() {
        return isSdmDefault;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setIsSdmDefault(int isSdmDefault) {
        this.isSdmDefault = isSdmDefault;
    }

    /**
     * The Android framework uses this to rebuild instances and arrays from a Parcel; the array it
     * returns has size slots, all null.
     */
    public static final Creator<SubOption> CREATOR = new Creator<SubOption>() {
        @Override
        public SubOption createFromParcel(Parcel in) {
            return new SubOption(in);
        }

        @Override
        public SubOption[] newArray(int size) {
            return new SubOption[size];
        }
    };

    public int getModGroupId() {
        return modGroupId;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public void setModGroupId(int modGroupId) {
        this.modGroupId = modGroupId;
    }

    public int getSdmId() {
        return sdmId;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    /**
     * Same value as getName: the JSON "title" key fills name, and both setTitle and setName write
     * it.
     */
    public String getTitle() {
        return name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Gives the src of the first asset, or null when the list is null or empty, so callers must
     * handle a missing image.
     */
    public String getImage() {
        if (assets != null && assets.size() > 0) {
            return assets.get(0).getSrc();
        } else {
            return null;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    public int getSelectionId() {
        return selectionId;
    }

    public void setSelectionId(int selectionId) {
        this.selectionId = selectionId;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the assets list and its Asset objects
     * with the original.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Equal when selected, price, optionId, selectionId, id, sku and productId all match; name,
     * description, assets and menuKey are ignored. Float.compare treats two NaN prices as equal
     * but 0.0f and -0.0f as different.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (!(obj instanceof SubOption)) return false;

        SubOption object = (SubOption) obj;

        return (object.getSelected() == this.getSelected() &&
                Float.compare(object.getPrice(), this.getPrice()) == 0 &&
                this.optionId == object.optionId &&
                this.selectionId == object.selectionId &&
                this.id == object.id &&
                this.sku == object.sku &&
                this.productId == object.productId);
    }

    /**
     * Hashes only selected and price, which is a subset of what equals checks, so equal objects
     * always share a hash. Adding a field here that equals does not compare would break that.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getSelected(), getPrice());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the slot order that the Parcel constructor reads back; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(isSdmDefault);
        dest.writeInt(selected);
        dest.writeFloat(price);
        dest.writeInt(optionId);
        dest.writeInt(selectionId);
        dest.writeInt(id);
        dest.writeInt(sku);
        dest.writeInt(productId);
        dest.writeString(description);
        dest.writeInt(modGroupId);
        dest.writeInt(sdmId);
        dest.writeInt(defaultValue);
        dest.writeTypedList(assets);
        dest.writeString(menuKey);
    }
}
