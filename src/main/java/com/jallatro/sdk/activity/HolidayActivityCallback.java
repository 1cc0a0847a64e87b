/*
 * Rebuilds GameActivityManager's activity map from the list the game client delivers, so
 * getActivity only reflects the latest list.
 */
package com.jallatro.sdk.activity;

import com.pxiaoao.doAction.activity.GameActivityHolidayDo;
import com.pxiaoao.pojo.activity.GameActivity;

import java.util.Iterator;
import java.util.List;

final class HolidayActivityCallback implements GameActivityHolidayDo {

    final GameActivityManager manager;

    HolidayActivityCallback(GameActivityManager manager) {
        this.manager = manager;
    }

    @Override
    public final void doGameActities(List list) {
        // Clearing first drops activities that are absent from the new list; if two entries share
        // a type, the later one replaces the earlier.
        this.manager.activitiesByType.clear();
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            GameActivity activity = (GameActivity) iterator.next();
            this.manager.activitiesByType
                    .put(activity.getType(), activity);
        }
    }
}
