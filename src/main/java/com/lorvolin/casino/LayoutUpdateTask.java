/*
 * On the UI thread, shows the fragment's content view only while the fragment is still attached
 * and its root view still exists.
 */
package com.lorvolin.casino;

class LayoutUpdateTask implements Runnable {
    final DelayedRefreshTask task;

    LayoutUpdateTask(final DelayedRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.fragment.getActivity() != null && this.task.fragment.rootView != null) {
            this.task.fragment.layout.showContent();
        }
    }
}
