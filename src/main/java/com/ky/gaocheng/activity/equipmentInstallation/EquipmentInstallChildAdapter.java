/*
 * Fills a ListView with binding-record child rows. Each row shows the device picture and name,
 * device status, binding status, whether the device is a first install or a replacement, the user
 * fields and the binding time. Views are found once per inflated row and cached in a ViewHodler
 * kept as the view's tag. Taps on the tvBaoxiao and tvBainji buttons are passed, with the row
 * position, to the OnChildItemClickListener given to setOnChildItemClickListener; with none set,
 * taps do nothing.
 */
package com.ky.gaocheng.activity.equipmentInstallation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ky.gaocheng.R;
import com.ky.gaocheng.model.EmployeeQueryUserBindingRecordBean;
import com.ky.gaocheng.utils.DateUtils;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 气表安装 二级适配器
 */
public class EquipmentInstallChildAdapter extends BaseAdapter {
    private Context context;
    private boolean IsEdit = false;
    private List<EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1> menuList;
    private OnChildItemClickListener onChildItemClickListener;

    public interface OnChildItemClickListener {
        void onChildItemClick(View v, int position);
    }

    public EquipmentInstallChildAdapter(Context mContext, List<EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1> mMenuList) {
        super();
        this.context = mContext;
        this.menuList = mMenuList;
    }

    @Override
    public int getCount() {
        // menuList is used as the constructor received it, so it must be non-null; its size is the
        // row count.
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler = null;
        // A new row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.equipmentinstallationrecord_item, null);
            viewHodler.tvShebeiName = convertView.findViewById(R.id.tv_shebei_name);
            viewHodler.imgShebei = convertView.findViewById(R.id.img_shebei);
            viewHodler.tvType = convertView.findViewById(R.id.tv_type);
            viewHodler.tvBainji = convertView.findViewById(R.id.tv_bainji);
            viewHodler.tvName = convertView.findViewById(R.id.tv_name);
            viewHodler.tvYanshou = convertView.findViewById(R.id.tv_yanshou);
            viewHodler.tvNumber = convertView.findViewById(R.id.tv_number);
            viewHodler.tvPhone = convertView.findViewById(R.id.tv_phone);
            viewHodler.tvTime = convertView.findViewById(R.id.tv_time);
            viewHodler.llQianzi = convertView.findViewById(R.id.ll_qianzi);
            viewHodler.tvBaoxiao = convertView.findViewById(R.id.tv_baoxiao);
            viewHodler.tvSelfFundedDevice = convertView.findViewById(R.id.tv_selffundeddevice);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1 rowsDTO1 = menuList.get(position);
        ImageLoaderUtils.loadImage(context, rowsDTO1.devicePicture, viewHodler.imgShebei);
        viewHodler.tvShebeiName.setText(rowsDTO1.deviceName);
        //设备状态：	0 离线 1 在线 2 报警 3、999 故障
        switch (rowsDTO1.deviceStatus) {
            // Values other than those listed leave tvType with the text and color left on the
            // recycled view.
            case "0":
                viewHodler.tvType.setText("离线");
                viewHodler.tvType.setTextColor(ContextCompat.getColor(context, R.color.gray));
                break;
            case "1":
                viewHodler.tvType.setText("在线");
                viewHodler.tvType.setTextColor(ContextCompat.getColor(context, R.color.main));
                break;
            case "2":
                viewHodler.tvType.setText("报警");
                viewHodler.tvType.setTextColor(ContextCompat.getColor(context, R.color.red));
                break;
            case "3":
            case "999":
                viewHodler.tvType.setText("故障");
                viewHodler.tvType.setTextColor(ContextCompat.getColor(context, R.color.guzhang));
                break;
        }
        // The binding status label is always shown; only its text and color change below.
        viewHodler.tvYanshou.setVisibility(View.VISIBLE);
        // 复用的行可能是 1、3 状态灰掉的编辑按钮，先还原
        viewHodler.tvBainji.setEnabled(true);
        viewHodler.tvBainji.setTextColor(ContextCompat.getColor(context, R.color.white));
        //绑定表设备状态：	0:待确认 1:已确认 2：需整改 3:已合格 999:已作废
        switch (rowsDTO1.bindingStatus) {
            // Statuses 1 and 3 also disable and gray the edit button. Each listed status then lets
            // llbianjinew set the signature area and click listeners, so an unlisted status keeps
            // the label, signature area and listeners the recycled row already had.
            case "0":
                viewHodler.tvYanshou.setText("待确认");
                viewHodler.tvYanshou.setTextColor(ContextCompat.getColor(context, R.color.cheng_color));
                llbianjinew(rowsDTO1.bindingStatus, position, viewHodler);
                break;
            case "1":
                viewHodler.tvBainji.setEnabled(false);
                viewHodler.tvBainji.setTextColor(ContextCompat.getColor(context, R.color.black_hui30));
                viewHodler.tvYanshou.setText("已确认");
                viewHodler.tvYanshou.setTextColor(ContextCompat.getColor(context, R.color.main));
                llbianjinew(rowsDTO1.bindingStatus, position, viewHodler);
                break;
            case "2":
                viewHodler.tvYanshou.setText("需整改");
                viewHodler.tvYanshou.setTextColor(ContextCompat.getColor(context, R.color.main_zhenggai));
                llbianjinew(rowsDTO1.bindingStatus, position, viewHodler);
                break;
            case "3":
                viewHodler.tvBainji.setEnabled(false);
                viewHodler.tvBainji.setTextColor(ContextCompat.getColor(context, R.color.black_hui30));
                viewHodler.tvYanshou.setText("已合格");
                viewHodler.tvYanshou.setTextColor(ContextCompat.getColor(context, R.color.green));

                llbianjinew(rowsDTO1.bindingStatus, position, viewHodler);
                break;
            case "999":
                // llbianjinew hides the signature area for 999 as well, so this line and that call
                // agree.
                viewHodler.llQianzi.setVisibility(View.GONE);
                viewHodler.tvYanshou.setText("已作废");
                viewHodler.tvYanshou.setTextColor(ContextCompat.getColor(context, R.color.red));
                llbianjinew(rowsDTO1.bindingStatus, position, viewHodler);
                break;
        }

        // A value of "0" shows 初装 in green, and any other non-empty value shows 更换 in the main
        // color; null or empty hides the label.
        if (!TextUtils.isNullorEmpty(rowsDTO1.selfFundedDevice)) {
            viewHodler.tvSelfFundedDevice.setVisibility(View.VISIBLE);
            viewHodler.tvSelfFundedDevice.setTextColor(rowsDTO1.selfFundedDevice.equals("0") ? ContextCompat.getColor(context, R.color.green) : ContextCompat.getColor(context, R.color.main));
            viewHodler.tvSelfFundedDevice.setText(rowsDTO1.selfFundedDevice.equals("0") ? "初装" : "更换");
        } else {
            viewHodler.tvSelfFundedDevice.setVisibility(View.GONE);
        }

        viewHodler.tvName.setText(rowsDTO1.userName);
        viewHodler.tvNumber.setText(rowsDTO1.gasMeterNumber);
        viewHodler.tvPhone.setText(rowsDTO1.phoneNumber);
        // The raw bindingTime is shown first so it stays visible when parsing fails. A value in
        // the yyyy-MM-dd HH:mm:ss pattern is then replaced by the text DateUtils.getTimenew makes
        // from it.
        viewHodler.tvTime.setText(rowsDTO1.bindingTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String timenew = DateUtils.getTimenew(sdf.parse(rowsDTO1.bindingTime));
            Log.e("getView: ", timenew);
            viewHodler.tvTime.setText(timenew);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Shows the signature area for statuses 0, 1 and 2 and hides it for 3 and 999. It then gives
     * both buttons new click listeners carrying this row's position, replacing those left on a
     * recycled view. The listener field is read at click time, so a listener set after binding
     * still receives taps.
     */
    private void llbianjinew(String status, int position, ViewHodler viewHodler) {

        if (status.equals("0") || status.equals("1") || status.equals("2")) {
            viewHodler.llQianzi.setVisibility(View.VISIBLE);
        } else if (status.equals("999") || status.equals("3")) {
            viewHodler.llQianzi.setVisibility(View.GONE);
        }

        viewHodler.tvBaoxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildItemClickListener != null) {
                    onChildItemClickListener.onChildItemClick(v, position);
                }
            }
        });
        viewHodler.tvBainji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildItemClickListener != null) {
                    onChildItemClickListener.onChildItemClick(v, position);
                }
            }
        });
    }

    /**
     * Views of one row, found once at inflation and reused through the view's tag.
     */
    private class ViewHodler {
        private TextView tvShebeiName, tvType, tvBainji;
        private TextView tvYanshou, tvName, tvNumber, tvPhone, tvTime;
        private LinearLayout llQianzi;
        private ImageView imgShebei;
        private TextView tvBaoxiao;
        private TextView tvSelfFundedDevice;
    }

    /**
     * May be called before or after rows are drawn, since clicks read the field when they happen.
     */
    public void setOnChildItemClickListener(OnChildItemClickListener onChildItemClickListener) {
        this.onChildItemClickListener = onChildItemClickListener;
    }
}
