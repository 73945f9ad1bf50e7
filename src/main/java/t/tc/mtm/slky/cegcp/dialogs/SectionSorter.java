package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductServices;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a home widget's product rows (best sellers, what's new) from the menu rows loaded in the
 * session, in the given product order, with the products that can be ordered in the current order
 * type first and the others after them (each group keeps its order).
 *
 * Order types as HomeViewModel computes them: 0 no saved address (nothing is moved), 1 store
 * pickup, 2 delivery, 4 dine-in, 5 drive-thru, 6 car-hop. A product without service flags is
 * orderable everywhere.
 */
public class SectionSorter {

    public List<MenuItem2> sortForOrderType(List<Integer> productIds, int orderType) {
        List<MenuItem2> loaded = SessionManager.getInstance().getAllCategoryItems();
        List<MenuItem2> orderable = new ArrayList<>();
        List<MenuItem2> others = new ArrayList<>();
        if (productIds == null) {
            return orderable;
        }
        for (Integer id : productIds) {
            MenuItem2 item = find(loaded, id);
            if (item == null) continue;
            if (isOrderable(item.getProduct(), orderType)) {
                orderable.add(item);
            } else {
                others.add(item);
            }
        }
        orderable.addAll(others);
        return orderable;
    }

    private static MenuItem2 find(List<MenuItem2> items, Integer productId) {
        if (productId == null) return null;
        for (MenuItem2 item : items) {
            if (item != null && item.getProduct() != null && item.getProduct().getId() == productId) {
                return item;
            }
        }
        return null;
    }

    private static boolean isOrderable(ProductDbDto product, int orderType) {
        ProductServices services = product == null ? null : product.getServices();
        if (services == null) return true;
        switch (orderType) {
            case 1:
                return services.getStore() == 1;
            case 2:
                return services.getDelivery() == 1;
            case 4:
                return services.getDineIn() == 1;
            case 5:
                return services.getDriveThru() == 1;
            case 6:
                return services.getCarhop() == 1;
            default:
                return true;
        }
    }
}
