/*
 * Describes one bicycle station: its identity, address, position, bike and dock counts, online
 * status and distances from a reference point. Position is set either directly or from a
 * "latitude,longitude" string. Each degree setter also fills an integer copy in millionths of a
 * degree, which getGeoPoint passes to the map SDK. Sorting depends on the class-wide compareType
 * switch, which must be set before a sort and applies to every comparison.
 */
package com.torvevo.huairou.bean;

import com.baidu.mapapi.model.inner.GeoPoint;

import java.io.Serializable;

public class BikePoint implements Serializable, Comparable<BikePoint> {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all instances and read on every compareTo call: 0 orders by lineDistance, and any
	 * other value orders by walkDistance.
	 */
	public static int compareType = 0;// 0:lineDistance,1:walkDistance
	private int stationId;
	private int stationNo;
	private String number;// 自行车站点编号
	private String name;// 自行车站点名称
	private String address;// 自行车站点地址
	private double longitude;// 经度
	private double latitude;// 纬度
	private int lon;// 经度
	private int lat;// 纬度
	/**
	 * Boxed, so an unset distance stays null; compareTo needs the selected distance set on both
	 * stations or it throws NullPointerException.
	 */
	private Double walkDistance;// 步行距离
	private Double lineDistance;// 直线距离
	private int lockCount;
	private int bikeCount;
	private int freeCount;
	private int status;//1:不在线 2:在线
	private int badNum;//损坏车辆数
	
	private String lastRefreshTime;
	private String isOnLine="不在线";

	public int getStatus() {
		return status;
	}

	public int getBadNum() {
		return badNum;
	}

	public void setBadNum(int badNum) {
		this.badNum = badNum;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getIsOnLine() {
		// Recomputed on each call, so the field's initial value is never returned. Only status 2
		// counts as online; 1, the default 0 and any other value give the offline label.
		if (status==2) {
			isOnLine="在线";
		}else {
			isOnLine="不在线";
		}
		return isOnLine;
	}

	public int getStationId() {
		return stationId;
	}

	public void setStationId(int stationId) {
		this.stationId = stationId;
	}

	public int getStationNo() {
		return stationNo;
	}

	public void setStationNo(int stationNo) {
		this.stationNo = stationNo;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCoordinate(String coordinate) {
		if (coordinate != null) {
			try {
				// The first part becomes latitude and the second longitude, so "40.3, 116.6" gives
				// latitude 40.3 and lat 40300000. If the second part is missing or unparsable,
				// latitude is already set while longitude keeps its old value, and the error is
				// only printed.
				String[] split = coordinate.split(",");
				setLatitude(Double.parseDouble(split[0].trim()));
				setLongitude(Double.parseDouble(split[1].trim()));
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("invalid coordinate : " + coordinate);
			}
		}
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
		// Keeps lon in step with longitude, truncating toward zero: 116.6312345 gives 116631234.
		setLon((int) (longitude * 1e6));
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
		setLat((int) (latitude * 1e6));
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public Double getWalkDistance() {
		return walkDistance;
	}

	public void setWalkDistance(Double walkDistance) {
		this.walkDistance = walkDistance;
	}

	public Double getLineDistance() {
		return lineDistance;
	}

	public void setLineDistance(Double lineDistance) {
		this.lineDistance = lineDistance;
	}

	public int getLockCount() {
		return lockCount;
	}

	public void setLockCount(int lockCount) {
		this.lockCount = lockCount;
	}

	public int getBikeCount() {
		return bikeCount;
	}

	public void setBikeCount(int bikeCount) {
		this.bikeCount = bikeCount;
	}

	public int getFreeCount() {
		return freeCount;
	}

	public void setFreeCount(int freeCount) {
		this.freeCount = freeCount;
	}

	public String getLastRefreshTime() {
		return lastRefreshTime;
	}

	public void setLastRefreshTime(String lastRefreshTime) {
		this.lastRefreshTime = lastRefreshTime;
	}

	@Override
	public String toString() {
		return "名称:" + name + "  步行:" + walkDistance + "  车:" + bikeCount
				+ "  位:" + freeCount;
	}

	@Override
	public int compareTo(BikePoint another) {
		if (compareType == 0) {
			return lineDistance.compareTo(another.lineDistance);
		} else {
			return walkDistance.compareTo(another.walkDistance);
		}

	}

	public GeoPoint getGeoPoint() {
		// Built from the integer microdegree fields, latitude first, so it reflects the last
		// setLatitude/setLongitude or setLat/setLon call.
		return new GeoPoint(getLat(), getLon());
	}

}
