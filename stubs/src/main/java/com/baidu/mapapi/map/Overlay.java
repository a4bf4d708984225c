// Stand-in for the Baidu map SDK's Overlay: something put on the map, with its stacking order and extra data.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

	final BaiduMap map;
	int zIndex;
	Bundle extraInfo;

	Overlay(BaiduMap map) {
		this.map = map;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}
}
