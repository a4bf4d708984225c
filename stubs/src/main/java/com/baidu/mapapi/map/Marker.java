// Stand-in for the Baidu map SDK's Marker: a picture at a point of the map. On the stand-in MapView it is a
// small image view; tapping it hands the marker to the map's OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	private final LatLng position;
	private BitmapDescriptor icon;
	final boolean draggable;
	final ImageView view;

	Marker(final BaiduMap map, LatLng position, BitmapDescriptor icon, boolean draggable) {
		super(map);
		this.position = position;
		this.draggable = draggable;
		this.view = new ImageView(map.mapView.getContext());
		this.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map.markerClicked(Marker.this);
			}
		});
		setIcon(icon);
	}

	public LatLng getPosition() {
		return position;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		icon.showIn(view);
	}
}
