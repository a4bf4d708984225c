package com.torvevo.huairou.ui.basic;

import android.app.Activity;

/**
 * Swipe-back switch of a screen: every screen swipes back unless it implements EnableSwipeback
 * and refuses.
 */
public class AisenActivityHelper {

	public interface EnableSwipeback {

		/**
		 * Asked each time a drag from the left edge begins.
		 */
		boolean canSwipe();
	}

	public static boolean canSwipe(Activity activity) {
		return !(activity instanceof EnableSwipeback) || ((EnableSwipeback) activity).canSwipe();
	}
}
