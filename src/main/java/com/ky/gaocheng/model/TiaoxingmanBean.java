/*
 * @SerializedName tags map uppercase keys such as IMEI to these field names when Gson handles this
 * class; ShingToJson fills them by key instead.
 */
package com.ky.gaocheng.model;

import com.google.gson.annotations.SerializedName;

public class TiaoxingmanBean {
    @SerializedName("DT")
    public String dT;
    @SerializedName("IMEI")
    public String iMEI;
    @SerializedName("SN")
    public String sN;
    @SerializedName("PN")
    public String pN;
    @SerializedName("TP")
    public int tP;


}
