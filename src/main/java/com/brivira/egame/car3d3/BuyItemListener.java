/*
 * Completes a race-shop item purchase. It charges pendingCost, adds pendingCount to the stock
 * counter picked by pendingItemId and fires the item-bought task event. It then closes the shop,
 * returns the race scene to its idle state and clears the menu's buy flags.
 */
package com.brivira.egame.car3d3;

import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.data.PrefsStore;

final class BuyItemListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		// Money is taken before the id is checked, so an id outside 0 to 4 is still charged but
		// adds no item.
		PrefsStore.putInt("money", PrefsStore.getMoney()
				- GameMenuScreen.pendingCost);
		try {
			// Ids 0 to 4 map to boost_num, miss_num, miss2_num, mines_num and fanghu_num, each
			// read as 0 when unset; e.g. 3 stored mines plus a pendingCount of 5 gives 8.
			if (GameMenuScreen.pendingItemId >= 0
					&& GameMenuScreen.pendingItemId <= 4) {
				if (GameMenuScreen.pendingItemId == 4) {
					PrefsStore
							.putInt(
									"fanghu_num",
									PrefsStore
											.getInt("fanghu_num", 0)
											+ GameMenuScreen.pendingCount);
				} else if (GameMenuScreen.pendingItemId == 3) {
					PrefsStore.putInt("mines_num",
							PrefsStore.getInt("mines_num", 0)
									+ GameMenuScreen.pendingCount);
				} else if (GameMenuScreen.pendingItemId == 2) {
					PrefsStore.putInt("miss2_num",
							PrefsStore.getInt("miss2_num", 0)
									+ GameMenuScreen.pendingCount);
				} else if (GameMenuScreen.pendingItemId == 1) {
					PrefsStore.putInt("miss_num",
							PrefsStore.getInt("miss_num", 0)
									+ GameMenuScreen.pendingCount);
				} else if (GameMenuScreen.pendingItemId == 0) {
					PrefsStore.putInt("boost_num",
							PrefsStore.getInt("boost_num", 0)
									+ GameMenuScreen.pendingCount);
				}
				TaskInfo.onEvent(TaskInfo.TASK_ITEM_BOUGHT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These resets run after the try block whether or not the id was valid or an exception was
		// caught.
		RaceScene.shopOpen = false;
		RaceScene.currentState = RaceScene.idleState;
		GameMenuScreen.buyType = -1;
		GameMenuScreen.purchasePending = false;
		GameMenuScreen.actionPending = false;
		GameMenuScreen.buyPanelOpen = false;
		GameMenuScreen.confirmDialog.dismiss();
		Toast.makeText(GameMenuScreen.context, "购买成功.", Toast.LENGTH_LONG)
				.show();
	}
}
