/*
 * Switches among four child containers, found by id, so that exactly one is VISIBLE and the rest
 * are GONE. It keeps the chosen State so it can be saved to a Bundle by name and restored from it.
 */
package com.lorvolin.casino.layout;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorvolin.casino.R;

/**
 * Shows one of its content, progress, offline and empty views at a time.
 */
public final class GoodLayout extends FrameLayout {
    public enum State {
        CONTENT, PROGRESS, OFFLINE, EMPTY
    }

    private static final String KEY_STATE = "GoodLayout.state";
    // Indexed by State.ordinal().
    private static final int[] VIEW_IDS = {R.id.container_content_swipeable, R.id.container_progress,
            R.id.container_offline_swipeable, R.id.container_empty_swipeable};

    /**
     * Null until the first show call; until then saveState writes nothing.
     */
    private State state;

    public GoodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        this.show(State.CONTENT);
    }

    public void showProgress() {
        this.show(State.PROGRESS);
    }

    public void showOffline() {
        this.show(State.OFFLINE);
    }

    public void showEmpty() {
        this.show(State.EMPTY);
    }

    /**
     * Sets every container, not only the old and new one, so the views match state whatever they
     * showed before. findViewById must find all four ids among the children, or setVisibility
     * fails on null.
     */
    private void show(State shown) {
        this.state = shown;
        for (State each : State.values()) {
            this.findViewById(VIEW_IDS[each.ordinal()]).setVisibility(each == shown ? VISIBLE : GONE);
        }
    }

    public State getState() {
        return this.state;
    }

    public void saveState(Bundle outState) {
        if (this.state != null) {
            outState.putString(KEY_STATE, this.state.name());
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        // A Bundle without the key, as on a first launch, leaves the views as they are. valueOf
        // needs a name that saveState wrote.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_STATE) != null) {
            this.show(State.valueOf(savedInstanceState.getString(KEY_STATE)));
        }
    }
}
