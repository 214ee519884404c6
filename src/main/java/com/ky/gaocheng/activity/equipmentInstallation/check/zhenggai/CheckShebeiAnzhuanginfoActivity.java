/*
 * Shows one device's installation acceptance record and, depending on the record's binding status,
 * lets the installer either edit it or only view it. initView reads the
 * VerificationRecordDetailsBean.DataDTO passed under "rowsDTO", wires up the views and chooses
 * editable or read-only adapters by status. initData then fetches the acceptance record by
 * deviceId, and the success callback fills the radio groups, photos, video, remarks and signature
 * from it. Status "0" and "2" keep the inputs enabled, with delete buttons and picture pickers;
 * any other status disables the radio groups and shows the pictures read-only. Signature and
 * camera captures go out through startActivityForResult and PictureSelector and come back by
 * request code, while issue selections arrive through the adapter callbacks addData and addDel.
 */
package com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.equipmentInstallation.AnjianyanshouClientSignActivity;
import com.ky.gaocheng.activity.my.shebei.QueryLogActivity;
import com.ky.gaocheng.activity.zoom.ImageZoomActivity;
import com.ky.gaocheng.adapter.PicAddnameAdapter;
import com.ky.gaocheng.adapter.PicShowStringAdapter;
import com.ky.gaocheng.adapter.QueryEquipmentGasSecurityIssuesAdapter;
import com.ky.gaocheng.adapter.QueryEquipmentGasSecurityIssuescheckAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.EueryEquipmentGasSecurityIssuesBean;
import com.ky.gaocheng.model.QuerySecurityInspectionAndAcceptanceBean;
import com.ky.gaocheng.model.VerificationRecordDetailsBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.ui.DrawableTextView;
import com.ky.gaocheng.utils.ImageLoader.GlideEngine;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.ReClickHelper;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.ky.gaocheng.utils.video.VideoCompressionTask;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the QueryEquipmentGasSecurityIssuesAdapter.Listner, so the editable issue grid can
 * report each selection and deselection through addData and addDel, which keep datawentinew
 * current.
 */
public class CheckShebeiAnzhuanginfoActivity extends BaseActivity implements QueryEquipmentGasSecurityIssuesAdapter.Listner {
    private LinearLayout llSub;
    /**
     * Last acceptance record parsed in getdatayancshou; it stays null until that request returns a
     * body that parses.
     */
    private QuerySecurityInspectionAndAcceptanceBean databean;
    /**
     * Device row handed over by the caller under the "rowsDTO" extra. Besides the device id, name,
     * picture and status, its userName and gasMeterNumber feed the watermark text of the picture
     * pickers.
     */
    private VerificationRecordDetailsBean.DataDTO rowsDTO1;
    private TextView tvQianzi;
    /**
     * Holds rowsDTO1.bindingStatus, not a device id. "0" and "2" make the screen editable, while
     * "1", "3", "999" and any other value make it read-only.
     */
    private String id;
    private EueryEquipmentGasSecurityIssuesBean list;
    private LinearLayout llDainluXianluZhenggai, llRanqiXianluZhenggai, ll_qianziqueren, llbohui;
    private RecyclerView picListRecyclerView, piclistviewbeizhu, recyclerView;
    private RadioButton dianlunajian_no, dianlunajian_yes, anjian_zhenggai_no, anjian_zhenggai_yes, ranqi_no, ranqi_yes, ranqi_zhenggai_no, ranqi_zhenggai_yes,
            cizhuan_no, cizhuan_yes, shuangqi_no, shuangqi_yes, yanchangxian_no, yanchangxian_yes, zifeishebei_no, zifeishebei_yes;
    private RadioGroup rgdianlunajian, rgRanqi, rgRanqiZhenggai, rgCizhuan, rgdainluZhenggai, rgZifeishebei, rgYanchangxian, rgShuangqi;
    private TextView tvName, tvType, tvBianhaoNumben, tvbohui, tvConQianzi;
    private DrawableTextView tvRizhi, tvErweima;
    private LinearLayout llQianzi;
    /**
     * Answer flags for the radio groups, where "1" means yes. They start at "0" (selfFundedDevice
     * starts empty) and are overwritten with the server values, which may be null, once the record
     * loads.
     */
    private String button1 = "0", button2 = "0", button3 = "0", button4 = "0", wallTiles = "0", dualGasSources = "0", extensionLine = "0", selfFundedDevice = "";
    /**
     * Issues chosen in the editable grid. addData fills the list and addDel trims it. It starts
     * empty rather than null.
     */
    private List<EueryEquipmentGasSecurityIssuesBean.RowsDTO> datawentinew = new ArrayList<>();
    private TextView tvYanzhengma;
    private EditText edDianlu, edbeizhu;
    /**
     * shipinshangchuan holds the video URL currently shown. The video thumbnail plays it, and the
     * video delete button sets it to empty.
     */
    private String verifyphonenumber = "", installationAndDebuggingPhotos = "", remarksImg = "",shipinshangchuan="";
    /**
     * Backing lists for the two PicAddnameAdapter grids. Each keeps a blank LocalMedia at index 0
     * as the add slot, so real pictures sit at index 1 onward.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>(), mLocalMediaOtherList = new ArrayList<>();
    private PicAddnameAdapter picAddAdapter, picOtherAdapter;
    private List<LocalMedia> mNeedUploadImgList = new ArrayList<>(), mNeedUploadImgOtherList = new ArrayList<>();
    private int mCurUploadImgIndex = 0, mCurUploadOtherImgIndex = 0;
    private LocalMedia diancifa, imgbaojing, xinpianerweima, wulianwangkongzhiqi;
    private ImageView imgXinpianErweima, imgDaincifa, imgVideo, imgHehuqianz, imgKehuqianziDel, baojingOpen, ranqiOpen, imgBaojingqi, imvImg, imgXinpianErweimaDel, imgDaincifaDel, imgBaojingqiDel;
    /**
     * The *xiugai fields keep a copy of the video URL and the three photo URLs as loaded from the
     * server. The delete buttons clear only alarmInstallationPhotos,
     * installationPhotoOfChipQrCode, solenoidValve and shipinshangchuan, not these copies.
     */
    private String diancifas, imgbaojings, customerSignature,shipinxiugai="",
            alarmInstallationPhotosxiugai="",installationPhotoOfChipQrCodexiugai="",solenoidValvexiugai="";
    private LinearLayout llBaojingqiDel,llShipindel, llXinpianErweimaDel, llYonghubiaoDel;
    private String[] count;
    private String alarmInstallationPhotos, installationPhotoOfChipQrCode, solenoidValve,photoOfChipQrCodeRectification,
            alarmInstallationPhotosRectification,
            rectificationPhotos;
    String typecheck = "";
    private CheckBox checkBox;
    private String lat = "";
    private String lng = "";
    private String address = "";
    private boolean granted;
    private QueryEquipmentGasSecurityIssuesAdapter queryEquipmentGasSecurityIssuesAdapter;
    private String xinpianerweimas = "";
    private QueryEquipmentGasSecurityIssuescheckAdapter queryEquipmentGasSecurityIssuescheckAdapter;
    private String inputVideoPath;
    private String outputCompressedPath;
    private VideoCompressionTask videoCompressionTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anjian_yanshou;
    }

    @Override
    protected void initView() {

        // getSerializableExtra returns null when the caller omits "rowsDTO", and the next line
        // then throws a NullPointerException, so the extra is a precondition. The id read from it
        // decides every editable or read-only branch below.
        rowsDTO1 = (VerificationRecordDetailsBean.DataDTO) getIntent().getSerializableExtra("rowsDTO");
        id = rowsDTO1.bindingStatus;
        granted = XXPermissions.isGrantedPermissions(this, AndPermissionUtils.LOCATION);

        llSub = findView(R.id.ll_sub);

        // Opens the signature screen with request code 1000. onActivityResult reads the returned
        // "url" extra into customerSignature and shows it in imgHehuqianz.
        tvQianzi = findView(R.id.tv_qianzi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mCurActivity, AnjianyanshouClientSignActivity.class), 1000);
            }
        });
        findView(R.id.back_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findTextView(R.id.page_title_tv, "设备安装");
        imvImg = findView(R.id.imv_img);
        tvName = findView(R.id.tv_name);
        tvType = findView(R.id.tv_type);

        // Maps the status code to a label and colour: "1" uses the main colour, "0" gray, "2" red,
        // and "3" and "999" share one label in the guzhang colour. Any other value leaves tvType
        // as the layout defined it. A null deviceStatus throws, because a switch on a String calls
        // hashCode on it.
        switch (rowsDTO1.deviceStatus) {
            case "1":
                tvType.setText("在线");
                tvType.setTextColor(ContextCompat.getColor(CheckShebeiAnzhuanginfoActivity.this, R.color.main));
                break;
            case "0":
                tvType.setText("离线");
                tvType.setTextColor(ContextCompat.getColor(CheckShebeiAnzhuanginfoActivity.this, R.color.gray));
                break;
            case "2":
                tvType.setText("报警");
                tvType.setTextColor(ContextCompat.getColor(CheckShebeiAnzhuanginfoActivity.this, R.color.red));
                break;
            case "3":
            case "999":
                tvType.setText("故障");
                tvType.setTextColor(ContextCompat.getColor(CheckShebeiAnzhuanginfoActivity.this, R.color.guzhang));
                break;
        }

        // Opens the device log screen, passing this row's deviceId under the "deviceId" extra.
        tvRizhi = findView(R.id.tv_rizhi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowsDTO1!= null) {
                    Intent intent = new Intent(CheckShebeiAnzhuanginfoActivity.this, QueryLogActivity.class);
                    intent.putExtra("deviceId", rowsDTO1.deviceId);
                    toActivity(intent);
                }
            }
        });
        llbohui = findView(R.id.ll_bohui);
        tvbohui = findView(R.id.tv_bohui);
        llBaojingqiDel = findView(R.id.ll_baojingqi_del);
        // Delete buttons start hidden and are shown only once the record loads in status "0" or
        // "2".
        llBaojingqiDel.setVisibility(View.GONE);

        // Tapping the alarm photo opens it full screen as a one-item list at position 0, but only
        // while a URL is set. After the photo has been deleted, the tap does nothing.
        imgBaojingqi = findView(R.id.img_baojingqi, view -> {
            if (!TextUtils.isNullorEmpty(alarmInstallationPhotos)) {
                List<String> list = new ArrayList<>();
                list.add(alarmInstallationPhotos);
                Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class);
                intent.putExtra("dataBean", (Serializable) list); // 将list传递到跳转的Activity中
                intent.putExtra("currentPosition", 0); // 将当前点击的位置传递到跳转的Activity中
                startActivity(intent);
            }
        });

        // Deleting clears only the local URL and puts the add placeholder back.
        // alarmInstallationPhotosxiugai still holds the value loaded from the server.
        llBaojingqiDel.setOnClickListener(view -> {
            llBaojingqiDel.setVisibility(View.GONE);
            alarmInstallationPhotos = "";
            imgBaojingqi.setImageResource(R.mipmap.add_pic);
        });

        llXinpianErweimaDel = findView(R.id.ll_xinpian_erweima_del);
        llXinpianErweimaDel.setVisibility(View.GONE);
        // Same zoom pattern for the chip QR code photo, keyed on installationPhotoOfChipQrCode.
        imgXinpianErweima = findView(R.id.img_xinpian_erweima, view -> {
            if (!TextUtils.isNullorEmpty(installationPhotoOfChipQrCode)) {
                List<String> list = new ArrayList<>();
                list.add(installationPhotoOfChipQrCode);
                Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class);
                intent.putExtra("dataBean", (Serializable) list); // 将list传递到跳转的Activity中
                intent.putExtra("currentPosition", 0); // 将当前点击的位置传递到跳转的Activity中
                startActivity(intent);
            }
        });
        // Clears installationPhotoOfChipQrCode and restores the placeholder.
        // installationPhotoOfChipQrCodexiugai keeps the loaded URL.
        llXinpianErweimaDel.setOnClickListener(view -> {
            llXinpianErweimaDel.setVisibility(View.GONE);
            installationPhotoOfChipQrCode = "";
            imgXinpianErweima.setImageResource(R.mipmap.add_pic);
        });
        llYonghubiaoDel = findView(R.id.ll_yonghubiao_del);
        llYonghubiaoDel.setVisibility(View.GONE);
        // Same zoom pattern for the solenoid valve photo, keyed on solenoidValve.
        imgDaincifa = findView(R.id.img_diancifa, view -> {
            if (!TextUtils.isNullorEmpty(solenoidValve)) {
                List<String> list = new ArrayList<>();
                list.add(solenoidValve);
                Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class);
                intent.putExtra("dataBean", (Serializable) list); // 将list传递到跳转的Activity中
                intent.putExtra("currentPosition", 0); // 将当前点击的位置传递到跳转的Activity中
                startActivity(intent);
            }
        });
        // Clears solenoidValve and restores the placeholder. solenoidValvexiugai keeps the loaded
        // URL.
        llYonghubiaoDel.setOnClickListener(view -> {
            llYonghubiaoDel.setVisibility(View.GONE);
            solenoidValve = "";
            imgDaincifa.setImageResource(R.mipmap.add_pic);
        });
        // Plays the current shipinshangchuan URL in PictureSelector's external video player.
        imgVideo = findView(R.id.img_video, view -> {
            PictureSelector.create(CheckShebeiAnzhuanginfoActivity.this).externalPictureVideo(shipinshangchuan);
        });
        // Acts only while a video is set. It clears the URL, resets the thumbnail to the add
        // placeholder and hides itself.
        llShipindel = findView(R.id.ll_shipindel, view -> {
            if (!TextUtils.isNullorEmpty(shipinshangchuan)) {
                shipinshangchuan = "";
                imgVideo.setImageResource(R.mipmap.add_pic);
                llShipindel.setVisibility(View.GONE);
            }
        });
        // Hidden until getdatayancshou loads the record in status "0" or "2".
        llShipindel.setVisibility(View.GONE);
        llDainluXianluZhenggai = findView(R.id.ll_dainlu_xianlu_zhenggai);
        edDianlu = findView(R.id.ed_dianlu);
        picListRecyclerView = findView(R.id.pic_list_view);
        piclistviewbeizhu = findView(R.id.pic_list_view_beizhu);
        edbeizhu = findView(R.id.ed_beizhu);
        rgdianlunajian = findView(R.id.rg_dianlunajian);
        rgdainluZhenggai = findView(R.id.rg_anjian_zhenggai);
        rgRanqi = findView(R.id.rg_ranqi);
        rgRanqiZhenggai = findView(R.id.rg_ranqi_zhenggai);
        rgCizhuan = findView(R.id.rg_cizhuan);
        rgShuangqi = findView(R.id.rg_shuangqi);
        rgYanchangxian = findView(R.id.rg_yanchangxian);
        rgZifeishebei = findView(R.id.rg_zifeishebei);
        dianlunajian_no = findView(R.id.dianlunajian_no);
        dianlunajian_yes = findView(R.id.dianlunajian_yes);
        anjian_zhenggai_no = findView(R.id.anjian_zhenggai_no);
        anjian_zhenggai_yes = findView(R.id.anjian_zhenggai_yes);
        ranqi_no = findView(R.id.ranqi_no);
        ranqi_yes = findView(R.id.ranqi_yes);
        ranqi_zhenggai_no = findView(R.id.ranqi_zhenggai_no);
        ranqi_zhenggai_yes = findView(R.id.ranqi_zhenggai_yes);
        cizhuan_no = findView(R.id.cizhuan_no);
        cizhuan_yes = findView(R.id.cizhuan_yes);
        shuangqi_no = findView(R.id.shuangqi_no);
        shuangqi_yes = findView(R.id.shuangqi_yes);
        yanchangxian_no = findView(R.id.yanchangxian_no);
        yanchangxian_yes = findView(R.id.yanchangxian_yes);
        zifeishebei_no = findView(R.id.zifeishebei_no);
        zifeishebei_yes = findView(R.id.zifeishebei_yes);
        ll_qianziqueren = findView(R.id.ll_qianziqueren);

        llRanqiXianluZhenggai = findView(R.id.ll_ranqi_xianlu_zhenggai);
        recyclerView = findView(R.id.recyclerView);
        // Two-column vertical grid for the gas safety issue items.
        GridLayoutManager manager = new GridLayoutManager(this, 2); // 列数为2
        manager.setOrientation(GridLayoutManager.VERTICAL); // 设置垂直排列
        recyclerView.setLayoutManager(manager);
        // Editable states get the selectable issue adapter, with this activity as its listener and
        // an empty starting list. Read-only states get the check adapter, which getdatayancshou
        // later fills from projectIssues. Only one of the two adapter fields is ever assigned in
        // this class.
        if (id.equals("0") || id.equals("2")) {
            queryEquipmentGasSecurityIssuesAdapter = new QueryEquipmentGasSecurityIssuesAdapter(this, R.layout.item_queryequipmentgascecurityissues, new ArrayList<>(), this);
            recyclerView.setAdapter(queryEquipmentGasSecurityIssuesAdapter);
        } else {
            queryEquipmentGasSecurityIssuescheckAdapter = new QueryEquipmentGasSecurityIssuescheckAdapter(this, R.layout.item_queryequipmentgascecurityissueschakan, new ArrayList<>());
            recyclerView.setAdapter(queryEquipmentGasSecurityIssuescheckAdapter);
        }
        checkBox = findView(R.id.checkbox);
        llQianzi = findView(R.id.ll_qianzi);
        imgHehuqianz = findView(R.id.img_hehuqianz);
        imgKehuqianziDel = findView(R.id.img_kehuqianzi_del);
        imgKehuqianziDel.setVisibility(View.GONE);
        // Only editable states may toggle the signature checkbox. Status "0" enables it again
        // after the record loads.
        if (id.equals("0") || id.equals("2")) {
            checkBox.setEnabled(true);
        } else {
            checkBox.setEnabled(false);
        }

        // Checking shows the signature area and its sign button. Unchecking discards any captured
        // signature, blanks the preview and hides both. The setChecked calls in getdatayancshou
        // also land here whenever they change the state.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    llQianzi.setVisibility(View.VISIBLE);
                    tvQianzi.setVisibility(View.VISIBLE);

                } else {
                    customerSignature = "";
                    imgHehuqianz.setImageDrawable(getCurActivity().getDrawable(R.mipmap.whitedrawable));
                    llQianzi.setVisibility(View.GONE);
                    tvQianzi.setVisibility(View.GONE);

                }
            }
        });

        tvConQianzi = findView(R.id.tv_con_qianzi);


        // The device picture and name come straight from the passed row, so they show before the
        // network record arrives.
        ImageLoaderUtils.loadImage(this, rowsDTO1.devicePicture, imvImg);
        tvName.setText(rowsDTO1.deviceName);

    }

    /**
     * Disables every direct RadioButton child of the group, so recorded answers stay visible but
     * cannot be changed. Child views of other types are left as they are.
     */
    private static void RadioGroupenable(RadioGroup genderRadioGroup) {
        for (int i = 0, len = genderRadioGroup.getChildCount(); i < len; i++) {
            View view = genderRadioGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                ((RadioButton) view).setEnabled(false);
            }
        }
    }

    /**
     * Fetches the acceptance record for deviceId and fills the whole form from it. A failed
     * request only logs, hides the loading dialog and shows a retry toast, leaving the form at its
     * initView defaults. A response that parses runs the long chain below in a fixed order, which
     * the checkbox handling depends on.
     */
    private void getdatayancshou(String deviceId) {
        RequestParams params = new RequestParams();
        params.put("deviceId", deviceId);
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.QUERYUSERINSTALLATIONINFORMATION, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "QUERYSECURITYINSPECTIONANDACCEPTANCE = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                // A null parse result is handled like a failed request: a toast is shown and
                // nothing is filled.
                databean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, QuerySecurityInspectionAndAcceptanceBean.class);
                if (databean == null) {
                    ToastUtils.show("接口异常，请重试");
                    return;
                }
                // Runs before the data null check, because initPicListView itself falls back to
                // empty pickers when data is null.
                initPicListView(databean);
                if (databean.data != null) {
                    // An empty or missing remark is shown as the placeholder text instead of an
                    // empty field.
                    edbeizhu.setText(TextUtils.isNullorEmpty(databean.data.remarks) ? "无" : databean.data.remarks);
                    // A rejected record ("2") shows the rejection reason and drops the old
                    // signature, so the customer has to sign again. The sign button appears only
                    // if isitamobilephone is "0". Every other status shows the stored signature
                    // when there is one.
                    if ("2".equals(id)) {
                        llbohui.setVisibility(View.VISIBLE);
                        tvbohui.setText(databean.data.finalRejection);
                        customerSignature = "";
                        imgHehuqianz.setImageDrawable(getCurActivity().getDrawable(R.mipmap.whitedrawable));
                        if ("0".equals(databean.data.isitamobilephone)) {
                            tvQianzi.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!TextUtils.isNullorEmpty(databean.data.customerSignature)) {
                            llQianzi.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.loadImage(mCurActivity, databean.data.customerSignature, imgHehuqianz);
                        }
                    }
                    // Editable states expose the four delete buttons. Any other state locks the
                    // remarks, the checkbox, the circuit issue text and all eight radio groups.
                    if (id.equals("2") || id.equals("0")) {
                        llShipindel.setVisibility(View.VISIBLE);
                        llBaojingqiDel.setVisibility(View.VISIBLE);
                        llXinpianErweimaDel.setVisibility(View.VISIBLE);
                        llYonghubiaoDel.setVisibility(View.VISIBLE);


                    } else {
                        edbeizhu.setEnabled(false);
                        checkBox.setEnabled(false);
                        edDianlu.setEnabled(false);

                        RadioGroupenable(rgdianlunajian);
                        RadioGroupenable(rgdainluZhenggai);
                        RadioGroupenable(rgRanqi);
                        RadioGroupenable(rgRanqiZhenggai);
                        RadioGroupenable(rgCizhuan);
                        RadioGroupenable(rgShuangqi);
                        RadioGroupenable(rgYanchangxian);
                        RadioGroupenable(rgZifeishebei);
                    }
                    Log.e("onSuccessid0: ", id);
                    if ("0".equals(id)) {

                        checkBox.setEnabled(true);
                    }
                    // Each of the four media slots prefers its rectification URL and falls back to
                    // the original one. For example, an empty alarmInstallationPhotosRectification
                    // makes imgBaojingqi load alarmInstallationPhotos.
                    String url = TextUtils.isNullorEmpty(databean.data.alarmInstallationPhotosRectification) ? databean.data.alarmInstallationPhotos :
                            databean.data.alarmInstallationPhotosRectification;
                    ImageLoaderUtils.loadImage(mCurActivity, url, imgBaojingqi);

                    url = TextUtils.isNullorEmpty(databean.data.photoOfChipQrCodeRectification) ? databean.data.installationPhotoOfChipQrCode :
                            databean.data.photoOfChipQrCodeRectification;
                    ImageLoaderUtils.loadImage(mCurActivity, url, imgXinpianErweima);

                    url = TextUtils.isNullorEmpty(databean.data.solenoidValveRectification) ? databean.data.solenoidValve :
                            databean.data.solenoidValveRectification;
                    ImageLoaderUtils.loadImage(mCurActivity, url, imgDaincifa);

                    url = TextUtils.isNullorEmpty(databean.data.checkVideoRectification) ? databean.data.checkVideo :
                            databean.data.checkVideoRectification;
                    ImageLoaderUtils.loadImage(mCurActivity, url, imgVideo);
                    // The same preference is stored in the fields that the zoom, delete and video
                    // click handlers read. A later user deletion therefore affects only these
                    // fields.
                    alarmInstallationPhotos = TextUtils.isNullorEmpty(databean.data.alarmInstallationPhotosRectification) ? databean.data.alarmInstallationPhotos :
                            databean.data.alarmInstallationPhotosRectification;

                    installationPhotoOfChipQrCode = TextUtils.isNullorEmpty(databean.data.photoOfChipQrCodeRectification) ? databean.data.installationPhotoOfChipQrCode :
                            databean.data.photoOfChipQrCodeRectification;

                    solenoidValve = TextUtils.isNullorEmpty(databean.data.solenoidValveRectification) ? databean.data.solenoidValve :
                            databean.data.solenoidValveRectification;

                    shipinshangchuan = TextUtils.isNullorEmpty(databean.data.checkVideoRectification) ? databean.data.checkVideo :
                            databean.data.checkVideoRectification;

                    // Snapshot of the four loaded values, taken before any user deletion can
                    // change the working fields.
                    shipinxiugai=shipinshangchuan;
                    alarmInstallationPhotosxiugai=alarmInstallationPhotos;
                    installationPhotoOfChipQrCodexiugai=installationPhotoOfChipQrCode;
                    solenoidValvexiugai=solenoidValve;

                    // Copies the raw flags, which may be null. The radio logic below uses
                    // "1".equals, so a null flag selects "no" instead of throwing.
                    button1 = databean.data.button1;
                    button2 = databean.data.button2;
                    button3 = databean.data.button3;
                    button4 = databean.data.button4;
                    wallTiles = databean.data.wallTiles;
                    dualGasSources = databean.data.dualGasSources;
                    extensionLine = databean.data.extensionLine;
                    selfFundedDevice = databean.data.selfFundedDevice;
                    // Any value other than "1", including null, checks the no button of the
                    // circuit question.
                    if ("1".equals(databean.data.button1)) {
                        dianlunajian_no.setChecked(false);
                        dianlunajian_yes.setChecked(true);

                    } else {
                        dianlunajian_no.setChecked(true);
                        dianlunajian_yes.setChecked(false);

                    }
                    // The circuit rectification block, its answer and its text are set only when
                    // button1 is "1". Otherwise llDainluXianluZhenggai keeps whatever visibility
                    // it already had and edDianlu is left untouched.
                    if (!TextUtils.isNullorEmpty(databean.data.button1)) {
                        if (databean.data.button1.equals("1")) {
                            llDainluXianluZhenggai.setVisibility(View.VISIBLE);
                            if ("1".equals(databean.data.button2)) {
                                anjian_zhenggai_no.setChecked(false);
                                anjian_zhenggai_yes.setChecked(true);

                            } else {
                                anjian_zhenggai_no.setChecked(true);
                                anjian_zhenggai_yes.setChecked(false);

                            }
                            // A missing circuit issue text is shown as the placeholder rather than
                            // left blank.
                            edDianlu.setText(TextUtils.isNullorEmpty(databean.data.circuitissues) ? "无" : databean.data.circuitissues);
                        }

                    }
                    // Same pattern for the gas line: button3 set to "1" shows the gas
                    // rectification block, and button4 then picks its answer.
                    if ("1".equals(databean.data.button3)) {
                        ranqi_no.setChecked(false);
                        ranqi_yes.setChecked(true);

                    } else {
                        ranqi_yes.setChecked(false);
                        ranqi_no.setChecked(true);
                    }
                    if (!TextUtils.isNullorEmpty(databean.data.button3)) {
                        if (databean.data.button3.equals("1")) {
                            llRanqiXianluZhenggai.setVisibility(View.VISIBLE);
                            if ("1".equals(databean.data.button4)) {
                                ranqi_zhenggai_no.setChecked(false);
                                ranqi_zhenggai_yes.setChecked(true);

                            } else {
                                ranqi_zhenggai_yes.setChecked(false);
                                ranqi_zhenggai_no.setChecked(true);
                            }
                        }

                    }
                    // Wall tiles, dual gas sources and extension line each map "1" to yes and
                    // anything else, null included, to no.
                    if ("1".equals(databean.data.wallTiles)) {
                        cizhuan_no.setChecked(false);
                        cizhuan_yes.setChecked(true);

                    } else {
                        cizhuan_no.setChecked(true);
                        cizhuan_yes.setChecked(false);
                    }
                    if ("1".equals(databean.data.dualGasSources)) {
                        shuangqi_no.setChecked(false);
                        shuangqi_yes.setChecked(true);
                    } else {
                        shuangqi_no.setChecked(true);
                        shuangqi_yes.setChecked(false);
                    }
                    if ("1".equals(databean.data.extensionLine)) {
                        yanchangxian_no.setChecked(false);
                        yanchangxian_yes.setChecked(true);
                    } else {
                        yanchangxian_no.setChecked(true);
                        yanchangxian_yes.setChecked(false);
                    }
                    // selfFundedDevice has three states. "1" checks yes, "0" checks no, and any
                    // other value, including null, leaves both buttons unchecked.
                    if ("1".equals(databean.data.selfFundedDevice)) {
                        zifeishebei_no.setChecked(false);
                        zifeishebei_yes.setChecked(true);
                    } else if ("0".equals(databean.data.selfFundedDevice)) {
                        zifeishebei_no.setChecked(true);
                        zifeishebei_yes.setChecked(false);
                    } else {
                        zifeishebei_no.setChecked(false);
                        zifeishebei_yes.setChecked(false);
                    }
                    // Changing the checkbox here goes through its listener. For "0" the box
                    // becomes checked, which shows llQianzi and tvQianzi. Otherwise it ends
                    // unchecked; if it was checked before, the listener also clears
                    // customerSignature and hides the signature area.
                    if ("0".equals(databean.data.isitamobilephone)) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }

                    // This must run after the checkbox update: for status "0" the listener may
                    // have just shown tvQianzi, and this hides it again. Status "0" and "2" show
                    // the submit area llSub; every other status hides it.
                    if ("0".equals(id)) {
                        tvQianzi.setVisibility(View.GONE);
                        llSub.setVisibility(View.VISIBLE);
                    } else if ("2".equals(id)) {
                        llSub.setVisibility(View.VISIBLE);

                    } else {
                        Log.e("onSuccessid2: ", id);
                        llSub.setVisibility(View.GONE);
                    }

                    // the check adapter only exists for read-only states
                    if (queryEquipmentGasSecurityIssuescheckAdapter != null) {
                        // Fills the read-only issue grid with the record's projectIssues and
                        // redraws it.
                        queryEquipmentGasSecurityIssuescheckAdapter.setList(databean.data.projectIssues);
                        queryEquipmentGasSecurityIssuescheckAdapter.notifyDataSetChanged();
                    }

                }


            }
        });
    }

    @Override
    protected void initData() {

        // Loads the record for the device passed in the intent. All form content other than the
        // device picture, name and status comes from this call.
        getdatayancshou(rowsDTO1.deviceId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child screen changes nothing on this one.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if (resultCode == RESULT_OK) {
            // Request code 1000 is the signature screen: its "url" extra becomes customerSignature
            // and is shown in the preview. Request code 1001 passes RESULT_OK up to this screen's
            // caller and closes this screen.
            if (requestCode == 1000) {
                customerSignature = data.getStringExtra("url");
                ImageLoaderUtils.loadImage(this, customerSignature, imgHehuqianz);
            } else if (requestCode == 1001) {
                setResult(RESULT_OK);
                finish();
            }

        }

    }

    @Override
    public void addData(EueryEquipmentGasSecurityIssuesBean.RowsDTO obj) {
        if (datawentinew != null && datawentinew.size() == 0) {
            datawentinew.add(obj);
        } else if (datawentinew != null && datawentinew.size() > 0) {
            if (datawentinew.size() > 0) {
                Log.e("addDatanew: ", datawentinew.get(0).equipmentProjectId + "");
                if (!datawentinew.get(0).equipmentProjectId.equals(obj.equipmentProjectId)) {
                    Log.e("addData: ", obj.equipmentProjectId + ",,," + datawentinew.get(0).equipmentProject);
                    datawentinew.add(obj);
                }
            }


        }
        Log.e("addData1: ", datawentinew.size() + "");
    }

    @Override
    public void addDel(EueryEquipmentGasSecurityIssuesBean.RowsDTO obj) {
        if (datawentinew != null && datawentinew.size() > 0) {
            Iterator<EueryEquipmentGasSecurityIssuesBean.RowsDTO> iterator = datawentinew.iterator();
            while (iterator.hasNext()) {
                EueryEquipmentGasSecurityIssuesBean.RowsDTO data = iterator.next();
                Log.e("addDelnew: ", data.equipmentProjectId + "");
                Log.e("addDelnew: ", obj.equipmentProjectId + "");
                if (data.equipmentProjectId.equals(obj.equipmentProjectId)) {
                    Log.e("addDel: ", data.equipmentProjectId + ",,," + obj.equipmentProject);
                    iterator.remove();
                }
            }
        }
        Log.e("addData: ", datawentinew.size() + "");
    }

    private void sendSmsCode() {
        // The phone number is appended directly to the GETSMSCODE URL rather than sent as a
        // parameter. Both outcomes of the request are only logged.
        String requestUrl = BusinessHttpReqUtils.GETSMSCODE + verifyphonenumber;
        AsyncHttpUtils.getInstance().get(requestUrl, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("devlog", "sendSmsCode onFailure = " + responseString);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("devlog", "sendSmsCode onSuccess = " + responseString);


            }
        });
    }

    /**
     * Gives both picture grids a 4-column layout and fills them. With no data, both become empty
     * pickers; otherwise shebeiduotu and otherduotu decide each list separately.
     */
    private void initPicListView(QuerySecurityInspectionAndAcceptanceBean databean) {
        GridLayoutManager manager = new GridLayoutManager(this, 4); // 列数为4
        GridLayoutManager manager2 = new GridLayoutManager(this, 4); // 列数为4
        picListRecyclerView.setLayoutManager(manager);
        piclistviewbeizhu.setLayoutManager(manager2);
        if (databean.data == null) {
            shebeiduotukong();
            otherduotukong();
        } else {
            shebeiduotu(databean);
            otherduotu(databean);
        }

    }

    /**
     * Builds the remarks picture list from the comma-separated remarksImg. An empty value hides
     * the list in states "1", "3" and "999" and shows an empty picker in any other state. A
     * non-empty value is shown read-only in every state. For example, "a.jpg,b.jpg" gives urlList
     * [a.jpg, b.jpg] and a mLocalMediaOtherList of the blank slot plus two entries.
     */
    private void otherduotu(QuerySecurityInspectionAndAcceptanceBean databean) {
        String[] urls;
        if (TextUtils.isNullorEmpty(databean.data.remarksImg)) {
            if (id.equals("1") || id.equals("3") || id.equals("999")) {
                piclistviewbeizhu.setVisibility(View.GONE);
            } else {
                otherduotukong();
            }

        } else {
            urls = databean.data.remarksImg.split(",");
            List<String> urlList = new ArrayList<>();
            mLocalMediaOtherList.clear();
            mLocalMediaOtherList.add(new LocalMedia());
            for (int i = 0; i < urls.length; i++) {
                urlList.add(urls[i]);
                LocalMedia media = new LocalMedia();
                media.setRealPath(urls[i]);
                media.setPath(urls[i]);
                media.setCompressPath(urls[i]);
                media.setFileName(urls[i]);
                mLocalMediaOtherList.add(media);
                Log.e("initPicListView: ", urlList.get(i));
            }
            PicShowStringAdapter adapter = new PicShowStringAdapter(R.layout.layout_pic_show_item, urlList);
            piclistviewbeizhu.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Click positions index straight into urlList, because this adapter has no add slot.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                String item = adapter.getItem(position);
                Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class);
                intent.putExtra("dataBean", (Serializable) urlList); // 将list传递到跳转的Activity中
                intent.putExtra("currentPosition", position); // 将当前点击的位置传递到跳转的Activity中
                startActivity(intent);
            });
        }
    }

    /**
     * Picks the device photos: rectificationPhotos if present, otherwise
     * installationAndDebuggingPhotos, otherwise none, each split on commas. For example, an empty
     * rectificationPhotos with "x,y" as the installation photos yields urls [x, y] and
     * mLocalMediaList [blank, x, y].
     */
    private void shebeiduotu(QuerySecurityInspectionAndAcceptanceBean databean) {
        String[] urls;
        urls = TextUtils.isNullorEmpty(databean.data.rectificationPhotos) ?
                (TextUtils.isNullorEmpty(databean.data.installationAndDebuggingPhotos) ? new String[0] : databean.data.installationAndDebuggingPhotos.split(",")) :
                databean.data.rectificationPhotos.split(",");

        List<String> urlList = new ArrayList<>();
        mLocalMediaList.clear();
        // first entry is the empty "add picture" slot
        mLocalMediaList.add(new LocalMedia());
        for (int i = 0; i < urls.length; i++) {
            urlList.add(urls[i]);
            LocalMedia media = new LocalMedia();
            media.setRealPath(urls[i]);
            media.setPath(urls[i]);
            media.setCompressPath(urls[i]);
            media.setFileName(urls[i]);
            mLocalMediaList.add(media);
            Log.e("initPicListView: ", urlList.get(i));
        }
        // Editable states get the add-and-preview grid over mLocalMediaList, watermarked with
        // address and the user's name and account number. Other states get a plain read-only grid
        // over urlList.
        if ("2".equals(id) || "0".equals(id)) {
            picAddAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaList, address,
                    "姓名：" + rowsDTO1.userName + "\n户号：" + rowsDTO1.gasMeterNumber);
            picAddAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mLocalMediaList.size() > 0) {
                    // The blank slot has a null path and opens the camera with request code 188. A
                    // real picture opens the preview at position - 1 in the list without the blank
                    // slot; for example, tapping position 2 shows preview index 1.
                    if (mLocalMediaList.get(position).getPath() == null) {
                        selectPic(188);
                    } else {
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_default_style) // xml设置主题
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
            picListRecyclerView.setAdapter(picAddAdapter);
            picAddAdapter.notifyDataSetChanged();
        } else {
            PicShowStringAdapter adapter = new PicShowStringAdapter(R.layout.layout_pic_show_item, urlList);
            picListRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                String item = adapter.getItem(position);
                Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class);
                intent.putExtra("dataBean", (Serializable) urlList); // 将list传递到跳转的Activity中
                intent.putExtra("currentPosition", position); // 将当前点击的位置传递到跳转的Activity中
                startActivity(intent);
            });
        }

    }

    /**
     * Resets the remarks list to just the add slot and binds it to an editable picker. Its camera
     * requests use code 199, which keeps them apart from the device photo requests that use 188.
     */
    private void otherduotukong() {
        mLocalMediaOtherList.clear();
        mLocalMediaOtherList.add(new LocalMedia());
        picOtherAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaOtherList, address,
                "姓名：" + rowsDTO1.userName + "\n户号：" + rowsDTO1.gasMeterNumber);
        picOtherAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mLocalMediaOtherList.size() > 0) {
                if (mLocalMediaOtherList.get(position).getPath() == null) {
                    selectPic(199);
                } else {
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style) // xml设置主题
                            .isNotPreviewDownload(true)
                            .isCompress(true)
                            .compressQuality(50)
                            .minimumCompressSize(100)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(9)
                            .openExternalPreview(position - 1, getPreviewMediaList(mLocalMediaOtherList));
                }
            }
        });
        piclistviewbeizhu.setAdapter(picOtherAdapter);
        picOtherAdapter.notifyDataSetChanged();
    }

    /**
     * Device photo counterpart of otherduotukong: it resets mLocalMediaList to the add slot and
     * uses request code 188.
     */
    private void shebeiduotukong() {
        mLocalMediaList.clear();
        mLocalMediaList.add(new LocalMedia());
        picAddAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaList, address,
                "姓名：" + rowsDTO1.userName + "\n户号：" + rowsDTO1.gasMeterNumber);
        picAddAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mLocalMediaList.size() > 0) {
                if (mLocalMediaList.get(position).getPath() == null) {
                    selectPic(188);
                } else {
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style) // xml设置主题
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
        picListRecyclerView.setAdapter(picAddAdapter);
        picAddAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the list without index 0, the add slot, so preview positions line up with click
     * position - 1. A list holding only the slot gives an empty result.
     */
    private List<LocalMedia> getPreviewMediaList(List<LocalMedia> mediaList) {
        List<LocalMedia> selectList = new ArrayList<>();
        for (int i = 1; i < mediaList.size(); i++) {
            selectList.add(mediaList.get(i));
        }
        return selectList;
    }

    /**
     * Ignores taps that ReClickHelper rejects as repeats. Otherwise it asks for camera permission
     * through AndPermissionUtils with a callback that opens the camera for a still image
     * compressed at quality 50. The capture is returned to this activity under the given
     * requestCode.
     */
    private void selectPic(int requestCode) {
        if (!ReClickHelper.clickEnable()) {
            return;
        }
        AndPermissionUtils.getInstance().cameraPermission(this, () -> {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(true)
                    .compressQuality(50)
                    .minimumCompressSize(100)
                    .forResult(requestCode);
        });
    }

}
