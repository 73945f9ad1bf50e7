/*
 * Holds one free item's data, filled by Gson from the JSON keys named in each SerializedName and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * share one wire format. Fields go in a fixed order, and each nullable Integer is framed by a
 * presence byte: 0 for null, or 1 followed by the int. A change to either method must be mirrored
 * in the other. The image getters drop a leading slash and save the trimmed path back to the
 * field, and getQty resets the stored quantity before returning it.
 */
package com.torlevex.api.model.cartModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class FreeItemDbDto implements Parcelable{

    /**
     * The lists start null and stay null unless JSON or a setter supplies them; they are parcelled
     * with writeTypedList and read back through each element type's CREATOR.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    @SerializedName("metaKeyword")
    @Expose
    private List<String> metaKeyword = null;
    @SerializedName("configurableProductOptions")
    @Expose
    private List<ConfigurableProductOption> configurableProductOptions = null;
    @SerializedName("bundleProductOptions")
    @Expose
    private List<BundleProductOptions> bundleProductOptions = null;
    /**
     * Starts at 1 before Gson runs. The JSON key is lowercase qty while the field is Qty, and the
     * annotation joins the two.
     */
    @SerializedName("qty")
    @Expose
    private int Qty = 1;
    @SerializedName("originalTypeId")
    @Expose
    private String originalTypeId;
    /**
     * Integer fields are boxed so that an absent JSON key stays null, and the presence byte in the
     * parcel format keeps that null through a round trip.
     */
    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("promoId")
    @Expose
    private Integer promoId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("imageSmall")
    @Expose
    private String imageSmall;
    @SerializedName("selectedItem")
    @Expose
    private Integer selectedItem;
    /**
     * Prices are primitive floats, so a missing JSON key leaves 0 rather than null, and they are
     * parcelled as plain floats without a presence byte.
     */
    @SerializedName("specialPrice")
    @Expose
    private float specialPrice;
    @SerializedName("imageThumbnail")
    @Expose
    private String imageThumbnail;
    @SerializedName("visibility")
    @Expose
    private Integer visibility;
    @SerializedName("finalPrice")
    @Expose
    private float finalPrice;
    @SerializedName("strikeOutPrice")
    @Expose
    private float strikeOutPrice;
    @SerializedName("virtualGroup")
    @Expose
    private Integer virtualGroup;
    @SerializedName("typeId")
    @Expose
    private String typeId;
    @SerializedName("sdmId")
    @Expose
    private Integer sdmId;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("inSide")
    @Expose
    private Integer inSide;
    @SerializedName("sku")
    @Expose
    private Integer sku;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("associative")
    @Expose
    private Integer associative;
    @SerializedName("catId")
    @Expose
    private Integer catId;
    @SerializedName("taxClassId")
    @Expose
    private Integer taxClassId;
    @SerializedName("sellingPrice")
    @Expose
    private float sellingPrice;

    /**
     * Reads in exactly the order writeToParcel wrote. Reading one field out of turn shifts every
     * later read and corrupts the rest of the object. For example, the first 0/1 byte after
     * configurableProductOptions belongs to position and the second to promoId.
     */
    public FreeItemDbDto(Parcel parcel){
        // A list that was written as null comes back as null here, not as an empty list.
        items = parcel.createTypedArrayList(Item.CREATOR);
        metaKeyword = parcel.createStringArrayList();
        originalTypeId = parcel.readString();
        configurableProductOptions = parcel.createTypedArrayList(ConfigurableProductOption.CREATOR);

        // A 0 byte means position was null when written and no int follows; any other byte means
        // the next int is the value.
        if (parcel.readByte() == 0) {
            position = null;
        } else {
            position = parcel.readInt();
        }

        if (parcel.readByte() == 0) {
            promoId = null;
        } else {
            promoId = parcel.readInt();
        }

        // Strings need no presence byte because readString returns null for a null that
        // writeString stored.
        name = parcel.readString();
        imageSmall = parcel.readString();

        if (parcel.readByte() == 0) {
            selectedItem = null;
        } else {
            selectedItem = parcel.readInt();
        }

        specialPrice = parcel.readFloat();
        imageThumbnail = parcel.readString();

        if (parcel.readByte() == 0) {
            visibility = null;
        } else {
            visibility = parcel.readInt();
        }

        finalPrice = parcel.readFloat();
        strikeOutPrice = parcel.readFloat();

        if (parcel.readByte() == 0) {
            virtualGroup = null;
        } else {
            virtualGroup = parcel.readInt();
        }

        typeId = parcel.readString();
        if (parcel.readByte() == 0) {
            sdmId = null;
        } else {
            sdmId = parcel.readInt();
        }
        image = parcel.readString();
        if (parcel.readByte() == 0) {
            inSide = null;
        } else {
            inSide = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            sku = null;
        } else {
            sku = parcel.readInt();
        }
        description = parcel.readString();
        if (parcel.readByte() == 0) {
            id = null;
        } else {
            id = parcel.readInt();
        }
        // bundleProductOptions sits between id and associative in the stream, not with the other
        // lists at the top, matching its place in writeToParcel.
        bundleProductOptions = parcel.createTypedArrayList(BundleProductOptions.CREATOR);
        if (parcel.readByte() == 0) {
            associative = null;
        } else {
            associative = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            catId = null;
        } else {
            catId = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            taxClassId = null;
        } else {
            taxClassId = parcel.readInt();
        }

        // Qty and sellingPrice are the last two values in the stream, after every presence-framed
        // field.
        Qty = parcel.readInt();
        sellingPrice = parcel.readFloat();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparcelling;
     * createFromParcel hands the Parcel to the constructor above.
     */
    public static final Creator<FreeItemDbDto> CREATOR = new Creator<FreeItemDbDto>() {
        @Override
        public FreeItemDbDto createFromParcel(Parcel in) {
            return new FreeItemDbDto(in);
        }

        @Override
        public FreeItemDbDto[] newArray(int size) {
            // Java fills the new array with nulls; the caller supplies the elements.
            return new FreeItemDbDto[size];
        }
    };

    public Integer getAssociative() {
        return associative;
    }

    public void setAssociative(Integer associative) {
        this.associative = associative;
    }

    public List<BundleProductOptions> getBundleProductOptions() {
        return bundleProductOptions;
    }

    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
    }

    public Integer getCatId() {
        return catId;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public Integer getTaxClassId() {
        return taxClassId;
    }

    public void setTaxClassId(Integer taxClassId) {
        this.taxClassId = taxClassId;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPromoId() {
        return promoId;
    }

    public void setPromoId(Integer promoId) {
        this.promoId = promoId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<String> getMetaKeyword() {
        return metaKeyword;
    }

    public void setMetaKeyword(List<String> metaKeyword) {
        this.metaKeyword = metaKeyword;
    }

    public String getOriginalTypeId() {
        return originalTypeId;
    }

    public void setOriginalTypeId(String originalTypeId) {
        this.originalTypeId = originalTypeId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Integer selectedItem) {
        this.selectedItem = selectedItem;
    }



    public Integer getVisibility() {
        return visibility;
    }

    public void setVisibility(Integer visibility) {
        this.visibility = visibility;
    }

    public Integer getVirtualGroup() {
        return virtualGroup;
    }

    public void setVirtualGroup(Integer virtualGroup) {
        this.virtualGroup = virtualGroup;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public Integer getSku() {
        return sku;
    }

    public void setSku(Integer sku) {
        this.sku = sku;
    }

    public String getImageThumbnail() {
        // Each call removes at most one leading slash and writes the result back to the field. So
        // "/a/b.png" becomes "a/b.png" and stays that way, while "//a.png" loses one slash per
        // call.
        if (imageThumbnail.startsWith("/")){
            imageThumbnail = imageThumbnail.replaceFirst("/","");
        }
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }


    public String getImage() {
        // Same trimming as the thumbnail, with a null check first so a null image is returned as
        // null.
        if (image != null && image.startsWith("/")){
            image = image.replaceFirst("/","");
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageSmall() {
        // Same null check and single-slash trimming as getImage, applied to imageSmall and saved
        // back to the field.
        if (imageSmall != null && imageSmall.startsWith("/")){
            imageSmall = imageSmall.replaceFirst("/","");
        }
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    // A free item always counts as a single unit.
    public int getQty() {
        // Overwrites any value from JSON, setQty or the parcel. So setQty(3) followed by getQty()
        // yields 1 and leaves the field at 1.
        Qty = 1;
        return Qty;
    }

    /**
     * The stored value is read directly only by writeToParcel. A value set here after the last
     * getQty call is what gets parcelled.
     */
    public void setQty(int qty) {
        Qty = qty;
    }

    public Integer getSdmId() {
        return sdmId;
    }

    public void setSdmId(Integer sdmId) {
        this.sdmId = sdmId;
    }

    public Integer getInSide() {
        return inSide;
    }

    public void setInSide(Integer inSide) {
        this.inSide = inSide;
    }

    public float getStrikeOutPrice() {
        return strikeOutPrice;
    }

    public void setStrikeOutPrice(float strikeOutPrice) {
        this.strikeOutPrice = strikeOutPrice;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Lists and strings may be null because Parcel stores a null marker for them. Integers get
        // the explicit presence byte below because writeInt takes a primitive, and unboxing a null
        // Integer would throw.
        parcel.writeTypedList(items);
        parcel.writeStringList(metaKeyword);
        parcel.writeString(originalTypeId);
        parcel.writeTypedList(configurableProductOptions);

        // The reader only tests the byte against 0, so any non-zero marker would do; 1 is written
        // for clarity.
        if (position == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(position);
        }

        if (promoId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(promoId);
        }

        parcel.writeString(name);
        parcel.writeString(imageSmall);

        if (selectedItem == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(selectedItem);
        }

        parcel.writeFloat(specialPrice);
        parcel.writeString(imageThumbnail);

        if (visibility == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(visibility);
        }

        parcel.writeFloat(finalPrice);
        parcel.writeFloat(strikeOutPrice);

        if (virtualGroup == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(virtualGroup);
        }

        parcel.writeString(typeId);

        if (sdmId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(sdmId);
        }
        parcel.writeString(image);

        if (inSide == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(inSide);
        }

        if (sku == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(sku);
        }

        parcel.writeString(description);
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        // Written here, between id and associative, because the constructor reads it at this
        // point.
        parcel.writeTypedList(bundleProductOptions);
        if (associative == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(associative);
        }
        if (catId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(catId);
        }
        if (taxClassId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(taxClassId);
        }


        // Writes the raw field, not getQty(), so the value parcelled is whatever was last stored,
        // which may differ from 1.
        parcel.writeInt(Qty);
        parcel.writeFloat(sellingPrice);
    }
}
