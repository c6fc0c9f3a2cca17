/*
 * Schedules exact wake-up broadcasts to AlarmReceiver for reminder code 333 at the time of day
 * stored in PremiumManager. scheduleReminder builds a Calendar for today at that time, then picks
 * a schedule method from whether an app-use date is stored and how many days ReminderUtils reports
 * as elapsed. Each schedule method builds a PendingIntent whose request code and "code" extra
 * equal the alarm code, cancels any alarm already set with it, and sets a new one. Only the
 * three-day path checks PremiumManager's three-day flag, and when the flag is off it only cancels.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.core.reminder.broadcastreceiver.AlarmReceiver;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmScheduler {

    public Context context;


    public AlarmScheduler(Context context) {
        this.context = context;
    }

    /**
     * Only alarmCode 333 is handled; any other value returns without scheduling or cancelling
     * anything.
     */
    public void scheduleReminder(int alarmCode) {
        // Used only when no app-use date is stored; for example "9:30 PM" parses to hour 21,
        // minute 30, and only those two fields are copied onto today's calendar below.
        DateFormat _12HourSDF = new SimpleDateFormat("h:mm a", Locale.getDefault());

        String time = "";
        if (alarmCode == 333) {
            //Three days alarm
            time = PremiumManager.getInstance().getDaysReminderTime();

            // Starts as now, so the date stays today and milliseconds stay those of now; only
            // hour, minute and second are replaced.
            Calendar calendar3Day = Calendar.getInstance();
            if (!PremiumManager.getInstance().getAppUseDate().equals("")) {

                String dateString = ReminderUtils.formatDate(PremiumManager.getInstance().getAppUseDate());
                // The stored date and the reminder time are joined with a space and parsed with
                // ReminderUtils.parseDate; only the hour and minute of the result are used.
                String three_day_String = dateString + " " + time;
                try {
                    Date date = ReminderUtils.parseDate(three_day_String, "MM.dd.yyyy");
                    Calendar tempCal = Calendar.getInstance();
                    tempCal.setTime(date);

                    calendar3Day.set(Calendar.HOUR_OF_DAY, tempCal.get(Calendar.HOUR_OF_DAY));
                    calendar3Day.set(Calendar.MINUTE, tempCal.get(Calendar.MINUTE));
                    calendar3Day.set(Calendar.SECOND, 00);

                    int hour1 = calendar3Day.get(Calendar.HOUR_OF_DAY); // gets hour in 24h format
                    int minute1 = calendar3Day.get(Calendar.MINUTE);
                    calendar3Day.get(Calendar.DATE);
                    // Elapsed days pick the offset used when today's time has already passed: two
                    // or more days gives one day later, one day gives two days later, zero gives
                    // three days later.
                    if ((ReminderUtils.getElapsedDays(333) >= 2)) {
                        scheduleAfterOneDay(calendar3Day, alarmCode);

                    } else if (ReminderUtils.getElapsedDays(333) >= 1) {
                        scheduleAfterTwoDays(calendar3Day, alarmCode);

                    } else {
                        scheduleThreeDayAlarm(calendar3Day);
                    }

                } catch (Throwable e) {
                    // Any failure while parsing or scheduling is printed, and no alarm is set or
                    // cancelled.
                    e.printStackTrace();
                }

            } else {


                try {
                    Date date = _12HourSDF.parse(time);
                    Calendar tempCal = Calendar.getInstance();
                    tempCal.setTime(date);

                    calendar3Day.set(Calendar.HOUR_OF_DAY, tempCal.get(Calendar.HOUR_OF_DAY));
                    calendar3Day.set(Calendar.MINUTE, tempCal.get(Calendar.MINUTE));
                    calendar3Day.set(Calendar.SECOND, 00);

                    int hour1 = calendar3Day.get(Calendar.HOUR_OF_DAY); // gets hour in 24h format
                    int minute1 = calendar3Day.get(Calendar.MINUTE);
                    calendar3Day.get(Calendar.DATE);

                    scheduleThreeDayAlarm(calendar3Day);

                } catch (ParseException e) {
                    // On a time string that does not match "h:mm a", nothing is scheduled.
                    e.printStackTrace();
                }
            }
        }


    }


    /**
     * Always uses request code 333 and extra code 333, whatever code the caller used.
     */
    public void scheduleThreeDayAlarm(Calendar calendar) {
        Intent intent = new Intent(context, AlarmReceiver.class);

        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent;
        // FLAG_IMMUTABLE keeps receivers from altering it.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 333, intent.putExtra("code", 333), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // A time already past today moves three days ahead; for example 09:00 checked at 14:00
        // fires three days later at 09:00, while 18:00 checked at 14:00 fires today.
        if (calendar.getTimeInMillis() < currentTime) {
            String before = "Date Before :" + calendar.getTime();
            calendar.add(Calendar.DATE, 3);
            String after = "Date After :" + calendar.getTime();
        }

        // Cancelling before setting means a reschedule replaces the earlier alarm instead of
        // adding a second one.
        if (PremiumManager.getInstance().getThreeDayFlag()) {
            cancelAlarm(contentIntent);

            setAlarm(calendar.getTimeInMillis(), contentIntent);
            String msg = "Alarm SuccessFully Set\n" + "calendar3Day : " + calendar.getTime();
        } else {
            cancelAlarm(contentIntent);
            String msg = "Alarm Cancel SuccessFully\n" + "calendar3Day : " + calendar.getTime();

        }
    }

    /**
     * Same as the three-day path but moves a past time forward one day and sets the alarm without
     * checking the three-day flag.
     */
    public void scheduleAfterOneDay(Calendar calendar, int alarmCode) {
        {
            String msg = "New Scheduled Calendar : " + calendar.getTime();

            Intent intent = new Intent(context, AlarmReceiver.class);
            // Using alarmCode as the request code makes cancelAlarm and setAlarm target the same
            // PendingIntent.
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, alarmCode, intent.putExtra("code", alarmCode), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long currentTime = Calendar.getInstance().getTimeInMillis();

            if (calendar.getTimeInMillis() < currentTime) {
                calendar.add(Calendar.DATE, 1);
            }
            cancelAlarm(contentIntent);

            setAlarm(calendar.getTimeInMillis(), contentIntent);
        }
    }

    /**
     * Same as scheduleAfterOneDay but moves a past time forward two days.
     */
    public void scheduleAfterTwoDays(Calendar calendar, int alarmCode) {
        {
            String msg = "New Scheduled Calendar : " + calendar.getTime();

            Intent intent = new Intent(context, AlarmReceiver.class);
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, alarmCode, intent.putExtra("code", alarmCode), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long currentTime = Calendar.getInstance().getTimeInMillis();

            if (calendar.getTimeInMillis() < currentTime) {
                calendar.add(Calendar.DATE, 2);
            }
            cancelAlarm(contentIntent);

            setAlarm(calendar.getTimeInMillis(), contentIntent);
        }
    }

    /**
     * On API 19 and above setExact fires once, so a later reminder needs another scheduling call;
     * below 19 the alarm repeats daily from the given time.
     */
    public void setAlarm(long timeInMilliSec, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMilliSec, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMilliSec, AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }


    /**
     * AlarmManager matches alarms by PendingIntent equality, which compares request code and
     * intent target but not extras.
     */
    public void cancelAlarm(PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }


}
