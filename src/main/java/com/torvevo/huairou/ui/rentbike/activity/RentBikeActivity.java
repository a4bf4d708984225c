/*
 * Shows bike rental stations as markers on a Baidu map, along with the user's position, compass
 * heading and a popup of live details for a tapped station. onCreate requests coarse location and
 * then runs initView, which wires the buttons, prepares a start camera from Intent extras,
 * inflates the shared popup and fetches the station list. Each station becomes a marker whose
 * z-index holds its position in pointList. A tap uses that index to fetch the station's details,
 * which fill the popup and the rentLat/rentLng/rentName fields that the route button sends on.
 * MyLocationService runs between onStart and onStop and is stopped at the first fix passed to
 * setNormalCity, while the orientation sensor registered in onResume redraws the heading at the
 * last accepted position.
 */
package com.torvevo.huairou.ui.rentbike.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.BikePoint;
import com.torvevo.huairou.cisapi.CisApi;
import com.torvevo.huairou.cisapi.CisJsonParser;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.rentbike.service.MyLocationService;
import com.torvevo.huairou.utils.DeviceUtils;
import com.torvevo.huairou.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rent_bike)
public class RentBikeActivity extends BaseActivity implements
        SensorEventListener {
    private boolean mEnableCustomStyle = true;
    @ViewInject(R.id.bmapView)
    private MapView mMapView = null;

    private BaiduMap mBaiduMap = null;
    /**
     * Stays null until the station request succeeds, then holds the parsed list in server order;
     * marker z-indexes point into it, and the nearby button passes the whole list on.
     */
    private ArrayList<BikePoint> pointList = null;
    public View popView = null;
    private ViewHolder holder = null;
    private MyLocationData locData = null;
    // 当前方向
    private int mCurrentDirection = 0;
    // 经纬度
    private double mCurrentLat = 32.018588;
    /**
     * Together with mCurrentLat, starts at the default map centre and changes only when
     * setNormalCity takes the fix branch; the locate-me button and the sensor callback both read
     * these fields.
     */
    private double mCurrentLon = 120.283997;
    // 图标
    private BitmapDescriptor bdD = null;
    // 地图当前模式
    private MyLocationConfiguration.LocationMode mCurrentMode = null;
    BitmapDescriptor mCurrentMarker = null;
    // 传感器管理类
    private SensorManager mSensorManager = null;
    // 记录上次的x
    private Double lastX = 0.0;
    /**
     * Coordinates of the station whose details loaded last; 0.0 until the first successful detail
     * request, and sent as the route end by the popup's go button.
     */
    private double rentLat = 0.0;
    private double rentLng = 0.0;
    /**
     * A fresh copy of the display fields from the latest details response, used to fill the popup
     * text views.
     */
    private BikePoint lastClickPoint;
    /**
     * Name of the station whose details loaded last, sent with rentLat and rentLng when the route
     * page is opened.
     */
    private String rentName;
    private MyLocationService locationService = null;
    /**
     * Holds the start target and zoom built in initView; moveToJingJ animates to it.
     */
    private MapStatus.Builder builder = null;
    private float mCurrentAccracy;

    /**
     * The marker added most recently; clearOverlay resets it to null.
     */
    private Marker mMarkerA;
    private InfoWindow mInfoWindow;
    /**
     * Position of the tapped marker, stored before the details request so the info window can be
     * anchored there when the response arrives.
     */
    private LatLng markerLatLng = null;

    /**
     * Set once the user picks the settings button; after that, openGPSSetting only shows a toast
     * for the life of this instance.
     */
    private boolean isOpenGPSSetting = false;

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        /**
         * 定位请求回调函数
         * @param location 定位结果
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Results of type TypeServerError are dropped, and every other result goes straight to
            // setNormalCity, which also stops the location service.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                double latitude = location.getLatitude();    //获取纬度信息
                double longitude = location.getLongitude();    //获取经度信息
                String countryCode = location.getCountryCode();
                String country = location.getCountry();
                String cityCode = location.getCityCode();
                String city = location.getCity();
                setNormalCity(latitude, longitude, countryCode, country, city);
            }
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            if (diagnosticType == 1) {
                // 建议打开GPS,重新尝试
                openGPSSetting();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate","onCreate执行了");
        // The permission answer is only logged; initView runs whatever the user chooses.
        RxPermissions rxPermissions = new RxPermissions(this);
        // 申请位置权限
        rxPermissions.requestEach(
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            Log.e("TAG", "用户同意位置权限");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Log.e("TAG", "用户拒绝了位置权限，没有选中不再询问");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.e("TAG", "用户拒绝了位置权限，并选中不再询问");
                        }
                    }

                });
        initView();
    }

    @Event(R.id.btn_back)
    private void OnclickBack(View view){
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("onStart","onStart执行了");
        // A new service is created on each start and stopped in onStop. The listener is registered
        // before start, so it is in place when fixes arrive.
        locationService = new MyLocationService(this);
        locationService.registerListener(mListener);
        locationService.start();
    }

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.rent_near)
    private ImageView rent_near;

    /**
     * Builds the screen: button handlers, map setup, the marker tap handler, the popup holder and
     * finally the station request. The request comes last, so bdD, holder and popView already
     * exist when markers are drawn and tapped.
     */
    private void initView() {
        rentMy = (ImageButton) findViewById(R.id.rent_my);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        OnClickListener listener = new OnClickListener() {
            public void onClick(View v) {
                // mCurrentMode is only ever set to NORMAL in this class, so a tap always
                // re-centres on mCurrentLat/mCurrentLon.
                switch (mCurrentMode) {
                    case NORMAL:
                        mBaiduMap
                                .setMyLocationConfiguration(new MyLocationConfiguration(
                                        mCurrentMode, true, mCurrentMarker));
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(new LatLng(mCurrentLat, mCurrentLon));
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        break;
                    default:
                        break;
                }
            }
        };
        rentMy.setOnClickListener(listener);

        titleView.setText(getString(R.string.rent_bike_title));
        rent_near.setVisibility(View.VISIBLE);
        rent_near.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Does nothing until the station request has set pointList; otherwise it opens the
                // nearby list with the stations and closes this screen.
                if (pointList != null) {
                    Intent intent = new Intent(
                            RentBikeActivity.this,
                            NearDistanceListActivity.class);
                    intent.putExtra("pointList", pointList);
                    startActivity(intent);
                    RentBikeActivity.this.finish();
                }
            }
        });

        builder = new MapStatus.Builder();
        LatLng target = new LatLng(32.018588, 120.283997); // 默认地图中心
        // 获取上个Activity的bundle
        Intent it = getIntent();
        float level = 16.0f;

        // Extras override the defaults. For example, when the screen is opened without extras, the
        // target is the default centre and the level becomes 18.0f from the extra default; 16.0f
        // would apply only if there were no Intent at all.
        if (it != null) {
            double lat = it.getDoubleExtra("nearBikeLat", 32.018588);
            double lng = it.getDoubleExtra("nearBikeLng", 120.283997);
            target = new LatLng(lat, lng);
            level = it.getFloatExtra("level", 18.0f);
        }
        // Inflated once and reused as the content of every info window; initHolder caches its
        // child views in the tag.
        popView = getLayoutInflater().inflate(R.layout.rent_popview,
                null);
        // The builder is only stored here; the map moves to this target when moveToJingJ runs,
        // which is the else branch of setNormalCity.
        builder.target(target).zoom(level);
        mMapView.showZoomControls(false);
        // 初始化地图
        mBaiduMap = mMapView.getMap();
        // 初始化定位
        mBaiduMap.setMyLocationEnabled(true);// 默认为 false
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                markerLatLng = marker.getPosition();

                // Re-bound on every tap. The listener reads rentLat/rentLng/rentName when it is
                // pressed, so it routes to the station whose details loaded last.
                holder.go.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RentBikeActivity.this, PlannedRouteActivity.class);
                        intent.putExtra("endLat", rentLat);
                        intent.putExtra("endLng", rentLng);
                        intent.putExtra("rentName", rentName);
                        startActivity(intent);
                    }
                });
                // The z-index was set to the list position in addPointView. For example, the third
                // station's marker has z-index 2, which gives pointList.get(2). Returning true
                // marks the tap as handled by this listener.
                BikePoint p=pointList.get(marker.getZIndex());
                if (p != null) {
                    getbikeInfoById(p.getStationNo());
                }
                return true;
            }
        });

        // One icon shared by all station markers, created before the station request starts.
        bdD = BitmapDescriptorFactory
                .fromResource(R.mipmap.rent_bike_icon);

        // holder must exist before any marker tap, because the tap handler and getbikeInfoById use
        // it.
        initHolder();
        getBikePointsList();
    }

    /**
     * 移动到经纬度
     */
    private void moveToJingJ() {
        // Replays the start camera from initView instead of a location fix.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));

    }

    /**
     * On success, the parsed list replaces pointList. A null or empty result shows a toast and
     * draws nothing, although an empty list still lets the nearby button open.
     */
    private void getBikePointsList() {

        CisApi.getBikePointsList(new CallBack<String>() {

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                pointList = CisJsonParser.getBikePointsList(t);
                if (pointList == null || pointList.size() <= 0) {
                    showToast("加载租车点失败！");
                    return;
                }
                showBikePoints();
            }
        });
    }


    /**
     * 添加点
     */
    private void showBikePoints() {

        // The list order decides each marker's z-index, and so the station that a tap resolves to.
        for (BikePoint p : pointList) {
            addPointView(p);
        }
    }

    /**
     * 清除所有Overlay
     */
    private void clearOverlay() {
        // Removes every overlay from the map and drops the reference to the last marker.
        mBaiduMap.clear();
        mMarkerA = null;
    }

    /**
     * 添加视图
     */
    private void addPointView(BikePoint p) {
        // 经纬度
        LatLng latlng = new LatLng(p.getLatitude(), p.getLongitude());
        // 设置marker
        MarkerOptions options_marker = new MarkerOptions().position(latlng)
                .icon(bdD).zIndex(9).draggable(true);
        // The zIndex(9) given in the options is replaced just below by the list index.
        Marker mark = (Marker) (mBaiduMap.addOverlay(options_marker));

        mMarkerA = mark;
        // zIndex 记录该点在列表中的位置
        mMarkerA.setZIndex(pointList.indexOf(p));

    }

    /**
     * Shows the spinner, then requests one station by number. A parsed station fills the popup,
     * stores the route fields and opens the info window at markerLatLng. A null parse writes
     * failure text into the popup without opening a window.
     */
    private void getbikeInfoById(int stationNo) {
        holder.progressBar.setVisibility(View.VISIBLE);
        CisApi.getBikeInfoById(stationNo, new CallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                BikePoint p = CisJsonParser.getBikePoint(t);
                if (p != null) {

                    // Only the display fields are copied; coordinates and name go into rentLat,
                    // rentLng and rentName below.
                    lastClickPoint = new BikePoint();
                    lastClickPoint.setLastRefreshTime(p.getLastRefreshTime());
                    lastClickPoint.setName(p.getName());
                    lastClickPoint.setAddress(p.getAddress());
                    lastClickPoint.setLockCount(p.getLockCount());
                    lastClickPoint.setBikeCount(p.getBikeCount());
                    lastClickPoint.setFreeCount(p.getFreeCount());
                    lastClickPoint.setStatus(p.getStatus());
                    lastClickPoint.setBadNum(p.getBadNum());
                    rentLat = p.getLatitude();
                    rentLng = p.getLongitude();
                    rentName = p.getName();
                    holder.lin.setVisibility(View.VISIBLE);
                    holder.go.setVisibility(View.VISIBLE);
                    holder.freeCountView.setVisibility(View.VISIBLE);
                    holder.address.setText(lastClickPoint.getAddress());
                    holder.nameView.setText(lastClickPoint.getName());
                    holder.bikeCountView.setText(String.valueOf(lastClickPoint.getBikeCount()));
                    holder.freeCountView.setText(String.valueOf(lastClickPoint.getFreeCount()));
                    holder.badNumView.setText(String.valueOf(lastClickPoint.getBadNum()));
                    holder.isonLineView.setText(lastClickPoint.getIsOnLine());
                    // The popup is anchored at the tapped marker's position, which was saved
                    // before the request.
                    mInfoWindow = new InfoWindow(popView, markerLatLng, -77);
                    mBaiduMap.showInfoWindow(mInfoWindow);

                } else {
                    holder.bikeCountView.setText("车位信息加载失败！");
                    holder.freeCountView.setText("");

                }
            }

            // Hides the spinner and reveals the detail area and go button whether or not onSuccess
            // parsed a station.
            @Override
            public void onFinished() {
                super.onFinished();
                holder.progressBar.setVisibility(View.GONE);
                holder.lin.setVisibility(View.VISIBLE);
                holder.go.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Creates the holder on first use and stores it in popView's tag; later calls reuse the cached
     * views.
     */
    private void initHolder() {
        // 得到View中的各种组件对象的引用
        holder = (ViewHolder) popView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.nameView = (TextView) popView
                    .findViewById(R.id.rent_popview_name);
            holder.bikeCountView = (TextView) popView
                    .findViewById(R.id.rent_popview_bike_count);
            holder.freeCountView = (TextView) popView
                    .findViewById(R.id.rent_popview_free_count);
            holder.badNumView = (TextView) popView.findViewById(R.id.window_text_bad_num);
            holder.isonLineView = (TextView) popView.findViewById(R.id.online_satus);
            holder.lin = (RelativeLayout) popView
                    .findViewById(R.id.rent_detail);
            holder.address = (TextView) popView
                    .findViewById(R.id.stopcar_window_txt_address);
            holder.go = (ImageButton) popView
                    .findViewById(R.id.rent_go);
            holder.progressBar = (ProgressBar) popView
                    .findViewById(R.id.rent_window_progressbar);
            popView.setTag(holder);
        }
    }

    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    /**
     * With the orientation sensor, values[DATA_X] is the azimuth in degrees. For example, with
     * lastX 10.0, a reading of 10.8 is ignored, while 11.5 redraws with heading 11.
     */
    public void onSensorChanged(SensorEvent sensorEvent) {
        // 方向角
        double x = sensorEvent.values[SensorManager.DATA_X];
        // A redraw happens only when the heading moves by more than 1 degree from the last
        // drawn heading. lastX is updated only on a redraw, so a slow turn still redraws.
        if (Math.abs(x - lastX) > 1.0) {
            lastX = x;
            // The cast truncates toward zero, so 11.9 is drawn as 11.
            mCurrentDirection = (int) x;
            // 构造定位数据
            locData = new MyLocationData.Builder().accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            // Each heading update also places the location dot at the last accepted coordinates.
            mBaiduMap.setMyLocationData(locData);
        }
    }

    /**
     * Cached popup child views, filled once by initHolder.
     */
    class ViewHolder {
        private TextView nameView;
        private TextView distanceView;
        private TextView bikeCountView;
        private TextView isonLineView;
        private TextView freeCountView;
        private RelativeLayout lin;
        private ImageButton go;
        private ProgressBar progressBar;
        private TextView badNumView;
        private TextView address;
    }

    private ImageButton rentMy;

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Registered on every resume at the UI rate and removed in onStop.
        mSensorManager.registerListener(this, mSensorManager
                        .getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);

    }

    @Override
    protected void onStop() {
        // The sensor and location service are released before super.onStop; the null check covers
        // a stop that comes before onStart has created the service.
        mSensorManager.unregisterListener(this);
        if (locationService != null) {
            locationService.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 取消定位
        mBaiduMap.setMyLocationEnabled(false);

        // The location layer is switched off before the map view is destroyed.
        mMapView.onDestroy();
        super.onDestroy();

    }

    /**
     * 设置定位城市或者默认城市
     */
    private void setNormalCity(double latitude, double longitude, String countryCode, String country, String city) {
        // Stopping on every callback makes location a single fix for each onStart.
        locationService.stop();
        // The map centres on the fix if the city is "靖江市", the country code is not "0", or the
        // country is not "中国"; otherwise it returns to the start target.
        if ("靖江市".equals(city) || !"0".equals(countryCode) || !"中国".equals(country)) {
            // This is the only place that updates the stored position, and it zooms out to 11
            // around the fix.
            mCurrentLat = latitude;
            mCurrentLon = longitude;
            LatLng target = new LatLng(mCurrentLat, mCurrentLon); // 经纬度
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(target).zoom(11.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));
        } else {
            // Otherwise the camera goes back to the start target that initView built from the
            // Intent extras.
            moveToJingJ();

        }
    }

    /**
     * 打开GPS
     */
    private void openGPSSetting() {

        // The dialog appears only while GPS is off and settings have not yet been chosen. In every
        // other case, including GPS already on, only the toast is shown.
        boolean gpsOpen = DeviceUtils.checkGPSIsOpen(this);
        if (!gpsOpen && !isOpenGPSSetting) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.gps_title))
                    .setMessage(getString(R.string.gps_message))
                    .setPositiveButton(getString(R.string.gps_btn_setting),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The flag is set before leaving for settings, so later
                                    // diagnostic callbacks show only the toast.
                                    isOpenGPSSetting = true;
                                    // 转到手机设置界面，用户设置GPS
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton(getString(R.string.gps_btn_cancle),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ToastUtils.showToast("未开启GPS,可能导致定位不准确！");
                                }
                            }).show();
        } else {
            ToastUtils.showToast("未开启GPS,可能导致定位不准确！");
        }
    }
}
