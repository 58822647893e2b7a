/*
 * After a main-frame load error, on the UI thread, shows the empty state and stops the spinner,
 * but only if the fragment is attached with a live view.
 */
package com.lorvolin.casino;

class PageErrorTask implements Runnable {
    final PageWebViewClient client;

    PageErrorTask(final PageWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (this.client.fragment.getActivity() != null && this.client.fragment.rootView != null) {
            // Clearing the flag makes a PageFinishedTask queued later for the same failed load
            // skip its content refresh.
            this.client.pageValid = false;
            this.client.fragment.getLayout().showEmpty();
            this.client.fragment.setRefreshing(false);
        }
    }
}
