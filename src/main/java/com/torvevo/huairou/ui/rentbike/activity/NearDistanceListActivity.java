/*
 * Shows the bike rental points nearest the user. onStart starts a location service whose listener
 * hands a fix to nearBikeDitance, which stops the service and falls back to a fixed coordinate
 * when either component is 0. It then reads the point list passed in the launching intent under
 * "pointList" and measures each point's distance from the current position with DistanceUtil. It
 * sorts the points nearest first and gives the first pointSize entries to the adapter.
 * locationService must exist before a fix arrives, which onStart ensures by creating it before
 * registering the listener.
 */
package com.torvevo.huairou.ui.rentbike.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.BikePoint;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.rentbike.adapter.NearDistanceListAdapter;
import com.torvevo.huairou.ui.rentbike.bean.BikeDistance;
import com.torvevo.huairou.ui.rentbike.service.MyLocationService;
import com.torvevo.huairou.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NearDistanceListActivity extends BaseActivity {

    private ImageView back;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView rvNearDistance;
    private TextView titleView;
    private NearDistanceListAdapter mNearDistanceListAdapter;
    /**
     * This is the maximum number of rows shown; with fewer points in the intent, every point is
     * shown.
     */
    private int pointSize = 5;
    /**
     * This is the origin for the distances, set on each call of nearBikeDitance.
     */
    private double currentLat, currentLng;//自定义经纬度
    /**
     * The list is reused across calls, being cleared and refilled each time nearBikeDitance runs.
     */
    private ArrayList<BikeDistance> bdList = new ArrayList<BikeDistance>();// 最近租车点实体类
    private MyLocationService locationService;

    /**
     * Null fixes and server errors are dropped; network and criteria failures go on as 0 so the
     * fallback applies; any other fix, even one reporting 0, goes on to nearBikeDitance.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                if (location.getLocType() == BDLocation.TypeNetWorkException
                        || location.getLocType() == BDLocation.TypeCriteriaException) {
                    lat = 0;
                    lng = 0;
                }
                nearBikeDitance(lat, lng); // 得到具体的最近租车距离
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_distance_list);
        initView();
    }

    private void initView() {

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("最近租车点");
        rvNearDistance = (RecyclerView) findViewById(R.id.rv_near_distance);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mNearDistanceListAdapter = new NearDistanceListAdapter(this);
        rvNearDistance.setAdapter(mNearDistanceListAdapter);
        rvNearDistance.setLayoutManager(mLinearLayoutManager);
        rvNearDistance.setHasFixedSize(true);
        rvNearDistance.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NearDistanceListActivity.this.finish();
            }
        });

    }

    private void nearBikeDitance(double lat, double lng) {
        // Stopping here means the list is built from a single fix per onStart.
        locationService.stop();
        // A 0 in either coordinate counts as no fix, including the 0 that the listener writes for
        // network and criteria failures; the fixed point shared with NormalRealBikePoint then
        // becomes the origin.
        if (lat == 0 || lng == 0) { // 自定义坐标
            currentLat = 32.018588;
            currentLng = 120.283997;
        } else {
            locationService.stop();
            currentLat = lat;
            currentLng = lng;
        }
        // The caller must put a serializable ArrayList of BikePoint under this key, because the
        // loop below iterates it directly.
        ArrayList<BikePoint> pointList = (ArrayList<BikePoint>) getIntent().getSerializableExtra("pointList");
        ArrayList<BikeDistance> disInList = new ArrayList<BikeDistance>();// 最近租车点实体类
        BikeDistance bikeDistance = null;
        LatLng origin = new LatLng(currentLat, currentLng); // 当前位置的经纬度
        for (BikePoint point : pointList) {
            bikeDistance = new BikeDistance(); //每一次循环都要新建一个BikeDistance对象
            double pointLat = point.getLatitude();
            double pointLng = point.getLongitude();
            LatLng destination = new LatLng(pointLat, pointLng);
            double bikelenth = DistanceUtil.getDistance(origin, destination);
            bikeDistance.setAddress(point.getName());
            bikeDistance.setBikeDistance(bikelenth);
            bikeDistance.setRentLat(pointLat);
            bikeDistance.setRentLng(pointLng);
            disInList.add(bikeDistance);
        }

        //排序
        Collections.sort(disInList, new Comparator<BikeDistance>() {
            @Override
            public int compare(BikeDistance lhs, BikeDistance rhs) {
                // Distances are truncated to whole meters before comparing, so 12.7 and 12.2
                // compare equal and keep their list order, since Collections.sort is stable.
                int lDis = (int) lhs.getBikeDistance();
                int rDis = (int) rhs.getBikeDistance();
                if (lDis < rDis) {
                    return -1;
                } else if (lDis == rDis) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        // Clearing first keeps bdList at no more than pointSize entries even when nearBikeDitance
        // runs more than once.
        bdList.clear();
        // This takes the nearest entries: with 8 points and pointSize 5 it takes indices 0 to 4,
        // while with 3 points the size bound stops it after 3.
        for (int i = 0; i < pointSize && i < disInList.size(); i++) {
            BikeDistance bd = disInList.get(i);
            Log.e("Tag", bd.getBikeDistance() + "");
            bdList.add(bd);
        }

        mNearDistanceListAdapter.addData(bdList);
        mNearDistanceListAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new service is made on every start, and it exists before the listener can call
        // nearBikeDitance, which uses it.
        locationService = new MyLocationService(this);
        locationService.registerListener(mListener);
        locationService.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here ends updates while the screen is hidden; onStart starts them again, so
        // coming back rebuilds the list once a new fix arrives.
        locationService.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
