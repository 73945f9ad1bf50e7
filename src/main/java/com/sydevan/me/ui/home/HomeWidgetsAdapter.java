/*
 * Home screen widget list: a ListAdapter that picks a row holder from each widget's JSON widget
 * type and forwards every tap from those holders to one HomeAdapterListener. Data enters through
 * setHomeData or mergeWidgetData. These swap in fresh widget copies that carry the separately
 * loaded best-seller, what's-new, order and loyalty data, then submit a new list for diffing.
 * getItemViewType and onCreateViewHolder share a set of integer ids, so a widget type is shown
 * only when both agree on its id. The LinearLayoutManager given to setLayoutManager is shared with
 * the what's-new holders and with refreshVisibleWhatsNew.
 */
package com.sydevan.me.ui.home;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.hardees.ui.home.viewholders.HardeesBestSellerViewHolder;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesComboViewHolder;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesGreatOfferViewHolder;
import com.sydevan.me.ui.home.viewholders.BannerViewHolder;
import com.sydevan.me.ui.home.viewholders.BestSellerViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;
import com.sydevan.me.ui.home.viewholders.ExploreMenuViewHolder;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.sydevan.me.ui.home.viewholders.PelroliaHomeViewHolder;
import com.sydevan.me.ui.home.viewholders.ReOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.SmallBannerViewHolder;
import com.sydevan.me.ui.home.viewholders.TrackOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.VideoViewHolder;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.homeresponse.Product;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import t.tc.mtm.slky.cegcp.dialogs.HomeWidgetsDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.MenuSection2;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import app.core.common.support.shared.dialogs.BlankViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;

/**
 * Implements each holder's callback interface itself, so every holder gets this adapter as its
 * listener and clicks reach hoteladapterListener without the holders knowing the host.
 */
public class HomeWidgetsAdapter extends ListAdapter<HomeWidgets, BaseViewHolder> implements TrackOrderViewHolder.OnOrderClickListener, HardeesGreatOfferViewHolder.GreatOfferCallbacks, VideoViewHolder.OnVideoClickListener, BestSellerViewHolder.BestSellerActionListener, BannerViewHolder.MediumActionListener, HardeesBestSellerViewHolder.BestSellerCallbacks, ExploreMenuViewHolder.ClickListener, HardeesComboViewHolder.ComboCtaListener, SmallBannerViewHolder.SmallBannerCallback, WhatsNewViewHolder.WhatsNewListener, ContactLessViewHolder.ItemListener, ReOrderViewHolder.ReOrderClickListener, HomeExclusiveOfferAdapter.OfferListener, PelroliaHomeViewHolder.PelroliaActionListener {
    /**
     * Receives every forwarded holder event; it is dereferenced without a null check, so the
     * constructor must be given a non-null listener.
     */
    public HomeAdapterListener hoteladapterListener;
    /**
     * Passed unchanged to the best-seller and what's-new holders when they are created.
     */
    public int spanCount;
    /**
     * Null until setLayoutManager is called; holders created before then receive null, and
     * refreshVisibleWhatsNew does nothing while it is null.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Handed only to the exclusive-offer holder created for view type 13.
     */
    public FragmentActivity activity;

    /**
     * The diff callback decides which items and contents ListAdapter treats as unchanged when a
     * new list is submitted.
     */
    public HomeWidgetsAdapter(int spanCount, HomeAdapterListener homeAdapterListener,
                              HomeWidgetsDiffCallback diffUtil, FragmentActivity activity) {
        super(diffUtil);
        this.spanCount = spanCount;
        this.hoteladapterListener = homeAdapterListener;
        this.activity = activity;
    }

    @Override
    public void onItemClick(String cta) {

        hoteladapterListener.onTitleTapped(cta);
    }

    @Override
    public void onVideoClick(Medium medium, HomeWidgets homeWidgets) {
        hoteladapterListener.onMediumWidgetTapped(medium, homeWidgets);

    }

    /**
     * Both best-seller CTA callbacks, this one and onBestSellersCtaClicked2, arrive at
     * onCtaLinkTapped, so the host cannot tell which holder sent the CTA.
     */
    @Override
    public void onBestSellersCtaClicked(CtaAction ctaAction) {
        hoteladapterListener.onCtaLinkTapped(ctaAction);
    }

    @Override
    public void onMediumClicked(Medium medium, HomeJsonData homeJsonData) {
        hoteladapterListener.onMediumDataTapped(medium, homeJsonData);
    }

    @Override
    public void onCtaAction(CtaAction ctaAction, HomeJsonData homeJsonData) {
        hoteladapterListener.onCtaWithDataTapped(ctaAction, homeJsonData);
    }

    /**
     * Overridden only to delegate; every position lookup in this class reads this snapshot, which
     * ListAdapter replaces once a submitted list has been diffed.
     */
    @Override
    public List<HomeWidgets> getCurrentList() {
        return super.getCurrentList();
    }

    /**
     * Replaces matching widgets with copies that carry the separately loaded data.
     */
    public synchronized void mergeWidgetData(List<HomeWidgets> homeResponseList,
                                             List<MenuItem2> bestSellerList,
                                             List<MenuItem2> whatsNewList,
                                             OrderHistoryList trackOrder,
                                             OrderHistoryList reOrder,
                                             AuthResponseModel authResponseModel) {
        // Each index is handled in place: the old widget is removed and a new HomeWidgets is
        // inserted at the same index, so the caller's list is changed but keeps its order and
        // size. A branch runs only when its widget type matches ignoring case and its data
        // argument is non-null; other widgets stay as they are. For example, with types
        // [BANNER_MEDIUM, best_sellers, WHATS_NEW], a best-seller list and a null what's-new list,
        // only index 1 is replaced.
        for (int i = 0; i < homeResponseList.size(); i++) {
            if (homeResponseList.get(i).getJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS") && bestSellerList != null) {
                // Only JSON data, sort order, title, page index and view type are copied, so any
                // other value set on the old widget, its subtitle included, is not carried over.
                HomeWidgets homeWidgets = new HomeWidgets();
                homeWidgets.setJsonData(homeResponseList.get(i).getJsonData());
                homeWidgets.setSortOrder(homeResponseList.get(i).getSortOrder());
                homeWidgets.setTitle(homeResponseList.get(i).getTitle());
                homeWidgets.setPageIndex(homeResponseList.get(i).getPageIndex());
                homeWidgets.setViewType(homeResponseList.get(i).getViewType());
                // Copying the list keeps later additions or removals in bestSellerList from
                // changing the submitted widget.
                homeWidgets.setWidgets(new ArrayList<MenuItem2>(bestSellerList));
                homeResponseList.remove(i);
                homeResponseList.add(i, homeWidgets);
            } else if (homeResponseList.get(i).getJsonData().getWidgetType().equalsIgnoreCase("WHATS_NEW") && whatsNewList != null) {
                HomeWidgets homeWidgets = new HomeWidgets();
                homeWidgets.setJsonData(homeResponseList.get(i).getJsonData());
                homeWidgets.setSortOrder(homeResponseList.get(i).getSortOrder());
                homeWidgets.setTitle(homeResponseList.get(i).getTitle());
                homeWidgets.setPageIndex(homeResponseList.get(i).getPageIndex());
                homeWidgets.setViewType(homeResponseList.get(i).getViewType());
                homeWidgets.setWidgets(new ArrayList<MenuItem2>(whatsNewList));
                // Unlike the best-seller copy, this one keeps the subtitle.
                homeWidgets.setSubtitle(homeResponseList.get(i).getSubtitle());
                homeResponseList.remove(i);
                homeResponseList.add(i, homeWidgets);
            } else if (homeResponseList.get(i).getJsonData().getWidgetType().equalsIgnoreCase("LOYALTY_HOME") && authResponseModel != null) {
                HomeWidgets homeWidgets = new HomeWidgets();
                homeWidgets.setJsonData(homeResponseList.get(i).getJsonData());
                homeWidgets.setSortOrder(homeResponseList.get(i).getSortOrder());
                homeWidgets.setTitle(homeResponseList.get(i).getTitle());
                homeWidgets.setPageIndex(homeResponseList.get(i).getPageIndex());
                homeWidgets.setViewType(homeResponseList.get(i).getViewType());
                // The loyalty row gets the auth model as the widget's extra.
                homeWidgets.setExtra(authResponseModel);
                Log.e("data_pelrolia", homeWidgets.toString());
                homeResponseList.remove(i);
                homeResponseList.add(i, homeWidgets);
            } else if (homeResponseList.get(i).getJsonData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC") && trackOrder != null) {
                HomeWidgets homeWidgets = new HomeWidgets();
                homeWidgets.setJsonData(homeResponseList.get(i).getJsonData());
                homeWidgets.setSortOrder(homeResponseList.get(i).getSortOrder());
                homeWidgets.setTitle(homeResponseList.get(i).getTitle());
                homeWidgets.setPageIndex(homeResponseList.get(i).getPageIndex());
                homeWidgets.setViewType(homeResponseList.get(i).getViewType());
                // A clone is tried so the widget holds a separate OrderHistoryList; if clone
                // throws CloneNotSupportedException, the stack trace is printed and the original
                // object is shared instead.
                OrderHistoryList orderHistoryList = null;
                try {
                    orderHistoryList = (OrderHistoryList) trackOrder.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                if (orderHistoryList == null) {
                    orderHistoryList = trackOrder;
                }
                homeWidgets.setOrderHistory(orderHistoryList);
                homeResponseList.remove(i);
                homeResponseList.add(i, homeWidgets);
            } else if (homeResponseList.get(i).getJsonData().getWidgetType().equalsIgnoreCase("REORDER_BASIC") && reOrder != null) {
                HomeWidgets homeWidgets = new HomeWidgets();
                homeWidgets.setJsonData(homeResponseList.get(i).getJsonData());
                homeWidgets.setSortOrder(homeResponseList.get(i).getSortOrder());
                homeWidgets.setTitle(homeResponseList.get(i).getTitle());
                homeWidgets.setPageIndex(homeResponseList.get(i).getPageIndex());
                homeWidgets.setViewType(homeResponseList.get(i).getViewType());
                homeWidgets.setSubtitle(homeResponseList.get(i).getSubtitle());
                // The section is built from the order: id from reOrder, its created time used for
                // both created and updated times, and status fixed to DELIVERED whatever the
                // order's own status is.
                MenuSection2 menuSection = new MenuSection2();
                menuSection.setId(reOrder.getId());
                menuSection.setCreatedAt(reOrder.getCreatedAt());
                menuSection.setStatus(OrderInfo.OrderStatus.DELIVERED);
                menuSection.setUpdatedAt(reOrder.getCreatedAt());
                menuSection.setOrder(reOrder);
                // The row reads the order; the section makes the widget differ from the one without
                // it, so the row is bound again.
                homeWidgets.setLayout(menuSection);
                homeWidgets.setOrderHistory(reOrder);
                homeResponseList.remove(i);
                homeResponseList.add(i, homeWidgets);
            }
        }
        // A fresh ArrayList is submitted, so later edits to homeResponseList do not reach the
        // adapter's list, and the submission is never skipped by ListAdapter as an identical list
        // instance.
        submitList(new ArrayList<HomeWidgets>(homeResponseList));

    }

    /**
     * Adds nothing to mergeWidgetData, so the same rules apply, including the change to the
     * caller's homeResponseList.
     */
    public void setHomeData(List<HomeWidgets> homeResponseList, List<MenuItem2> bestSellerList, List<MenuItem2> whatsNewList,
                            OrderHistoryList trackOrder, OrderHistoryList reOrder, AuthResponseModel authResponseModel) {
        mergeWidgetData(homeResponseList, bestSellerList, whatsNewList, trackOrder, reOrder, authResponseModel);
    }


    /**
     * Only releases the media players of what's-new rows between the first and last visible
     * positions from layoutManager; nothing is re-bound or notified.
     */
    public void refreshVisibleWhatsNew(@NonNull RecyclerView recyclerView) {
        if (layoutManager != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // findViewHolderForAdapterPosition gives null for a position without a laid-out
                // holder, and the instanceof check skips it.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof WhatsNewViewHolder) {
                    ((WhatsNewViewHolder) holder).releasePlayers();

                }
            }

        }
    }

    /**
     * For each URL recorded in GlideWrapper.failedUrls, the entry's value is compared, ignoring
     * case, with widget types, and the first matching row gets notifyItemChanged with a
     * ProductUpdatePayload holding the URL key. That payload reaches the holder's bind through the
     * three-argument onBindViewHolder. Only one row per entry is notified, even when several
     * widgets share the type.
     */
    public void notifyGlideUpdates() {
        for (Map.Entry<String, String> failedEntry : GlideWrapper.failedUrls.entrySet()) {
            List<HomeWidgets> homeWidgets = getCurrentList();
            for (int index = 0; index < homeWidgets.size(); index++) {
                if (homeWidgets.get(index).getJsonData().getWidgetType().equalsIgnoreCase(failedEntry.getValue())) {
                    int finalIndex = index;
                    notifyItemChanged(finalIndex, new ProductUpdatePayload(failedEntry.getKey()));
                    break;
                }
            }
        }
    }

    /**
     * Releases nothing itself; it only replays the failed-image notifications.
     */
    public void release() {
        notifyGlideUpdates();
    }

    /**
     * RecyclerView binds through the three-argument overload below, which is overridden without
     * calling this one, so this path runs only when called directly, and then with null payloads.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(getCurrentList().get(position), null);
    }

    /**
     * Every RecyclerView bind arrives here; payloads is empty for a full bind, such as after
     * notifyBannerChanged, and holds ProductUpdatePayload objects after notifyGlideUpdates.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        holder.bind(getCurrentList().get(position), payloads);
    }

    // The returned ids select the holder built in onCreateViewHolder; unknown types get a blank row.
    @Override
    public int getItemViewType(int position) {
        // Matching here is exact and case-sensitive, unlike the equalsIgnoreCase checks elsewhere;
        // a widget typed best_sellers is merged with data by mergeWidgetData but still falls to 8
        // and shows a blank row.
        switch (getCurrentList().get(position).getJsonData().getWidgetType()) {
            case "WHATS_NEW":
                return 4;
            case "BANNER_MEDIUM":
                return 3;
            case "REORDER_BASIC":
                return 10;
            case "WHATS_NEW_WITHOUT_PRICE":
                return 15;
            case "HOME_TRACKORDER_BASIC":
                return 5;
            case "BANNER_SMALL":
                return 7;
            case "BANNER_VIDEO":
                return 6;
            case "BEST_SELLERS_WITHOUT_PRICE":
                return 14;
            case "EXPLORE_MENU":
                return 1;
            case "CONTACTLESS_DELIVERY":
                return 9;
            case "BEST_SELLERS":
                return 2;
            case "BANNER_LARGE_305x158":
                return 13;
            case "LOYALTY_HOME":
                return 16;
            default:
                return 8;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Each layout is inflated with attachToRoot false because RecyclerView attaches rows
        // itself. Ids 4 and 15 share the what's-new holder and differ only in its last flag, 2 and
        // 14 use different best-seller holders, and 5 and 10 inflate the same track-order layout
        // with different holders.
        switch (viewType) {
            case 1:
                View homeExploreMenuView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_explore_menu, parent, false);
                holder = new ExploreMenuViewHolder(homeExploreMenuView, this);
                break;
            case 2:
                View homeBestSellerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_infalte_home_best_seller, parent, false);
                holder = new HardeesBestSellerViewHolder(homeBestSellerView, spanCount, this);
                break;
            case 3:
                View homeBannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner, parent, false);
                holder = new BannerViewHolder(homeBannerView, this);
                break;
            case 7:
                View smallBannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_small, parent, false);
                holder = new SmallBannerViewHolder(smallBannerView, this);
                break;
            case 6:
                View homeBannerVideoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_view, parent, false);
                holder = new VideoViewHolder(homeBannerVideoView, this);
                break;
            case 4:
                View whatsNewView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                // layoutManager is read at creation time, so the holder keeps whatever value the
                // field had then.
                holder = new WhatsNewViewHolder(whatsNewView, spanCount, this, layoutManager, false);
                break;
            case 5:
                View trackOrderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_track_order, parent, false);
                holder = new TrackOrderViewHolder(trackOrderView, this);
                break;
            case 10:
                View reOrderview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_track_order, parent, false);
                holder = new ReOrderViewHolder(reOrderview, this);
                break;
            case 13:
                View exclusiveView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exclusive_offers, parent, false);
                holder = new HomeExclusiveOfferAdapter(exclusiveView, this, activity);
                break;
            case 14:
                View simpleBestSellerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                holder = new BestSellerViewHolder(simpleBestSellerView, spanCount, this, true);
                break;
            case 15:
                View simpleWhatView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                holder = new WhatsNewViewHolder(simpleWhatView, spanCount, this, layoutManager, true);
                break;
            case 9:
                View contactLessView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                holder = new ContactLessViewHolder(contactLessView, this);
                break;
            case 16:
                View loyaltyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_home_widget, parent, false);
                holder = new PelroliaHomeViewHolder(loyaltyView, this);
                break;
        }
        // Reached for id 8 and for any id without a case, so the method never returns null, as its
        // @NonNull contract requires.
        if (holder == null) {
            View blankView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_default_blank, parent, false);
            holder = new BlankViewHolder(blankView);
        }
        return holder;
    }

    /**
     * Clears the layout of every track-order widget in the given list, matching ignoring case, and
     * returns that same list; nothing is submitted or notified here.
     */
    public List<HomeWidgets> clearTrackOrderData(List<HomeWidgets> homeWidgetsList) {
        for (int i = 0; i < homeWidgetsList.size(); i++) {
            if (homeWidgetsList.get(i).getJsonData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC"))
                homeWidgetsList.get(i).setLayout(null);
        }
        return homeWidgetsList;
    }

    @Override
    public void onMediaClick(Medium medium, HomeJsonData homeJsonData) {
        hoteladapterListener.onMediumOpened(medium, homeJsonData);
    }

    @Override
    public void onOrderClick(OrderHistoryList orderHistoryList) {
        hoteladapterListener.onOrderHistorySelected(orderHistoryList);
    }

    @Override
    public void onCtaClicked(CtaAction ctaAction) {
        hoteladapterListener.onCtaActionTapped(ctaAction);
    }

    @Override
    public void onMediumClicked(Medium medium) {
        hoteladapterListener.onMediumTapped(medium);
    }

    @Override
    public void onProductSelected(Product product, HomeJsonData homeJsonData) {
        hoteladapterListener.onProductTapped(product, homeJsonData);
    }

    /**
     * Auto-scroll of a medium is received but not passed on to the host.
     */
    @Override
    public void onMediumAutoScroll(Medium medium, HomeWidgets homeWidgets) {

    }

    @Override
    public void onMediumSelected(Medium medium) {
        hoteladapterListener.onMediumSelected(medium);
    }

    @Override
    public void onItemsSelected(List<MenuItem2> menuItem, HomeJsonData homeJsonData) {
        hoteladapterListener.onItemListTapped(menuItem, homeJsonData);
    }

    /**
     * The holder is cast without a check, so passing any holder other than a what's-new one throws
     * ClassCastException.
     */
    public void updateWhatsNewItem(RecyclerView.ViewHolder holder, boolean isMediumVisible) {
        WhatsNewViewHolder whatsNewViewHolder = (WhatsNewViewHolder) holder;
        whatsNewViewHolder.updatePlayback(false, isMediumVisible);
    }


    /**
     * Should be called before what's-new rows are created, since those holders take the manager in
     * their constructor.
     */
    public void setLayoutManager(LinearLayoutManager lm) {
        this.layoutManager = lm;
    }

    /**
     * Notifies the first large 305x158 banner item so that it is rebound.
     */
    public void notifyBannerChanged() {
        List<HomeWidgets> homeWidgetsList = getCurrentList();
        for (int i = 0; i < homeWidgetsList.size(); i++) {

            // Matching ignores case; when no such widget exists nothing is notified, and a
            // notified row binds with an empty payload list.
            if (homeWidgetsList.get(i).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158")) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onBestSellersCtaClicked2(CtaAction ctaAction) {
        hoteladapterListener.onCtaLinkTapped(ctaAction);
    }

    @Override
    public void onCtaClicked2(CtaAction ctaAction) {
        hoteladapterListener.onCtaActionTapped(ctaAction);
    }

    @Override
    public void onProductSelected2(Product product, HomeJsonData homeJsonData) {
        hoteladapterListener.onProductTapped(product, homeJsonData);
    }

    /**
     * A holder's action click is reported to the host as onRefresh.
     */
    @Override
    public void onActionClicked() {
        hoteladapterListener.onRefresh();
    }

    @Override
    public void onCtaListReady(List<CtaAction> ctaList) {
        hoteladapterListener.onCtaListTapped(ctaList);
    }

    /**
     * A reorder tap reloads the whole home screen and passes no order data.
     */
    @Override
    public void onReOrderClick() {
        this.hoteladapterListener.onReloadHome();
    }


    /**
     * Host-side receiver of all home-row events; several holder callbacks share one method here,
     * for example onCtaClicked and onCtaClicked2 both arrive at onCtaActionTapped.
     */
    public interface HomeAdapterListener {

        void onCtaWithDataTapped(CtaAction ctaAction, HomeJsonData homeJsonData);

        void onMediumWidgetTapped(Medium medium, HomeWidgets homeWidgets);

        void onMediumTapped(Medium medium);

        void onProductTapped(Product product, HomeJsonData homeJsonData);

        void onMediumSelected(Medium medium);

        void onMediumDataTapped(Medium medium, HomeJsonData jsonData);

        void onItemListTapped(List<MenuItem2> menuItem, HomeJsonData homeJsonData);

        void onTitleTapped(String cta);

        void onMediumOpened(Medium medium, HomeJsonData homeJsonData);

        void onOrderHistorySelected(OrderHistoryList orderHistoryList);

        void onCtaActionTapped(CtaAction ctaAction);

        void onRefresh();

        void onCtaLinkTapped(CtaAction cta);

        void onCtaListTapped(List<CtaAction> ctaList);

        void onReloadHome();
    }
}
