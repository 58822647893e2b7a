/*
 * Applies a fixed WebSettings profile: file access off, JavaScript, DOM storage and databases on,
 * zoom controls off, and mixed content in compatibility mode. Each version-specific call is gated
 * on the API level where it exists or still has an effect.
 */
package com.lorvolin.casino;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

public final class WebSettingsConfigurer {
    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(WebSettings settings, Context context) {
        String filesPath = context.getFilesDir().getPath();
        // Drops the last path segment of the files directory to get the app's data directory, e.g.
        // /data/data/pkg/files gives /data/data/pkg and a database path of
        // /data/data/pkg/databases; a path with no slash makes lastIndexOf return -1 and substring
        // throw.
        String appPath = filesPath.substring(0, filesPath.lastIndexOf("/"));
        String databasePath = appPath + "/databases";
        settings.setAllowFileAccess(false);
        setFileUrlAccess(settings, false);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(databasePath);
        }

        setMixedContent(settings, false);
    }

    private static void setFileUrlAccess(WebSettings settings, boolean allowed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(allowed);
            settings.setAllowUniversalAccessFromFileURLs(allowed);
        }

    }

    private static void setMixedContent(WebSettings settings, boolean alwaysAllow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(alwaysAllow ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }
}
