/*
 * Response holding one verification record that merges installation, inspection and check data for
 * a device and user. Many fields are typed Object, so a caller must check the runtime type before
 * casting, and the check site photos appear both as plain strings and as lists of docUrl holders.
 * Every class here implements Serializable, so the record can be passed whole.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

public class VerificationRecordDetailsBean implements Serializable {

    public String msg;
    public int code;
    public DataDTO data;

    public static class DataDTO implements Serializable {

        /**
         * longitude and latitude are strings here but doubles in
         * QueryUserInstallationInformationBean, so copying between them needs parsing.
         */
        public String longitude;
        public String latitude;
        public int employeeId;
        public String qrCodeId;
        public String  type;
        public String nfcId;
        public Object imei;
        public String deviceId;
        public String deviceName;
        public String gasMeterNumber;
        public Object modificationTime;
        public Object wallTiles;
        public Object extensionLine;
        public Object dualGasSources;
        public Object selfFundedDevice;
        public Object rectificationPhotos;
        public String circuitissues;
        public Object solenoidValve;
        public Object solenoidValveRectification;
        public Object finalRejection;
        public Object employeeName;
        public Object deviceNotInstalled;
        public String alarmInstallationPhotos;
        public Object alarmInstallationPhotosRectification;
        public Object serviceStarRating;
        public String installationAndDebuggingPhotos;
        public Object remarksImg;
        public Object photosOfRectificationOfIotControllers;
        public String photosOfIotControllerInstallation;
        public Object verificationPersonnel;
        public Object verificationidentification;
        public Object verifyphonenumber;
        /**
         * projectIssues is Object here, whereas the inspection and installation beans hold it as a
         * list of ProjectIssuesDTOBean.
         */
        public Object projectIssues;
        public Object remarks;
        public String  projectOption;
        public Object photoOfChipQrCodeRectification;
        public String installationPhotoOfChipQrCode;
        public String bindingStatus;
        public String bindingTime;
        public String areaAddressCode;
        public String deviceStatus;
        public String securityPhotos;
        public String checkTheRemarks;
        public Object securityInspectionRectification;
        public Object startTime;
        public Object endTime;
        public String creationTime;
        public Object inspectionTime;
        public String devicePicture;
        public String checkStatus;
        /**
         * operatorId is a String here but an int in QuerySecurityInspectionAndAcceptanceBean.
         */
        public String operatorId;
        /**
         * employeeId and userId are the only primitive fields in this record.
         */
        public int userId;
        public Object verifierId;
        public Object checkTheRectificationTime;
        public Object customerId;
        public Object customerServiceConfirmationStatus;
        public String customerSignature;
        public Object equipmentmodel;
        public Object gasFireAlarmSwitch;
        public Object gasValveSwitch;
        public Object isitamobilephone;
        public Object userSOriginalAlarm;
        public Object userSOriginalSolenoidValve;
        public String checkButton1;
        public String checkButton2;
        public String checkButton3;
        public String checkProblemdescription;
        public String checkReasonsForRectification;
        /**
         * Plain string fields; the two lists below hold docUrl entries under similar names.
         */
        public String checkSitephotos;
        public String checkSitephotosRectification;
        /**
         * The element classes nested below carry only docUrl; both implement Serializable, which
         * keeps the record serializable.
         */
        public List<CheckSitephotosRectificationDTODTO> checkSitephotosRectifications;
        public List<CheckSitephotossDTO> checkSitephotoss;
        public   String button5;
        public String button1 ;
        public String button2 ;
        public String button3 ;
        public String button4 ;


        /**
         * id is a String here; QueryUserInstallationInformationBean holds it as Object.
         */
        public String id ;
        public String idCard ;
        public String userName ;
        public String phoneNumber ;
        public String region ;
        public String address ;

        /**
         * Serializable holder with a single docUrl.
         */
        public static class CheckSitephotosRectificationDTODTO implements Serializable {
            public String docUrl;
        }

        public static class CheckSitephotossDTO implements Serializable {
            public String docUrl;
        }

    }
}
