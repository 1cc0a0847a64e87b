/*
 * Receives the game client's game-activity callback for GameActivityManager and, after iterating
 * the delivered list, signals PromotionManager.onActivityList.
 */
package com.jallatro.sdk.activity;

import com.pxiaoao.doAction.activity.IGameActivityDo;

import java.util.Iterator;
import java.util.List;

final class GameActivityCallback implements IGameActivityDo {

    final GameActivityManager manager;

    GameActivityCallback(GameActivityManager manager) {
        this.manager = manager;
    }

    @Override
    public final void doGameActivity(List list) {

        for (Iterator iterator = list.iterator(); iterator
                .hasNext(); ) {
            iterator.next();
        }
        PromotionManager.onActivityList();
    }
}
