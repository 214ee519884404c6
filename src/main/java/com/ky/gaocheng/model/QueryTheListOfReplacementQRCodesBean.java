/*
 * Holds a paged list of QR code replacement rows; each row pairs qrCodeId with historicalQRCode,
 * alongside user, device, meter and region details.
 */
package com.ky.gaocheng.model;

import java.util.List;

public class QueryTheListOfReplacementQRCodesBean {

    public int total;
    public int code;
    public String msg;
    public List<RowsDTO> rows;

    public static class RowsDTO {

        public String nfcId;
        public String userName;
        public String gasMeterNumber;
        public String qrCodeId;
        /**
         * id and employeeId are ints, while every other row field is a String.
         */
        public int id;
        public String createdAt;
        public String historicalQRCode;
        public String deviceId;
        public String idCard;
        public String phoneNumber;
        public String address;
        public int employeeId;
        public String imageUrl;
        public String region;
    }
}
