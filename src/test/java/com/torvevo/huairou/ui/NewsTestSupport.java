package com.torvevo.huairou.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Helpers for the news-area tests: lay a screen out and look for a text the user sees. */
public final class NewsTestSupport {
	private NewsTestSupport() {
	}

	/** Measures and lays out {@code root} at phone size, then tells whether a visible TextView shows {@code text}. */
	public static boolean shows(View root, String text) {
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		return find(root, text);
	}

	private static boolean find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return false;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (find(g.getChildAt(i), text)) return true;
			}
		}
		return false;
	}
}
