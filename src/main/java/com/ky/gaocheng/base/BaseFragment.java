/*
 * Base for fragments. It registers with EventBus in onCreate when hasSubscribe finds a @Subscribe
 * method, and unregisters in onDestroy. It inflates layoutId only once and keeps that root view
 * for later view recreations. Each onCreateView call runs initView and then initData on that root,
 * so both run again every time the view is rebuilt.
 */
package com.ky.gaocheng.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    //根布局只加载一次，重建视图时复用
    private View mRootView;

    protected abstract int layoutId();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onCreateView, so the subscription lasts through view
        // rebuilds until onDestroy.
        if (BaseActivity.hasSubscribe(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the same root is returned, so initView must tolerate running more than
        // once on the same views.
        if (mRootView == null) {
            mRootView = inflater.inflate(layoutId(), container, false);
        }
        initView(mRootView);
        initData();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public <T extends View> T findView(int id) {
        // Valid only after onCreateView has inflated mRootView; earlier calls throw
        // NullPointerException.
        return mRootView.findViewById(id);
    }

    public <T extends View> T findView(int id, View.OnClickListener listener) {
        T view = findView(id);
        view.setOnClickListener(listener);
        return view;
    }

    public void toActivity(Intent intent) {
        startActivity(intent);
    }
}
