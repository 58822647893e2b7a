package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Stand-in for the support library's WakefulBroadcastReceiver (not served here): holds a partial
 * wake lock from starting a service until the service completes the intent.
 */
public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK_ID = "android.support.content.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> WAKE_LOCKS = new SparseArray<>();
    private static int nextId = 1;

    /**
     * Returns nothing in this stub, unlike the support library, whose version returns the
     * ComponentName that startService gives back, and acquires no wake lock when that is null.
     */
    public static void startWakefulService(Context context, Intent intent) {
        synchronized (WAKE_LOCKS) {
            int id = nextId++;
            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:" + intent.getComponent());
            wakeLock.acquire(60 * 1000L);
            WAKE_LOCKS.put(id, wakeLock);
            context.startService(intent);
        }
    }

    public static void completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        synchronized (WAKE_LOCKS) {
            PowerManager.WakeLock wakeLock = WAKE_LOCKS.get(id);
            if (wakeLock != null) {
                wakeLock.release();
                WAKE_LOCKS.remove(id);
            }
        }
    }
}
