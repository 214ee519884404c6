/*
 * Login reply: status code, message and the token string returned on login.
 */
package com.ky.gaocheng.model.response;

/**
 * /appApi/login 返回
 */
public class LoginResp {
    public int code;
    public String msg;
    public String token;
}
