/*
 * Holds one rental point: its address name, its distance, and its latitude and longitude;
 * NearDistanceListAdapter reads all four to build and route its rows.
 */
package com.torvevo.huairou.ui.rentbike.bean;

public class BikeDistance {
    private String address;//地址名称
    /**
     * The adapter casts this to int and labels the result in metres or kilometres.
     */
    private double bikeDistance;
    private double rentLat;
    private double rentLng;

    public double getRentLat() {
        return rentLat;
    }

    public void setRentLat(double rentLat) {
        this.rentLat = rentLat;
    }

    public double getRentLng() {
        return rentLng;
    }

    public void setRentLng(double rentLng) {
        this.rentLng = rentLng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getBikeDistance() {
        return bikeDistance;
    }

    public void setBikeDistance(double bikeDistance) {
        this.bikeDistance = bikeDistance;
    }

    @Override
    public String toString() {
        return "BikeDistance{" +
                "address='" + address + '\'' +
                ", bikeDistance=" + bikeDistance +
                ", rentLat=" + rentLat +
                ", rentLng=" + rentLng +
                '}';
    }
}
