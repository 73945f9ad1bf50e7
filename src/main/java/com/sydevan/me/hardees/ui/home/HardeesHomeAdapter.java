/*
 * Turns the home screen's widget records into RecyclerView rows in two steps: getItemViewType maps
 * each widget-type string to an integer code, and onCreateViewHolder inflates the matching layout
 * and holder for that code, with a blank holder for any code it has no case for. mergeWidgetData
 * swaps selected widgets for copies that carry categories, menu items, order history or auth data.
 * It then posts refreshList, which resubmits the list 100 ms later. notifyGlideUpdates sends
 * partial rebinds for widgets whose images failed to load. The combo and great-offer lookups read
 * the current list at the moment a holder is created.
 */
package com.sydevan.me.hardees.ui.home;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.hardees.ui.home.viewholders.HardeesBestSellerViewHolder;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesComboViewHolder;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesExploreMenuViewHolder;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesGreatOfferViewHolder;
import com.sydevan.me.ui.home.HomeWidgetsAdapter;
import com.sydevan.me.ui.home.viewholders.BannerViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.sydevan.me.ui.home.viewholders.PelroliaHomeViewHolder;
import com.sydevan.me.ui.home.viewholders.ReOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.SmallBannerViewHolder;
import com.sydevan.me.ui.home.viewholders.TrackOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import app.core.common.support.shared.dialogs.BlankViewHolder;
import com.sydevan.me.ui.home.viewholders.VideoViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.HomeWidgetsDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;

public class HardeesHomeAdapter extends HomeWidgetsAdapter implements PelroliaHomeViewHolder.PelroliaActionListener {

    /**
     * Kept alongside the superclass copy so onActionClicked can call onRefresh on it.
     */
    public HomeWidgetsAdapter.HomeAdapterListener adapterListener;

    public HardeesHomeAdapter(int spanCount, HomeWidgetsAdapter.HomeAdapterListener listener, HomeWidgetsDiffCallback HomeWidgetsDiffCallback, FragmentActivity activity) {
        super(spanCount, listener, HomeWidgetsDiffCallback, activity);
        // spanCount and activity are inherited fields assigned here directly as well as passed to
        // super; spanCount later goes to the grid-style holders and activity to the
        // exclusive-offer holder.
        this.spanCount = spanCount;
        this.adapterListener = listener;
        this.activity = activity;

    }

    @Override
    public void notifyGlideUpdates() {
        // Each entry's value is compared with widget types and its key is sent as the payload. The
        // break stops at the first matching widget, so for an entry whose value is "BANNER_SMALL",
        // with small banners at positions 2 and 5, only position 2 gets notified.
        for (Map.Entry<String, String> entry : GlideWrapper.failedUrls.entrySet()) {
            List<HomeWidgets> widgets = getCurrentList();
            for (int i = 0; i < widgets.size(); i++) {
                // Every widget here must have non-null json data and widget type, or this
                // comparison throws NullPointerException.
                if (widgets.get(i).getJsonData().getWidgetType().equalsIgnoreCase(entry.getValue())) {
                    // Sends a partial change, so the three-argument onBindViewHolder receives the
                    // ProductUpdatePayload instead of a full rebind.
                    notifyItemChanged(i, new ProductUpdatePayload(entry.getKey()));
                    break;
                }
            }
        }
    }

    /**
     * Returns the media of the first COMBOS widget, matched ignoring case, with null checks on the
     * list, the widget, its json data and its type. It returns an empty list when nothing matches.
     * Unlike getGreatOfferMedia it does not pass the result through copyMediaList.
     */
    public final List<Medium> getComboMedia() {
        if (getCurrentList() != null) {
            for (HomeWidgets widgets : getCurrentList()) {
                if (widgets != null && widgets.getJsonData() != null && widgets.getJsonData().getWidgetType() != null) {
                    if(widgets.getJsonData().getWidgetType().equalsIgnoreCase("COMBOS")){
                        return widgets.getJsonData().getMedia();
                    }
                }
            }
        }

        return new ArrayList<>();
    }

    /**
     * Auto-scroll events from holders are ignored by this adapter.
     */
    @Override
    public void onMediumAutoScroll(Medium data, HomeWidgets items) {

    }

    public final HomeWidgets getGreatOfferWidget(){
        // Iterates a snapshot of the current list. Unlike getComboMedia, it does not null-check
        // getJsonData, so a widget with null json data throws here.
        List<HomeWidgets> widgetsList= new ArrayList<>(this.getCurrentList());
        for(final HomeWidgets widgets: widgetsList){
            if(widgets!=null && widgets.getJsonData().getWidgetType()!=null){
                if(widgets.getJsonData().getWidgetType().equalsIgnoreCase("GREAT_OFFER")){
                    return widgets;
                }
            }
        }
        // null means the list has no GREAT_OFFER widget; that null is what
        // HardeesGreatOfferViewHolder then receives.
        return null;
    }
    public final List<Medium> getGreatOfferMedia() {
        List<HomeWidgets> widgetsList= new ArrayList<>(this.getCurrentList());
        for(final HomeWidgets widgets: widgetsList){
            if(widgets!=null && widgets.getJsonData().getWidgetType()!=null){
                if(widgets.getJsonData().getWidgetType().equalsIgnoreCase("GREAT_OFFER")){
                    // Copied through copyMediaList, so the holder gets Medium objects separate
                    // from the widget's own list.
                    return copyMediaList(widgets.getJsonData().getMedia());
                }
            }
        }
        // An empty list rather than null when no GREAT_OFFER widget exists.
        return new ArrayList<>();
    }
    // Deep copy through a JSON round trip.
    public List<Medium> copyMediaList(List<Medium> source){
        // Fields Gson does not serialize are lost in the copy, and a null source goes to "null"
        // and comes back as null.
        return new Gson().fromJson(new Gson().toJson(source), new TypeToken<List<Medium>>(){}.getType());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        BaseViewHolder baseViewHolder = null;
        // viewType comes from getItemViewType. Code 8, the default there, and any other code
        // without a case leave baseViewHolder null, so the fallback below builds a blank holder.
        switch (viewType) {
            case 3: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner, parent, false);
                baseViewHolder = new BannerViewHolder(view, this);
                break;
            }
            case 13: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exclusive_offers, parent, false);
                baseViewHolder = new HomeExclusiveOfferAdapter(view, this,activity);
                break;
            }

            case 6: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_view, parent, false);
                baseViewHolder = new VideoViewHolder(view, this);
                break;
            }

            case 7: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_small, parent, false);
                baseViewHolder = new SmallBannerViewHolder(view, this);
                break;
            }

            case 2: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                // spanCount is handed only to the list-style holders: best sellers, what's new,
                // combos and great offer.
                baseViewHolder = new HardeesBestSellerViewHolder(view, spanCount, this);
                break;
            }
            case 16: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_home_widget, parent, false);
                baseViewHolder = new PelroliaHomeViewHolder(view, this);
                break;

            }
            case 4: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                // Also given the inherited layoutManager and a false flag.
                baseViewHolder = new WhatsNewViewHolder(view, spanCount, this,layoutManager,false);
                break;
            }

            case 12: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                // Combo media is read from the current list when this holder is created, not when
                // it is bound.
                baseViewHolder = new HardeesComboViewHolder(view, spanCount, this,getComboMedia());
                break;
            }
            case 1: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_explore_menu, parent, false);
                baseViewHolder = new HardeesExploreMenuViewHolder(view, this);
                break;
            }

            case 5: {
                // Track-order and reorder holders share the same layout,
                // hardees_layout_track_order.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardees_layout_track_order, parent, false);
                baseViewHolder = new TrackOrderViewHolder(view, this);
                break;
            }
            case 9: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                baseViewHolder = new ContactLessViewHolder(view, this);
                break;
            }
            case 10: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardees_layout_track_order, parent, false);
                baseViewHolder = new ReOrderViewHolder(view, this);
                break;
            }

            case 11: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                // Gets a deep copy of the great-offer media together with the widget object
                // itself, which may be null.
                baseViewHolder = new HardeesGreatOfferViewHolder(view, spanCount, this, getGreatOfferMedia(),getGreatOfferWidget());
                break;
            }
        }
        // Keeps the method from returning null, as its @NonNull annotation promises.
        if (baseViewHolder == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_default_blank, parent, false);
            baseViewHolder = new BlankViewHolder(view);
        }

        return baseViewHolder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        // Attach and detach are forwarded to the holder's own hooks.
        holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        holder.onDetached();
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // A full bind passes null as the payload list.
        holder.bind(getCurrentList().get(position), null);

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The payload list, for example a ProductUpdatePayload from notifyGlideUpdates, is passed
        // through as is; bind runs even when the list is empty.
        holder.bind(getCurrentList().get(position), payloads);

    }

    @Override
    public int getItemViewType(int position) {

        // The string switch is case-sensitive, unlike the equalsIgnoreCase checks elsewhere, so
        // "combos" falls to default 8 and gets a blank row while "COMBOS" gives 12 and a combo
        // holder. A null widget type throws NullPointerException.
        switch (getCurrentList().get(position).getJsonData().getWidgetType()) {

            case "BANNER_MEDIUM": {
                return 3;
            }
            case "BANNER_SMALL": {
                return 7;
            }

            case "BANNER_VIDEO": {
                return 6;
            }
            case "BEST_SELLERS": {
                return 2;
            }
            case "WHATS_NEW": {
                return 4;
            }
            case "COMBOS": {
                return 12;
            }
            case "CONTACTLESS_DELIVERY": {
                return 9;
            }

            case "REORDER_BASIC": {
                return 10;
            }
            case "EXPLORE_MENU": {
                return 1;
            }
            case "LOYALTY_HOME": {
                return 16;
            }
            case "HOME_TRACKORDER_BASIC":
                return 5;
            case "GREAT_OFFER":{
                return 11;
            }
            case "BANNER_LARGE_305x158":{
                return 13;
            }
            default: {
                // 8 has no case in onCreateViewHolder, so unknown widget types are shown as blank
                // rows.
                return 8;
            }
        }
    }

    @Override
    public List<HomeWidgets> getCurrentList() {
        return super.getCurrentList();
    }


    /**
     * Synchronized on the adapter, and it edits the given list in place. Widgets whose type
     * matches one of five cases, and whose matching argument is non-null, are replaced by a new
     * HomeWidgets. That copy takes the json data, sort order, title, page index and view type,
     * plus the subtitle for WHATS_NEW and REORDER_BASIC, and attaches the extra data; other fields
     * of the original are not copied. A null or empty list does nothing and posts no refresh.
     */
    @Override
    public synchronized void mergeWidgetData(List<HomeWidgets> widgetsList, List<MenuItem2> categories, List<MenuItem2> menuItems, OrderHistoryList trackOrderHistory, OrderHistoryList reOrderHistory, AuthResponseModel authResponseModel) {
        if (widgetsList != null && widgetsList.size() > 0) {
            for (int index = 0; index < widgetsList.size(); index++) {
                // Every element must have non-null json data and widget type, or these checks
                // throw NullPointerException.
                if (widgetsList.get(index).getJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS") && categories != null) {
                    HomeWidgets widgets = new HomeWidgets();
                    widgets.setJsonData(widgetsList.get(index).getJsonData());
                    widgets.setSortOrder(widgetsList.get(index).getSortOrder());
                    widgets.setTitle(widgetsList.get(index).getTitle());
                    widgets.setPageIndex(widgetsList.get(index).getPageIndex());
                    widgets.setViewType(widgetsList.get(index).getViewType());
                    // A new ArrayList, so later changes to the caller's categories list are not
                    // seen by the widget.
                    widgets.setWidgets(new ArrayList<>(categories));
                    // Removing and re-adding at the same index keeps the size and order, so the
                    // loop index stays valid.
                    widgetsList.remove(index);
                    widgetsList.add(index, widgets);

                } else if ((widgetsList.get(index).getJsonData().getWidgetType().equalsIgnoreCase("WHATS_NEW")) && (menuItems != null)) {
                    HomeWidgets widgets = new HomeWidgets();
                    widgets.setJsonData(widgetsList.get(index).getJsonData());
                    widgets.setSortOrder(widgetsList.get(index).getSortOrder());
                    widgets.setTitle(widgetsList.get(index).getTitle());
                    widgets.setPageIndex(widgetsList.get(index).getPageIndex());
                    widgets.setViewType(widgetsList.get(index).getViewType());
                    widgets.setWidgets(new ArrayList<>(menuItems));
                    widgets.setSubtitle(widgetsList.get(index).getSubtitle());
                    widgetsList.remove(index);
                    widgetsList.add(index, widgets);

                } else if (widgetsList.get(index).getJsonData().getWidgetType().equalsIgnoreCase("LOYALTY_HOME") && authResponseModel != null) {
                    // loyalty menu data
                    HomeWidgets widgets = new HomeWidgets();
                    widgets.setJsonData(widgetsList.get(index).getJsonData());
                    widgets.setSortOrder(widgetsList.get(index).getSortOrder());
                    widgets.setTitle(widgetsList.get(index).getTitle());
                    widgets.setPageIndex(widgetsList.get(index).getPageIndex());
                    widgets.setViewType(widgetsList.get(index).getViewType());
                    widgets.setExtra(authResponseModel);
                    widgetsList.remove(index);
                    widgetsList.add(index, widgets);

                } else if (widgetsList.get(index).getJsonData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC") && trackOrderHistory != null && !trackOrderHistory.getStatus().getSt().equalsIgnoreCase("CANCELED") && !trackOrderHistory.getStatus().getSt().equalsIgnoreCase("DELIVERED") && !trackOrderHistory.getStatus().getSt().equalsIgnoreCase("FAILED")) {
                    HomeWidgets widgets = new HomeWidgets();
                    widgets.setJsonData(widgetsList.get(index).getJsonData());
                    widgets.setSortOrder(widgetsList.get(index).getSortOrder());
                    widgets.setTitle(widgetsList.get(index).getTitle());
                    widgets.setPageIndex(widgetsList.get(index).getPageIndex());
                    widgets.setViewType(widgetsList.get(index).getViewType());
                    widgets.setOrderHistory(trackOrderHistory);
                    widgetsList.remove(index);
                    widgetsList.add(index, widgets);

                } else if (widgetsList.get(index).getJsonData().getWidgetType().equalsIgnoreCase("REORDER_BASIC") && reOrderHistory != null) {
                    HomeWidgets widgets = new HomeWidgets();
                    widgets.setJsonData(widgetsList.get(index).getJsonData());
                    widgets.setSortOrder(widgetsList.get(index).getSortOrder());
                    widgets.setTitle(widgetsList.get(index).getTitle());
                    widgets.setPageIndex(widgetsList.get(index).getPageIndex());
                    widgets.setViewType(widgetsList.get(index).getViewType());
                    widgets.setSubtitle(widgetsList.get(index).getSubtitle());
                    widgets.setOrderHistory(reOrderHistory);
                    widgetsList.remove(index);
                    widgetsList.add(index, widgets);

                }
            }

            // The no-argument Handler uses the calling thread's Looper, so this method must run on
            // a thread that has one; the refresh runs 100 ms later, outside the synchronized
            // block.
            new Handler().postDelayed(
                    () -> refreshList(widgetsList),
                    100);

        }
    }


    // Submitting an empty list first makes every widget get bound again.
    public final void refreshList(List<HomeWidgets> widgetsList) {

        HardeesHomeAdapter.this.submitList(new ArrayList<>());
        // Both submissions are new ArrayList objects, so later edits to widgetsList do not reach
        // the adapter's list.
        HardeesHomeAdapter.this.submitList(new ArrayList<>(widgetsList));
    }


    @Override
    public void onActionClicked() {
        // The loyalty holder's action asks the home listener to refresh.
        adapterListener.onRefresh();
    }
}
