/*
 * Response holding one user installation record: user and address details, latitude and longitude
 * as doubles, binding and device state, and the same checklist and photo string fields as the
 * inspection beans, plus a list of project issues. It shares many field names with
 * QuerySecurityInspectionAndAcceptanceBean, though some fields have different types here.
 */
package com.ky.gaocheng.model;

import java.util.List;

public class QueryUserInstallationInformationBean {

    public int code;
    public String msg;
    public DataDTO data;

    public static class DataDTO {

        public String button4;
        public String deviceId;
        public String button3;
        /**
         * modificationTime, creationTime and id are Object here but String in the inspection
         * record, so code moving values between the two must convert them.
         */
        public Object modificationTime;
        public String areaAddressCode;
        public int userId;
        public int employeeId;
        public String button2;
        public String button1;
        public String address;
        public String phoneNumber;
        /**
         * Primitive doubles default to 0.0, so a record whose coordinates were never set reads
         * 0.0, not null.
         */
        public double latitude;
        public double longitude;
        public String button5;
        public Object id;
        public String idCard;
        public Object creationTime;
        public String bindingStatus;
        public String userName;
        public String bindingTime;
        public Object deviceStatus;
        public Object gasValveSwitch;
        public String gasMeterNumber;
        public Object gasFireAlarmSwitch;
        public Object devicePicture;
        public Object deviceName;
        public String region;
        public String qrCodeId;
        public String type;


        public String deviceNotInstalled;
        public String extensionLine ;
        public String dualGasSources ;
        public String selfFundedDevice ;
        public String wallTiles ;
        public String circuitissues ;
        public String solenoidValve ;
        public String solenoidValveRectification ;
        public String alarmInstallationPhotos ;
        public String alarmInstallationPhotosRectification ;
        public String installationPhotoOfChipQrCode ;
        public String photoOfChipQrCodeRectification ;
        public String serviceStarRating ;
        public String installationAndDebuggingPhotos ;
        public String rectificationPhotos ;
        public String customerSignature ;

        public String photosOfRectificationOfIotControllers ;
        public String photosOfIotControllerInstallation ;

        public List<ProjectIssuesDTOBean> projectIssues;

        public String projectOption;

    }
}
