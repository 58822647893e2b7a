/*
 * Hosts one web page in a retained fragment. The URL comes from the arguments; the WebView, swipe
 * containers and layout are set up once the activity exists, and the first load starts only when
 * no saved layout state was restored. Load progress comes back through PageWebViewClient and its
 * UI-thread tasks, which call setRefreshing, postDelayedRefresh and getLayout. The refreshing flag
 * is mirrored onto three swipe containers (content, offline and empty) so whichever one is visible
 * shows the same spinner and enable state. rootView is nulled in onDestroyView, and those tasks
 * check it to skip work for a torn-down view.
 */
package com.lorvolin.casino;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.lorvolin.casino.config.SettingsStore;
import com.lorvolin.casino.config.UrlParam;
import com.lorvolin.casino.config.WebSetting;
import com.lorvolin.casino.layout.GoodLayout;
import com.lorvolin.casino.mamka.hearer.BackKeyListener;
import com.lorvolin.casino.mamka.hearer.TouchFocusListener;
import com.lorvolin.casino.mamka.hearer.WebEventListener;
import com.lorvolin.casino.webview.lovemymom.ConnectionChecker;

public final class WebFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WebEventListener {
    /**
     * When true, loads and reloads go ahead even if ConnectionChecker reports no connection.
     */
    private boolean offlineAllowed = false;
    /**
     * Kept so onActivityCreated can apply the spinner state again to a freshly inflated view.
     */
    private boolean refreshing = false;
    private String url;
    /**
     * Package-private so the UI-thread tasks can check it; null between onDestroyView and the next
     * onCreateView.
     */
    View rootView;
    /**
     * The same object as rootView, cast in bindLayout, so the inflated root must be a GoodLayout.
     */
    GoodLayout layout;
    private CoolWV webView;

    public static WebFragment newInstance(WebSetting setting) {
        return newInstanceForUrl(setting.getValue());
    }

    /**
     * The URL travels in the fragment arguments so it is read back in onCreate() after recreation.
     */
    public static WebFragment newInstanceForUrl(String url) {
        WebFragment fragment = new WebFragment();
        SettingsStore store = new SettingsStore();
        store.put(UrlParam.ARGUMENT_URL, url);
        fragment.setArguments(store.getBundle());
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(false);
        // Retaining the instance keeps fields such as url and refreshing across activity
        // recreation, while onCreateView still inflates a new view each time.
        this.setRetainInstance(true);
        SettingsStore settingsStore = new SettingsStore(this.getArguments());
        // The URL is read only when the store holds a bundle; otherwise url stays null.
        if (settingsStore.getBundle() != null) {
            this.readArguments(settingsStore);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.main_fragment, container, false);
        this.webView = this.rootView.findViewById(R.id.fragment_main_webview);
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Nulling this makes pending page tasks and the delayed refresh skip their view updates
        // after teardown.
        this.rootView = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.setUserVisibleHint(true);
        if (this.layout != null) {
            this.layout.saveState(outState);
        }

        // Lets onActivityCreated restore the WebView's history when this state comes back.
        this.webView.saveState(outState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.webView.release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a non-null saved state restores WebView history; a first launch starts empty.
        if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        }

        this.configureWebView();
        this.setupSwipeRefresh();
        this.bindLayout(savedInstanceState);
        // When the layout reports no restored state, the page is loaded fresh; with restored state
        // the saved view is kept and no new load starts.
        if (this.layout.getState() == null) {
            this.loadOrShowOffline();
        }

        // Applies the remembered flag to the new containers, so a recreation in the middle of a
        // load keeps the spinner showing.
        this.setRefreshing(this.refreshing);
    }

    /**
     * Needs a live rootView, since each container is looked up from it; the page tasks check
     * rootView before calling this.
     */
    protected void setRefreshing(boolean refreshing) {
        SwipeRefreshLayout contentLayout = this.rootView.findViewById(R.id.container_content_swipeable);
        SwipeRefreshLayout offlineLayout = this.rootView.findViewById(R.id.container_offline_swipeable);
        SwipeRefreshLayout emptyLayout = this.rootView.findViewById(R.id.container_empty_swipeable);
        contentLayout.setRefreshing(refreshing);
        offlineLayout.setRefreshing(refreshing);
        emptyLayout.setRefreshing(refreshing);
        // Pull is enabled only when the setting allows it and nothing is loading: setting on with
        // refreshing false gives enabled true, while refreshing true disables the gesture so a
        // second pull cannot start another load.
        boolean enabled = false;
        if (WebSetting.POOL_TO_REFRESH.getBooleanValue() && !refreshing) {
            enabled = true;
        }

        contentLayout.setEnabled(enabled);
        offlineLayout.setEnabled(enabled);
        emptyLayout.setEnabled(enabled);
        this.refreshing = refreshing;
    }

    private void loadOrShowOffline() {
        // When offline and not allowed offline, shows the offline state and skips loading;
        // otherwise shows progress until the page tasks move the layout on.
        if (!ConnectionChecker.isOnline(this.getActivity()) && !this.offlineAllowed) {
            this.layout.showOffline();
        } else {
            this.layout.showProgress();
            this.webView.loadUrl(this.url);
        }

    }

    private void bindLayout(Bundle savedInstanceState) {
        this.layout = (GoodLayout)this.rootView;
        this.layout.restoreState(savedInstanceState);
    }

    private void setupSwipeRefresh() {
        SwipeRefreshLayout contentLayout = this.rootView.findViewById(R.id.container_content_swipeable);
        SwipeRefreshLayout offlineLayout = this.rootView.findViewById(R.id.container_offline_swipeable);
        SwipeRefreshLayout emptyLayout = this.rootView.findViewById(R.id.container_empty_swipeable);
        // With the setting off, no listener is attached and all three containers stay disabled, so
        // pulling does nothing.
        if (WebSetting.POOL_TO_REFRESH.getBooleanValue()) {
            contentLayout.setOnRefreshListener(this);
            offlineLayout.setOnRefreshListener(this);
            emptyLayout.setOnRefreshListener(this);
        } else {
            contentLayout.setEnabled(false);
            offlineLayout.setEnabled(false);
            emptyLayout.setEnabled(false);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        this.webView.getSettings().setBuiltInZoomControls(WebSetting.WEBVIEW_BUILTIN_ZOOM_CONTROLS.getBooleanValue());
        this.webView.getSettings().setJavaScriptEnabled(WebSetting.WEBVIEW_JAVASCRIPT_ENABLED.getBooleanValue());
        this.webView.getSettings().setDomStorageEnabled(WebSetting.WEBVIEW_DOM_STORAGE_ENABLED.getBooleanValue());
        this.webView.getSettings().setAppCacheEnabled(WebSetting.WEBVIEW_APP_CACHE_ENABLED.getBooleanValue());
        this.webView.getSettings().setDatabaseEnabled(WebSetting.WEBVIEW_DATABASE_ENABLED.getBooleanValue());
        this.webView.getSettings().setSupportZoom(WebSetting.WEBVIEW_SUPPORT_ZOOM.getBooleanValue());
        // Uses the activity's cache directory, so this needs an attached activity, which
        // onActivityCreated provides.
        this.webView.getSettings().setAppCachePath(this.getActivity().getCacheDir().getAbsolutePath());
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webView.init(this.getActivity(), this);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.requestFocus(View.FOCUS_DOWN);
        // KitKat and later render the WebView on a hardware layer; older versions fall back to
        // software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The video containers are in the activity's layout, not the fragment's, so they are
        // looked up through getActivity().
        View nonVideoLayout = this.getActivity().findViewById(R.id.activity_main_non_video_layout);
        ViewGroup videoLayout = this.getActivity().findViewById(R.id.activity_main_video_layout);
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View progressView = inflater.inflate(R.layout.placeholder_progress, null);
        FullscreenChromeClient chromeClient = new FullscreenChromeClient(nonVideoLayout, videoLayout, progressView, this.webView);
        chromeClient.setCallback(new FullscreenCallback(this));
        this.webView.setWebChromeClient(chromeClient);
        // This client feeds page events back into setRefreshing, postDelayedRefresh and getLayout
        // through its UI-thread tasks.
        this.webView.setWebViewClient(new PageWebViewClient(this));
        this.webView.setOnKeyListener(new BackKeyListener());
        this.webView.setOnTouchListener(new TouchFocusListener());
    }

    private void readArguments(SettingsStore store) {
        this.url = store.get(UrlParam.ARGUMENT_URL);
    }

    @Override
    public void onRefresh() {
        this.runOnUiThread(new RefreshTask(this));
    }

    final void reloadPage() {
        // When online or allowed offline, the spinner goes on and the page reloads; otherwise the
        // spinner goes off and a toast is shown, so a pull while offline ends at once.
        if (ConnectionChecker.isOnline(this.getActivity()) || this.offlineAllowed) {
            this.setRefreshing(true);
            String currentUrl = this.webView.getUrl();
            // Prefers the WebView's current URL so a refresh stays on the page the user navigated
            // to; a null or empty value falls back to the URL from the arguments.
            if (currentUrl == null || currentUrl.equals("")) {
                currentUrl = this.url;
            }

            this.webView.loadUrl(currentUrl);
        } else {
            this.setRefreshing(false);
            Toast.makeText(this.getActivity(), R.string.toast_offline, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Page state is driven by PageWebViewClient's tasks, so these listener hooks take no action.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    }

    public final void postDelayedRefresh(long delayMillis) {
        // The new Handler binds to the calling thread's looper. PageFinishedTask calls this on the
        // UI thread with 500, so the content appears half a second after the page finishes.
        new Handler().postDelayed(new DelayedRefreshTask(this), delayMillis);
    }

    public final GoodLayout getLayout() {
        return this.layout;
    }
}
