/*
 * Reports a click on the current ad: when index.adData is set, its id is passed to
 * AdManager.clickAd; with no ad loaded the run does nothing.
 */
package com.brivira.car3d3view;

import com.jallatro.sdk.Ad.request.AdManager;

/**
 * 广告点击上报任务，把当前广告的id交给AdManager.clickAd。
 */
final class ReportAdTask implements Runnable {
    final index activity;

    ReportAdTask(index activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (index.adData != null) {
            AdManager.clickAd(index.adData.getId());
        }
    }
}
