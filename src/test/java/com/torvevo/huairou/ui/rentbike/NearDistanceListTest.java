/*
 * Gives the nearby-stations screen a device fix and six stations north of it, then reads the
 * rendered rows to check that the five nearest are listed closest first, each with its distance
 * text. The rows helper drains the main looper and forces a layout before reading, because a
 * RecyclerView has no child rows until it is measured and laid out. The same helper runs again
 * after the activity is paused, stopped and restarted, to show the list is not extended with a
 * second copy.
 */
package com.torvevo.huairou.ui.rentbike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.BikePoint;
import com.torvevo.huairou.ui.rentbike.activity.NearDistanceListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 12: the five bike stations nearest the device's fix, closest first, in metres or kilometres. */
@RunWith(RobolectricTestRunner.class)
public class NearDistanceListTest {

	/**
	 * Every station shares the fix's longitude of 120.0, so its distance comes from the latitude
	 * offset alone: at about 111 km per degree, an offset of 0.0005 gives about 55.6 m, which the
	 * expected text shows as 55 米.
	 */
	private static BikePoint point(String name, double latOffset) {
		BikePoint p = new BikePoint();
		p.setName(name);
		p.setLatitude(32.0 + latOffset);
		p.setLongitude(120.0);
		return p;
	}

	private static List<String> rows(NearDistanceListActivity activity) {
		// Runs the work the activity posted to the main thread before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = activity.findViewById(R.id.rv_near_distance);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.tv_bike_name)).getText() + "" + ((TextView) row.findViewById(R.id.tv_bike_distance)).getText());
		}
		return rows;
	}

	@Test
	public void fiveNearestStationsAreListedClosestFirstAndNotRepeatedOnReturn() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(32.0);
		here.setLongitude(120.0);
		here.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(here);

		// The six stations are in no order; 公园, at 0.1° (about 11 km), is the farthest and is the
		// one left out of the five.
		ArrayList<BikePoint> points = new ArrayList<>(Arrays.asList(point("广场", 0.05), point("医院", 0.001), point("车站", 0.02),
				point("学校", 0.003), point("公园", 0.1), point("商场", 0.0005)));
		Intent intent = new Intent(app, NearDistanceListActivity.class).putExtra("pointList", points);
		ActivityController<NearDistanceListActivity> controller = Robolectric.buildActivity(NearDistanceListActivity.class, intent).setup();
		// 0.02° is about 2.2 km and 0.05° about 5.6 km; the expected text shows these in whole
		// kilometres, 2 and 5, while the nearer stations stay in metres.
		List<String> expected = Arrays.asList("距 商场 55 米", "距 医院 111 米", "距 学校 333 米", "距 车站 2公里", "距 广场 5公里");
		assertEquals(expected, rows(controller.get()));

		// Returning to the screen runs onRestart and onResume again, and the rows must still be
		// the same five.
		controller.pause().stop().restart().resume();
		assertEquals(expected, rows(controller.get()));
	}
}
