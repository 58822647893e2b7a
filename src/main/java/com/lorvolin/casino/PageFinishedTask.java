package com.lorvolin.casino;

/**
 * Runs on the UI thread after a page finishes loading; skipped when the fragment is detached, its
 * view is destroyed or an error was seen.
 */
class PageFinishedTask implements Runnable {
    final PageWebViewClient client;

    PageFinishedTask(final PageWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (this.client.fragment.getActivity() != null && this.client.fragment.rootView != null && this.client.pageValid) {
            // Content is revealed 500 ms later through DelayedRefreshTask, while the spinner stops
            // at once.
            this.client.fragment.postDelayedRefresh(500L);
            this.client.fragment.setRefreshing(false);
        }
    }
}
