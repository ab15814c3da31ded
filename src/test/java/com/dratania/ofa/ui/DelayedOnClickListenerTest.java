/*
 * Checks that DelayedOnClickListener forwards the first click to doOnClick and drops a second
 * click that comes within the interval. Once the interval is set to 0 and some time has passed, a
 * click should go through again. A negative interval should be refused.
 */
package com.dratania.ofa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelayedOnClickListenerTest {
	private int clicks;

	private final DelayedOnClickListener listener = new DelayedOnClickListener() {
		@Override
		public void doOnClick(View v) {
			clicks++;
		}
	};

	@Test
	public void firstClickPassesAndClicksWithinTheIntervalAreDropped() throws Exception {
		// A null view is enough here, because doOnClick ignores its argument.
		listener.onClick(null);
		listener.onClick(null);
		assertEquals(1, clicks);
		listener.setInterval(0);
		// With the interval at 0, the short sleep makes sure time has moved on since the last
		// click before the next one.
		Thread.sleep(5);
		listener.onClick(null);
		assertEquals(2, clicks);
	}

	@Test
	public void negativeIntervalIsRefused() {
		assertThrows(IllegalArgumentException.class, () -> listener.setInterval(-1));
	}
}
