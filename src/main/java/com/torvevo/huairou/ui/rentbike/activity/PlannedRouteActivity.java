package com.torvevo.huairou.ui.rentbike.activity;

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
 * 去租车点：extras "endLat"、"endLng"（double）、"rentName"，地图居中到租车点，标记上方显示租车点名称.
 */
@ContentView(R.layout.activity_planned_route)
public class PlannedRouteActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView titleView;
	@ViewInject(R.id.bmapView)
	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		double endLat = getIntent().getDoubleExtra("endLat", 0);
		double endLng = getIntent().getDoubleExtra("endLng", 0);
		String rentName = getIntent().getStringExtra("rentName");
		titleView.setText(rentName);

		LatLng end = new LatLng(endLat, endLng);
		BaiduMap baiduMap = mMapView.getMap();
		baiduMap.addOverlay(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.mipmap.rent_bike_icon)));
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(end).zoom(17.0f).build()));
		View popView = getLayoutInflater().inflate(R.layout.planned_route_end, null);
		((TextView) popView.findViewById(R.id.rent_popview_name)).setText(rentName);
		baiduMap.showInfoWindow(new InfoWindow(popView, end, -77));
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
