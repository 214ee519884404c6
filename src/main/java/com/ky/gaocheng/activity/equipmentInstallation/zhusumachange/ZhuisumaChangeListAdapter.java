/*
 * Binds each replacement-record row to a list item. The user name, gas meter number, phone and
 * creation time go into text views, and the image URL is loaded into the image view through
 * ImageLoaderUtils, using the context given to the constructor.
 */
package com.ky.gaocheng.activity.equipmentInstallation.zhusumachange;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.model.QueryTheListOfReplacementQRCodesBean;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;

import java.util.List;

public class ZhuisumaChangeListAdapter extends BaseQuickAdapter<QueryTheListOfReplacementQRCodesBean.RowsDTO, BaseViewHolder> {
    private Context mContext;

    public ZhuisumaChangeListAdapter(Context context, int layoutResId, List<QueryTheListOfReplacementQRCodesBean.RowsDTO> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryTheListOfReplacementQRCodesBean.RowsDTO item) {
        ImageView img_shebei = holder.getView(R.id.img_shebei);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_number = holder.getView(R.id.tv_number);
        TextView tv_phone = holder.getView(R.id.tv_phone);
        TextView tv_time = holder.getView(R.id.tv_time);
        // The views are looked up before this check. A null row returns here and keeps whatever a
        // recycled holder last displayed.
        if (item == null)
            return;
        tv_name.setText(item.userName);
        tv_number.setText(item.gasMeterNumber);
        tv_phone.setText(item.phoneNumber);
        tv_time.setText(item.createdAt);
        ImageLoaderUtils.loadImage(mContext, item.imageUrl, img_shebei);
    }
}
