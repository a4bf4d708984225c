// Stand-in for the Baidu location SDK's LocationClient. It has no Baidu location service behind it: it
// reports the fixes of the device's own location providers (android.location.LocationManager: GPS when the
// option opens it, then the network provider), without address or city. A device with no fix (or no
// location permission) delivers nothing: listeners are never handed a made-up position.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			deliver();
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option != null ? option : new LocationClientOption();
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(scan);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for one fix now; returns 0 when the request was taken, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					deliver();
				}
			}
		});
		return 0;
	}

	private void deliver() {
		BDLocation fix = currentFix();
		if (fix == null) {
			return;
		}
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(fix);
		}
	}

	private BDLocation currentFix() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		String[] providers = option.openGps
				? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
				: new String[]{LocationManager.NETWORK_PROVIDER};
		for (String provider : providers) {
			Location last;
			try {
				last = manager.getLastKnownLocation(provider);
			} catch (SecurityException | IllegalArgumentException e) {
				last = null;
			}
			if (last != null) {
				BDLocation fix = new BDLocation();
				fix.locType = LocationManager.GPS_PROVIDER.equals(provider)
						? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
				fix.latitude = last.getLatitude();
				fix.longitude = last.getLongitude();
				fix.radius = last.hasAccuracy() ? last.getAccuracy() : 0f;
				return fix;
			}
		}
		return null;
	}
}
