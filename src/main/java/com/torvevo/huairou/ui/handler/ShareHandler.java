/*
 * collect ignores both arguments and always returns false.
 */
package com.torvevo.huairou.ui.handler;

import android.content.Context;

import com.torvevo.huairou.bean.Content;

public class ShareHandler {
	public static boolean collect(Content content, Context context) {
		return false;
	}
}
