package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity (not served here), which ACRA 4.9.1's
 * classes name; SDK 35 lacks it.
 */
public class FragmentActivity extends Activity {
}
