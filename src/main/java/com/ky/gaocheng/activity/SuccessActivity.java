/*
 * Confirmation page that sets RESULT_OK as soon as it is built, so the caller sees success
 * whichever way the page is left.
 */
package com.ky.gaocheng.activity;

import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;

/**
 * 提交成功，返回时告诉上一页已完成
 */
public class SuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initView() {
        setResult(RESULT_OK);
        findTextView(R.id.page_title_tv, "提交成功");
        findView(R.id.back_iv, v -> finish());
        findView(R.id.tv_finish, v -> finish());
    }

    @Override
    protected void initData() {
    }
}
