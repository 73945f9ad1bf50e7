package t.tc.mtm.slky.cegcp.dialogs;

import java.util.HashMap;
import java.util.Map;

/**
 * Lookup tables built inline from key/value pairs (order type -> text supplier on the order status
 * screen): of(k1, v1, k2, v2, ...) gives a map of those pairs; a key that is not listed gets null.
 */
public class SupplierMapFactory {

    protected SupplierMapFactory() {
    }

    public static Map<Object, Object> of(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("keys and values must come in pairs");
        }
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
