/*
 * Builder-style BaseDialog: create binds the FragmentManager, the setters store the layout,
 * listener and window options and return this, and the show() inherited from BaseDialog displays
 * it. The layout id and listener live only in this instance, so a dialog recreated by the system
 * has layout 0 and closes itself in BaseDialog.onCreateView.
 */
package com.ky.gaocheng.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * 通用对话框：CommonDialog.create(fm).setLayoutRes(..).setViewListener((view, dialog) -> ..)...show()
 */
public class CommonDialog extends BaseDialog {
    private int mLayoutRes;
    private ViewListener mViewListener;

    public interface ViewListener {
        void bindView(View view, BaseDialog dialog);
    }

    public static CommonDialog create(FragmentManager manager) {
        CommonDialog dialog = new CommonDialog();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    @Override
    protected int getLayoutRes() {
        return mLayoutRes;
    }

    @Override
    protected void bindView(View view) {
        if (mViewListener != null) {
            // The listener receives the dialog too, so views in the layout can dismiss it or check
            // isShowing.
            mViewListener.bindView(view, this);
        }
    }

    /**
     * Must be called with a non-zero id before show(), or the dialog closes as soon as it creates
     * its view.
     */
    public CommonDialog setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public CommonDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public CommonDialog setDialogAnimationRes(int animationRes) {
        mAnimationRes = animationRes;
        return this;
    }

    public CommonDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public CommonDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public CommonDialog setDialogWidth(int width) {
        mWidth = width;
        return this;
    }

    public CommonDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public CommonDialog setCancelOutside(boolean cancelOutside) {
        mCancelOutside = cancelOutside;
        return this;
    }

    public CommonDialog setKeyBackDismiss(boolean keyBackDismiss) {
        mKeyBackDismiss = keyBackDismiss;
        return this;
    }

    /**
     * Used as the fragment tag in show().
     */
    public CommonDialog setTag(String tag) {
        mTag = tag;
        return this;
    }
}
