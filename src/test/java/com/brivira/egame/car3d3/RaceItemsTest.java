package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.scene.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Items and coins: the HUD's boost, missile and shield buttons each use one of the items the shop
 * counts, and driving over coins adds them to the player's money, while the rivals race on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class RaceItemsTest {
	@Test
	public void itemsAreUsedFromTheHudAndCoinsArePickedUp() {
		RaceRun run = new RaceRun().owning(0).returning();
		run.toGarage();
		run.toTrackSelect();
		run.startStage();
		// The items are used only after the countdown, once the car is driving.
		run.driveUntil(() -> BaseScreen.phase >= 2, 200, 0f);
		Car car = RaceScene.playerCar;
		// The rivals' starting places, so the end can check that each moved more than 20 segments.
		int[] rivals = new int[RaceScene.carList.length];
		for (int i = 0; i < rivals.length; i++) {
			rivals[i] = RaceScene.carList[i].trackIndex;
		}

		int boosts = run.prefs.getInt("boost_num", 0);
		int missiles = run.prefs.getInt("miss_num", 0);
		int shields = run.prefs.getInt("fanghu_num", 0);
		assertTrue("the shop's items are there", boosts > 0 && missiles > 0 && shields > 0);
		run.game.touch(750, 180);
		assertEquals("the boost button uses a boost", boosts - 1, run.prefs.getInt("boost_num", 0));
		run.frame();
		// tuning[3] is the limit that the boost must exceed.
		assertTrue("the boost lifts the car above its top speed", car.speed > car.tuning[3]);
		run.game.touch(750, 280);
		assertEquals("the missile button fires a missile", missiles - 1, run.prefs.getInt("miss_num", 0));
		assertTrue(car.projectileActive);
		run.game.touch(750, 380);
		assertEquals("the shield button raises a shield", shields - 1, run.prefs.getInt("fanghu_num", 0));
		assertTrue(RaceScene.boosting);

		// The coins' lanes are random, drawn from -1 to 2 for each row of five, and the rivals,
		// most of them ahead of the player from the start, take the coins in the lanes they drive.
		// The coins are laid in lane 2, which the layout also draws and no rival drives in, and the
		// player steers for the next ones ahead.
		for (Car coin : RaceScene.trafficCars) {
			// Only the cars in STATE_GONE are moved; the null check skips empty slots.
			if (coin != null && coin.teamFlag == Car.STATE_GONE) {
				coin.posX = 2;
			}
		}
		int money = run.prefs.getInt("money", 0);
		run.driveUntil(() -> RaceScene.bonusB > 0, 2000, () -> {
			for (Car coin : RaceScene.trafficCars) {
				// The player steers for the first coin ahead that is off lane 0; with none left,
				// it drives straight.
				if (coin.teamFlag == Car.STATE_GONE && coin.trackIndex >= car.trackIndex && coin.posX != 0) {
					return coin.posX;
				}
			}
			return 0;
		});

		assertTrue("coins were picked up and counted", RaceScene.bonusB > 0);
		assertTrue("their value went to the player's money", run.prefs.getInt("money", 0) > money);
		assertTrue("the rivals race on", run.driveUntil(() -> {
			for (int i = 0; i < rivals.length; i++) {
				// Every rival must have gained more than 20 segments on its starting place; one
				// that has not keeps the wait going.
				if (RaceScene.carList[i].trackIndex <= rivals[i] + 20) {
					return false;
				}
			}
			return true;
		}, 300, 0f));
	}
}
