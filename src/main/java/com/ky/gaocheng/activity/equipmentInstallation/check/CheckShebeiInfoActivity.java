/*
 * Shows the details of one device-installation check, chosen by the list row passed in under
 * "item", and lets the user start rectification when the check needs it. initView reads that row,
 * binds the views and uses its checkStatus to decide which sections and buttons appear. initData
 * then requests the full record by qrCodeId; the response fills the text fields, the status icon,
 * the three read-only switch images and a four-column photo grid. A rectification submitted from
 * the follow-up screen closes this screen with RESULT_OK, passing the result back to whoever
 * opened it.
 */
package com.ky.gaocheng.activity.equipmentInstallation.check;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai.CheckShebeiAnzhuanginfoActivity;
import com.ky.gaocheng.activity.zoom.ImageZoomActivity;
import com.ky.gaocheng.adapter.PicShowAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.CheckShebeiListBean;
import com.ky.gaocheng.model.DocInfo;
import com.ky.gaocheng.model.VerificationRecordDetailsBean;
import com.ky.gaocheng.utils.ClickUtils;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckShebeiInfoActivity extends BaseActivity {
    private TextView tv_gas_meter_namber,tv_name,tv_numberid,tv_phone,tv_address,detail_address_tv,infoTv,deviceNameTv,remark_et,tv_submit;
    private ImageView img_user_info,img_ranqi_xianlu,img_all_anzhuang,deviceImg,imgType;
    /**
     * Parsed detail response, shared by the request callback and the info button; it stays null
     * until a response parses, so taps before that do nothing.
     */
    private VerificationRecordDetailsBean resp;
    private TextView ed_wenti;
    private RecyclerView recyclerView;
    /**
     * Row from the previous list; its checkStatus picks the visible sections and its qrCodeId keys
     * both the detail request and the rectification screen.
     */
    private CheckShebeiListBean.RowsDTO rowsDTO;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_anzhuang_hecha_info;
    }

    @Override
    protected void initView() {
        rowsDTO = (CheckShebeiListBean.RowsDTO) getIntent().getSerializableExtra("item");
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "设备安装核查详情");
        tv_gas_meter_namber = findView(R.id.tv_gas_meter_namber);
        tv_name = findView(R.id.tv_name);
        tv_numberid = findView(R.id.tv_numberid);
        tv_phone = findView(R.id.tv_phone);
        tv_address = findView(R.id.tv_address);
        detail_address_tv = findView(R.id.detail_address_tv);
        deviceNameTv = findView(R.id.device_name_tv);
        deviceImg = findView(R.id.device_img);
        imgType = findView(R.id.img_type);
        LinearLayout ll_no_zhenggai=findView(R.id.ll_no_zhenggai);
        remark_et = findView(R.id.remark_et);
        // Opens the installation-info screen with the loaded record, but only once resp and
        // resp.data exist, so an early or failed load makes the tap a no-op.
        infoTv = findView(R.id.info_tv, v -> {
            if (ClickUtils.clickable(v) && resp != null && resp.data != null) {
                Intent intent = new Intent(mCurActivity, CheckShebeiAnzhuanginfoActivity.class);
                intent.putExtra("rowsDTO",resp.data);
                toActivity(intent);
            }
        });
        // Status "1" reveals the block that is hidden otherwise; any other status leaves it at its
        // layout default.
        if(rowsDTO.checkStatus.equals("1")){
            ll_no_zhenggai.setVisibility(View.VISIBLE);
        }
        // The button is only made visible for status "2", and the click repeats that check before
        // launching rectification.
        tv_submit=findView(R.id.tv_submit, v -> {
            if (ClickUtils.clickable(v)) {
                if(rowsDTO.checkStatus.equals("2")){
                    intent = new Intent(this, CheckShebeiZhenggaiSubmitActivity.class);
                    intent.putExtra("qrCodeId",rowsDTO.qrCodeId);
                    // Request code 100 is matched in onActivityResult, which closes this screen
                    // when rectification succeeds.
                    startActivityForResult(intent, 100);
                }
            }
        });
        if(rowsDTO.checkStatus.equals("2")){
            tv_submit.setVisibility(View.VISIBLE);
        }
        img_user_info = findView(R.id.img_user_info);
        img_ranqi_xianlu = findView(R.id.img_ranqi_xianlu);
        img_all_anzhuang = findView(R.id.img_all_anzhuang);
        // The three switch images only display stored answers, so they are disabled to block
        // toggling.
        img_user_info.setEnabled(false);
        img_ranqi_xianlu.setEnabled(false);
        img_all_anzhuang.setEnabled(false);
        ed_wenti = findView(R.id.ed_wenti);
        recyclerView = findView(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        // Relies on rowsDTO having been read from the intent in initView.
        getdata(rowsDTO.qrCodeId);
    }
    private void getdata(String qr_code_id) {
        BusinessHttpReqUtils.getInstance().requestverificationRecordDetails(qr_code_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Logs the raw response body before parsing.
                Log.e( "getVersion: ", responseString);
                resp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, VerificationRecordDetailsBean.class);
                if (resp != null) {
                    // Only code 200 with non-null data fills the screen; other codes, except the
                    // two handled below, leave the views as they are.
                    if (resp.code == 200) {
                        if (resp.data != null) {
                            tv_gas_meter_namber.setText(resp.data.gasMeterNumber);
                            tv_name.setText(resp.data.userName);
                            tv_numberid.setText(resp.data.idCard);
                            tv_phone.setText(resp.data.phoneNumber);
                            tv_address.setText(resp.data.region);
                            detail_address_tv.setText(resp.data.address);
                            ed_wenti.setText(resp.data.checkProblemdescription);
                            // The label text and the device name are joined into a single string.
                            deviceNameTv.setText("设备名称： "+resp.data.deviceName);
                            ImageLoaderUtils.loadImage(mCurActivity,resp.data.devicePicture,deviceImg);
                            // A null or empty reason is shown as an empty string.
                            remark_et.setText(TextUtils.isNullorEmpty(resp.data.checkReasonsForRectification)?"":resp.data.checkReasonsForRectification);
                            // Maps deviceStatus to an icon: "1" normal, "0" offline, "3" abnormal,
                            // "2" alarm; any other value leaves the layout's icon unchanged.
                            switch (resp.data.deviceStatus){
                                case "1":
                                    imgType.setImageResource(R.mipmap.normal);
                                    break;
                                case "0":
                                    imgType.setImageResource(R.mipmap.offline);
                                    break;
                                case "3":
                                    imgType.setImageResource(R.mipmap.abnormal);
                                    break;
                                case "2":
                                    imgType.setImageResource(R.mipmap.call_the_police);
                                    break;
                            }
                            // A stored "0" shows the "yes" switch image and any other value shows
                            // "no"; for example checkButton1 = "0" gives switch_yes.
                            img_user_info.setImageResource(resp.data.checkButton1.equals("0")?R.mipmap.switch_yes:R.mipmap.switch_no);
                            img_ranqi_xianlu.setImageResource(resp.data.checkButton2.equals("0")?R.mipmap.switch_yes:R.mipmap.switch_no);
                            img_all_anzhuang.setImageResource(resp.data.checkButton3.equals("0")?R.mipmap.switch_yes:R.mipmap.switch_no);
                            initPicListView(resp);

                        }
                    }else if (resp.code == 401||resp.code == 502) {
                        // Codes 401 and 502 show the server message and then trigger an automatic
                        // password login.
                        ToastUtils.show(resp.msg);
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Builds the photo grid from checkSitephotoss and wires each tap to the full-screen viewer.
     */
    private void initPicListView( VerificationRecordDetailsBean data) {
        // Four photos per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);   //配置布局管理器
        List<DocInfo> list = new ArrayList<>();  //创建数据集合
        // URL list kept in the same order as the grid items, so a tapped position indexes the same
        // photo in the zoom screen.
        List<String> imageUrls = new ArrayList<String>();  ///传给查看原图界面的集合
        // With no photos the adapter still gets an empty list, so the grid shows nothing rather
        // than stale items.
        if (data != null && data.data.checkSitephotoss != null && data.data.checkSitephotoss.size() > 0) {
            for (int i = 0; i < data.data.checkSitephotoss.size(); i++) {
                imageUrls.add(data.data.checkSitephotoss.get(i).docUrl);  //填充数据集合
                DocInfo docInfo = new DocInfo(); //创建图片信息展示类
                // The URL is used as both the display name and the address.
                docInfo.docName = data.data.checkSitephotoss.get(i).docUrl;  //图片保存的名字
                docInfo.docUrl = data.data.checkSitephotoss.get(i).docUrl;  //图片地址
                list.add(docInfo);
            }
        }
        PicShowAdapter picShowAdapter = new PicShowAdapter(R.layout.layout_pic_show_item, list); //创建适配器
        recyclerView.setAdapter(picShowAdapter);
        picShowAdapter.notifyDataSetChanged();
        picShowAdapter.setOnItemClickListener((adapter, view, position) -> {
            DocInfo data1 = picShowAdapter.getItem(position);  //获取当前点击项的数据
            Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class);
            // The viewer gets every URL plus the tapped index; for example tapping the third photo
            // sends currentPosition 2.
            intent.putExtra("dataBean", (Serializable) imageUrls);
            intent.putExtra("currentPosition", position);
            startActivity(intent);
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return is handled; a cancelled rectification keeps this screen open.
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case 100:
                    // Passes success back to the caller before closing, so the previous screen can
                    // react to the change.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
