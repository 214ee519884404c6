/*
 * Name and URL of one document; Serializable, so it can be put in an Intent or Bundle.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;

/**
 * 图片/文件信息
 */
public class DocInfo implements Serializable {
    public String docName;
    public String docUrl;
}
