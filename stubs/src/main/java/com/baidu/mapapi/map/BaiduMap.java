// Stand-in for the Baidu map SDK's BaiduMap: the state of a MapView (where it looks, the markers on it, the
// user's position, the open info window). Nothing is drawn but the markers, the info window and the
// position marker, placed over a blank map by their coordinates.
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		/** True when the click was handled. */
		boolean onMarkerClick(Marker marker);
	}

	final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12.0f);
	private OnMarkerClickListener markerClickListener;
	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;
	private ImageView myLocationView;
	private InfoWindow infoWindow;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	/** Moves the map at once (the stand-in does not animate). */
	public void animateMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
		mapView.requestLayout();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay(this);
		overlays.add(overlay);
		if (overlay instanceof Marker) {
			Marker marker = (Marker) overlay;
			mapView.place(marker.view, marker.getPosition(), 0, true);
		}
		return overlay;
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				mapView.removeView(((Marker) overlay).view);
			}
		}
		overlays.clear();
		if (infoWindow != null) {
			mapView.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	public void showInfoWindow(InfoWindow window) {
		if (infoWindow != null) {
			mapView.removeView(infoWindow.view);
		}
		infoWindow = window;
		if (window.view.getParent() instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) window.view.getParent()).removeView(window.view);
		}
		mapView.place(window.view, window.position, window.yOffset, true);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	void markerClicked(Marker marker) {
		if (markerClickListener != null) {
			markerClickListener.onMarkerClick(marker);
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
		showMyLocation();
	}

	public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
		this.myLocationConfiguration = configuration;
		showMyLocation();
	}

	public void setMyLocationData(MyLocationData data) {
		this.myLocationData = data;
		showMyLocation();
	}

	public MyLocationData getLocationData() {
		return myLocationData;
	}

	/** The position marker shows while the layer is on and a position has been set. */
	private void showMyLocation() {
		if (myLocationView != null) {
			mapView.removeView(myLocationView);
			myLocationView = null;
		}
		if (!myLocationEnabled || myLocationData == null) {
			return;
		}
		myLocationView = new ImageView(mapView.getContext());
		if (myLocationConfiguration != null && myLocationConfiguration.customMarker != null) {
			myLocationConfiguration.customMarker.showIn(myLocationView);
			if (myLocationConfiguration.enableDirection) {
				myLocationView.setRotation(myLocationData.direction);
			}
		} else {
			myLocationView.setImageResource(android.R.drawable.ic_menu_mylocation);
		}
		mapView.place(myLocationView, new LatLng(myLocationData.latitude, myLocationData.longitude), 0, false);
	}
}
