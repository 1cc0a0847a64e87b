package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The splash: the logo, startlogo2 after 1.5 s, the next screen after another second; meanwhile the
 * screen size is kept and the platform's sign-in answer stored (AdRequestTest covers the ad service).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Test
	public void splashShowsBothLogosAndKeepsWhatItFetched() throws InterruptedException {
		GameStart game = new GameStart();
		// The splash is shown on its own rather than through launch(), so the logo sequence can be
		// watched from the start.
		game.show(Robolectric.buildActivity(LogActivity.class).setup());
		LogActivity splash = (LogActivity) game.activity();
		assertEquals(R.drawable.logo_3, shadowOf(splash.startLogo.getBackground()).getCreatedFromResId());

		// This is just past the 1.5 s switch to startlogo2, and before the hand-over.
		game.waitFor(1600);
		assertEquals(R.drawable.startlogo2, shadowOf(splash.startLogo.getBackground()).getCreatedFromResId());
		assertTrue("still the splash", game.activity() == splash);
		// the platform answers the sign-in on its own thread, well within the splash on a device
		SharedPreferences prefs = splash.getSharedPreferences("Moto3DActivity", 0);
		// The sign-in answer arrives on another thread, in real time rather than on Robolectric's
		// clock: at most 250 × 20 ms = 5 s.
		for (int i = 0; i < 250 && !prefs.contains("sign_day"); i++) {
			Thread.sleep(20);
		}
		// 1600 + 1000 ms passes the 2.5 s hand-over.
		game.waitFor(1000);

		assertTrue("the splash has handed over", splash.isFinishing() && game.activity() != splash);
		// The application's list of activities is private, so it is read by reflection.
		assertFalse("and is no longer kept", ((List) ReflectionHelpers.getField(MyApplication.getInstance(),
				"activities")).contains(splash));
		// getPreferences(0) is the splash's own preferences file, not "Moto3DActivity".
		SharedPreferences screen = splash.getPreferences(0);
		assertEquals(LogActivity.screenWidth, screen.getInt("screenW", 0));
		assertEquals(LogActivity.screenHeight, screen.getInt("screenH", 0));
		assertTrue(LogActivity.screenWidth > 0 && LogActivity.screenHeight > 0);
		assertFalse("today is not signed yet", prefs.getBoolean("sign_state", true));
		assertEquals("the first day of a streak", -1, prefs.getInt("sign_day", 0));
	}
}
