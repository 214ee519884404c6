/*
 * Shows change-information records as list rows through BaseQuickAdapter's convert callback. The
 * type string passed to the constructor decides which fields fill the name, meter number, phone
 * and time views. When type is "0", one plain set of values is shown. Any other value prefers the
 * new value and falls back to the old one when the new one is null or empty. Each row also gets
 * its device picture.
 */
package com.ky.gaocheng.activity.weibao.changeinformation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.model.weibao.changeuser.ChangeUserInformationListInfoBean;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.TextUtils;

import java.util.List;

public class ChangeUserInformationListAdapter extends BaseQuickAdapter<ChangeUserInformationListInfoBean,BaseViewHolder> {
        private List<ChangeUserInformationListInfoBean> list;
        /**
         * Set once in the constructor and read on every bind, so all rows of one adapter use the
         * same field mapping.
         */
        private String type;

        public ChangeUserInformationListAdapter(int layoutResId, List<ChangeUserInformationListInfoBean> data, String type) {
            super(layoutResId,data);
            list=data;
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, ChangeUserInformationListInfoBean item) {
            TextView tv_divice;
            TextView tv_type;
            ImageView img_shebei;
            TextView tv_name;
            TextView tv_number;
            TextView tv_phone;
            TextView tv_time;
             LinearLayout ll_time;
            LinearLayout ll_address;
            TextView tv_address;

            tv_divice = helper.getView(R.id.tv_divice);
            tv_type = helper.getView(R.id.tv_type);
            img_shebei = helper.getView(R.id.img_shebei);
            tv_name = helper.getView(R.id.tv_name);
            tv_number = helper.getView(R.id.tv_number);
            tv_phone = helper.getView(R.id.tv_phone);
            tv_time = helper.getView(R.id.tv_time);
            ll_time = helper.getView(R.id.ll_time);
            ll_address = helper.getView(R.id.ll_address);
            tv_address = helper.getView(R.id.tv_address);
            LinearLayout ly1 = helper.getView(R.id.ly1);
            // Views are recycled, so this row section is hidden again on each bind rather than
            // once.
            ly1.setVisibility(View.GONE);

            if ("0".equals(type)) {
                tv_name.setText(item.userName);
                tv_number.setText(item.gasMeterNumber);
                tv_phone.setText(item.phoneNumber);
                tv_time.setText(item.bindingTime);

            }else{
                // For example, if newUserName is null or empty and oldUserName is "A", the row
                // shows "A". If newUserName is "B", it shows "B". The meter number and phone
                // follow the same rule.
                tv_name.setText( TextUtils.isNullorEmpty(item.newUserName)?item.oldUserName:item.newUserName);
                tv_number.setText( TextUtils.isNullorEmpty(item.newGasMeterNumber)?item.oldGasMeterNumber:item.newGasMeterNumber);
                tv_phone.setText( TextUtils.isNullorEmpty(item.newPhoneNumber)?item.oldPhoneNumber:item.newPhoneNumber);
                tv_time.setText(item.createTime);
            }
            // Runs for both type branches, so every row gets the device picture.
            ImageLoaderUtils.loadImage(getContext(),item.devicePicture,img_shebei);



        }
}
