package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Whether the order history shows more than one previous (timeline 3), future (2) or current (1)
 * order; the brand's history rows pick singular or plural header wording from these.
 */
public class OrderLabelFlags {

    public static boolean multiplePreviousOrders;
    public static boolean multipleFutureOrders;
    public static boolean multipleCurrentOrders;
}
