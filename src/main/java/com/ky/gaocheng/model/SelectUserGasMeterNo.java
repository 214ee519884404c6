/*
 * Response whose data is a list of user and gas meter records. Each record spreads an address over
 * province, city, county, countryside and village pairs of name and code, and holds both
 * gasMeterNo and gasMeterNumber. All fields are strings except the ischenck flag.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

public class SelectUserGasMeterNo implements Serializable {

    public int code;
    public String msg;
    public List<DataDTO> data;

    public static class DataDTO implements Serializable {

        public String address;
        public String areaAddress;
        public String areaAddressCode;
        public String bindingStatus;
        public String city;
        public String cityCode;
        public String countryside;
        public String countrysideCode;
        public String county;
        public String countyCode;
        public String deviceId;
        public String gasMeterNo;
        public String nfcId;
        public String id;
        public String idCard;
        public String jValue;
        public String phoneNumber;
        public String province;
        public String provinceCode;
        public String qrCodeId;
        public String region;
        public String userId;
        public String userName;
        public String userTel;
        public String wValue;
        public String village;
        public String villageCode;
        public String userIdNumber;
        public String detailAddress;
        public String userType;
        public String qrcodeImg;
        public String gasMeterNoId;
        public String historicalQRCode ;//历史二维码
        public String gasMeterNumber ;
        /**
         * Boxed Boolean that starts false on each new instance; being boxed it can also hold null,
         * which auto-unboxing would turn into a NullPointerException.
         */
        public Boolean ischenck = false;



    }
}
