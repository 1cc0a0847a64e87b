package com.jallatro.sdk.activity;

/**
 * Hands the arrived activity list to the PromotionManager on the main thread.
 */
final class ActivityListTask implements Runnable {

    @Override
    public final void run() {
        // Runs on the handler's thread and uses the latest PromotionManager made.
        PromotionManager.instance.applyActivityList();
    }
}
