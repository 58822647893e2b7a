package com.lorvolin.casino;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView whose page videos FullscreenChromeClient can show full screen.
 */
public class VideoWV extends WebView {
    /**
     * The two-argument constructor lets the view be inflated from an XML layout.
     */
    public VideoWV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
