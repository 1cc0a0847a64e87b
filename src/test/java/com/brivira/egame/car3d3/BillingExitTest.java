package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.Permission;

import com.brivira.car3d3view.index;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Back on the home screen asks through the billing SDK's exit; 取消 stays, 退出 finishes the screen
 * and ends the process as the game's exit does.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingExitTest {
	/** Turns the game's System.exit into an exception, so the test's JVM lives on. */
	static final class ExitCaught extends SecurityException {
		final int status;

		ExitCaught(int status) {
			this.status = status;
		}
	}

	@Test
	@SuppressWarnings("removal")
	public void exitEndsTheGameOnlyWhenConfirmed() {
		GameStart game = new GameStart();
		game.launch();
		assertTrue(game.activity() instanceof index);

		// Key code 4 is Back.
		game.act("key:4");
		game.act("click:取消");
		assertFalse(game.activity().isFinishing());

		game.act("key:4");
		android.app.Activity home = game.activity();
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allows every other permission, so only exit is intercepted.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Throwing stops System.exit before the JVM ends; the status is kept for the
				// assert.
				throw new ExitCaught(status);
			}
		});
		// Stays -1 if no exit came, which fails the check for 0.
		int status = -1;
		try {
			game.act("click:退出");
		} catch (ExitCaught caught) {
			status = caught.status;
		} finally {
			// Restored in finally, so later code runs with the previous manager whether or not an
			// exit came.
			System.setSecurityManager(previous);
		}
		assertEquals(0, status);
		assertTrue("the home screen is finished", home.isFinishing());
	}
}
