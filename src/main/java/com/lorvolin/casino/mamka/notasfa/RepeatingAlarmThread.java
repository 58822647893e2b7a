/*
 * Background thread that waits for network, fetches the notification interval, and then registers
 * a repeating wake-up alarm that fires NotificationEventReceiver's start broadcast. It runs off
 * the main thread because it sleeps and does blocking network I/O.
 */
package com.lorvolin.casino.mamka.notasfa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.lorvolin.casino.webview.lovemymom.ConnectionChecker;

import java.io.IOException;
import java.util.Date;

import org.json.JSONException;

final class RepeatingAlarmThread
        extends Thread {
    final Context context;

    RepeatingAlarmThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Retry every 30 seconds until the connection check passes
        while (!ConnectionChecker.isConnected(context)) {
            try {
                System.out.println("wait");
                // An interrupt is only printed and the loop continues, so interrupting cannot stop
                // the wait.
                Thread.sleep(30 * 1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        try {
            // On failure the previous value is kept, which is 60 by default.
            NotificationEventReceiver.intervalMinutes = NotificationEventReceiver.fetchInterval();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }


        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent startIntent = NotificationEventReceiver.createStartIntent(context);

        // Example: a fetched interval of 15 gives a first trigger 15 minutes from now and a period
        // of 900,000 ms. Passing an equal PendingIntent replaces any earlier alarm instead of
        // adding one.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, NotificationEventReceiver.computeAlarmTime(new Date()), NotificationEventReceiver.intervalMinutes * 60000L, startIntent);

        System.out.println("alarm set on repeat: " + NotificationEventReceiver.intervalMinutes * 60000L + "millis");
    }
}
