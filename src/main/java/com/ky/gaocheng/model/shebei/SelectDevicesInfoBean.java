/*
 * Device detail reply: identifiers, name, picture and status in data.
 */
package com.ky.gaocheng.model.shebei;

import java.io.Serializable;

/**
 * 设备详情（device/selectDevicesInfo）
 */
public class SelectDevicesInfoBean implements Serializable {
    public int code;
    public String msg;
    public DataDTO data;

    /**
     * Every field is a string, including deviceStatus, so its codes are compared as text.
     */
    public static class DataDTO implements Serializable {
        public String deviceId;
        public String ctwingDeviceId;
        public String deviceName;
        //设备状态：0离线 1在线 2报警 3故障
        public String deviceStatus;
        public String devicePicture;
    }
}
