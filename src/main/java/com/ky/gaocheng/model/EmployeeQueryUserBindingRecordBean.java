package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

/**
 * 员工的设备绑定记录：外层按日期分组（title），内层是当天的绑定记录
 */
public class EmployeeQueryUserBindingRecordBean {

    public int total;
    public int code;
    public String msg;
    public List<RowsDTO> rows;

    public static class RowsDTO {

        public String title;
        public List<RowsDTO1> rows;

        public static class RowsDTO1 implements Serializable {
            public String id;
            public String deviceId;
            public String ctwingDeviceId;
            public String deviceName;
            public String devicePicture;
            public String deviceStatus;// 0离线 1在线 2报警 3/999故障
            public String bindingStatus;// 0待确认 1已确认 2需整改 3已合格 999已作废
            public String bindingTime;
            public String selfFundedDevice;
            public String userName;
            public String phoneNumber;
            public String idCard;
            public String gasMeterNumber;
            public String qrCodeId;
            public String region;
            public String areaAddressCode;
            public String address;
            public String latitude;
            public String longitude;
        }
    }
}
