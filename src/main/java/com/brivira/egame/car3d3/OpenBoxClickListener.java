/*
 * Starts a box opening. It reads the open counts, builds an AwardChecker around an OpenBoxCallback
 * that holds them, and plays the box sound if music is on. It then resets the chest animation
 * fields and starts the queries, clears the menu's dialog flags and closes the confirm dialog. The
 * callback later settles the charge and sets pendingFlag back to true.
 */
package com.brivira.egame.car3d3;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.jallatro.net.AwardChecker;
import com.jallatro.util.AppUtil;

final class OpenBoxClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int openBoxN = PrefsStore.getInt("openBoxN", 0);
        int openBoxFN = PrefsStore.getInt("openBoxFN", 0);
        OpenBoxCallback chargeCallback = new OpenBoxCallback(this, openBoxFN, openBoxN);
        // Built with the same subscriber id, channel and appID arguments that Moto3DActivity
        // passes, and with openBoxN last.
        AwardChecker cm = new AwardChecker(GameMenuScreen.appContext, chargeCallback, ((TelephonyManager) GameMenuScreen.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId(), AppUtil.getChannel(GameMenuScreen.appContext, GameConfig.basePackage), GameMenuScreen.appContext.getResources().getString(R.string.appID), openBoxN);
        if (PrefsStore.getBoolean("musicOn", true)) {
            MusicPlayer.play("baoxiang.mp3");
        }
        // Stays false until OpenBoxCallback sets it true on every outcome.
        GameMenuScreen.pendingFlag = false;
        GameMenuScreen.chestOpening = true;
        GameMenuScreen.chestFrame = -1;
        // The query starts once the chest animation is reset, so an early answer is not lost.
        cm.startQueries();
        GameMenuScreen.profileShown = false;
        GameMenuScreen.buyType = -1;
        GameMenuScreen.boxDialogShown = false;
        GameMenuScreen.confirmDialog.dismiss();
    }
}
