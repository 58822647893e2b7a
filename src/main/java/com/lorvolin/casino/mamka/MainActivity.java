package com.lorvolin.casino.mamka;

import android.app.Activity;
import android.os.Bundle;

import com.lorvolin.casino.R;
import com.lorvolin.casino.WebFragment;
import com.lorvolin.casino.config.WebSetting;
import com.lorvolin.casino.mamka.notasfa.NotificationEventReceiver;

/**
 * Launcher: shows WebFragment for the home URL and starts the notifications' alarm.
 */
public final class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // After a recreation the fragment manager brings the retained fragment back.
        if (savedInstanceState == null) {
            // The fragment goes into the non-video layout, which the chrome client hides while a
            // video is fullscreen.
            this.getFragmentManager().beginTransaction()
                    .add(R.id.activity_main_non_video_layout, WebFragment.newInstance(WebSetting.HOME_URL))
                    .commit();
            // Only on first creation, so a recreation does not set the alarm again.
            NotificationEventReceiver.startRepeatingAlarm(this);
        }
    }
}
