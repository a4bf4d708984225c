/*
 * Bus query screen that shows one of three input panels (transfer, route or station), chosen by
 * the "tabName" argument and recorded in flag as 1, 2 or 3. Tapping an input field starts
 * TypeInActivity for a result, using request codes 0 to 3. onActivityResult copies the returned
 * site, coordinates, route item or line list into fields. The search button checks the visible
 * panel's text and starts BusChangeActivity, BusRouteActivity or BusStationActivity with those
 * stored fields. Because site is shared across all four requests, a route or station search sends
 * whichever site arrived last.
 */
package com.torvevo.huairou.ui.bus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.BusRouteBean2;
import com.torvevo.huairou.bean.BusRouteBean2.ResultItem;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.bus.activity.BusChangeActivity;
import com.torvevo.huairou.ui.bus.activity.BusRouteActivity;
import com.torvevo.huairou.ui.bus.activity.BusStationActivity;
import com.torvevo.huairou.ui.bus.activity.TypeInActivity;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("NewApi")
@ContentView(R.layout.fragment_bus)
public class BusFragment extends BaseFragment implements OnClickListener {
	@ViewInject(R.id.fl_huancheng)
	private FrameLayout fl_huancheng;
	@ViewInject(R.id.fl_luxian)
	private FrameLayout fl_luxian;
	@ViewInject(R.id.fl_zhandian)
	private FrameLayout fl_zhandian;
	@ViewInject(R.id.startpoint)
	private EditText startpoint;
	@ViewInject(R.id.endpoint)
	private EditText endpoint;
	@ViewInject(R.id.busroute)
	private EditText busroute;
	@ViewInject(R.id.busstation)
	private EditText busstation;
	@ViewInject(R.id.bus_search)
	private Button bus_search;

	/**
	 * Set from the "site" extra of every result, whatever the request code, even when that extra
	 * is null or "empty".
	 */
	private String site;
	/**
	 * Replaced only by a request-2 result with a real site; it stays null until then and is passed
	 * to BusRouteActivity.
	 */
	private ResultItem resultItem;
	/**
	 * Starts empty in init and is replaced by the line list of a request-3 result.
	 */
	private ArrayList<String> linelist;
	/**
	 * 1 is transfer, 2 is route and 3 is station; if tabName matches none of these it stays 0, and
	 * the search button then does nothing.
	 */
	int flag;
	/**
	 * Start coordinates come from request 0 and end coordinates from request 1; each reads 0.0f if
	 * the result carries no "lat" or "lng" extra.
	 */
	private float lat1, lng1, lat2, lng2;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	private void init() {
		linelist = new ArrayList<String>();
		ViewUtils.setColorToCurrentTheme(context, bus_search);
		// Needs arguments set on the fragment, because getArguments() returns null otherwise and
		// this call would throw.
		String tabName = getArguments().getString("tabName");
		if ("换乘".equals(tabName)) {
			fl_huancheng.setVisibility(View.VISIBLE);
			fl_luxian.setVisibility(View.GONE);
			fl_zhandian.setVisibility(View.GONE);
			flag = 1;
		} else if ("路线".equals(tabName)) {
			fl_huancheng.setVisibility(View.GONE);
			fl_luxian.setVisibility(View.VISIBLE);
			fl_zhandian.setVisibility(View.GONE);
			flag = 2;

		} else if ("站台".equals(tabName)) {
			fl_huancheng.setVisibility(View.GONE);
			fl_luxian.setVisibility(View.GONE);
			fl_zhandian.setVisibility(View.VISIBLE);
			flag = 3;
		}
		// Listeners go on all fields, including hidden ones; only the visible panel can be tapped.
		bus_search.setOnClickListener(this);
		startpoint.setOnClickListener(this);
		endpoint.setOnClickListener(this);
		busroute.setOnClickListener(this);
		busstation.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Request codes 0 to 3 here must match the cases in onActivityResult. The "flag1" extra
		// tells TypeInActivity which field is being filled.
		case R.id.startpoint:
			 intent = new Intent(getActivity(), TypeInActivity.class);
			intent.putExtra("flag1", "startpoint");
			startActivityForResult(intent, 0);

			break;
		case R.id.endpoint:
			intent = new Intent(getActivity(), TypeInActivity.class);
			intent.putExtra("flag1", "endpoint");
			startActivityForResult(intent, 1);

			break;
		case R.id.busroute:
			intent = new Intent(getActivity(), TypeInActivity.class);
			intent.putExtra("flag1", "busroute");
			startActivityForResult(intent, 2);
			break;
		case R.id.busstation:
			 intent = new Intent(getActivity(), TypeInActivity.class);
			intent.putExtra("flag1", "busstation");
			startActivityForResult(intent, 3);
			break;
			
		case R.id.bus_search:
			// Each branch checks only the fields of the panel chosen in init.
			if (flag == 1) {
				String start_point = startpoint.getText().toString().trim();
				String end_point = endpoint.getText().toString().trim();
				if (TextUtils.isEmpty(start_point)) {
					showToast("请输入起点");
					return;
				}
				if (TextUtils.isEmpty(end_point)) {
					showToast("请输入终点");
					return;
				}

				// Coordinates are still 0.0f for any endpoint whose selection returned none.
				intent = new Intent(getActivity(), BusChangeActivity.class);
				intent.putExtra("start_lat", lat1);
				intent.putExtra("start_lng", lng1);
				intent.putExtra("end_lat", lat2);
				intent.putExtra("end_lng", lng2);
				intent.putExtra("startStation", start_point);
				intent.putExtra("endStation", end_point);
				startActivity(intent);
			} else if (flag == 2) {
				String route = busroute.getText().toString().trim();
				if (TextUtils.isEmpty(route)) {
					showToast("请输入公交路线名称");
					return;
				}
				intent = new Intent(getActivity(), BusRouteActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("resultItem", resultItem);
				// This is the last site returned by any request, which is not necessarily the
				// route selection.
				bundle.putString("site", site);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (flag == 3) {
				String station = busstation.getText().toString().trim();
				if (TextUtils.isEmpty(station)) {
					showToast("请输入站点名称");
					return;
				}
				intent = new Intent(getActivity(), BusStationActivity.class);
				intent.putExtra("site", site);
				intent.putStringArrayListExtra("linelist", linelist);
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode,

	int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 0:

			// A null or "empty" site means nothing was chosen; the field keeps its text and gets
			// focus back instead.
			site = intent.getStringExtra("site");
			if (null != site && !"empty".equals(site)) {

				startpoint.setText(site);
				// After the start is set, focus moves to the end field so that it can be filled
				// next.
				endpoint.requestFocus();
				hideSoftKeyboard(getActivity());
				lat1 = intent.getFloatExtra("lat", 0.0f);
				lng1 = intent.getFloatExtra("lng", 0.0f);
				System.out.println("lat:" + lat1 + "lng:" + lng1);
			} else {
				startpoint.requestFocus();
				hideSoftKeyboard(getActivity());
			}
			break;
		case 1:

			site = intent.getStringExtra("site");
			if (null != site && !"empty".equals(site)) {
				endpoint.setText(site);
				lat2 = intent.getFloatExtra("lat", 0.0f);
				lng2 = intent.getFloatExtra("lng", 0.0f);
				System.out.println("lat:" + lat2 + "lng:" + lng2);
			} else {
				endpoint.requestFocus();
				hideSoftKeyboard(getActivity());
			}
			break;

		case 2:

			site = intent.getStringExtra("site");
			if (null != site && !"empty".equals(site)) {

				busroute.setText(site);
				BusRouteBean2 br=new BusRouteBean2();
				 resultItem = br.new ResultItem();
				resultItem = (ResultItem) intent.getSerializableExtra("resultItem");
				System.out.println("resultItem.getInfo()"+resultItem.getInfo());
				
			} else {
				// Clearing the text makes the later route search stop at its empty-name toast.
				busroute.setText(null);
			}
			break;
			
			
		case 3:

			site = intent.getStringExtra("site");
			if (null != site && !"empty".equals(site)) {
				busstation.setText(site);
				// This replaces the list passed to BusStationActivity; it is null if the result
				// carries no "linelist" extra.
				linelist = intent.getStringArrayListExtra("linelist");
				
			} else {
				busstation.setText(null);
				busstation.requestFocus();
				hideSoftKeyboard(getActivity());
			}
			break;
			
		default:
			break;
		}

	}

	/**
	 * Hides the keyboard using the decor view's window token, and only when the window's
	 * softInputMode is SOFT_INPUT_STATE_UNSPECIFIED. A flag of 0 adds no extra hide conditions.
	 */
	public void hideSoftKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity != null) {
			if (activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
						.getWindowToken(), 0);
			}
		}
	}

}
