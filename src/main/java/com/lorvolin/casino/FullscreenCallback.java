package com.lorvolin.casino;

import android.view.WindowManager;

/**
 * Makes the fragment's window fullscreen while a video is shown, and back.
 */
public final class FullscreenCallback {
    private final WebFragment fragment;

    public FullscreenCallback(WebFragment fragment) {
        this.fragment = fragment;
    }

    public void toggledFullscreen(boolean fullscreen) {
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // The mask FLAG_FULLSCREEN limits the change to that one bit: passing the flag sets it, 0
        // clears it. The fragment must be attached to an activity.
        this.fragment.getActivity().getWindow().setFlags(fullscreen ? flag : 0, flag);
    }
}
