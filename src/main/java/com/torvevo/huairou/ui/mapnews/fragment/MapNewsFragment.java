/*
 * Shows a map centered on a fixed default point, tracks the device location on it, and places one
 * count marker per news channel fetched from the server. init wires the map, starts location
 * updates every second, requests channel coordinates and moves the camera. The lifecycle methods
 * start and stop the location client and map view. Tapping a marker turns it red and opens
 * MapNewsDialogFragment for that channel. On dismiss, the marker is restored to blue through the
 * shared clickMarker and clickNewsCount. mMapView is nulled on destroy, so late callbacks return
 * early.
 */
package com.torvevo.huairou.ui.mapnews.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.mapnews.bean.MarkerInfo;
import com.torvevo.huairou.ui.mapnews.listener.OnMapNewsDismissListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_map_news)
public class MapNewsFragment extends BaseFragment implements  OnMapNewsDismissListener {

    // 地图View
    @ViewInject(R.id.map_news_view)
    private MapView mMapView;
    private FrameLayout flMapView;
    private BaiduMap mBaiduMap;
    /**
     * mCurrentMode 定位图层显示方式
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;
    boolean isFirstLoc = true; // 是否首次定位
    private MyLocationData locData;
    private float mCurrentAccracy; // 地理位置精确度


    LocationClient mLocClient;
    /**
     * Single listener instance, registered with the location client in init.
     */
    public MyLocationListenner myListener = new MyLocationListenner();


    BitmapDescriptor mCurrentMarker;

    /**
     * Marker from the latest click, kept so the dismiss callback can restore its icon. Each click
     * overwrites it and clickNewsCount.
     */
    private Marker clickMarker;
    private String clickNewsCount;

    private static String PATH = "custom_config_dark.json";

    // 方向
    private int mCurrentDirection = 0;
    // 纬度
    private double mCurrentLat = 40.322398;
    // 经度
    private double mCurrentLon = 116.640111;

    public static MapNewsFragment newInstatnce() {
        return new MapNewsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init dereferences mMapView, so the view must already be injected here.
        init();
    }

    /**
     * 初始化百度地图
     */
    private void init() {

        // 获取地图控件引用
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms, each delivered to myListener.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // Stopped in onPause and onDestroy. onResume restarts it only if it is not running, which
        // skips a second start on the first resume.
        mLocClient.start();
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location);
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        // Markers are added when the response arrives; the camera move below does not wait for
        // them.
        initOverlay();

        // 设置默认城市并缩放
        setNormalCity();
        // Marker点击事件监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 进行点击Marker获取当前点击的Marker设置为全局变量，方便关闭地图新闻列表的时候把Marker重新设置为蓝色
                clickMarker = marker;
                // 获取marker中的bundle
                Bundle bundle = marker.getExtraInfo();
                // Every marker carries its MarkerInfo under "info", set in addMarkerOver. A marker
                // without it would fail here.
                MarkerInfo markerInfo = (MarkerInfo) bundle.getSerializable("info");
                int count = markerInfo.getCount();
                // 获取点击Marker的newsCount
                clickNewsCount = String.valueOf(count);
                // Marker图标切换成红色

                marker.setIcon(initRedMarker(clickNewsCount));
                // 初始化Map News Dialog
                int channelId = markerInfo.getChannelId();
                // The listener is set on whichever instance showDialog returns, new or reused.
                MapNewsDialogFragment mapNewsDialogFragment = MapNewsDialogFragment.showDialog(channelId, mActivity);
                // Map News Dialog 设置 回调
                mapNewsDialogFragment.setDialogDimissListener(MapNewsFragment.this);
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    /**
     * 设置默认城市并缩放
     */
    public void setNormalCity() {
        // Uses mCurrentLat and mCurrentLon, which hold the field defaults unless a fix has already
        // arrived, and animates to zoom 13.
        LatLng latLng = new LatLng(mCurrentLat, mCurrentLon);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(13.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 增加覆盖物
     */
    public void initOverlay() {
        Api.getChannelLongitudeAndLatitude(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response can arrive after onDestroy nulled mMapView or after the fragment
                // detached. In both cases no markers are added.
                if (mMapView == null || getActivity() == null) {
                    return;
                }
                // 获取频道Id和经纬度，增加覆盖物
                List<MarkerInfo> newMarkerInfos = new ArrayList<>();
                List<MarkerInfo> markerInfos = JsonParser.getMapNewsChannel(result).getData().getList();
                // A null or empty channel list yields no markers.
                if (markerInfos != null && markerInfos.size() > 0) {
                    for (int i = 0; i < markerInfos.size(); i++) {
                        MarkerInfo markerInfo = markerInfos.get(i);
                        markerInfo.setChannelId(markerInfo.getChannelId());
                        markerInfo.setLatitude(markerInfo.getLatitude());
                        markerInfo.setLongitude(markerInfo.getLongitude());
                        markerInfo.setCount(markerInfo.getCount());
                        newMarkerInfos.add(markerInfo);
                    }
                }
                addMarkerOver(newMarkerInfos);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 增加覆盖物
     *
     * @param list
     */
    private void addMarkerOver(List<MarkerInfo> list) {
        for (MarkerInfo markerInfo : list) {
            // 创建图标
            BitmapDescriptor bitmap = initBlueMarker(String.valueOf(markerInfo.getCount()));
            String latitude = markerInfo.getLatitude();
            String longitude = markerInfo.getLongitude();
            // Coordinates arrive as strings. A non-numeric value makes Double.valueOf throw, which
            // stops adding the remaining markers.
            Double lat = Double.valueOf(latitude);
            Double lon = Double.valueOf(longitude);
            LatLng latLng = new LatLng(lat, lon);
            // 设置覆盖物参数
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap)
                    .zIndex(9);
            // 添加覆盖物
            Marker marker = (Marker) mBaiduMap.addOverlay(options);
            // 将信息绑定到Bundle
            Bundle bundle = new Bundle();
            // Lets the click listener read the count and channel id back from the marker.
            bundle.putSerializable("info", markerInfo);
            marker.setExtraInfo(bundle);
        }
    }


    /**
     * 接受Map News Dialog 回调
     */
    @Override
    public void mapNewsDialogDismissListener() {
        // 把点击的Marker还原成蓝色
        clickMarker.setIcon(initBlueMarker(clickNewsCount));
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }

            // Stores the fix so a later setNormalCity centers on it. The location layer gets the
            // radius as accuracy and mCurrentDirection, which stays 0.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        mLocClient.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Makes the location listener and overlay callback return early afterwards.
        mMapView = null;
    }

    private BitmapDescriptor initBlueMarker(String newsCount) {// 创建图片
        // Both marker builders inflate the same layout and differ only in the background image.
        // fromView renders the view into the marker's bitmap.
        View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_map_marker_blue, null);
        ImageView ivBlueRedMarker = (ImageView) markerView.findViewById(R.id.iv_blue_red_marker);
        TextView tvNewsCount = (TextView) markerView.findViewById(R.id.tv_news_count);

        ivBlueRedMarker.setBackgroundResource(R.mipmap.icon_blue);

        // A null or empty count shows 0.
        if (!TextUtils.isEmpty(newsCount)) {
            tvNewsCount.setText(newsCount);
        } else {
            tvNewsCount.setText(0 + "");
        }
        // 转换覆盖物图标
        return BitmapDescriptorFactory.fromView(markerView);
    }


    private BitmapDescriptor initRedMarker(String newsCount) {// 创建图片
        // Same as initBlueMarker but with the red background, used for the clicked marker.
        View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_map_marker_blue, null);
        ImageView ivBlueRedMarker = (ImageView) markerView.findViewById(R.id.iv_blue_red_marker);
        TextView tvNewsCount = (TextView) markerView.findViewById(R.id.tv_news_count);

        ivBlueRedMarker.setBackgroundResource(R.mipmap.icon_red);
        if (!TextUtils.isEmpty(newsCount)) {
            tvNewsCount.setText(newsCount);
        } else {
            tvNewsCount.setText(0 + "");
        }
        // 转换覆盖物图标
        return BitmapDescriptorFactory.fromView(markerView);
    }

}
