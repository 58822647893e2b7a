package com.lorvolin.casino;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.lorvolin.casino.mamka.hearer.WebEventListener;

/**
 * The fragment's web view: made with the WebSettingsConfigurer profile; downloads go to the
 * listener.
 */
public final class CoolWV extends VideoWV {
    public CoolWV(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applied in the constructor, so a view inflated from layout has the profile before its
        // first load.
        WebSettingsConfigurer.configure(this.getSettings(), context);
    }

    public void init(Activity activity, WebEventListener listener) {
        this.setDownloadListener(listener::onDownloadRequested);
    }

    public void release() {
        // Stops the current load before destroying; the view must not be used after release.
        this.stopLoading();
        this.destroy();
    }
}
