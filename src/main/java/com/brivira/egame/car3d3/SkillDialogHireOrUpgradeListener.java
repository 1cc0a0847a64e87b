/*
 * Hires or upgrades the selected car's driver from the skill dialog. It charges coins or driver
 * certificates, or opens a purchase dialog when the balance is short, and refreshes the dialog's
 * stats on every path.
 */
package com.brivira.egame.car3d3;

import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.GameParams;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.egame.car3d3.data.PrefsStore;

/**
 * Same flow as DriverHireOrUpgradeListener, but it works on skillDialog, and hiring with
 * certificates shows no toast.
 */
final class SkillDialogHireOrUpgradeListener implements
		View.OnClickListener {
	@Override
	public final void onClick(View v) {
		// With no owned car, it switches to the car-select page and closes the skill dialog
		// instead.
		if (GameConfig.hasOwnedCar()) {
			GameParams currentPlayer = GameConfig.carList
					.get(ShopConfig.selectedIndex);
			// A negative score means the driver is not hired yet; a lap count of 0 picks a coin
			// price, and any other count a certificate price.
			if (currentPlayer.getScore() < 0) {
				if (currentPlayer.getLapCount() == 0) {
					if (currentPlayer.getCoins() > PrefsStore.getMoney()) {
						GameMenuScreen
								.showPurchaseDialog("您的金币不足，无法解锁，是否购买金币？",
										"unlock_cd"
												+ (ShopConfig.selectedIndex + 1),
										currentPlayer.getLapCount(),
										currentPlayer.getCoins());
					} else {
						// Storing 0 under car_driver plus the 1-based index, e.g. car_driver1 for
						// index 0, records the hire; no player list is refreshed here.
						PrefsStore.putInt("car_driver"
								+ (ShopConfig.selectedIndex + 1), 0);
						PrefsStore.setMoney(PrefsStore.getMoney()
								- currentPlayer.getCoins());
						Toast.makeText(GameMenuScreen.context, "恭喜，成功招募车手。",
								Toast.LENGTH_SHORT).show();
						ShopConfig.initShopItems();
					}
				} else {
					// Certificates are compared and deducted in place of money; the purchase key
					// is add_cdz plus the 1-based index.
					if (currentPlayer.getCoins() > PrefsStore.getDriverCerts()) {
						GameMenuScreen.showPurchaseDialog("您当前拥有赛手证【"+PrefsStore.getDriverCerts()+"】个,招募该赛车手需要【"+currentPlayer.getCoins()+"】个，您目前无法招募，是否立即充值金币并获得赛手证？", "add_cdz"+(ShopConfig.selectedIndex+1), currentPlayer.getLapCount(), currentPlayer.getCoins());
					} else {
						PrefsStore.putInt("car_driver"
								+ (ShopConfig.selectedIndex + 1), 0);
						PrefsStore.setDriverCerts(PrefsStore.getDriverCerts()
								- currentPlayer.getCoins());
						ShopConfig.initShopItems();
					}
				}
			} else {
				// Once the score reaches getRank(), only a max-level toast is shown.
				if (currentPlayer.getScore() >= currentPlayer.getRank()) {
					Toast.makeText(GameMenuScreen.context, "您已升级到最高级别。",
							Toast.LENGTH_SHORT).show();
				} else {
					// The next upgrade costs scoreForLevel(score + 1), e.g. scoreForLevel(4) at
					// score 3. When money is short, the dialog gets key up_cd plus the index and
					// 100 as its third argument.
					if (GameConfig.scoreForLevel(currentPlayer.getScore() + 1) > PrefsStore.getMoney()) {
						GameMenuScreen.showPurchaseDialog("您当前拥有【"+PrefsStore.getMoney()+"】金币，再次升级需要【"+GameConfig.scoreForLevel(currentPlayer.getScore() + 1)+"】金币，目前无法升级，现在充值可立即再次升级并额外获得赛车证，是否购买？", "up_cd"+(ShopConfig.selectedIndex+1), 100, GameConfig.scoreForLevel(currentPlayer.getScore() + 1));
					} else {
						// Adds 1 to the stored car_driver counter, read as 0 when unset, then
						// deducts that same price.
						PrefsStore.putInt("car_driver"
								+ (ShopConfig.selectedIndex + 1), PrefsStore
								.getInt("car_driver"
										+ (ShopConfig.selectedIndex + 1), 0) + 1);
						PrefsStore
								.setMoney(PrefsStore.getMoney()
										- GameConfig.scoreForLevel(currentPlayer
												.getScore() + 1));
						Toast.makeText(GameMenuScreen.context, "恭喜，成功升级车手。",
								Toast.LENGTH_SHORT).show();
						ShopConfig.initShopItems();
					}
				}
			}
		} else {
			GameMenuScreen.currentPage=GameMenuScreen.carSelectScreen;
			GameMenuScreen.skillDialog.dismiss();
			Toast.makeText(GameMenuScreen.context, "请先解锁一辆赛车再进行此操作。",
					Toast.LENGTH_SHORT).show();
		}

		GameMenuScreen.skillDialog.refreshStats();
	}
}
