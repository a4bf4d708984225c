/*
 * Holds the intent action string broadcast after a share succeeds.
 */
package com.torvevo.huairou.ui.share;

public class Constant {
	//分享成功时发送的广播
	public final static String ACTION_SHARA_SUCCESS = "com.torvevo.jingjiang.action.SHARA_SUCCESS";
}
