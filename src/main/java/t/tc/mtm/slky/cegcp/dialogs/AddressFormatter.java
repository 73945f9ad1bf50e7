package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.address.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line texts of a saved address for the home header. The parts are joined with ", " in the
 * order flat, building, compound, description; blank parts are left out, so no empty segments
 * or dangling commas appear.
 */
public final class AddressFormatter {

    private AddressFormatter() {
    }

    /** Address with a compound: flat, building, compound and description. */
    public static String formatAddress(Address address) {
        return join(address.getFlatNumber(), address.getBuildingName(), address.getCompoundName(), address.getDescription());
    }

    public static String formatCompoundAddress(Address address) {
        return formatAddress(address);
    }

    /** Address without a building name: flat and description. */
    public static String formatShortAddress(Address address) {
        return join(address.getFlatNumber(), address.getDescription());
    }

    public static String formatStreetAddress(Address address) {
        return formatShortAddress(address);
    }

    /** Address with a building name: flat, building and description (the address_format parts). */
    public static String formatBuildingAddress(Address address) {
        return join(address.getFlatNumber(), address.getBuildingName(), address.getDescription());
    }

    /**
     * The delivery line of the checkout header: area and city, or the address description when the
     * address has neither.
     */
    public static String formatAreaLine(Address address) {
        String areaCity = join(address.getPrimaryLine(), address.getSecondaryLine());
        return areaCity.isEmpty() ? join(address.getDescription()) : areaCity;
    }

    public static String formatPrimary(Address address) {
        return formatAreaLine(address);
    }

    public static String formatFallback(Address address) {
        return formatAreaLine(address);
    }

    public static String formatDefault(Address address) {
        return formatAreaLine(address);
    }

    private static String join(String... parts) {
        List<String> kept = new ArrayList<>();
        for (String part : parts) {
            if (!ProductTextUtils.isBlank(part)) {
                kept.add(part.trim());
            }
        }
        return String.join(", ", kept);
    }
}
