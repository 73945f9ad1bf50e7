package app.core.common.shared.util.dialogs;

/**
 * Helper of the home screen (HardeesHomeFragment.homeHelper).
 * HardeesHomeFragment declares a field of this type that nothing assigns or reads;
 * no member is called on it, so none is declared here.
 */
public interface HomeHelper {
}
