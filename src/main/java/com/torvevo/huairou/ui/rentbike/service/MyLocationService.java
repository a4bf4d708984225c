/*
 * Wraps one Baidu LocationClient set for GPS, bd09ll coordinates and a 5000 ms scan span. Callers
 * register a listener, call start, and call stop when done, each keeping its own instance.
 */
package com.torvevo.huairou.ui.rentbike.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 租车页面的定位（百度定位）：每个页面自己 new 一个，start 后每 5 秒把位置交给注册的监听，stop 停止.
 */
public class MyLocationService {

	private final LocationClient client;

	public MyLocationService(Context context) {
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		client.setLocOption(option);
	}

	public void registerListener(BDAbstractLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
