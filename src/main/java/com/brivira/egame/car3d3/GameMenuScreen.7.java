package com.brivira.egame.car3d3;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.NetworkUtil;
import com.brivira.egame.car3d3.d.BaseScreen;
import com.brivira.egame.car3d3.d.PrefsStore;
import com.jallatro.sdk.ItemEntry;
import com.jallatro.sdk.SdkHelper;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class GameMenuScreen extends BaseScreen {
	static Context appContext;
	static View.OnClickListener clickBm = new MenuClickListener();
	static View.OnClickListener cancelPurchaseListener = new CancelClickListener();
	public static Handler messageHandler = new MenuHandler();
	static int hitIndex;
	public static int currentState;
	public static int optionState;
	public static int shopState;
	public static int runningState;
	public static int lastState;
	public static boolean actionPending;
	private boolean busy3 = false;

	public final void setState(int newState) {
		// Any earlier touch selection and pending action are cleared on every call, including
		// re-entering the same state.
		hitIndex = -1;
		actionPending = false;
		// Option texts are refreshed before currentState changes, even when newState equals the
		// current state.
		if (newState == 6 || newState == 14) {
			updateOptionTexts();
		}
		if (newState != currentState) { 
			currentState = newState;
		}
		
		// The running and option branches are exclusive, so if runningState and optionState hold
		// the same value only the running branch runs. The shop check below is a separate if and
		// can run alongside either.
		if(currentState == runningState) { 
			if(SdkHelper.isEventOpen()) {
				// 满足活动的逻辑处理
				if(!GameConfig.huodongInitialized && SdkHelper.getEventCount() > 0) {
					PrefsStore.putValue("huodong_numall", SdkHelper.getEventCount());
					PrefsStore.putValue("huodong_num", 0);
					GameConfig.huodongInitialized = true;
				}
				
				if(GameConfig.isEventEnabled()) {
					// Message 0 is posted on every entry into the running state while progress
					// stays at 100 or more, not just once.
					if(GameConfig.eventProgress >= 100) {
						messageHandler.sendEmptyMessage(0);
					}
				}
			}			
			
		} else if(currentState == optionState) { 
			// Message 101 is sent on each entry once the activity has started. Message 1 also
			// needs every nested condition to hold, and is never sent on network type 3.
			if(Moto3DActivity.isStarted) { 
				messageHandler.sendEmptyMessage(101);
				if(PrefsStore.getBoolean("startts", false)) { 
					if(!PrefsStore.getBoolean("party_pay", false)) {
						// 判断是否为移动号码
						if(SdkHelper.isMobileNumber()) {
							if(GameConfig.freeCount <= 0) {
								if(NetworkUtil.getNetworkType(appContext) != 3) {
									messageHandler.sendEmptyMessage(1);
								}
							}
						}
					}
				}
			}
		}
		
		if(currentState == shopState) {
			// 按名称把每项的值写入对应位置
			ArrayList list = SdkHelper.getItemList();
			// Entries whose name matches none of the listed strings are ignored. If a name
			// repeats, the last entry's value wins.
			for (int i = 0; i < list.size(); i++) {
				ItemEntry entity = (ItemEntry) list.get(i);
				if(entity.getName().equals("\u9a6c")) {
					GameConfig.ph_ca[GameConfig.horseIndex] = entity.getValue();
					System.out.println(entity.getValue() + entity.getName());
				} else if(entity.getName().equals("\u4e0a")) {
					GameConfig.ph_ca[GameConfig.upIndex] = entity.getValue();
					System.out.println(entity.getValue() + entity.getName());
				} else if(entity.getName().equals("\u6709")) {
					GameConfig.ph_ca[GameConfig.haveIndex] = entity.getValue();
					System.out.println(entity.getValue() + entity.getName());
				} else if(entity.getName().equals("\u624b\u673a")) {
					GameConfig.ph_ca[GameConfig.phoneIndex] = entity.getValue();
					System.out.println(entity.getValue() + entity.getName());
				} else if(entity.getName().equals("\u8bdd\u8d39")) {
					GameConfig.ph_ca[GameConfig.creditIndex] = entity.getValue();
					System.out.println(entity.getValue() + entity.getName());
				} else if(entity.getName().equals("\u8f66\u6a21")) {
					GameConfig.ph_ca[GameConfig.carModelIndex] = entity.getValue();
					System.out.println(entity.getValue() + entity.getName());
				} else if(entity.getName().equals("\u91d1\u5e01")) {
					GameConfig.ph_ca[GameConfig.goldIndex] = entity.getValue();
					System.out.println(entity.getValue() + entity.getName());
				} else if(entity.getName().equals("\u52a0\u901f")) {
					GameConfig.ph_ca[GameConfig.speedUpIndex] = entity.getValue();
					System.out.println(entity.getValue() + entity.getName());
				} else if(entity.getName().equals("\u5bfc\u5f39")) {
					GameConfig.ph_ca[GameConfig.missileIndex] = entity.getValue();
					System.out.println(entity.getValue() + entity.getName());
				} else if(entity.getName().equals("\u9632\u62a4\u7f69")) {
					GameConfig.ph_ca[GameConfig.shieldIndex] = entity.getValue();
					System.out.println(entity.getValue() + entity.getName());
				}
			}
		}
		
		int state = currentState;
		int previousState = lastState;
		busy3 = false;
	}

	@Override
	public final void resetProjection(GL10 gl) {
		// The base projection is applied first, then replaced with identity, so later matrix calls
		// start from a clean projection.
		super.resetProjection(gl);
		float width = viewWidth;
		float height = viewHeight;
		gl.glMatrixMode(GL10.GL_PROJECTION); // 設置當前矩陣；
		gl.glLoadIdentity(); // 將當前矩陣設置爲單位矩陣；
	}

}
