/*
 * Launches this screen with a label chosen by the caller instead of the type name; all display
 * comes from the parent class.
 */
package com.ky.gaocheng.activity.indoor.indooruser;

import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.SelectUserInfoBean;

/**
 * 用户信息（商业用户、工业用户），用户类型显示 label
 */
public class ClientInfoEditActivity extends ClientInfoCityEditActivity {

    public static void toClientInfoEditActivity(BaseActivity activity, String usertype, String usertypename,
                                                SelectUserInfoBean userInfoBean, String id, String type, String from, String label) {
        start(activity, ClientInfoEditActivity.class, usertype, usertypename, userInfoBean, id, type, from, label);
    }
}
