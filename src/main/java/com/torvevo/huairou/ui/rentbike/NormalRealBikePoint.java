/*
 * Recenters a Baidu map, held from construction, on one fixed coordinate with an animated move.
 */
package com.torvevo.huairou.ui.rentbike;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

public class NormalRealBikePoint {

    private BaiduMap mBaiduMap;


    public NormalRealBikePoint(BaiduMap mBaiduMap) {
        this.mBaiduMap = mBaiduMap;
    }

    public void moveToJingjiang(){
        // This is the same coordinate that NearDistanceListActivity uses as its fallback origin.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(32.018588,120.283997));
        mBaiduMap.animateMapStatus(update);
    }


}
