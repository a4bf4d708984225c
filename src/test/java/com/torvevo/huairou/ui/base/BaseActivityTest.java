/*
 * Checks, under Robolectric, that a screen takes its theme_color from the theme stored in
 * ConfigKeep. It also checks that resuming after the stored theme changed finishes the screen and
 * starts a new WebBoxActivity. The controller drives the lifecycle by hand so the theme can be
 * switched strictly between pause and resume.
 */
package com.torvevo.huairou.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;

import com.torvevo.huairou.R;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.web.WebBoxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Every screen takes the stored theme, and is rebuilt when the stored theme changed while it was away. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void screenTakesStoredThemeAndReloadsWhenItChanges() {
		ConfigKeep.setThemeStyle(R.style.AppTheme_yellow);
		ActivityController<WebBoxActivity> controller = Robolectric.buildActivity(WebBoxActivity.class).setup();
		WebBoxActivity activity = controller.get();
		TypedValue value = new TypedValue();
		activity.getTheme().resolveAttribute(R.attr.theme_color, value, true);
		assertEquals(activity.getResources().getColor(R.color.colorPrimary_yellow), value.data);

		// A pause and resume with the theme unchanged must not finish the screen, so the later
		// rebuild is tied to the theme change and not to any resume.
		controller.pause().resume();
		assertFalse(activity.isFinishing());

		controller.pause();
		ConfigKeep.setThemeStyle(R.style.AppTheme_green);
		controller.resume();
		assertTrue(activity.isFinishing());
		Intent restarted = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebBoxActivity.class.getName(), restarted.getComponent().getClassName());
	}
}
