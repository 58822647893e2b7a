package android.support.multidex;

import android.app.Application;

/**
 * Stand-in for the support library's MultiDexApplication (not served here): a plain Application,
 * as the JVM host needs no extra dex files.
 */
public class MultiDexApplication extends Application {
}
