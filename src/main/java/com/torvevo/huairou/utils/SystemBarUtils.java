/*
 * Looks up the platform's status_bar_height dimension by name and returns it in pixels, or 0 when
 * the lookup finds no resource id.
 */
package com.torvevo.huairou.utils;

import android.content.Context;

/**
 * 系统状态栏。
 */
public class SystemBarUtils {

	/**
	 * 状态栏高度（px），取不到时为 0
	 */
	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}
}
