/*
 * Holds a two-level list: each top row has a title and its own inner rows of binding records, so
 * callers iterate rows and then each row's rows.
 */
package com.ky.gaocheng.model;

import java.util.List;

public class QueryUserBindingRecordsBean {

    public int total;
    public int code;
    public String msg;
    public List<RowsDTO> rows;

    public static class RowsDTO {

        public String title;
        public List<RowsDTONew> rows;

        public static class RowsDTONew {

            public String devicePicture;
            public String deviceName;
            public String bindingTime;
            public String userIdNumber;
            /**
             * id, userId and the three switch fields are Object, so their runtime type must be
             * checked before use.
             */
            public Object id;
            public String gasmeterid;
            public String userTel;
            public Object userId;
            public String userName;
            public Object gasFireAlarmSwitch;
            public Object gasValveSwitch;
            public Object function3Switch;
            public String deviceId;
            public String deviceStatus;
        }
    }
}
