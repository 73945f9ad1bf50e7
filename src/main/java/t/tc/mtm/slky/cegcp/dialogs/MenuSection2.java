/*
 * Holds a home section's layout data with plain getters and setters: an id, creation and update
 * times, an order status, the order shown and a link. Equality and hashing cover the id, both
 * times, the status and the link, but not the order. Two sections that differ only in their order
 * object therefore count as equal.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.Objects;

/**
 * The layout data of a home section: the order it shows (reorder widget) with its id, status and
 * dates, or the menu link it opens.
 */
public class MenuSection2 {

    private String id;
    private long createdAt;
    private long updatedAt;
    private OrderInfo.OrderStatus status;
    private OrderHistoryList order;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public OrderInfo.OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderInfo.OrderStatus status) {
        this.status = status;
    }

    public OrderHistoryList getOrder() {
        return order;
    }

    public void setOrder(OrderHistoryList order) {
        this.order = order;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means an instance of a subclass never equals a MenuSection2, even
        // with the same fields.
        if (o == null || getClass() != o.getClass()) return false;
        MenuSection2 that = (MenuSection2) o;
        // The status is compared by reference with ==, while the id and link are compared with
        // null-safe Objects.equals.
        return createdAt == that.createdAt && updatedAt == that.updatedAt && Objects.equals(id, that.id)
                && status == that.status && Objects.equals(link, that.link);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal sections hash alike. The
        // order is left out here too.
        return Objects.hash(id, createdAt, updatedAt, status, link);
    }
}
