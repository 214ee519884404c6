/*
 * Response holding one user's profile: identity and contact strings, meter and flowmeter details,
 * area and department data, and three int fields, generalId, unseen and isDelete. Both the
 * envelope and the record implement Serializable.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;

public class SelectUserInfoBean implements Serializable {

    public int code;
    public DataDTO data;
    public String msg;

    public static class DataDTO implements Serializable {

        public String flowmeterBrand;
        public String businessId;
        public String flowmeterModel;
        public String gasMeterNo;
        public String meteringEquipmentNo;
        public String companyName;
        public String useDate;
        public String gasSupplyMode;
        public String areaAddress;
        public String detailAddress;
        public String equipment;
        public String wValue;
        public String isType;
        public String brandName;
        public String deptId;
        public String gasMeterNoId;
        public String transformationTime;
        public String userIdNumber;
        public String purpose;
        public String areaAddressCode;
        public String deptName;
        /**
         * userId is a String here but an int in QueryUserInstallationInformationBean and
         * VerificationRecordDetailsBean, so matching records across them needs conversion.
         */
        public String userId;
        public int generalId;
        public String jValue;
        public String userName;
        public String furnaceCode;
        public String userTel;
        public int unseen;
        public String userEmail;
        public String userType;
        public int isDelete;
    }
}
