/*
 * Opens a map centred on one place given through the intent, puts a marker there and shows an info
 * window with the name and address, while the header shows the name. The MapView's lifecycle is
 * driven by forwarding onResume, onPause and onDestroy from the activity, and the back icon just
 * finishes. Callers put LONGITUDE and LATITUDE as doubles and BUSINESS_TITLE and BUSINESS_ADDRESS
 * as strings.
 */
package com.torvevo.huairou.ui.o2o.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 在地图上标出一个地点（商家、活动举办地）：extras 经度、纬度（Double）、名称、地址，
 * 地图居中到该点，标记上方显示名称和地址
 */
@ContentView(R.layout.activity_ec_business_map)
public class EcBusinessMapActivity extends BaseActivity {
	/**
	 * Intent extra keys; the coordinates must be put as double, since getDoubleExtra returns the
	 * default for a missing key or a value of another type.
	 */
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";
	public static final String BUSINESS_TITLE = "business_title";
	public static final String BUSINESS_ADDRESS = "business_address";

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.ec_business_mapview)
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing coordinate falls back to 0, so a bare intent centres the map on latitude 0,
		// longitude 0.
		double longitude = getIntent().getDoubleExtra(LONGITUDE, 0);
		double latitude = getIntent().getDoubleExtra(LATITUDE, 0);
		String title = getIntent().getStringExtra(BUSINESS_TITLE);
		String address = getIntent().getStringExtra(BUSINESS_ADDRESS);
		userHeaderText.setText(title);

		// LatLng takes latitude first, the reverse of the order the extras are read in.
		LatLng point = new LatLng(latitude, longitude);
		BaiduMap baiduMap = mapView.getMap();
		baiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_huodong_map_marker)));
		// Animates to the point at zoom level 16 rather than jumping there.
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16).build()));
		View info = View.inflate(context, R.layout.ec_business_map_info, null);
		((TextView) info.findViewById(R.id.map_info_title)).setText(title);
		((TextView) info.findViewById(R.id.map_info_address)).setText(address);
		// -60 is the window's y offset from the point, which keeps the name and address above the
		// marker icon.
		baiduMap.showInfoWindow(new InfoWindow(info, point, -60));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The map is torn down before the activity's own onDestroy runs.
		mapView.onDestroy();
		super.onDestroy();
	}

	@Event(R.id.userHeaderBackIcon)
	private void onBackClicked(View v) {
		finish();
	}
}
