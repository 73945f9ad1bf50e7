package t.tc.mtm.slky.cegcp.dialogs;

import android.text.format.DateUtils;

/**
 * Display texts of the order rows and order screens: the time an order was placed today
 * ("hh:mm a", as the favourite-order rows show it) and a relative time ("5 minutes ago") for the
 * order being tracked.
 */
public final class DisplayFormatter {

    public static final String TIME_PATTERN = "hh:mm a";

    private DisplayFormatter() {
    }

    public static String formatAmount(float amount) {
        return ProductTextUtils.formatPriceRaw(amount);
    }

    /** The clock time of a timestamp in milliseconds, e.g. "07:45 PM". */
    public static String formatTime(long timestamp) {
        return DateUtils2.formatTimestamp(timestamp, TIME_PATTERN);
    }

    /** The time from now to the timestamp (milliseconds) in words, e.g. "5 minutes ago". */
    public static String formatRelativeDate(Long timestamp) {
        if (timestamp == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
