/*
 * Response holding one security inspection and acceptance record under data. The record extends
 * the posted inspection fields with a fifth button, timestamps, operatorId, checklist string
 * fields and a list of ProjectIssuesDTOBean entries. Some names differ from
 * PostSecurityInspectionAndAcceptanceBean, for example deviceId versus deviceID and circuitissues
 * versus circuitIssues, so values cannot be copied across by matching names alone.
 */
package com.ky.gaocheng.model;

import java.util.List;

public class QuerySecurityInspectionAndAcceptanceBean {

    public int code;
    public String msg;
    public DataDTO data;

    public static class DataDTO {

        public String button4;
        public String deviceId;
        public String button3;
        public String button2;
        public String button1;
        public String button5;
        public String id;
        public String creationTime;
        public String remarks;
        public String userName;
        public String modificationTime;
        /**
         * operatorId is the only primitive field in the record; every other scalar is a String.
         */
        public int operatorId;
        public String customerSignature;
        public String isitamobilephone;
        public String projectOption;
        public String rectificationPhotos;

        //设备未安装
        public String deviceNotInstalled;
        public String extensionLine ;
        public String dualGasSources ;
        public String selfFundedDevice ;
        public String circuitissues ;
        public String solenoidValve ;
        public String finalRejection ;
        public String checkVideo ;
        public String checkVideoRectification ;
        public String solenoidValveRectification ;
        public String alarmInstallationPhotos ;
        public String alarmInstallationPhotosRectification ;
        public String wallTiles ;
        public String userSOriginalAlarm ;
        public String userSOriginalSolenoidValve ;
        public String installationPhotoOfChipQrCode ;
        public String photoOfChipQrCodeRectification ;
        public String serviceStarRating ;
        public String installationAndDebuggingPhotos ;
        public String ctccServices ;
        public String photosOfRectificationOfIotControllers ;
        public String photosOfIotControllerInstallation ;

        /**
         * Each entry carries equipmentmodel, equipmentProject and equipmentProjectId strings.
         */
        public List<ProjectIssuesDTOBean> projectIssues;
        public String remarksImg;

    }
}
