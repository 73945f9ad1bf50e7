/*
 * Describes one selectable choice with its position, selection flag, texts, id and assets, read
 * from JSON and passed between components as a Parcel. Options sort by position, and only
 * isSelected, position and id decide equality and hashing. The linked Item set through setItem is
 * not filled from JSON, not parcelled and not copied by clone.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

@SuppressWarnings("ALL")
public class Option implements Comparable<Option>, Cloneable, Parcelable {

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    @SerializedName("assets")
    @Expose
    private List<Asset> assets = null;

    @SerializedName("isSelected")
    @Expose
    private int isSelected;

    @SerializedName("position")
    @Expose
    private int position;

    @SerializedName("title")
    @Expose
    private String title;

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    private Item item;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("id")
    @Expose
    private int id;

    public Option() {

    }

    /**
     * Reads isSelected, position, title, name, description, id and then the asset list, the same
     * order writeToParcel writes them.
     */
    public Option(Parcel in) {
        isSelected = in.readInt();
        position = in.readInt();
        title = in.readString();
        name = in.readString();
        description = in.readString();
        id = in.readInt();
        assets = in.createTypedArrayList(Asset.CREATOR);
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    public int getIsSelected() {
        return isSelected;
    }


    /**
     * @param isSelected The isSelected
     */

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }


    /**
     * Returns the first asset's src, or null when the list is null or empty.
     */
    public String getImage() {
        if (null != assets && assets.size() > 0) {
            return assets.get(0).getSrc();
        }
        return null;

    }


    /**
     * @return The position
     */

    public int getPosition() {
        return position;
    }

    /**
     * @param position The position
     */

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @return The title
     */

    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The name
     */

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The description
     */

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int compareTo(Option other) {
        // Sorts by ascending position: 2 against 5 gives -3, so this option comes first.
        return getPosition() - other.getPosition();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isSelected);
        dest.writeInt(position);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(id);
        dest.writeTypedList(assets);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Check if o is an instance of Option or not "null instance also check in this"
        if (!(o instanceof Option)) return false;

        Option test = (Option) o;

        // Two options that differ only in title, name, description or assets still compare equal.
        // Toggling isSelected makes an option unequal to an earlier copy.
        return getIsSelected() == test.getIsSelected()
                && getPosition() == test.getPosition()
                && getId() == test.getId();
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals uses. Changing them while the option is stored in a
        // hash-based set or map would leave it in the wrong bucket.
        return Objects.hash(getIsSelected(), getPosition(), getId());
    }

    /**
     * Object.clone makes a shallow copy, so the asset list and the linked Item are shared with the
     * original.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
