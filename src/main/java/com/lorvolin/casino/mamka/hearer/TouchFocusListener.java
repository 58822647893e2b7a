package com.lorvolin.casino.mamka.hearer;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch gives the view focus, so the page's inputs take the keyboard.
 */
public final class TouchFocusListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!view.hasFocus()) {
            view.requestFocus();
        }
        // Returns false so the touch still reaches the view's own handling.
        return false;
    }
}
