/*
 * Binds one device replacement record to a list row: device number, a colour-coded status label,
 * user name, meter number, phone, replacement time and device picture. The activity supplies and
 * replaces the rows; this adapter only maps each record onto the row's views.
 */
package com.ky.gaocheng.activity.equipmentInstallation.shebeichange;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.model.shebei.QueryDeviceReplacementRecordsBean;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;

import java.util.List;

public class ShebeiCheckGenghuanListAdapter extends BaseQuickAdapter<QueryDeviceReplacementRecordsBean.RowsDTO, BaseViewHolder> {
    /**
     * Keeps a reference to the list given to the constructor, which is the same list handed to the
     * base adapter.
     */
    private List<QueryDeviceReplacementRecordsBean.RowsDTO> list;

    public ShebeiCheckGenghuanListAdapter(int layoutResId, List<QueryDeviceReplacementRecordsBean.RowsDTO> list) {
        super(layoutResId, list);
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryDeviceReplacementRecordsBean.RowsDTO bean) {
        TextView tvDivice = helper.getView(R.id.tv_divice);
        TextView tvType = helper.getView(R.id.tv_type);
        ImageView imgShebei = helper.getView(R.id.img_shebei);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvNumber = helper.getView(R.id.tv_number);
        TextView tvPhone = helper.getView(R.id.tv_phone);
        TextView tvTime = helper.getView(R.id.tv_time);
        tvDivice.setText(
                "设备编号：" +
                        bean.deviceId);
        // Status codes map to labels and backgrounds: "0" is offline in grey, "1" online in green,
        // "2" alarm in red, and "3" or "999" fault in orange. Any other value sets neither text
        // nor background, so the label keeps whatever a recycled row last showed.
        switch (bean.deviceStatus){
            case "0":
                tvType.setText("离线");
                tvType.setBackgroundResource(R.drawable.shape_modify_state_bg_hui3);
                break;
            case "1":
                tvType.setText("在线");
                tvType.setBackgroundResource(R.drawable.shape_modify_state_bg_green3);
                break;
            case "2":
                tvType.setText("报警");
                tvType.setBackgroundResource(R.drawable.shape_modify_state_bg_red3);
                break;
            case "3":
            case "999":
                tvType.setText("故障");
                tvType.setBackgroundResource(R.drawable.shape_modify_state_bg_orange3);
                break;

        }
        tvName.setText(bean.userName);
        tvNumber.setText(bean.gasMeterNumber);
        tvPhone.setText(bean.phoneNumber);
        // The replace time is shown exactly as it arrives, with "更换" appended.
        tvTime.setText(bean.replaceTime+"更换");

        ImageLoaderUtils.loadImage(getContext(),bean.devicePicture,imgShebei);
    }
}
