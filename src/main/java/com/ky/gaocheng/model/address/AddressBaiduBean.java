/*
 * Result of picking a point on a map; it is Serializable, so it can travel in an Intent or Bundle
 * as one object.
 */
package com.ky.gaocheng.model.address;

import java.io.Serializable;

/**
 * 地图选点的结果：坐标、省市区镇及镇的区划代码（9 位）
 */
public class AddressBaiduBean implements Serializable {
    public String markerLongitude;
    public String markerLatitude;
    public String province;
    public String city;
    public String district;
    public String town;
    public String townCode;
}
