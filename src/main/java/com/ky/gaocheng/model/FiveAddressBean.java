/*
 * Region list response. data is initialised to an empty list, so an instance built by its
 * constructor never starts with null data; each item also has an isDefault flag.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行政区划列表（qualifications/cnarea/list）：label 名称，value 区划代码
 */
public class FiveAddressBean implements Serializable {
    public int code;
    public String msg;
    public List<DataDTO> data = new ArrayList<>();

    public static class DataDTO implements Serializable {
        public String label;
        public String value;
        public boolean isDefault;
    }
}
