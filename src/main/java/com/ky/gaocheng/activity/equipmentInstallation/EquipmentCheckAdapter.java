/*
 * Binds each query result to a row with a checkbox and four text fields, choosing which record
 * fields to show from zhuisumaid. Checkbox changes go to the Listner as addData or addDel. The
 * checked state is kept in item.ischenck, so a recycled view gets its state back from the item on
 * every bind.
 */
package com.ky.gaocheng.activity.equipmentInstallation;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.model.SelectUserGasMeterNo;
import com.ky.gaocheng.utils.TextUtils;

import java.util.List;

/**
 * 户号查询结果列表，勾选或取消勾选时回调给监听者。
 */

public class EquipmentCheckAdapter extends BaseQuickAdapter<SelectUserGasMeterNo.DataDTO, BaseViewHolder> {
    Listner listner;
    String zhuisumaid;

    public EquipmentCheckAdapter(Context context, int layoutResId, List<SelectUserGasMeterNo.DataDTO> data, String zhuisumaid, Listner listner) {
        super(layoutResId, data);
        this.listner = listner;
        this.zhuisumaid = zhuisumaid;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectUserGasMeterNo.DataDTO item) {
        CheckBox checkbox = (CheckBox) helper.getView(R.id.checkbox);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        TextView tv_phone = (TextView) helper.getView(R.id.tv_phone);
        TextView tv_idcode = (TextView) helper.getView(R.id.tv_idcode);
        TextView tv_number = (TextView) helper.getView(R.id.tv_number);

        // The old listener is removed before setChecked, so restoring a recycled view's state
        // doesn't report a change for the row it showed before.
        checkbox.setOnCheckedChangeListener(null);
        TextView check_tv = (TextView) helper.getView(R.id.check_tv);

        // A null item keeps the detached listener and gets no data, so its checkbox reports
        // nothing.
        if (item == null) return;
        checkbox.setChecked(item.ischenck);
        tv_name.setText(item.userName);
        // Mode "1" shows phoneNumber, idCard and gasMeterNumber and hides the install label; other
        // modes show userTel, userIdNumber and gasMeterNo with that label.
        if ("1".equals(zhuisumaid)) {

            tv_phone.setText(item.phoneNumber);
            tv_idcode.setText(item.idCard);
            tv_number.setText(item.gasMeterNumber);
            check_tv.setVisibility(View.GONE);
        } else {
            // A null, empty or "999" bindingStatus counts as not installed and leaves the row
            // checkable; any other value marks it installed and disables the checkbox.
            if (TextUtils.isNullorEmpty(item.bindingStatus) || "999".equals(item.bindingStatus)) {
                check_tv.setText("未安装");
                check_tv.setBackgroundResource(R.drawable.shape_modify_state_bg_orange3);
                checkbox.setEnabled(true);
            } else {
                check_tv.setText("已安装");
                check_tv.setBackgroundResource(R.drawable.shape_modify_state_bg_green3);
                checkbox.setEnabled(false);
            }
            tv_phone.setText(item.userTel);
            tv_idcode.setText(item.userIdNumber);
            tv_number.setText(item.gasMeterNo);
        }

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischenck) {
                // The new state is stored on the item before the callback. notifyDataSetChanged
                // then rebinds every row from its own ischenck.
                if (ischenck) {
                    item.ischenck = true;
                    checkbox.setChecked(item.ischenck);
                    listner.addData(item);
                } else {
                    item.ischenck = false;
                    checkbox.setChecked(item.ischenck);
                    listner.addDel(item);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Receives a row when its checkbox is checked (addData) or unchecked (addDel).
     */
    public interface Listner {
        void addData(SelectUserGasMeterNo.DataDTO SelectUserGasMeterNo);

        void addDel(SelectUserGasMeterNo.DataDTO SelectUserGasMeterNo);
    }
}
