package app.shared.mobile.support.core.dialogs;

/**
 * Keeps the scroll state of the home list (HardeesHomeFragment.scrollStateHelper).
 * HardeesHomeFragment declares a field of this type that nothing assigns or reads;
 * no member is called on it, so none is declared here.
 */
public interface ScrollStateHelper {
}
