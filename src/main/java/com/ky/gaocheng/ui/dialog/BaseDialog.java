/*
 * DialogFragment base whose subclass supplies a layout and binds its views, while this class
 * applies window settings from protected fields each time the dialog starts. show() marks the
 * dialog as showing and commits it through mFragmentManager under mTag; the dismissal paths clear
 * the flag and forward to mOnDismissListener. The fields should be set before show(), since
 * onStart reads them.
 */
package com.ky.gaocheng.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 对话框基类：布局由子类给出，窗口的位置、宽度、背景变暗、动画、点外部/返回键是否关闭在 onStart 中设置
 */
public abstract class BaseDialog extends DialogFragment {
    protected FragmentManager mFragmentManager;
    protected int mGravity = Gravity.CENTER;
    protected int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected float mDimAmount = 0.2f;
    protected int mAnimationRes;
    protected boolean mCancelOutside = true;
    protected boolean mKeyBackDismiss = true;
    protected String mTag = "BaseDialog";
    protected DialogInterface.OnDismissListener mOnDismissListener;
    private boolean mShowing;

    protected abstract int getLayoutRes();

    protected abstract void bindView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar so the layout fills the window.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutRes() == 0) {
            // 重建后没有布局信息，直接关闭
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when showsDialog is false, and then there is nothing to configure.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(mCancelOutside);
        // Returning true consumes the back key, so it is swallowed only when mKeyBackDismiss is
        // false; otherwise the default back handling cancels the dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !mKeyBackDismiss);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own background and corners show
        // instead of the default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = mGravity;
        params.width = mWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = mDimAmount;
        // dimAmount only takes effect with FLAG_DIM_BEHIND set.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Zero keeps the default window animation.
        if (mAnimationRes != 0) {
            params.windowAnimations = mAnimationRes;
        }
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared here so that dismissals by the user, by dismiss() or by cancel all reset
        // isShowing.
        mShowing = false;
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /** show() 之后到关闭之前都算显示中（显示是异步的） */
    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        mShowing = true;
        show(mFragmentManager, mTag);
    }

    @Override
    public void dismissAllowingStateLoss() {
        mShowing = false;
        super.dismissAllowingStateLoss();
    }
}
