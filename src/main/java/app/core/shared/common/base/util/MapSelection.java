package app.core.shared.common.base.util;

/**
 * A pick made on the map-based store selection, handed by the home activity to the shared
 * view model (MenuViewModel.getMapSelection()) for the screens observing it.
 */
public class MapSelection {
}
