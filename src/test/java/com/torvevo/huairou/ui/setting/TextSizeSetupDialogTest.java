package com.torvevo.huairou.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.torvevo.huairou.R;
import com.torvevo.huairou.common.ConfigKeep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Setting the article text size: the choice is stored, told to the listener and checked next time. */
@RunWith(RobolectricTestRunner.class)
public class TextSizeSetupDialogTest {

	@Test
	public void largeIsStoredToldAndCheckedNextTime() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] told = new int[1];
		TextSizeSetupDialog dialog = new TextSizeSetupDialog(activity);
		dialog.setOnTextSizeSetupChangeListener(textSize -> told[0] = textSize);
		dialog.show();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.checked_middle).getVisibility());

		// xUtils drops an @Event onClick that comes within 300 ms of the one before (a static time, kept from
		// the tests run before in this JVM)
		Thread.sleep(300);
		dialog.findViewById(R.id.text_size_large).performClick();

		assertEquals(110, ConfigKeep.getTextZoom(TextSizeSetupDialog.TEXT_ZOOM_DEFAULT));
		assertEquals(110, told[0]);
		assertFalse(dialog.isShowing());
		TextSizeSetupDialog again = new TextSizeSetupDialog(activity);
		assertEquals(View.VISIBLE, again.findViewById(R.id.checked_large).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.checked_middle).getVisibility());
	}
}
