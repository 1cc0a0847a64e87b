/*
 * Starts the game against a local AdServer and waits until the home screen's index_ad view is
 * shown. It then checks the image saved on external storage and taps the icon. Next it waits for
 * the ad's notification and for the click count in GameClient's static clicksByAd map. Finally it
 * inspects the intent that notification would open.
 */
package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.jallatro.sdk.Ad.activity.DownloadActivity;
import com.pxiaoao.GameClient;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ad icon: the home screen shows the ad's icon, downloaded into the download folder; a tap
 * reports the click to the platform and puts up the ad's notification, which opens the download
 * of the advertised game.
 */
@RunWith(RobolectricTestRunner.class)
public class AdIconTest {
	final AdServer files;

	public AdIconTest() throws Exception {
		files = new AdServer().serveTheGame();
	}

	@After
	public void stopServing() {
		files.stop();
	}

	@Test
	public void theHomeScreenShowsTheAdAndATapOpensIt() {
		GameStart game = new GameStart();
		game.launch();
		AdServer.waitUntil(game, "the ad icon shows", () -> game.findView("index_ad").isShown());

		ImageView icon = (ImageView) game.findView("index_ad");
		assertTrue("the icon is the ad's image", icon.getDrawable() instanceof BitmapDrawable);
		// External storage is mounted by the AdServer constructor; decodeFile returns null unless
		// the saved file holds a readable image.
		File saved = new File(Environment.getExternalStorageDirectory(), "download_ad/imageurl.jpg");
		assertNotNull("the image is kept in the download folder", BitmapFactory.decodeFile(saved.getPath()));

		game.act("click:index_ad");
		NotificationManager notifications = GameStart.notifications();
		AdServer.waitUntil(game, "the ad's notification shows",
				() -> shadowOf(notifications).getNotification(R.drawable.ic_launcher) != null);
		// Read by reflection from a static map, so the count under key 1 must reach exactly 1; a
		// second report would make it 2 and the wait would time out.
		Map<Integer, Integer> clicks = ReflectionHelpers.getStaticField(GameClient.class, "clicksByAd");
		AdServer.waitUntil(game, "the click is reported", () -> Integer.valueOf(1).equals(clicks.get(1)));

		Notification ad = shadowOf(notifications).getNotification(R.drawable.ic_launcher);
		assertEquals("精品游戏推荐", ad.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent opens = shadowOf(ad.contentIntent).getSavedIntent();
		assertEquals(DownloadActivity.class.getName(), opens.getComponent().getClassName());
		// 1009 is the advertised game whose package AdServer serves.
		assertEquals("1009", opens.getStringExtra("gameId"));
	}
}
