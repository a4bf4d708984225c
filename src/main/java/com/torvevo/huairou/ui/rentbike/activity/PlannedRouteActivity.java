/*
 * Shows a rental point on a Baidu map and the straight-line distance to it from the user's first
 * usable location. onCreate takes the target from intent extras, then places a marker and an info
 * window there and centres the map. onStart creates a location service whose listener stops it
 * after the first usable result. The listener shows that position as the my-location dot and
 * writes the distance into the info window's view. onStop stops the service, and resume, pause and
 * destroy are forwarded to the MapView.
 */
package com.torvevo.huairou.ui.rentbike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.rentbike.service.MyLocationService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 去租车点：extras "endLat"、"endLng"（double）、"rentName"，地图居中到租车点，标记上方显示租车点名称；
 * 定位到的第一个位置作为起点显示在地图上，名称下显示起点到租车点的直线距离.
 */
@ContentView(R.layout.activity_planned_route)
public class PlannedRouteActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView titleView;
	@ViewInject(R.id.bmapView)
	private MapView mMapView;
	private MyLocationService locationService;
	/**
	 * Set in onCreate, which runs before onStart, so the location listener always finds it
	 * non-null.
	 */
	private LatLng end;
	/**
	 * Kept so the listener can later write the distance into the info window that is already on
	 * screen.
	 */
	private View popView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras default to 0, which puts the marker at latitude 0, longitude 0.
		double endLat = getIntent().getDoubleExtra("endLat", 0);
		double endLng = getIntent().getDoubleExtra("endLng", 0);
		String rentName = getIntent().getStringExtra("rentName");
		titleView.setText(rentName);

		end = new LatLng(endLat, endLng);
		BaiduMap baiduMap = mMapView.getMap();
		baiduMap.addOverlay(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.mipmap.rent_bike_icon)));
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(end).zoom(17.0f).build()));
		popView = getLayoutInflater().inflate(R.layout.planned_route_end, null);
		((TextView) popView.findViewById(R.id.rent_popview_name)).setText(rentName);
		// The -77 y-offset lifts the window above the marker icon.
		baiduMap.showInfoWindow(new InfoWindow(popView, end, -77));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new service is created on each onStart. After returning from the background, the
		// location is read again and the distance text is rewritten.
		locationService = new MyLocationService(this);
		locationService.registerListener(new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Null or server-error results are skipped without stopping, so the service keeps
				// scanning every 5 s until one is usable.
				if (null == location || location.getLocType() == BDLocation.TypeServerError) {
					return;
				}
				// The first fix is the start point; the distance is the straight line, as in the nearby list.
				locationService.stop();
				LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
				BaiduMap baiduMap = mMapView.getMap();
				baiduMap.setMyLocationEnabled(true);
				baiduMap.setMyLocationData(new MyLocationData.Builder().latitude(start.latitude).longitude(start.longitude).build());
				// Truncated to whole metres, and kilometres use integer division. For example,
				// 1850 m shows "1公里" and 640 m shows "640 米".
				int num = (int) DistanceUtil.getDistance(start, end);
				((TextView) popView.findViewById(R.id.route_distance)).setText("距您 " + (num >= 1000 ? (num / 1000) + "公里" : num + " 米"));
			}
		});
		locationService.start();
	}

	@Override
	protected void onStop() {
		// Pairs with the start in onStart, so locating does not continue while the activity is
		// stopped.
		locationService.stop();
		super.onStop();
	}

	@Event(R.id.btn_back)
	private void backClick(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
}
