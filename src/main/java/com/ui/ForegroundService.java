/*
 * Schedules the reminder alarm once for each start and then stops itself, so it runs no longer
 * than one onStartCommand.
 */
package com.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AlarmScheduler;

/**
 * Started by the splash on every launch, after it has stored today as the app-use date: it
 * (re)schedules the three-day reminder (alarm code 333) from that date and then stops.
 */
public class ForegroundService extends Service {

    public static final int REMINDER_CODE = 333;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Any failure, Errors included, is only printed, so the service still stops below.
            new AlarmScheduler(getApplicationContext()).scheduleReminder(REMINDER_CODE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // stopSelf(startId) stops only if no newer start has arrived; START_NOT_STICKY keeps the
        // system from restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
