package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.order.OrderHistoryList;

import java.util.List;

/**
 * Whether the order history shows more than one previous (timeline 3), future (2) or current (1)
 * order; the brand's history rows pick singular or plural header wording from these.
 */
public class OrderLabelFlags {

    public static boolean multiplePreviousOrders;
    public static boolean multipleFutureOrders;
    public static boolean multipleCurrentOrders;

    /** Whether the list holds more than one order row (view type 0) of the timeline type (1 current, 2 future, 3 previous). */
    public static boolean hasMultiple(List<OrderHistoryList> orders, int timelineType) {
        int count = 0;
        for (OrderHistoryList order : orders) {
            if (order.getViewType() == 0 && order.getTypeWrtTimeline() == timelineType) count++;
        }
        return count > 1;
    }
}
