/*
 * One reply shape serves device information, device details and a single replacement record, so
 * each reply fills only the DataDTO fields it carries.
 */
package com.ky.gaocheng.model.shebei;

import java.io.Serializable;

/**
 * 设备信息（queryDeviceInformation / queryDeviceDetails）或一条设备更换记录（queryDeviceReplacementRecordsById）
 */
public class QueryDeviceInformationBean implements Serializable {
    public int code;
    public String msg;
    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String id;
        public String deviceId;
        /**
         * oldDeviceId and newDeviceId belong to replacement records, while deviceId names the
         * device itself.
         */
        public String oldDeviceId;
        public String newDeviceId;
        public String deviceStatus;
        public String devicePicture;
        public String bindingTime;
        public String userName;
        public String phoneNumber;
        public String gasMeterNumber;
        public String idCard;
        public String region;
        public String areaAddressCode;
        public String address;
        public String latitude;
        public String longitude;
        public String deptId;
        public String deptName;
        public String isReplacedAfterReview;//更换后是否需要审核（拍照、签字）"0"否 "1"是
        public String reviewState;//审核状态 "1"已确认 "2"驳回 "3"合格
        public String replaceReason;
        public String customerSignature;
        public String finalRejection;//驳回原因
        /**
         * Before and after replacement pictures; together with customerSignature these are the
         * photo and signature material that the isReplacedAfterReview comment refers to.
         */
        public String equipmentReplacementPicBefore;
        public String equipmentReplacementPicAfter;
    }
}
