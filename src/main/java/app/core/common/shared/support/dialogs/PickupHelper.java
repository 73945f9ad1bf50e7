package app.core.common.shared.support.dialogs;

/**
 * Per-screen helper object of the order-mode screens (store pickup, drive-thru, car-hop, dine-in):
 * each creates one in onCreate and keeps it for its lifetime. The screens call no member of it;
 * their state (selected city, store, pickup mode) lives in their own fields and in
 * AddressSelectionViewModel.
 */
public class PickupHelper {

    public PickupHelper() {
    }
}
