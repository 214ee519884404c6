/*
 * Shared reply for two calls: a lookup fills data, while a change history fills rows and total;
 * both use one item type.
 */
package com.ky.gaocheng.model.weibao.changeuser;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息查询（data）与变更记录（rows、total）
 */
public class ChangeUserInformationListBean implements Serializable {
    public int code;
    public String msg;
    public int total;
    public List<ChangeUserInformationListInfoBean> data;
    public List<ChangeUserInformationListInfoBean> rows;
}
