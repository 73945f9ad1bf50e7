package t.tc.mtm.slky.cegcp.dialogs;

/**
 * State of the checkout in progress: the order type it was saved with, and whether a payment is
 * still pending (published through SessionManager.getCheckoutState()).
 */
public class CheckoutState {

    private static String orderType;

    private Boolean paymentPending;

    public static String getOrderType() {
        return orderType;
    }

    public static void setOrderType(String type) {
        orderType = type;
    }

    public Boolean getPaymentPending() {
        return paymentPending;
    }

    public void setPaymentPending(Boolean paymentPending) {
        this.paymentPending = paymentPending;
    }
}
