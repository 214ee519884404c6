/*
 * Maps the two data-bound layouts of this app to their binding classes, and any other layout id
 * gives null. The View[] overload accepts only a single root view and hands it to the single-view
 * lookup. Tag lookup and BR name lookup are not supported and return 0 and null.
 */
package com.ky.gaocheng;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ky.gaocheng.databinding.BaojingInfoActivityBinding;
import com.ky.gaocheng.databinding.LayoutTitleBarBinding;

/**
 * 本应用的数据绑定映射：布局 id -> 绑定类（通常由 data binding 插件生成；本工程无插件，手写）
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.baojing_info_activity) {
            return new BaojingInfoActivityBinding(component, view);
        } else if (layoutId == R.layout.layout_title_bar) {
            return new LayoutTitleBarBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A layout with no roots or several roots yields null, because only exactly one view is
        // accepted.
        return views == null || views.length != 1 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
