/*
 * Response whose data is a list of TreeselectDataBean entries.
 */
package com.ky.gaocheng.model;

import java.util.List;

public class TreeselectBean {

    public String msg;
    public int code;
    public   List<TreeselectDataBean> data;

    /**
     * Includes data through List.toString, which prints each element's own toString inside
     * brackets.
     */
    @Override
    public String toString() {
        return "TreeselectBean{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }
}
