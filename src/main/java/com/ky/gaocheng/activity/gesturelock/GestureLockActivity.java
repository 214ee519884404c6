/*
 * Shows the gesture lock layout with a title and a back button; initData is empty, so nothing is
 * loaded or saved here.
 */
package com.ky.gaocheng.activity.gesturelock;

import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;

/**
 * 手势密码
 */
public class GestureLockActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_lock;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, view -> finish());
        findTextView(R.id.page_title_tv, "手势密码");
    }

    @Override
    protected void initData() {
    }
}
