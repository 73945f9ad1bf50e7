package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The rating state of one order, as stored in t_rating_feedback: whether feedback was given and
 * whether the order was rated (each 0 or 1).
 */
public class ProductState {

    private String orderId;
    private int feedbackGiven;
    private int rated;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getFeedbackStatus() {
        return getFeedbackGiven();
    }

    public int getFeedbackGiven() {
        return feedbackGiven;
    }

    public void setFeedbackStatus(int feedbackGiven) {
        setFeedbackGiven(feedbackGiven);
    }

    public void setFeedbackGiven(int feedbackGiven) {
        this.feedbackGiven = feedbackGiven;
    }

    public int getRatingStatus() {
        return getRated();
    }

    public int getRated() {
        return rated;
    }

    public void setRatingStatus(int rated) {
        setRated(rated);
    }

    public void setRated(int rated) {
        this.rated = rated;
    }
}
