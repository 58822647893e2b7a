/*
 * Starts the alarm setup thread for whatever broadcast reaches it, without checking the intent's
 * action.
 */
package com.lorvolin.casino.mamka.notasfa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NotificationServiceStarterReceiver
        extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationEventReceiver.startRepeatingAlarm(context);
    }
}
