/*
 * Compares home widgets for a RecyclerView DiffUtil pass. Two widgets count as the same item when
 * their extra and sort order match. Their contents are compared with type-specific checks first:
 * item lists for BEST_SELLERS and LOYALTY_HOME, order history for HOME_TRACKORDER_BASIC. After
 * those checks, equals decides. When DiffUtil finds the same item with changed contents,
 * getChangePayload returns a list of integer codes, one added for each kind of change it detects.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.List;

public class HomeWidgetsDiffCallback extends DiffUtil.ItemCallback<HomeWidgets> {
    @Override
    public boolean areContentsTheSame(HomeWidgets oldWidget, HomeWidgets newWidget) {
        // Each type check needs the widget type on both sides, and getJsonData and getWidgetType
        // must not return null, or equals throws.
        if (oldWidget.getJsonData().getWidgetType().equals("BEST_SELLERS") && newWidget.getJsonData().getWidgetType().equals("BEST_SELLERS")) {

            if(!areItemListsEqual(oldWidget.getWidgets(), newWidget.getWidgets())){
                return false;
            }
        } else if (oldWidget.getJsonData().getWidgetType().equals("HOME_TRACKORDER_BASIC") && newWidget.getJsonData().getWidgetType().equals("HOME_TRACKORDER_BASIC")){

            if(!isOrderHistoryEqual(oldWidget.getOrderHistory(), newWidget.getOrderHistory())){
                return false;
            }
        }

        // This runs even after the checks above pass, and matching lists only avoid an early
        // false: the final equals still decides.
        if(oldWidget.getJsonData().getWidgetType().equals("LOYALTY_HOME") && newWidget.getJsonData().getWidgetType().equals("LOYALTY_HOME")){
            if(!areItemListsEqual(oldWidget.getWidgets(), newWidget.getWidgets())){
                return false;
            }
        }

        return oldWidget.equals(newWidget);
    }


    /**
     * Compares the two lists position by position with isItemEqual, so the same items in another
     * order count as different. For example, [a, b] against [b, a] gives false.
     */
    public final boolean areItemListsEqual(List<MenuItem2> oldList, List<MenuItem2> newList) {
        if (oldList == null && newList == null) {
            return true; // Both lists are null
        }

        if (oldList == null || newList == null) {
            return false; // One of the lists is null
        }

        if (oldList.size() != newList.size()) {
            return false; // Lists have different sizes
        }

        for (int i = 0; i < oldList.size(); i++) {
            if (!isItemEqual(oldList.get(i), newList.get(i))) {
                return false; // Items at the same position are not equal
            }
        }

        return true;
    }

    /**
     * Null-safe wrapper: two nulls match, exactly one null does not, and otherwise the order
     * history's own equals decides.
     */
    public final boolean isOrderHistoryEqual(OrderHistoryList oldList, OrderHistoryList newList) {
        if (oldList == null && newList == null) {
            return true; // Both are null
        }

        if (oldList == null || newList == null) {
            return false; // One of them is null
        }

        return oldList.equals(newList);
    }

    @Override
    public boolean areItemsTheSame(HomeWidgets oldWidget, HomeWidgets newWidget) {
        // Uses == on the getter results rather than equals.
        return oldWidget.getExtra() == newWidget.getExtra() &&
                oldWidget.getSortOrder() == newWidget.getSortOrder();
    }


        /**
         * The index must be valid in both widgets' media lists. Both URLs null gives true, and
         * exactly one null gives false. The only caller in getChangePayload first checks that the
         * old URL is non-null, so the both-null branch is never reached from there.
         */
        public final boolean isRibbonUrlEqual(HomeWidgets oldWidget, HomeWidgets newWidget, int index) {
            if (oldWidget.getJsonData().getMedia().get(index).getRibbonUrl() == null && newWidget.getJsonData().getMedia().get(index).getRibbonUrl() == null) {
                return true; // Both are null
            } else if (oldWidget.getJsonData().getMedia().get(index).getRibbonUrl() == null) {
                return false; // Old is null, but new is not null
            } else if (newWidget.getJsonData().getMedia().get(index).getRibbonUrl() == null) {
                return false; // Old is not null, but new is null
            } else {
                // Both are not null; true when their values differ
                return !oldWidget.getJsonData().getMedia().get(index).getRibbonUrl().equals(newWidget.getJsonData().getMedia().get(index).getRibbonUrl());
            }
        }


        /**
         * A null item2 returns false. Otherwise item1 must be non-null unless both are null. The
         * country must also match, ignoring case.
         */
        public boolean isItemEqual(MenuItem2 item1, MenuItem2 item2) {
            if (item1 == item2) {
                return true;
            }
            if (item2 == null || item1.getClass() != item2.getClass()) {
                return false;
            }
            return (item1.data.equals(item2.data) && item1.data.getCountry().equalsIgnoreCase(item2.data.getCountry()));
        }


    @Override
    public List<Integer> getChangePayload(HomeWidgets oldWidget, HomeWidgets newWidget) {
        // Several conditions can add the same code, so duplicates occur. For example, a change in
        // enabled plus two differing media entries gives [3, 3, 3].
        List<Integer> payload = new ArrayList<>();

        // Only a change between null and non-null counts here; a change in list contents is left
        // to the BEST_SELLERS check below.
        if ((oldWidget.getWidgets() == null && newWidget.getWidgets() != null) || (oldWidget.getWidgets() != null && newWidget.getWidgets() == null)) {
            payload.add(1);
        }
        if ((oldWidget.getLayout() == null && newWidget.getLayout() != null) || (oldWidget.getLayout() != null && newWidget.getLayout() == null)) {
            payload.add(2);
        }

        if (oldWidget.getEnabled() != newWidget.getEnabled()) {
            payload.add(3);
        }

        // The size comparison is reached only when both media lists are non-null, because the
        // first clause already catches old non-null with new null.
        if ((oldWidget.getJsonData().getMedia() != null && newWidget.getJsonData().getMedia() == null) || (oldWidget.getJsonData().getMedia() == null && newWidget.getJsonData().getMedia() != null) || (oldWidget.getJsonData().getMedia() != null && oldWidget.getJsonData().getMedia().size() != newWidget.getJsonData().getMedia().size())) {
            payload.add(3);
        } else if (oldWidget.getJsonData().getMedia() != null && newWidget.getJsonData().getMedia() != null && oldWidget.getJsonData().getMedia().size()==newWidget.getJsonData().getMedia().size()) {

            for (int i = 0; i < oldWidget.getJsonData().getMedia().size(); i++) {
                // Any exception, such as a null media type, is logged and skipped, so later media
                // entries are still compared.
                try {
                    if (!oldWidget.getJsonData().getMedia().get(i).getMediaType().equals(newWidget.getJsonData().getMedia().get(i).getMediaType()) ||
                            (oldWidget.getJsonData().getMedia().get(i).getMediaUrl() != null && !oldWidget.getJsonData().getMedia().get(i).getMediaUrl().equals(newWidget.getJsonData().getMedia().get(i).getMediaUrl()))) {
                        payload.add(3);
                    }else if(oldWidget.getJsonData().getMedia().get(i).getRibbonUrl() != null && isRibbonUrlEqual(oldWidget, newWidget, i)) {
                        payload.add(3);
                    }
                } catch (Exception e) {
                    AppCommonUtils.logException(e);
                }
            }
        }

        if (oldWidget.getJsonData().getWidgetType().equals("BEST_SELLERS") && newWidget.getJsonData().getWidgetType().equals("BEST_SELLERS")) {

            if(!areItemListsEqual(oldWidget.getWidgets(), newWidget.getWidgets())){
                payload.add(1);
            }
        }

        // Only the old widget's type is checked here, and case is ignored.
        if(oldWidget.getJsonData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC")){
            // Losing the order history adds 55, and gaining one adds 2.
            if(oldWidget.getOrderHistory()!=null&& newWidget.getOrderHistory()==null){
                payload.add(55);
            } else if (oldWidget.getOrderHistory()==null&&newWidget.getOrderHistory()!=null) {
                payload.add(2);
            }else if(oldWidget.getOrderHistory()!=null&&newWidget.getOrderHistory()!=null){
                // With both histories present, equal non-null statuses add 65. Any other case adds
                // 2.
                if(oldWidget.getOrderHistory().getStatus()!=null && newWidget.getOrderHistory().getStatus()!=null && oldWidget.getOrderHistory().getStatus().equals(newWidget.getOrderHistory().getStatus())){
                    payload.add(65);
                }else if(oldWidget.getOrderHistory()!=null&&newWidget.getOrderHistory()!=null){
                    payload.add(2);
                }
            }
        }



        // The list is empty when no difference was found.
        return payload;
    }
}
