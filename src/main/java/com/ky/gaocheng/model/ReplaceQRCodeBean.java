/*
 * Flat set of strings for a QR code replacement: the new qrCodeId and the historicalQRCode travel
 * together with user, device and address details.
 */
package com.ky.gaocheng.model;

public class ReplaceQRCodeBean {
    public String qrCodeId;//新二维码
    public String historicalQRCode;//历史二维码
    public String userName;
    public String phoneNumber;
    public String gasMeterNumber;
    public String nfcId;
    public String deviceId;
    public String region;
    public String address;
    public String idCard;

}
