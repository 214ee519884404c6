package com.ky.gaocheng.model.address;

import java.io.Serializable;

/**
 * 地图选点的地址
 */
public class AddressBaiduBean implements Serializable {
}
