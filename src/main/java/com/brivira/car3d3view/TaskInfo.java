/*
 * Holds one task's state and advances progress for every task in GameConfig.taskList. onEvent
 * receives an event code and walks each open task (status 0). It advances progress by the task's
 * type, the event and RaceScene's static race state, caps progress at maxNum and writes the task
 * to taskPrefs under "task" plus its index, as its toString text. saveAll applies the
 * auto-complete reset and saves every task. submitReward checks that a task has reached maxNum and
 * then asks GameManager for the reward through GiftRewardCallback. Both loops share the static
 * currentTask.
 */
package com.brivira.car3d3view;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pxiaoao.pojo.task.TaskGift;
import com.brivira.egame.car3d3.GameMenuScreen;
import com.brivira.egame.car3d3.RaceScene;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.scene.TrackManager;
import com.jallatro.sdk.GameManager;

import java.util.ArrayList;
import java.util.List;

public final class TaskInfo {
	public int id;
	public String name;
	public String content;
	public int type;
	public int typeLevel;
	public int status;
	public List gifts;
	public boolean shown;
	/**
	 * Counts up toward maxNum and is saved under the key "num" in toString; other classes reach it
	 * through the getters and setters.
	 */
	private int progress;
	private int maxNum;
	/**
	 * These are plain static ints compared by value; a task takes a branch of onEvent when its
	 * type equals one of them.
	 */
	public static int TYPE_NONE = -1;
	public static int TYPE_3 = 3;
	public static int TYPE_4 = 4;
	public static int TYPE_5 = 5;
	public static int TYPE_6 = 6;
	public static int TYPE_9 = 9;
	public static int TYPE_11 = 11;
	public static int TYPE_13 = 13;
	public static int TYPE_18 = 18;
	public static int TYPE_21 = 21;
	public static int TYPE_22 = 22;
	public static int TYPE_24 = 24;
	public static int TYPE_25 = 25;
	public static int TYPE_26 = 26;
	public static int TYPE_28 = 28;
	public static int TYPE_30 = 30;
	public static int TYPE_31 = 31;
	static int TYPE_32 = 32;
	/** The task type each game event counts towards, passed to onEvent. */
	public static final int EVENT_BOOST = 3, EVENT_ITEM = 4, EVENT_PICKUP = 5, EVENT_WALL_HIT = 6,
			EVENT_CHEST = 9, EVENT_CRASH = 11, TASK_REPAIRED = 13, autoStartEvent = 18, EVENT_SHIELD = 21,
			EVENT_MAGNET = 22, blockedHit = 24, missileHit = 25, TASK_ITEM_BOUGHT = 26, TASK_CAR_BOUGHT = 28,
			purchaseEvent = 28, EVENT_FIRST_PLACE = 30, TYPE_ONCE = 31, openBoxEvent = 9;
	static int TYPE_0 = 0;
	static int TYPE_1 = 1;
	static int TYPE_2 = 2;
	static int TYPE_7 = 7;
	static int TYPE_8 = 8;
	static int TYPE_10 = 10;
	static int TYPE_12 = 12;
	static int TYPE_14 = 14;
	static int TYPE_15 = 15;
	static int TYPE_16 = 16;
	static int TYPE_17 = 17;
	static int TYPE_19 = 19;
	static int TYPE_20 = 20;
	static int TYPE_23 = 23;
	static int TYPE_27 = 27;
	static int TYPE_29 = 29;
	/**
	 * Static scratch reference set on each step of the saveAll and onEvent loops; after a loop
	 * ends it still points to the last task visited.
	 */
	static TaskInfo currentTask;
	/**
	 * Lists the same eight types that isAutoComplete tests, in a different order.
	 */
	int[] requiredTypes = {TYPE_7, TYPE_14, TYPE_19, TYPE_15,
			TYPE_27, TYPE_29, TYPE_30, TYPE_31};
	ArrayList extraList = new ArrayList();

	public TaskInfo() {
		this.shown = false;
	}

	/**
	 * Before saving, any auto-complete task below maxNum drops to 0, so a partial count is not
	 * kept; for example, progress 2 of maxNum 3 is stored as 0.
	 */
	public static void saveAll() {
		int k;
		if(GameConfig.taskList != null){
			for(k = 0; k < GameConfig.taskList.size(); k ++){
				currentTask = (TaskInfo)GameConfig.taskList.get(k);
				if(isAutoComplete(currentTask.type)){
					if(currentTask.progress < currentTask.maxNum)
						currentTask.progress = 0;
				}
				// Every task in the list is written, including closed ones, with one synchronous
				// commit per task.
				GameConfig.taskPrefs.edit().putString("task" + k, 
						currentTask.toString()).commit();
			}
		}
	}

	/**
	 * Updates every open task for a game event. It only counts in the game mode equal to
	 * CarTables.typeCareer, and only tasks with status 0.
	 */
	public static void onEvent(int eventType) {
		if(GameConfig.taskList == null
				|| RaceScene.gameMode != CarTables.typeCareer)
			return;
		for(int k = 0; k < GameConfig.taskList.size(); k ++){
			currentTask = null;
			currentTask = (TaskInfo)GameConfig.taskList.get(k);
			// Tasks with a nonzero status are skipped, so they are neither changed nor saved
			// again.
			if(currentTask.status != 0)
				continue;
			// Type 0 ignores eventType, so each call made while the race is finished or crashed
			// adds one.
			if(currentTask.type == TYPE_0){
				boolean raceOver = RaceScene.currentState == RaceScene.stateFinish 
						|| RaceScene.currentState == RaceScene.stateCrashed;
				if(raceOver){
					currentTask.progress = currentTask.progress + 1;
					Log.w("taskid", currentTask.id + "--" + currentTask.progress);
				}
			}else if(currentTask.type == TYPE_1 
					|| currentTask.type == TYPE_17 && CarTables.mapId == 3){
				boolean finished = RaceScene.currentState == RaceScene.stateFinish;
				if(finished)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_2 
					|| currentTask.type == TYPE_20){
				boolean raceOver = RaceScene.currentState == RaceScene.stateFinish 
						|| RaceScene.currentState == RaceScene.stateCrashed;
				if(raceOver){
					// Types 2 and 20 add one for a first-place finish. For type 20, any other race
					// end below maxNum resets the count, so it tracks consecutive wins: win, win,
					// loss gives 0.
					if(RaceScene.playerRank == 1 
							&& RaceScene.currentState == RaceScene.stateFinish)
						currentTask.progress = currentTask.progress + 1;
					else if(currentTask.type == TYPE_20
							&& currentTask.progress < currentTask.maxNum)
						currentTask.progress = 0;
				}
			}else if(currentTask.type == TYPE_3
					|| currentTask.type == TYPE_19){
				// Type 3 counts event 3 only in idleState; type 19 counts event 3 only while the
				// player car touches one of the first three obstacle sprites.
				if(eventType == TYPE_3
						&& currentTask.type == TYPE_3
						&& RaceScene.currentState == RaceScene.idleState){
					currentTask.progress = currentTask.progress + 1;
				}else if(eventType == TYPE_3
						&& currentTask.type == TYPE_19){
					if(RaceScene.playerCar.collidesWith(
							TrackManager.obstacleSprites[0])
						|| RaceScene.playerCar.collidesWith(
								TrackManager.obstacleSprites[1])
						|| RaceScene.playerCar.collidesWith(
								TrackManager.obstacleSprites[2])){
						currentTask.progress = currentTask.progress + 1;
					}
				}
			}else if(currentTask.type == TYPE_4){
				if(eventType == TYPE_4
						&& RaceScene.currentState == RaceScene.idleState)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_5){
				if(eventType == TYPE_5
						&& RaceScene.currentState == RaceScene.idleState)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_6
					|| currentTask.type == TYPE_7){
				if(eventType == TYPE_6
						&& RaceScene.currentState == RaceScene.idleState)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_8){
				boolean raceOver = RaceScene.currentState == RaceScene.stateFinish 
						|| RaceScene.currentState == RaceScene.stateCrashed;
				if(raceOver && !RaceScene.adShown)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_9){
				if(eventType == TYPE_9)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_10){
				// Type 10 adds baseScore on each call in the finish state, so its progress is a
				// score total rather than a count.
				if(RaceScene.currentState == RaceScene.stateFinish)
					currentTask.progress = currentTask.progress 
						+ RaceScene.baseScore;
			}else if(currentTask.type == TYPE_11){
				// For type 11, a failure does not count. The adFailed flag stays for the tasks after
				// it.
				if(eventType == TYPE_11 && !RaceScene.adFailed)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_12){
				// Type 12 also listens to event 11: a success adds one and a failure resets a
				// partial count to 0, so it needs successes in a row.
				if(eventType == TYPE_11){
					if(!RaceScene.adFailed)
						currentTask.progress = currentTask.progress + 1;
					else{
						if(currentTask.progress < currentTask.maxNum)
							currentTask.progress = 0;
					}
				}
			}else if(currentTask.type == TYPE_13){
				if(eventType == TYPE_13 && RaceScene.boostTimer < 0)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_14){
				// Types 13 and 14 both count event 13, and only while boostTimer is negative.
				if(eventType == TYPE_13 && RaceScene.boostTimer < 0)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_15){
				boolean raceOver = RaceScene.currentState == RaceScene.stateFinish 
						|| RaceScene.currentState == RaceScene.stateCrashed;
				// Type 15 copies bestStreak instead of adding to it. Because it is also
				// auto-complete, a race end with bestStreak below maxNum sets it back to 0 further
				// down.
				if(raceOver)
					currentTask.progress = RaceScene.bestStreak;
			}else if(currentTask.type == TYPE_16){
				boolean raceOver = RaceScene.currentState == RaceScene.stateFinish 
						|| RaceScene.currentState == RaceScene.stateCrashed;
				// Type 16 is met once when the race time, resultMinutes*60 plus resultSeconds, stays
				// within maxNum seconds. For example, 1 minute 30 seconds gives 90.
				if(raceOver
						&& CarTables.mapId == 0
						&& RaceScene.resultMinutes * 60 + RaceScene.resultSeconds 
							<= currentTask.maxNum)
					currentTask.progress = 1;
			}else if(currentTask.type == TYPE_18){
				boolean raceOver = RaceScene.currentState == RaceScene.stateFinish 
						|| RaceScene.currentState == RaceScene.stateCrashed;
				// Type 18 counts event 18 only while the race is still running.
				if(!raceOver
						&& eventType == TYPE_18)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_21){
				if(eventType == TYPE_21)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_22){
				if(eventType == TYPE_22)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_23){
				boolean raceOver = RaceScene.currentState == RaceScene.stateFinish 
						|| RaceScene.currentState == RaceScene.stateCrashed;
				if(raceOver && !RaceScene.adFailed)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_24){
				if(eventType == TYPE_24)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_25){
				if(eventType == TYPE_25)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_26){
				if(eventType == TYPE_26)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_27){
				// Types 27 and 29 count the same events as types 26 and 28, but being
				// auto-complete they lose a partial count whenever a race ends.
				if(eventType == TYPE_26)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_28){
				if(eventType == TYPE_28)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_29){
				if(eventType == TYPE_28)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_30){
				if(eventType == TYPE_30 && RaceScene.firstLapTime < 10)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_31){
				Log.w("TASK_USE_ITEM8_ONCE", RaceScene.lastCarType
					+ "--" + (RaceScene.currentState == RaceScene.stateFinish 
					|| RaceScene.currentState == RaceScene.stateCrashed) 
					+ "--" + RaceScene.playerRank);
				boolean raceOver = RaceScene.currentState == RaceScene.stateFinish 
						|| RaceScene.currentState == RaceScene.stateCrashed;
				// Type 31 counts a first-place race end driven with a lastCarType of 8 or more.
				if((RaceScene.lastCarType >= 8
						&& raceOver)
						&& RaceScene.playerRank == 1)
					currentTask.progress = currentTask.progress + 1;
			}else if(currentTask.type == TYPE_32){
				boolean raceOver = RaceScene.currentState == RaceScene.stateFinish 
						|| RaceScene.currentState == RaceScene.stateCrashed;
				// Counts when resultSeconds ends in 1, for example 1, 11 or 21.
				if(RaceScene.resultSeconds % 10 == 1 && raceOver)
					currentTask.progress = currentTask.progress + 1;
			}
			// Types 10 and 15 never take this branch, so they are only capped and never send
			// message 19. For the other types, with maxNum 5, progress going from 4 to 5 sends
			// message 19 once and sets shown. A later step to 6 fails the equality and is capped
			// back to 5.
			if((currentTask.type != TYPE_15
					&& currentTask.type != TYPE_10)
					&& (currentTask.progress == currentTask.maxNum
					|| currentTask.type == TYPE_16 
						&& currentTask.progress == 1)){
				if(!currentTask.shown)
					RaceScene.handler.sendEmptyMessage(19);
				currentTask.shown = true;
			}else if(currentTask.progress > currentTask.maxNum)
				currentTask.progress = currentTask.maxNum;
			// When a race ends, an auto-complete task below maxNum goes back to 0; for example,
			// type 7 at 2 of 3 becomes 0, while 3 of 3 stays.
			boolean raceOver = RaceScene.currentState == RaceScene.stateFinish 
					|| RaceScene.currentState == RaceScene.stateCrashed;
			if(raceOver
					&& isAutoComplete(currentTask.type)
					&& currentTask.progress < currentTask.maxNum)
				currentTask.progress = 0;
			// Each open task is saved on every call, even when its progress did not change.
			GameConfig.taskPrefs.edit().putString("task" + k, 
					currentTask.toString()).commit();
		}
	}

	/**
	 * Does nothing when the list is null, position is not below its size, or the task's progress
	 * is below maxNum.
	 */
	public static void submitReward(int position, Context context) {
		boolean goalReached = false;
		if(GameConfig.taskList != null 
				&& position < GameConfig.taskList.size()){
			TaskInfo task = (TaskInfo)GameConfig.taskList.get(position);
			if(task.progress >= task.maxNum)
				goalReached = true;
		}
		
		if(goalReached){
			// The spinner shown here is not dismissed in this method; GiftRewardCallback receives
			// the context, position and task to handle the reply.
			GameMenuScreen.infoPanel.showProgress(context, "加载中,请稍候.....");
			TaskInfo rewardTask = 
					(TaskInfo)GameConfig.taskList.get(position);
			// The tier sent is payTier + 1, so payTier 0 sends 1. The device id comes from
			// TelephonyManager, which Android guards with the phone-state permission.
			GameManager.init(context, GameConfig.appId).getTaskList(
					((TelephonyManager)context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), 
					GameConfig.payTier + 1, 
					rewardTask.id, 
					rewardTask.typeLevel, 
					new GiftRewardCallback(context, position, rewardTask));
		}
	}

	/**
	 * Auto-complete types lose partial progress whenever a race ends during onEvent or saveAll
	 * runs; every other type keeps it.
	 */
	public static boolean isAutoComplete(int type) {
		return type == TYPE_7 || type == TYPE_14 
				|| type == TYPE_19 || type == TYPE_27 
				|| type == TYPE_29 || type == TYPE_30 
				|| type == TYPE_15 || type == TYPE_31;
	}

    public final int getProgress()
    {
      return this.progress;
    }

    public final int getMaxNum()
    {
      return this.maxNum;
    }

    public final void setProgress(int progress)
    {
      this.progress = progress;
    }

    public final void setMaxNum(int maxNum)
    {
      this.maxNum = maxNum;
    }

    /**
     * Fields are joined as key:value pairs separated by '#', and each gift adds id&num@; for
     * example, gifts 3x1 and 5x2 give "3&1@5&2@". gifts must be set before this is called, because
     * the loop reads its size.
     */
    @Override
    public final String toString()
    {
      String giftText = "";
      for(int k = 0; k < this.gifts.size(); k ++){
    	  giftText = giftText + ((TaskGift)this.gifts.get(k)).getId() + "&" + ((TaskGift)this.gifts.get(k)).getNum() + "@";
      } 
      return "id:" + this.id + "#name:" + this.name + "#content:" + this.content + "#type:" + this.type + "#num:" + this.progress + "#typelv:" + this.typeLevel + "#status:" + this.status + "#maxNum:" + this.maxNum + "#isShow:" + this.shown + "#gift:" + giftText;
    }
}
