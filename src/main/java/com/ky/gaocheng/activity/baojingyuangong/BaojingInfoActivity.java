/*
 * Shows one alarm work order passed in through the intent, loads its device from the server, and
 * for an open order (statuss "0") lets the user close it with a handling result, a chosen device
 * status and camera photos. An open order first asks for a location fix, reverse-geocodes it, and
 * only then builds the editable photo grid, because the address is stamped onto each photo as a
 * watermark. Every captured photo is watermarked, renamed, uploaded, and its server URL replaces
 * its local path in mLocalMediaList, whose element 0 is an empty placeholder acting as the add
 * cell. On submit the URLs are joined with commas and posted with the result text and status code.
 * Any other order is read-only, and the two device buttons send switch commands through the same
 * HTTP helper.
 */
package com.ky.gaocheng.activity.baojingyuangong;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.zoom.ImageZoomActivity;
import com.ky.gaocheng.adapter.PicAddnameAdapter;
import com.ky.gaocheng.adapter.PicShowStringAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.databinding.BaojingInfoActivityBinding;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.QueryAlarmWorkOrdersBean;
import com.ky.gaocheng.model.response.UploadFileInfoResp;
import com.ky.gaocheng.model.shebei.SelectDevicesInfoBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.utils.AddressRegionSelectUtils;
import com.ky.gaocheng.utils.ClickUtils;
import com.ky.gaocheng.utils.FileRenamer;
import com.ky.gaocheng.utils.FileUtil;
import com.ky.gaocheng.utils.ImageLoader.GlideEngine;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.ImageWaterUtil;
import com.ky.gaocheng.utils.ReClickHelper;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.Utils;
import com.ky.gaocheng.utils.YincangJianpan;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.address.BdLocationUtil;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaojingInfoActivity extends BaseActivity {
    private BaojingInfoActivityBinding viewDataBinding;
    /**
     * Work order taken from the intent extra "rowsDTO"; its statuss value chooses editable mode
     * ("0") or read-only mode throughout the class, and its deviceId, workId, userName and potoUrl
     * feed every request.
     */
    private QueryAlarmWorkOrdersBean.RowsDTO rowsDTO;
    private String deviceId;
    /**
     * Latest device info from getdata; it stays null until a response parses, so the two switch
     * buttons do nothing before then.
     */
    private SelectDevicesInfoBean resp;
    private PicAddnameAdapter picAddAdapter;
    /**
     * Scratch copy rebuilt on every submit from mLocalMediaList with the placeholder removed.
     */
    private List<LocalMedia> mNeedUploadImgList;
    /**
     * Data of the editable photo grid: index 0 is a LocalMedia with a null path that the click
     * handlers treat as the add cell, and real photos start at index 1.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();
    private List<String> installationAndDebuggingPhotosList;
    /**
     * Reverse-geocoded address used as watermark text; it stays "" when geocoding fails or never
     * runs.
     */
    private String address = "";
    private String potoUrl = "";
    private boolean granted;
    /**
     * Label and code lists are read from two resources and paired by index, so both arrays must
     * keep the same length and order.
     */
    private List<String> deviceStatusList;
    private List<String> deviceStatusListCode;
    /**
     * Status code sent on submit: chosen by the user in open mode and required before submitting,
     * taken from the device in read-only mode.
     */
    private String deviceStatus = "";

    @Override
    protected int getLayoutId() {
        return R.layout.baojing_info_activity;
    }

    @Override
    protected void initView() {
        rowsDTO = (QueryAlarmWorkOrdersBean.RowsDTO) getIntent().getSerializableExtra("rowsDTO");
        // 判断是否已经开启定位权限
        granted = XXPermissions.isGrantedPermissions(this, AndPermissionUtils.LOCATION);
        // The picker returns a position in this list, and the same position is then looked up in
        // deviceStatusListCode.
        deviceStatusList = Arrays.asList(getResources().getStringArray(R.array.deviceStatus));
        deviceStatusListCode = Arrays.asList(getResources().getStringArray(R.array.deviceStatusCode));
        mNeedUploadImgList = new ArrayList<>();
        // The binding is created here, so every view access below depends on this line running
        // first.
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        viewDataBinding.toolbar.backIv.setOnClickListener(v -> finish());
        viewDataBinding.toolbar.pageTitleTv.setText("报警工单详情");

        viewDataBinding.tvNameYonghu.setText(rowsDTO.userName);
        viewDataBinding.tvPhone.setText(rowsDTO.phoneNumber);
        viewDataBinding.tvPhone.setOnClickListener(v -> {
            Utils.callPhone(BaojingInfoActivity.this, rowsDTO.phoneNumber);
        });
        viewDataBinding.tvDevicestatus.setOnClickListener(v -> {
            // Hides the keyboard before the picker opens; ReClickHelper then drops rapid repeat
            // taps so only one dialog appears.
            YincangJianpan.yinchangjianpan(getCurActivity(),viewDataBinding.ly);
            if (ReClickHelper.clickEnable()) {
                showCheckSelect();
            }
        });

        if (rowsDTO.region == null) {
            viewDataBinding.tvRegion.setText("");
        } else {
            String s = TextUtils.splitPinjin(rowsDTO.region.split(","));
            viewDataBinding.tvRegion.setText(s);
        }

        viewDataBinding.remarkEt.setText(TextUtils.isNullorEmpty(rowsDTO.problemHandlingResults) ? "" : rowsDTO.problemHandlingResults);
        viewDataBinding.tvAddress.setText(!TextUtils.isNullorEmpty(rowsDTO.address) ? rowsDTO.address : "");
        // An open order needs a location first, since the watermark address and the editable grid
        // are only built after the geocode callback returns.
        if (rowsDTO.statuss.equals("0")) {
            if (granted) {
                myLocation(rowsDTO);
            } else {
                ToastUtils.show("请打开定位权限");
                // Without the permission no location is requested, so the editable grid is not
                // built in this pass.
                XXPermissions.startPermissionActivity(getCurActivity(), AndPermissionUtils.LOCATION);
            }
        } else {
            // Read-only mode: the remark is locked and saved photos are shown with
            // PicShowStringAdapter. For example potoUrl "a.jpg,b.jpg" gives the display list
            // [a.jpg, b.jpg] and mLocalMediaList [placeholder, a.jpg, b.jpg].
            viewDataBinding.remarkEt.setEnabled(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            viewDataBinding.picListView.setLayoutManager(gridLayoutManager);
            String[] split;
            if (TextUtils.isNullorEmpty(rowsDTO.potoUrl)) {
                split = null;
            } else {
                split = rowsDTO.potoUrl.split(",");
            }
            installationAndDebuggingPhotosList = new ArrayList<>();
            mLocalMediaList.clear();
            mLocalMediaList.add(new LocalMedia());
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    installationAndDebuggingPhotosList.add(split[i]);
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setRealPath(split[i]);
                    localMedia.setPath(split[i]);
                    localMedia.setCompressPath(split[i]);
                    localMedia.setFileName(split[i]);
                    mLocalMediaList.add(localMedia);
                    Log.e("initPicListView: ", installationAndDebuggingPhotosList.get(i));
                }
            } else {
                // A null list means an empty adapter and no click listener is attached below.
                installationAndDebuggingPhotosList = null;
            }

            PicShowStringAdapter picShowStringAdapter = new PicShowStringAdapter(R.layout.layout_pic_show_item, installationAndDebuggingPhotosList == null ? new ArrayList<>() : installationAndDebuggingPhotosList);
            viewDataBinding.picListView.setAdapter(picShowStringAdapter);
            picShowStringAdapter.notifyDataSetChanged();
            if (installationAndDebuggingPhotosList != null) {
                picShowStringAdapter.setOnItemClickListener((adapter, view, position) -> {
                    String item = picShowStringAdapter.getItem(position);
                    Intent intent1 = new Intent(getCurActivity(), ImageZoomActivity.class);
                    // The zoom screen receives the whole URL list and the tapped index, so it can
                    // page through every photo.
                    intent1.putExtra("dataBean", (Serializable) installationAndDebuggingPhotosList);
                    intent1.putExtra("currentPosition", position);
                    startActivity(intent1);
                });
            }
        }
        // Only an open order gets a working submit button; any other status hides it.
        if (rowsDTO.statuss.equals("0")) {
            viewDataBinding.tvSubmit.setOnClickListener(v -> {
                String trim = viewDataBinding.remarkEt.getText().toString().trim();
                if (TextUtils.isNullorEmpty(trim)) {
                    ToastUtils.show("请填写处理结果");
                } else if (TextUtils.isNullorEmpty(deviceStatus)) {
                    ToastUtils.show("请选择设备状态");
                } else if (ZyUtils.getInstance().isNetConnected() && ClickUtils.clickable(v)) {
                    ZyUtils.getInstance().showLoadingDialog(BaojingInfoActivity.this, " 提交中");
                    potoUrl = "";
                    mNeedUploadImgList.clear();
                    // Copies the grid list and drops the placeholder. After two uploads, u1 then
                    // u2, the list is [placeholder, u2, u1], so potoUrl becomes "u2,u1", newest
                    // first.
                    mNeedUploadImgList.addAll(mLocalMediaList);
                    if (mNeedUploadImgList.size() > 0) {
                        mNeedUploadImgList.remove(0);
                    }
                    if (mNeedUploadImgList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < mNeedUploadImgList.size(); i++) {
                            sb.append(mNeedUploadImgList.get(i).getCompressPath());
                            if (i < mNeedUploadImgList.size() - 1) {
                                sb.append(",");
                            }
                        }
                        potoUrl = sb.toString();
                    } else {
                        potoUrl = "";
                    }
                    // The loading dialog opened above stays visible until a callback in submit
                    // hides it.
                    submit(trim);
                }

            });
        } else {
            viewDataBinding.tvSubmit.setVisibility(View.GONE);
        }
        // Alarm button: sends command "01" only while the loaded device status is "2", and after a
        // 200 reply reloads the device so the labels refresh.
        viewDataBinding.baojingOpen.setOnClickListener(v -> {
            RequestParams httpParams = new RequestParams();
            if (resp != null && resp.data != null) {
                if (resp.data.deviceStatus.equals("2")) {
                    httpParams.put("deviceId", resp.data.ctwingDeviceId);
                    httpParams.put("typeOfCommandIssued", "01");
                    Switch(httpParams,"baojing");
                }
            }

        });
        // Gas button: sends command "06" for any loaded status except "0"; a successful reply does
        // not reload the device.
        viewDataBinding.ranqiOpen.setOnClickListener(v -> {
            RequestParams httpParams = new RequestParams();
            if (resp != null && resp.data != null) {
                if (!resp.data.deviceStatus.equals("0")) {
                    httpParams.put("deviceId", resp.data.ctwingDeviceId);
                    httpParams.put("typeOfCommandIssued", "06");
                    Switch(httpParams,"ranqi");
                }
            }
        });
    }

    /**
     * Shows the status labels; the selected index is mapped to its code, so the label shown and
     * the code submitted always come from the same position.
     */
    private void showCheckSelect() {
        AddressRegionSelectUtils.getInstance().showCheckSelect(mCurActivity, deviceStatusList, new AddressRegionSelectUtils.OnRegionSelect() {
                    @Override
                    public void onSelect(int selectPosition, String content) {
                        viewDataBinding.tvDevicestatus.setText(content);
                        deviceStatus = deviceStatusListCode.get(selectPosition);
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
    }

    /**
     * Requests a location fix; a null result is ignored, only GPS or network fixes move on to
     * geocoding, and any other fix type only shows a toast. Exceptions thrown while starting the
     * request are printed and swallowed.
     */
    private void myLocation(QueryAlarmWorkOrdersBean.RowsDTO rowsDTO) {
        try {
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation bdLocation) {
                    if (bdLocation == null) {
                        return;
                    }
                    if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                        Log.e("myLocation: ", "" + bdLocation.getLocationID());
                        getaddress(bdLocation);
                    } else {
                        ToastUtils.show("定位失败，请到有网络地方或空旷的地方重新定位");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getaddress(BDLocation bdLocation) {
        // Both callbacks build the photo grid, so a geocoding error still lets the user add
        // photos, just with the previous address (initially "").
        BdLocationUtil.getGeoAddress(getCurActivity(), bdLocation.getLatitude(), bdLocation.getLongitude(), new BdLocationUtil.OnGeoCodeResultCallback() {
            @Override
            public void onResult(String addressinfo) {
                address = addressinfo;
                initPicListView(rowsDTO);
            }

            @Override
            public void onError(SearchResult.ERRORNO errorno, int code) {
                initPicListView(rowsDTO);
            }
        });
    }

    /**
     * Four-column grid; an order with no saved photos starts with only the add cell, otherwise its
     * saved photos are loaded after it.
     */
    private void initPicListView(QueryAlarmWorkOrdersBean.RowsDTO rowsDTO) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        viewDataBinding.picListView.setLayoutManager(gridLayoutManager);
        if (TextUtils.isNullorEmpty(rowsDTO.potoUrl)) {
            kong();
        } else {
            duotu(rowsDTO.potoUrl);
        }
    }

    /**
     * Rebuilds mLocalMediaList from a comma-separated list, placeholder first. Each saved entry
     * uses the same string for every path field, so on submit it is resent unchanged as its own
     * URL.
     */
    private void duotu(String path) {
        String[] split = path.split(",");
        List<String> installationAndDebuggingPhotosList = new ArrayList<>();
        mLocalMediaList.clear();
        mLocalMediaList.add(new LocalMedia());
        for (int i = 0; i < split.length; i++) {
            installationAndDebuggingPhotosList.add(split[i]);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setRealPath(split[i]);
            localMedia.setPath(split[i]);
            localMedia.setCompressPath(split[i]);
            localMedia.setFileName(split[i]);
            mLocalMediaList.add(localMedia);
            Log.e("initPicListView: ", installationAndDebuggingPhotosList.get(i));
        }
        // The adapter receives the current address and the "姓名：" label alongside the list.
        picAddAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaList, address, "姓名：" + rowsDTO.userName);
        picAddAdapter.setOnItemClickListener((adapter, v, position) -> {
            // A tap on the placeholder (null path) opens the camera; any other cell opens a
            // preview. The preview list has no placeholder, so grid position 2 becomes preview
            // index 1.
            if (mLocalMediaList.size() > 0) {
                if (mLocalMediaList.get(position).getPath() == null) {
                    selectPic(188);
                } else {
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .isCompress(true)
                            .compressQuality(50)
                            .minimumCompressSize(100)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(9)
                            .openExternalPreview(position - 1, getPreviewMediaList(mLocalMediaList));
                }
            }
        });
        viewDataBinding.picListView.setAdapter(picAddAdapter);
        picAddAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the grid with only the placeholder add cell, and uses the same click behavior as
     * duotu.
     */
    private void kong() {
        mLocalMediaList.clear();
        mLocalMediaList.add(new LocalMedia());
        picAddAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaList, address, "姓名：" + rowsDTO.userName);
        picAddAdapter.setOnItemClickListener((adapter, v, position) -> {
            if (mLocalMediaList.size() > 0) {
                if (mLocalMediaList.get(position).getPath() == null) {
                    selectPic(188);
                } else {
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .isCompress(true)
                            .compressQuality(50)
                            .minimumCompressSize(100)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(9)
                            .openExternalPreview(position - 1, getPreviewMediaList(mLocalMediaList));
                }
            }
        });
        viewDataBinding.picListView.setAdapter(picAddAdapter);
        picAddAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // Loads the device info from the server.
        getdata();
    }

    /**
     * Debounced, then gated by the camera permission; opens the camera for one compressed image
     * (quality 50, files under 100 KB left uncompressed) and returns with request code 188,
     * handled in onActivityResult.
     */
    private void selectPic(int code) {
        if (ReClickHelper.clickEnable()) {
            AndPermissionUtils.getInstance().cameraPermission(this, () -> {
                PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine()).isCompress(true)
                        .compressQuality(50)
                        .minimumCompressSize(100).forResult(code);
            });
        }
    }

    /**
     * Copies every element after index 0, dropping the add placeholder; a list holding only the
     * placeholder gives an empty result.
     */
    private List<LocalMedia> getPreviewMediaList(List<LocalMedia> mediaList) {
        List<LocalMedia> data = new ArrayList<>();
        for (int i = 1; i < mediaList.size(); i++) {
            data.add(mediaList.get(i));
        }
        return data;
    }

    /**
     * Fetches the device by the order's deviceId. A 200 reply with data fills the views, 401 or
     * 502 starts an automatic password login, and other codes or unparseable text show a toast. A
     * network failure only hides the dialog.
     */
    private void getdata() {
        ZyUtils.getInstance().showLoadingDialog(this, "请求中，请稍候");
        RequestParams httpParams = new RequestParams();
        httpParams.put("deviceId", rowsDTO.deviceId);
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.SELECTDEVICESINFO, httpParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("lhm", "getProduct onFailure responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "getProduct onSuccess responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                resp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, SelectDevicesInfoBean.class);
                if (resp != null) {
                    if (resp.code == 200) {
                        if (resp.data != null) {
                            setdata(resp.data);
                        }
                    } else if (resp.code == 401 || resp.code == 502) {
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                    } else {
                        ToastUtils.show("获取消息列表数据失败: " + resp.msg);
                    }
                } else {
                    ToastUtils.show("获取消息列表数据失败");
                }
            }
        });
    }

    /**
     * Fills the device card. The alarm toggle is disabled and its icon hidden each time this runs.
     */
    private void setdata(SelectDevicesInfoBean.DataDTO data) {
        viewDataBinding.tvName.setText(data.deviceName);
        viewDataBinding.baojingOpen.setEnabled(false);
        viewDataBinding.imvJingbao.setVisibility(View.GONE);
        // In read-only mode the status label and the deviceStatus field follow the device itself;
        // codes "3" and "999" both read as a fault, and any other code leaves the label unchanged.
        if (!rowsDTO.statuss.equals("0")) {
            deviceStatus = data.deviceStatus;
            switch (data.deviceStatus) {
                case "0":
                    viewDataBinding.tvDevicestatus.setText("离线");
                    break;
                case "1":
                    viewDataBinding.tvDevicestatus.setText("在线");
                    break;
                case "2":
                    viewDataBinding.tvDevicestatus.setText("报警");
                    break;
                case "3":
                case "999":
                    viewDataBinding.tvDevicestatus.setText("故障");
                    break;
            }
        }


        // Sets the colored state label by the same code mapping; an unknown code keeps the
        // previous text and color.
        switch (data.deviceStatus) {
            case "0":
                viewDataBinding.tvtype.setText("离线");
                viewDataBinding.tvtype.setTextColor(ContextCompat.getColor(this, R.color.gray));
                break;
            case "1":
                viewDataBinding.tvtype.setText("在线");
                viewDataBinding.tvtype.setTextColor(ContextCompat.getColor(this, R.color.main));
                break;
            case "2":
                viewDataBinding.tvtype.setText("报警");
                viewDataBinding.tvtype.setTextColor(ContextCompat.getColor(this, R.color.red));
                break;
            case "3":
            case "999":
                viewDataBinding.tvtype.setText("故障");
                viewDataBinding.tvtype.setTextColor(ContextCompat.getColor(this, R.color.guzhang));
                break;
        }
        // The reply can arrive after the activity is gone, and image loading is skipped in that
        // case.
        if (!isDestroyed()) {
            ImageLoaderUtils.loadRoundCircleImage(this, "" + data.devicePicture, viewDataBinding.imvImg, 20.0F);
        }
    }

    //开关
    private void Switch(RequestParams httpParams, String s) {
        // Posts a switch command. On a parsed reply its message is shown first; a 200 code also
        // shows "发送成功", and only the "baojing" command reloads the device. Failures and
        // unparseable replies are only logged.
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.EQUIPMENTSWITCH, httpParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("lhm", "getProduct onFailure responseString = " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "getProduct onSuccess responseString = " + responseString);
                BaseBean resp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);

                if (resp != null) {
                    ToastUtils.show(resp.msg);
                    if (resp.code == 200) {
                        ToastUtils.show("发送成功");
                        switch (s) {
                            case "baojing":
                                getdata();
                                break;
                        }
                    } else if (resp.code == 401 || resp.code == 502) {
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                    } else {
                        ToastUtils.show(resp.msg);
                    }
                }

            }
        });
    }

    private void submit(String str) {
        // Builds the JSON body; a JSONException is printed and the request is still sent with
        // whatever fields were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("problemHandlingResults", str);
            jsonObject.put("workId", rowsDTO.workId);
            // potoUrl goes through TextUtils.removeFirstComma before being sent.
            jsonObject.put("potoUrl", TextUtils.removeFirstComma(potoUrl));
            jsonObject.put("deviceId", rowsDTO.deviceId);
            jsonObject.put("deviceStatus", deviceStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpUtils.getInstance().postJson(this, BusinessHttpReqUtils.MODIFYALARMWORKORDER, jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("doRealPublishReq", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("doRealPublishReq", "onSuccess statusCode = " + statusCode + ", response = " + responseString);
                // The dialog is hidden before parsing, so a reply that does not parse simply
                // returns with nothing shown.
                ZyUtils.getInstance().hideLoadingDialog();
                BaseBean baseBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                if (baseBean == null) {
                    return;
                }
                ToastUtils.show(baseBean.msg);
                // A 200 reply marks RESULT_OK for the calling screen and closes this one; 401 or
                // 502 starts an automatic password login instead.
                if (baseBean.code == 200) {
                    BaojingInfoActivity.this.setResult(RESULT_OK);
                    finish();
                } else if (baseBean.code == 401 || baseBean.code == 502) {
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera request 188 is handled, and a canceled capture is ignored.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 188:
                    if (resultCode == RESULT_OK) {
                        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                        if (images != null && images.size() != 0) {
                            Log.e("onActivityaddress: ", "" + address);
                            // Stamps the geocoded address and the user's name onto the first
                            // captured image and returns the path of the stamped file.
                            String waterMaskPath = ImageWaterUtil.drawTextToLeftBottom(this, address, "姓名：" + rowsDTO.userName, images.get(0), null);
                            getnewpath(waterMaskPath, images);

                            // Deletes the raw capture, using the real path when it is set and the
                            // plain path otherwise.
                            if (!TextUtils.isNullorEmpty(images.get(0).getRealPath())) {
                                FileUtil.deleteFile(new File(images.get(0).getRealPath()));
                            } else {
                                FileUtil.deleteFile(new File(images.get(0).getPath()));
                            }
                            Log.e("onActivityResult2: ", images.get(0).getCompressPath());
                            // Uploads the compress path, which is the renamed stamped file when
                            // renaming succeeded.
                            uploadLoadImg(images.get(0).getCompressPath(), 188, images);

                        }
                    }
                    break;
            }
        }
    }

    /**
     * Renames the stamped file by adding a timestamp after "IMG_CMP_", e.g. ".../IMG_CMP_12.jpg"
     * becomes ".../IMG_CMP_<millis>_12.jpg", and stores the new path on the first image. On an
     * IOException the compress path is left unchanged.
     */
    private static void getnewpath(String waterMaskPath, List<LocalMedia> images) {
        try {
            // 重命名文件，在文件名的 IMG_CMP_ 之后插入时间戳
            String newPath = FileRenamer.renameFile(waterMaskPath, waterMaskPath.replace("IMG_CMP_", "IMG_CMP_" + System.currentTimeMillis() + "_"));
            images.get(0).setCompressPath(newPath);
        } catch (IOException e) {

        }
    }

    /**
     * Uploads one file under a loading dialog; pos is the request code, and only 188 updates the
     * grid.
     */
    private void uploadLoadImg(String path, final int pos, List<LocalMedia> images) {
        ZyUtils.getInstance().showLoadingDialog(this, "上传中");
        BusinessHttpReqUtils.getInstance().uploadFile(new File(path), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("uploadLoadImg", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ToastUtils.show("上传文件失败：" + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("uploadLoadImg", "onSuccess statusCode = " + statusCode + ", response = " + responseString);
                UploadFileInfoResp resp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, UploadFileInfoResp.class);
                ZyUtils.getInstance().hideLoadingDialog();
                if (resp != null && resp.code == 200) {
                    switch (pos) {
                        case 188:
                            Log.e("哈哈哈哈: ", resp.url);
                            // The server URL replaces the local path, so submit joins URLs rather
                            // than local files.
                            images.get(0).setCompressPath(resp.url);
                            // Inserted right after the placeholder, which keeps the newest photo
                            // first and the add cell at index 0.
                            mLocalMediaList.add(1, images.get(0));
                            // Deletes the local file behind the last grid entry, using its real
                            // path when set and its plain path otherwise.
                            if (!TextUtils.isNullorEmpty(mLocalMediaList.get(mLocalMediaList.size() - 1).getRealPath())) {
                                FileUtil.deleteFile(new File(mLocalMediaList.get(mLocalMediaList.size() - 1).getRealPath()));
                            } else {
                                FileUtil.deleteFile(new File(mLocalMediaList.get(mLocalMediaList.size() - 1).getPath()));
                            }
                            Log.e("onActivityResultimages: ", "" + mLocalMediaList.size());
                            // The grid list is handed back to the adapter and redrawn.
                            picAddAdapter.setList(mLocalMediaList);
                            picAddAdapter.notifyDataSetChanged();

                            for (int i = 1; i < mLocalMediaList.size(); i++) {
                                Log.e("onActivityResultimages: ", "哈哈哈哈" + TextUtils.isNullorEmpty(mLocalMediaList.get(i).getCompressPath()));
                            }
                            break;
                    }
                    // The uploaded local file is deleted once the server has confirmed it.
                    if (!TextUtils.isNullorEmpty(path)) {
                        Log.e("onSuccesspath: ", path);
                        FileUtil.deleteFile(new File(path));
                    }

                } else if (resp != null && (resp.code == 401 || resp.code == 502)) {
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ToastUtils.show("上传文件失败");
                    ZyUtils.getInstance().hideLoadingDialog();
                }
            }
        });
    }
}
