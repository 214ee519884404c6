/*
 * Reply for one risk control item: location, responsible person, control dates and measures, plus
 * supervision, postponement and control statuses.
 */
package com.ky.gaocheng.model.shuangkong;

import java.io.Serializable;

/**
 * 风险管控详情（riskAssessment/riskManagementDetails）
 */
public class RiskManagementDetailsBean implements Serializable {
    public int code;
    public String msg;
    public DataDTO data;

    /**
     * Each status field is a string, so its codes are compared as text; for shouldItBePostponed an
     * empty value is its own state, separate from "0".
     */
    public static class DataDTO implements Serializable {
        public String id;
        public String riskName;
        //风险等级：1较低 2一般 3较大 4重大
        public String riskLevel;
        public String location;
        public String latitude;
        public String longitude;
        public String reason;
        public String responsiblePerson;
        public String responsiblePersonName;
        public String controlDate;
        public String image;
        //监督状态：0驳回 1通过 2待审核
        public String supervisionStatus;
        public String reasonForRejection;
        //是否延期：空为未填写 0否 1是
        public String shouldItBePostponed;
        public String extensionDate;
        //管控状态：1未管控 2部分管控 3已管控
        public String controlStatus;
        public String controlMeasures;
    }
}
