/*
 * Binding record response grouped in two levels: each top-level row has a title and its own list
 * of device records. Only the inner record class is Serializable, so a single record can go into
 * an Intent, while the outer classes cannot.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

/**
 * 员工的设备绑定记录（device/employeeQueryUserBindingRecord）：按绑定日期分组
 */
public class EmployeeQueryUserBindingRecordBean {
    public int code;
    public String msg;
    public int total;
    public List<RowsDTO> rows;

    public static class RowsDTO {
        public String title;
        public List<RowsDTO1> rows;

        /**
         * Every field, including coordinates and statuses, is a String, so numeric use needs
         * parsing first.
         */
        public static class RowsDTO1 implements Serializable {
            public String id;
            public String deviceId;
            public String ctwingDeviceId;
            public String qrCodeId;
            public String devicePicture;
            public String deviceName;
            public String deviceStatus;
            public String bindingStatus;
            public String bindingTime;
            public String selfFundedDevice;
            public String userId;
            public String gasMeterNo;
            public String userName;
            public String idCard;
            public String phoneNumber;
            public String gasMeterNumber;
            public String region;
            public String areaAddressCode;
            public String address;
            public String longitude;
            public String latitude;
        }
    }
}
