package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The same inline pair table as SupplierMapFactory, keyed by order status (status -> status text
 * supplier): StatusSupplierMap.of(k1, v1, ...).
 */
public class StatusSupplierMap extends SupplierMapFactory {

    private StatusSupplierMap() {
    }
}
