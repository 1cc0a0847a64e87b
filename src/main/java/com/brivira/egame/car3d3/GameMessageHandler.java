/*
 * Runs menu actions sent as messages with numeric codes on the main looper. Depending on the code,
 * it refreshes the menu, reschedules itself each second, opens one of several dialogs, starts SDK
 * payment setup behind a progress message, connects to the host, or toasts the car name.
 */
package com.brivira.egame.car3d3;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.jallatro.dialog.ImageButtonAlertDialog;
import com.jallatro.dialog.WebDialog;

final class GameMessageHandler extends Handler {

	/**
	 * The menu's handlers are created when GameMenuScreen is loaded, which may happen on a
	 * worker thread (the task list's callback); they still handle their messages on the UI thread.
	 */
	GameMessageHandler() {
		super(Looper.getMainLooper());
	}

	// 消息处理
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			GameMenuScreen.refreshState();
			break;
		case 1:
			if (GameConfig.lastResult < 100) {
				// Code 1 only resends itself through uiHandler after 1000 ms, so the loop stops
				// once lastResult reaches 100.
				GameMenuScreen.uiHandler.sendEmptyMessageDelayed(1, 1000);
			}
			break;
		case 2:
			// webDialogShown keeps repeated code-2 messages from opening a second web dialog.
			if (!GameMenuScreen.webDialogShown) {
				GameMenuScreen.webDialog = new WebDialog(Moto3DActivity.instance,
						"多宝阁","NULL2","null",
						GameMenuScreen.webDialogListener);
				GameMenuScreen.webDialog.setCancelable(false);
				GameMenuScreen.webDialog.show();
				GameMenuScreen.webDialogShown = true;
				GameMenuScreen.infoPanel.showProgress(GameMenuScreen.context, "加载中,请稍候.....");
			}
			break;
		case 3:
			GameMenuScreen.infoPanel.showProgress(GameMenuScreen.context, "加载中,请稍候.....");
			// A new Handler on this main-thread looper posts the payment setup as a later task, so
			// it runs after this message returns.
			new Handler().post(new PostLoadRunnable(this));
			break;
		case 4:
			AlertDialog dialog1 = new AlertDialog.Builder(Moto3DActivity.instance)
					.setTitle("会员特权").setMessage("成为会员即可领取到奖励更加丰厚、数量更多的日常任务，现在就快点加入吧！")
					.setPositiveButton("是", new RechargeDialogListener(this)).setNegativeButton("否", new EmptyDialogClickListener(this))
					.setCancelable(false).create();
			dialog1.show();
			break;
		case 21:
			RaceScene.currentState = RaceScene.stateCountdown;
			RaceScene.hintState = 1;
			// Sets the race to countdown with hint state 1, then posts the player-select dialog
			// build as a separate task.
			GameMenuScreen.uiHandler.post(new ShowDialogRunnable(this));
			break;
		case 23:
			GameMenuScreen.confirmShowing = true;
			GameMenuScreen.confirmDialog = new ImageButtonAlertDialog(Moto3DActivity.instance, "提示",
					"购买黄金赛门票，使您快速拥有更多的金币，获得更大的收获，仅需2元，是否继续？",
					"购买", GameMenuScreen.taskListener,
					"取消", GameMenuScreen.clearFlagListener);
			GameMenuScreen.confirmDialog.setCancelable(false);
			GameMenuScreen.confirmDialog.show();
			break;
		case 101:
			if (GameMenuScreen.hostConnectPending) {
				Moto3DActivity.connectToHost();
			}
			break;
		case 107:
			Toast.makeText(GameMenuScreen.context, GameMenuScreen.carName, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
