/*
 * Upload reply: status code, message and the uploaded file's access url.
 */
package com.ky.gaocheng.model.response;

/**
 * /common/upload 返回：文件的访问地址
 */
public class UploadFileInfoResp {
    public int code;
    public String msg;
    public String url;
}
