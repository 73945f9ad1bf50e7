package t.tc.mtm.slky.cegcp.dialogs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Parses the HTTP Date header (RFC 1123, e.g. "Tue, 15 Dec 2026 12:00:00 GMT") to epoch ms. */
public final class HttpDateParser {

    private static final String RFC_1123 = "EEE, dd MMM yyyy HH:mm:ss zzz";

    private HttpDateParser() {
    }

    public static long parse(String httpDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(RFC_1123, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = format.parse(httpDate);
        return date.getTime();
    }
}
