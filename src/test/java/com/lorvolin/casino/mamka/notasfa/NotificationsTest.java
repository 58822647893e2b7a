/*
 * Follows a notification from boot to post. The boot broadcast sets a repeating alarm from the
 * backend's interval; firing it starts NotificationIntentService with ACTION_START, and the
 * service posts notification 1 from the backend's answer. The service is built and its
 * onHandleIntent called directly on this thread, so the notification can be read right after. A
 * second test serves an answer with no text and expects nothing to be posted.
 */
package com.lorvolin.casino.mamka.notasfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorvolin.casino.R;
import com.lorvolin.casino.mamka.MainActivity;

import backend.BackendStandIn;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private BackendStandIn backend;
    private final Application app = RuntimeEnvironment.getApplication();

    private void startBackend(Path data) throws Exception {
        this.backend = new BackendStandIn(data);
        this.backend.pointProxyHere();
    }

    @After
    public void stopBackend() {
        this.backend.stop();
    }

    /**
     * Reads notification id 1, the id the tests expect the service to post under; null if nothing
     * was posted.
     */
    private Notification handle(Intent intent) {
        Robolectric.buildService(NotificationIntentService.class, intent).create().get().onHandleIntent(intent);
        return shadowOf((NotificationManager) this.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void bootSetsAlarmWhoseBroadcastPostsTheNotification() throws Exception {
        this.startBackend(Paths.get("stubs/backend/casino.json"));
        long before = System.currentTimeMillis();
        this.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) this.app.getSystemService(Context.ALARM_SERVICE));
        // The alarm is set asynchronously, so the test polls up to ten seconds before reading it.
        for (int i = 0; i < 100 && alarms.peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(100);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        long interval = 30 * 60000L;
        assertEquals(interval, alarm.interval);
        // The first trigger is one interval after boot. With 1,800,000 ms it must fall between
        // before + 1,800,000 and now + 1,800,000, which allows for the time taken to reach the
        // backend.
        assertTrue(alarm.triggerAtTime >= before + interval && alarm.triggerAtTime <= System.currentTimeMillis() + interval);

        // Firing the PendingIntent and idling delivers its broadcast, which leads to a started
        // service with ACTION_START.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(this.app).getNextStartedService();
        assertEquals("ACTION_START", start.getAction());
        Notification notification = this.handle(start);
        assertEquals("Daily bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your free spins are waiting", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.notify_icon_little, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        // The notification is auto-cancelled on tap; a tap opens MainActivity, and dismissing it
        // sends ACTION_DELETE_NOTIFICATION.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("ACTION_DELETE_NOTIFICATION", shadowOf(notification.deleteIntent).getSavedIntent().getAction());
    }

    @Test
    public void answerWithoutTextPostsNothing() throws Exception {
        Path data = Files.createTempFile("casino", ".json");
        // The answer has an interval and a title but no text key, so the service posts nothing
        // rather than a notification without a body.
        Files.writeString(data, "{\"interval\": \"30\", \"title\": \"Daily bonus\"}");
        this.startBackend(data);
        // The start intent is handled directly, with no alarm involved.
        assertNull(this.handle(NotificationIntentService.createStartIntent(this.app)));
    }
}
