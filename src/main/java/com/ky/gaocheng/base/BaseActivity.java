/*
 * Base for activities. onCreate sets the layout from getLayoutId, stores the activity and its
 * launch Intent, and registers with the default EventBus when a @Subscribe method exists. It then
 * calls initView and initData in that order, and onDestroy unregisters whatever was registered.
 * The rest are shortcuts for finding views, attaching click listeners or text, and starting
 * activities.
 */
package com.ky.gaocheng.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity mCurActivity;
    protected Intent intent;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that the subclasses' findView calls can locate
        // their views.
        setContentView(getLayoutId());
        mCurActivity = this;
        intent = getIntent();
        //有@Subscribe方法的页面才注册EventBus
        if (hasSubscribe(this)) {
            // EventBus throws when registering an object without any @Subscribe method, which is
            // why hasSubscribe is checked first.
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Checking first keeps unregister from running for activities that never had subscriber
        // methods.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    static boolean hasSubscribe(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    public BaseActivity getCurActivity() {
        return mCurActivity;
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public <T extends View> T findView(int id, View.OnClickListener listener) {
        T view = findView(id);
        // The listener is set without a null check, so an id missing from the layout throws
        // NullPointerException here.
        view.setOnClickListener(listener);
        return view;
    }

    public <T extends View> T findViewById(int id, View.OnClickListener listener) {
        return findView(id, listener);
    }

    /**
     * The result is cast to whatever TextView subtype the caller expects; a mismatch fails with
     * ClassCastException at the call site.
     */
    public <T extends TextView> T findTextView(int id, String text) {
        T textView = findView(id);
        textView.setText(text);
        return textView;
    }

    public TextView findTextView(int id, String text, View.OnClickListener listener) {
        TextView textView = findView(id);
        textView.setText(text);
        textView.setOnClickListener(listener);
        return textView;
    }

    public void toActivity(Intent intent) {
        startActivity(intent);
    }

    public void toActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
