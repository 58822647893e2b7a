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
        if (fullscreen) {
            this.fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
