/*
 * Posted with a delay by WebFragment.postDelayedRefresh, then hands off to the UI thread to run
 * LayoutUpdateTask.
 */
package com.lorvolin.casino;

class DelayedRefreshTask implements Runnable {
    final WebFragment fragment;

    DelayedRefreshTask(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.runOnUiThread(new LayoutUpdateTask(this));
    }
}
