/*
 * Stand-in for com.baidu.location.Address (Baidu location SDK, not served here): own code, the address
 * parts of a fix, filled from android.location.Geocoder by the LocationClient stand-in.
 */
package com.baidu.location;

public class Address {
    /** 完整地址 */
    public final String address;
    public final String province;
    public final String city;
    public final String district;
    public final String street;

    public Address(String address, String province, String city, String district, String street) {
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }
}
