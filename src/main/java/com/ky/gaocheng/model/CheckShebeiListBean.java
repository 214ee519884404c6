/*
 * Paged record list response with a total and rows; CheckShebeiListFragment shows the rows and
 * passes them whole to the detail activity.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

/**
 * 设备安装核查记录列表（verificationRecordList）
 */
public class CheckShebeiListBean implements Serializable {
    public int code;
    public String msg;
    public int total;
    public List<RowsDTO> rows;

    /**
     * Serializable, so one row can travel as an Intent extra; checkStatus is kept as a string.
     */
    public static class RowsDTO implements Serializable {
        public String id;
        public String qrCodeId;
        public String deviceId;
        public String checkStatus;
        public String userName;
        public String gasMeterNumber;
        public String address;
        public String creationTime;
    }
}
