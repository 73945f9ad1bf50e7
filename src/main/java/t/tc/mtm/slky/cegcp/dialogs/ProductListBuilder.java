package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.dpod.MenuPriceModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Orders a category's menu rows for display. The repository sorts the sub-category rows into
 * orderable now, take-away only and not available today; the result keeps the category's own order
 * for everything orderable, then the take-away-only rows, then the rows not available today.
 * Rows whose product id is in the excluded set are left out. Each product takes its list price from the price list.
 */
public class ProductListBuilder {

    public List<MenuItem2> build(List<MenuItem2> all, HashSet<Integer> favoriteIds, Set<Integer> excludedIds,
                                 HashSet<Integer> daySlotIds, List<MenuItem2> orderable,
                                 List<MenuItem2> takeAwayOnly, List<MenuItem2> unavailableToday,
                                 List<MenuPriceModel> defaultPriceList) {
        List<MenuItem2> result = new ArrayList<>();
        if (all == null) return result;
        for (MenuItem2 item : all) {
            if (item == null || isExcluded(item, excludedIds)) continue;
            ProductPriceHelper.getInstance().applyPrices(item.getProduct(), defaultPriceList);
            if (contains(takeAwayOnly, item) || contains(unavailableToday, item)) continue;
            result.add(item);
        }
        addAll(result, takeAwayOnly, excludedIds);
        addAll(result, unavailableToday, excludedIds);
        return result;
    }

    private static boolean isExcluded(MenuItem2 item, Set<Integer> excludedIds) {
        return excludedIds != null && item.getProduct() != null && excludedIds.contains(item.getProduct().getId());
    }

    private static boolean contains(List<MenuItem2> list, MenuItem2 item) {
        if (list == null) return false;
        for (MenuItem2 other : list) {
            if (other == item) return true;
        }
        return false;
    }

    private static void addAll(List<MenuItem2> result, List<MenuItem2> rows, Set<Integer> excludedIds) {
        if (rows == null) return;
        for (MenuItem2 item : rows) {
            if (item != null && !isExcluded(item, excludedIds)) result.add(item);
        }
    }
}
