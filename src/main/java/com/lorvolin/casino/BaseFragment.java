package com.lorvolin.casino;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;

/**
 * Platform Fragment that can run a task on the main thread.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Runs the task now on the main thread, else posts it there; needs no activity.
     */
    public final void runOnUiThread(Runnable task) {
        // On the main thread the task runs before this returns; from any other thread it runs
        // later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
