/*
 * Slides a view vertically by its own height. inAniamtion moves it from one height above into
 * place over 200 ms, and outAniamtion moves it from place to one height above over the given
 * duration. Both are view animations, which move only the drawing, not the view's layout position
 * or visibility.
 */
package com.torvevo.huairou.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 展开/收起的位移动画。
 */
public class AnimationUtil {

	/**
	 * 从上方滑入（200 ms）
	 */
	public static void inAniamtion(View view) {
		// Y runs from -1 to 0 of the view's own height, so a 50 px tall view starts 50 px higher.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(200);
		view.startAnimation(animation);
	}

	/**
	 * 向上方滑出
	 */
	public static void outAniamtion(View view, long duration) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
		animation.setDuration(duration);
		view.startAnimation(animation);
	}
}
