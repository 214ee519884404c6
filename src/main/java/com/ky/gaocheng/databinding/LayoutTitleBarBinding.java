/*
 * Typed holder for the title bar's back, right-hand and title views, found by id in the
 * constructor. All data-binding callbacks do nothing, and no variables are accepted.
 */
package com.ky.gaocheng.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ky.gaocheng.R;

/**
 * layout_title_bar 的数据绑定类（通常由 data binding 插件生成；本工程无插件，手写）
 */
public class LayoutTitleBarBinding extends ViewDataBinding {
    /**
     * Declared as TextView, so the view with this id must be a TextView or subclass, otherwise the
     * constructor fails with ClassCastException.
     */
    @NonNull
    public final TextView backIv;
    @NonNull
    public final TextView nameRight;
    @NonNull
    public final TextView pageTitleTv;

    /**
     * When called from BaojingInfoActivityBinding, root is the view with id toolbar, so ids are
     * searched only inside it.
     */
    public LayoutTitleBarBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        backIv = root.findViewById(R.id.back_iv);
        nameRight = root.findViewById(R.id.name_right);
        pageTitleTv = root.findViewById(R.id.page_title_tv);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
