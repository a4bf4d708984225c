/*
 * Receives broadcasts from the JPush SDK and branches on the action string. Registration, custom
 * messages, notification arrival, rich-push callbacks and connection changes are only logged. When
 * the user opens a notification, processNotificationOpen reads the JSON extra and fills a Content
 * with its id, contentId and contentType. It then hands that Content to OpenHandler.openContent.
 * printBundle renders all extras for the log line written on every broadcast.
 */
package com.torvevo.huairou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.JSONObject;

/**
 * 自定义接收器
 *
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = JPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs before the action is checked, so the full extras reach the debug log
        // for every action, including unhandled ones.
        Log.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())){
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
        }else if("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())){
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        }else if("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())){
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        }else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户点击打开了通知");
            processNotificationOpen(context, intent);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())){
            // The flag is read from the intent with a false default, so a missing extra logs as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[JPushReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Keys are read with their known types, int for the notification id and boolean for
            // the connection flag; any other key goes through getString, which gives null for a
            // value of another type.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //处理通知消息
    private void processNotificationOpen(Context context, Intent intent) {
        // A null intent opens nothing.
        if (intent == null) return;
        try {
            String notifactionExtra = intent.getStringExtra("cn.jpush.android.EXTRA");
            // The extra is expected to be an object such as
            // {"id":5,"contentId":12,"contentType":1}; any failure while parsing or reading it is
            // caught below and printed, and nothing is opened.
            JSONObject object = new JSONObject(notifactionExtra);
            int id = object.getInt("id");
            int contentId = object.getInt("contentId");
            int contentType = object.getInt("contentType");

            Content content = new Content();
            content.setId(id);
            content.setContentId(contentId);
            content.setContentType(contentType);

            // Only the three parsed values are set on the Content passed to OpenHandler.
            OpenHandler.openContent(context, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
