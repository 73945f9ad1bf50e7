package app.shared.mobile.support.core.dialogs;

/**
 * Keeps the page state of the home background pager (HardeesHomeFragment.pagerStateHelper).
 * HardeesHomeFragment declares a field of this type that nothing assigns or reads;
 * no member is called on it, so none is declared here.
 */
public interface PagerStateHelper {
}
