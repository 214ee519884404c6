/*
 * Flat set of string fields for one security inspection and acceptance record: four button values,
 * device and user identifiers, a customer signature, and photo fields where most installation
 * photo fields have a matching rectification field. It has no nested classes or methods.
 */
package com.ky.gaocheng.model;

public class PostSecurityInspectionAndAcceptanceBean {

    public String button4;
    public String deviceID;
    public String rectificationPhotos;
    public String button3;
    public String customerSignature;
    public String button2;
    public String button1;
    public String projectOption;
    public String userName;
    public String alarmInstallationPhotos;
    public String circuitIssues;
    public String solenoidValve;
    public String alarmInstallationPhotosRectification;
    public String installationPhotoOfChipQrCode;
    public String photoOfChipQrCodeRectification;
    public String solenoidValveRectification;
    public String installationAndDebuggingPhotos;
    public String photosOfRectificationOfIotControllers;
    public String photosOfIotControllerInstallation;
}
