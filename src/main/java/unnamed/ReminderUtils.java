/*
 * Converts the stored app-use date into the reminder alarm date format, parses a combined reminder
 * date and time, and counts the days since the last app use for an alarm. All parsing uses the
 * device's default locale, so the AM/PM marker of the time pattern must be written in that
 * locale's form.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the reminder alarms. The app-use date is stored by the splash as "yyyy-MM-dd"
 * (ActivityUtils.getCurrentDate); reminder times are "h:mm a".
 */
public class ReminderUtils {
    /** Date part that AlarmScheduler joins with the reminder time. */
    public static final String REMINDER_DATE_PATTERN = "MM.dd.yyyy";
    /** Pattern of the reminder time of day. */
    public static final String TIME_PATTERN = "h:mm a";

    /**
     * Rewrites a stored "yyyy-MM-dd" date as "MM.dd.yyyy"; an unreadable date is returned as given.
     */
    public static String formatDate(String storedDate) {
        try {
            Date date = ActivityUtils.dateFormat.parse(storedDate);
            return new SimpleDateFormat(REMINDER_DATE_PATTERN, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return storedDate;
        }
    }

    /**
     * Parses "date time", where the date follows datePattern and the time is "h:mm a".
     */
    public static Date parseDate(String dateTime, String datePattern) throws ParseException {
        // The pattern is datePattern, then a space, then "h:mm a", so the input must have exactly
        // that space between its date and its time.
        return new SimpleDateFormat(datePattern + " " + TIME_PATTERN, Locale.getDefault()).parse(dateTime);
    }

    /**
     * Whole days from the date the alarm counts from up to today. Alarm 333 (the three-day
     * reminder) counts from the last app-use date; 0 when that date is not known.
     */
    public static int getElapsedDays(int alarmCode) {
        // Any other alarm code keeps the empty start date and so returns 0.
        String from = "";
        if (alarmCode == 333) {
            from = PremiumManager.getInstance().getAppUseDate();
        }
        if (from == null || from.isEmpty()) {
            return 0;
        }
        try {
            Date start = ActivityUtils.dateFormat.parse(from);
            Calendar startDay = Calendar.getInstance();
            startDay.setTime(start);
            // Both ends are set to midnight so the count is in whole calendar days, not in 24-hour
            // spans measured from the time of use.
            clearTime(startDay);
            Calendar today = Calendar.getInstance();
            clearTime(today);
            // Integer division drops any part day; for example, a start three days ago gives 3 ×
            // 86,400,000 ms and so 3.
            long days = (today.getTimeInMillis() - startDay.getTimeInMillis()) / (24L * 60 * 60 * 1000);
            // A start date in the future gives a negative difference, which is raised to 0.
            return (int) Math.max(0, days);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
