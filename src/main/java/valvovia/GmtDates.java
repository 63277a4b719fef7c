/*
 * Builds GmtDate values. fromParts fills a GMT calendar with the root locale from explicit fields
 * and hands it to fromCalendar. fromCalendar can first reset the calendar from epoch millis, then
 * reads every field into a GmtDate whose timestamp includes the zone and daylight offsets.
 */
package valvovia;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class GmtDates {
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    public static final GmtDate fromParts(int seconds, int minutes, int hours, int dayOfMonth, CalendarMonth month, int year) {
        Calendar instance = Calendar.getInstance(GMT, Locale.ROOT);
        // The fields are the Calendar constants YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE,
        // SECOND and MILLISECOND. Milliseconds are zeroed so that the result does not carry the
        // current time's fraction.
        instance.set(1, year);
        // The enum ordinal is used directly as Calendar's zero-based month, so CalendarMonth must
        // list months in Calendar order.
        instance.set(2, month.ordinal());
        instance.set(5, dayOfMonth);
        instance.set(11, hours);
        instance.set(12, minutes);
        instance.set(13, seconds);
        instance.set(14, 0);
        return fromCalendar(instance, null);
    }

    public static final GmtDate fromCalendar(Calendar calendar, Long l) {
        if (l != null) {
            calendar.setTimeInMillis(l.longValue());
        }
        // ZONE_OFFSET plus DST_OFFSET, both of which are zero for a GMT calendar.
        int offset = calendar.get(15) + calendar.get(16);
        int seconds = calendar.get(13);
        int minutes = calendar.get(12);
        int hours = calendar.get(11);
        // Calendar's DAY_OF_WEEK starts at Sunday = 1; shift so Monday maps to index 0
        int dayIndex = (calendar.get(7) + 5) % 7;
        // Sunday is 1, so (1+5)%7 gives 6 and Sunday becomes the last entry.
        WeekDay weekDay = (WeekDay) WeekDay.entries.get(dayIndex);
        int dayOfMonth = calendar.get(5);
        int dayOfYear = calendar.get(6);
        CalendarMonth month = (CalendarMonth) CalendarMonth.entries.get(calendar.get(2));
        int year = calendar.get(1);
        // Adding the offset gives wall-clock millis in the calendar's zone rather than UTC millis.
        return new GmtDate(seconds, minutes, hours, weekDay, dayOfMonth, dayOfYear, month, year, calendar.getTimeInMillis() + offset);
    }
}
