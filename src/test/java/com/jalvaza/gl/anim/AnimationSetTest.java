/*
 * Drives AnimationSet by hand through tick with explicit times and records every listener and
 * callback call in order, pinning down when start, updates, end, cancel and the end callback
 * happen.
 */
package com.jalvaza.gl.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationSetTest {

	private final List<String> calls = new ArrayList<String>();

	private final Animation2 recorder = new Animation2() {
		@Override
		public void onStart(AnimationEvent event) {
			calls.add("start");
		}

		@Override
		public void onUpdate(float progress) {
			calls.add(String.valueOf(progress));
		}

		@Override
		public void onEnd(AnimationEvent event) {
			calls.add("end");
		}

		@Override
		public void onCancel(AnimationEvent event) {
			calls.add("cancel");
		}
	};

	@Test
	public void tickedSetStartsUpdatesAndEndsOnce() {
		AnimationSet set = new AnimationSet();
		set.setDuration(1000000000L);
		set.setInterpolator(new AccelerateInterpolator());
		set.setListener(recorder);
		set.setCallback(() -> calls.add("action"));

		// The first tick starts the set and reports progress 0, whatever its absolute time.
		assertTrue(set.tick(5000000000L));
		// Half the duration in: AccelerateInterpolator's default curve is t squared, so 0.5 gives
		// 0.25.
		assertTrue(set.tick(5500000000L));
		// Past the duration progress is held at 1.0, then end and the callback follow and tick
		// returns false; the later tick adds nothing.
		assertFalse(set.tick(6200000000L));
		assertFalse(set.tick(6300000000L));

		assertEquals(Arrays.asList("start", "0.0", "0.25", "1.0", "end", "action"), calls);
		assertFalse(set.isRunning());
	}

	@Test
	public void cancelledSetStops() {
		AnimationSet set = new AnimationSet();
		set.setDuration(1000L);
		set.setListener(recorder);
		set.tick(0L);
		set.tick(500L);

		set.cancel();

		assertFalse(set.tick(600L));
		assertFalse(set.isRunning());
		// cancel reports cancel instead of end, and no further update follows.
		assertEquals(Arrays.asList("start", "0.0", "0.5", "cancel"), calls);
	}
}
