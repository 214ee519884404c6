/*
 * Shows a user's details from the SelectUserInfoBean passed in the intent, and shows the "label"
 * extra as the user type. The static helpers pack all launch data into intent extras through
 * start. initView binds the layout, and initData then copies each field of the bean into its view.
 * The two subclasses reuse this layout and filling unchanged; they differ only in which class
 * start launches and which label it receives.
 */
package com.ky.gaocheng.activity.indoor.indooruser;

import android.content.Intent;
import android.view.ViewGroup;

import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.databinding.ActivityClientInfoCityEditBinding;
import com.ky.gaocheng.model.SelectUserInfoBean;

/**
 * 用户信息（城镇天然气用户）：用户类型和扫码查到的用户资料
 */
public class ClientInfoCityEditActivity extends BaseActivity {
    /**
     * Protected so subclasses share the same binding; it must be set in initView before initData
     * reads it.
     */
    protected ActivityClientInfoCityEditBinding binding;

    public static void toClientInfoCityEditActivity(BaseActivity activity, String usertype, String usertypename,
                                                    SelectUserInfoBean userInfoBean, String id, String type, String from) {
        // For town users the label shown is the user type name itself.
        start(activity, ClientInfoCityEditActivity.class, usertype, usertypename, userInfoBean, id, type, from, usertypename);
    }

    /**
     * Shared launcher for this class and its subclasses: cls chooses the screen, and label is the
     * text initData shows as the user type.
     */
    static void start(BaseActivity activity, Class<?> cls, String usertype, String usertypename,
                      SelectUserInfoBean userInfoBean, String id, String type, String from, String label) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("usertype", usertype);
        intent.putExtra("usertypename", usertypename);
        // initData reads this back with getSerializableExtra, so the bean has to travel as a
        // Serializable extra.
        intent.putExtra("userInfoBean", userInfoBean);
        // The id argument is stored under the key "qrcodeId".
        intent.putExtra("qrcodeId", id);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        intent.putExtra("label", label);
        activity.toActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_client_info_city_edit;
    }

    @Override
    protected void initView() {
        // Binds to the first child of the content root, which is the view inflated from
        // getLayoutId.
        binding = ActivityClientInfoCityEditBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "用户信息");
    }

    @Override
    protected void initData() {
        binding.userType.setText(intent.getStringExtra("label"));
        SelectUserInfoBean userInfoBean = (SelectUserInfoBean) intent.getSerializableExtra("userInfoBean");
        // Without a bean or its data, only the user type label is filled.
        if (userInfoBean == null || userInfoBean.data == null) {
            return;
        }
        SelectUserInfoBean.DataDTO data = userInfoBean.data;
        binding.userNameEt.setText(data.userName);
        binding.userPhoneEt.setText(data.userTel);
        binding.idCardEt.setText(data.userIdNumber);
        binding.emailEt.setText(data.userEmail);
        binding.gasmeternoEt.setText(data.gasMeterNo);
        binding.regionTv.setText(data.areaAddress);
        binding.detailAddressEt.setText(data.detailAddress);
        binding.gongsiTv.setText(data.companyName);
        binding.brandEt.setText(data.brandName);
        binding.biLuBrandEt.setText(data.furnaceCode);
        binding.userCityTimeEt.setText(data.useDate);
    }
}
