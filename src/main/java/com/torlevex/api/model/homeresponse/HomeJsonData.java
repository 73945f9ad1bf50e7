/*
 * Gson-mapped home screen widget that bundles its identity (id, sequence, status, widgetType),
 * display text, call-to-action list, media, products and bottom bar entries, and can be passed
 * between Android components as a Parcelable. Nested lists are parcelled through the CREATOR of
 * CtaAction, Medium, Product and BottomBarModel, in one order that the Parcel constructor and
 * writeToParcel share. equals compares a chosen subset of fields, using private helpers for a
 * null-tolerant title check, a case-insensitive unicode check and a by-index media check. hashCode
 * hashes that same subset, so equal widgets hash alike.
 */
package com.torlevex.api.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.nativeDisplay.ICTNativeModel;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

@SuppressWarnings({
        "unused",
        "WeakerAccess"
})
public class HomeJsonData implements Parcelable, ICTNativeModel {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("sequence")
    @Expose
    private int sequence;
    @SerializedName("widgetType")
    @Expose
    private String widgetType;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("title")
    @Expose
    private String title;
    // List fields start null and stay null when their JSON key is missing. Getters return the
    // stored list itself, so callers share the reference.
    @SerializedName("ctaAction")
    @Expose
    private List<CtaAction> ctaAction = null;
    @SerializedName("media")
    @Expose
    private List<Medium> media = null;
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    @SerializedName("bottomBar")
    @Expose
    private List<BottomBarModel> bottomBar = null;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("productButtonTitle")
    @Expose
    private String productButtonTitle;
    @SerializedName("unicode")
    @Expose
    private String unicode;
    // Filled from the JSON key pButtonTitle, not from a key matching the field name.
    @SerializedName("pButtonTitle")
    @Expose
    private String endButtonTitle;
    // Has no JSON key and is not written to the Parcel. It is set only through
    // setCtNativeDisplayType and is null in a copy rebuilt by the Parcel constructor.
    private String ctNativeDisplayType;
    // Without @SerializedName, Gson's default naming looks up the key unitID. Unlike
    // ctNativeDisplayType, this field is parcelled.
    private String unitID;
    @SerializedName("title_icon")
    private String titleIcon;


    // Reads in exactly the order writeToParcel writes. bottomBar comes last on both sides, after
    // titleIcon, so a new field must be added at the same position in both methods.
    public HomeJsonData(Parcel in) {
        id = in.readInt();
        language = in.readString();
        sequence = in.readInt();
        widgetType = in.readString();
        status = in.readInt();
        title = in.readString();
        ctaAction = in.createTypedArrayList(CtaAction.CREATOR);
        media = in.createTypedArrayList(Medium.CREATOR);
        products = in.createTypedArrayList(Product.CREATOR);
        content = in.readString();
        productButtonTitle = in.readString();
        unicode = in.readString();
        unitID = in.readString();
        endButtonTitle = in.readString();
        titleIcon = in.readString();
        bottomBar = in.createTypedArrayList(BottomBarModel.CREATOR);
    }

    // Leaves every list null and every number 0.
    public HomeJsonData() {
    }

    public static final Creator<HomeJsonData> CREATOR = new Creator<HomeJsonData>() {
        @Override
        public HomeJsonData createFromParcel(Parcel in) {
            return new HomeJsonData(in);
        }

        @Override
        public HomeJsonData[] newArray(int size) {
            return new HomeJsonData[size];
        }
    };


    public List<BottomBarModel> getBottomBar() {
        return bottomBar;
    }

    public String getContent() {
        return content;
    }

    public String getCtNativeDisplayType() {
        return ctNativeDisplayType;
    }

    public List<CtaAction> getCtaAction() {
        return ctaAction;
    }

    public String getEndButtonTitle() {
        return endButtonTitle;
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public List<Medium> getMedia() {
        return media;
    }

    public String getProductButtonTitle() {
        return productButtonTitle;
    }

    public List<Product> getProducts() {
        return products;
    }

    public int getSequence() {
        return sequence;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public String getUnicode() {
        return unicode;
    }

    public String getUnitID() {
        return unitID;
    }

    public String getWidgetType() {
        return widgetType;
    }


    public void setContent(String content) {
        this.content = content;
    }



    public void setCtNativeDisplayType(String ctNativeDisplayType) {
        this.ctNativeDisplayType = ctNativeDisplayType;
    }



    public void setCtaAction(List<CtaAction> ctaAction) {
        this.ctaAction = ctaAction;
    }



    public void setEndButtonTitle(String endButtonTitle) {
        this.endButtonTitle = endButtonTitle;
    }



    public void setId(int id) {
        this.id = id;
    }



    public void setLanguage(String language) {
        this.language = language;
    }



    public void setMedia(List<Medium> media) {
        this.media = media;
    }



    public void setProductButtonTitle(String productButtonTitle) {
        this.productButtonTitle = productButtonTitle;
    }



    public void setProducts(List<Product> products) {
        this.products = products;
    }



    public void setSequence(int sequence) {
        this.sequence = sequence;
    }



    public void setStatus(int status) {
        this.status = status;
    }



    public void setTitle(String title) {
        this.title = title;
    }



    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }



    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }



    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }



    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(language);
        parcel.writeInt(sequence);
        parcel.writeString(widgetType);
        parcel.writeInt(status);
        parcel.writeString(title);
        parcel.writeTypedList(ctaAction);
        parcel.writeTypedList(media);
        parcel.writeTypedList(products);
        parcel.writeString(content);
        parcel.writeString(productButtonTitle);
        parcel.writeString(unicode);
        parcel.writeString(unitID);
        parcel.writeString(endButtonTitle);
        parcel.writeString(titleIcon);
        parcel.writeTypedList(bottomBar);
    }

    /**
     * @param arrayList1 first media list
     * @param arrayList2 second media list
     * @return true if both lists are null, false if only one is null, otherwise whether the media and their action ids match
     */
    private boolean areMediaSame(List<Medium> arrayList1, List<Medium> arrayList2) {
        // Compares by index, so the same media in a different order count as unequal. For example,
        // sizes 2 and 3 return false before any element is read.
        if (arrayList1 == null && arrayList2 == null) return true;
        else if (arrayList1 == null || arrayList2 == null) return false;
        else {
            if (arrayList1.size() != arrayList2.size()) return false;
            for (int i = 0; i < arrayList1.size(); i++) {
                // A pair fails if Medium.equals says no, or if both have an action and their
                // action ids differ. When either action is null, only Medium.equals decides.
                if (!arrayList1.get(i).equals(arrayList2.get(i)) || (arrayList1.get(i).getAction() != null && arrayList2.get(i).getAction() != null && arrayList1.get(i).getAction().getId() != arrayList2.get(i).getAction().getId()))
                    return false;
            }
            return true;
        }
    }

    private boolean areUniCodeSame(String unicode, String unicode1) {
        // Null matches only null. Otherwise case is ignored, so "ABC" and "abc" match.
        if (unicode == null || unicode1 == null) {
            return unicode == null && unicode1 == null;
        } else {
            return unicode.equalsIgnoreCase(unicode1);
        }
    }

    private boolean productTitleSame(String productButtonTitle, String productButtonTitle1) {
        // Does a null-tolerant exact match that is case-sensitive, unlike areUniCodeSame.
        if (productButtonTitle == null || productButtonTitle1 == null) {
            return productButtonTitle == null && productButtonTitle1 == null;
        } else {
            return productButtonTitle.equals(productButtonTitle1);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeJsonData homeJsonData = (HomeJsonData) o;

        // Only id, sequence, content, productButtonTitle, media, ctaAction, status, widgetType and
        // unicode count. Title, language, products, bottomBar, titleIcon, endButtonTitle, unitID
        // and ctNativeDisplayType may differ between equal widgets.
        return (id == homeJsonData.id &&
                sequence == homeJsonData.sequence &&
                Objects.equals(content, homeJsonData.getContent()) &&
                productTitleSame(productButtonTitle, homeJsonData.getProductButtonTitle()) &&
                areMediaSame(media, homeJsonData.getMedia()) &&
                Objects.equals(ctaAction, homeJsonData.getCtaAction()) &&
                status == homeJsonData.status &&
                Objects.equals(widgetType, homeJsonData.widgetType) && areUniCodeSame(unicode, homeJsonData.unicode));

    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, with unicode going through unicodeHash
        // so strings equal ignoring case give one hash.
        return Objects.hash(id, sequence, widgetType, status, ctaAction, media, content, productButtonTitle, unicodeHash(unicode));
    }

    // Hash that ignores case the same way areUniCodeSame does.
    private static int unicodeHash(String s) {
        // Null hashes to 0, the same value Objects.hash uses for a null element.
        if (s == null) return 0;
        int h = 0;
        for (int k = 0; k < s.length(); k++) {
            // Folding each char through upper then lower case mirrors equalsIgnoreCase. "Ab" and
            // "aB" both reduce to 'a','b' and give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(k)));
        }
        return h;
    }

}
