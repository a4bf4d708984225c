/*
 * Subscribes to and publishes messages on YunBa topics through YunBaManager, whose MQTT action
 * listeners report each outcome asynchronously. Every subscribe, unsubscribe or publish call first
 * records its topic in an in-memory list without duplicates. It then starts the broker request and
 * stores the topic in shared preferences, "last_sub" for subscriptions and "last_topic" for
 * publishes. That storage happens before the listener fires, so it does not depend on the request
 * succeeding.
 */
package com.torvevo.huairou.ui.liveroom.handler;

import android.content.Context;

import com.torvevo.huairou.ui.liveroom.bullet.DemoUtil;
import com.torvevo.huairou.ui.liveroom.bullet.SharePrefsHelper;
import com.torvevo.huairou.utils.JSONObject;

import io.yunba.android.manager.YunBaManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONException;

public class BulletHandler {
	
	private Context context;


    /**
     * Only addTopic adds to this list and nothing here removes entries; it keeps insertion order
     * with no duplicates and no empty topics.
     */
    private List<String> topics = new ArrayList<String>();

	public BulletHandler(Context context){
		this.context = context;
	}

	/**
	 * The method returns as soon as the request is started; success or failure arrives later on
	 * the listener.
	 */
	public void subscribe(final String topic) {
        addTopic(topic);
        YunBaManager.subscribe(context, topic, new IMqttActionListener() {

			@Override
			public void onSuccess(IMqttToken token) {
                String msg = "[Demo] " + "subscribe" + " " +"topic" + " = " + topic + " succeed";
			}

			@Override
			public void onFailure(IMqttToken token, Throwable err) {
                String msg = "[Demo] Subscribe" +
                        " " + "topic" + " = " + topic + " failed : " + err.getMessage();
            }
        });
        SharePrefsHelper.setString(context, "last_sub", topic);
    }
	
	@SuppressWarnings("unused")
	private void unsubscribe(final String topic) {
        addTopic(topic);
        YunBaManager.unsubscribe(context, topic, new IMqttActionListener() {

			@Override
			public void onSuccess(IMqttToken token) {
                String msg = "unsubscribe succeed : " + topic;
                // Both callbacks show a toast, so the user sees the outcome of an unsubscribe but
                // not of a subscribe.
                DemoUtil.showToast(msg, context);
                msg = "[Demo] " + "unsubscribe" + " " +"topic" + " = " + topic + " succeed";
			}
			
			@Override
			public void onFailure(IMqttToken token, Throwable err) {
                String msg = "[Demo] unsubscribe" +
                        " " + "topic" + " = " + topic + " failed : " + err.getMessage();
                DemoUtil.showToast(msg, context);
            }
        });
        SharePrefsHelper.setString(context, "last_sub", topic);
    }



	public void publish(final String topic, final String msg){
        try {
            JSONObject options = new JSONObject();
            try {
                // QoS 1 asks the MQTT broker for at-least-once delivery.
                options.put("qos", 1);
                // 2 * 24 * 60 * 60 = 172800, which is two days counted in seconds.
                options.put("time_to_live", 2 * 24 * 60 * 60);
            } catch (JSONException e) {
                // A failed put is only printed, and publishing goes on with whichever options were
                // set.
                e.printStackTrace();
            }
            addTopic(topic);
            // 第三个参数是你发布的消息的内容
            YunBaManager.publish2(context, topic, msg, options, new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken token) {
                    String msgLog = "Publish succeed : " + topic;
                    String detail = "[Demo] " + "publish" + " " + "msg" + " = " + msg + " to " +
                            "topic" + " = " + topic + " succeed";
                    System.out.println("msgLog" + msgLog);

                }

                @Override
                public void onFailure(IMqttToken token, Throwable err) {
                    String msgLog = "[Demo] Publish" + " " + "topic" + " = " + topic + " failed : "
                            + err.getMessage();
                    System.out.println("msg" + msgLog);
                }
            });
            // The topic is saved as soon as the publish is dispatched, before the listener reports
            // the outcome.
            SharePrefsHelper.setString(context, "last_topic", topic);
        } catch (Exception e) {
            // Any exception from building options or dispatching is printed and swallowed, so the
            // caller gets no signal of failure.
            e.printStackTrace();
        }

    }
	



    /**
     * Uses a linear scan, so the cost grows with the list: adding "a", "b", "a" leaves ["a", "b"],
     * and an empty topic is ignored.
     */
    private void addTopic(String topic) {
        if (DemoUtil.isEmpty(topic)) {
            return;
        }

        for (int i = 0; i < topics.size(); i++) {
            if (topic.equals(topics.get(i))) {
                return;
            }
        }

        topics.add(topic);
    }
}
