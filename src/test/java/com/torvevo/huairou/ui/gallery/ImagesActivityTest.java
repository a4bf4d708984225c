/*
 * Checks that OpenHandler.openImagesActivity builds an intent that opens ImagesActivity at the
 * given position. A plain Activity acts as the launcher. The intent it records is replayed into a
 * built ImagesActivity, and the pager position and title counter are then read back.
 */
package com.torvevo.huairou.ui.gallery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.gallery.activity.ImagesActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Job 10: the article's images full screen, opened through OpenHandler.openImagesActivity. */
@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest {

	@Test
	public void imagesOpenAtTheTappedOneWithItsIndexShown() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		OpenHandler.openImagesActivity(from, new ArrayList<>(Arrays.asList("http://images.example:81/a.png",
				"http://images.example:81/b.png", "http://images.example:81/c.png")), 1);
		// The screen is built from the exact intent the launcher recorded, so everything
		// openImagesActivity put into it reaches ImagesActivity.
		Activity activity = Robolectric.buildActivity(ImagesActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

		// Position 1 is zero-based in the pager but one-based in the title: 1 + 1 = 2 of the three
		// URLs, which gives 2/3.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.images_view_pager)).getCurrentItem());
		assertEquals("2/3", ((TextView) activity.findViewById(R.id.title)).getText().toString());
	}
}
