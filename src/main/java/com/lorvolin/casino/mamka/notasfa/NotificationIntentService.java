/*
 * Background worker that, on a start intent, downloads a JSON object of notification texts and
 * posts one notification that opens MainActivity when tapped. The texts are cached in a static map
 * keyed by ItemKind, which is filled before showNotification reads TITLE and TEXT from it.
 * Dismissing the notification sends a broadcast to NotificationEventReceiver, which starts this
 * service again with the delete action, and onHandleIntent takes no action for it. Every intent,
 * whatever its action or outcome, releases the wake lock taken by the receiver.
 */
package com.lorvolin.casino.mamka.notasfa;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.lorvolin.casino.R;
import com.lorvolin.casino.state.ItemKind;
import com.lorvolin.casino.mamka.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationIntentService
        extends IntentService {
    private static Map<ItemKind, String> notificationTexts;

    public NotificationIntentService() {
        // The name labels the worker thread, on which IntentService handles queued intents one at
        // a time.
        super(NotificationIntentService.class.getName());
    }

    private static void loadNotificationTexts()
            throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject(fetchConfigJson());
        Map<ItemKind, String> notificationTexts = new HashMap<>(ItemKind.values().length);
        for (ItemKind kind : ItemKind.values()) {
            // Every ItemKind label must be present in the JSON, because getString throws on a
            // missing key.
            String text = jsonObject.getString(kind.getLabel());
            notificationTexts.put(kind, text);
        }
        // The map is published only after every key has been read, so a failed fetch keeps the
        // previous texts in place.
        NotificationIntentService.notificationTexts = notificationTexts;
    }

    private static String fetchConfigJson()
            throws IOException {
        URL url = new URL("http://api.backend-host.example/api/casino");
        InputStream is = url.openStream();


        StringBuilder sb = new StringBuilder();
        String line;

        try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }

        return sb.toString();
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        try {
            String action = intent.getAction();
            if ("ACTION_START".equals(action)) {
                // The texts are fetched again on each start, so changes on the server show up in
                // the next notification. A failed fetch skips showNotification entirely.
                NotificationIntentService.loadNotificationTexts();
                showNotification();
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        } finally {
            // This sits in finally so the wake lock is released after an exception and for actions
            // that do nothing.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }


    public static Intent createStartIntent(Context context) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction("ACTION_START");
        return intent;
    }

    public static Intent createDeleteIntent(Context context) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction("ACTION_DELETE");
        return intent;
    }

    private void showNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle(notificationTexts.get(ItemKind.TITLE)).setAutoCancel(true)
                .setContentText(notificationTexts.get(ItemKind.TEXT));

        Intent launchIntent = new Intent(getApplication(), MainActivity.class);
        PendingIntent launchMainActivity =
                PendingIntent.getActivity(this, 1, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(launchMainActivity);
        PendingIntent deleteIntent = NotificationEventReceiver.createDeleteIntent(this);
        builder.setDeleteIntent(deleteIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        int bigNotificationWidth = getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        int bigNotificationHeight = getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The launcher icon is scaled to the platform's large-icon size with filtering turned off.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, bigNotificationWidth, bigNotificationHeight, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(Notification.COLOR_DEFAULT);
        }

        // The fixed id 1 means each new notification replaces the previous one instead of
        // stacking.
        manager.notify(1, builder.setLargeIcon(resizedBitmap).setSmallIcon(R.drawable.notify_icon_little).build());
    }
}
