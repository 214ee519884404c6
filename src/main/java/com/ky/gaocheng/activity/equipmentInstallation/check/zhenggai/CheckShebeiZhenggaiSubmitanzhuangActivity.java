/*
 * Shows a device-installation check record and lets the user add rectification photos and a
 * rectification description, then submits them. The record arrives as the "rowsDTO" intent extra
 * and is held in resp, which every other method reads. The photo grid is built only after a
 * location lookup finishes, so the street address can be stamped onto each new photo. Each camera
 * shot is watermarked, uploaded, and placed after a fixed add-photo placeholder at index 0. On
 * submit, the uploaded photo URLs, the remark and the device id are posted, and the screen closes
 * on code 200. The edit button opens another screen, and when that screen returns OK the record is
 * fetched again.
 */
package com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.equipmentInstallation.EquipmentInstallationChangeActivity;
import com.ky.gaocheng.adapter.PicAddnameAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.DocInfo;
import com.ky.gaocheng.model.VerificationRecordDetailsBean;
import com.ky.gaocheng.model.response.UploadFileInfoResp;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.utils.ClickUtils;
import com.ky.gaocheng.utils.FileUtil;
import com.ky.gaocheng.utils.ImageLoader.GlideEngine;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.ImageUtil;
import com.ky.gaocheng.utils.ImageWaterUtil;
import com.ky.gaocheng.utils.ReClickHelper;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.address.BdLocationUtil;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckShebeiZhenggaiSubmitanzhuangActivity extends BaseActivity {

    private String qrCodeId = "";

    private TextView tv_ranqi_code, tv_name, tv_numberid, tv_phone, tv_address, tv_submit, detail_address_tv;

    private EditText ed_wenti;
    private String checkTheRemarks;
    private TextView deviceNameTv, infoTv;
    private ImageView deviceImg, imgType;

    /**
     * Index 0 always holds an empty LocalMedia used as the add-photo tile, and every real photo
     * follows it. Code that counts, previews or submits photos skips that first entry.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();//本地图片列表
    /**
     * Rebuilt from scratch on each submit, with one entry per real photo.
     */
    private List<DocInfo> docInfoList = new ArrayList<>();

    /**
     * Set from the intent in initView and replaced by getdata after an edit. It is read without a
     * null check by initData, the watermark text and the submit body.
     */
    private VerificationRecordDetailsBean resp;
    private TextView title_tv;
    private RecyclerView recyclerView;

    private PicAddnameAdapter picAddAdapter;
    /**
     * Reverse-geocoded address used in the photo watermark and passed to the grid adapter. It
     * stays "" when the lookup fails.
     */
    private String address = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anzhuang_zhenggai_submit;
    }

    /**
     * Starts a single location request whose callback ends in initPicListView, so the photo grid
     * appears only after this finishes. A null location returns early and builds no grid. Any
     * exception thrown while starting the request is only printed.
     */
    private void myLocation() {
        try {
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation location) {
                    if (null == location) {
                        return;
                    }
                    // GPS and network fixes go on to reverse geocoding. Every other location type
                    // shows a failure toast and builds the grid with the current address, "" by
                    // default.
                    switch (location.getLocType()) {
                        case BDLocation.TypeGpsLocation:
                        case BDLocation.TypeNetWorkLocation:
                            Log.e("myLocation: ", location.getLocationID()+"");
                            getaddress(location);
                            break;
                        default:
                            ToastUtils.show("定位失败，请到有网络地方或空旷的地方重新定位");
                            initPicListView(address);
                            break;

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes the fix's latitude and longitude. Both the success and error callbacks
     * build the photo grid, so a failed lookup still leaves the user able to add photos.
     */
    private void getaddress(BDLocation location) {
        BdLocationUtil.getGeoAddress(getCurActivity(), location.getLatitude(), location.getLongitude(), new BdLocationUtil.OnGeoCodeResultCallback() {

            @Override
            public void onResult(String addressinfo) {
                address = addressinfo;
                initPicListView(address);
            }

            @Override
            public void onError(SearchResult.ERRORNO error, int errorCode) {
                initPicListView(address);
            }
        });

    }

    /**
     * Reads the record, starts the location lookup, and wires the views and click handlers.
     * initData fills the fields with values afterwards.
     */
    @Override
    protected void initView() {
        resp = (VerificationRecordDetailsBean) getIntent().getSerializableExtra("rowsDTO");
        myLocation();

        findView(R.id.back_iv, v -> finish());
        // The edit entry opens the change screen with the record and type "1" under request code
        // 1000. It is visible only when checkButton1 equals "1".
        findTextView(R.id.name_right, "编辑", v -> {
            if (ClickUtils.clickable(v)) {
                intent = new Intent(this, EquipmentInstallationChangeActivity.class);
                if (resp != null) {
                    intent.putExtra("datazhenggai", resp);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 1000);
                } else {
                    return;
                }
            }
        }).setVisibility(resp.data.checkButton1.equals("1")?View.VISIBLE:View.GONE);
        findTextView(R.id.page_title_tv, "设备安装核查");
        title_tv = findView(R.id.title_tv);

        tv_ranqi_code = findView(R.id.tv_ranqi_code);
        tv_name = findView(R.id.tv_name);
        tv_numberid = findView(R.id.tv_numberid);
        tv_phone = findView(R.id.tv_phone);

        tv_address = findView(R.id.tv_address);
        detail_address_tv = findView(R.id.detail_address_tv);

        ed_wenti = findView(R.id.ed_wenti);
        deviceNameTv = findView(R.id.device_name_tv);
        deviceImg = findView(R.id.device_img);
        imgType = findView(R.id.img_type);
        infoTv = findView(R.id.info_tv, v -> {
            if (ClickUtils.clickable(v)) {
                ToastUtils.show("暂无信息");
            }
        });

        // Shows any existing remark, with null or empty turned into "", so a resubmission starts
        // from the saved text.
        ed_wenti.setText(TextUtils.isNullorEmpty(resp.data.checkTheRemarks)?"":resp.data.checkTheRemarks);

        tv_submit = findView(R.id.tv_submit, v -> {
            checkTheRemarks = ed_wenti.getText().toString();
            // Nothing happens without a network connection or when ClickUtils blocks a repeated
            // tap. Photo and remark checks run before the loading dialog opens, so an early return
            // never leaves a dialog showing.
            if (ZyUtils.getInstance().isNetConnected() && ClickUtils.clickable(v)) {
                docInfoList.clear();
                // 第一项是添加图片的占位项
                if (mLocalMediaList.size() <= 1) {
                    ToastUtils.show("请上传图片");
                    return;
                }
                if (TextUtils.isNullorEmpty(checkTheRemarks)) {
                    ToastUtils.show("请输入整改描述");
                    return;
                }
                ZyUtils.getInstance().showLoadingDialog(this, "");

                // Copies the grid list and drops the placeholder. For example, a grid of 3 entries
                // gives 2 photos and therefore 2 DocInfo entries.
                mNeedUploadImgList.clear();
                mNeedUploadImgList.addAll(mLocalMediaList);
                mNeedUploadImgList.remove(0);

                // 组装已上传图片的信息
                for (int j = 0; j < mNeedUploadImgList.size(); j++) {
                    DocInfo docInfo = new DocInfo();
                    docInfo.docName = mNeedUploadImgList.get(j).getFileName();
                    docInfo.docUrl = mNeedUploadImgList.get(j).getCompressPath();
                    docInfoList.add(docInfo);
                }
                submit();
            }
        });

    }

    /**
     * Posts the rectification to the server. The loading dialog opened by the submit click is
     * hidden in both callbacks.
     */
    private void submit() {
        JSONObject jsonObject = new JSONObject();
        try {
            Gson gson = new Gson();
            // gson.toJson returns a String, so this key carries the photo array as a JSON-encoded
            // string, not as a nested JSON array.
            jsonObject.put("checkSitephotosRectification", gson.toJson(docInfoList));

            jsonObject.put("checkTheRemarks", checkTheRemarks);
            jsonObject.put("deviceId", resp.data.deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("SECURITYINSPECTIONAN: ", jsonObject.toString());

        AsyncHttpUtils.getInstance().postJson(this, BusinessHttpReqUtils.EMPLOYEERECTIFICATIONVERIFICATION, jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Log.d("lhm", "SECURITYINSPECTIONAN = " + response);
                BaseBean baseBean = BusinessHttpReqUtils.getInstance().parseJsonObj(response, BaseBean.class);
                ZyUtils.getInstance().hideLoadingDialog();

                if (baseBean != null) {
                    ToastUtils.show(baseBean.msg);
                    // Code 200 reports RESULT_OK to the caller and closes the screen. Codes 401
                    // and 502 trigger an automatic password login, and other codes only show the
                    // server message.
                    if (baseBean.code == 200) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (baseBean.code == 401 || baseBean.code == 502) {
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(getApplicationContext());
                    }
                }
            }
        });
    }

    /**
     * Fills the views from resp. The submit button is shown only when checkStatus is "2".
     */
    @Override
    protected void initData() {
        tv_ranqi_code.setText(resp.data.gasMeterNumber);
        tv_name.setText(resp.data.userName);
        tv_numberid.setText(resp.data.idCard);
        tv_phone.setText(resp.data.phoneNumber);
        tv_address.setText(resp.data.region);
        detail_address_tv.setText(resp.data.address);
        deviceNameTv.setText("设备名称： " + resp.data.deviceName);
        ImageLoaderUtils.loadImage(mCurActivity, resp.data.devicePicture,deviceImg);

        if(resp.data.checkStatus.equals("2")){
            tv_submit.setVisibility(View.VISIBLE);
        }

        // Maps deviceStatus "0" to "3" to the offline, normal, alarm and abnormal icons. Any other
        // value keeps the current icon.
        switch (resp.data.deviceStatus){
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
            default:
                break;
        }
    }


    /**
     * Handles three results: 200 for a scan, 188 for a camera shot, and 1000 for a return from the
     * edit screen. A cancelled result is ignored for all three.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == 200) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // The scanned string is only logged and does not change any state.
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    Log.e("onActivityResult: ", result);
                }
            } else {
                Toast.makeText(this, "数据为空", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 188) {// 拍照
            if (resultCode == RESULT_OK && requestCode == 188) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                if (images == null || images.size() == 0) {
                    return;
                }
                // Stamps the address and the user name and gas meter number onto the first
                // captured image.
                String path = ImageWaterUtil.drawTextToLeftBottom(this, address, "姓名：" + resp.data.userName + "——户号：" + resp.data.gasMeterNumber, images.get(0), null);
                ImageUtil.getnewpath(path, images);

                // Deletes the file at the image's real path, or at its plain path when the real
                // path is empty, before the compressed file is uploaded.
                if (!TextUtils.isNullorEmpty(images.get(0).getRealPath()))
                    FileUtil.deleteFile(new File(images.get(0).getRealPath()));
                else
                    FileUtil.deleteFile(new File(images.get(0).getPath()));
                Log.e("onActivityResult2: ", images.get(0).getCompressPath());

                uploadLoadImg(
                        images.get(0).getCompressPath(), images);//先将图片上传到服务器并转换成web加载地址，之后再更新地址
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            //再次请求数据
            getdata();
        }
    }




    /**
     * Fetches the record again by the current qrCodeId and refreshes every field. The photo grid
     * is not rebuilt here, so mLocalMediaList keeps its entries.
     */
    private void getdata() {
        // 扫码核验记录详情
        BusinessHttpReqUtils.getInstance().requestverificationRecordDetails(resp.data.qrCodeId, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Log.e("getVersion: ", response);
                VerificationRecordDetailsBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(response, VerificationRecordDetailsBean.class);
                // resp is replaced only when the code is 200 and data is non-null. On failure
                // nothing is shown and the old record stays.
                if (bean != null) {
                    if (bean.code==200) {
                        if (bean.data != null) {
                            resp = bean;
                            tv_ranqi_code.setText(resp.data.gasMeterNumber);
                            tv_name.setText(resp.data.userName);
                            tv_numberid.setText(resp.data.idCard);
                            tv_phone.setText(resp.data.phoneNumber);
                            tv_address.setText(resp.data.region);
                            detail_address_tv.setText(resp.data.address);
                            ed_wenti.setText(TextUtils.isNullorEmpty(resp.data.checkTheRemarks)?"":resp.data.checkTheRemarks);
                            deviceNameTv.setText("设备名称： " + resp.data.deviceName);
                            ImageLoaderUtils.loadImage(mCurActivity, resp.data.devicePicture,deviceImg);

                            if(resp.data.checkStatus.equals("2")){
                                tv_submit.setVisibility(View.VISIBLE);
                            }

                            switch (resp.data.deviceStatus){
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
                                default:
                                    break;
                            }


                        }

                    } else if (bean.code==401 || bean.code==502) {
                        ToastUtils.show(bean.msg);
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {

            }

        });

    }

    /**
     * Builds a 4-column photo grid. It clears the list, adds the placeholder, and then adds the
     * photos saved on the record.
     */
    private void initPicListView(String add) {
        recyclerView = findView(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(this,4);
        recyclerView.setLayoutManager(manager);
        mLocalMediaList.clear();
        mLocalMediaList.add(new LocalMedia());

        // Parses the stored photo JSON array and uses each docUrl as every path and as the file
        // name. If any entry fails to parse, the remaining entries are skipped and the exception
        // is only printed.
        if(!TextUtils.isNullorEmpty(resp.data.checkSitephotosRectification)){
            try {
                JSONArray jsonArray = new JSONArray(resp.data.checkSitephotosRectification);
                Log.e("initPicListView: ", jsonArray.toString());

                for (int i = 0;i<jsonArray.length();i++){
                    LocalMedia localMedia = new LocalMedia();
                    String path = jsonArray.getJSONObject(i).getString("docUrl");
                    Log.e("initPicListView: ", path);
                    localMedia.setRealPath(path);
                    localMedia.setPath(path);
                    localMedia.setCompressPath(path);
                    localMedia.setFileName(path);
                    mLocalMediaList.add(localMedia);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        picAddAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaList,add,"");
        picAddAdapter.setOnItemClickListener((adapter, view, pos) -> {
            if (mLocalMediaList.size() > 0) {
                // Only the placeholder has a null path, so tapping it opens the camera. Any other
                // tile opens a preview.
                if (mLocalMediaList.get(pos).getPath() == null) {
                    selectPic();
                } else {// 预览
                    // The preview list leaves out the placeholder, so grid position 2 opens
                    // preview index 1.
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(pos-1, getPreviewMediaList(mLocalMediaList));
                }
            }
        });

        recyclerView.setAdapter(picAddAdapter);
    }

    /**
     * 照相
     */
    private void selectPic() {
        // ReClickHelper drops rapid repeat taps. The camera opens only after the camera permission
        // callback runs, and its result comes back as request code 188.
        if (ReClickHelper.clickEnable()) {
            AndPermissionUtils.getInstance().cameraPermission(this, () -> {
                // compressQuality(50) sets the compression quality, and minimumCompressSize(100)
                // leaves files below that size uncompressed.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .compressQuality(50)
                        .minimumCompressSize(100)
                        .forResult(188);
            });
        }
    }



    /**
     * 获取预览集合
     *
     * @param lists
     * @return
     */
    private List<LocalMedia> getPreviewMediaList(List<LocalMedia> lists) {
        // Returns a new list containing every entry from index 1 onward. This matches the pos-1
        // offset used when opening the preview.
        List<LocalMedia> localMediaList = new ArrayList<>();
        for (int i = 1; i < lists.size(); i++) {
            localMediaList.add(lists.get(i));
        }
        return localMediaList;
    }

    //上传图片到服务器
    private void uploadLoadImg(String path, List<LocalMedia> images) {
        // Uploads the compressed file. On success the server URL replaces compressPath and the
        // photo is inserted at index 1, which puts the newest shot first after the placeholder.
        BusinessHttpReqUtils.getInstance().uploadFile(new File(path), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("uploadLoadImg", "onFailure statusCode = " + statusCode +
                        ", responseString = " + responseString);
                ToastUtils.show("上传文件失败：" + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                ZyUtils.getInstance().insertLog("uploadLoadImg", "onSuccess statusCode = " + statusCode +
                        ", response = " + response);

                UploadFileInfoResp uploadFileResp = BusinessHttpReqUtils.getInstance().parseJsonObj(response, UploadFileInfoResp.class);
                // Anything other than a parsed response with code 200 counts as a failure and
                // shows a toast.
                if (uploadFileResp != null && uploadFileResp.code == 200) {

                    images.get(0).setCompressPath(uploadFileResp.url);


                    mLocalMediaList.add(1,images.get(0));//插入到添加图片项之后，compressPath为服务器地址

                    if (!TextUtils.isNullorEmpty(mLocalMediaList.get(mLocalMediaList.size() - 1).getRealPath()))
                        FileUtil.deleteFile(new File(mLocalMediaList.get(mLocalMediaList.size() - 1).getRealPath()));
                    else
                        FileUtil.deleteFile(new File(mLocalMediaList.get(mLocalMediaList.size() - 1).getPath()));
                    Log.e("onActivityResultimages: ",mLocalMediaList.size()+"");
                    // The adapter is given the list again and notified, so the newly inserted tile
                    // appears.
                    picAddAdapter.setList(mLocalMediaList);
                    picAddAdapter.notifyDataSetChanged();
                    if (!TextUtils.isNullorEmpty(path)) {
                        Log.e("onSuccesspath: ", path);
                        FileUtil.deleteFile(new File(path));
                    }




                } else {
                    ToastUtils.show("上传文件失败");
                    ZyUtils.getInstance().hideLoadingDialog();
                }
            }
        });
    }



    // 提交的照片集合
    private List<LocalMedia> mNeedUploadImgList = new ArrayList<>();

    /**
     * Callback with a single method for reporting that all image uploads succeeded.
     */
    public interface UploadAllImgCallback {
        void onUploadSuccess();
    }

}
