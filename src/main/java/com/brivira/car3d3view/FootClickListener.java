/*
 * Routes taps on the main screen's bottom bar and mode buttons. Each tap first sets
 * GameConfig.intentMode to 1, then the view id picks an action: the mode buttons set shared
 * GameConfig and CarTables fields before openGame starts the game; exchange and exit are
 * rate-limited with timestamps kept on the activity; the other buttons show a dialog, open a web
 * page, or finish this screen and start another.
 */
package com.brivira.car3d3view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brivira.egame.car3d3.Moto3DActivity;
import com.brivira.egame.car3d3.GameMenuScreen;
import com.brivira.egame.car3d3.R;
import com.brivira.egame.car3d3.config.CarTables;
import com.jallatro.dialog.ServiceDialog;

/**
 * 底部菜单区域的点击监听器，处理兑换、设置、关于、帮助、更多、客服、退出和单机模式的点击事件。
 */
final class FootClickListener implements View.OnClickListener {
    final index activity;
    /**
     * Shared by all cases; the more-games case replaces it with a new VIEW intent, and later cases
     * call setClass on whichever intent is current.
     */
    Intent intent;

    FootClickListener(index activity) {
        this.activity = activity;
        intent = new Intent();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Set before the switch, so it applies to every tap, including ids that match no case.
        GameConfig.intentMode = 1;
        switch (view.getId()) {
            case R.id.index_danji:
                // Single-player start sets the car index, stage, scoring mode and game type to 0
                // and the result flag to false before opening the game.
                GameConfig.selectedCarIndex = 0;
                GameConfig.coinNameAlt = "金币";
                CarTables.currentStage = 0;
                GameMenuScreen.resultFlag = false;
                CarTables.scoringMode = 0;
                CarTables.gameType = 0;
                openGame();
                return;
            case R.id.index_lianji:
                // LAN start: the game activity opens on the LAN menu state (100) under the LAN
                // dialog.
                GameConfig.selectedCarIndex = 1;
                openGame();
                return;
            case R.id.index_foot_duihuan:
                // Taps within 2000 ms of the last shown dialog are ignored, and the time is
                // recorded only when the dialog opens; taps at 0, 1500 and 2500 ms open it at 0
                // and 2500, and a gap of exactly 2000 is ignored.
                if (System.currentTimeMillis() - activity.lastExchangeTime > 2000) {
                    activity.showExchangeDialog(index.appContext, "");
                    activity.lastExchangeTime = System.currentTimeMillis();
                    return;
                }
                return;
            case R.id.index_foot_tuichu:
                // Same guard with a 3000 ms window, so quick repeated taps call exitGame once.
                if (System.currentTimeMillis() - activity.lastExitTime > 3000) {
                    activity.exitGame();
                    activity.lastExitTime = System.currentTimeMillis();
                    return;
                }
                return;
            case R.id.index_foot_kefu:
                // A new ServiceDialog is built on every tap and replaces index.serviceDialog.
                index.serviceDialog = new ServiceDialog(index.appContext, index.serviceCloseListener, index.serviceOkListener);
                index.serviceDialog.show();
                return;
            case R.id.index_foot_more:
                // Handed to whatever app handles VIEW for this URI; unlike the three cases below,
                // this screen stays open.
                intent = new Intent("android.intent.action.VIEW", Uri.parse("http://wapgame.189.cn/"));
                ((Activity) index.appContext).startActivity(intent);
                return;
            case R.id.index_foot_bangzhu:
                // These three cases finish this screen before starting the target, so help, about
                // and setting each replace it.
                activity.finish();
                intent.setClass(activity, help.class);
                activity.startActivity(intent);
                return;
            case R.id.index_foot_guanyu:
                activity.finish();
                intent.setClass(activity, about.class);
                activity.startActivity(intent);
                return;
            case R.id.index_foot_shezhi:
                activity.finish();
                intent.setClass(activity, setting.class);
                activity.startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * Finishes any running Moto3DActivity, so that only one instance exists, and opens the game
     * in place of this screen.
     */
    private void openGame() {
        if (Moto3DActivity.instance != null) {
            Moto3DActivity.instance.finish();
        }
        intent.setClass(activity, Moto3DActivity.class);
        activity.startActivity(intent);
        // Finishing after the start request leaves the game screen in place of this one.
        activity.finish();
    }
}
