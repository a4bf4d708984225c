/*
 * Drags WebBoxActivity screens from the left edge with synthetic touch events and checks whether
 * they finish. The test relies on activities built earlier lying beneath those built later. So the
 * order in which screens are built decides whether a screen lies beneath the dragged one.
 */
package com.torvevo.lib.swipeback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torvevo.huairou.ui.basic.AisenActivityHelper;
import com.torvevo.huairou.ui.web.WebBoxActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dragging a screen from the left edge closes it, unless it refuses or there is no screen beneath. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackBaseActivityTest {

	/**
	 * A WebBoxActivity that takes part in swipe-back but answers canSwipe with false.
	 */
	public static class NoSwipeActivity extends WebBoxActivity implements AisenActivityHelper.EnableSwipeback {
		@Override
		public boolean canSwipe() {
			return false;
		}
	}

	@Test
	public void dragFromLeftEdgeClosesTheTopScreenOnlyIfOneLiesBeneath() {
		WebBoxActivity only = Robolectric.buildActivity(WebBoxActivity.class).setup().get();
		dragFromLeftEdge(only);
		// Nothing lies beneath the first screen, so the drag leaves it open.
		assertFalse(only.isFinishing());

		WebBoxActivity top = Robolectric.buildActivity(WebBoxActivity.class).setup().get();
		dragFromLeftEdge(top);
		assertTrue(top.isFinishing());
		// Only the dragged top screen finishes; the one beneath stays open.
		assertFalse(only.isFinishing());
	}

	@Test
	public void screenThatRefusesStaysOpen() {
		// Built only to lie beneath, so it is the refusal, not a missing screen below, that keeps
		// top open.
		Robolectric.buildActivity(WebBoxActivity.class).setup();
		NoSwipeActivity top = Robolectric.buildActivity(NoSwipeActivity.class).setup().get();

		dragFromLeftEdge(top);
		assertFalse(top.isFinishing());
	}

	private static void dragFromLeftEdge(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		float y = decor.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// x steps from 5 px at the edge to 80% of the width; on a 480 px-wide decor the last point
		// is 384.
		float[] xs = {5, 60, 160, decor.getWidth() * 0.8f};
		decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], y, 0));
		for (int i = 1; i < xs.length; i++) {
			// Each move comes 20 ms after the one before, so the moves fall at 20, 40 and 60 ms
			// and the up at 100 ms.
			decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
		}
		decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
		// Running 500 ms of the main looper lets delayed work posted by the drag happen before
		// isFinishing is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
