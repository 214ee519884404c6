/*
 * Shared code and message fields; NoticeCountBean extends it to add its data.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;

/**
 * 通用返回：code 200成功，msg提示
 */
public class BaseBean implements Serializable {
    public int code;
    public String msg;
}
