/*
 * Models one configurable option group of a product, with its list of Option choices, and supports
 * ordering, value equality, deep cloning and Parcel transport. getOptions hands out a copy of the
 * options sorted by Option's own ordering, built on first use and cached until setOptions replaces
 * the list. Equality compares id, selIndex and options matched by id, while the hash uses id and
 * selIndex only. The Parcel constructor and writeToParcel exchange the same fields in the same
 * order, and the cached sorted copy is rebuilt on demand instead of being parceled.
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
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;

public class ConfigurableProductOption implements Comparable < ConfigurableProductOption >, Cloneable, Parcelable, CustomizationDetailRawInterface, IProductDetail {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("orientation")
    @Expose
    private String orientation;
    @SerializedName("selIndex")
    @Expose
    private int selIndex;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("options")
    @Expose
    private List < Option > options = null;

    /**
     * Caches the sorted copy made by getOptions, and null means the next call must rebuild it.
     */
    private List < Option > tempOptions;

    /**
     * Orders by ascending position: positions 2 and 5 give -3, so the first one sorts ahead.
     */
    @Override
    public int compareTo(final ConfigurableProductOption configurableProductOption) {
        return this.position - configurableProductOption.getPosition();
    }

    /**
     * Reads in the same order as writeToParcel, and tempOptions starts null so it is rebuilt from
     * options on the first getOptions call.
     */
    public ConfigurableProductOption(Parcel in) {
        id = in.readInt();
        position = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        orientation = in.readString();
        selIndex = in.readInt();
        options = in.createTypedArrayList(Option.CREATOR);
        label = in.readString();
    }

    public static final Creator < ConfigurableProductOption > CREATOR = new Creator < ConfigurableProductOption > () {
        @Override
        public ConfigurableProductOption createFromParcel(Parcel in) {
            return new ConfigurableProductOption(in);
        }

        @Override
        public ConfigurableProductOption[] newArray(int size) {
            return new ConfigurableProductOption[size];
        }
    };

    /**
     * Lists match when both are null, or when they have the same size and every pair of options
     * sharing an id is equal; order does not matter, and an option whose id has no partner is
     * never checked, so options with ids 1 and 2 match options with ids 1 and 3 if both option 1
     * entries are equal.
     */
    private boolean isOptionsEqual(final List < Option > optionsList1, final List < Option > optionsList2) {
        if (optionsList1 == null && optionsList2 == null) {
            return true;
        } else if ((optionsList1 == null || optionsList2 == null) ||
                (optionsList1.size() != optionsList2.size())) {
            return false;
        } else {
            for (int i = 0; i < optionsList1.size(); i++) {
                final Option option1 = optionsList1.get(i);
                for (int j = 0; j < optionsList2.size(); j++) {
                    if ((option1.getId() == optionsList2.get(j).getId()) && !option1.equals(optionsList2.get(j))) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Compares the raw options lists through isOptionsEqual, not the sorted copies.
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof ConfigurableProductOption)) {
            return false;
        } else {
            final ConfigurableProductOption other = (ConfigurableProductOption)object;
            return (this.getId() == other.getId() && this.getSelIndex() == other.getSelIndex())
              && isOptionsEqual(this.options, other.options);
        }
    }

    /**
     * Uses only fields that equals also requires to match, so equal objects share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.getSelIndex(), this.getId());
    }

    /**
     * super.clone copies fields shallowly, and the options are then rebuilt from getOptions, so
     * the clone holds cloned Options in sorted order; setOptions also drops the sorted cache
     * copied from the original.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        final ConfigurableProductOption retOption = (ConfigurableProductOption) super.clone();
        // Make a deep copy of the options list.
        if (retOption.getOptions() != null) {
            final List < Option > optionsList = new ArrayList < > ();
            for (final Option option : retOption.getOptions()) {
                optionsList.add((Option)option.clone());
            }
            retOption.setOptions(optionsList);
        }
        return retOption;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Gives callers an empty string whenever StringUtils2.isEmpty reports the stored value as
     * empty.
     */
    public String getOrientation() {
        return StringUtils2.isEmpty(orientation) ? "" : orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Builds the sorted copy once and returns that same list on later calls, so caller edits to it
     * persist, while in-place changes to options stay unseen until setOptions; null options give
     * null, and an empty list is copied without sorting.
     */
    public List < Option > getOptions() {
        if (this.tempOptions == null && this.options != null) {
            if (this.options.size() > 0) {
                this.tempOptions = new ArrayList < Option > (this.options);
                Collections.sort(this.tempOptions);
            } else {
                this.tempOptions = new ArrayList < Option > (this.options);
            }
        }

        return this.tempOptions;
    }

    /**
     * Clearing tempOptions makes the next getOptions sort the new list.
     */
    public void setOptions(List < Option > options) {
        this.options = options;
        this.tempOptions = null;
    }

    public int getSelIndex() {
        return selIndex;
    }

    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }

    @Override
    public int getOptionType() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the unsorted options, so the receiver sorts them again on its first getOptions call.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeInt(id);
        out.writeInt(position);
        out.writeString(title);
        out.writeString(subtitle);
        out.writeString(orientation);
        out.writeInt(selIndex);
        out.writeTypedList(options);
        out.writeString(label);
    }
}
