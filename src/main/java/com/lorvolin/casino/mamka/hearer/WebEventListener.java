/*
 * Callbacks for page start, page finish, load errors and download requests. CoolWV sends its
 * download listener's arguments unchanged to onDownloadRequested.
 */
package com.lorvolin.casino.mamka.hearer;

import android.graphics.Bitmap;

public interface WebEventListener {
    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
