/*
 * Receives the alarm broadcast and the notification-dismissal broadcast and forwards each to
 * NotificationIntentService while holding a wake lock. It also holds the alarm interval in
 * minutes, which RepeatingAlarmThread overwrites with the server's value before scheduling. It
 * builds the PendingIntents that the alarm and the notification's delete action fire back at this
 * receiver.
 */
package com.lorvolin.casino.mamka.notasfa;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.lorvolin.casino.state.ItemKind;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationEventReceiver
        extends WakefulBroadcastReceiver {

    /**
     * Shared with RepeatingAlarmThread, which replaces it with the fetched value; 60 stays in
     * effect if that fetch fails.
     */
    static long intervalMinutes = 60L;

    private static String fetchCasinoData() throws IOException {
        URL url = new URL("http://api.backend-host.example/api/casino");
        InputStream is = url.openStream();


        StringBuilder sb = new StringBuilder();
        String line;

        // Lines are joined without separators, which leaves the JSON text parseable.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }

        return sb.toString();
    }

    static long fetchInterval()
            throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject(fetchCasinoData());
        // The interval arrives as a string field and is parsed to long, so a non-numeric value
        // throws NumberFormatException.
        return Long.parseLong(jsonObject.getString(ItemKind.INTERVAL.getLabel()));
    }

    public static void startRepeatingAlarm(Context context) {
        new RepeatingAlarmThread(context).start();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Intent serviceIntent = null;
        if ("ACTION_START_NOTIFICATION_SERVICE".equals(action)) {
            serviceIntent = NotificationIntentService.createStartIntent(context);
        } else if ("ACTION_DELETE_NOTIFICATION".equals(action)) {
            serviceIntent = NotificationIntentService.createDeleteIntent(context);
        }
        if (serviceIntent != null) {
            // startWakefulService holds a wake lock until the service calls completeWakefulIntent.
            // Any other action is ignored.
            startWakefulService(context, serviceIntent);
        }
    }

    public static PendingIntent createDeleteIntent(Context context) {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction("ACTION_DELETE_NOTIFICATION");
        // Request code 0 and FLAG_UPDATE_CURRENT match createStartIntent. The two differ only by
        // action, which keeps them distinct PendingIntents.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static long computeAlarmTime(Date nowDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        // Example: with intervalMinutes at 60, the first alarm falls at now plus 3,600,000 ms. The
        // Calendar round trip yields the same millis as nowDate.getTime().
        return calendar.getTimeInMillis() + intervalMinutes * 60000L;
    }

    static PendingIntent createStartIntent(Context context) {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction("ACTION_START_NOTIFICATION_SERVICE");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
