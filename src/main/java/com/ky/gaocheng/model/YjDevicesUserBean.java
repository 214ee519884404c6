/*
 * Submission body for binding a device to a user or editing that binding: one flat set of device,
 * person, meter and location strings.
 */
package com.ky.gaocheng.model;

/**
 * 员工绑定设备 / 编辑绑定信息的提交内容（按字段名转成 JSON）
 */
public class YjDevicesUserBean {
    /**
     * All fields are public, so the setters are optional; id, type, userId, gasMeterNo, latitude
     * and longitude have no setter and must be assigned directly.
     */
    public String id;
    public String deviceId;
    public String qrCodeId;
    public String type;
    public String userId;
    /**
     * gasMeterNo and gasMeterNumber are separate fields, and filling one leaves the other
     * untouched.
     */
    public String gasMeterNo;
    public String userName;
    public String idCard;
    public String phoneNumber;
    public String latitude;
    public String longitude;
    public String region;
    public String areaAddressCode;
    public String address;
    public String gasMeterNumber;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAreaAddressCode(String areaAddressCode) {
        this.areaAddressCode = areaAddressCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGasMeterNumber(String gasMeterNumber) {
        this.gasMeterNumber = gasMeterNumber;
    }
}
