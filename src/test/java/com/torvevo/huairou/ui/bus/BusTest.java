/*
 * Exercises the bus lookups against canned replies. A typed line is searched in TypeInActivity and
 * the picked line is shown in BusRouteActivity. A line is picked at a stop in BusStationActivity,
 * and a transfer is planned from the transfer tab into BusChangeActivity. Screens hand data on as
 * intents: the test reads a screen's result or started intent from its shadow and builds the next
 * screen with it. The queries and coordinates the app sent are read back from HostsRule.
 */
package com.torvevo.huairou.ui.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.BusRouteBean2;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.bus.activity.BusActivity;
import com.torvevo.huairou.ui.bus.activity.BusChangeActivity;
import com.torvevo.huairou.ui.bus.activity.BusRouteActivity;
import com.torvevo.huairou.ui.bus.activity.BusStationActivity;
import com.torvevo.huairou.ui.bus.activity.TypeInActivity;
import com.torvevo.huairou.ui.bus.utils.JsonParser;
import com.torvevo.stubs.hosts.HostsServer.Request;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8, 9 and 10: look up a bus line by typing it, look up the lines through a stop, plan a transfer; an empty field is refused. */
@RunWith(RobolectricTestRunner.class)
public class BusTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	/**
	 * Shared reader for the labels the tests compare; the view at the id must be a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void typedLineIsSearchedAndThePickedLineShowsItsEndsTimesAndStops() throws Exception {
		// The flag1 value busroute selects line search, which the header text 输入公交路线 confirms.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), TypeInActivity.class).putExtra("flag1", "busroute");
		TypeInActivity typeIn = Robolectric.buildActivity(TypeInActivity.class, start).setup().get();
		assertEquals("输入公交路线", text(typeIn, R.id.userHeaderText));
		((EditText) typeIn.findViewById(R.id.et_businput)).setText("5");
		ListView found = typeIn.findViewById(R.id.listview_businput);
		// Setting the text starts the search, and the list fills from the reply in the background,
		// so the test waits for its two lines.
		HostsRule.waitFor(() -> found.getAdapter().getCount() == 2);
		Request req = hosts.last("/bus/line");
		assertEquals("5", req.param("q"));
		assertEquals("泰兴", req.param("city"));
		assertEquals("15路(北站-南站)", found.getAdapter().getItem(1));

		// Tapping a line sets the activity result rather than starting a screen; the result's site
		// extra is the full label.
		shadowOf(found).performItemClick(0);
		Intent picked = shadowOf(typeIn).getResultIntent();
		assertEquals("5路(东站-西站)", picked.getStringExtra("site"));
		// The route screen is opened with all of the result's extras copied over.
		Intent open = new Intent(typeIn, BusRouteActivity.class).putExtras(picked);
		BusRouteActivity route = Robolectric.buildActivity(BusRouteActivity.class, open).setup().get();
		// The label 5路(东站-西站) is split at the parenthesis into the name 5路 and the ends 东站-西站.
		assertEquals("5路", text(route, R.id.busline_name));
		assertEquals("东站-西站", text(route, R.id.start_end_text));
		// The info line is the first stop, two spaces, then the times.
		assertEquals("东站  首班6:00", text(route, R.id.busroute_info));
		ListView stops = route.findViewById(R.id.listview_busroute);
		assertEquals(Arrays.asList("东站", "人民医院", "西站"),
				Arrays.asList(stops.getAdapter().getItem(0), stops.getAdapter().getItem(1), stops.getAdapter().getItem(2)));
	}

	@Test
	public void aLineWhoseTimesHaveNoSemicolonShowsThemWhole() {
		// The line detail is built straight from JSON, bypassing the search. Its info 首班6:00 has
		// no semicolon, so it must appear unsplit after the first stop.
		BusRouteBean2.ResultItem item = JsonParser.getRouteDetail(
				"{\"result\":[{\"_id\":\"5路(东站-西站)\",\"info\":\"首班6:00\",\"stats\":[{\"_id\":\"东站\"}]}]}").getResult().get(0);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), BusRouteActivity.class)
				.putExtra("site", "5路(东站-西站)").putExtra("resultItem", item);
		BusRouteActivity route = Robolectric.buildActivity(BusRouteActivity.class, open).setup().get();
		assertEquals("东站  首班6:00", text(route, R.id.busroute_info));
	}

	@Test
	public void aStopShowsItsLinesAndAPickedLineOpensWithItsDetail() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), BusStationActivity.class)
				.putExtra("site", "人民医院").putStringArrayListExtra("linelist", new ArrayList<>(Arrays.asList("5路(东站-西站)")));
		BusStationActivity station = Robolectric.buildActivity(BusStationActivity.class, start).setup().get();
		assertEquals("人民医院", text(station, R.id.busstation_name));
		ListView lines = station.findViewById(R.id.listview_busstation);
		// One line passed in linelist gives one list row.
		assertEquals(1, lines.getAdapter().getCount());

		// Picking a line searches only for its number, 5 from 5路(东站-西站), and the route screen
		// starts once the reply arrives.
		shadowOf(lines).performItemClick(0);
		HostsRule.waitFor(() -> shadowOf(station).peekNextStartedActivity() != null);
		assertEquals("5", hosts.last("/bus/line").param("q"));
		Intent next = shadowOf(station).getNextStartedActivity();
		assertEquals(BusRouteActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5路(东站-西站)", next.getStringExtra("site"));
	}

	@Test
	public void aSecondLineMissingFromItsReplyDoesNotOpenThePreviousLine() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), BusStationActivity.class).putExtra("site", "人民医院")
				.putStringArrayListExtra("linelist", new ArrayList<>(Arrays.asList("5路(东站-西站)", "7路(甲站-乙站)")));
		BusStationActivity station = Robolectric.buildActivity(BusStationActivity.class, start).setup().get();
		ListView lines = station.findViewById(R.id.listview_busstation);
		shadowOf(lines).performItemClick(0);
		// Popping the first started intent empties the queue, so any later intent could only come
		// from the second tap.
		HostsRule.waitFor(() -> shadowOf(station).getNextStartedActivity() != null);

		shadowOf(lines).performItemClick(1); // the reply lists 5路 and 15路 only
		View loading = station.findViewById(R.id.loading_layout);
		// The wait ends once the request for 7 was sent and the loading view is hidden, meaning
		// the reply was handled; then no screen may have been started.
		HostsRule.waitFor(() -> "7".equals(hosts.last("/bus/line").param("q")) && loading.getVisibility() == View.GONE);
		assertNull(shadowOf(station).getNextStartedActivity());
	}

	@Test
	public void aTransferFromTheTransferTabSendsBothStopsCoordinates() throws Exception {
		// BusActivity makes only the 路线 and 站台 tabs; the 换乘 tab is its BusFragment with that tab name.
		BusFragment fragment = new BusFragment();
		Bundle args = new Bundle();
		args.putString("tabName", "换乘");
		fragment.setArguments(args);
		// The fragment is shown alone in a host activity, so the screens it starts and the results
		// it gets go through that activity's shadow.
		Activity bus = MediaTestSupport.show(fragment);
		View tab = fragment.getView();
		// Each pick supplies a stop name and coordinates, which the transfer request must then
		// carry.
		pick(bus, tab.findViewById(R.id.startpoint), "东站", 32.1f, 120.1f);
		pick(bus, tab.findViewById(R.id.endpoint), "西站", 32.2f, 120.2f);
		tab.findViewById(R.id.bus_search).performClick();
		// The intent the search button started is replayed into a real BusChangeActivity, which is
		// what sends the transfer request.
		BusChangeActivity change = Robolectric.buildActivity(BusChangeActivity.class, shadowOf(bus).getNextStartedActivity()).setup().get();
		ListView plans = change.findViewById(R.id.listview_buschange);
		HostsRule.waitFor(() -> plans.getAdapter().getCount() == 1);
		Request req = hosts.last("/bus/transfer");
		// The coordinates are checked as the texts 32.1, 120.1, 32.2 and 120.2, in start-then-end
		// order.
		assertEquals(Arrays.asList("32.1", "120.1", "32.2", "120.2"),
				Arrays.asList(req.param("start_lat"), req.param("start_lng"), req.param("end_lat"), req.param("end_lng")));
		// The row is built straight from the adapter to read the plan title: its number, two
		// spaces, then start-end.
		View plan = plans.getAdapter().getView(0, null, plans);
		assertEquals("1  东站-西站", ((TextView) plan.findViewById(R.id.tv_buschange_plan_title)).getText().toString());
	}

	/** Taps a stop field and answers TypeInActivity as a picked stop would. */
	private static void pick(Activity bus, View field, String site, float lat, float lng) {
		// The field click starts a screen; that intent is popped and answered with request code 1
		// and the chosen stop's extras.
		field.performClick();
		shadowOf(bus).receiveResult(shadowOf(bus).getNextStartedActivity(), 1,
				new Intent().putExtra("site", site).putExtra("lat", lat).putExtra("lng", lng));
	}

	@Test
	public void searchingWithAnEmptyStopIsRefused() {
		BusActivity bus = Robolectric.buildActivity(BusActivity.class).setup().get();
		// BusActivity holds one fragment per tab, told apart by the tabName argument, and only the
		// 站台 tab's search is pressed.
		for (Fragment f : bus.getSupportFragmentManager().getFragments()) {
			if ("站台".equals(f.getArguments().getString("tabName"))) {
				f.getView().findViewById(R.id.bus_search).performClick();
			}
		}
		// An empty stop field gives a toast and starts no screen.
		assertEquals("请输入站点名称", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(bus).getNextStartedActivity());
	}
}
