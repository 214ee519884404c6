/*
 * Shows one device-installation check record, looked up by the qrCodeId intent extra, and lets the
 * user submit a rectification status and opinion for it. initView binds the views and wires up the
 * radio group, the detail link and the submit button. initData then requests the record; the
 * parsed response is kept in resp and fills the text fields, the status icon and a four-column
 * photo grid. Submitting posts deviceId, checkStatus, qrCodeId and the opinion as JSON, and a 200
 * code returns RESULT_OK to the caller and closes the screen. postdata reads resp.data, so
 * submitting depends on the detail request having loaded first.
 */
package com.ky.gaocheng.activity.equipmentInstallation.check;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai.CheckShebeiAnzhuanginfoActivity;
import com.ky.gaocheng.activity.zoom.ImageZoomActivity;
import com.ky.gaocheng.adapter.PicShowAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.DocInfo;
import com.ky.gaocheng.model.VerificationRecordDetailsBean;
import com.ky.gaocheng.utils.ClickUtils;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.luck.picture.lib.entity.LocalMedia;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckShebeiZhenggaiSubmitActivity extends BaseActivity {


    private TextView infoTv;
    private EditText remark_et;
    private TextView tv_submit;
    private RecyclerView recyclerView;
    private TextView device_name_tv;
    private ImageView device_img;
    private ImageView img_type;
    /**
     * Comes from the launching intent and is used twice: as the key of the detail request and as a
     * field of the submission.
     */
    private String qrCodeId;
    /**
     * Holds the last parsed detail response. It stays null until the success callback of getdata
     * runs; the detail link and postdata both read it.
     */
    private VerificationRecordDetailsBean resp;
    private TextView tv_gas_meter_namber;
    private TextView tv_name;
    private TextView tv_numberid;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView detail_address_tv;
    private RadioButton true_rb;
    private RadioButton no_rb;
    private LinearLayout ll_no_zhenggai;
    private TextView ed_wenti;
    private RadioGroup zhenggaiStateRg;
    /**
     * Set only by the radio group listener, to "3" for true_rb or "1" for no_rb. While it is
     * empty, submission is blocked.
     */
    private String checkStatus = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anzhuang_hecha_info_submit;
    }

    @Override
    protected void initView() {
        qrCodeId = getIntent().getStringExtra("qrCodeId");
        findView(R.id.back_iv).setOnClickListener(v -> {
            finish();
        });
        findTextView(R.id.page_title_tv, "设备安装核查详情");

        tv_gas_meter_namber = findView(R.id.tv_gas_meter_namber);
        tv_name = findView(R.id.tv_name);
        tv_numberid = findView(R.id.tv_numberid);
        tv_phone = findView(R.id.tv_phone);
        tv_address = findView(R.id.tv_address);
        detail_address_tv = findView(R.id.detail_address_tv);
        device_name_tv = findView(R.id.device_name_tv);
        device_img = findView(R.id.device_img);
        img_type = findView(R.id.img_type);
        true_rb = findView(R.id.true_rb);
        no_rb = findView(R.id.no_rb);
        zhenggaiStateRg = findView(R.id.zhenggai_state_rg);
        ll_no_zhenggai = findView(R.id.ll_no_zhenggai);
        // The listener is registered before remark_et is assigned below. This works because it
        // only touches remark_et when a button is checked, and by then initView has finished.
        setupGenderRadioButtons(zhenggaiStateRg);

        // The null guards make a tap before the details load do nothing. Once loaded, the whole
        // data object is passed on as the "rowsDTO" extra.
        infoTv = findView(R.id.info_tv, v -> {
            if (ClickUtils.clickable(v) && resp != null && resp.data != null) {
                Intent intent = new Intent(mCurActivity, CheckShebeiAnzhuanginfoActivity.class);

                intent.putExtra("rowsDTO", resp.data);
                toActivity(intent);
            }
        });
        remark_et = findView(R.id.remark_et);
        tv_submit = findView(R.id.tv_submit, v -> {
            if (ClickUtils.clickable(v)) {

                // Validation runs in order: a status must be chosen first, and then only status
                // "1" (no_rb) also needs a non-empty opinion.
                if (TextUtils.isNullorEmpty(checkStatus)) {
                    ToastUtils.show("请选择整改状态");
                    return;
                }
                if (checkStatus.equals("1") && TextUtils.isNullorEmpty(remark_et.getText().toString())) {
                    ToastUtils.show("请填写整改意见");
                    return;
                }
                postdata();
            }
        });
        ed_wenti = findView(R.id.ed_wenti);
        recyclerView = findView(R.id.recyclerView);
    }

    private void postdata() {
        JSONObject jsonObject = new JSONObject();
        // Empty text is normalised to "", so the opinion field is always sent as a string.
        String s = TextUtils.isNullorEmpty(remark_et.getText().toString()) ? "" : remark_et.getText().toString();
        // A JSONException is swallowed, and the post still goes out with whatever keys were added
        // before it.
        try {
            jsonObject.put("deviceId", resp.data.deviceId);
            jsonObject.put("checkStatus", checkStatus);
            jsonObject.put("qrCodeId", qrCodeId);
            jsonObject.put("checkReasonsForRectification", TextUtils.isNullorEmpty(s) ? "" : s);
            Log.e("postdata: ", jsonObject.toString());

        } catch (JSONException e) {
        }
        String url = BusinessHttpReqUtils.VERIFICATIONPERSONNELREVIEWFUNCTION;
        AsyncHttpUtils.getInstance().postJson(this, url, jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Logs the raw status and body through ZyUtils before the body is parsed.
                ZyUtils.getInstance().insertLog("createNewCheckLog",
                        "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                BaseBean baseBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                if (baseBean != null) {
                    // Code 200 sets RESULT_OK and then finishes, so the caller can react. Codes
                    // 401 or 502 trigger an automatic password re-login with no toast. Any other
                    // code toasts the server msg, and a body that cannot be parsed shows the
                    // generic retry toast.
                    if (baseBean.code == 200) {
                        CheckShebeiZhenggaiSubmitActivity.this.setResult(RESULT_OK);
                        CheckShebeiZhenggaiSubmitActivity.this.finish();
                    } else if (baseBean.code == 401 || baseBean.code == 502) {
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                    } else {
                        ToastUtils.show(baseBean.msg);
                    }
                } else {
                    ToastUtils.show("接口异常，请重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure shows the same retry toast, and nothing is retried
                // automatically.
                ToastUtils.show("接口异常，请重试");
            }
        });
    }


    @Override
    protected void initData() {
        // Starts the detail request with the qrCodeId read in initView.
        getdata(qrCodeId);
    }

    private void getdata(String qrCodeId) {
        BusinessHttpReqUtils.getInstance().requestverificationRecordDetails(qrCodeId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // resp is assigned even when the code is not 200, so the guard on the detail link
                // really depends on data being non-null.
                resp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, VerificationRecordDetailsBean.class);
                if (resp != null) {
                    if (resp.code == 200) {
                        if (resp.data != null) {
                            tv_gas_meter_namber.setText(resp.data.gasMeterNumber);
                            tv_name.setText(resp.data.userName);
                            tv_numberid.setText(resp.data.idCard);
                            tv_phone.setText(resp.data.phoneNumber);
                            tv_address.setText(resp.data.region);
                            detail_address_tv.setText(resp.data.address);
                            ed_wenti.setText(resp.data.checkTheRemarks);

                            device_name_tv.setText("设备名称： " + resp.data.deviceName);
                            ImageLoaderUtils.loadImage(mCurActivity, resp.data.devicePicture, device_img);
                            // The submit button is made visible only when the record's checkStatus
                            // is "2". Otherwise it keeps the visibility set by the layout.
                            if (resp.data.checkStatus.equals("2")) {
                                tv_submit.setVisibility(View.VISIBLE);
                            }
                            // Each deviceStatus from "0" to "3" maps to its own icon; any other
                            // value leaves img_type unchanged.
                            switch (resp.data.deviceStatus) {
                                case "0":
                                    img_type.setImageResource(R.mipmap.offline);
                                    break;
                                case "1":
                                    img_type.setImageResource(R.mipmap.normal);
                                    break;
                                case "2":
                                    img_type.setImageResource(R.mipmap.call_the_police);
                                    break;
                                case "3":
                                    img_type.setImageResource(R.mipmap.abnormal);
                                    break;
                                default:
                                    break;
                            }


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
     * Builds the photo grid from checkSitephotosRectification, a JSON array string of objects that
     * each carry docUrl, and reads it from the field resp rather than from the parameter. For
     * example, [{"docUrl":"a.jpg"},{"docUrl":"b.jpg"}] gives two DocInfo items whose name and url
     * are "a.jpg" and "b.jpg", and photoUrls becomes ["a.jpg","b.jpg"].
     */
    private void initPicListView(VerificationRecordDetailsBean data) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        List<DocInfo> docInfoList = new ArrayList<>();
        //图片全路径
        List<String> photoUrls = new ArrayList<>();
        if (!TextUtils.isNullorEmpty(resp.data.checkSitephotosRectification)) {
            // A parse error ends the loop, but items added before it are kept, so the grid shows a
            // partial list. An empty or null string gives an empty grid.
            try {
                JSONArray jsonArray = new JSONArray(resp.data.checkSitephotosRectification);
                Log.e("initPicListView: ", jsonArray.toString());

                for (int i = 0; i < jsonArray.length(); i++) {
                    LocalMedia localMedia = new LocalMedia();


                    String obj = jsonArray.getJSONObject(i).getString("docUrl");

                    // 这是photoUrls 和docInfoList 的数据是一样的区别是  photoUrls 是直接就是string的数组， docInfoList 是个对象
                    photoUrls.add(obj);
                    DocInfo docInfo = new DocInfo();
                    docInfo.docName = obj;
                    docInfo.docUrl = obj;
                    docInfoList.add(docInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        PicShowAdapter picShowAdapter = new PicShowAdapter(R.layout.layout_pic_show_item, docInfoList);
        recyclerView.setAdapter(picShowAdapter);
        picShowAdapter.notifyDataSetChanged();
        // A tap opens ImageZoomActivity with the full URL list and the tapped position, so the
        // zoom view can page through every photo. This relies on photoUrls and the adapter list
        // being filled in the same order.
        picShowAdapter.setOnItemClickListener((adapter, view, position) -> {
            DocInfo docInfo = picShowAdapter.getItem(position);
            Intent intent0 = new Intent(getCurActivity(), ImageZoomActivity.class);
            intent0.putExtra("dataBean", (Serializable) photoUrls);
            intent0.putExtra("currentPosition", position);
            startActivity(intent0);
        });

    }


    /**
     * Maps the checked radio id to checkStatus and shows or hides the opinion section. Ids other
     * than true_rb and no_rb leave checkStatus as it was.
     */
    public void setupGenderRadioButtons(RadioGroup rg) {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.true_rb:
                        checkStatus = "3";
                        ll_no_zhenggai.setVisibility(View.GONE);
                        // Clearing the text means an opinion typed earlier under no_rb is sent as
                        // "" once status "3" is chosen.
                        remark_et.setText("");
                        break;
                    case R.id.no_rb:
                        checkStatus = "1";
                        ll_no_zhenggai.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });
    }


}
