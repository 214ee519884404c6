/*
 * Launches this screen with the type name as its label, like the town version; display and filling
 * come from the parent class.
 */
package com.ky.gaocheng.activity.indoor.indooruser;

import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.SelectUserInfoBean;

/**
 * 用户信息（农村天然气用户），与城镇用户显示相同的资料
 */
public class ClientInfoRuralEditActivity extends ClientInfoCityEditActivity {

    public static void toClientInfoRuralEditActivity(BaseActivity activity, String usertype, String usertypename,
                                                     SelectUserInfoBean userInfoBean, String id, String type, String from) {
        start(activity, ClientInfoRuralEditActivity.class, usertype, usertypename, userInfoBean, id, type, from, usertypename);
    }
}
