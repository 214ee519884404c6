/*
 * One item type for both a bound user and a change request; change requests pair each new value
 * with its old one.
 */
package com.ky.gaocheng.model.weibao.changeuser;

import java.io.Serializable;

/**
 * 绑定用户信息，或一条信息变更申请（new/old 字段）
 */
public class ChangeUserInformationListInfoBean implements Serializable {
    public String bindUseId;
    public String userName;
    public String gasMeterNumber;
    public String phoneNumber;
    public String idCard;
    public String bindingTime;
    public String devicePicture;
    public String createTime;
    public String newUserName;
    public String oldUserName;
    public String newGasMeterNumber;
    public String oldGasMeterNumber;
    public String newPhoneNumber;
    public String oldPhoneNumber;
    public String newIdCard;
    public String oldIdCard;
    /**
     * Only the gas meter number has a new image field; there is no old counterpart.
     */
    public String newGasMeterNumberImg;
}
