/*
 * Holds one home-screen widget entry: its view type, page index, sort order, the home data payload
 * and display fields, plus an optional menu layout, item list and order history. compareTo orders
 * instances by sortOrder. equals compares the payload, enabled flag, item list, layout and sort
 * order, and clone copies each item separately. Only the scalar fields, jsonData and the strings
 * go through the Parcel; orderHistory, layout, widgets and extra are not written, so a copy read
 * back from a Parcel has them null. Every call to getJsonData sorts the payload's media in place.
 */
package com.torlevex.api.db.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.MenuSection2;
import com.google.gson.annotations.Expose;

public class HomeWidgets implements Parcelable, Comparable<HomeWidgets>, Cloneable {

    public static final Creator<HomeWidgets> CREATOR = new Creator<HomeWidgets>() {
        @Override
        public HomeWidgets createFromParcel(Parcel in) {
            return new HomeWidgets(in);
        }

        @Override
        public HomeWidgets[] newArray(int size) {
            return new HomeWidgets[size];
        }
    };
    @Expose
    public int viewType;
    @Expose
    public int pageIndex;
    @Expose
    public int sortOrder;
    @Expose
    public HomeJsonData jsonData;
    @Expose
    public String title;
    public String subtitle;
    public String deeplink;
    public int count;
    public int limit;
    public Boolean enabled;
    public OrderHistoryList orderHistory;
    public MenuSection2 layout;
    public String footerText;
    public List<MenuItem2> widgets;
    public Object extra;


    public HomeWidgets() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a field added to one must be
     * added at the same position in the other. A null enabled was written as 0 and comes back as
     * false, not null.
     */
    public HomeWidgets(Parcel in) {
        viewType = in.readInt();
        pageIndex = in.readInt();
        sortOrder = in.readInt();
        jsonData = in.readParcelable(HomeJsonData.class.getClassLoader());
        title = in.readString();
        subtitle = in.readString();
        deeplink = in.readString();
        count = in.readInt();
        limit = in.readInt();
        enabled = in.readByte() != 0;
        footerText = in.readString();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setJsonData(HomeJsonData jsonData) {
        this.jsonData = jsonData;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOrderHistory(OrderHistoryList orderHistory) {
        this.orderHistory = orderHistory;
    }

    public void setLayout(MenuSection2 layout) {
        this.layout = layout;
    }

    public void setWidgets(List<MenuItem2> widgets) {
        this.widgets = widgets;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Helper method to compare two lists
     */
    public final boolean listsEqual(List<MenuItem2> list1, List<MenuItem2> list2) {
        // Lists match only position by position, so the same items in another order are unequal.
        // Null equals only null, and a null element in list1 throws NullPointerException when
        // equals is called on it.
        if (list1 == null && list2 == null) return true;
        if (list1 == null || list2 == null) return false;
        if (list1.size() != list2.size()) return false;

        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Helper method to compare two layouts
     */
    public final boolean layoutsEqual(MenuSection2 layout1, MenuSection2 layout2) {
        if (layout1 == null && layout2 == null) return true;
        if (layout1 == null || layout2 == null) return false;
        return layout1.equals(layout2);
    }

    /**
     * super.clone gives a shallow copy that shares jsonData, layout, orderHistory and extra with
     * this object. Only the widgets list is rebuilt, with each item's own clone, so changing the
     * copy's items leaves this instance's items untouched. A null widgets list stays null in the
     * copy.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        HomeWidgets widget = (HomeWidgets) super.clone();
        List<MenuItem2> widgetList1 = new ArrayList<>();
        if (widgets != null) {
            for (int index = 0; index < widgets.size(); index++) {
                widgetList1.add((MenuItem2) widgets.get(index).clone());
            }
            widget.setWidgets(widgetList1);
        }
        return widget;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only jsonData, enabled, widgets, layout and sortOrder count; title, subtitle, viewType,
     * pageIndex, count, limit and the other fields are ignored. hashCode hashes the same five
     * fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        HomeWidgets that = (HomeWidgets) obj;
        return Objects.equals(jsonData, that.jsonData) &&
                enabled == that.enabled &&
                listsEqual(widgets, that.widgets) &&
                layoutsEqual(layout, that.layout) &&
                sortOrder == that.sortOrder;
    }

    @Override
    public int hashCode() {
        return Objects.hash(jsonData, enabled, widgets, layout, sortOrder);
    }

    /**
     * Sorts ascending by sortOrder: sortOrder 3 against 5 gives -2, so the widget with 3 comes
     * first.
     */
    @Override
    public int compareTo(HomeWidgets homeWidgets) {

        return sortOrder - homeWidgets.getSortOrder();

    }

    public Object getExtra() {
        return extra;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    // Returns the json data with its media sorted
    public HomeJsonData getJsonData() {
        // Works on a copy of the media list, so the sort never reorders the list the payload held,
        // and a null media list is replaced by an empty one. The sorted copy is then stored back
        // on the same jsonData object, so every call rewrites the payload and the caller gets that
        // shared instance, not a copy.
        ArrayList mp;
        if (jsonData == null) {
            return null;
        }
        if (jsonData.getMedia() != null) {
            mp = new ArrayList<>(jsonData.getMedia());
        } else {
            mp = new ArrayList<>();
        }
        // The class-wide lock makes sorts from concurrent calls on any HomeWidgets instance run
        // one at a time; the setMedia call after it runs outside the lock.
        synchronized (HomeWidgets.class) {
            Collections.sort(mp);
        }
        jsonData.setMedia(mp);
        return jsonData;
    }

    public int getViewType() {
        return viewType;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public OrderHistoryList getOrderHistory() {
        return orderHistory;
    }

    public MenuSection2 getLayout() {
        return layout;
    }

    public List<MenuItem2> getWidgets() {
        return widgets;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(viewType);
        dest.writeInt(pageIndex);
        dest.writeInt(sortOrder);
        dest.writeParcelable(jsonData, flags);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(deeplink);
        dest.writeInt(count);
        dest.writeInt(limit);
        // Writes 1 only for Boolean.TRUE, so both false and null become 0.
        dest.writeByte((byte) (Boolean.TRUE.equals(enabled) ? 1 : 0));
        dest.writeString(footerText);
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** The widget's home data (same as getJsonData()). */
    public HomeJsonData getWidgetData() {
        // Returns the field directly, without the media sort that getJsonData performs.
        return jsonData;
    }

    /** The widget's home data (same as getJsonData()). */
    public HomeJsonData getHomeJsonData() {
        return jsonData;
    }

    /** The id of the widget's home data, or 0 when the widget has none. */
    public int getWidgetId() {
        return jsonData != null ? jsonData.getId() : 0;
    }
}
