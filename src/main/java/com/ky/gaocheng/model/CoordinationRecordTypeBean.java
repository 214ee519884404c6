/*
 * Response listing record types, each a numeric typeId with its display name typeName.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

/**
 * 协调记录类型（coordinationRecord/type）
 */
public class CoordinationRecordTypeBean implements Serializable {

    public int code;
    public String msg;
    public List<RowsDTO> rows;

    public static class RowsDTO implements Serializable {
        public int typeId;
        public String typeName;
    }
}
