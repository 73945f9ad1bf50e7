/*
 * Static date and time helpers that format timestamps for display, parse fixed patterns, and
 * decide whether a store window or a product's or cart row's daily schedule is open now.
 * Zone-aware helpers either take a zone ID, falling back to Asia/Dubai when it is blank, or read
 * the zone from PrefManager. Several helpers format a time to text and read it back with
 * Date(String) or a device-zone parser, so a wall-clock value from one zone is carried as a
 * device-local Date. The availability checks take the current millis from ServerClock, build an
 * unpadded H:m:s string, and match it against that weekday's Time slots through isTimeBetween.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.util.Log;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.homeresponse.DisplayDay;
import com.torlevex.api.model.homeresponse.Time;
import com.qtr.hardeesburger.fastfood.R;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils3 {
    /**
     * Used by isNowBetween both to format now and to parse today's date joined by a space to an
     * HH:mm time.
     */
    public static String DATE_TIME_FORMAT = "dd-MMM-yyyy HH:mm";
    /**
     * Date-only pattern produced by formatCurrentDate; isNowBetween appends the start and end
     * times to it.
     */
    public static String DATE_FORMAT = "dd-MMM-yyyy";
    public static String TIME_FORMAT = "hh:mm a";
    /**
     * Copies TIME_FORMAT's value when the class loads; since both fields are non-final,
     * reassigning one later does not change the other.
     */
    public static String timePattern = TIME_FORMAT;
    public static String DATE_FORMAT_WITHOUT_MONTH = "dd-MM-yyyy";
    public static String numericDatePattern = DATE_FORMAT_WITHOUT_MONTH;

    /**
     * Returns true when the current wall-clock time in the given zone lies within startingTime to
     * endTime, both ends included, on that zone's today. Start and end are HH:mm strings appended
     * to today's date. Now is formatted in the zone and reparsed by the device-zone parser, so all
     * three Calendars hold zone wall-clock values on the same basis and compare directly. Example:
     * zone time 14:30, start 09:00, end 23:00 gives true.
     */
    public static boolean isNowBetween(String startingTime, String endTime, String dubairTimeZone) {
        try {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT, DateFormatSymbols.getInstance(Locale.ROOT));
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(ProductTextUtils.isBlank(dubairTimeZone) ? "Asia/Dubai" : dubairTimeZone));
            String dateInString = simpleDateFormat.format(date);
            String today = formatCurrentDate(dubairTimeZone);
            //current time
            Calendar calendar = Calendar.getInstance();
            // parseWithPattern returns null for text it cannot read, and setTime(null) then
            // throws.
            calendar.setTime(parseWithPattern(dateInString, DATE_TIME_FORMAT));
            //start time or end time
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(parseWithPattern(today + " " + startingTime, DATE_TIME_FORMAT));
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(parseWithPattern(today + " " + endTime, DATE_TIME_FORMAT));
            return calendar.getTimeInMillis() >= startCalendar.getTimeInMillis() && calendar.getTimeInMillis() <= endCalendar.getTimeInMillis();
        } catch (Exception ignored) {
            // Any failure, including an unparseable start or end time, reports the window as
            // closed.
            return false;
        }
    }

    /**
     * Strict on both ends, so a checkTime equal to either bound is outside. Example: 100, 200, 100
     * gives false; 100, 200, 150 gives true.
     */
    public static boolean isWithinRange(long startTime, long endTime,
                                         long checkTime) {
        return (startTime < checkTime) && (checkTime < endTime);
    }

    /**
     * Returns true when a 12-hour time such as 03:15 PM is strictly later than the current hour
     * and minute in the PrefManager zone. Both sides are parsed by the same formatter, so they
     * land on the same epoch date and only the time of day is compared. Example: with a zone time
     * of 14:40, now becomes 2:40 PM, the difference is positive and the result is true; at 15:15
     * the difference is zero and the result is false. A time that fails to parse also returns
     * true.
     */
    public static boolean isTimeAfterNow(String time) {
        final DateFormat formatter = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);

        Date openTime = null;
        Date closeTime = null;
        try {
            openTime = formatter.parse(time);
            Calendar.getInstance().setTime(openTime);
            Calendar cal = Calendar.getInstance();
            // Moves the current instant into the preference zone, so HOUR_OF_DAY and MINUTE are
            // read as that zone's wall clock.
            Calendar local =
                    Calendar.getInstance(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
            local.setTimeInMillis(cal.getTimeInMillis());
            // formatHourMinute writes the same h:mm AM/PM shape that this formatter reads.
            closeTime =
                    formatter.parse(formatHourMinute(local.get(Calendar.HOUR_OF_DAY),
                            local.get(Calendar.MINUTE)));
        } catch (ParseException e) {
            AppCommonUtils.logException(e);
            return true;
        }

        if (openTime == null) {
            return true;
        }
        long timeDifference = openTime.getTime() - closeTime.getTime();

        return !(timeDifference <= 0);
    }

    /**
     * Parses all three strings as HH:mm:ss and is true only when current is strictly after start
     * and strictly before end. Unpadded input such as 9:5:3 from getCurrentTime still parses
     * because colons separate the fields. A parse failure is logged and gives false.
     */
    public static boolean isTimeBetween(String currentTime, String startTime, String endTime) {
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
        try {
            Date currentTimeObj = formatter.parse(currentTime);
            Date startTimeObj = formatter.parse(startTime);
            Date endTimeObj = formatter.parse(endTime);

            return startTimeObj.before(currentTimeObj) && endTimeObj.after(currentTimeObj);
        } catch (ParseException e) {
            AppCommonUtils.logException(e);
            return false;
        }
    }

    /**
     * Formats orderTime in the device zone, passes that text through convertServerDate, then
     * formats the result with dateFormat in the device zone. The device wall clock is thus read as
     * GMT and shifted by the preference zone's offset. Example: on a device set to GMT with
     * preference zone Asia/Dubai, 10:00 comes out as 14:00.
     */
    public static String formatTimestamp(long orderTime, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss",
                Locale.US);
        String date1 = sdf.format(orderTime);
        try {
            Date date = convertServerDate("EEE, d MMM yyyy HH:mm:ss", "d MMM yyyy HH:mm:ss", date1);
            SimpleDateFormat sdf2 = new SimpleDateFormat(dateFormat, Locale.US);
            return sdf2.format(date);
        } catch (Exception ex) {
            Log.e("Exception", ex.getLocalizedMessage());
        }
        // Any exception, including one from formatting a null Date returned by convertServerDate,
        // is logged and yields an empty string.
        return "";
    }



    /**
     * Delegates to parseTime, so it reads only an HH:mm:ss time of day.
     */
    public static Date parseDate(String dateToParse) throws ParseException {
        return parseTime(dateToParse);
    }

    /**
     * Parses in the device zone, so the Date falls on the epoch date; a failure propagates as
     * ParseException.
     */
    public static Date parseTime(String dateToParse) throws ParseException {
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss",
                Locale.ROOT);
        return formatter.parse(dateToParse);
    }


    /**
     * Month abbreviations come from the root locale, so the text matches what parseWithPattern
     * reads back in isNowBetween.
     */
    public static String formatCurrentDate(String dubairTimeZone) {
        Date date1 = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, DateFormatSymbols.getInstance(Locale.ROOT));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(ProductTextUtils.isBlank(dubairTimeZone) ? "Asia/Dubai" : dubairTimeZone));
        return simpleDateFormat.format(date1);
    }

    // Sunday is 0, Monday 1, ... Saturday 6
    public static int getMondayBasedDay() {
        // Reads the day in the device's default zone, unlike the zone-aware helpers; the result is
        // DAY_OF_WEEK minus one, so Wednesday (4) gives 3.
        int monBasedDay = 0;
        final Calendar c = Calendar.getInstance();
        int sunBasedDay = c.get(Calendar.DAY_OF_WEEK);
        switch (sunBasedDay) {
            case Calendar.MONDAY:
                monBasedDay = 1;
                break;
            case Calendar.TUESDAY:
                monBasedDay = 2;
                break;
            case Calendar.WEDNESDAY:
                monBasedDay = 3;
                break;
            case Calendar.THURSDAY:
                monBasedDay = 4;
                break;
            case Calendar.FRIDAY:
                monBasedDay = 5;
                break;
            case Calendar.SATURDAY:
                monBasedDay = 6;
                break;
            case Calendar.SUNDAY:
                monBasedDay = 0;
                break;
        }
        return monBasedDay;
    }

    /**
     * Unlike the one-argument overload, this logs a parse failure and returns null instead of
     * throwing.
     */
    public static Date parseDate(String format, String dateToParse) {
        DateFormat formatter = new SimpleDateFormat(format, Locale.US);
        Date date = null;
        try {
            date = formatter.parse(dateToParse);
        } catch (ParseException e) {
            AppCommonUtils.logException(e);
        }

        return date;
    }

    /**
     * Builds the device-zone time, the day number with its suffix and the short month, e.g. 9:05
     * PM, then 3 with its suffix, then Mar. The time is always formatted in English first, and for
     * Arabic its AM and PM markers are replaced, while the month is formatted directly in the
     * Arabic locale.
     */
    public static String formatOrderDate(long timestamp, boolean isArabic) {

        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        String output = sdf.format(timestamp);

        if (isArabic) {
            output = output.replace("AM", "ص");
            output = output.replace("PM", "م");
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        int dat = calendar.get(Calendar.DATE);
        // The suffix text comes from app string resources.
        String date = dat + DateUtils3.getDayOrdinalSuffix(dat);

        SimpleDateFormat monthFormat;
        if (isArabic) {
            monthFormat = new SimpleDateFormat("MMM", new Locale("ar"));
        } else {
            monthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
        }

        return output + ", " + date + " " + monthFormat.format(timestamp);


    }


    /**
     * Uses English names; an unrecognised zone ID makes TimeZone fall back to GMT.
     */
    public static String formatInZone(String zone, long timestamp, String formatPattern) {

        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(zone));
        return sdf.format(timestamp);
    }

    /**
     * Like formatOrderDate, except that every part is computed in the given zone and the full
     * month name is used. The order is the day with its suffix, the month, a dash, then the time.
     */
    public static String formatDateWithTime(String timeZone, long timestamp, boolean isArabic) {

        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        String output = sdf.format(timestamp);

        if (isArabic) {
            output = output.replace("AM", "ص");
            output = output.replace("PM", "م");
        }

        Calendar calendar = Calendar.getInstance();
        // The Calendar's zone must be set so that DATE is that zone's day; near midnight the
        // device-zone day can differ by one.
        calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        calendar.setTime(new Date(timestamp));
        int dat = calendar.get(Calendar.DATE);
        String date = dat + DateUtils3.getDayOrdinalSuffix(dat);

        SimpleDateFormat monthFormat;
        if (isArabic) {
            monthFormat = new SimpleDateFormat("MMMM", new Locale("ar"));
        } else {
            monthFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);
        }
        monthFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

        return date + " " + monthFormat.format(timestamp) + " - " + output;

    }

    public static String formatScheduledTime(String timeZone, long timestamp, boolean isArabic) {
        return formatDateWithTime(timeZone, timestamp, isArabic);
    }


    /**
     * Returns the zone's current weekday, Asia/Dubai if the zone is blank, as an upper-cased
     * English abbreviation such as MON.
     */
    public static String getDayName(String timeZone) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(ProductTextUtils.isBlank(timeZone) ? "Asia/Dubai" : timeZone));

        Date date = calendar.getTime();
        DateFormat df = new SimpleDateFormat("EE", DateFormatSymbols.getInstance(Locale.ENGLISH));
        df.setTimeZone(calendar.getTimeZone());
        String day = df.format(date.getTime()).toUpperCase();
        return day;
    }

    /**
     * Picks the suffix by the last digit, except 11 to 13, which take the th form. Example: 1, 21
     * and 31 take st; 2 and 22 take nd; 3 and 23 take rd; 12 takes th.
     */
    public static String getDayOrdinalSuffix(final int dayOfMonth) {
        if (dayOfMonth >= 11 && dayOfMonth <= 13) {
            return App.getContext().getString(R.string.date_postfix_th);
        }

        switch (dayOfMonth % 10) {
            case 1:
                return App.getContext().getString(R.string.date_postfix_st);
            case 2:
                return App.getContext().getString(R.string.date_postfix_nd);
            case 3:
                return App.getContext().getString(R.string.date_postfix_rd);
            default:
                return App.getContext().getString(R.string.date_postfix_th);
        }
    }

    /**
     * Does the same conversion as formatTimestamp with the pattern fixed to d MMM yyyy HH:mm:ss;
     * failures are swallowed and give an empty string.
     */
    public static String toServerDateTime(long orderTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss",
                Locale.US);
        String date1 = sdf.format(orderTime);
        try {
            Date date = convertServerDate("EEE, d MMM yyyy HH:mm:ss", "d MMM yyyy HH:mm:ss", date1);
            SimpleDateFormat sdf2 = new SimpleDateFormat("d MMM yyyy HH:mm:ss", Locale.US);
            return sdf2.format(date);
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Reads date1 with serverFormat as a GMT time, writes that instant with appFormat in the
     * PrefManager zone, and reparses the text through Date(String), which treats a zone-less
     * string as device-local time. The returned Date therefore shows the preference zone's wall
     * clock when read in the device zone. Example: 10:00 read as GMT with zone Asia/Dubai becomes
     * text 14:00, returned as 14:00 device time. A ParseException is logged and gives null.
     */
    public static Date convertServerDate(String serverFormat, String appFormat, String date1) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(serverFormat, Locale.US);
            // TimeZone falls back to GMT for unknown IDs, so this is GMT whether or not the
            // lower-case ID is recognised.
            sdf.setTimeZone(TimeZone.getTimeZone("gmt"));

            SimpleDateFormat sdf2 = new SimpleDateFormat(appFormat, Locale.US);
            sdf2.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
            String s = sdf2.format(sdf.parse(date1));

            date = new Date(s);

        } catch (ParseException e) {
            AppCommonUtils.logException(e);
        }
        return date;
    }

    public static String formatShortDate(long expTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        return sdf.format(expTime);
    }

    /**
     * Converts a 24-hour hour to 12-hour text, zero-padding the minute but not the hour. Hour 0
     * becomes 12 AM, 1 to 11 stay AM, 12 is PM, and 13 to 23 lose 12 and are PM. Example: 15 and 5
     * give 3:05 PM; 0 and 30 give 12:30 AM.
     */
    public static String formatHourMinute(int hour, int minute) {
        String tempHour = String.valueOf(hour);
        String mean = " AM";
        if (hour > 12) {
            tempHour = String.valueOf(hour - 12);
            mean = " PM";
        } else if (hour == 0) {
            tempHour = String.valueOf(hour + 12);
            mean = " AM";
        } else if (hour == 12) {
            mean = " PM";
        }
        String tempMinute = minute < 10 ? "0" + minute : String.valueOf(minute);
        return tempHour + ":" + tempMinute + mean;
    }



    /**
     * Shifts the server clock millis with toServerDateTime, reparses the text with Date(String) in
     * the device zone, and returns unpadded H:m:s such as 14:7:9.
     */
    public static String getServerTime() {
        Date date = new Date(toServerDateTime(ServerClock.getInstance().getCurrentTimeMillis()));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
    }


    public static String currentDateTime() {
        return getCurrentTime();
    }

    /**
     * Formatting and reparsing in the device zone keeps the server clock's wall time but drops the
     * milliseconds; the fields are joined without padding.
     */
    public static String getCurrentTime() {
        Date date = new Date(formatDateTime(ServerClock.getInstance().getCurrentTimeMillis()));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
    }

    /**
     * Writes device-zone text in a shape Date(String) can read back, which the availability checks
     * rely on.
     */
    public static String formatDateTime(long orderTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm:ss", Locale.US);
            String date1 = sdf.format(orderTime);
            return date1;
        } catch (Exception ex) {
            Log.d("Exception", ex.getMessage());
        }
        return "";
    }

    /**
     * Returns false for a null row, a missing or empty schedule, or a server clock still at zero.
     * Otherwise it takes the device-zone weekday and time of the server clock, picks that day's
     * slot list, and asks applyMatchingCartSlot whether the time falls inside a slot; a match also
     * writes into the row. Any exception gives false.
     */
    public static boolean isCartAvailableNow(CartTable product) {
        if (product == null) {
            return false;
        }
        try {
            DisplayDay displayDay = product.getDisplayDay();

            if (displayDay == null) return false;

            if (displayDay.isEmpty() || ServerClock.getInstance().getCurrentTimeMillis() == 0)
                return false;
            Date date = new Date(formatDateTime(ServerClock.getInstance().getCurrentTimeMillis()));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int day = cal.get(Calendar.DAY_OF_WEEK);
            String currentTime = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
            List<Time> times = null;
            // If the day's getter returns null, times stays null and applyMatchingCartSlot reports
            // unavailable.
            switch (day) {
                case Calendar.MONDAY:
                    times = displayDay.getMon();
                    break;
                case Calendar.TUESDAY:
                    times = displayDay.getTue();
                    break;
                case Calendar.WEDNESDAY:
                    times = displayDay.getWed();
                    break;
                case Calendar.THURSDAY:
                    times = displayDay.getThu();
                    break;
                case Calendar.FRIDAY:
                    times = displayDay.getFri();
                    break;
                case Calendar.SATURDAY:
                    times = displayDay.getSat();
                    break;
                case Calendar.SUNDAY:
                    times = displayDay.getSun();
                    break;
            }
            return applyMatchingCartSlot(times, currentTime, product);
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Performs the same schedule check for a menu product, but a match copies both slot bounds
     * onto it. A null product fails on getDisplayDay and is caught, giving false.
     */
    public static boolean isProductAvailableNow(ProductDbDto product) {
        try {
            DisplayDay displayDay = product.getDisplayDay();
            if (displayDay == null || displayDay.isEmpty() || ServerClock.getInstance().getCurrentTimeMillis() == 0)
                return false;
            Date date = new Date(formatDateTime(ServerClock.getInstance().getCurrentTimeMillis()));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int day = cal.get(Calendar.DAY_OF_WEEK);
            String currentTime = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
            List<Time> times = null;
            switch (day) {
                case Calendar.MONDAY:
                    times = displayDay.getMon();
                    break;
                case Calendar.TUESDAY:
                    times = displayDay.getTue();
                    break;
                case Calendar.WEDNESDAY:
                    times = displayDay.getWed();
                    break;
                case Calendar.THURSDAY:
                    times = displayDay.getThu();
                    break;
                case Calendar.FRIDAY:
                    times = displayDay.getFri();
                    break;
                case Calendar.SATURDAY:
                    times = displayDay.getSat();
                    break;
                case Calendar.SUNDAY:
                    times = displayDay.getSun();
                    break;
            }
            return applyMatchingProductSlot(times, currentTime, product);
        } catch (Exception ignored) {
        }
        return false;
    }


    /**
     * The ParsePosition overload returns null rather than throwing on unreadable text. The
     * parameter shadows the class field of the same name, so the caller's pattern is the one used.
     */
    public static Date parseWithPattern(String dateInString, String DATE_TIME_FORMAT) {
        SimpleDateFormat f = new SimpleDateFormat(DATE_TIME_FORMAT, DateFormatSymbols.getInstance(Locale.ROOT));
        return f.parse(dateInString, new ParsePosition(0));
    }

    /**
     * Scans the slots in order and stops at the first whose open interval contains currentTime,
     * storing that slot's to value on the row through setCouponCode. An exception on any slot ends
     * the scan with false, so later slots are not tried.
     */
    public static boolean applyMatchingCartSlot(List<Time> times, String currentTime, CartTable product) {
        if (times == null) return false;
        for (Time time : times) {
            try {
                if (isTimeBetween(currentTime, time.getFrom(), time.getTo())) {
                    product.setCouponCode(time.getTo());
                    return true;
                }
            } catch (Exception ignored) {
                break;
            }
        }

        return false;
    }

    /**
     * Works like applyMatchingCartSlot, but the first matching slot's from and to are copied onto
     * the product.
     */
    public static boolean applyMatchingProductSlot(List<Time> times, String currentTime, ProductDbDto product) {
        if (times == null) return false;
        for (Time time : times) {
            try {
                if (isTimeBetween(currentTime, time.getFrom(), time.getTo())) {
                    product.setTo(time.getTo());
                    product.setFrom(time.getFrom());
                    return true;
                }
            } catch (Exception ignored) {
                break;
            }
        }

        return false;
    }
}
