/*
 * Drives MainActivity under Robolectric against a BackendStandIn built from the stub file, and
 * checks what its WebFragment shows and does: layout state, loaded URLs, pull-to-refresh, links,
 * keys, fullscreen video, lifecycle and web settings. Each test launches the activity, calls the
 * web view's clients directly and advances the main looper's clock by hand, so delays are traced
 * to the millisecond. The backend is started before every test and stopped after it. The helpers
 * look the fragment and views up from the current activity on each call, so they stay right after
 * a recreation.
 */
package com.lorvolin.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvolin.casino.layout.GoodLayout.State;
import com.lorvolin.casino.mamka.MainActivity;
import com.lorvolin.casino.mamka.hearer.arbuz.ApplicationContext;

import backend.BackendStandIn;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * HOME is the URL the launch is expected to load; NEXT is a page under it.
     */
    private static final String HOME = "http://api.backend-host.example/";
    private static final String NEXT = "http://api.backend-host.example/next";
    private BackendStandIn backend;
    private ActivityController<MainActivity> controller;

    @Before
    public void startBackend() throws Exception {
        // Every test reads the same answer file, so expected values below, such as the 30-minute
        // alarm interval, rest on its contents.
        this.backend = new BackendStandIn(Paths.get("stubs/backend/casino.json"));
        this.backend.pointProxyHere();
    }

    @After
    public void stopBackend() {
        this.backend.stop();
    }

    private Activity launch() {
        // setup runs create, start and resume, so the fragment and its view exist; idling the
        // looper then runs the work they posted.
        this.controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return this.controller.get();
    }

    /**
     * Looked up anew on each call, because recreate replaces the activity.
     */
    private WebFragment fragment() {
        return (WebFragment) this.controller.get().getFragmentManager().findFragmentById(R.id.activity_main_non_video_layout);
    }

    private WebView webView() {
        return this.controller.get().findViewById(R.id.fragment_main_webview);
    }

    private WebViewClient client() {
        return shadowOf(this.webView()).getWebViewClient();
    }

    private View view(int id) {
        return this.controller.get().findViewById(id);
    }

    /**
     * A downward drag of 490 pixels, from y 10 to y 500, over 100 ms. The tests use it as a pull
     * on a refresh container; on a disabled container it starts nothing.
     */
    private static void pull(View container) {
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 500, 0));
    }

    /**
     * Advances the main looper's clock by the given amount and runs what falls due, so a delayed
     * post fires only once its delay has passed.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launchShowsProgressAndLoadsHomeUrl() throws Exception {
        Activity activity = this.launch();
        assertEquals(State.PROGRESS, this.fragment().getLayout().getState());
        assertEquals(HOME, shadowOf(this.webView()).getLastLoadedUrl());
        // The launch also starts the notifications' alarm, from the backend's interval.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The alarm is set asynchronously, so the test polls up to 100 times, 100 ms apart (ten
        // seconds), before reading it. 30 * 60000 ms is 30 minutes.
        for (int i = 0; i < 100 && alarms.peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(30 * 60000L, alarms.peekNextScheduledAlarm().interval);
    }

    @Test
    public void finishedPageStopsSpinnerThenShowsContent() {
        this.launch();
        // A link the view keeps starts a load, which turns the content container's pull off.
        this.client().shouldOverrideUrlLoading(this.webView(), NEXT);
        assertFalse(this.view(R.id.container_content_swipeable).isEnabled());
        // A failed subresource of the page leaves the page valid.
        this.client().onReceivedError(this.webView(), new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(NEXT + "/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        });
        // onPageFinished turns the pull back on at once, but the switch to CONTENT waits 500 ms:
        // at 499 ms the layout still shows PROGRESS, and at 500 it shows CONTENT.
        this.client().onPageFinished(this.webView(), NEXT);
        assertTrue(this.view(R.id.container_content_swipeable).isEnabled());
        idleFor(499);
        assertEquals(State.PROGRESS, this.fragment().getLayout().getState());
        idleFor(1);
        assertEquals(State.CONTENT, this.fragment().getLayout().getState());

        // With the fragment's view destroyed (another fragment on the back stack), page events are skipped.
        WebFragment fragment = this.fragment();
        WebViewClient client = this.client();
        WebView webView = this.webView();
        // A replace added to the back stack keeps the fragment but destroys its view.
        // executePendingTransactions applies the change now rather than on a later loop.
        this.controller.get().getFragmentManager().beginTransaction().replace(R.id.activity_main_non_video_layout, new Fragment()).addToBackStack(null).commit();
        this.controller.get().getFragmentManager().executePendingTransactions();
        // The client and web view were taken before the swap, since the id lookups in the helpers
        // would now find nothing.
        client.onPageFinished(webView, NEXT);
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", NEXT);
        idleFor(500);
        // After the full 500 ms neither the finish nor the host-lookup error has changed the
        // layout, so late page events leave the destroyed views alone.
        assertEquals(State.CONTENT, fragment.getLayout().getState());
    }

    @Test
    public void errorShowsEmptyAndRefreshShowsContentAgain() {
        this.launch();
        this.client().onPageStarted(this.webView(), HOME, null);
        // An error between start and finish marks the load as failed, so after the delay the
        // finish shows EMPTY instead of CONTENT, and the empty container's pull stays on.
        this.client().onReceivedError(this.webView(), WebViewClient.ERROR_HOST_LOOKUP, "lookup", HOME);
        this.client().onPageFinished(this.webView(), HOME);
        idleFor(500);
        assertEquals(State.EMPTY, this.fragment().getLayout().getState());
        assertTrue(this.view(R.id.container_empty_swipeable).isEnabled());

        // From here on the web view's loads run the client's callbacks, as the host does.
        shadowOf(this.webView()).performSuccessfulPageLoadClientCallbacks();
        // The pull reloads the page. Now that the load runs the callbacks, its successful finish
        // brings CONTENT 500 ms later.
        pull(this.view(R.id.container_empty_swipeable));
        idleFor(500);
        assertEquals(State.CONTENT, this.fragment().getLayout().getState());
    }

    @Test
    public void pullReloadsThePageShownOnceAtATime() {
        this.launch();
        // pushEntryToHistory makes NEXT the current entry, so the pull reloads that page rather
        // than HOME.
        shadowOf(this.webView()).pushEntryToHistory(NEXT);
        pull(this.view(R.id.container_content_swipeable));
        assertEquals(NEXT, shadowOf(this.webView()).getLastLoadedUrl());
        // The pull is off while the refresh runs.
        shadowOf(this.webView()).pushEntryToHistory(HOME + "other");
        pull(this.view(R.id.container_content_swipeable));
        // The first reload never finished, so the container is still disabled and the second pull
        // starts nothing; the last loaded URL stays NEXT rather than the new entry.
        assertEquals(NEXT, shadowOf(this.webView()).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsOfflineViewAndToastsUntilConnected() {
        ConnectivityManager manager = (ConnectivityManager) Robolectric.setupActivity(Activity.class).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // The active network is cleared before the launch, with the old NetworkInfo kept to
        // restore later, so the fragment finds itself offline from the start.
        shadowOf(manager).setActiveNetworkInfo(null);
        this.launch();
        assertEquals(State.OFFLINE, this.fragment().getLayout().getState());
        // While offline the launch loads nothing at all.
        assertNull(shadowOf(this.webView()).getLastLoadedUrl());

        pull(this.view(R.id.container_offline_swipeable));
        // idleFor(0) runs what is already due on the main looper; after it the offline toast is
        // the latest one.
        idleFor(0);
        assertEquals(this.controller.get().getString(R.string.toast_offline), ShadowToast.getTextOfLatestToast());
        // The container stays enabled after the failed try, so a later pull can still run.
        assertTrue(this.view(R.id.container_offline_swipeable).isEnabled());

        // Back online, a view that has loaded nothing loads the start URL.
        shadowOf(manager).setActiveNetworkInfo(network);
        pull(this.view(R.id.container_offline_swipeable));
        assertEquals(HOME, shadowOf(this.webView()).getLastLoadedUrl());
    }

    /** The application with the pull-to-refresh setting false. */
    public static final class NoPullApplication extends ApplicationContext {
        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            // Wraps the real Resources so that only pool_to_refresh reads as "false", which
            // getBooleanValue turns into false. Every other string id comes from the real
            // resources.
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.pool_to_refresh ? "false" : super.getString(id);
                }
            };
        }
    }

    @Test
    @Config(application = NoPullApplication.class)
    public void pullToRefreshSettingFalseDisablesEveryContainer() {
        this.launch();
        shadowOf(this.webView()).pushEntryToHistory(NEXT);
        // With the setting false, all three refresh containers are disabled and a pull on any of
        // them starts no load. The last loaded URL therefore stays HOME, though the current entry
        // is NEXT.
        for (int id : new int[]{R.id.container_content_swipeable, R.id.container_offline_swipeable, R.id.container_empty_swipeable}) {
            assertFalse(this.view(id).isEnabled());
            pull(this.view(id));
        }
        assertEquals(HOME, shadowOf(this.webView()).getLastLoadedUrl());
    }

    @Test
    public void linksStayInViewOrGoToTheirApps() {
        Activity activity = this.launch();
        // An https page on the backend host stays in the view, so the method returns false, and as
        // a new load it turns the pull off.
        assertFalse(this.client().shouldOverrideUrlLoading(this.webView(), "https://api.backend-host.example/page"));
        assertFalse(this.view(R.id.container_content_swipeable).isEnabled());
        assertFalse(this.client().shouldOverrideUrlLoading(this.webView(), "intent://open"));

        // A mailto link becomes ACTION_SENDTO with the query cut from its data; the subject and
        // body parameters go to EXTRA_SUBJECT and EXTRA_TEXT.
        assertTrue(this.client().shouldOverrideUrlLoading(this.webView(), "mailto:help@backend-host.example?subject=Hi&body=Hello"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@backend-host.example", mail.getDataString());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));
        // tel opens ACTION_DIAL, sms opens ACTION_SENDTO and geo opens ACTION_VIEW, each with the
        // link itself as the data.
        String[][] expected = {{"tel:123", Intent.ACTION_DIAL}, {"sms:123", Intent.ACTION_SENDTO}, {"geo:1,2", Intent.ACTION_VIEW}};
        for (String[] link : expected) {
            assertTrue(this.client().shouldOverrideUrlLoading(this.webView(), link[0]));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[1], started.getAction());
            assertEquals(link[0], started.getDataString());
        }

        // With no app for the link it is ignored.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on and no matching app, nothing is started, yet the link is still
        // consumed (true), so the view does not try to load it.
        assertTrue(this.client().shouldOverrideUrlLoading(this.webView(), "tel:123"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeyGoesBackAndTouchFocuses() {
        Activity activity = this.launch();
        // The web view's host hands its keys to the view's key listener.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(this.webView(), "getListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With no history the back key is passed on (false).
        assertFalse(keys.onKey(this.webView(), KeyEvent.KEYCODE_BACK, back));
        shadowOf(this.webView()).setCanGoBack(true);
        assertTrue(keys.onKey(this.webView(), KeyEvent.KEYCODE_BACK, back));
        // The second press went back in history exactly once.
        assertEquals(1, shadowOf(this.webView()).getGoBackInvocations());

        // Robolectric's web view host takes no focus, so the view's touch listener is tried on a plain view.
        View other = new View(activity);
        other.setFocusable(true);
        ((ViewGroup) this.view(R.id.activity_main_non_video_layout)).addView(other);
        long now = SystemClock.uptimeMillis();
        // Only the focus change is checked here, not the listener's return value.
        shadowOf(this.webView()).getOnTouchListener().onTouch(other, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(other.hasFocus());
    }

    @Test
    public void videoGoesFullscreenAndBack() {
        Activity activity = this.launch();
        WebChromeClient chromeClient = shadowOf(this.webView()).getWebChromeClient();
        ViewGroup videoLayout = (ViewGroup) this.view(R.id.activity_main_video_layout);
        View video = new View(activity);
        boolean[] hidden = {false};
        // The lambda records in hidden[0] that onCustomViewHidden was called.
        chromeClient.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(video, videoLayout.getChildAt(0));
        assertEquals(View.VISIBLE, videoLayout.getVisibility());
        assertEquals(View.INVISIBLE, this.view(R.id.activity_main_non_video_layout).getVisibility());
        // FLAG_FULLSCREEN on the activity's window shows that the chrome client reached
        // FullscreenCallback, so setCallback ran before the first show.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(chromeClient.getVideoLoadingProgressView() != null);

        // Hiding undoes each step: the page is told, the video view is removed, the layouts are
        // swapped back and the flag is cleared.
        chromeClient.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(0, videoLayout.getChildCount());
        assertEquals(View.GONE, videoLayout.getVisibility());
        assertEquals(View.VISIBLE, this.view(R.id.activity_main_non_video_layout).getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void lifecycleReachesWebViewAndRecreationKeepsPage() {
        this.launch();
        // Pausing and resuming the activity reach the web view's onPause and onResume.
        this.controller.pause();
        assertTrue(shadowOf(this.webView()).wasOnPauseCalled());
        this.controller.resume();
        assertTrue(shadowOf(this.webView()).wasOnResumeCalled());

        shadowOf(this.webView()).pushEntryToHistory(NEXT);
        this.client().onPageFinished(this.webView(), NEXT);
        idleFor(500);
        // recreate saves and restores the instance state; afterwards the layout is CONTENT again
        // and the web view still shows NEXT.
        this.controller.recreate();
        idleFor(500);
        assertEquals(State.CONTENT, this.fragment().getLayout().getState());
        assertEquals(NEXT, this.webView().getUrl());

        WebView webView = this.webView();
        // The web view is taken before the teardown so its shadow can still be checked once the
        // activity is destroyed.
        this.controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void webViewGetsProfileThenAppSettings() {
        this.launch();
        WebSettings settings = this.webView().getSettings();
        // The first three checks are the access and mixed-content limits; the others are the
        // JavaScript, storage and zoom switches that the app's settings name.
        assertFalse(settings.getAllowFileAccess());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getDatabaseEnabled());
        assertFalse(settings.getBuiltInZoomControls());
        assertFalse(settings.supportZoom());
        assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());
    }
}
