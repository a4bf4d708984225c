/*
 * Wraps one Baidu LocationClient for the whole app, configured once to open GPS and to take a
 * single fix per request. requestLocation swaps in the caller's listener and asks for a fix, and
 * stop removes the listener and stops the client. Only one listener is registered at a time, so a
 * second request replaces the first caller's callback.
 */
package com.torvevo.huairou.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务（百度定位）：全应用一个 LocationClient。每次 requestLocation 把定位结果交给本次传入的监听（替换上一个），
 * 取一次位置；stop 停止定位。
 */
public class LocationService {

    private static LocationService instance;

    private final LocationClient client;
    private BDLocationListener listener;

    private LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // With a scan span of 0 the client stops after one fix, so each new position needs another
        // requestLocation call.
        option.setScanSpan(0); // 0：只定位一次
        client.setLocOption(option);
    }

    /**
     * Synchronized so two threads cannot build two clients; only the first caller's context is
     * used, and later contexts are ignored.
     */
    public static synchronized LocationService getInstance(Context context) {
        if (instance == null) {
            instance = new LocationService(context);
        }
        return instance;
    }

    public void requestLocation(BDLocationListener locationListener) {
        // Unregistering the previous listener keeps an earlier caller from receiving this
        // request's result.
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
        listener = locationListener;
        client.registerLocationListener(locationListener);
        // A started client is asked for a new fix directly; a stopped one gets its first fix from
        // start().
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    public void stop() {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
            listener = null;
        }
        client.stop();
    }
}
