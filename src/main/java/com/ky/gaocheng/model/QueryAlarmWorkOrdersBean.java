/*
 * Holds a paged list of alarm work orders; each serializable row keeps every value, including ids
 * and time, as a string.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

public class QueryAlarmWorkOrdersBean implements Serializable {

    public int total;
    public int code;
    public String msg;
    public List<RowsDTO> rows;

    public static class RowsDTO implements Serializable {

        public String workId;
        public String employeeId;
        public String region;
        public String userName;
        public String address;
        public String alarmWorkOrderType;
        /**
         * time is a plain string, so ordering or date math needs parsing first.
         */
        public String time;
        public String phoneNumber;
        public String problemHandlingResults;
        public String statuss;
        public String deviceId;
        public String potoUrl;
    }
}
