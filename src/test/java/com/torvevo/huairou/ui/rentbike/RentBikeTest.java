/*
 * Walks through the rent-bike flow. The map screen asks for the region's stations and draws one
 * marker per station. A tapped marker asks for that station's live counts and fills the pop-up
 * view, and the pop-up's go button starts the route screen. The route screen is then built from
 * that same intent after a fix is simulated, so its centre, markers and distance come from the
 * station's coordinates and the user's position.
 */
package com.torvevo.huairou.ui.rentbike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.rentbike.activity.PlannedRouteActivity;
import com.torvevo.huairou.ui.rentbike.activity.RentBikeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 11 and 13: bike stations (the fixed-address station service, through the host stand-in) as map markers, a tapped one's live counts, and the way to it from the user's position. */
@RunWith(RobolectricTestRunner.class)
public class RentBikeTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	/**
	 * Only ImageView children of the MapView count as markers; any other child is skipped.
	 */
	private static List<View> markers(MapView map) {
		List<View> markers = new ArrayList<>();
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i) instanceof ImageView) markers.add(map.getChildAt(i));
		}
		return markers;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void stationsBecomeMarkersATappedOneShowsItsCountsAndItsWayOpens() throws Exception {
		RentBikeActivity rent = Robolectric.buildActivity(RentBikeActivity.class).setup().get();
		MapView map = rent.findViewById(R.id.bmapView);
		// Two station markers appear once the station-list reply is drawn, and that request must
		// carry regionID 1.
		HostsRule.waitFor(() -> markers(map).size() == 2);
		assertEquals("1", hosts.last("/station.asmx/SelectedListStation").param("regionID"));

		// The second marker is expected to be station 102, whose single-station reply fills the
		// pop-up with its name and counts.
		markers(map).get(1).performClick();
		HostsRule.waitFor(() -> "人民医院站".equals(text(rent.popView, R.id.rent_popview_name)));
		assertEquals("102", hosts.last("/station.asmx/SelectedSingleStation").param("stationNo"));
		assertEquals("8", text(rent.popView, R.id.rent_popview_bike_count));
		assertEquals("12", text(rent.popView, R.id.rent_popview_free_count));
		assertEquals("1", text(rent.popView, R.id.window_text_bad_num));
		assertEquals("在线", text(rent.popView, R.id.online_satus));

		rent.popView.findViewById(R.id.rent_go).performClick();
		Intent way = shadowOf(rent).getNextStartedActivity();
		// The go button passes the station's latitude to the route screen as endLat.
		assertEquals(32.02, way.getDoubleExtra("endLat", 0), 1e-9);
		LocationManager manager = (LocationManager) rent.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(32.017);
		here.setLongitude(120.29);
		// The fix is set before the route screen is built, so the screen already has a user
		// position when it starts.
		shadowOf(manager).simulateLocation(here);
		PlannedRouteActivity route = Robolectric.buildActivity(PlannedRouteActivity.class, way).setup().get();
		View screen = route.getWindow().getDecorView();
		assertEquals("人民医院站", text(screen, R.id.title));
		MapView routeMap = route.findViewById(R.id.bmapView);
		assertEquals(32.02, routeMap.getMap().getMapStatus().target.latitude, 1e-9);
		assertEquals(2, markers(routeMap).size()); // the station and the user's position
		assertEquals(32.017, routeMap.getMap().getLocationData().latitude, 1e-9);
		assertEquals("人民医院站", text(screen, R.id.rent_popview_name));
		// 333 m matches the 0.003° latitude gap between 32.017 and 32.02, at about 111 km per
		// degree.
		assertEquals("距您 333 米", text(screen, R.id.route_distance));
	}
}
