/*
 * Swipe-to-refresh work posted to the UI thread, where it reloads the current page.
 */
package com.lorvolin.casino;

class RefreshTask implements Runnable {
    final WebFragment fragment;

    RefreshTask(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reloadPage();
    }
}
