/*
 * Loads one risk-control record by the risk id passed in the Intent and shows it. The user answers
 * whether control is postponed, picks a control status, and gives either a postponement time or
 * control measures; the result is posted back to the server. initView wires the views and pickers
 * and starts the detail request, whose success path calls setdata to fill the fields, decide from
 * the server's postponement value whether this is a first entry (shouci) and toggle the three
 * sections. The pickers, the submit validator and submit all read the shared string state
 * shouldItBePostponed, controlStatus, controlStatusold, extensionDate and id, so their behaviour
 * depends on whether setdata has already run. A 200 reply to the submit returns RESULT_OK to the
 * caller and closes the page.
 */
package com.ky.gaocheng.activity.shuangkong.qiyeguanli.guankong;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.zoom.ImageZoomActivity;
import com.ky.gaocheng.adapter.PicShowAdapter;
import com.ky.gaocheng.adapter.PicShowStringAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.address.AddressBaiduBean;
import com.ky.gaocheng.model.shuangkong.ChooseAResponsiblePersonBean;
import com.ky.gaocheng.model.shuangkong.RiskManagementDetailsBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.utils.AddressRegionSelectUtils;
import com.ky.gaocheng.utils.ReClickHelper;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.TimeUtil;
import com.ky.gaocheng.utils.YincangJianpan;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.luck.picture.lib.entity.LocalMedia;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
风险管控详情页
 */
public class FengxianGuankongInfoActivity extends BaseActivity {
    /**
     * Section containers whose visibility is rewritten by setdata and by every picker callback;
     * the combination shown reflects which inputs the current postponement and status choices
     * need.
     */
    LinearLayout llGuankonginfo, llShifouyanqiTime, llGuankongtype;

    TextView tvGuankongzhuangtai, tvYanqi, tvYanqiTime;

    private TextView tvDengji, tvZerenren, tvJianduType, tvAddress, tvGuankongTime;
    /**
     * Rebuilt by shebeiduotu as one empty LocalMedia followed by one entry per image URL.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();
    private RecyclerView picListRecyclerView;
    private PicShowAdapter picAddAdapter;
    private AddressBaiduBean addressBaiduBean = new AddressBaiduBean();
    private String riskAssessmentId;//跳转页面传过来的风险id
    private String address = "", areaAddressCode = "", addressfour = "";
    private String provinceCode = "";
    private String cityCode = "";
    private String countyCode = "";
    private String countrysideCode = "";
    private String villageCode = "";
    private String resultnew = "";
    private List<String> fengxiandengjiList = new ArrayList<>();
    private List<String> fengxiandengjiPosList = new ArrayList<>();

    private String riskLevel = "";
    private String responsiblePerson = "";//负责人id
    List<String> zerenrenlist = new ArrayList<>();//负责人list

    private int mCurUploadImgIndex = 0;
    private List<LocalMedia> mNeedUploadImgList = new ArrayList<>();
    private String image = "";
    private String markerLatitude, markerLongitude;
    private TextView edTitle, etRemark, buhuiTv;

    private String id;
    private EditText cuosiEt;
    private ChooseAResponsiblePersonBean chooseAResponsiblePersonBean;
    private LinearLayout ly1;

    private LinearLayout llBohuiyunyin;


    private boolean granted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fengxian_guangkong_info;
    }

    /**
     * Holds "0" or "1" once chosen. setdata overwrites the initial "0" with the server value, and
     * an empty or null server value is what marks a first entry; it stays empty until the
     * postponement picker sets it.
     */
    String shouldItBePostponed = "0";//是否延期，传给后台的
    /**
     * Status code "1", "2" or "3" matching the labels "未管控", "部分管控" and "已管控"; set by setdata and
     * by the status picker, and sent as controlStatus.
     */
    String controlStatus = "";//整改状态

    /**
     * Server control date, passed to the postponement time picker.
     */
    private String controlDate = "";
    /**
     * Server status kept unchanged so that, on a later entry, the status picker can decide whether
     * "未管控" may still be offered.
     */
    private String controlStatusold = "";//原始整改状态
    /**
     * Server postponement time; compared with the text in tvYanqiTime to detect whether the user
     * picked a different time.
     */
    private String extensionDate = "";
    /**
     * True until setdata sees a non-empty postponement value. It is only ever assigned true or
     * false, so the == comparisons unbox without a null.
     */
    private Boolean shouci = true;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        riskAssessmentId = getIntent().getStringExtra("riskAssessmentId");
        granted = XXPermissions.isGrantedPermissions(this, AndPermissionUtils.LOCATION);
        // The request is asynchronous and setdata dereferences views assigned further down in this
        // method, so those lookups must stay in initView and be done before a response is handled.
        getRiskassessmentdetails();
        findView(R.id.back_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ly1 = (LinearLayout) findView(R.id.ly1);
        //获取风险登记数据

        fengxiandengjiList = Arrays.asList(getResources().getStringArray(R.array.fengxiandengji));
        fengxiandengjiPosList = Arrays.asList(getResources().getStringArray(R.array.fengxiandengjipos));
        findTextView(R.id.page_title_tv, "风险管控");
        picListRecyclerView = (RecyclerView) findView(R.id.pic_list_view);
        // Images are shown four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        picListRecyclerView.setLayoutManager(layoutManager);
        edTitle = (TextView) findView(R.id.ed_title);
        tvDengji = (TextView) findView(R.id.tv_dengji);
        tvAddress = (TextView) findView(R.id.tv_address);
        etRemark = (TextView) findView(R.id.remark_et);


        llShifouyanqiTime = (LinearLayout) findView(R.id.ll_shifouyanqi_time);

        llShifouyanqiTime.setVisibility(View.GONE);//默认隐藏
        llGuankonginfo = (LinearLayout) findView(R.id.ll_guankonginfo);
        llGuankongtype = (LinearLayout) findView(R.id.ll_guankongtype);
        tvZerenren = (TextView) findView(R.id.tv_zerenren);
        buhuiTv = (TextView) findView(R.id.buhui_tv);
        tvJianduType = (TextView) findView(R.id.tv_jiandu_type);
        llBohuiyunyin = (LinearLayout) findView(R.id.ll_bohuiyunyin);
        tvGuankongTime = (TextView) findView(R.id.tv_guankong_time);
        cuosiEt = (EditText) findView(R.id.cuosi_et);
        // Status picker. The options depend on entry type: first entry with "0" offers only
        // "部分管控"/"已管控"; with "1" it offers all three; with any other value, such as still empty,
        // it offers an empty list. On a later entry, all three are offered only when the server
        // status was "1", so a record already at "2" or "3" cannot go back to "1".
        tvGuankongzhuangtai = (TextView) findView(R.id.tv_guankongzhuangtai, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ReClickHelper.clickEnable()) {
                    YincangJianpan.yinchangjianpan(getCurActivity(), ly1);
                    List<String> riskKeepAliveList = new ArrayList<>();
                    riskKeepAliveList.add("未管控");
                    riskKeepAliveList.add("部分管控");
                    riskKeepAliveList.add("已管控");

                    List<String> riskKeepAliveList1 = new ArrayList<>();
                    riskKeepAliveList1.add("部分管控");
                    riskKeepAliveList1.add("已管控");

                    List<String> riskKeepAliveList2 = new ArrayList<>();

                    if (shouci == true) {
                        if (!shouldItBePostponed.equals("0")) {

                            if (!shouldItBePostponed.equals("1")) {
                                riskKeepAliveList = riskKeepAliveList2;
                            }
                        } else {
                            riskKeepAliveList = riskKeepAliveList1;
                        }
                    } else {

                        if (!controlStatusold.equals("1")) {
                            riskKeepAliveList = riskKeepAliveList1;
                        }
                    }

                    AddressRegionSelectUtils.getInstance().showCheckSelect(FengxianGuankongInfoActivity.this, riskKeepAliveList, new AddressRegionSelectUtils.OnRegionSelect() {
                        @Override
                        public void onSelect(int options1, String selectdata) {

                            tvGuankongzhuangtai.setText(selectdata);

                            // Maps the picked label to its status code. "未管控" shows the
                            // postponement time row and hides the control info section; the other
                            // two hide the time row and show both status and info sections.
                            if (selectdata.equals("部分管控")) {
                                llShifouyanqiTime.setVisibility(View.GONE);
                                llGuankongtype.setVisibility(View.VISIBLE);
                                llGuankonginfo.setVisibility(View.VISIBLE);
                                controlStatus = "2";
                            } else if (selectdata.equals("已管控")) {
                                controlStatus = "3";
                                llShifouyanqiTime.setVisibility(View.GONE);
                                llGuankongtype.setVisibility(View.VISIBLE);
                                llGuankonginfo.setVisibility(View.VISIBLE);
                            } else if (selectdata.equals("未管控")) {
                                controlStatus = "1";
                                llShifouyanqiTime.setVisibility(View.VISIBLE);
                                llGuankongtype.setVisibility(View.VISIBLE);
                                llGuankonginfo.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
        // Postponement picker. setdata disables this view on a later entry, so the value can be
        // chosen only on a first entry.
        tvYanqi = (TextView) findView(R.id.tv_yanqi, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ReClickHelper.clickEnable()) {
                    YincangJianpan.yinchangjianpan(getCurActivity(), ly1);
                    List<String> riskKeepAliveList = new ArrayList<>();
                    riskKeepAliveList.add("是");
                    riskKeepAliveList.add("否");
                    AddressRegionSelectUtils.getInstance().showCheckSelect(FengxianGuankongInfoActivity.this, riskKeepAliveList, new AddressRegionSelectUtils.OnRegionSelect() {
                        @Override
                        public void onSelect(int options1, String selectdata) {
                            tvYanqi.setText(selectdata);
                            if (selectdata.equals("否")) {
                                // Choosing "否" also clears the shown time; the "0" submit shapes
                                // send controlMeasures instead of extensionDate.
                                shouldItBePostponed = "0";
                                //否
                                llGuankongtype.setVisibility(View.VISIBLE);
                                llGuankonginfo.setVisibility(View.VISIBLE);
                                llShifouyanqiTime.setVisibility(View.GONE);
                                tvYanqiTime.setText("");
                            } else {
                                // Choosing "是" hides both the status and info sections but leaves
                                // controlStatus as it was.
                                shouldItBePostponed = "1";
                                llGuankongtype.setVisibility(View.GONE);
                                llGuankonginfo.setVisibility(View.GONE);
                                llShifouyanqiTime.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

        // Time picker seeded with controlDate; the chosen date is formatted by TimeUtil into the
        // row text, which submit later reads back and trims.
        tvYanqiTime = (TextView) findView(R.id.tv_yanqi_time, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ReClickHelper.clickEnable()) {
                    AddressRegionSelectUtils.getInstance().showTimePickernowxia(FengxianGuankongInfoActivity.this, controlDate, (date, v) -> {
                        tvYanqiTime.setText(TimeUtil.getYmdHmsTimeFromDatenian(date));
                        // Only a later entry that is postponed compares times. If extensionDate is
                        // X and the user picks Y, the status and info sections are hidden; picking
                        // X again shows the info section. Every other case shows the info section.
                        if (shouci == false) {
                            if (shouldItBePostponed.equals("1")) {//是
                                //之前已延期且延期时间有改变时，隐藏整改状态和整改信息
                                if (!extensionDate.equals(tvYanqiTime.getText().toString().trim())) {
                                    llGuankongtype.setVisibility(View.GONE);
                                    llGuankonginfo.setVisibility(View.GONE);
                                } else {
                                    llGuankonginfo.setVisibility(View.VISIBLE);
                                }
                            } else {
                                llGuankonginfo.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llGuankonginfo.setVisibility(View.VISIBLE);
                        }

                    });
                }
            }
        });
        //提交
        findView(R.id.tv_submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YincangJianpan.yinchangjianpan(getCurActivity(), ly1);
                if (ReClickHelper.clickEnable()) {
                    // id is set only by setdata, so an empty id means the detail request has not
                    // succeeded.
                    if (TextUtils.isNullorEmpty(id)) {//风险详情未加载，没有可提交的id
                        ToastUtils.show("风险详情加载失败，请返回重试");
                        return;
                    }
                    // Catches a first entry where the server value was empty and the postponement
                    // picker was never used.
                    if (TextUtils.isNullorEmpty(shouldItBePostponed)) {
                        ToastUtils.show("请选择是否延期");
                        return;
                    }
                    // First-entry rules: "1" requires a time and submits directly without a
                    // loading dialog; "0" rejects status "1" and requires non-blank measures.
                    if (shouci == true) {
                        if (shouldItBePostponed.equals("1")) {//当前选择延期
                            if (TextUtils.isNullorEmpty(tvYanqiTime.getText().toString().trim())) {
                                ToastUtils.show("请选择延期时间");
                                return;
                            } else {
                                submit();
                            }
                        } else if (shouldItBePostponed.equals("0")) {

                            //选择了不延期，整改状态不能为未管控
                            if (controlStatus.equals("1")) {
                                ToastUtils.show("请选择整改状态");
                                return;
                            }
                            //选择了不延期，选择整改状态，填写整改措施
                            if (TextUtils.isNullorEmpty(cuosiEt.getText().toString().trim())) {
                                ToastUtils.show("请填写整改措施");
                                return;
                            } else {
                                // The loading dialog and submit run only when a network connection
                                // is reported; otherwise the tap does nothing. submit's callbacks
                                // hide the dialog.
                                if (ZyUtils.getInstance().isNetConnected()) {
                                    ZyUtils.getInstance().showLoadingDialog(FengxianGuankongInfoActivity.this, "");
                                    submit();

                                }
                            }
                        }

                    } else {
                        //非初次
                        if (shouldItBePostponed.equals("0")) {
                            //选择了不延期，选择整改状态，填写整改措施
                            if (TextUtils.isNullorEmpty(cuosiEt.getText().toString().trim())) {
                                ToastUtils.show("请填写整改措施");
                                return;
                            } else {
                                if (ZyUtils.getInstance().isNetConnected()) {
                                    ZyUtils.getInstance().showLoadingDialog(FengxianGuankongInfoActivity.this, "");
                                    submit();

                                }
                            }
                        } else if (shouldItBePostponed.equals("1")) {//当前选择延期
                            // Blocked only when extensionDate is non-empty and equals the shown
                            // time. Example: stored X and picker left at X gives the toast; picker
                            // changed to Y submits. An empty stored time always submits.
                            if (controlStatus.equals("1")) {
                                //当前选择是未管控，且延期时间和原来的一样，不让提交
                                if (!TextUtils.isNullorEmpty(extensionDate) && extensionDate.equals(tvYanqiTime.getText().toString().trim())) {
                                    ToastUtils.show("请重新选择延期时间");
                                    return;
                                } else {
                                    submit();

                                }
                            } else {
                                //提交检查是否已填 整改措施
                                if (TextUtils.isNullorEmpty(cuosiEt.getText().toString().trim())) {
                                    ToastUtils.show("请填写整改措施");
                                    return;
                                } else {
                                    if (ZyUtils.getInstance().isNetConnected()) {
                                        ZyUtils.getInstance().showLoadingDialog(FengxianGuankongInfoActivity.this, "");
                                        submit();

                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * GET with the risk id as query string. Code 200 fills the page via setdata, 401 or 502
     * triggers autoPwdLogin, any other code shows the server message, and an unparsable reply or
     * transport failure shows a generic error toast.
     */
    private void getRiskassessmentdetails() {
        AsyncHttpUtils.getInstance().getwenhao(BusinessHttpReqUtils.RISKMANAGEMENTDETAILS, "riskAssessmentId=" + riskAssessmentId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                Log.d("lhm", "getCheckLine onSuccess = " + response);
                RiskManagementDetailsBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(response, RiskManagementDetailsBean.class);
                if (bean != null) {
                    if (bean.code == 200) {
                        setdata(bean);
                    } else if (bean.code == 401 || bean.code == 502) {
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(FengxianGuankongInfoActivity.this.mCurActivity);
                    } else {
                        ToastUtils.show(bean.msg);
                    }
                } else {
                    ToastUtils.show("接口异常，请重试");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.show("接口异常，请重试");
            }
        });

    }

    //提交
    private void submit() {
        // Builds one of two body shapes, each carrying shouldItBePostponed, controlStatus and id.
        // The extensionDate shape is used for a postponed first entry or a later entry with status
        // "1"; otherwise controlMeasures is sent. Example: later entry, "0", status "3" gives the
        // measures shape.
        JSONObject jsonObject = new JSONObject();
        if (shouci == true) {
            if (shouldItBePostponed.equals("1")) {
                try {
                    jsonObject.put("shouldItBePostponed", shouldItBePostponed);
                    // Sends the trimmed time text, or an empty string when blank.
                    jsonObject.put("extensionDate", !TextUtils.isNullorEmpty(tvYanqiTime.getText().toString().trim()) ? tvYanqiTime.getText().toString().trim() : "");
                    jsonObject.put("controlStatus", controlStatus);
                    jsonObject.put("id", id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    jsonObject.put("shouldItBePostponed", shouldItBePostponed);
                    // Sends the trimmed measures text, or an empty string when blank.
                    jsonObject.put("controlMeasures", !TextUtils.isNullorEmpty(cuosiEt.getText().toString().trim()) ? cuosiEt.getText().toString().trim() : "");
                    jsonObject.put("controlStatus", controlStatus);
                    jsonObject.put("id", id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            //如果非初次
            if (shouci == false) {
                //未管控
                if (controlStatus.equals("1")) {
                    try {
                        jsonObject.put("shouldItBePostponed", shouldItBePostponed);
                        jsonObject.put("extensionDate", !TextUtils.isNullorEmpty(tvYanqiTime.getText().toString().trim()) ? tvYanqiTime.getText().toString().trim() : "");
                        jsonObject.put("controlStatus", controlStatus);
                        jsonObject.put("id", id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonObject.put("shouldItBePostponed", shouldItBePostponed);
                        jsonObject.put("controlMeasures", !TextUtils.isNullorEmpty(cuosiEt.getText().toString().trim()) ? cuosiEt.getText().toString().trim() : "");
                        jsonObject.put("controlStatus", controlStatus);
                        jsonObject.put("id", id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        Log.e("lhm", "SECURITYINSPECTIONAN = " + jsonObject.toString());
        // Posts the JSON body to the control submission endpoint.
        AsyncHttpUtils.getInstance().postJson(this, BusinessHttpReqUtils.RISKCONTROLSUBMISSION, jsonObject, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                Log.d("lhm", "SECURITYINSPECTIONAN = " + response);
                BaseBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(response, BaseBean.class);
                // The dialog is hidden before the reply is checked, so it closes even when the
                // reply cannot be parsed.
                ZyUtils.getInstance().hideLoadingDialog();
                if (bean != null) {
                    // The server message is shown for any parsed reply, success or not.
                    ToastUtils.show(bean.msg);
                    if (bean.code == 200) {
                        // RESULT_OK lets the opening page know the record changed.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else if (bean.code == 401 || bean.code == 502) {
                        // Codes 401 and 502 start the automatic password login, as in the detail
                        // request.
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(FengxianGuankongInfoActivity.this.getApplicationContext());
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                //失败，隐藏提示框
                ZyUtils.getInstance().hideLoadingDialog();
            }
        });
    }


    /**
     * Called only from the detail success path. It also sets id, extensionDate, controlStatusold
     * and controlDate, which the pickers and submit read afterwards.
     */
    private void setdata(RiskManagementDetailsBean databean) {
        // Stored as received; an empty or null value is what selects the first-entry branch below.
        shouldItBePostponed = databean.data.shouldItBePostponed;//是否延期
        //展示传过来的整改措施
        cuosiEt.setText(TextUtils.isNullorEmpty(databean.data.controlMeasures) ? "" : databean.data.controlMeasures);
        //展示传过来的整改状态
        controlStatus = databean.data.controlStatus;
        // Snapshot of the server status; controlStatus may later change through the picker, but
        // this copy does not.
        controlStatusold = databean.data.controlStatus;
        // Constant-first equals keeps a null server status from throwing; unknown values leave the
        // label unchanged.
        if ("1".equals(databean.data.controlStatus)) {
            tvGuankongzhuangtai.setText("未管控");
        } else if ("2".equals(databean.data.controlStatus)) {
            tvGuankongzhuangtai.setText("部分管控");
        } else if ("3".equals(databean.data.controlStatus)) {
            tvGuankongzhuangtai.setText("已管控");
        }
        //根据是否延期的状态判断是否初次填写
        if (TextUtils.isNullorEmpty(shouldItBePostponed)) {
            shouci = true;
            //初次进入页面
            //隐藏延期时间
            llShifouyanqiTime.setVisibility(View.GONE);
            //隐藏
            llGuankongtype.setVisibility(View.GONE);
            llGuankonginfo.setVisibility(View.GONE);
        } else {
            //非初次进来，显示延期信息
            shouci = false;
            // Later entries lock the postponement answer to the server value.
            tvYanqi.setEnabled(false);
            if (shouldItBePostponed.equals("1")) {

                tvYanqi.setText("是");
                //如果延期，根据整改状态来判断 整改内容是否展示
                if (controlStatus.equals("1")) {
                    //当前是未管控，就展示延期时间让它去选择
                    llShifouyanqiTime.setVisibility(View.VISIBLE);
                    //当前是未管控就隐藏整改信息
                    llGuankonginfo.setVisibility(View.GONE);
                    llGuankongtype.setVisibility(View.VISIBLE);
                } else {
                    llShifouyanqiTime.setVisibility(View.GONE);
                    llGuankonginfo.setVisibility(View.VISIBLE);
                    llGuankongtype.setVisibility(View.VISIBLE);
                }

            } else if ("0".equals(shouldItBePostponed)) {
                tvYanqi.setText("否");
                //隐藏延期时间
                llShifouyanqiTime.setVisibility(View.GONE);
                llGuankongtype.setVisibility(View.VISIBLE);
                //不延期，显示整改信息
                llGuankonginfo.setVisibility(View.VISIBLE);
            }
            // The time row shows the server time only on later entries; a first entry keeps it
            // empty.
            tvYanqiTime.setText(databean.data.extensionDate);
        }
        extensionDate = databean.data.extensionDate;//原来的延期时间
        id = databean.data.id;
        markerLatitude = databean.data.latitude;
        markerLongitude = databean.data.longitude;
        // Fills the image grid from the comma-separated image field.
        shebeiduotu(databean);
        //原有位置
        address = databean.data.location;
        responsiblePerson = databean.data.responsiblePerson;
        //风险标题
        edTitle.setText(databean.data.riskName);
        //风险等级
        riskLevel = databean.data.riskLevel;
        // Rejection reason shown as given, or blank when absent.
        buhuiTv.setText(!TextUtils.isNullorEmpty(databean.data.reasonForRejection) ? databean.data.reasonForRejection : "");
        // Supervision code "0" shows the rejection-reason row; "1" and "2" hide it, and other
        // values leave both the label and the row unchanged.
        if ("0".equals(databean.data.supervisionStatus)) {
            tvJianduType.setText("驳回");
            llBohuiyunyin.setVisibility(View.VISIBLE);
        } else if ("1".equals(databean.data.supervisionStatus)) {
            tvJianduType.setText("通过");
            llBohuiyunyin.setVisibility(View.GONE);
        } else if ("2".equals(databean.data.supervisionStatus)) {
            tvJianduType.setText("待审核");
            llBohuiyunyin.setVisibility(View.GONE);
        }

        // Maps risk codes "1" to "4" to their labels; any other code leaves the label as it was.
        switch (databean.data.riskLevel) {
            case "1":
                tvDengji.setText("较低风险");
                break;
            case "2":
                tvDengji.setText("一般风险");
                break;
            case "3":
                tvDengji.setText("较大风险");
                break;
            case "4":
                tvDengji.setText("重大风险");
                break;
        }
        //地址
        tvAddress.setText(databean.data.location);
        //风险成因
        etRemark.setText(databean.data.reason);
        tvZerenren.setText(databean.data.responsiblePersonName);
        // Kept so the postponement time picker can be seeded with it.
        controlDate = databean.data.controlDate;
        tvGuankongTime.setText(databean.data.controlDate);
    }

    /**
     * Splits the image field on commas: null or empty gives no images, and "a.jpg,b.jpg" gives two
     * URLs in mData and three entries in mLocalMediaList (placeholder plus two). A new local
     * adapter, separate from the field of the same name, is created on each call.
     */
    private void shebeiduotu(RiskManagementDetailsBean databean) {
        //设备多图
        String[] imageurl = TextUtils.isNullorEmpty(databean.data.image) ? new String[0] : databean.data.image.split(",");
        List<String> mData = new ArrayList<>();
        //空 用来显示多图片选择界面
        mLocalMediaList.clear();
        mLocalMediaList.add(new LocalMedia());
        for (int a = 0; a < imageurl.length; a++) {
            mData.add(imageurl[a]);
            LocalMedia localMedia = new LocalMedia();//展示专用localMedia
            // Each display entry carries the URL as its real, plain, compressed path and file
            // name.
            localMedia.setRealPath(imageurl[a]);
            localMedia.setPath(imageurl[a]);
            localMedia.setCompressPath(imageurl[a]);
            localMedia.setFileName(imageurl[a]);
            //添加数据
            mLocalMediaList.add(localMedia);
        }
        PicShowStringAdapter picAddAdapter = new PicShowStringAdapter(R.layout.layout_pic_show_item, mData);
        picListRecyclerView.setAdapter(picAddAdapter);
        picAddAdapter.notifyDataSetChanged();
        // Tapping an image opens ImageZoomActivity with the whole URL list and the tapped index,
        // so the zoom view can page through every image.
        picAddAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String picAdapter = picAddAdapter.getItem(position);
                // 点击图片查看大图
                Intent gallery = new Intent(getCurActivity(), ImageZoomActivity.class);
                // mData is an ArrayList, which is Serializable, so the cast succeeds.
                gallery.putExtra("dataBean", (Serializable) mData);
                gallery.putExtra("currentPosition", position);
                startActivity(gallery);
            }
        });
    }

}
