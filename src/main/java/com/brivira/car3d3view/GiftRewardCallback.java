/*
 * Handles the result of a gift claim for one task. On success it refreshes the task items at the
 * given position and reloads the menu's task data. Then it adds each gift's amount to a counter in
 * the Moto3DActivity preferences, picked by the gift id (0 money, 1 miss_num, 2 boost_num, 3
 * fanghu_num, 4 baoxiang_num). After that it shows a toast for the outcome, dismisses the info
 * panel's dialogs, and keeps this thread in a looper until a delayed quit four seconds later.
 */
package com.brivira.car3d3view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pxiaoao.pojo.task.TaskGift;
import com.brivira.egame.car3d3.GameMenuScreen;
import com.jallatro.sdk.ListCallback;
import com.jallatro.sdk.activity.PromotionManager;

import java.util.List;

final class GiftRewardCallback implements ListCallback {
	final Context context;
	/**
	 * Index of the claimed task, handed to GameConfig.refreshTaskItems.
	 */
	final int taskPosition;
	/**
	 * Supplies the gifts credited below; each element of its gifts list is cast to TaskGift.
	 */
	final TaskInfo taskView;

	GiftRewardCallback(Context context, int taskPosition, TaskInfo taskView) {
		this.context = context;
		this.taskPosition = taskPosition;
		this.taskView = taskView;
	}

	public final void onListLoaded(boolean success, List items) {
		// Mode 0 is private mode; setting reads and writes the same file name, so amounts credited
		// here show up there.
		SharedPreferences prefs = this.context.getSharedPreferences(
				"Moto3DActivity", 0);
		// A failed load credits nothing and leaves the task lists as they are.
		if (success) {
			GameConfig.refreshTaskItems(items, this.taskPosition);
			GameMenuScreen.loadTaskData();
		}

		// while the promotion is active every gift counts twice
		for (int i = 0; success && i < this.taskView.gifts.size(); ++i) {
			TaskGift gift = (TaskGift) this.taskView.gifts.get(i);
			// Ids outside 0 to 4 match no case and credit nothing.
			switch (gift.getId()) {
			case 0:
				if (PromotionManager.isRenwuActive()) {
					SharedPreferences.Editor editor = prefs.edit();
					// A missing key counts as 0. For example, stored money 30 and a gift of 50
					// during the promotion give 30 + 50 * 2 = 130.
					int current = prefs.getInt("money", 0);
					editor.putInt("money",
							current + gift.getNum() * 2).commit();
				} else {
					SharedPreferences.Editor editor = prefs.edit();
					int current = prefs.getInt("money", 0);
					editor.putInt("money",
							current + gift.getNum()).commit();
				}
				break;
			case 1:
				if (PromotionManager.isRenwuActive()) {
					SharedPreferences.Editor editor = prefs.edit();
					int current = prefs.getInt("miss_num", 0);
					editor.putInt("miss_num",
							current + gift.getNum() * 2).commit();
				} else {
					SharedPreferences.Editor editor = prefs.edit();
					int current = prefs.getInt("miss_num", 0);
					editor.putInt("miss_num",
							current + gift.getNum()).commit();
				}
				break;
			case 2:
				if (PromotionManager.isRenwuActive()) {
					SharedPreferences.Editor editor = prefs.edit();
					int current = prefs.getInt("boost_num", 0);
					editor.putInt("boost_num",
							current + gift.getNum() * 2).commit();
				} else {
					SharedPreferences.Editor editor = prefs.edit();
					int current = prefs.getInt("boost_num", 0);
					editor.putInt("boost_num",
							current + gift.getNum()).commit();
				}
				break;
			case 3:
				if (PromotionManager.isRenwuActive()) {
					SharedPreferences.Editor editor = prefs.edit();
					int current = prefs.getInt("fanghu_num", 0);
					editor.putInt("fanghu_num",
							current + gift.getNum() * 2).commit();
				} else {
					SharedPreferences.Editor editor = prefs.edit();
					int current = prefs.getInt("fanghu_num", 0);
					editor.putInt("fanghu_num",
							current + gift.getNum()).commit();
				}
				break;
			// Last case, so no break is needed.
			case 4:
				if (PromotionManager.isRenwuActive()) {
					SharedPreferences.Editor editor = prefs.edit();
					int current = prefs.getInt("baoxiang_num", 0);
					editor.putInt("baoxiang_num",
							current + gift.getNum() * 2).commit();
				} else {
					SharedPreferences.Editor editor = prefs.edit();
					int current = prefs.getInt("baoxiang_num", 0);
					editor.putInt("baoxiang_num",
							current + gift.getNum()).commit();
				}
			}
		}

		// This callback runs on a thread without a looper. Toast needs one, and loop() blocks here
		// until that looper quits, once the toast has had its time on screen.
		Looper.prepare();
		if (!success) {
			Toast.makeText(this.context, "领取奖励失败。", Toast.LENGTH_SHORT).show();
		} else if (PromotionManager.isRenwuActive()) {
			Toast.makeText(this.context, "领取奖励成功，活动期间奖励翻倍。", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(this.context, "领取奖励成功。", Toast.LENGTH_SHORT).show();
		}

		// Runs after both success and failure, so the info panel's dialogs close either way.
		GameMenuScreen.infoPanel.dismissDialogs();
		// Captured so the delayed runnable quits this thread's looper; new Handler() below binds
		// to the looper prepared above.
		final Looper looper = Looper.myLooper();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				looper.quit();
			}
		}, 4000);
		Looper.loop();
	}
}
