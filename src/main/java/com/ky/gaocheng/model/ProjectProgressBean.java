/*
 * Response with a boxed Integer code, which can be null, and a data record whose three progress
 * values are all strings.
 */
package com.ky.gaocheng.model;

public class ProjectProgressBean {

    public Integer code;
    public String msg;
    public DataDTO data;

    public static class DataDTO {

        public String quantityToBeInstalled;
        public String installedQuantity;
        public String currentProgress;
    }
}
