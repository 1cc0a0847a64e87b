package com.brivira.egame.car3d3;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

/** Steps the purchase tests share. */
final class PurchaseSteps {
	private PurchaseSteps() {
	}

	/** Lets real time pass, for the game's throttles that read the wall clock. */
	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is restored instead of failing the test, so the pause may end
			// early.
			Thread.currentThread().interrupt();
		}
	}

	/** Waits up to 5 s of real time for what the game works out on a thread of its own. */
	static void awaitTrue(String what, BooleanSupplier done) {
		// 5 s in nanoseconds; nanoTime does not jump when the wall clock is set.
		long end = System.nanoTime() + 5000000000L;
		while (!done.getAsBoolean() && System.nanoTime() < end) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		assertTrue(what, done.getAsBoolean());
	}
}
