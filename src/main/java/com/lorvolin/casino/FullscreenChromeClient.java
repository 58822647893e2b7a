/*
 * Swaps a page's fullscreen video view in and out. onShowCustomView hides the non-video layout,
 * puts the page's view full size into the video layout and asks the FullscreenCallback to make the
 * window fullscreen. onHideCustomView undoes those steps and tells the page its view is gone. The
 * saved CustomViewCallback is the shared state that marks a video as shown.
 */
package com.lorvolin.casino;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's fullscreen video in the video layout in place of the non-video layout.
 */
public final class FullscreenChromeClient extends WebChromeClient {
    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View progressView;
    private FullscreenCallback callback;
    private CustomViewCallback customViewCallback;

    public FullscreenChromeClient(View nonVideoLayout, ViewGroup videoLayout, View progressView, VideoWV webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.progressView = progressView;
    }

    /**
     * Must be called before the first onShowCustomView, which calls the callback with no null
     * check.
     */
    public void setCallback(FullscreenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        this.customViewCallback = customViewCallback;
        this.nonVideoLayout.setVisibility(View.INVISIBLE);
        this.videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.videoLayout.setVisibility(View.VISIBLE);
        this.callback.toggledFullscreen(true);
    }

    @Override
    public void onHideCustomView() {
        // Nothing is shown, or it was already hidden, so a second hide in a row does nothing.
        if (this.customViewCallback == null) {
            return;
        }
        this.videoLayout.setVisibility(View.GONE);
        this.videoLayout.removeAllViews();
        this.nonVideoLayout.setVisibility(View.VISIBLE);
        this.customViewCallback.onCustomViewHidden();
        this.customViewCallback = null;
        this.callback.toggledFullscreen(false);
    }

    @Override
    public View getVideoLoadingProgressView() {
        return this.progressView;
    }
}
