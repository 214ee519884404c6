/*
 * Stand-in for com.baidu.location.BDLocation (Baidu location SDK, not served here): own code, one location
 * result as the app reads it. The LocationClient stand-in fills it from Android's LocationManager and
 * Geocoder.
 */
package com.baidu.location;

public class BDLocation {
    /** GPS 定位结果 */
    public static final int TypeGpsLocation = 61;
    /** 离线定位结果 */
    public static final int TypeOffLineLocation = 66;
    /** 无法定位（没有可用的位置） */
    public static final int TypeCriteriaException = 62;
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private Address address = new Address(null, null, null, null, null);
    private String locationID;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddr(Address address) {
        this.address = address;
    }

    public String getProvince() {
        return address.province;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }
}
