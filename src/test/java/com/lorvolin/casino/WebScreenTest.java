package com.lorvolin.casino;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.lorvolin.casino.layout.GoodLayout;
import com.lorvolin.casino.mamka.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    @Test
    public void launchShowsProgressAndLoadsHomeUrl() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WebFragment fragment = (WebFragment) controller.get().getFragmentManager().findFragmentById(R.id.activity_main_non_video_layout);
        assertEquals(GoodLayout.State.PROGRESS, fragment.getLayout().getState());
        WebView webView = controller.get().findViewById(R.id.fragment_main_webview);
        assertEquals("http://api.backend-host.example/", shadowOf(webView).getLastLoadedUrl());
    }
}
