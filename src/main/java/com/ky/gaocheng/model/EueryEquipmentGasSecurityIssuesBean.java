/*
 * Response listing issue items by project id, project name and model; each row also holds the
 * boolean ischenck.
 */
package com.ky.gaocheng.model;

import java.util.List;

/**
 * 设备可选的燃气安全问题项
 */
public class EueryEquipmentGasSecurityIssuesBean {

    public int total;
    public int code;
    public String msg;
    public List<RowsDTO> rows;

    public static class RowsDTO {
        public String equipmentProjectId;
        public String equipmentProject;
        public String equipmentmodel;
        public boolean ischenck;// 是否选中
    }
}
