/*
 * Storage contract for CartDetails entries, keyed by a string id.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.util.List;

public interface ItemStore {
    void clear();

    CartDetails find(String id);

    void save(CartDetails item);

    void remove(String id);

    void saveAll(List<CartDetails> items);
}
