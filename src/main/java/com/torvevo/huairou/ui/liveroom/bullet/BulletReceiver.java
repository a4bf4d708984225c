/*
 * Receives Yunba push broadcasts: a delivered message is handed to the live room set through
 * setActivity for its player to show as a bullet, then reported back to Yunba with code "1000" and
 * its topic, while a presence broadcast is only logged.
 */
package com.torvevo.huairou.ui.liveroom.bullet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torvevo.huairou.ui.liveroom.LiveRoomTemplateActivity;

import io.yunba.android.manager.YunBaManager;

public class BulletReceiver extends BroadcastReceiver {
	/**
	 * Static, so one live room at a time gets messages; while it is null, messages are still
	 * reported but not shown.
	 */
	public static LiveRoomTemplateActivity activity;
	private static final String REPORT_MSG_SHOW_NOTIFICARION = "1000";// 通过SDK收到消息时上报的report信息
	public static final String ACTION_MESSAGE_RECEIVED = "action.MESSAGE_RECEIVED";

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("io.yunba.android.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String topic = intent.getStringExtra("topic");
			String message = intent.getStringExtra("message");
			StringBuilder showMsg = new StringBuilder();
			try {
				if (activity != null) {
                    // 转发给直播间页面显示弹幕（BulletInfo 格式，由播放器的弹幕层显示）
                    activity.player.showFlowerOrReward(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
				
			// Runs whether or not a live room was set or showing the message failed.
			YunBaManager.report(context, REPORT_MSG_SHOW_NOTIFICARION, topic);
		} else if ("io.yunba.android.PRESENCE_RECEIVED_ACTION"
				.equals(intent.getAction())) {
			String topic = intent.getStringExtra("topic");
			String message = intent.getStringExtra("message");
			Log.d("DemoReceiver", "Received message presence: topic = " + topic
					+ " message = " + message);
		}
	}
	
	public static void setActivity(LiveRoomTemplateActivity activity){
	BulletReceiver.activity = activity;
	}
	
}
