/*
 * Reuses the draw screen with shakeToDraw false, so only tapping the image draws.
 */
package com.torvevo.huairou.ui.shake;

/**
 * 网页形式的抽奖（raffleForm 0/1 以外）：同一抽奖页，说明以网页显示，点击图片抽奖而不摇手机。
 * extras：id、countID、raffleform、lotteyr_type
 */
public class WebShakeActivity extends ShakeActivity {

	@Override
	protected boolean shakeToDraw() {
		return false;
	}
}
