/*
 * Handler that turns message codes sent by the race code into toasts, dialogs and flag changes; a
 * code with no case is ignored. Dialogs are built on Moto3DActivity.instance with button listeners
 * taken from RaceScene static fields, and the dialogs it creates are stored back into RaceScene
 * fields so other code can dismiss or check them. Codes 12 and 15 work as a pair: 12 opens one
 * full-screen loading dialog and 15 closes it. Offers 16 and 2020 appear only while
 * RaceScene.eventIndex is -1, and both set it to 0, so each stays hidden until eventIndex is set
 * back to -1.
 */
package com.brivira.egame.car3d3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.OverDialog;
import com.brivira.car3d3view.SurpassDialog;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.jallatro.dialog.BuyItemAlertDialog;
import com.jallatro.dialog.ImageButtonAlertDialog;
import com.jallatro.dialog.LoadingDialog;

final class RaceMessageHandler extends Handler {

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// The toast is stored, shown, and shown once more 60 ms later by RefreshTask.
		case 0:
			RaceScene.toast = Toast.makeText(RaceScene.appContext,
					"恭喜您本关卡取得了第一名的佳绩，下一关自动免费解锁", Toast.LENGTH_LONG);
			RaceScene.showToast();
			RaceScene.scheduleDelayedTask();
			break;
		// Non-cancelable dialog sized to the full screen after show, so only its own buttons close
		// it.
		case 1:
			Dialog surpass = new SurpassDialog(Moto3DActivity.instance);
			surpass.setCancelable(false);
			surpass.show();
			surpass.getWindow().setLayout(GameConfig.screenWidth,
					GameConfig.screenHeight);
			break;
		case 2:
			Toast.makeText(RaceScene.appContext, "您未绑定手机,不能和小伙伴们分享您的成绩.",
					Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(RaceScene.appContext, "您的赛车磨损度较高,请及时修理以免报废.",
					Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(RaceScene.appContext, "客户端已经离线,不能开启游戏,请重新连接.",
					Toast.LENGTH_SHORT).show();
			break;
		// Obstacle-damage warning offering a purchase, with rankClickListener on buy and
		// helpClickListener on cancel.
		case 7:
			RaceScene.buyDialog = new BuyItemAlertDialog(Moto3DActivity.instance, "",
					"碰撞路障次数太多,请及时使用飞弹和防护罩,以免车损过快.",
					"购买", RaceScene.rankClickListener, "取消", RaceScene.helpClickListener);
			RaceScene.buyDialog.setCancelable(false);
			RaceScene.buyDialog.show();
			break;
		// Non-cancelable full-screen recharge offer wired to nextClickListener and
		// exitClickListener. The field is overwritten with the new dialog.
		case 8:
			RaceScene.overDialog = null;
			RaceScene.overDialog = new OverDialog(Moto3DActivity.instance,
					"首次充值可以获得双倍金币,充值越多金币越多哟~\n还可获得充值特权:\n修理赛车享受88折\n购买道具享受88折\n赛道中获得的金币翻倍\n每天签到送双倍道具",
					RaceScene.nextClickListener,
					RaceScene.exitClickListener);
			RaceScene.overDialog.setCancelable(false);
			RaceScene.overDialog.show();
			RaceScene.overDialog.getWindow().setLayout(
					GameConfig.screenWidth, GameConfig.screenHeight);
			break;
		case 9:
			Toast.makeText(RaceScene.appContext, "您今天的活动次数已经用完,请返回关卡.",
					Toast.LENGTH_SHORT).show();
			break;
		case 10:
			int trialCount = PrefsStore.getInt("aodicar_shiyong", 0);
			// Picks the trial car as one car per three recorded trials: counts 0 to 2 give car 1,
			// and counts 3 to 5 give car 2.
			int trialCarIndex = trialCount / 3 + 1;
			String carKey = "car" + trialCarIndex;
			String title = "购买赛车";
			// Integer division gives the price in units of 10,000, so a price of 250000 is shown
			// as 25.
			int carPrice = GameMenuScreen.carPrices[trialCarIndex] / 10000;
			String message = "";

			// Prompts only when that car is not owned (its pref is 0 or less) and is the car now
			// selected in the scene; otherwise nothing is shown.
			if (PrefsStore.getInt(carKey, 0) <= 0
					&& RaceScene.carIndex == trialCarIndex) {
				message = "试用结束，拥有此车需要" + carPrice + "万，点击“购买”按钮立即购买此车，是否购买？";
				// Stored money decides only the wording of the message; both versions offer the
				// same buy and cancel buttons.
				if (PrefsStore.getInt("money", 0) < carPrice) {

					message = "试用结束，购买" + GameConfig.carNames[trialCarIndex] + "需要"
							+ carPrice + "万金币，是否购买？";

				} else {
					message = "试用结束，购买此车需要" + carPrice + "万金币，"
							+ "您当前有【" + PrefsStore.getInt("money", 0)
							+ "金币】，是否购买？";
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(
						Moto3DActivity.instance)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton("购买", new TrialCarBuyListener(this))
						.setNegativeButton("取消", new CancelPurchaseListener(this))
						.setCancelable(false);
				builder.create().show();
			}
			break;
		case 11:
			int trials = PrefsStore.getInt("aodicar_shiyong", 0);
			// Looks ahead one trial: with 5 recorded trials, (5+1)/3+1 gives car 3. Indices 8 and
			// above get no toast.
			int nextTrialCarIndex = (trials + 1) / 3 + 1;
			if (nextTrialCarIndex < 8) {
				Toast.makeText(
						Moto3DActivity.instance,
						"恭喜你可以试用"
								+ GameConfig.carNames[(trials + 1) / 3 + 1],
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 12:
			// Creates the dialog only if none is open, so repeated 12s leave a single dialog.
			if (RaceScene.loadingDialog == null) {
				RaceScene.loadingDialog = new LoadingDialog(Moto3DActivity.instance);
				RaceScene.loadingDialog.setCancelable(false);
				RaceScene.loadingDialog.show();
				RaceScene.loadingDialog.getWindow().setLayout(
						GameConfig.screenWidth,
						GameConfig.screenHeight);
			}
			break;
		case 15:
			// While justRestarted is set, the dialog stays up. Nulling the field lets the next 12
			// create a new one.
			if (!RaceScene.justRestarted && RaceScene.loadingDialog != null) {
				RaceScene.loadingDialog.dismiss();
				RaceScene.loadingDialog = null;
			}
			break;
		case 16:
			if (RaceScene.eventIndex == -1) {
				RaceScene.alertDialog = new ImageButtonAlertDialog(
						Moto3DActivity.instance, "提示",
						"时间快到咯，购买加时道具便可继续比赛，更有可能获得价值百万的金币，仅需2元，是否继续？",
						"购买", RaceScene.backClickListener, "取消", RaceScene.menuClickListener);
				RaceScene.alertDialog.setCancelable(false);
				RaceScene.alertDialog.show();
				RaceScene.eventIndex = 0;
			}
			break;
		// Coin-doubling offer that quotes baseCoins and twice that sum; for example, 150 coins is
		// quoted as 300 after buying.
		case 17:
			RaceScene.confirmDialog = new ImageButtonAlertDialog(
					Moto3DActivity.instance, "提示", "当前获得金币"
							+ RaceScene.baseCoins + "，购买翻倍道具即可获得"
							+ RaceScene.baseCoins * 2 + "金币，机不可失，是否立刻购买，仅需2元",
					"购买", RaceScene.homeClickListener, "取消", RaceScene.retryClickListener);
			RaceScene.confirmDialog.setCancelable(false);
			RaceScene.confirmDialog.show();
			break;
		case 18:
			Toast.makeText(RaceScene.appContext, "该赛道开启时段未到，请等待.",
					Toast.LENGTH_SHORT).show();
			break;
		case 19:
			Toast.makeText(RaceScene.appContext, "您已完成任务，别忘了拿奖励哦。",
					Toast.LENGTH_SHORT).show();
			// Recounts from zero: a task counts when its status is 0 and its progress has reached
			// its maximum.
			GameConfig.completedTaskCount = 0;
			for (int i = 0; i < GameConfig.taskList.size(); i++) {
				if (((TaskInfo) GameConfig.taskList.get(i)).status == 0
						&& ((TaskInfo) GameConfig.taskList.get(i)).getProgress() >= ((TaskInfo) GameConfig.taskList
								.get(i)).getMaxNum()) {
					GameConfig.completedTaskCount++;
				}
			}
			break;
		case 20:
			MusicPlayer.resume();
			break;
		case 21:
			// Forwards message 21 to the menu handler, which takes every race out of its intro
			// into the countdown state and opens the player picker; the LAN race runs without them.
			if (GameConfig.currentMode != GameConfig.modeEasy) {
				GameMenuScreen.handler.sendEmptyMessage(21);
			}
			break;
		case 22:
			// Sets lockInput before the extra-time offer. Unlike case 16, this case ignores
			// eventIndex.
			RaceScene.lockInput = true;
			RaceScene.alertDialog = new ImageButtonAlertDialog(
					Moto3DActivity.instance, "提示",
					"购买加时道具，更有可能获得价值百万的金币，仅需2元，是否继续？",
					"购买", RaceScene.backClickListener, "取消", RaceScene.menuClickListener);
			RaceScene.alertDialog.setCancelable(false);
			RaceScene.alertDialog.show();
			break;
		case 23:
			// Sets lockInput before the magnet offer, which uses shopClickListener and
			// pauseClickListener.
			RaceScene.lockInput = true;
			RaceScene.alertDialog = new ImageButtonAlertDialog(
					Moto3DActivity.instance, "提示",
					"购买磁铁道具，使您快速拥有更多的金币，获得更大的收获，仅需2元，是否继续？",
					"购买", RaceScene.shopClickListener, "取消", RaceScene.pauseClickListener);
			RaceScene.alertDialog.setCancelable(false);
			RaceScene.alertDialog.show();
			break;
		case 101:
			Moto3DActivity.instance.payHelper.reset();
			break;
		case 2020:
			// Car-upgrade offer wired to payDismissListener and resetDialogListener, behind the
			// same eventIndex check as case 16.
			if (RaceScene.eventIndex == -1) {
				RaceScene.alertDialog = new ImageButtonAlertDialog(
						Moto3DActivity.instance,
						"改装车辆",
						"失败不甘心，试试改装一下车辆提升性能,成功改装后:\n时速 +5%、操控 +5%、加速度+5%\n后再次开战。仅需2元，是否购买？",
						"购买",
						RaceScene.payDismissListener,
						"取消",
						RaceScene.resetDialogListener);
				RaceScene.alertDialog.setCancelable(false);
				RaceScene.alertDialog.show();
				RaceScene.eventIndex = 0;
			}
			break;
		}
	}
}
