/*
 * Models one option group of a bundle product: its quantity limits, type, assets and list of
 * ProductLinks choices. Gson builds it from JSON, and it travels between components as a
 * Parcelable. The choice list goes through a lazy cache: getProductLinksList fills
 * tempProductLinks from the parsed list once, and setProductLinksList clears it. Groups sort by
 * the value in position and compare equal on their quantity rules, type, first image and choices.
 * Cloning copies each choice and its SubOption list. Only part of the state crosses a Parcel, in a
 * field order shared by the constructor and writeToParcel.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.others.IProductDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class BundleProductOptions implements Comparable<BundleProductOptions>, Cloneable, Parcelable , CustomizationDetailRawInterface, IProductDetail {

    /**
     * Filled from the JSON "position" key. getPosition() and getId() both read the other field,
     * which holds the JSON "id".
     */
    @SerializedName("position")
    @Expose
    private int id;

    // The JSON "id" key is stored here; getId()/setId() work on this field
    @SerializedName("id")
    @Expose
    private int position;

    //for saving the option list
    private List<ProductLinks> tempProductLinks;

    @SerializedName("isDependent")
    @Expose
    private int isDependent;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("isSpicy")
    private int isSpicy;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("imageThumbnail")
    @Expose
    private String imageThumbnail;

    @SerializedName("assets")
    @Expose
    private List<Asset> assets = null;

    @SerializedName("maximum")
    @Expose
    private int maximumQty;


    @SerializedName("minimum")
    @Expose
    private int minimumQty;


    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("ingredient")
    @Expose
    private int ingredient;

    @SerializedName("isModifier")
    @Expose
    private int isModifier;

    @SerializedName("options")
    @Expose
    private List<ProductLinks> productLinksList = null;

    @SerializedName("compId")
    @Expose
    private int compId;
    /**
     * Not part of the JSON. It is set through setMoreClicked, read through isMoreClicked and
     * carried across a Parcel.
     */
    private int loadMoreClicked = 0;

    @SerializedName("stepId")
    private int stepId;

    @SerializedName("isTopping")
    private int isTopping;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("isHidden")
    private int isHidden;

    @SerializedName("isAddon")
    private int isAddon;

    public boolean isAddonSelected;
    public boolean sortingStatus;

    public BundleProductOptions() {

    }

    /**
     * Reads fields in the order writeToParcel writes them. id, isSpicy, isHidden, isAddon, assets,
     * the cached list and the two public flags are not carried, so a rebuilt object holds 0, null
     * or false for them.
     */
    public BundleProductOptions(Parcel in) {
        position = in.readInt();
        isDependent = in.readInt();
        maximumQty = in.readInt();
        minimumQty = in.readInt();
        title = in.readString();
        ingredient = in.readInt();
        type = in.readString();
        imageThumbnail = in.readString();
        subtitle = in.readString();
        productLinksList = in.createTypedArrayList(ProductLinks.CREATOR);
        compId = in.readInt();
        isModifier = in.readInt();
        loadMoreClicked = in.readInt();
        stepId = in.readInt();
        isTopping = in.readInt();
        label = in.readString();

    }

    public static final Creator<BundleProductOptions> CREATOR = new Creator<BundleProductOptions>() {
        @Override
        public BundleProductOptions createFromParcel(Parcel in) {
            return new BundleProductOptions(in);
        }

        @Override
        public BundleProductOptions[] newArray(int size) {
            return new BundleProductOptions[size];
        }
    };


    @Override
    public int compareTo(BundleProductOptions o) {
        // Orders groups by ascending position, the JSON "id". For example, 3 against 7 gives -4,
        // so the group with 3 sorts first.
        return position - o.getPosition();
    }

    public int getId() {
        return position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns 0 for every group; no field affects the value.
     */
    @Override
    public int getOptionType() {
        return 0;
    }

    /**
     * Builds the cache only while it is null or empty: null entries are removed from
     * productLinksList itself, and the rest are copied into tempProductLinks. Later calls return
     * that same list, so edits to it change the cache but not productLinksList, which is the list
     * writeToParcel and equals use. Example: [A, null, B] leaves productLinksList as [A, B] and
     * returns a new [A, B]. If productLinksList is null or empty and nothing was cached, the
     * result is null.
     */
    public List<ProductLinks> getProductLinksList() {
        if (tempProductLinks == null || tempProductLinks.size() == 0) {
            if (productLinksList != null && productLinksList.size() > 0) {
                productLinksList.removeAll(Collections.singleton(null));
                tempProductLinks = new ArrayList<>(productLinksList);

            }
        }

        return tempProductLinks;

    }

    //For Event options list
    public List<ProductLinks> getProductLinksListForEvent() {
        // Leaves productLinksList untouched. It copies the list without nulls, clones each entry
        // through cloneProductLinksList and sorts the clones by ProductLinks' own ordering. A null
        // or empty source gives a new empty list, so the method never returns null.
        List<ProductLinks> productLinksList = null;

        if (this.productLinksList != null && this.productLinksList.size() > 0) {
            final List<ProductLinks> nonNullLinks = new ArrayList<>(this.productLinksList);
            nonNullLinks.removeAll(Collections.singleton(null));
            final List<ProductLinks> productLinksList2 = BundleProductOptions.cloneProductLinksList(nonNullLinks);
            productLinksList2.removeAll(Collections.singleton(null));
            productLinksList = new ArrayList<>(productLinksList2);
            Collections.sort(productLinksList);
        }

        if (productLinksList == null) {
            return new ArrayList<>();
        }

        return productLinksList;

    }


    public int getIsDependent() {
        return isDependent;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Takes the src of the first asset, not imageThumbnail. A null or empty asset list gives null.
     */
    public String getImage() {
        if (assets != null && assets.size() > 0) {
            return assets.get(0).getSrc();
        }
        return null;

    }

    public int getMaximumQty() {
        return maximumQty;
    }

    public int getMinimumQty() {
        return minimumQty;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<ProductLinks> getTempProductLinks() {
        return tempProductLinks;
    }


    public void setIsDependent(int isDependent) {
        this.isDependent = isDependent;
    }

    /**
     * Clearing the cache makes the next getProductLinksList rebuild from the new list instead of
     * returning the old copy.
     */
    public void setProductLinksList(List<ProductLinks> productLinksList) {
        this.productLinksList = productLinksList;
        this.tempProductLinks = null;

    }


    /**
     * Replaces only the cache; productLinksList, which parceling and equals use, stays as it was.
     */
    public void setTempProductLinks(List<ProductLinks> tempProductLinks) {
        this.tempProductLinks = tempProductLinks;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public void setMaximumQty(int maximumQty) {
        this.maximumQty = maximumQty;
    }

    public void setMinimumQty(int minimumQty) {
        this.minimumQty = minimumQty;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public int getIngredient() {
        return ingredient;
    }

    public void setIngredient(int ingredient) {
        this.ingredient = ingredient;
    }

    /**
     * Equal only when position, isDependent, ingredient, both quantity limits, type, the first
     * asset's src and the option lists all match; title, subtitle and label are ignored. The chain
     * stops at the first difference and yields false.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof BundleProductOptions)) return false;
        BundleProductOptions bundleSubOptions = (BundleProductOptions) o;
        return getPosition() != bundleSubOptions.getPosition() ||
                getIsDependent() != bundleSubOptions.getIsDependent() ||
                getIngredient() != bundleSubOptions.getIngredient() ||
                getMaximumQty() != bundleSubOptions.getMaximumQty() ||
                getMinimumQty() != bundleSubOptions.getMinimumQty() ||
                !Objects.equals(getType(), bundleSubOptions.getType()) ||
                !Objects.equals(getImage(), bundleSubOptions.getImage()) ||
                !isOptionsEqual(productLinksList, bundleSubOptions.productLinksList) ? false : true;


    }

    /**
     * Compares option lists in any order. The sizes must match, and each entry of the first list
     * must find at least one entry of the second with the same id; every entry with that id must
     * also be equal to it. Example: [id 4, id 9] and [id 9, id 4] with equal elements give true,
     * while [id 4] and [id 5] give false because no id matches.
     */
    private boolean isOptionsEqual(List<ProductLinks> productLinksList1, List<ProductLinks> productLinksList2) {
        if (productLinksList1 == null && productLinksList2 == null) {
            return true;
        } else if ((productLinksList1 == null || productLinksList2 == null)) {
            return false;
        } else if (productLinksList1.size() != productLinksList2.size()) {
            return false;
        } else {
            for (int i = 0; i < productLinksList1.size(); i++) {
                ProductLinks option1 = productLinksList1.get(i);
                boolean matched = false;
                for (int j = 0; j < productLinksList2.size(); j++) {
                    if (option1.getId() == productLinksList2.get(j).getId()) {
                        matched = true;
                        ProductLinks option2 = productLinksList2.get(j);
                        if (option2 == null) {
                            return false;
                        }
                        if (!option1.equals(option2)) {
                            return false;
                        }
                    }
                }
                if (!matched) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Built from getters; title and subtitle are left out because equals does not compare
     * them.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getPosition(), getIsDependent(), getType(), getImage(), getIngredient(), getMaximumQty(), getMinimumQty());
    }

    /**
     * Clones each link with its own clone(). A link whose clone throws CloneNotSupportedException
     * is dropped, so three links where one refuses give a two-element list.
     */
    public static List<ProductLinks> cloneProductLinksList(List<ProductLinks> productLinks) {
        List<ProductLinks> clonedList = new ArrayList<>(productLinks.size());
        for (ProductLinks link : productLinks) {
            try {
                clonedList.add((ProductLinks) link.clone());
            } catch (CloneNotSupportedException ignore) {
            }
        }
        return clonedList;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone() copies fields only. Until the list is replaced below, the copy shares
        // productLinksList, assets and the cache with this object.
        BundleProductOptions temp = (BundleProductOptions) super.clone();
        // Calling getProductLinksList() may fill the shared cache and strip nulls from the shared
        // productLinksList, which changes this object as well. The loop then copies the cached
        // entries.
        if (temp.getProductLinksList() != null) {
            List<ProductLinks> tempList = new ArrayList<>();
            for (ProductLinks link : temp.getProductLinksList()) {
                ProductLinks links = (ProductLinks) link.clone();
                // A link with sub-options gets a new list of cloned SubOptions and is then cloned
                // once more into the result. A link without sub-options is added as the single
                // clone made above.
                if (links.getSubOptionList() != null && links.getSubOptionList().size() > 0) {

                    List<SubOption> tempSubOptions = new ArrayList<>();
                    for (SubOption subOption : links.getSubOptionList()) {
                        tempSubOptions.add((SubOption) subOption.clone());
                    }
                    links.setSubOptionList(tempSubOptions);
                    tempList.add((ProductLinks) links.clone());

                } else {
                    tempList.add(links);
                }
            }
            // Setting the new list also clears the copy's cache, so its next getProductLinksList
            // rebuilds from the cloned links.
            temp.setProductLinksList(tempList);
            temp.setIsAddon(this.isAddon);
        }
        return temp;
    }

    public int getIsModifier() {
        return isModifier;
    }

    public int getCompId() {
        return compId;
    }

    public int isMoreClicked() {
        return loadMoreClicked;
    }

    public void setMoreClicked(int loadMoreClicked) {
        this.loadMoreClicked = loadMoreClicked;
    }

    public void setIsModifier(int isModifier) {
        this.isModifier = isModifier;
    }

    public int getIsTopping() {
        return isTopping;
    }

    public void setIsTopping(int isTopping) {
        this.isTopping = isTopping;
    }

    /**
     * Writes position, the same field setPosition changes, so it also moves the group in the
     * compareTo ordering.
     */
    public void setId(int id) {
        this.position = id;
    }

    public void setCompId(int compId) {
        this.compId = compId;
    }

    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(int isHidden) {
        this.isHidden = isHidden;
    }

    public int getIsAddon() {
        return isAddon;
    }

    public void setIsAddon(int isAddon) {
        this.isAddon = isAddon;
    }

    public int getIsSpicy() {
        return isSpicy;
    }

    public void setIsSpicy(int isSpicy) {
        this.isSpicy = isSpicy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, so a new field has to go at the same place
        // in both.
        dest.writeInt(position);
        dest.writeInt(isDependent);
        dest.writeInt(maximumQty);
        dest.writeInt(minimumQty);
        dest.writeString(title);
        dest.writeInt(ingredient);
        dest.writeString(type);
        dest.writeString(imageThumbnail);
        dest.writeString(subtitle);
        dest.writeTypedList(productLinksList);
        dest.writeInt(compId);
        dest.writeInt(isModifier);
        dest.writeInt(loadMoreClicked);
        dest.writeInt(stepId);
        dest.writeInt(isTopping);
        dest.writeString(label);
    }

}
