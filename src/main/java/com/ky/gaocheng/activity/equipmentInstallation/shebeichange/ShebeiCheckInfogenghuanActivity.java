/*
 * Replaces a metered device for one customer. On start it reads the extras "deviceId", "id" and
 * "isUpkeepReplace", asks for a location fix, and fetches either the device details or an existing
 * replacement record; the async reply lands in resp, which setdata and initPicListView turn into
 * the form. The user can scan or type the new device code, take watermarked photos that are
 * uploaded one at a time into mLocalMediaList, and capture a customer signature. Submitting first
 * sends the stored and current coordinates to the server for a distance check. Only a reply with
 * state 1 leads to the replacement JSON being posted, so resp, lat and lng must all be filled
 * before a submit can succeed.
 */
package com.ky.gaocheng.activity.equipmentInstallation.shebeichange;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.equipmentInstallation.AnjianyanshouClientSignActivity;
import com.ky.gaocheng.activity.zoom.ImageZoomActivity;
import com.ky.gaocheng.adapter.PicAddnameAdapter;
import com.ky.gaocheng.adapter.PicShowStringAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.DistanceBean;
import com.ky.gaocheng.model.response.UploadFileInfoResp;
import com.ky.gaocheng.model.shebei.QueryDeviceInformationBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.utils.ClickUtils;
import com.ky.gaocheng.utils.FileRenamer;
import com.ky.gaocheng.utils.FileUtil;
import com.ky.gaocheng.utils.ImageLoader.GlideEngine;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.ImageWaterUtil;
import com.ky.gaocheng.utils.ReClickHelper;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.Utils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.address.BdLocationUtil;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShebeiCheckInfogenghuanActivity extends BaseActivity {
    private TextView tv_gas_meter_namber, tv_name, tv_numberid, tv_phone, tv_address, tv_submit, tvShebeiNamber, tvbohui, ed_wenti,detail_address_tv;
    private RecyclerView picListRecyclerView;
    /**
     * deviceId and id come from the launching intent, and lat and lng are filled by the location
     * callback. customerSignature stays empty until the signature screen returns a URL, and the
     * submit checks rely on that empty value.
     */
    private String deviceId, lat, lng, shebeicodenew, type,customerSignature="";
    private PicAddnameAdapter picAddAdapter;
    private ImageView imgType, deviceImg,img_phone,imgZixing;
    /**
     * Stays null until getdata's reply is parsed; the click handlers test it before use.
     */
    private QueryDeviceInformationBean resp;
    private LinearLayout llbohui, llQianzi, llGenghuan,ll_sub,llYanshouqianzi;
    private ImageView imgHehuqianz;
    private EditText edReplacereason, edShebeiCodeNew;
    /**
     * Read as a Serializable, compared against the strings "0" and "1", and forwarded unchanged
     * into the submit JSON.
     */
    private Serializable isUpkeepReplace;
    /**
     * Index 0 always holds an empty LocalMedia, added by shebeiduotukong and shebeiduotu, which
     * the adapter shows as the add tile; real photos start at index 1.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();   // 压缩后的图片地址集合
    /**
     * Scratch copy rebuilt by submit: mLocalMediaList without the placeholder at index 0.
     */
    private List<LocalMedia> mNeedUploadImgList = new ArrayList<>();
    private boolean granted;
    private CheckBox checkBox;

    private TextView tvQianzi;
    /**
     * address holds the reverse-geocoded text, which is used for the watermark and the adapter,
     * and stays "" until geocoding succeeds. equipmentReplacementPicBefore holds the comma-joined
     * photo URLs built by submit.
     */
    private String address = "",equipmentReplacementPicBefore="";

    @Override
    protected int getLayoutId() {

        return R.layout.activity_shebei_check_info;
    }

    /**
     * When non-empty, the screen edits an existing replacement record; this switches both the
     * query endpoint and the device id fields that are shown and sent.
     */
    private String id="";

    @Override
    protected void initView() {
        deviceId = getIntent().getStringExtra("deviceId");
        id = getIntent().getStringExtra("id");
        isUpkeepReplace = getIntent().getSerializableExtra("isUpkeepReplace");

        // The location is requested at start so lat and lng are likely set by the time of submit;
        // without permission it opens the permission settings instead.
        getLocation();
        // 返回
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "更换设备");

        tv_gas_meter_namber = findView(R.id.tv_gas_meter_namber);
        tv_name = findView(R.id.tv_name);
        tv_numberid = findView(R.id.tv_numberid);
        tv_phone = findView(R.id.tv_phone);
        tv_address = findView(R.id.tv_address);
        tvShebeiNamber = findView(R.id.tv_shebei_namber);
        detail_address_tv = findView(R.id.detail_address_tv);
        // Requests camera permission, then opens the scanner with request code 200;
        // onActivityResult writes the scanned text into edShebeiCodeNew.
        imgZixing =findView(R.id.img_zixing, v -> {
            AndPermissionUtils.getInstance().cameraPermission(this, () -> {
                doScan();

            });
        });
        edShebeiCodeNew = findView(R.id.ed_shebei_code_new);
        img_phone =findView(R.id.img_phone, v -> {
            // resp is filled asynchronously, so a tap before the reply arrives does nothing.
            if (ClickUtils.clickable(v) && resp != null && resp.data != null) {
                Utils.callPhone(this,resp.data.phoneNumber);
            }
        });
        picListRecyclerView = findView(R.id.pic_list_view);
        llQianzi = findView(R.id.ll_qianzi);
        imgHehuqianz = findView(R.id.img_hehuqianz);
        // 用户签字
        tvQianzi = findView(R.id.tv_qianzi, v -> {
            Intent intent = new Intent(mCurActivity, AnjianyanshouClientSignActivity.class);
            startActivityForResult(intent, 1000);
        });
        ll_sub = findView(R.id.ll_sub);
        llbohui = findView(R.id.ll_bohui);
        tvbohui = findView(R.id.tv_bohui);
        llYanshouqianzi = findView(R.id.ll_yanshouqianzi);
        llGenghuan = findView(R.id.ll_genghuan);
        edReplacereason = findView(R.id.ed_replacereason);
        // Any value other than "0", including "1", shows the replacement-reason section.
        if (isUpkeepReplace.equals("0")){
            llGenghuan.setVisibility(View.GONE);
        }else {
            llGenghuan.setVisibility(View.VISIBLE);
        }
        // 设备更换提交
        tv_submit = findView(R.id.tv_submit, v -> {
            if (ClickUtils.clickable(v)) {

                // Validation runs in this order: new device code, loaded data, signature and
                // photos, then location. Each failure shows a toast and stops.
                shebeicodenew = edShebeiCodeNew.getText().toString();
                if (TextUtils.isNullorEmpty(shebeicodenew)){
                     ToastUtils.show("请输入设备编号");
                     return;
                }
                if (resp == null || resp.data == null) {
                    ToastUtils.show("获取设备信息失败");
                    return;
                }
                // Signature and photos are required only when isReplacedAfterReview is "1".
                // size()<=1 means only the placeholder exists: with one photo taken the list is
                // [placeholder, photo], size 2, so the check passes.
                if (!resp.data.isReplacedAfterReview.equals("0")){
                    if (resp.data.isReplacedAfterReview.equals("1")){
                        if (TextUtils.isNullorEmpty(customerSignature)){
                            ToastUtils.show("请让用户签字");
                            return;
                        }
                        if (mLocalMediaList.size()<=1){
                            ToastUtils.show("请拍摄安装调试照片");
                            return;
                        }
                    }

                }




                // If no fix has arrived yet, the location is requested again and the tap ends
                // there; the user must tap again once the callback has set lat and lng.
                if (TextUtils.isNullorEmpty(lng)||TextUtils.isNullorEmpty(lat)) {
                    getLocation();
                   ToastUtils.show("请先定位");
                } else {
                    postDistance(lat,lng);
                }


            }

        });
    }

    /**
     * Sends the device's stored coordinates as latitude1/longitude1 and the current fix as
     * latitude2/longitude2 to GETDISTANCE. Only a parsed reply whose data.state is 1 continues to
     * submit; anything else shows the server msg or a generic error.
     */
    private void postDistance(String lat, String lng) {
        RequestParams params = new RequestParams();
        params.put("latitude1", resp.data.latitude);
        params.put("latitude2", lat);
        params.put("longitude1", resp.data.longitude);
        params.put("longitude2", lng);
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.GETDISTANCE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onSuccess statusCode = " + statusCode + ", responseString = " + response);
                if (statusCode == 200) {
                    DistanceBean distanceBean = BusinessHttpReqUtils.getInstance().parseJsonObj(response, DistanceBean.class);
                    if (distanceBean != null&&distanceBean.data != null&&distanceBean.data.state==1) {
                        submit();
                    } else {
                        ToastUtils.show(distanceBean != null ? distanceBean.msg : "接口异常，请重试");
                    }
                } else {
                    ToastUtils.show("接口异常，请重试");
                }
            }
        });
    }

    /**
     * Returns silently when no user is logged in or there is no network. Otherwise it builds the
     * photo string, assembles the JSON from resp.data and the form, and posts it to
     * REPLACEEQUIPMENT.
     */
    private void submit() {
        if (BaseApplication.getLoginUserInfo() == null) {
            return;
        }
        if (!ZyUtils.getInstance().isNetConnected()) {
            return;
        }

        // Joins the compress paths, which hold server URLs after upload, of every photo except the
        // placeholder. Because uploads insert at index 1, the newest photo comes first: photos P1
        // then P2 give [placeholder, P2, P1], so the string is "P2url,P1url".
        if (resp.data.isReplacedAfterReview.equals("1")) {
            equipmentReplacementPicBefore = "";
            mNeedUploadImgList.clear();
            mNeedUploadImgList.addAll(mLocalMediaList);
            mNeedUploadImgList.remove(0);
            StringBuilder picStr = new StringBuilder();
            for (int i = 0; i < mNeedUploadImgList.size(); i++) {
                picStr.append(mNeedUploadImgList.get(i).getCompressPath());
                if (i < mNeedUploadImgList.size() - 1) {
                    picStr.append(",");
                }
            }
            equipmentReplacementPicBefore = picStr.toString();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gasMeterNumber", resp.data.gasMeterNumber);
            jsonObject.put("userName", resp.data.userName);
            jsonObject.put("phoneNumber", resp.data.phoneNumber);
            jsonObject.put("region", resp.data.region);
            jsonObject.put("areaAddressCode", resp.data.areaAddressCode);
            jsonObject.put("address", resp.data.address);
            // In device mode the old id is the queried device's deviceId; in record mode it is the
            // record's oldDeviceId.
            if (TextUtils.isNullorEmpty(id)){
                jsonObject.put("oldDeviceId", resp.data.deviceId);
            }else {
                jsonObject.put("oldDeviceId", resp.data.oldDeviceId);
            }

            jsonObject.put("newDeviceId", shebeicodenew);
            jsonObject.put("idCard", resp.data.idCard);
            jsonObject.put("deptId", resp.data.deptId);
            jsonObject.put("deptName", resp.data.deptName);
            // With an empty reviewState this is a new submission, and photos and signature are
            // sent only when isReplacedAfterReview is not "0". Otherwise the record id is sent and
            // the same joined string goes out as equipmentReplacementPicAfter.
            if (TextUtils.isNullorEmpty(resp.data.reviewState)) {
                if (!resp.data.isReplacedAfterReview.equals("0")) {
                    jsonObject.put("equipmentReplacementPicBefore", equipmentReplacementPicBefore);
                    jsonObject.put("customerSignature", customerSignature);
                }

            } else {
                jsonObject.put("id", resp.data.id);
                jsonObject.put("equipmentReplacementPicAfter", equipmentReplacementPicBefore);
                jsonObject.put("customerSignature", customerSignature);
            }
            jsonObject.put("newDeviceId", shebeicodenew);
            jsonObject.put("latitude", resp.data.latitude);
            jsonObject.put("longitude", resp.data.longitude);
            jsonObject.put("isUpkeepReplace", isUpkeepReplace);
            // The reason is sent only when isUpkeepReplace equals "1", trimmed, with "" when
            // blank.
            if("1".equals(isUpkeepReplace)){
                jsonObject.put("replaceReason", !TextUtils.isNullorEmpty(edReplacereason.getText().toString().trim())?edReplacereason.getText().toString().trim():"");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed msg is always toasted. Code 200 returns RESULT_OK to the caller and closes
        // the screen; 401 or 502 starts the automatic password login.
        AsyncHttpUtils.getInstance().postJson(this, BusinessHttpReqUtils.REPLACEEQUIPMENT, jsonObject, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                BaseBean baseBean = BusinessHttpReqUtils.getInstance().parseJsonObj(response, BaseBean.class);
                if (baseBean != null) {
                    ToastUtils.show(baseBean.msg);
                    if (baseBean.code == 200) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (baseBean.code == 401 || baseBean.code == 502) {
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
     * Checks the location permission each time and either requests a fix or opens the permission
     * screen with a toast.
     */
    private void getLocation() {
        granted = XXPermissions.isGrantedPermissions(this, AndPermissionUtils.LOCATION);
        if (granted) {
            myLocation();
        } else {
            ToastUtils.show("请打开定位权限");
            XXPermissions.startPermissionActivity(getCurActivity(), AndPermissionUtils.LOCATION);
        }
    }

    /**
     * Reverse-geocodes the fix and overwrites address only on success; on error address keeps its
     * previous value.
     */
    private void getaddress(BDLocation location) {
        BdLocationUtil.getGeoAddress(getCurActivity(), location.getLatitude(), location.getLongitude(), new BdLocationUtil.OnGeoCodeResultCallback() {
            @Override
            public void onResult(String addressinfo) {
                address = addressinfo;
            }

            @Override
            public void onError(SearchResult.ERRORNO errorNo, int reverseGeoCodeError) {

            }
        });
    }

    /**
     * Asks the Baidu location SDK for a fix through BdLocationUtil; exceptions thrown while
     * starting the request are caught and printed.
     */
    private void myLocation() {
        try {
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation location) {
                    if (location == null) {
                        return;
                    } else {
                        // GPS, network and offline fixes are accepted; any other type leaves lat
                        // and lng unchanged and shows a toast. Coordinates are kept as strings, so
                        // 30.5 becomes "30.5".
                        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation
                                || location.getLocType() == BDLocation.TypeOffLineLocation) {
                            String locationStr = location.getProvince();
                            lat = location.getLatitude() + "";
                            lng = location.getLongitude() + "";
                            // 获取详细的地址
                            getaddress(location);
                        } else {
                            ToastUtils.show("定位失败，请到有网络地方或空旷的地方重新定位");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request code 200 routes the scanner result to the first branch of onActivityResult.
     */
    private void doScan() {
        Intent intent = new Intent(ShebeiCheckInfogenghuanActivity.this, CaptureActivity.class);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void initData() {
        getdata();
    }

    /**
     * Chooses the endpoint and query string from id. For example, id "" and deviceId "D1" query
     * QUERYDEVICEDETAILS with "deviceId=D1", while id "R9" queries
     * QUERYDEVICEREPLACEMENTRECORDSBYID with "id=R9". The form is filled only on code 200 with
     * non-null data; 401 or 502 shows the msg and re-logs in.
     */
    private void getdata() {
        String html;
        String url;
        if (TextUtils.isNullorEmpty(id)) {
            url=BusinessHttpReqUtils.QUERYDEVICEDETAILS;
            html = "deviceId=" + deviceId;
        } else {
            url=BusinessHttpReqUtils.QUERYDEVICEREPLACEMENTRECORDSBYID;
            html = "id=" + id;
        }
        AsyncHttpUtils.getInstance().getwenhao(url, html, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("VERIFICATIONRECORDDETAILS: ", responseString);
                resp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, QueryDeviceInformationBean.class);
                if (resp != null) {
                    if (resp.code == 200) {
                        if (resp.data != null) {
                            setdata();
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
     * Fills the read-only fields. In record mode it also prefills the new device code and shows
     * the record's oldDeviceId instead of deviceId.
     */
    private void setdata() {
        if(!"0".equals(isUpkeepReplace)){
            edReplacereason.setText(resp.data.replaceReason);
        }
        tv_gas_meter_namber.setText(resp.data.gasMeterNumber);
        tv_name.setText(resp.data.userName);
        tv_numberid.setText(resp.data.idCard);
        tv_phone.setText(resp.data.phoneNumber);
        tv_address.setText(resp.data.region);
        detail_address_tv.setText(resp.data.address);
        if (TextUtils.isNullorEmpty(id)){
            tvShebeiNamber.setText(resp.data.deviceId);
        }else{
            edShebeiCodeNew.setText(resp.data.newDeviceId);
            tvShebeiNamber.setText(resp.data.oldDeviceId);
        }

        initPicListView();


    }

    /**
     * 初始化图片数据
     */
    private void initPicListView() {
        // Picks the photo grid mode from reviewState. Empty gives an empty editable grid, unless
        // isReplacedAfterReview is "0". "1" shows photos and signature read-only. "2" shows the
        // rejection text, clears the signature so it must be redone, and prefills an editable
        // grid. "3" is read-only unless isReplacedAfterReview is "0". Any other value leaves the
        // grid without an adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        picListRecyclerView.setLayoutManager(gridLayoutManager);
        if (TextUtils.isNullorEmpty(resp.data.reviewState)) {
            ll_sub.setVisibility(View.VISIBLE);
            if (resp.data.isReplacedAfterReview.equals("0")) {
                llYanshouqianzi.setVisibility(View.GONE);
                tvQianzi.setVisibility(View.GONE);
            }else {
                llYanshouqianzi.setVisibility(View.VISIBLE);
                shebeiduotukong();
            }
        } else if ("1".equals(resp.data.reviewState)) {
            llYanshouqianzi.setVisibility(View.VISIBLE);
            imgZixing.setVisibility(View.GONE);
            llQianzi.setVisibility(View.VISIBLE);
            shebeiduotu();
            ImageLoaderUtils.loadImage(mCurActivity, resp.data.customerSignature, imgHehuqianz);

        } else if ("2".equals(resp.data.reviewState)) {
            imgZixing.setVisibility(View.GONE);
            ll_sub.setVisibility(View.VISIBLE);
            llYanshouqianzi.setVisibility(View.VISIBLE);
            llbohui.setVisibility(View.VISIBLE);
            tvbohui.setText(resp.data.finalRejection);
            customerSignature="";
            imgHehuqianz.setImageDrawable(getCurActivity().getDrawable(R.mipmap.whitedrawable));
            tvQianzi.setVisibility(View.VISIBLE);
            shebeiduotu();
        } else if ("3".equals(resp.data.reviewState)) {
            imgZixing.setVisibility(View.GONE);
            if (resp.data.isReplacedAfterReview.equals("0")) {
                llYanshouqianzi.setVisibility(View.GONE);
                tvQianzi.setVisibility(View.GONE);
            }else {
                llYanshouqianzi.setVisibility(View.VISIBLE);
                shebeiduotu();
                ImageLoaderUtils.loadImage(mCurActivity, resp.data.customerSignature, imgHehuqianz);
            }
        }

    }



    /**
     * Starts the editable grid with only the placeholder. The adapter receives address as it is at
     * this moment, plus a label built from the user name and gas meter number.
     */
    private void shebeiduotukong() {
        mLocalMediaList.clear();
        // 添加第一个添加照片的图片
        mLocalMediaList.add(new LocalMedia());
        picAddAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaList,address,"姓名："+resp.data.userName+"——户号："+resp.data.gasMeterNumber);
        // 每张照片的点击事件
        picAddAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mLocalMediaList.size() > 0) {
                    // The placeholder has a null path, so tapping it opens the camera with request
                    // code 188. Any other tile opens the preview at position - 1, because the
                    // preview list drops the placeholder: tapping position 2 previews index 1,
                    // which is the same photo.
                    if (mLocalMediaList.get(position).getPath() == null) {
                        // 去添加照片
                        selectPic(188);
                    } else {
                        // 显示大图
                        PictureSelector.create(this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true).isCompress(true).compressQuality(50).minimumCompressSize(100)// 小于100kb的图片不压缩
                                .imageEngine(GlideEngine.createGlideEngine()).maxSelectNum(9).openExternalPreview(position - 1, getPreviewMediaList(mLocalMediaList));
                    }
                }
            }
        );
        picListRecyclerView.setAdapter(picAddAdapter);
        picAddAdapter.notifyDataSetChanged();
    }
    /**
     * Rebuilds mLocalMediaList from the saved URLs, preferring equipmentReplacementPicAfter over
     * equipmentReplacementPicBefore. For example, "u1,u2" gives [placeholder, u1, u2], and list
     * gives [u1, u2]. Each entry carries the URL in every path field, so a later submit re-sends
     * these URLs as they are.
     */
    private void shebeiduotu() {
        String str = "";
        String[] parts = new String[0];
        if (!TextUtils.isNullorEmpty(resp.data.equipmentReplacementPicAfter)||!TextUtils.isNullorEmpty(resp.data.equipmentReplacementPicBefore)) {
            str =TextUtils.isNullorEmpty(resp.data.equipmentReplacementPicAfter)?resp.data.equipmentReplacementPicBefore:resp.data.equipmentReplacementPicAfter;
            parts= str.split(",") ;
        }
        List<String> list = new ArrayList<>();
        mLocalMediaList.clear();
        // 添加第一个添加照片的图片
        mLocalMediaList.add(new LocalMedia());
        for (int i = 0; i < parts.length; i++) {
            list.add(parts[i]);
            LocalMedia localMediadata =new   LocalMedia();
            localMediadata.setRealPath(parts[i]);
            localMediadata.setPath(parts[i]);
            localMediadata.setCompressPath(parts[i]);
            localMediadata.setFileName(parts[i]);
            mLocalMediaList.add(localMediadata);
            Log.e("initPicListView: ", list.get(i));

        }
        // Only reviewState "2" gets the editable grid so photos can be added. The other states use
        // a read-only string grid that opens ImageZoomActivity with the whole URL list and the
        // tapped position.
        if ("2".equals(resp.data.reviewState)){
            picAddAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaList,address,"姓名："+resp.data.userName+"——户号："+resp.data.gasMeterNumber);
            // 每张照片的点击事件
            picAddAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mLocalMediaList.size() > 0) {
                    if (mLocalMediaList.get(position).getPath() == null) {
                        // 去添加照片
                        selectPic(188);
                    } else {
                        // 显示大图
                        PictureSelector.create(this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true).isCompress(true).compressQuality(50).minimumCompressSize(100)// 小于100kb的图片不压缩
                                .imageEngine(GlideEngine.createGlideEngine()).maxSelectNum(9).openExternalPreview(position - 1, getPreviewMediaList(mLocalMediaList));
                    }
                }
            }
        );
            picListRecyclerView.setAdapter(picAddAdapter);
            picAddAdapter.notifyDataSetChanged();
        }else {
            PicShowStringAdapter picAdapter = new PicShowStringAdapter(R.layout.layout_pic_show_item, list);
            picListRecyclerView.setAdapter(picAdapter);
            picAdapter.notifyDataSetChanged();
            picAdapter.setOnItemClickListener((adapter, view, position) -> {
                        String item = picAdapter.getItem(position);
                        Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class);
                        intent.putExtra("dataBean", (Serializable) list);
                        intent.putExtra("currentPosition", position);

                        startActivity(intent);

                    }
            );
        }

    }


    /**
     * Copies everything after index 0; a list holding only the placeholder gives an empty list.
     */
    private List<LocalMedia> getPreviewMediaList(List<LocalMedia> mediaList) {
        List<LocalMedia> localMediaList = new ArrayList<>();
        for (int i = 1; i < mediaList.size(); i++) {
            localMediaList.add(mediaList.get(i));
        }
        return localMediaList;
    }


    /**
     * ReClickHelper drops repeated taps. After camera permission is granted, one photo is captured
     * and compressed at quality 50, and the result comes back under the given request code.
     */
    private void selectPic(int type) {
        if (ReClickHelper.clickEnable()) {
            AndPermissionUtils.getInstance().cameraPermission(this, () -> PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(true)
                    .compressQuality(50)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(type));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned text is used only when the result type is RESULT_SUCCESS; a null intent
        // shows a toast.
        if (requestCode == 200) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    edShebeiCodeNew.setText(result);
                    Log.e("onActivityResult: ", result);
                }
            } else {
                Toast.makeText(this, "数据为空", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 188) {
            // Only the first captured image is used. The watermark with address and the name label
            // is drawn into a new file, getnewpath renames that file and records it as the
            // compress path, the raw capture file is deleted (real path first, else path), and the
            // compress path is uploaded.
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images == null || images.size() == 0) {
                return;
            }
            Log.e("onActivityaddress: ", address + "");
            String pathurl = ImageWaterUtil.drawTextToLeftBottom(this, address, "姓名：" + resp.data.userName + "——户号：" + resp.data.gasMeterNumber, images.get(0), null);
            getnewpath(pathurl, images);
            if (!TextUtils.isNullorEmpty(images.get(0).getRealPath())) {
                FileUtil.deleteFile(new File(images.get(0).getRealPath()));
            } else {
                FileUtil.deleteFile(new File(images.get(0).getPath()));
            }
            Log.e("onActivityResult2: ", images.get(0).getCompressPath());
            uploadLoadImg(images.get(0).getCompressPath(), 188, images);
        } else if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // The signature screen returns the uploaded signature URL in the "url" extra.
                customerSignature = data.getStringExtra("url");
                Log.e("onActivityResult: ", customerSignature);
                ImageLoaderUtils.loadImage(this, customerSignature, imgHehuqianz);
            }
        }
    }


    // 在文件名中加入时间戳并重命名，作为第一张图的压缩路径
    private static void getnewpath(String filePath, List<LocalMedia> images) {
        String newFilePath = filePath.replace("IMG_CMP_", "IMG_CMP_" + System.currentTimeMillis() + "_");

        try {
            String renameFilePath = FileRenamer.renameFile(filePath, newFilePath);
            images.get(0).setCompressPath(renameFilePath);
        } catch (IOException e) {
        }
    }

    /**
     * Shows a loading dialog while the file is uploaded. On code 200 with type 188, the server URL
     * replaces the compress path and the photo is inserted at index 1, right after the
     * placeholder. The local file behind the list's last entry is then deleted, the grid is
     * refreshed, and the uploaded local file is removed. A 401 or 502 reply triggers re-login, and
     * any other reply shows a failure toast.
     */
    private void uploadLoadImg(String pathurl, int type, List<LocalMedia> images) {
        ZyUtils.getInstance().showLoadingDialog(this, "上传中");
        BusinessHttpReqUtils.getInstance().uploadFile(new File(pathurl), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("uploadLoadImg", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ToastUtils.show("上传文件失败：" + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                ZyUtils.getInstance().insertLog("uploadLoadImg", "onSuccess statusCode = " + statusCode + ", response = " + response);
                UploadFileInfoResp uploadFileInfoResp = BusinessHttpReqUtils.getInstance().parseJsonObj(response, UploadFileInfoResp.class);
                ZyUtils.getInstance().hideLoadingDialog();
                if (uploadFileInfoResp != null && uploadFileInfoResp.code == 200) {
                    if (type == 188) {
                        Log.e("哈哈哈哈: ", uploadFileInfoResp.url);
                        images.get(0).setCompressPath(uploadFileInfoResp.url);
                        mLocalMediaList.add(1, images.get(0));
                        if (!TextUtils.isNullorEmpty(mLocalMediaList.get(mLocalMediaList.size() - 1).getRealPath())) {
                            FileUtil.deleteFile(new File(mLocalMediaList.get(mLocalMediaList.size() - 1).getRealPath()));
                        } else {
                            FileUtil.deleteFile(new File(mLocalMediaList.get(mLocalMediaList.size() - 1).getPath()));
                        }
                        Log.e("onActivityResultimages: ", mLocalMediaList.size() + "");
                        picAddAdapter.setList(mLocalMediaList);
                        picAddAdapter.notifyDataSetChanged();
                        for (int i = 1; i < mLocalMediaList.size(); i++) {
                            Log.e("onActivityResultimages: ", "哈哈哈哈" + TextUtils.isNullorEmpty(mLocalMediaList.get(i).getCompressPath()));
                        }
                    }
                    if (!TextUtils.isNullorEmpty(pathurl)) {
                        Log.e("onSuccesspath: ", pathurl);
                        FileUtil.deleteFile(new File(pathurl));
                    }
                } else if (uploadFileInfoResp != null && (uploadFileInfoResp.code == 401 || uploadFileInfoResp.code == 502)) {
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ToastUtils.show("上传文件失败");
                    ZyUtils.getInstance().hideLoadingDialog();
                }
            }
        });
    }
}
