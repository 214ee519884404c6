/*
 * Shows the logged-in user's name and phone with a logout button, or a not-logged-in state.
 * initView binds the three text views, and initData fills them from BaseApplication's login info.
 * A LoginUserInfo event, delivered on the main thread, reruns initData once the views exist.
 */
package com.ky.gaocheng.fragment;

import android.view.View;
import android.widget.TextView;

import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseFragment;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.utils.ReClickHelper;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：当前登录用户的姓名、手机号，退出登录
 */
public class MineNewFragment extends BaseFragment {
    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mLogoutTv;

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    protected void initView(View rootView) {
        mNameTv = findView(R.id.mine_name_tv);
        mPhoneTv = findView(R.id.mine_phone_tv);
        mLogoutTv = findView(R.id.mine_logout_tv, view -> {
            if (ReClickHelper.clickEnable()) {
                BusinessHttpReqUtils.getInstance().logout();
            }
        });
    }

    @Override
    protected void initData() {
        LoginUserInfo userInfo = BaseApplication.getLoginUserInfo();
        if (BaseApplication.isValidLogin() && userInfo != null) {
            // The nickname is shown when present; a null or empty nickname falls back to the
            // account userName.
            mNameTv.setText(TextUtils.isNullorEmpty(userInfo.nickName) ? userInfo.userName : userInfo.nickName);
            mPhoneTv.setText(userInfo.phone);
            mLogoutTv.setVisibility(View.VISIBLE);
        } else {
            mNameTv.setText("未登录");
            mPhoneTv.setText("");
            // Hidden, so a logged-out user has no logout action to tap.
            mLogoutTv.setVisibility(View.GONE);
        }
    }

    /**
     * 登录状态变更，刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginUserInfo event) {
        // mNameTv is null until initView has run, so events that arrive earlier are dropped;
        // initData fills the views when they are created anyway.
        if (null != event && null != mNameTv) {
            initData();
        }
    }
}
