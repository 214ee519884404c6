/*
 * Response envelope with msg, code, a token string and data as a plain string.
 */
package com.ky.gaocheng.model;

public class ShopBean {

    public String msg;
    public int code;
    public String token;
    public String data;
}
