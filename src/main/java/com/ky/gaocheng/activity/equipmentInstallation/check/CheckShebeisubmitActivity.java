/*
 * Runs an on-site installation check for an indoor device. The user scans a QR code, the matching
 * record is fetched and shown, three check switches are toggled, watermarked photos are taken and
 * uploaded one at a time, and the result is posted as JSON. Startup first requests a location and
 * builds the photo grid only when that request reports back, because the reverse-geocoded address
 * is drawn onto each photo. The fetched record in resp and qrCodeId gate everything else: photos
 * and submission are refused until a fetch succeeds, and a successful submit clears both and
 * resets the form for the next scan.
 */
package com.ky.gaocheng.activity.equipmentInstallation.check;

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
import com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai.CheckShebeiAnzhuanginfoActivity;
import com.ky.gaocheng.adapter.PicAddnameAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.DocInfo;
import com.ky.gaocheng.model.VerificationRecordDetailsBean;
import com.ky.gaocheng.model.ZiXingBean;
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
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the base activity and overrides its getLayoutId, initData and initView hooks; initView
 * does all of the setup.
 */
public class CheckShebeisubmitActivity extends BaseActivity {

    private EditText ed_wenti;
    private TextView tv_submit, title_tv;
    private ImageView img_user_info, img_ranqi_xianlu, img_all_anzhuang, img_numberid;
    /**
     * Each check flag is "0" or "1" and is sent unchanged in the submit JSON. "0" is shown with
     * the switch_yes image and "1" with switch_no, so the default "0" displays as yes.
     */
    private String checkButton1 = "0";
    private String checkButton2 = "0";
    private String checkButton3 = "0";
    private String checkProblemdescription;
    private RecyclerView recyclerView;
    /**
     * Stays empty until a record fetch succeeds. It is then set from the server's response, not
     * from the scanned text, and it is cleared again after a successful submit or a failed fetch.
     */
    private String qrCodeId = "";
    private TextView tv_name;
    private TextView tv_numberid;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView detail_address_tv;
    /**
     * Holds the last successfully fetched record. Its data feeds the detail screen and the photo
     * watermark, and both of those are reachable only after qrCodeId is set.
     */
    private VerificationRecordDetailsBean resp;
    /**
     * Index 0 holds an empty LocalMedia that acts as the add-photo tile. Real photos sit from
     * index 1 on, newest first, so a size of 1 means no photos yet.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();
    private List<DocInfo> docInfoList = new ArrayList<>();
    private PicAddnameAdapter picAddAdapter;
    private TextView deviceNameTv;
    private ImageView deviceImg, imgType;
    private TextView infoTv;
    private ZiXingBean ziXingBean;
    private TextView tv_ranqi_code;
    /**
     * Holds the reverse-geocoded address and stays empty until geocoding succeeds. It is passed to
     * the adapter and drawn onto each photo.
     */
    private String address = "";

    private void myLocation() {
        try {
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation bdLocation) {
                    if (bdLocation == null) {
                        return;
                    }
                    // Only GPS or network fixes are geocoded. Any other fix type still builds the
                    // photo grid, using the current and possibly empty address.
                    if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                        Log.e("myLocation: ", "" + bdLocation.getLocationID());
                        getaddress(bdLocation);
                    } else {
                        ToastUtils.show("定位失败，请到有网络地方或空旷的地方重新定位");
                        initPicListView(address);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anzhuang_hecha;
    }

    @Override
    protected void initData() {

    }

    /**
     * The success and error callbacks both end in initPicListView, so the photo grid is built
     * whether or not the coordinates resolve to a text address. On error the address keeps its
     * previous value.
     */
    private void getaddress(BDLocation bdLocation) {
        BdLocationUtil.getGeoAddress(getCurActivity(), bdLocation.getLatitude(), bdLocation.getLongitude(), new BdLocationUtil.OnGeoCodeResultCallback() {
            @Override
            public void onResult(String addressinfo) {
                address = addressinfo;
                Log.e("address", address);
                initPicListView(address);
            }

            @Override
            public void onError(SearchResult.ERRORNO errorno, int code) {
                initPicListView(address);
            }
        });
    }

    @Override
    protected void initView() {
        // Starts the location request first. The picture grid is created from its callback, not
        // from the steps below.
        myLocation();  // 获取定位信息

        findView(R.id.back_iv, view -> finish());
        findTextView(R.id.name_right, "记录", (View v) -> {
            if (ClickUtils.clickable(v)) {
                Intent intent = new Intent(mCurActivity, CheckShebeiInfoNewActivity.class);
                toActivity(intent);
            }
        }).setVisibility(View.VISIBLE);
        findTextView(R.id.page_title_tv, "设备安装核查");
        title_tv = (TextView) findView(R.id.title_tv);
        tv_ranqi_code = (TextView) findView(R.id.tv_ranqi_code); // 燃气表号显示
        tv_name = (TextView) findView(R.id.tv_name);        // 联系人姓名
        tv_numberid = (TextView) findView(R.id.tv_numberid); // 身份证号码
        tv_phone = (TextView) findView(R.id.tv_phone);      // 联系电话
        tv_address = (TextView) findView(R.id.tv_address);      // 用气区域
        detail_address_tv = (TextView) findView(R.id.detail_address_tv);      // 用气详细地址

        // Each switch flips its flag between "0" and "1" and swaps the image to match. The
        // switches are enabled by a successful record fetch and disabled again after a successful
        // submit.
        img_user_info = (ImageView) findView(R.id.img_user_info, view -> {
            if (ClickUtils.clickable(view)) {
                if ("0".equals(checkButton1)) {
                    checkButton1 = "1";
                    img_user_info.setImageResource(R.mipmap.switch_no);
                } else {
                    checkButton1 = "0";
                    img_user_info.setImageResource(R.mipmap.switch_yes);
                }
            }
        });

        img_ranqi_xianlu = (ImageView) findView(R.id.img_ranqi_xianlu, view -> {
            if (ClickUtils.clickable(view)) {
                if ("0".equals(checkButton2)) {
                    checkButton2 = "1";
                    img_ranqi_xianlu.setImageResource(R.mipmap.switch_no);
                } else {
                    checkButton2 = "0";
                    img_ranqi_xianlu.setImageResource(R.mipmap.switch_yes);
                }
            }
        });

        img_all_anzhuang = (ImageView) findView(R.id.img_all_anzhuang, view -> {
            if (ClickUtils.clickable(view)) {
                if ("0".equals(checkButton3)) {
                    checkButton3 = "1";
                    img_all_anzhuang.setImageResource(R.mipmap.switch_no);
                } else {
                    checkButton3 = "0";
                    img_all_anzhuang.setImageResource(R.mipmap.switch_yes);
                }
            }
        });

        ed_wenti = (EditText) findView(R.id.ed_wenti);

        deviceNameTv = (TextView) findView(R.id.device_name_tv);
        deviceImg = (ImageView) findView(R.id.device_img);
        imgType = (ImageView) findView(R.id.img_type);
        // Opens the device detail screen with the fetched record. This text is made visible only
        // after a fetch succeeds, which keeps resp non-null when it is tapped.
        infoTv = (TextView) findView(R.id.info_tv, view -> {
            if (ClickUtils.clickable(view)) {
                // 户内设备信息
                Intent intent = new Intent(mCurActivity, CheckShebeiAnzhuanginfoActivity.class);
                intent.putExtra("rowsDTO",resp.data);
                toActivity(intent);
            }
        });

        // 扫描二维码
        img_numberid = (ImageView) findView(R.id.img_numberid, v -> {
            // 扫一扫
            AndPermissionUtils.getInstance().cameraPermission(CheckShebeisubmitActivity.this, () -> {
                doScan(); // 打开扫码操作界面
            });
        });

        // 提交
        tv_submit = (TextView) findView(R.id.tv_submit, v -> {
            // Submission needs a fetched record first, because qrCodeId is only filled by a
            // successful getdata.
            if (TextUtils.isNullorEmpty(qrCodeId)) {
                ToastUtils.show("请扫描燃气表号二维码");
                return;
            }

            checkProblemdescription = ed_wenti.getText().toString();

            // Without a network connection the click does nothing and shows no message.
            if (ZyUtils.getInstance().isNetConnected()) {
                if (ClickUtils.clickable(v)) { // 判断是否过快点击
                    // A size of 1 means only the add tile is present, so at least one uploaded
                    // photo is required.
                    if (mLocalMediaList.size() <= 1) {
                        ToastUtils.show("请添加现场图片");
                        return;
                    }

                    // The photo list is rebuilt on each submit so that repeated submits do not
                    // send duplicates. The add tile at index 0 is dropped from the copy, and each
                    // photo's name and compressed path become one DocInfo. After upload the
                    // compressed path holds the server URL, so docUrl carries that URL. For
                    // example, tiles [add, B, A] give two entries, B then A.
                    docInfoList.clear();
                    // Both submit callbacks hide this dialog, including when the response cannot
                    // be parsed.
                    ZyUtils.getInstance().showLoadingDialog(CheckShebeisubmitActivity.this, "");
                    mNeedUploadImgList.clear();
                    mNeedUploadImgList.addAll(mLocalMediaList);
                    mNeedUploadImgList.remove(0);
                    for (int i = 0; i < mNeedUploadImgList.size(); i++) {
                        DocInfo info = new DocInfo();
                        info.docName = mNeedUploadImgList.get(i).getFileName();
                        info.docUrl = mNeedUploadImgList.get(i).getCompressPath();
                        docInfoList.add(info);
                    }
                    submit(1);
                }
            }
        });
    }

    /**
     * 提交
     */
    private void submit(int type) {
        JSONObject json = new JSONObject();
        try {
            // The photo list is serialised with Gson and stored as a string value. The server
            // therefore receives a JSON-encoded string inside the object, not a nested array.
            json.put("checkSitephotos", new Gson().toJson(docInfoList));
            json.put("checkButton1", checkButton1);
            json.put("checkButton2", checkButton2);
            json.put("checkButton3", checkButton3);
            json.put("checkProblemdescription", checkProblemdescription);
            json.put("qrCodeId", qrCodeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("SECURITYINSPECTIONAN: ", json.toString());
        String url = BusinessHttpReqUtils.EQUIPMENTINSTALLATIONVERIFICATION;
        // The response arrives on the handler below, which hides the dialog before looking at the
        // parsed result.
        AsyncHttpUtils.getInstance().postJson(this, url, json, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "SECURITYINSPECTIONAN = " + responseString);
                BaseBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                ZyUtils.getInstance().hideLoadingDialog();
                if (bean != null) {
                    ToastUtils.show(bean.msg);
                    // On success the form returns to its pre-scan state. The record fields and
                    // qrCodeId are cleared, the flags are reset to "0", the switches are disabled,
                    // the status icon and detail link are hidden, and the photo list is reduced to
                    // the add tile alone.
                    if (bean.code == 200) {
                        tv_ranqi_code.setText("");
                        qrCodeId = "";
                        tv_name.setText("");
                        tv_numberid.setText("");
                        tv_phone.setText("");
                        tv_address.setText("");
                        detail_address_tv.setText("");
                        ed_wenti.setText("");

                        img_user_info.setImageResource(R.mipmap.switch_yes);
                        img_ranqi_xianlu.setImageResource(R.mipmap.switch_yes);
                        img_all_anzhuang.setImageResource(R.mipmap.switch_yes);

                        checkButton1 = "0";
                        checkButton2 = "0";
                        checkButton3 = "0";

                        // 户内设备图片
                        ImageLoaderUtils.loadImage(mCurActivity, "1", deviceImg);
                        deviceNameTv.setText("设备名称： ");
                        img_user_info.setEnabled(false);
                        img_all_anzhuang.setEnabled(false);
                        img_ranqi_xianlu.setEnabled(false);
                        imgType.setVisibility(View.GONE);
                        // 设备详情
                        infoTv.setVisibility(View.GONE);

                        mNeedUploadImgList.clear();
                        mLocalMediaList.clear();
                        mLocalMediaList.add(new LocalMedia());
                        picAddAdapter.notifyDataSetChanged();
                    } else if (bean.code == 401 || bean.code == 502) {
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(CheckShebeisubmitActivity.this.getApplicationContext());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().hideLoadingDialog();
            }
        });
    }

    /**
     * 打开扫码操作界面
     */
    private static final int REQUEST_QRCODE = 200;

    private void doScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_QRCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scanner or camera returns here before any request code is checked.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if (requestCode == REQUEST_QRCODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    Log.e("onActivityResult: ", result);

                    // Two QR formats are accepted. Text without "http" is parsed as JSON into
                    // ZiXingBean, and its type must be "1" for an indoor record.
                    if (!result.contains("http")) {
                        ziXingBean = BusinessHttpReqUtils.getInstance().parseJsonObj(result, ZiXingBean.class);
                        if (ziXingBean == null) {
                            ToastUtils.show("二维码错误");
                            return;
                        }
                        if ("1".equals(ziXingBean.type)) {
                            getdata(ziXingBean.id);
                        } else {
                            ToastUtils.show("扫描的不是户内的二维码，请确认后扫描");
                        }
                    } else {
                        ziXingBean = new ZiXingBean();
                        try {
                            // A URL code is read by position: the first query parameter's value is
                            // the id and the second's is the type, whatever their names. For
                            // "...?id=A7&type=1" the substring is "?id=A7&type=1", and the split
                            // gives "?id=A7" and "type=1", so id is "A7" and type is "1". A URL
                            // with no "?" or with fewer than two parameters throws, and the catch
                            // reports it as a bad code.
                            String substring = result.substring(result.indexOf("?"));
                            String[] split = substring.split("&");
                            String substring1 = split[0].substring(split[0].indexOf("=") + 1);
                            String substring2 = split[1].substring(split[1].indexOf("=") + 1);
                            ziXingBean.id = substring1;
                            ziXingBean.type = substring2;
                            if (ziXingBean.type.equals("1")) {
                                getdata(ziXingBean.id);
                            } else {
                                ToastUtils.show("扫描的不是户内的二维码，请确认后扫描");
                            }
                        } catch (Exception e) {
                            ToastUtils.show("二维码错误");
                        }

                    }
                }
            } else {
                Toast.makeText(this, "数据为空", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 188) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 188:
                        // 拍照
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList == null || selectList.size() == 0) {
                            return;
                        }
                        // Only the first selected item is used. The watermark combines the
                        // geocoded address with the fetched record's user name and meter number.
                        // resp is set here because the photo tile refuses clicks until qrCodeId is
                        // filled.
                        String path = ImageWaterUtil.drawTextToLeftBottom(CheckShebeisubmitActivity.this,
                                address, "姓名：" + resp.data.userName + "——户号：" + resp.data.gasMeterNumber, selectList.get(0), null);
                        ImageUtil.getnewpath(path, selectList);
                        // The original capture is deleted once the watermarked copy exists, using
                        // the real path when it is present and the plain path otherwise.
                        if (!TextUtils.isNullorEmpty(selectList.get(0).getRealPath())) {
                            FileUtil.deleteFile(new File(selectList.get(0).getRealPath()));
                        } else {
                            FileUtil.deleteFile(new File(selectList.get(0).getPath()));
                        }
                        Log.e("onActivityResult2: ", selectList.get(0).getCompressPath());
                        // The compressed path read after getnewpath is the file that gets
                        // uploaded.
                        uploadLoadImg(selectList.get(0).getCompressPath(), selectList);
                        break;
                }
            }
        }
    }

    /**
     * Called from each location callback branch. It resets the list to just the add tile and
     * builds a fresh adapter over it in a four-column grid.
     */
    private void initPicListView(String address) {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        mLocalMediaList.clear();
        mLocalMediaList.add(new LocalMedia());
        picAddAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, this.mLocalMediaList, address, "");
        picAddAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Photos can be added or previewed only after a record has been fetched.
            if (TextUtils.isNullorEmpty(qrCodeId)) {
                ToastUtils.show("请扫描燃气表号二维码");
                return;
            }

            if (mLocalMediaList.size() > 0) {
                LocalMedia media = mLocalMediaList.get(position);
                String path = media.getPath();

                // The add tile has no path, so tapping it opens the camera instead of the preview.
                if (path == null) {
                    selectPic();
                    return;
                }
                String pictureType = media.getMimeType();
                // The preview list leaves out the add tile, so the tapped position is shifted down
                // by one. Tapping position 2 of [add, B, A] previews A at index 1.
                List<LocalMedia> guideMediaList = getPreviewMediaList(mLocalMediaList);
                PictureSelector.create(CheckShebeisubmitActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position - 1, guideMediaList);
            }
        });
        recyclerView.setAdapter(picAddAdapter);
    }

    /**
     * 扫一扫后通过二维码信息get获取相关信息
     */
    private void getdata(String qrCodeId) {
        Log.e("qrCodeId: ", qrCodeId);
        BusinessHttpReqUtils.getInstance().requestverificationRecordDetails(qrCodeId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("getVersion: ", responseString);
                VerificationRecordDetailsBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, VerificationRecordDetailsBean.class);
                if (bean != null) {
                    if (bean.code == 200) {
                        if (bean.data != null) {
                            resp = bean;
                            // 用气燃气表号
                            tv_ranqi_code.setText(resp.data.gasMeterNumber);
                            // qrCodeId comes from the response, not from the scanned id, so the
                            // value later submitted is the server's.
                            CheckShebeisubmitActivity.this.qrCodeId = resp.data.qrCodeId;
                            // 姓名
                            tv_name.setText(resp.data.userName);
                            // 身份证号码
                            tv_numberid.setText(resp.data.idCard);
                            // 电话
                            tv_phone.setText(resp.data.phoneNumber);
                            // 用气区域
                            tv_address.setText(resp.data.region);
                            // 用气详细地址
                            detail_address_tv.setText(resp.data.address);
                            // 户内设备名称
                            deviceNameTv.setText("设备名称： " + resp.data.deviceName);
                            // 户内设备图片
                            ImageLoaderUtils.loadImage(mCurActivity, resp.data.devicePicture, deviceImg);
                            // 户内设备详情
                            infoTv.setVisibility(View.VISIBLE);

                            imgType.setVisibility(View.VISIBLE);
                            img_user_info.setEnabled(true);
                            img_all_anzhuang.setEnabled(true);
                            img_ranqi_xianlu.setEnabled(true);
                            // A status outside "0" to "3" matches no case and leaves the icon
                            // image as it was, even though the icon has just been made visible.
                            switch (resp.data.deviceStatus) {
                                case "0":
                                    // 离线
                                    imgType.setImageResource(R.mipmap.offline);
                                    break;
                                case "1":
                                    // 正常
                                    imgType.setImageResource(R.mipmap.normal);
                                    break;
                                case "2":
                                    // 报警
                                    imgType.setImageResource(R.mipmap.call_the_police);
                                    break;
                                case "3":
                                    // 异常
                                    imgType.setImageResource(R.mipmap.abnormal);
                                    break;
                            }
                        }
                    } else {
                        // Any error other than 401 or 502 clears the fields and qrCodeId, so a
                        // previously loaded record can no longer be submitted. The switches keep
                        // their current enabled state.
                        if (bean.code != 401 && bean.code != 502) {
                            ToastUtils.show(bean.msg);

                            tv_ranqi_code.setText("");
                            CheckShebeisubmitActivity.this.qrCodeId = "";
                            tv_name.setText("");
                            tv_numberid.setText("");
                            tv_phone.setText("");
                            tv_address.setText("");
                            detail_address_tv.setText("");
                            deviceNameTv.setText("设备名称： ");
                            imgType.setVisibility(View.GONE);
                            // 户内设备图片
                            ImageLoaderUtils.loadImage(mCurActivity, "", deviceImg);
                            infoTv.setVisibility(View.GONE);
                        } else {
                            // For 401 and 502 the loaded fields stay as they were, and
                            // autoPwdLogin is called with the activity.
                            ToastUtils.show(bean.msg);
                            BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                        }
                    }
                }
            }
        });
    }

    /**
     * 拍照添加图片
     */
    private void selectPic() {
        // The camera opens only after the click check and the camera permission pass. Its result
        // comes back to onActivityResult under code 188, which matches the branch there.
        if (ReClickHelper.clickEnable()) {
            // 权限申请
            AndPermissionUtils.getInstance().cameraPermission(CheckShebeisubmitActivity.this, () -> PictureSelector.create(CheckShebeisubmitActivity.this)
                    .openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(true)                                            //压缩
                    .compressQuality(50)                                        //图片质量
                    .minimumCompressSize(100)                                   //压缩尺寸,100kb
                    .forResult(188)); //结果回调onActivityResult code
        }
    }

    /**
     * Copies every entry from index 1 on, skipping the add tile. A list holding only the tile
     * gives an empty list.
     */
    private List<LocalMedia> getPreviewMediaList(List<LocalMedia> mLocalMediaList) {
        List<LocalMedia> localmedia = new ArrayList<>();
        for (int i = 1; i < mLocalMediaList.size(); i++) {
            localmedia.add(mLocalMediaList.get(i));
        }
        return localmedia;
    }

    /**
     * 上传图片集合
     */
    private List<LocalMedia> mNeedUploadImgList = new ArrayList<>();

    public interface UploadAllImgCallback {
        void onUploadSuccess();
    }

    /**
     * 上传单张图片
     */
    private void uploadLoadImg(String filePath, List<LocalMedia> images) {
        // Uploads one watermarked photo. The picker's list is passed along so that its first item
        // can be inserted into the grid once the server returns a URL.
        File file = new File(filePath);
        BusinessHttpReqUtils.getInstance().uploadFile(file, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("uploadLoadImg", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ToastUtils.show("上传文件失败：" + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("uploadLoadImg", "onSuccess statusCode = " + statusCode + ", response = " + responseString);
                UploadFileInfoResp respBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, UploadFileInfoResp.class);
                if (respBean != null && respBean.code == 200) {
                    // The server URL replaces the compressed path, and that value is later sent as
                    // docUrl. Inserting at index 1 keeps the add tile first and puts the newest
                    // photo right after it.
                    images.get(0).setCompressPath(respBean.url);
                    mLocalMediaList.add(1, images.get(0));
                    if (!TextUtils.isNullorEmpty(mLocalMediaList.get(mLocalMediaList.size() - 1).getRealPath())) {
                        FileUtil.deleteFile(new File(mLocalMediaList.get(mLocalMediaList.size() - 1).getRealPath()));
                    } else {
                        FileUtil.deleteFile(new File(mLocalMediaList.get(mLocalMediaList.size() - 1).getPath()));
                    }
                    Log.e("onActivityResultimages: ", mLocalMediaList.size() + "");
                    picAddAdapter.setList(mLocalMediaList);
                    picAddAdapter.notifyDataSetChanged();
                    // The uploaded local file is removed once its URL has been stored.
                    if (!TextUtils.isNullorEmpty(filePath)) {
                        Log.e("onSuccesspath: ", filePath);
                        FileUtil.deleteFile(new File(filePath));
                    }
                } else {
                    // Covers both an unparseable response and a non-200 code.
                    ToastUtils.show("上传文件失败");
                    ZyUtils.getInstance().hideLoadingDialog();
                }
            }
        });
    }
}
