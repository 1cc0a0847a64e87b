package com.brivira.car3d3view;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.pxiaoao.pojo.task.TaskRecord;
import com.brivira.egame.car3d3.GameMenuScreen;
import com.jallatro.sdk.ListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the task lists from the server list, or from the cached TaskShare preferences.
 */
final class TaskListCallback implements ListCallback {
	final Context context;

	TaskListCallback(Context context) {
		this.context = context;
	}

	public final void onListLoaded(boolean success, List items) {
		for (int i = 0; i < items.size(); ++i) {
			Log.w("tasktest", ((TaskRecord) items.get(i)).getTaskContent());
		}

		// Both lists are replaced with new objects, so code holding the old references keeps the
		// stale lists.
		GameConfig.taskList = null;
		GameConfig.taskDisplayList = null;
		GameConfig.taskList = new ArrayList();
		GameConfig.taskDisplayList = new ArrayList();
		if (GameConfig.taskPrefs == null) {
			GameConfig.taskPrefs = this.context.getSharedPreferences(
					"TaskShare", 0);
		}

		// A successful load, or a cache with fewer than 3 entries, refreshes from the received
		// items. Otherwise the items are merged with the stored values.
		if (success || GameConfig.taskPrefs.getAll().size() < 3) {
			GameConfig.taskPrefs.getAll().clear();
			GameConfig.refreshTaskItems(items, -1);
		} else {
			GameConfig.taskList = GameConfig.loadTaskItems(items);
		}

		// Toasts or dialogs created later on this non-looper thread need a prepared looper. Nothing
		// here posts to it, so it quits before loop(), which then returns and ends the thread.
		Looper.prepare();
		if (GameMenuScreen.infoPanel != null
				&& GameMenuScreen.infoPanel.progressDialog != null
				&& GameMenuScreen.infoPanel.progressDialog.isShowing()) {
			GameMenuScreen.loadTaskData();
		}

		Looper.myLooper().quit();
		Looper.loop();
	}
}
