/*
 * Turns WebView loading callbacks into fragment updates. Page start resets pageValid, and page
 * finish and main-frame errors each post a task through runOnUiThread; those tasks then drive the
 * fragment's layout and refresh spinner. Because pageValid is shared with those tasks, an error
 * reported before the finish callback stops the failed page from being shown as content. Link
 * clicks are split by scheme: http and https load in place with the spinner on, while mailto, tel,
 * sms and geo links are handed to other apps through intents.
 */
package com.lorvolin.casino;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageWebViewClient extends WebViewClient {
    final WebFragment fragment;
    /**
     * Cleared by PageErrorTask and set back when the next page starts, so a later successful load
     * shows content again.
     */
    boolean pageValid = true;

    public PageWebViewClient(final WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.pageValid = true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // PageFinishedTask rechecks attachment, the root view and pageValid when it runs, so a
        // finish after teardown or after an error changes nothing.
        this.fragment.runOnUiThread(new PageFinishedTask(this));
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.fragment.runOnUiThread(new PageErrorTask(this));
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Newer-API overload that forwards main-frame errors to the legacy overload, so both paths
        // end in the same PageErrorTask; a failed subresource leaves the page valid.
        if (request.isForMainFrame()) {
            this.onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }

    // Web links stay in the view; mail, phone, SMS and map links go to other apps.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself; the spinner turned on here is
        // turned off by PageFinishedTask or PageErrorTask.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            this.fragment.setRefreshing(true);
            return false;
        } else if (url == null) {
            // A null URL is consumed, so the view loads nothing.
            return true;
        } else {
            if (url.startsWith("mailto:")) {
                // MailTo.parse splits the link into recipient, subject and body, which are passed
                // on separately.
                MailTo mailTo = MailTo.parse(url);
                this.sendMail(mailTo.getTo(), mailTo.getSubject(), mailTo.getBody());
                return true;
            } else if (url.startsWith("tel:")) {
                this.dial(url);
                return true;
            } else if (url.startsWith("sms:")) {
                this.sendSms(url);
                return true;
            } else if (url.startsWith("geo:")) {
                this.openMap(url);
                return true;
            } else {
                // Any other scheme is left to the WebView's own handling.
                return false;
            }
        }
    }

    private void sendMail(String to, String subject, String body) {
        // With no app to take the intent, ActivityNotFoundException is swallowed and the click
        // does nothing; the URL was still consumed by returning true.
        try {
            // Rebuilds the mailto URI from the recipient only; subject and body travel as intent
            // extras instead.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {

        }
    }

    private void dial(String url) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {

        }
    }

    private void sendSms(String url) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {

        }
    }

    private void openMap(String url) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {

        }
    }
}
