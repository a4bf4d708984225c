// Stand-in for the Yunba SDK (io.yunba.android.manager) class YunBaManager: publish/subscribe of topics
// through Yunba's MQTT cloud. That cloud is out of reach, so this keeps the topics in the app: a message
// published to a topic the app subscribes to is delivered to it, as Yunba does, by the broadcast
// io.yunba.android.MESSAGE_RECEIVED_ACTION (extras "topic", "message") to the app's package. Messages of
// other devices never arrive. Reports go nowhere.
package io.yunba.android.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttToken;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public final class YunBaManager {
	public static final String MESSAGE_RECEIVED_ACTION = "io.yunba.android.MESSAGE_RECEIVED_ACTION";

	private static final Set<String> topics = new HashSet<String>();

	private YunBaManager() {
	}

	public static void subscribe(Context context, String topic, IMqttActionListener listener) {
		synchronized (topics) {
			topics.add(topic);
		}
		succeed(listener);
	}

	public static void unsubscribe(Context context, String topic, IMqttActionListener listener) {
		synchronized (topics) {
			topics.remove(topic);
		}
		succeed(listener);
	}

	/** opts (qos, time_to_live) only matter to the cloud. */
	public static void publish2(Context context, String topic, String msg, JSONObject opts, IMqttActionListener listener) {
		boolean subscribed;
		synchronized (topics) {
			subscribed = topics.contains(topic);
		}
		if (subscribed) {
			Intent intent = new Intent(MESSAGE_RECEIVED_ACTION);
			intent.setPackage(context.getPackageName());
			intent.putExtra("topic", topic);
			intent.putExtra("message", msg);
			context.sendBroadcast(intent);
		}
		succeed(listener);
	}

	/** Delivery reports only feed Yunba's statistics. */
	public static void report(Context context, String msg, String topic) {
	}

	private static void succeed(final IMqttActionListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(new MqttToken());
			}
		});
	}
}
