/*
 * Looks up strings, string arrays and Resources through the application instance, so callers need
 * no Context of their own.
 */
package com.torvevo.huairou.utils;

import android.content.Context;
import android.content.res.Resources;

import com.torvevo.huairou.base.App;

public class UiUtils {

	public static String getString(int id) {
		return getResource().getString(id);
	}

	public static String[] getStringArray(int id) {
		return getResource().getStringArray(id);
	}

	public static Resources getResource() {
		return getContext().getResources();
	}

	public static Context getContext() {
		return App.getInstance();
	}
}
