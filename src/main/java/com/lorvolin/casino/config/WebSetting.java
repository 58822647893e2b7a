/*
 * Each constant names a string resource that ResourceWorker reads on every call, so no value is
 * cached here. getBooleanValue parses that same string.
 */
package com.lorvolin.casino.config;

import com.lorvolin.casino.R;
import com.lorvolin.casino.webview.lovemymom.ResourceWorker;

/**
 * The app's settings, each a string resource.
 */
public enum WebSetting {
    HOME_URL(R.string.home_url),
    POOL_TO_REFRESH(R.string.pool_to_refresh),
    WEBVIEW_BUILTIN_ZOOM_CONTROLS(R.string.webview_builtin_zoom_controls),
    WEBVIEW_JAVASCRIPT_ENABLED(R.string.webview_javascript_enabled),
    WEBVIEW_DOM_STORAGE_ENABLED(R.string.webview_dom_storage_enabled),
    WEBVIEW_APP_CACHE_ENABLED(R.string.webview_app_cache_enabled),
    WEBVIEW_DATABASE_ENABLED(R.string.webview_database_enabled),
    WEBVIEW_SUPPORT_ZOOM(R.string.webview_support_zoom);

    private final int resId;

    WebSetting(int resId) {
        this.resId = resId;
    }

    public String getValue() {
        return ResourceWorker.getResourceString(this.resId);
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any case; any other text, or null, gives
     * false, so a missing or misspelled value turns the setting off.
     */
    public boolean getBooleanValue() {
        return Boolean.parseBoolean(this.getValue());
    }
}
