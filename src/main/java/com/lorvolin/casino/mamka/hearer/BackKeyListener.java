package com.lorvolin.casino.mamka.hearer;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * The back key goes back in the web view's history while it has one.
 */
public final class BackKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Set only on a WebView; on any other view the cast throws.
        WebView webView = (WebView) view;
        // Only the key-down is consumed. Any other key, or a view with no history left, returns
        // false, so the activity handles back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
