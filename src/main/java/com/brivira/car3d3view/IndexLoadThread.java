/*
 * Background thread that runs index.loadIndexData off the UI thread, then sends code 1002 to
 * messageHandler once loading returns.
 */
package com.brivira.car3d3view;

final class IndexLoadThread extends Thread {
    final index activity;

    IndexLoadThread(final index indexActivity) {
        activity = indexActivity;
    }

    @Override
    public final void run() {
        index.loadIndexData(activity);
        activity.messageHandler.sendEmptyMessage(1002);
    }
}
