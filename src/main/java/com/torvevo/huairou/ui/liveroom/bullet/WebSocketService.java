/*
 * Keeps a WebSocket connection for one live room and relays it to the rest of the app.
 * onStartCommand builds the room address from the intent and connects when no connection is open.
 * A connectivity receiver registered in onCreate drops and reopens the connection when a network
 * becomes available. Incoming text is rebroadcast inside the app, and the static sendMsg and
 * closeWebsocket act on the static connection without a service instance. The isClosed flag, set
 * by the handler's onOpen and onClose, gates both reconnecting and sending.
 */
package com.torvevo.huairou.ui.liveroom.bullet;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torvevo.huairou.common.ConfigKeep;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;
import de.tavendo.autobahn.WebSocketOptions;

/**
 * 直播室websocket服务
 */
public class WebSocketService extends Service {

    private static final String TAG = "WebSocketService";

    public static final String WEBSOCKET_ACTION = "WEBSOCKET_ACTION";

    private        int                 anchorLiveId;
    private        String              barrageServerUrl;
    private        BroadcastReceiver   connectionReceiver;
    private        String              websocketHost = "";
    /**
     * Static so the static sendMsg and closeWebsocket can reach it from outside the service. It
     * holds only the most recently created connection.
     */
    private static WebSocketConnection webSocketConnection;
    /**
     * Starts true so the first onStartCommand connects. onOpen clears it and onClose sets it
     * again.
     */
    private static boolean             isClosed      = true;
    private static WebSocketOptions    options       = new WebSocketOptions();
    private static boolean             isExitApp; //是否关闭直播退出app


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips all setup, so the address is not rebuilt and no connection is
        // attempted.
        if (intent != null) {
            anchorLiveId = intent.getIntExtra("anchorLiveId", 0);
            barrageServerUrl = intent.getStringExtra("barrageServerUrl");
            // For server B, node code N and live id 42, the address becomes
            // B/websocket/server/N/1/42. A missing live id becomes 0.
            websocketHost = barrageServerUrl + "/websocket/server" + "/" +
                    ConfigKeep.getNodeCode() + "/1/" + anchorLiveId;
            System.out.println("websocketHost +anchorLiveId==" + anchorLiveId);
            // 启动即连接；网络变化的广播之后会重连
            if (isClosed) webSocketConnect();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("websocketHost +啦啦啦啦啦==");

        if (connectionReceiver == null) {
            connectionReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info != null && info.isAvailable()) {
                        // On a connectivity change any old connection is dropped first. Its onClose
                        // comes later, so it counts as closed here already.
                        if (webSocketConnection != null) {
                            webSocketConnection.disconnect();
                            isClosed = true;
                        }
                        //重新连接
                        if (isClosed) webSocketConnect();
                    } else {
                        // With no usable network only a toast is shown, and nothing is
                        // disconnected here.
                        Toast.makeText(getApplicationContext(), "网络已断开，请重新连接", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // The receiver is registered at runtime for the connectivity-change action, so
            // onDestroy has to unregister it.
            registerReceiver(connectionReceiver, intentFilter);
        }
    }

    /**
     * 关闭socket
     * @param isExitApp 是否退出App
     */
    public static void closeWebsocket(boolean isExitApp) {
        WebSocketService.isExitApp = isExitApp;

        if (webSocketConnection == null) return;

        // Only a connected socket is disconnected, but the field is cleared either way, so later
        // sendMsg calls return without sending.
        if (webSocketConnection.isConnected()) {
            webSocketConnection.disconnect();
        }
        webSocketConnection = null;
    }

    /**
     * 正式开始连接
     */
    public void webSocketConnect() {
        // A new connection object replaces the field before the empty-URL check. With no server
        // URL the field holds an unconnected object, and isClosed is left unchanged.
        webSocketConnection = new WebSocketConnection();
        System.out.println("websocketHost==" + websocketHost);

        try {
            if (TextUtils.isEmpty(barrageServerUrl)) return;
            webSocketConnection.connect(websocketHost, new WebSocketHandler() {

                @Override
                public void onOpen() {
                    Log.d(TAG, "open");
                    System.out.println("websocketHost +open链接上了=");
                    isClosed = false;
                }

                @Override
                public void onTextMessage(String payload) {
                    Log.d(TAG, "payload = " + payload);

                    Intent intent = new Intent(WEBSOCKET_ACTION);
                    // Limiting the broadcast to this package keeps the payload inside the app.
                    // Receivers read it from the "message" extra.
                    intent.setPackage(getPackageName());
                    intent.putExtra("message", payload);
                    sendBroadcast(intent);
                }

                @Override
                public void onClose(int code, String reason) {
                    // Marking the socket closed here lets the next start command or connectivity
                    // change open a new one.
                    isClosed = true;
                    Log.d(TAG, "code = " + code + " reason = " + reason);
                    switch (code) {
                        default:
                            break;
                    }
                }
            }, options);
        } catch (WebSocketException e) {
            e.printStackTrace();
        }

    }

    public static void sendMsg(String mContent) {
        Log.d(TAG, "sendMsg = " + mContent);
        // Empty text, a closed socket or a missing connection make the call a silent no-op.
        if (TextUtils.isEmpty(mContent) || isClosed || webSocketConnection == null) return;
        System.out.println("sendMsg==" + mContent);
        webSocketConnection.sendTextMessage(mContent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
            connectionReceiver = null;
        }
    }
}
