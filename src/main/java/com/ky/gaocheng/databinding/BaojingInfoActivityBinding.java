/*
 * Holds direct references to the views of one layout, each looked up once by id in the
 * constructor. The toolbar field wraps the included title bar view in its own
 * LayoutTitleBarBinding. All data-binding callbacks are no-ops: no variables are accepted, no
 * fields are observed and nothing is ever pending, so the class works only as a typed view holder.
 */
package com.ky.gaocheng.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ky.gaocheng.R;

/**
 * baojing_info_activity 的数据绑定类（通常由 data binding 插件生成；本工程无插件，手写）
 */
public class BaojingInfoActivityBinding extends ViewDataBinding {
    @NonNull
    public final TextView baojingOpen;
    @NonNull
    public final ImageView imvImg;
    @NonNull
    public final ImageView imvJingbao;
    @NonNull
    public final LinearLayout ly;
    @NonNull
    public final RecyclerView picListView;
    @NonNull
    public final TextView ranqiOpen;
    @NonNull
    public final EditText remarkEt;
    @NonNull
    public final LayoutTitleBarBinding toolbar;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvDevicestatus;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNameYonghu;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvRegion;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvtype;

    public BaojingInfoActivityBinding(DataBindingComponent component, View root) {
        // The 0 is the number of observed local fields, which matches onFieldChange having nothing
        // to track.
        super(component, root, 0);
        // findViewById returns null for ids missing from the layout, so the @NonNull annotations
        // hold only if the inflated layout contains every id.
        baojingOpen = root.findViewById(R.id.baojing_open);
        imvImg = root.findViewById(R.id.imv_img);
        imvJingbao = root.findViewById(R.id.imv_jingbao);
        ly = root.findViewById(R.id.ly);
        picListView = root.findViewById(R.id.pic_list_view);
        ranqiOpen = root.findViewById(R.id.ranqi_open);
        remarkEt = root.findViewById(R.id.remark_et);
        // The toolbar id must be present, because the nested binding immediately looks up its own
        // children inside that view.
        toolbar = new LayoutTitleBarBinding(component, root.findViewById(R.id.toolbar));
        tvAddress = root.findViewById(R.id.tv_address);
        tvDevicestatus = root.findViewById(R.id.tv_devicestatus);
        tvName = root.findViewById(R.id.tv_name);
        tvNameYonghu = root.findViewById(R.id.tv_name_yonghu);
        tvPhone = root.findViewById(R.id.tv_phone);
        tvRegion = root.findViewById(R.id.tv_region);
        tvSubmit = root.findViewById(R.id.tv_submit);
        tvtype = root.findViewById(R.id.tvtype);
        // Stores this binding as the root view's tag, so the binding can be fetched from the view
        // later.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false reports every variable id as unknown.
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
