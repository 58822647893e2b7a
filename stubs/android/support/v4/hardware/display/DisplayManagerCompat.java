package android.support.v4.hardware.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * Stand-in for the support library's DisplayManagerCompat (not served here), with the two members
 * that ACRA 4.9.1's report collection calls; it hands on to the platform's DisplayManager.
 */
public final class DisplayManagerCompat {
    private final DisplayManager displayManager;

    private DisplayManagerCompat(DisplayManager displayManager) {
        this.displayManager = displayManager;
    }

    public static DisplayManagerCompat getInstance(Context context) {
        // Unlike the support library, nothing is cached.
        return new DisplayManagerCompat((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE));
    }

    public Display[] getDisplays() {
        return displayManager.getDisplays();
    }
}
