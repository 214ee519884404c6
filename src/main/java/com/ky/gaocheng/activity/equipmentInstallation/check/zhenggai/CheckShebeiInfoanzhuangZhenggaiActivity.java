/*
 * Shows one installation-check record that needs rectification and leads into the rectification
 * submit flow. initView reads the list row passed as the "item" extra, decides from its
 * checkStatus which sections show, and wires the submit button. initData then fetches full details
 * by the row's qrCodeId, and the response is kept in resp. That stored resp fills the views, feeds
 * the photo grid, and is what the submit button forwards to the submit screen. When that screen
 * returns RESULT_OK, this activity passes RESULT_OK back to its own caller and closes.
 */
package com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai;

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

public class CheckShebeiInfoanzhuangZhenggaiActivity extends BaseActivity {
    /**
     * Null until the detail request succeeds; the submit button does nothing until then.
     */
    private VerificationRecordDetailsBean resp;
    /**
     * The list row that opened this screen; it is only used for its qrCodeId and its initial
     * checkStatus.
     */
    private CheckShebeiListBean.RowsDTO rowsDTO;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anzhuang_hecha_info_zhenggai;
    }

    private TextView tv_gas_meter_namber;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView detail_address_tv;
    private TextView deviceNameTv;
    private ImageView deviceImg;
    private ImageView imgType;
    private TextView remarkEt;
    private TextView tv_submit;
    private ImageView img_user_info;
    private ImageView img_ranqi_xianlu;
    private ImageView img_all_anzhuang;
    private TextView ed_wenti;
    private RecyclerView recyclerView;
    private TextView tv_name;
    private TextView tv_numberid;

    @Override
    protected void initView() {

        rowsDTO = (CheckShebeiListBean.RowsDTO) getIntent().getSerializableExtra("item");
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "设备安装核查详情");
        tv_gas_meter_namber = (TextView) findView(R.id.tv_gas_meter_namber);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_numberid = (TextView) findView(R.id.tv_numberid);
        tv_phone = (TextView) findView(R.id.tv_phone);
        tv_address = (TextView) findView(R.id.tv_address);
        detail_address_tv = (TextView) findView(R.id.detail_address_tv);
        deviceNameTv = (TextView) findView(R.id.device_name_tv);
        deviceImg = (ImageView) findView(R.id.device_img);
        imgType = (ImageView) findView(R.id.img_type);
        LinearLayout ll_no_zhenggai = (LinearLayout) findView(R.id.ll_no_zhenggai);
        remarkEt = (TextView) findView(R.id.remark_et);

        tv_submit = (TextView) findView(R.id.tv_submit, v -> {
            if (ClickUtils.clickable(v)) {
                // Guards against taps made before the detail request has returned data.
                if (resp == null || resp.data == null) {
                    return;
                }
                // Uses the server's checkStatus rather than the list row's, so a record the server
                // reports as "3" cannot be resubmitted.
                if (resp.data.checkStatus.equals("3")) {
                    return;
                }

                // Request code 100 is matched in onActivityResult to detect a completed
                // submission.
                intent = new Intent(CheckShebeiInfoanzhuangZhenggaiActivity.this, CheckShebeiZhenggaiSubmitanzhuangActivity.class);
                intent.putExtra("rowsDTO", resp);
                startActivityForResult(intent, 100);
            }
        });
        // A row status of "1" reveals the ll_no_zhenggai section.
        if (rowsDTO.checkStatus.equals("1")) {
            ll_no_zhenggai.setVisibility(View.VISIBLE);
        }
        // The submit button is shown with the "去整改" label for every row status except "3".
        if (!rowsDTO.checkStatus.equals("3")) {
            tv_submit.setVisibility(View.VISIBLE);
            tv_submit.setText("去整改");
        }
        img_user_info = (ImageView) findView(R.id.img_user_info);
        img_ranqi_xianlu = (ImageView) findView(R.id.img_ranqi_xianlu);
        img_all_anzhuang = (ImageView) findView(R.id.img_all_anzhuang);
        // The three check toggles are disabled so they only display the stored results.
        img_user_info.setEnabled(false);
        img_ranqi_xianlu.setEnabled(false);
        img_all_anzhuang.setEnabled(false);

        ed_wenti = (TextView) findView(R.id.ed_wenti);

        recyclerView = (RecyclerView) findView(R.id.recyclerView);

    }

    @Override
    protected void initData() {
        getdata(rowsDTO.qrCodeId);
    }


    private void getdata(String qrCodeId) {
        // Only a 200 response that carries data fills the views; 401 and 502 show the message and
        // trigger automatic re-login, other codes are ignored, and onFailure does nothing.
        BusinessHttpReqUtils.getInstance().requestverificationRecordDetails(qrCodeId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("getVersion: ", responseString);
                resp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, VerificationRecordDetailsBean.class);
                if (resp != null) {
                    if (resp.code == 200) {//成功
                        if (resp.data != null) {
                            tv_gas_meter_namber.setText(resp.data.gasMeterNumber);
                            tv_name.setText(resp.data.userName);
                            tv_numberid.setText(resp.data.idCard);
                            tv_phone.setText(resp.data.phoneNumber);
                            tv_address.setText(resp.data.region);
                            detail_address_tv.setText(resp.data.address);
                            ed_wenti.setText(resp.data.checkProblemdescription);
                            deviceNameTv.setText("设备名称： " + (resp.data.deviceName));
                            ImageLoaderUtils.loadImage(mCurActivity, resp.data.devicePicture, deviceImg);
                            remarkEt.setText(TextUtils.isNullorEmpty(resp.data.checkReasonsForRectification) ? "" : resp.data.checkReasonsForRectification);

                            // Maps deviceStatus "0" to "3" to the offline, normal, alarm and
                            // abnormal icons; any other value leaves the icon as it is.
                            switch (resp.data.deviceStatus) {
                                case "0":
                                    imgType.setImageResource(R.mipmap.offline);
                                    break;
                                case "1":
                                    imgType.setImageResource(R.mipmap.normal);
                                    break;
                                case "2":
                                    imgType.setImageResource(R.mipmap.call_the_police);
                                    break;
                                case "3":
                                    imgType.setImageResource(R.mipmap.abnormal);
                                    break;
                            }
                            // A check button value of "0" shows switch_yes; any other value shows
                            // switch_no.
                            img_user_info.setImageResource(resp.data.checkButton1.equals("0") ? R.mipmap.switch_yes : R.mipmap.switch_no);
                            img_ranqi_xianlu.setImageResource(resp.data.checkButton2.equals("0") ? R.mipmap.switch_yes : R.mipmap.switch_no);
                            img_all_anzhuang.setImageResource(resp.data.checkButton3.equals("0") ? R.mipmap.switch_yes : R.mipmap.switch_no);
                            initPicListView(resp);
                        }
                    } else if (resp.code == 401 || resp.code == 502) {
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
     * Lays out the site photos in a four-column grid. It builds a DocInfo list for the adapter and
     * a parallel URL list in the same loop, so a tapped position indexes the same photo in both.
     * Null or empty photo lists give an empty grid.
     */
    private void initPicListView(VerificationRecordDetailsBean data) {
        int spanCount = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        List<DocInfo> data1 = new ArrayList<>();
        List<String> urlList = new ArrayList<>();
        if (data != null) {
            if (data.data.checkSitephotoss != null && data.data.checkSitephotoss.size() > 0) {
                for (int i = 0; i < data.data.checkSitephotoss.size(); i++) {
                    urlList.add(data.data.checkSitephotoss.get(i).docUrl);
                    DocInfo item = new DocInfo();
                    // Both the name and the URL of each DocInfo are set to the photo's docUrl.
                    item.docName = data.data.checkSitephotoss.get(i).docUrl;
                    item.docUrl = data.data.checkSitephotoss.get(i).docUrl;
                    data1.add(item);
                }
            }
        }
        PicShowAdapter picAdapter = new PicShowAdapter(R.layout.layout_pic_show_item, data1);
        recyclerView.setAdapter(picAdapter);
        picAdapter.notifyDataSetChanged();
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            DocInfo item1 = picAdapter.getItem(position);
            Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class);
            // The zoom screen receives the full URL list plus the tapped index, so it can open on
            // that photo and page through the rest.
            intent.putExtra("dataBean", (Serializable) urlList);
            intent.putExtra("currentPosition", position);
            startActivity(intent);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the submit screen closes this page, propagating RESULT_OK
        // so the caller can refresh.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
