/*
 * Reply listing device replacement records in rows, with total as a separate count and code and
 * msg as status.
 */
package com.ky.gaocheng.model.shebei;

import java.io.Serializable;
import java.util.List;

/**
 * 设备更换记录分页列表
 */
public class QueryDeviceReplacementRecordsBean implements Serializable {
    public int code;
    public String msg;
    public int total;
    public List<RowsDTO> rows;

    public static class RowsDTO implements Serializable {
        public String id;//按字符串读回（getStringExtra）
        public String deviceId;
        public String oldDeviceId;
        public String deviceStatus;
        public String userName;
        public String gasMeterNumber;
        public String phoneNumber;
        public String replaceTime;
        public String devicePicture;
        /**
         * reviewState is a string, so compare it with string codes.
         */
        public String reviewState;
    }
}
