package com.brivira.egame.car3d3;

import android.os.Handler;
import android.widget.Toast;

import com.brivira.egame.car3d3.core.BaseScreen;
import com.brivira.egame.car3d3.core.PrefsStore;
import com.brivira.egame.car3d3.d.texture.TextCache;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.scene.TrackManager;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

public final class RaceScene extends BaseScreen {
	
	public static long lastTick;
	public static Handler handler = new GameMessageHandler2();
	public static int damagePerHit = 1;
	public static int controlMode;
	static int fontSize;
	public static boolean inputBlocked;
	public static int[] itemCounts;
	public static boolean running;
	public static int currentState;
	static int totalLaps;
	public static boolean techEnabled;
	public static int bonusCount;
	public static int totalAbrade = 0;
	public static boolean abraded = false;
	public static int gameMode;
	static int currentDist;
	public static int idleState;
	public static boolean boostReady;
	public static int stateCountdown;
	public static boolean musicOn;
	static int bestSeconds;
	public static int carIndex;
	private static int minesNum;
	private static int miss2Num;
	private static int missCount;
	private static int boostCount;
	private static int fanghuNum;
	static Toast toast;
	
	public int[][] levelGrid;
	Runnable hideTask = new StateAdvanceRunnable(this);
	Runnable hideTipTask = new FlagUpdateRunnable(this);
	
	TimerTask pendingTask;
	Timer timer;
	
	String label = "";
	boolean busy = false;
	int[] slotLevels = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	int techLevel = PrefsStore.getInt("tech_game", 0);
	int hjTechLevel = PrefsStore.getInt("tech_gameHJ", 0);
	Handler uiHandler = new Handler();
	int remaining = 0;
	
	// Maps a track position to a row of levelGrid; clamped to the race length when trackMode is 0.
	private int toGridIndex(int position) {
		// Only trackMode 0 clamps to [0, totalLaps * segmentLimit]; in other modes a negative
		// position gives a negative remainder and so a negative index.
		if(CarTables.trackMode == 0) {
			int limit = totalLaps * TrackManager.segmentLimit;
			if(position >= limit) {
				position = limit;
			} else {
				if(position < 0) {
					position = 0;
				}
			}
		}
		
		// Step spreads segmentLimit over levelGrid.length - 1 rows, e.g. segmentLimit 1000 with 11
		// rows gives 100 per row, so position 2350 maps to 350 / 100 = row 3. A levelGrid of
		// length 1 divides by zero here.
		float step = (float)TrackManager.segmentLimit / (levelGrid.length - 1);
		int index = (int)(position % TrackManager.segmentLimit / step);
		// A position exactly at a lap boundary after the clamp wraps to 0, but rounding of step
		// can still push the index to levelGrid.length, so it is capped at the last row.
		return index > levelGrid.length - 1 ? levelGrid.length - 1 : index;
	}
	
	private void scheduleStart(int index) {
		timer = new Timer();
		pendingTask = new ResetFlagTask(this, index);
		// Each call makes a new Timer and replaces timer and pendingTask, so only the latest task
		// stays referenced.
		timer.schedule(pendingTask, 1000L);
	}
	
	private void scheduleTimed(int index) {
		timer = new Timer();
		pendingTask = new ResetSlotTimerTask(this, index);
		// Only indices 0 and 1 are scheduled; any other index leaves the task created but never
		// run.
		switch(index) {
			case 0:
				timer.schedule(pendingTask, 1300L);
				break;
				
			case 1:
				timer.schedule(pendingTask, 5000L);
		}
		
	}
	
	private void drawStatus(GL10 gl) {
		if(musicOn || PrefsStore.getBoolean("soundOn", false)) {
			spriteLayer.draw("sound_on", -380, 50);
		} else {
			spriteLayer.draw("sound_off", -380, 50);
		}
		
		if(controlMode == 0) {
			spriteLayer.draw("zhongli", -409, 150);
		} else {
			if(controlMode == 1) {
				spriteLayer.draw("chuping", -409, 150);
				spriteLayer.draw("turn_left", -290, 0);
				spriteLayer.draw("turn_right", 150, 0);
			}
		}
		
		// Reads the counts from PrefsStore on every draw so the shown values follow purchases and
		// use.
		int[] counts = loadItemCounts();
		boostCount = counts[0];
		missCount = counts[1];
		miss2Num = counts[2];
		minesNum = counts[3];
		fanghuNum = counts[4];
		
		spriteLayer.draw("ac_boost", 300, -100);
		TextCache.drawTextLayer(gl, "X" + boostCount, 315, -35, 20, fontSize);
		if(CarTables.selectedMode == CarTables.statePaused) {
			spriteLayer.draw("it_xitieshi", 300, 0);
			// remaining never goes below zero, and the counter is drawn only while it is positive.
			if(currentDist > bestSeconds) {
				remaining = 0;
			} else {
				remaining = bestSeconds - currentDist;
			}
			
			String text = remaining + "";
			// Left-pads the remaining value to three digits, e.g. 7 becomes "007"; longer strings
			// are left as they are.
			if(3 > text.length()) {
				for(int i = 0; i < 3; i++) {
					if(3 - text.length() > 0) {
						text = "0" + text;
					}
				}
			}
			
			if(remaining > 0) {
				drawNumber(remaining, 3, 310, 65, 20, fontSize, 0);
			}
			
			spriteLayer.draw("it_jiashi", 300, 100);
		} else {
			spriteLayer.draw("ac_miss", 300, 0);
			TextCache.drawTextLayer(gl, "X" + missCount, 315, 65, 20, fontSize);
			spriteLayer.draw("it_baohu", 300, 100);
			TextCache.drawTextLayer(gl, "X" + fanghuNum, 315, 165, 20, fontSize);
		}
		
		if(currentState == 5 && inputBlocked) {
			spriteLayer.draw("shop_hei", -400, -240);
			if(techLevel == 0 && !running) {
				spriteLayer.draw("ac_boost", 300, -100);
				spriteLayer.draw("ac_boost_txt", -100, -50);
				// Alternates tech_0 and tech_1 every half second of wall-clock time to make the
				// hint blink.
				if(System.currentTimeMillis() % 1000L > 500L) {
					spriteLayer.draw("tech_0", 271, -160);
				} else {
					spriteLayer.draw("tech_1", 271, -160);
				}
			}
			
			if(techLevel == 1 && !running) {
				spriteLayer.draw("ac_miss", 300, 0);
				spriteLayer.draw("ac_miss_txt", -100, -50);
				if(System.currentTimeMillis() % 1000L > 500L) {
					spriteLayer.draw("tech_0", 271, -60);
				} else {
					spriteLayer.draw("tech_1", 271, -60);
				}
			}
			
			if(techLevel == 2 && !running) {
				spriteLayer.draw("it_baohu", 300, 100);
				spriteLayer.draw("it_baohu_txt", -100, -50);
				if(System.currentTimeMillis() % 1000L > 500L) {
					spriteLayer.draw("tech_0", 271, 40);
				} else {
					spriteLayer.draw("tech_1", 271, 40);
				}
			}
			
			
		}
		
		if(boostReady && gameMode == CarTables.statePaused && currentState == 5) {
			spriteLayer.draw("shop_hei", -400, -240);
			if(hjTechLevel == 1) {
				spriteLayer.draw("ac_boost", 300, -100);
				spriteLayer.draw("ac_boost_txt", -100, -50);
				if(System.currentTimeMillis() % 1000L > 500L) {
					spriteLayer.draw("tech_0", 271, -160);
				} else {
					spriteLayer.draw("tech_1", 271, -160);
				}
			}
			
			if(hjTechLevel == 0) {
				spriteLayer.draw("it_xitieshi", 300, 0);
				spriteLayer.draw("it_cetie_txt", -100, -50);
				if(System.currentTimeMillis() % 1000L > 500L) {
					spriteLayer.draw("tech_0", 271, -60);
				} else {
					spriteLayer.draw("tech_1", 271, -60);
				}
			}
		}
	}
	
	private void resetState() {
		// Drops any pending hideTask so it cannot fire after the state has been reset.
		uiHandler.removeCallbacks(hideTask);
		// Leaving the countdown state either queues the tip to hide after five seconds or, from
		// level 2 on, moves the tutorial a level further; the new level is saved below either way.
		if(currentState == stateCountdown) {
			if(techLevel < 2) {
				uiHandler.postDelayed(hideTipTask, 5000L);
			} else {
				techLevel += 1;
			}
		}
		
		currentState = idleState;
		inputBlocked = false;
		PrefsStore.putInt("tech_game", techLevel);
		techEnabled = false;
		inputBlocked = false;
	}
	
	public static void addAbrade(int abrade) {
		int ab = PrefsStore.getInt("abrade_car" + carIndex, 0) + abrade;
		// Wear is capped at 500 per car; the hit that would reach the cap stores 500 but leaves
		// damagePerHit, abraded and totalAbrade untouched.
		if(ab >= 500) {
			PrefsStore.putInt("abrade_car" + carIndex, 500);
		} else {
			damagePerHit = abrade;
			abraded = true;
			totalAbrade += abrade;
			PrefsStore.putInt("abrade_car" + carIndex, ab);
		}
	}
	
	static void saveTechLevel(int level) {
		PrefsStore.putInt("tech_game", level);
		techEnabled = false;
		inputBlocked = false;
	}
	
	public static int[] loadItemCounts() {
		// Fills the shared static array in place, so every caller gets the same array; itemCounts
		// must be allocated with at least five slots before the first call.
		itemCounts[4] = PrefsStore.getInt("fanghu_num", 0);
		itemCounts[3] = PrefsStore.getInt("mines_num", 0);
		itemCounts[2] = PrefsStore.getInt("miss2_num", 0);
		itemCounts[1] = PrefsStore.getInt("miss_num", 0);
		itemCounts[0] = PrefsStore.getInt("boost_num", 0);
		return itemCounts;
	}
	
	static void showToast() {
		toast.show();
	}
	
	static void scheduleDelayedTask() {
		new Timer().schedule(new ShortDelayTask(), 60L);
	}
}
