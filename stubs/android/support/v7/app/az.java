package android.support.v7.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the support library's notification builder under the name this build gives it (not
 * served here); each call hands on to android.app.Notification.Builder.
 */
public class az {
    private final Notification.Builder builder;

    public az(Context context) {
        this.builder = new Notification.Builder(context);
    }

    public az a(CharSequence title) {
        this.builder.setContentTitle(title);
        return this;
    }

    public az b(CharSequence text) {
        this.builder.setContentText(text);
        return this;
    }

    public az a(boolean autoCancel) {
        this.builder.setAutoCancel(autoCancel);
        return this;
    }

    public az a(PendingIntent contentIntent) {
        this.builder.setContentIntent(contentIntent);
        return this;
    }

    public az b(PendingIntent deleteIntent) {
        this.builder.setDeleteIntent(deleteIntent);
        return this;
    }

    public az b(int color) {
        this.builder.setColor(color);
        return this;
    }

    public az a(Bitmap largeIcon) {
        this.builder.setLargeIcon(largeIcon);
        return this;
    }

    public az a(int smallIcon) {
        this.builder.setSmallIcon(smallIcon);
        return this;
    }

    public Notification a() {
        return this.builder.build();
    }
}
