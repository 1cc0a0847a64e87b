/*
 * Opens the setting screen from home and clicks each toggle once, checking that its icon bitmap
 * changes. It then reads the saved values both straight from the "Moto3DActivity" preferences and,
 * after going back home, through PrefsStore. Finally it checks that the control mode wraps round
 * on a second click and that Back returns home.
 */
package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brivira.car3d3view.index;
import com.brivira.car3d3view.setting;
import com.brivira.egame.car3d3.data.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The setting screen: each of the six toggles changes its icon and is saved in the
 * "Moto3DActivity" preferences, where the game's PrefsStore reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {
	/**
	 * Each name is both the view id clicked and the view whose icon is read.
	 */
	static final String[] TOGGLES = { "shijiao", "caozuo", "xianshi", "game_sound", "game_music", "zhendong" };

	@Test
	public void everyToggleChangesItsIconAndIsSavedForTheGame() {
		GameStart game = new GameStart();
		game.launch();
		game.act("click:index_foot_shezhi");
		assertTrue(game.activity() instanceof setting);
		SharedPreferences prefs = game.activity().getSharedPreferences("Moto3DActivity", 0);
		// the first visit switches sound and music on
		assertTrue(prefs.getBoolean("soundOn", false) && prefs.getBoolean("musicOn", false));

		for (String toggle : TOGGLES) {
			// The icon is taken before the click. sameAs compares pixels, so a new but identical
			// picture would fail.
			Bitmap icon = iconOf(game, toggle);
			game.act("click:" + toggle);
			assertFalse(toggle + " changes its icon", icon.sameAs(iconOf(game, toggle)));
		}
		// Each default is the opposite of the expected value, so a key that was never written
		// fails its assertion.
		assertTrue(prefs.getBoolean("cockpitView", false));
		assertEquals(1, prefs.getInt("controlMode", 0));
		assertFalse(prefs.getBoolean("lowEnd", true));
		assertFalse(prefs.getBoolean("soundOn", true));
		assertFalse(prefs.getBoolean("musicOn", true));
		assertFalse(prefs.getBoolean("vibrate", true));

		game.act("click:login_back");
		assertTrue(game.activity() instanceof index);
		// These reads go through PrefsStore after leaving the screen, which shows that the game
		// side sees the saved values.
		assertTrue(PrefsStore.getBoolean("cockpitView", false));
		assertEquals(1, PrefsStore.getInt("controlMode", 0));
		assertFalse(PrefsStore.getBoolean("lowEnd", true));
		assertFalse(PrefsStore.getBoolean("soundOn", true));
		assertFalse(PrefsStore.getBoolean("musicOn", true));
		assertFalse("the game buzzes no more", PrefsStore.vibrateOn);

		game.act("click:index_foot_shezhi");
		game.act("click:caozuo");
		// The default is 1, so only a stored 0 passes.
		assertEquals("the control mode goes round to 0", 0, prefs.getInt("controlMode", 1));
		// Key code 4 is Back.
		game.act("key:4");
		assertTrue(game.activity() instanceof index);
	}

	/**
	 * Assumes the view is an ImageView holding a BitmapDrawable; anything else throws
	 * ClassCastException.
	 */
	static Bitmap iconOf(GameStart game, String name) {
		return ((BitmapDrawable) ((ImageView) game.findView(name)).getDrawable()).getBitmap();
	}
}
