/*
 * Reports whether an active network exists and is connected; isOnline is the same check as
 * isConnected.
 */
package com.lorvolin.casino.webview.lovemymom;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectionChecker {
    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which gives false rather than an exception.
        return info != null && info.isConnected();
    }
}
