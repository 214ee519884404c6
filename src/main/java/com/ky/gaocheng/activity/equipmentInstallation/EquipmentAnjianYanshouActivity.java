/*
 * Runs one device's installation and safety-inspection acceptance form. It loads the saved record
 * for the device passed in the launching intent and fills the photo slots, radio groups, issue
 * list and photo grids from it. The installer can then capture or replace photos and a video; each
 * one is uploaded on its own, and its returned URL is kept in a field. The "id" extra sets the
 * mode: "0" creates an acceptance, "2" resubmits a rejected record as a rectification, and any
 * other value shows the record read-only. After the record query succeeds, its handler starts the
 * location lookup, which builds the photo grids. In modes "0" and "2" it also starts the
 * issue-catalogue query, which attaches the radio listeners, and a ticked signature checkbox
 * routes submission through an SMS-code dialog first.
 */
package com.ky.gaocheng.activity.equipmentInstallation;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.SuccessActivity;
import com.ky.gaocheng.activity.my.shebei.QueryLogActivity;
import com.ky.gaocheng.activity.zoom.ImageZoomActivity;
import com.ky.gaocheng.activityLifecycle.ActivityManagerUtil;
import com.ky.gaocheng.adapter.PicAddnameAdapter;
import com.ky.gaocheng.adapter.PicShowStringAdapter;
import com.ky.gaocheng.adapter.QueryEquipmentGasSecurityIssuesAdapter;
import com.ky.gaocheng.adapter.QueryEquipmentGasSecurityIssuescheckAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.EmployeeQueryUserBindingRecordBean;
import com.ky.gaocheng.model.EueryEquipmentGasSecurityIssuesBean;
import com.ky.gaocheng.model.QuerySecurityInspectionAndAcceptanceBean;
import com.ky.gaocheng.model.response.UploadFileInfoResp;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.ui.DrawableTextView;
import com.ky.gaocheng.ui.dialog.CommonDialog;
import com.ky.gaocheng.utils.ClickUtils;
import com.ky.gaocheng.utils.FileRenamer;
import com.ky.gaocheng.utils.FileUtil;
import com.ky.gaocheng.utils.ImageLoader.GlideEngine;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.ImageWaterUtil;
import com.ky.gaocheng.utils.ReClickHelper;
import com.ky.gaocheng.utils.ScreenUtils;
import com.ky.gaocheng.utils.SystemUtil;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.Utils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.address.BdLocationUtil;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.ky.gaocheng.utils.video.CompressVideoUtils;
import com.ky.gaocheng.utils.video.VideoCompressionTask;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安检验收
 */
public class EquipmentAnjianYanshouActivity extends BaseActivity implements QueryEquipmentGasSecurityIssuesAdapter.Listner, CompressVideoUtils.CallBack, VideoCompressionTask.VideoCompressionCallback {
    private String alarmInstallationPhotosRectification, photoOfChipQrCodeRectification;
    /**
     * Device and customer row taken from the "data" extra. Almost every method reads its deviceId,
     * userName, gasMeterNumber or phoneNumber, and initView dereferences it with no null check, so
     * the launching intent must supply it.
     */
    private EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1 rowsDTO1;
    /**
     * Answers for two yes/no questions and their follow-ups, held as "0" or "1". button2 only
     * matters when button1 is "1", and button4 only when button3 is "1". The record load copies
     * server values over these defaults, so a value missing on the server becomes null here.
     */
    private String button1 = "0", button2 = "0", button3 = "0", button4 = "0";//按钮参数
    /**
     * Yes/no answer kept as "0" or "1". It is set by the matching radio listener and sent
     * unchanged in both payloads.
     */
    private String wallTiles = "0";//瓷砖墙面
    private String dualGasSources = "0";//具备双气源
    private String extensionLine = "0";//延长线，接拓
    /**
     * Three-state answer: empty means unanswered, "0" or "1" means chosen. jiaoyan refuses
     * submission while it is empty, and the record load leaves both radio buttons unchecked when
     * the server has no value.
     */
    private String selfFundedDevice = "";//自费设备

    /**
     * Issue rows currently selected in the editable catalogue. The saved record preselects them,
     * addData and addDel update them from the adapter, and the ranqi_no answer clears them. Both
     * submit methods join their equipmentProjectId values into projectOption.
     */
    private List<EueryEquipmentGasSecurityIssuesBean.RowsDTO> datawentinew = new ArrayList<>();


    private TextView tvName, tvType, tvYanzhengma, tvQianzi, tvConQianzi, tvbohui;
    private DrawableTextView tvRizhi;
    private DrawableTextView tvErweima;
    private RadioGroup rgdianlunajian, rgdainluZhenggai, rgRanqi, rgRanqiZhenggai, rgCizhuan, rgShuangqi, rgYanchangxian, rgZifeishebei;
    private RadioButton dianlunajian_no, dianlunajian_yes, anjian_zhenggai_no, anjian_zhenggai_yes, ranqi_no, ranqi_yes, ranqi_zhenggai_no, ranqi_zhenggai_yes, cizhuan_no, cizhuan_yes, shuangqi_no, shuangqi_yes, yanchangxian_no, yanchangxian_yes, zifeishebei_no, zifeishebei_yes;
    private ImageView imvImg, baojingOpen, ranqiOpen, imgBaojingqi, imgBaojingqiDel, imgXinpianErweima, imgXinpianErweimaDel,
            imgDaincifa, imgDaincifaDel, imgVideo, imgHehuqianz, imgKehuqianziDel;
    private LinearLayout llbohui, llDainluXianluZhenggai, llRanqiXianluZhenggai, llBaojingqiDel, llXinpianErweimaDel, llYonghubiaoDel, llShipindel,
            ll_qianziqueren, llQianzi, llSub;
    private EditText edDianlu, edbeizhu;
    private RecyclerView recyclerView, picListRecyclerView, piclistviewbeizhu;
    private QueryEquipmentGasSecurityIssuesAdapter queryEquipmentGasSecurityIssuesAdapter;
    private QueryEquipmentGasSecurityIssuescheckAdapter queryEquipmentGasSecurityIssuescheckAdapter;
    private CommonDialog mEditDialog;
    private MyHandler myHandler;
    /**
     * Seconds left before the SMS-code button can be pressed again. MyHandler decrements it once
     * per second and puts it back to 60 when it reaches zero.
     */
    private int resend = 60;
    /**
     * Page mode from the launching intent: "0" new acceptance, "2" rectification resubmission,
     * anything else read-only. Many branches compare against it, so it must be non-null.
     */
    private String id;

    private PicAddnameAdapter picAddAdapter;
    /**
     * Installation-photo grid model. Index 0 always holds an empty LocalMedia that the adapter
     * shows as the add button, and real photos start at index 1. Uploaded or loaded entries carry
     * the server URL in compressPath, which is what duotusub sends.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();
    /**
     * Copy of mLocalMediaList without the placeholder, rebuilt by duotusub just before each
     * submission.
     */
    private List<LocalMedia> mNeedUploadImgList = new ArrayList<>();
    /**
     * Remarks-photo grid model with the same placeholder-at-index-0 layout as mLocalMediaList.
     */
    private List<LocalMedia> mLocalMediaOtherList = new ArrayList<>();
    private List<LocalMedia> mNeedUploadImgOtherList = new ArrayList<>();
    private PicAddnameAdapter picOtherAdapter;
    private int mCurUploadImgIndex = 0; // 当前上传图片索引
    private int mCurUploadOtherImgIndex = 0;// 当前上传图片索引

    /**
     * Server URLs of the alarm photo, chip QR photo and meter photo slots. An empty or null value
     * makes the matching slot capture a new photo when tapped instead of previewing the stored
     * one.
     */
    private String installationPhotoOfChipQrCode, solenoidValve, rectificationPhotos, alarmInstallationPhotos;//基础信息图片
    /**
     * Snapshots of the three photo URLs as loaded from the record. In mode "2" submission is
     * refused while a current URL still equals its snapshot, which forces every photo to be
     * retaken.
     */
    private String alarmInstallationPhotosxiugai = "", installationPhotoOfChipQrCodexiugai = "", solenoidValvexiugai = "";
    /**
     * Comma-joined remarks-photo URLs, rebuilt by duotusub right before submitting.
     */
    private String remarksImg = "";
    /**
     * Server URL of the installation video. Empty means no video, so tapping the slot records one;
     * otherwise tapping plays it.
     */
    private String shipinshangchuan = "";
    /**
     * Video URL as loaded, compared in mode "2" to force a new recording.
     */
    private String shipinxiugai = "";
    /**
     * Comma-joined installation-photo URLs that duotusub builds from mLocalMediaList and both
     * submit methods send.
     */
    private String installationAndDebuggingPhotos = "";//安装拍照
    /**
     * Parsed record response. It stays null until the first record query succeeds, and the
     * catalogue handler, the grid builders and both submit methods all dereference it.
     */
    private QuerySecurityInspectionAndAcceptanceBean databean;
    private CommonDialog mAddPicDialog;

    private String customerSignature;
    private CheckBox checkbox;
    /**
     * Phone number typed in the SMS dialog. sendSmsCode appends it to the request URL, and the
     * payloads include it only when the signature checkbox is ticked.
     */
    private String verifyphonenumber = "";
    private String[] count;
    /**
     * Source of the last meter photo: the picker dialog sets it to the camera or album label
     * before launching. Request 103 deletes the source files only when the label is the camera
     * one.
     */
    String typecheck = "";
    /**
     * Issue catalogue returned by the catalogue query. The ranqi_no radio handler walks its rows
     * to uncheck them, which is why the radio listeners are attached only after it is parsed.
     */
    private EueryEquipmentGasSecurityIssuesBean list;
    /**
     * Last location fix. address empty blocks single-photo capture, and all three values are drawn
     * into every photo's watermark text.
     */
    private String lat = "", lng = "", address = "";
    /**
     * Location-permission state, read once in initView. A permission granted later in system
     * settings is not seen until the activity is created again.
     */
    private boolean granted;
    private VideoCompressionTask videoCompressionTask;
    private String xinpianerweimas = "", diancifas, imgbaojings;
    /**
     * Local video files to delete once a video upload succeeds: the recorded original plus any
     * frame images from compression.
     */
    private List<String> pataListnew = new ArrayList<>();
    private LocalMedia xinpianerweima, diancifa, imgbaojing, wulianwangkongzhiqi;
    private String inputVideoPath;
    private String outputCompressedPath;

    /**
     * Requests a location fix. A network, GPS or offline fix stores lat, lng and address and then
     * builds both photo grids, so the grids exist only after a usable fix and pick up the address
     * known at that moment. Any other fix type only shows a toast, and the grids stay unbuilt.
     */
    private void myLocation() {
        try {
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation location) {
                    if (location == null) {
                        return;
                    }
                    if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                        String province = location.getProvince();//省
                        lat = location.getLatitude() + "";
                        lng = location.getLongitude() + "";
                        address = location.getAddress().address;//地址
                        // databean is non-null here, because this method is only called from the
                        // record handler after its null check.
                        initPicListView(databean);
                    } else {
                        ToastUtils.show("定位失败，请到有网络地方或空旷的地方重新定位");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lighter lookup used by the single-photo slots when address is still empty. It refreshes only
     * address, leaves lat and lng alone, does not rebuild the grids, and does not accept offline
     * fixes. The user has to tap the slot again once it has arrived.
     */
    private void myLocationnew() {
        try {
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation location) {
                    if (location == null) {
                        return;
                    }
                    if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation) {
                        String province = location.getProvince();//省
                        address = location.getAddress().address;//地址
                    } else {
                        ToastUtils.show("定位失败，请到有网络地方或空旷的地方重新定位");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the layout inflated for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_anjian_yanshou;
    }

    @Override
    protected void initView() {
        videoCompressionTask = new VideoCompressionTask();
        myHandler = new MyHandler();
        // Cast of the required "data" extra. initData and most handlers read fields of this
        // object, so initView must run before initData.
        rowsDTO1 = (EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1) getIntent().getSerializableExtra("data");
        id = getIntent().getStringExtra("id");
        Log.e("initViewid: ", id);
        // Checked only here. getdatayancshou uses it to decide between requesting a fix and
        // opening the permission settings page.
        granted = XXPermissions.isGrantedPermissions(this, AndPermissionUtils.LOCATION);
        llSub = findView(R.id.ll_sub);
        // Opens the signature page with request 1000. onActivityResult stores the returned "url"
        // extra as customerSignature.
        tvQianzi = findView(R.id.tv_qianzi, v -> {
            startActivityForResult(new Intent(mCurActivity, AnjianyanshouClientSignActivity.class), 1000);
        });
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "设备安装");
        imvImg = findView(R.id.imv_img);
        tvName = findView(R.id.tv_name);
        tvType = findView(R.id.tv_type);
        // Maps the device status code to a colored label: "0" offline grey, "1" online, "2" alarm
        // red, "3" and "999" fault. Any other code leaves the label as laid out.
        switch (rowsDTO1.deviceStatus) {
            case "0":
                tvType.setText("离线");
                tvType.setTextColor(ContextCompat.getColor(this, R.color.gray));
                break;
            case "1":
                tvType.setText("在线");
                tvType.setTextColor(ContextCompat.getColor(this, R.color.main));
                break;
            case "2":
                tvType.setText("报警");
                tvType.setTextColor(ContextCompat.getColor(this, R.color.red));
                break;
            case "999":
            case "3":
                tvType.setText("故障");
                tvType.setTextColor(ContextCompat.getColor(this, R.color.guzhang));
                break;
        }
        // Sends command type "01" only while the device status is "2". When Switch gets a 200 it
        // reloads the whole record.
        baojingOpen = findViewById(R.id.baojing_open, v -> {
            RequestParams params = new RequestParams();
            if (rowsDTO1 != null && rowsDTO1.deviceStatus.equals("2")) {
                params.put("deviceId", rowsDTO1.ctwingDeviceId);
                params.put("typeOfCommandIssued", "01");
                Switch(params, "baojing");
            }
        });
        // Sends command type "06" for any status except "0". A 200 reply does not trigger a
        // reload.
        ranqiOpen = findViewById(R.id.ranqi_open, v -> {
            RequestParams params = new RequestParams();
            //0离线 1在线 2报警
            if (rowsDTO1 != null && !rowsDTO1.deviceStatus.equals("0")) {
                Log.e("initView: ", rowsDTO1.ctwingDeviceId);
                params.put("deviceId", rowsDTO1.ctwingDeviceId);
                params.put("typeOfCommandIssued", "06");
                Switch(params, "ranqi");
            }
        });
        tvRizhi = findView(R.id.tv_rizhi, v -> {
            if (rowsDTO1 != null) {
                Intent intent = new Intent(this, QueryLogActivity.class);
                intent.putExtra("deviceId", rowsDTO1.deviceId);
                toActivity(intent);
            }
        });
        llbohui = findView(R.id.ll_bohui);
        tvbohui = findView(R.id.tv_bohui);
        llBaojingqiDel = findView(R.id.ll_baojingqi_del);
        llBaojingqiDel.setVisibility(View.GONE);
        // With a stored URL, tapping previews it in ImageZoomActivity as a one-item list. Without
        // one, it captures a new photo, but only once a location address exists, because the
        // watermark needs it.
        imgBaojingqi = findView(R.id.img_baojingqi, v -> {
            //历史照片预览查看。有历史照片查看历史，没有就重新上
            if (!TextUtils.isNullorEmpty(alarmInstallationPhotos)) {
                List<String> strings = new ArrayList<>();
                strings.add(alarmInstallationPhotos);
                Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class); // 启动ImageZoomActivity
                intent.putExtra("dataBean", (Serializable) strings);
                intent.putExtra("currentPosition", 0);
                startActivity(intent);
            } else {
                // No address yet: this starts myLocationnew and returns, so capture needs a second
                // tap after the fix arrives.
                if (TextUtils.isNullorEmpty(address)) {
                    ToastUtils.show("定位中...请稍等");
                    myLocationnew();
                } else {
                    // Request 100: onActivityResult watermarks the shot and uploads it with tag 1,
                    // whose callback stores alarmInstallationPhotos.
                    extracted(100);
                }
            }
        });
        // Clearing the URL makes the next tap capture again and makes jiaoyan block submission
        // until a new photo is uploaded.
        llBaojingqiDel.setOnClickListener(v -> {
            llBaojingqiDel.setVisibility(View.GONE);
            alarmInstallationPhotos = "";
            imgBaojingqi.setImageResource(R.mipmap.add_pic);
        });
        llXinpianErweimaDel = findView(R.id.ll_xinpian_erweima_del);
        llXinpianErweimaDel.setVisibility(View.GONE);
        imgXinpianErweima = findView(R.id.img_xinpian_erweima, v -> {
            if (!TextUtils.isNullorEmpty(installationPhotoOfChipQrCode)) {
                List<String> strings = new ArrayList<>();
                strings.add(installationPhotoOfChipQrCode);
                Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class); // 启动ImageZoomActivity
                intent.putExtra("dataBean", (Serializable) strings);
                intent.putExtra("currentPosition", 0);
                startActivity(intent);
            } else {
                if (TextUtils.isNullorEmpty(address)) {
                    ToastUtils.show("定位中...请稍等");
                    myLocationnew();
                } else {
                    // Request 102 leads to an upload with tag 3, which fills
                    // installationPhotoOfChipQrCode.
                    extracted(102);
                }
            }
        });
        llXinpianErweimaDel.setOnClickListener(v -> {
            llXinpianErweimaDel.setVisibility(View.GONE);
            installationPhotoOfChipQrCode = "";
            imgXinpianErweima.setImageResource(R.mipmap.add_pic);
        });
        llYonghubiaoDel = findView(R.id.ll_yonghubiao_del);
        llYonghubiaoDel.setVisibility(View.GONE);
        imgDaincifa = findView(R.id.img_diancifa, v -> {
            if (!TextUtils.isNullorEmpty(solenoidValve)) {
                List<String> strings = new ArrayList<>();
                strings.add(solenoidValve);
                Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class); // 启动ImageZoomActivity
                intent.putExtra("dataBean", (Serializable) strings);
                intent.putExtra("currentPosition", 0);
                startActivity(intent);
            } else {
                if (TextUtils.isNullorEmpty(address)) {
                    ToastUtils.show("定位中...请稍等");
                    myLocationnew();
                } else {
                    // Request 103 asks for camera permission and then shows the camera-or-album
                    // dialog. Either choice ends in an upload with tag 4, which fills
                    // solenoidValve.
                    extracted(103);
                }
            }
        });
        llYonghubiaoDel.setOnClickListener(v -> {
            llYonghubiaoDel.setVisibility(View.GONE);
            solenoidValve = "";
            imgDaincifa.setImageResource(R.mipmap.add_pic);
        });
        // No video yet records one (request 105). Otherwise the stored URL is passed to
        // PictureSelector's external video player.
        imgVideo = findView(R.id.img_video, v -> {
            if (TextUtils.isNullorEmpty(shipinshangchuan)) {
                extracted(105);
            } else {
                PictureSelector.create(this).externalPictureVideo(shipinshangchuan);
            }
        });
        // Clears the video URL so the next tap records again. The delete button is hidden until a
        // video exists.
        llShipindel = findView(R.id.ll_shipindel, v -> {
            if (!TextUtils.isNullorEmpty(shipinshangchuan)) {
                shipinshangchuan = "";
                imgVideo.setImageResource(R.mipmap.add_pic);
                llShipindel.setVisibility(View.GONE);
            }
        });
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
        // The issue list uses a two-column grid, and the mode picks its adapter. Modes "0" and "2"
        // get the selectable adapter with this activity as listener, so addData and addDel receive
        // taps. Other modes get the read-only adapter. Only one of the two adapter fields is set,
        // so code that touches one must stay inside the matching mode.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        //查看还是新增
        if (id.equals("0") || id.equals("2")) {
            //新增
            queryEquipmentGasSecurityIssuesAdapter = new QueryEquipmentGasSecurityIssuesAdapter(this, R.layout.item_queryequipmentgascecurityissues, new ArrayList<>(), this);
            recyclerView.setAdapter(queryEquipmentGasSecurityIssuesAdapter);
        } else {
            //查看
            queryEquipmentGasSecurityIssuescheckAdapter = new QueryEquipmentGasSecurityIssuescheckAdapter(this, R.layout.item_queryequipmentgascecurityissueschakan, new ArrayList<>());
            recyclerView.setAdapter(queryEquipmentGasSecurityIssuescheckAdapter);
        }
        checkbox = findView(R.id.checkbox);

        llQianzi = findView(R.id.ll_qianzi);
        imgHehuqianz = findView(R.id.img_hehuqianz);
        imgKehuqianziDel = findView(R.id.img_kehuqianzi_del);
        imgKehuqianziDel.setVisibility(View.GONE);
        // The signature checkbox is editable only in modes "0" and "2". The record load may
        // recheck it to match the saved isitamobilephone value.
        if (id.equals("0") || id.equals("2")) {
            checkbox.setEnabled(true);
        } else {
            checkbox.setEnabled(false);
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking shows the signature area. Unticking clears customerSignature and blanks
                // the image, so a later tick needs a fresh signature.
                if (isChecked) {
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
        tvConQianzi = findView(R.id.tv_con_qianzi, v -> {
            // ClickUtils rejects repeated taps, so one tap starts at most one validation and
            // submission.
            if (ClickUtils.clickable(v)) {
                //校验
                if (id.equals("2")) {
                    // Rectification path: jiaoyan first, then each media item must differ from its
                    // loaded snapshot. The checks run in order (video, alarm, QR, meter), so only
                    // the first unchanged item is reported. Example: a retaken video with an
                    // untouched alarm photo reports the alarm photo.
                    if (jiaoyan()) {
                        return;
                    } else {
                        if (shipinshangchuan.equals(shipinxiugai)) {
                            ToastUtils.show("请重新拍摄视频");
                        } else {
                            if (alarmInstallationPhotosxiugai.equals(alarmInstallationPhotos)) {
                                ToastUtils.show("请重新拍摄报警器");
                            } else {
                                if (installationPhotoOfChipQrCodexiugai.equals(installationPhotoOfChipQrCode)) {
                                    ToastUtils.show("请重新拍摄二维码");
                                } else {
                                    if (solenoidValvexiugai.equals(solenoidValve)) {
                                        ToastUtils.show("请重新拍摄燃气表号");
                                    } else {
                                        // With no network, nothing happens and no message is
                                        // shown.
                                        if (ZyUtils.getInstance().isNetConnected()) {
                                            if (checkbox.isChecked()) {
                                                showsubmitDialog(id);
                                            } else {
                                                submitzhenggai1();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Every mode except "2" goes through submit, which only continues in mode "0".
                    submit();
                }
            }
        });
        ImageLoaderUtils.loadImage(this, rowsDTO1.devicePicture, imvImg);
        tvName.setText(rowsDTO1.deviceName);
    }

    /**
     * Disables each RadioButton that is a direct child of the group, so read-only mode keeps its
     * answers visible but fixed. Children that are not RadioButtons are left alone.
     */
    private static void RadioGroupenable(RadioGroup genderRadioGroup) {
        int childCount = genderRadioGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = genderRadioGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                ((RadioButton) view).setEnabled(false);
            }
        }
    }

    /**
     * Returns true to block submission, after toasting the first missing item in this order: alarm
     * photo, QR photo, meter photo, video, at least one installation photo, signature when the
     * checkbox is ticked, and the installation-mode answer. Callers return as soon as it gives
     * true.
     */
    private boolean jiaoyan() {
        if (TextUtils.isNullorEmpty(alarmInstallationPhotos)) {
            ToastUtils.show("请拍摄报警器");
            return true;
        } else if (TextUtils.isNullorEmpty(installationPhotoOfChipQrCode)) {//xinpianErweima
            ToastUtils.show("请拍摄二维码");
            return true;
        } else if (TextUtils.isNullorEmpty(solenoidValve)) {
            ToastUtils.show("请拍摄燃气表号");
            return true;
        } else if (TextUtils.isNullorEmpty(shipinshangchuan)) {
            ToastUtils.show("请拍摄安装视频");
            return true;
        } else if (mLocalMediaList.size() <= 1) {
            ToastUtils.show("请拍摄安装调试照片");
            return true;
        } else if (checkbox.isChecked() && TextUtils.isNullorEmpty(customerSignature)) {
            ToastUtils.show("请让用户签字");
            return true;
        } else if (TextUtils.isNullorEmpty(selfFundedDevice)) {
            ToastUtils.show("请选择安装方式");
            return true;
        }
        return false;
    }

    // 获取页面参数
    private void getdatayancshou(String deviceId) {
        // Fetches the saved record for the device. The success handler drives the rest of the page
        // setup: location and grids, field values, radio states, and then either the catalogue
        // query (modes "0" and "2") or the read-only issue list.
        RequestParams params = new RequestParams();
        params.put("deviceId", deviceId);
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.QUERYSECURITYINSPECTIONANDACCEPTANCE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onFailure statusCode = " + statusCode + ", responseString = " + errorResponse);
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "QUERYSECURITYINSPECTIONANDACCEPTANCE = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                // A null parse stops here with a toast, so the grids, the issue list and the radio
                // listeners all stay uninitialized.
                databean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, QuerySecurityInspectionAndAcceptanceBean.class);
                if (databean == null) {
                    ToastUtils.show("接口异常，请重试");
                    return;
                }

                // The location fix is requested in every mode, because the photo grids are built
                // only from its callback. Without permission, the settings page opens and the
                // grids are not built on this load.
                if (granted) {
                    myLocation();
                } else {
                    ToastUtils.show("请打开定位权限");
                    XXPermissions.startPermissionActivity(getCurActivity(), AndPermissionUtils.LOCATION);
                }
                if (databean.data != null) {
                    edbeizhu.setText(TextUtils.isNullorEmpty(databean.data.remarks) ? "无" : databean.data.remarks);
                    if (id.equals("2")) {
                        //重审
                        llbohui.setVisibility(View.VISIBLE);
                        // Mode "2" shows the rejection text and clears any signature, so a
                        // resubmission always needs a new one. The signature button appears only
                        // when the record was saved with a signature.
                        tvbohui.setText(databean.data.finalRejection);
                        customerSignature = "";
                        imgHehuqianz.setImageDrawable(getCurActivity().getDrawable(R.mipmap.whitedrawable));
                        if ("0".equals(databean.data.isitamobilephone)) {
                            tvQianzi.setVisibility(View.VISIBLE);
                        }
                    } else if (!TextUtils.isNullorEmpty(databean.data.customerSignature)) {
                        llQianzi.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.loadImage(mCurActivity, databean.data.customerSignature, imgHehuqianz);
                    }
                    if (id.equals("2") || id.equals("0")) {
                        //报警隐藏了的格式要放出来
                        llShipindel.setVisibility(View.VISIBLE);
                        // Edit modes reveal the four media delete buttons. Read-only mode disables
                        // the text fields, the checkbox and every radio group instead.
                        llBaojingqiDel.setVisibility(View.VISIBLE);
                        llXinpianErweimaDel.setVisibility(View.VISIBLE);
                        llYonghubiaoDel.setVisibility(View.VISIBLE);
                    } else {
                        edbeizhu.setEnabled(false);
                        checkbox.setEnabled(false);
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
                    // Mode "0" keeps the checkbox editable even though the read-only branch above
                    // disables it in other modes.
                    if (id.equals("0")) {
                        checkbox.setEnabled(true);
                    }
                    // Each media slot prefers its rectification URL and falls back to the
                    // original, so after a rectification the newer media wins. The same rule fills
                    // the URL fields below.
                    ImageLoaderUtils.loadImage(mCurActivity, TextUtils.isNullorEmpty(databean.data.alarmInstallationPhotosRectification) ? databean.data.alarmInstallationPhotos : databean.data.alarmInstallationPhotosRectification, imgBaojingqi);
                    ImageLoaderUtils.loadImage(mCurActivity, TextUtils.isNullorEmpty(databean.data.photoOfChipQrCodeRectification) ? databean.data.installationPhotoOfChipQrCode : databean.data.photoOfChipQrCodeRectification, imgXinpianErweima);
                    ImageLoaderUtils.loadImage(mCurActivity, TextUtils.isNullorEmpty(databean.data.solenoidValveRectification) ? databean.data.solenoidValve : databean.data.solenoidValveRectification, imgDaincifa);
                    ImageLoaderUtils.loadImage(mCurActivity, TextUtils.isNullorEmpty(databean.data.checkVideoRectification) ? databean.data.checkVideo : databean.data.checkVideoRectification, imgVideo);
                    alarmInstallationPhotos = TextUtils.isNullorEmpty(databean.data.alarmInstallationPhotosRectification) ? databean.data.alarmInstallationPhotos : databean.data.alarmInstallationPhotosRectification;
                    installationPhotoOfChipQrCode = TextUtils.isNullorEmpty(databean.data.photoOfChipQrCodeRectification) ? databean.data.installationPhotoOfChipQrCode : databean.data.photoOfChipQrCodeRectification;
                    solenoidValve = TextUtils.isNullorEmpty(databean.data.solenoidValveRectification) ? databean.data.solenoidValve : databean.data.solenoidValveRectification;
                    shipinshangchuan = TextUtils.isNullorEmpty(databean.data.checkVideoRectification) ? databean.data.checkVideo : databean.data.checkVideoRectification;
                    // Snapshots taken after the URLs are chosen, so mode "2" can tell whether each
                    // item was replaced.
                    shipinxiugai = shipinshangchuan;
                    alarmInstallationPhotosxiugai = alarmInstallationPhotos;
                    installationPhotoOfChipQrCodexiugai = installationPhotoOfChipQrCode;
                    solenoidValvexiugai = solenoidValve;
                    // Raw copies of the saved answers. A value missing on the server becomes null,
                    // and org.json's put with a null value drops that key from the submitted JSON.
                    button1 = databean.data.button1;
                    button2 = databean.data.button2;
                    button3 = databean.data.button3;
                    button4 = databean.data.button4;
                    wallTiles = databean.data.wallTiles;
                    dualGasSources = databean.data.dualGasSources;
                    extensionLine = databean.data.extensionLine;
                    selfFundedDevice = databean.data.selfFundedDevice;
                    // On the first load these programmatic checks run before
                    // setupGenderRadioButtons attaches listeners, so they do not clear the circuit
                    // text or the issue list.
                    if ("1".equals(databean.data.button1)) {
                        dianlunajian_no.setChecked(false);
                        dianlunajian_yes.setChecked(true);
                    } else {
                        dianlunajian_no.setChecked(true);
                        dianlunajian_yes.setChecked(false);
                    }
                    // The follow-up question and circuit text are shown only when the first answer
                    // is "1". The text shows "无" when the saved circuitissues value is empty.
                    if (!TextUtils.isNullorEmpty(databean.data.button1) && databean.data.button1.equals("1")) {
                        llDainluXianluZhenggai.setVisibility(View.VISIBLE);
                        if ("1".equals(databean.data.button2)) {
                            anjian_zhenggai_no.setChecked(false);
                            anjian_zhenggai_yes.setChecked(true);
                        } else {
                            anjian_zhenggai_no.setChecked(true);
                            anjian_zhenggai_yes.setChecked(false);
                        }
                        edDianlu.setText(TextUtils.isNullorEmpty(databean.data.circuitissues) ? "无" : databean.data.circuitissues);
                    }
                    if ("1".equals(databean.data.button3)) {
                        ranqi_no.setChecked(false);
                        ranqi_yes.setChecked(true);
                    } else {
                        ranqi_yes.setChecked(false);
                        ranqi_no.setChecked(true);
                    }
                    if (!TextUtils.isNullorEmpty(databean.data.button3) && databean.data.button3.equals("1")) {
                        llRanqiXianluZhenggai.setVisibility(View.VISIBLE);
                        if ("1".equals(databean.data.button4)) {
                            ranqi_zhenggai_no.setChecked(false);
                            ranqi_zhenggai_yes.setChecked(true);
                        } else {
                            ranqi_zhenggai_yes.setChecked(false);
                            ranqi_zhenggai_no.setChecked(true);
                        }
                    }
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
                    // Three-way mapping: "1" checks yes, "0" checks no, and anything else leaves
                    // both unchecked so jiaoyan forces a choice.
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
                    // isitamobilephone "0" means the record was signed. This is the inverse of
                    // what the submit methods write: "0" when ticked, "1" when not.
                    if ("0".equals(databean.data.isitamobilephone)) {
                        checkbox.setChecked(true);
                    } else {
                        checkbox.setChecked(false);
                    }
                    // The submit bar is shown in modes "0" and "2" only. Mode "0" also hides the
                    // signature button until the checkbox is ticked.
                    if ("0".equals(id)) {
                        tvQianzi.setVisibility(View.GONE);
                        llSub.setVisibility(View.VISIBLE);
                    } else if ("2".equals(id)) {
                        llSub.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("onSuccessid2: ", id);
                        llSub.setVisibility(View.GONE);
                    }
                    // Edit modes fetch the full catalogue so issues can be changed. Read-only mode
                    // lists only the saved issues.
                    if (id.equals("0") || id.equals("2")) {
                        getQUERYEQUIPMENTGASSECURITYISSUES();
                    } else {
                        queryEquipmentGasSecurityIssuescheckAdapter.setList(databean.data.projectIssues);
                        queryEquipmentGasSecurityIssuescheckAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With no saved record, edit modes still need the catalogue. Read-only mode
                    // shows an empty list.
                    if (id.equals("0") || id.equals("2")) {
                        getQUERYEQUIPMENTGASSECURITYISSUES();
                    }
                }
            }
        });
    }

    /**
     * Loads the selectable issue catalogue and marks as checked every row whose equipmentProjectId
     * appears in the saved projectIssues, adding those rows to datawentinew. It then attaches the
     * radio listeners and hands the rows to the editable adapter. It dereferences databean, so it
     * must only run after the record query has succeeded.
     */
    private void getQUERYEQUIPMENTGASSECURITYISSUES() {
        RequestParams params = new RequestParams();
        params.put("deviceId", rowsDTO1.deviceId);
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.QUERYEQUIPMENTGASSECURITYISSUES, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onFailure statusCode = " + statusCode + ", responseString = " + errorResponse);
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                list = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, EueryEquipmentGasSecurityIssuesBean.class);
                if (list == null) {
                    ToastUtils.show("接口异常，请重试");
                    return;
                }
                //设置以前选中的数据
                if (databean.data != null) {
                    if (databean.data.projectIssues != null) {
                        for (int i = 0; i < databean.data.projectIssues.size(); i++) {
                            String equipmentProjectId = databean.data.projectIssues.get(i).equipmentProjectId;
                            Log.e("onSuccess1: ", equipmentProjectId);
                            for (int j = 0; j < list.rows.size(); j++) {
                                Log.e("onSuccess2: ", list.rows.get(j).equipmentProjectId);
                                if (equipmentProjectId.equals(list.rows.get(j).equipmentProjectId)) {
                                    list.rows.get(j).ischenck = true;
                                    // Inserts at the saved position i, clamped to the current
                                    // size, which keeps the saved order. Example: saved issues A
                                    // and B where A is not in the catalogue: when B matches, i is
                                    // 1 and the size is 0, so B goes to index 0.
                                    datawentinew.add(Math.min(i, datawentinew.size()), list.rows.get(j));
                                }
                            }
                        }
                    }
                }
                // The radio listeners are attached only here, after the catalogue is parsed,
                // because the ranqi_no handler walks list.rows. If this request fails, radio taps
                // in edit mode do not update the answer fields.
                setupGenderRadioButtons(rgdianlunajian);
                setupGenderRadioButtons(rgdainluZhenggai);
                setupGenderRadioButtons(rgRanqi);
                setupGenderRadioButtons(rgRanqiZhenggai);
                setupGenderRadioButtons(rgCizhuan);
                setupGenderRadioButtons(rgShuangqi);
                setupGenderRadioButtons(rgYanchangxian);
                setupGenderRadioButtons(rgZifeishebei);
                queryEquipmentGasSecurityIssuesAdapter.setList(list.rows);
                queryEquipmentGasSecurityIssuesAdapter.notifyDataSetChanged();
            }
        });
    }


    // 拍照
    private void extracted(int i) {
        // ReClickHelper drops rapid repeat taps. Request 105 records a video of at most 10
        // seconds. Request 103 goes through camera permission and the camera-or-album dialog.
        // Every other code opens the camera directly, compressing at quality 50 and skipping files
        // under 100 KB.
        if (ReClickHelper.clickEnable()) {
            if (i == 105) {
                PictureSelector.create(EquipmentAnjianYanshouActivity.this).openCamera(PictureMimeType.ofVideo())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .recordVideoSecond(10).videoQuality(1).isCompress(true)
                        .forResult(i);
            } else {
                if (i == 103) {
                    AndPermissionUtils.getInstance().cameraPermission(this, () -> showAddPicDialog());
                } else {
                    PictureSelector.create(EquipmentAnjianYanshouActivity.this).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true)
                            .compressQuality(50).withAspectRatio(1, 1).minimumCompressSize(100)
                            .forResult(i);
                }
            }
        }
    }

    /**
     * Starts the record query for the device read in initView.
     */
    @Override
    protected void initData() {
        getdatayancshou(rowsDTO1.deviceId);
    }

    /**
     * Routes each result by request code: 1000 signature, 1001 return from the success page, 188
     * and 199 grid photos, and 100, 102, 103 and 105 single media. A cancel returns at once, and
     * results other than OK fall through untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                customerSignature = data.getStringExtra("url");
                ImageLoaderUtils.loadImage(this, customerSignature, imgHehuqianz);
            } else if (requestCode == 1001) {
                // The success page opened after an acceptance returns here. This activity then
                // reports OK to its own caller and closes.
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 188) {// 安装调试照片
                // Only the first selected item is used. Each grid photo is watermarked with the
                // address, name, meter number and coordinates, renamed with a timestamp, and
                // uploaded with its list, so the upload callback can insert it into the grid.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList == null || selectList.size() == 0) {
                    return;
                }
                Log.e("onActivityaddress: ", address + "");
                String drawTextToLeftBottom = ImageWaterUtil.drawTextToLeftBottom(this, address, "姓名：" + rowsDTO1.userName + "\n户号：" + rowsDTO1.gasMeterNumber + "\n纬度：" + lat + ", 经度" + lng, selectList.get(0), null);
                // Puts the watermarked file's timestamped path into compressPath. If renaming
                // fails, compressPath keeps whatever it already held.
                getnewpath(drawTextToLeftBottom, selectList);
                // Deletes the camera original once the watermarked copy exists: realPath when set,
                // otherwise path.
                if (!TextUtils.isNullorEmpty(selectList.get(0).getRealPath())) {
                    FileUtil.deleteFile(new File(selectList.get(0).getRealPath()));
                } else {
                    FileUtil.deleteFile(new File(selectList.get(0).getPath()));
                }
                Log.e("onActivityResult2: ", selectList.get(0).getCompressPath());
                uploadLoadImg(selectList.get(0).getCompressPath(), 188, selectList);
            } else if (requestCode == 199) {// 备注照片
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList == null || selectList.size() == 0) {
                    return;
                }
                String drawTextToLeftBottom = ImageWaterUtil.drawTextToLeftBottom(this, address, "姓名：" + rowsDTO1.userName + "\n户号：" + rowsDTO1.gasMeterNumber + "\n纬度：" + lat + ", 经度" + lng, selectList.get(0), null);
                getnewpath(drawTextToLeftBottom, selectList);
                if (!TextUtils.isNullorEmpty(selectList.get(0).getRealPath())) {
                    FileUtil.deleteFile(new File(selectList.get(0).getRealPath()));
                } else {
                    FileUtil.deleteFile(new File(selectList.get(0).getPath()));
                }
                Log.e("onActivityResult2: ", selectList.get(0).getCompressPath());
                uploadLoadImg(selectList.get(0).getCompressPath(), 199, selectList);
            } else {
                // 单项拍照、选图或录像的结果
                String photoFilePath = getPhotoPath(data);
                // getPhotoPath returns null for an empty selection, so the code below can read
                // index 0 without a bounds check.
                if (photoFilePath == null) return;
                Log.e("onActivityResult: ", photoFilePath);
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia localMedia = selectList.get(0);
                switch (requestCode) {
                    // Tags differ from request codes: 100 uploads with tag 1, 102 with tag 3 and
                    // 103 with tag 4. uploadLoadImg switches on the tag to decide which field
                    // receives the URL.
                    case 100:
                        imgbaojings = photoFilePath;
                        imgbaojing = new LocalMedia();
                        String drawtextpath = ImageWaterUtil.drawTextToLeftBottom(this, address, "姓名：" + rowsDTO1.userName + "\n户号：" + rowsDTO1.gasMeterNumber + "\n纬度：" + lat + ", 经度" + lng, localMedia, imgBaojingqi);
                        getnewpath(drawtextpath, selectList);
                        if (!TextUtils.isNullorEmpty(localMedia.getRealPath())) {
                            FileUtil.deleteFile(new File(localMedia.getRealPath()));
                        } else {
                            FileUtil.deleteFile(new File(localMedia.getPath()));
                        }
                        uploadLoadImg(localMedia.getCompressPath(), 1, null);
                        break;
                    case 102:
                        xinpianerweimas = photoFilePath;
                        xinpianerweima = new LocalMedia();
                        String drawtextpathnew2 = ImageWaterUtil.drawTextToLeftBottom(this, address, "姓名：" + rowsDTO1.userName + "\n户号：" + rowsDTO1.gasMeterNumber + "\n纬度：" + lat + ", 经度" + lng, localMedia, imgXinpianErweima);
                        getnewpath(drawtextpathnew2, selectList);
                        if (!TextUtils.isNullorEmpty(localMedia.getRealPath())) {
                            FileUtil.deleteFile(new File(localMedia.getRealPath()));
                        } else {
                            FileUtil.deleteFile(new File(localMedia.getPath()));
                        }
                        Log.e("onActivityResult: ", localMedia.getCompressPath());
                        uploadLoadImg(localMedia.getCompressPath(), 3, null);
                        break;
                    case 103:
                        diancifas = photoFilePath;
                        wulianwangkongzhiqi = new LocalMedia();
                        Log.e("onActivityResult: ", localMedia.getParentFolderName());
                        Log.e("onActivityResult: ", typecheck + "测试");
                        String drawtextpathnew = ImageWaterUtil.drawTextToLeftBottom(this, address, "姓名：" + rowsDTO1.userName + "\n户号：" + rowsDTO1.gasMeterNumber + "\n纬度：" + lat + ", 经度" + lng, localMedia, imgDaincifa);
                        getnewpath(drawtextpathnew, selectList);
                        Log.e("onActivityResult: ", localMedia.getCompressPath());
                        // The meter photo uploads before any cleanup, and the source files are
                        // deleted only for camera shots, so album images stay on the device.
                        // uploadLoadImg also skips deleting for tag 4, so the watermarked copy is
                        // left in place.
                        uploadLoadImg(localMedia.getCompressPath(), 4, null);
                        // 仅删除拍照产生的原图，相册图片保留
                        if (typecheck.equals("拍照")) {
                            if (!TextUtils.isNullorEmpty(localMedia.getRealPath())) {
                                FileUtil.deleteFile(new File(localMedia.getRealPath()));
                            }
                            if (!TextUtils.isNullorEmpty(localMedia.getPath())) {
                                FileUtil.deleteFile(new File(localMedia.getPath()));
                            }
                        }
                        break;
                    // The size in megabytes uses integer division, so fractions are dropped.
                    // Example: 15,728,640 bytes gives 15360 KB and then 15 MB, which is compressed
                    // first; an 11,000,000-byte file gives 10742 KB and then 10 MB, which uploads
                    // directly.
                    case 105:
                        File file = new File(photoFilePath);
                        int sizek = (int) file.length() / 1024;
                        int sizem = sizek / 1024;
                        Log.e("onActivityResult: ", sizem + "");
                        // The original is queued for deletion so that the video upload callback
                        // removes it after a successful upload.
                        pataListnew.add(photoFilePath);
                        if (sizem > 10) {
                            ZyUtils.getInstance().showLoadingDialog(this, "正在压缩视频中...");
                            CompressVideoUtils.compressVideo2(this, photoFilePath, this);
                        } else {
                            uploadLoadImg(photoFilePath, 5, null);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Picks one local file path for the first selected item: the compressed file when the library
     * compressed it, otherwise realPath, and path when realPath is empty. An empty or missing
     * selection returns null.
     */
    private String getPhotoPath(Intent data) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList == null || selectList.size() == 0) {
            return null;
        }
        LocalMedia media = selectList.get(0);
        String photoFilePath;
        if (media.isCompressed()) {
            photoFilePath = media.getCompressPath();
        } else {
            if (!TextUtils.isNullorEmpty(media.getRealPath())) {
                photoFilePath = media.getRealPath();
            } else {
                photoFilePath = media.getPath();
            }
        }
        File mPhotoFile = new File(photoFilePath);
        return photoFilePath;
    }

    /**
     * Shows the SMS-verification dialog, building it only when none is cached. hideEditDialog
     * clears the cache, so each later showing is rebuilt and reads the current phone number again.
     * Back and outside taps do not close it; only ok_erreo or a finished request dismisses it.
     */
    private void showsubmitDialog(String id) {
        if (ActivityManagerUtil.getInstance().isActivityDestroy(this)) return;

        if (mEditDialog == null) {
            WeakReference<FragmentActivity> weakContext = new WeakReference<>(this);
            mEditDialog = CommonDialog.create(weakContext.get().getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_submit_yanshoutrue)
                    .setViewListener((v, baseDialog) -> {
                        // The view callback can run after the activity starts finishing, so it
                        // does nothing then.
                        if (weakContext == null || weakContext.get() == null || weakContext.get().isFinishing())
                            return;
                        //验证码
                        TextView pageTitleTv = v.findViewById(R.id.page_title_tv);
                        pageTitleTv.setText("确认提交");
                        EditText etPhone = v.findViewById(R.id.phone_et);
                        etPhone.setText(rowsDTO1.phoneNumber);
                        EditText etCode = v.findViewById(R.id.code_et);
                        v.findViewById(R.id.ok_erreo).setOnClickListener(v1 -> {
                            hideEditDialog();
                        });

                        tvYanzhengma = v.findViewById(R.id.tv_yanzhengma);
                        tvYanzhengma.setOnClickListener(v1 -> {
                            // Stored before validation because sendSmsCode reads this field when
                            // it builds its URL.
                            verifyphonenumber = etPhone.getText().toString().trim();
                            if (TextUtils.isNullorEmpty(etPhone.getText().toString().trim()) || !Utils.CheckMobilePhoneNum(etPhone.getText().toString().trim())) {
                                ToastUtils.show("请填写完整的手机号");
                            } else {
                                // The countdown starts whatever the SMS request later returns. The
                                // button stays disabled for 60 seconds.
                                sendSmsCode();
                                myHandler.sendEmptyMessage(0);
                            }
                        });
                        TextView tvSubmit = v.findViewById(R.id.tv_submit);
                        // An empty code is rejected before the phone is checked. When both pass,
                        // verificationCode sends the code and, on success, picks the submit method
                        // by the id passed to this method.
                        tvSubmit.setOnClickListener(v1 -> {
                            String code = etCode.getText().toString().trim();
                            if (TextUtils.isNullorEmpty(code)) {
                                ToastUtils.show("验证码不能为空");
                                return;
                            }
                            verifyphonenumber = etPhone.getText().toString().trim();
                            if (TextUtils.isNullorEmpty(etPhone.getText().toString().trim()) || !Utils.CheckMobilePhoneNum(etPhone.getText().toString().trim())) {
                                ToastUtils.show("请填写完整的手机号");
                            } else {
                                ZyUtils.getInstance().showLoadingDialog(this, " 提交中");
                                if (ClickUtils.clickable(tvSubmit)) {
                                    verificationCode(verifyphonenumber, code, id);
                                }
                            }
                        });
                    })
                    .setDialogAnimationRes(R.style.Center_Zoom_Dialog)
                    .setGravity(Gravity.CENTER)
                    .setOnDismissListener(dialog -> {
                        hideEditDialog();
                    })
                    .setDialogWidth(ScreenUtils.dp2px(300f))
                    .setDimAmount(0.2f)
                    .setCancelOutside(false)
                    .setKeyBackDismiss(false)
                    .setTag("Editialog");
        }
        if (mEditDialog.isShowing()) return;
        mEditDialog.show();
    }

    /**
     * Posts the phone number and code. A 200 reply submits through submit2 in mode "0" and
     * submitzhenggai1 otherwise. 401 or 502 closes the dialog and starts auto re-login, and any
     * other code shows the server message. On a 200 the loading dialog stays up for the submit
     * that follows.
     */
    private void verificationCode(String etPhone, String code, String id) {
        RequestParams params = new RequestParams();
        params.put("phoneCode", etPhone);
        params.put("code", code);
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.VERIFICATIONCODE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("requestListData", "onFailure statusCode = " + statusCode + ", errorResponse = " + responseString + ", throwable = " + throwable.getMessage());
                ToastUtils.show("获取列表数据失败：" + throwable.getMessage());
                hideEditDialog();
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("getconstructionTeamStatistics", "requestListData onSuccess rsp = " + responseString);
                BaseBean obj = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                if (obj == null) {
                    ZyUtils.getInstance().hideLoadingDialog();
                    ToastUtils.show("接口异常，请重试");
                } else if (obj.code == 200) {
                    if ("0".equals(id)) {
                        //验收
                        submit2();
                    } else {
                        //重审
                        submitzhenggai1();
                    }
                } else if (obj.code == 401 || obj.code == 502) {//    登录失效
                    hideEditDialog();
                    ZyUtils.getInstance().hideLoadingDialog();
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ZyUtils.getInstance().hideLoadingDialog();
                    ToastUtils.show(obj.msg);
                }
            }
        });
    }

    /**
     * Entry point for mode "0". It silently returns when no user is logged in or the network is
     * down. It needs at least one selected issue when the button3 answer is "1", then runs
     * jiaoyan. A ticked signature checkbox goes through SMS verification first; otherwise it
     * submits directly.
     */
    private void submit() {
        if (BaseApplication.getLoginUserInfo() == null) return;
        if (!ZyUtils.getInstance().isNetConnected()) return;
        if ("1".equals(button3)) {
            if (datawentinew.isEmpty()) {
                ToastUtils.show("至少选择一项问题选项");
                return;
            }
        }
        if (jiaoyan()) {
            return;
        } else {
            if (id.equals("0")) {
                //验收
                if (ZyUtils.getInstance().isNetConnected()) {
                    if (checkbox.isChecked()) {
                        showsubmitDialog(id);
                    } else {
                        submit2();
                    }
                }
            }
        }
    }

    /**
     * Posts the acceptance payload. duotusub runs first so the photo strings match the grids at
     * this moment. Issue ids are comma-joined: "a", "b", "c" become "a,b,c", one id stays as it
     * is, and an empty list gives "".
     */
    private void submit2() {
        ZyUtils.getInstance().showLoadingDialog(EquipmentAnjianYanshouActivity.this, " 提交中");
        duotusub();
        String info = "";
        if (datawentinew != null) {
            if (datawentinew.size() == 1) {
                info = datawentinew.get(0).equipmentProjectId;
            } else {
                String info1 = "";
                for (int i = 0; i < datawentinew.size(); i++) {
                    if (i == 0) {
                        info1 = datawentinew.get(i).equipmentProjectId;
                    } else {
                        info1 = info1 + "," + datawentinew.get(i).equipmentProjectId;
                    }
                }
                info = info1;
            }
        }
        String dianlunajianbeizhu = edDianlu.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dualGasSources", dualGasSources);
            jsonObject.put("extensionLine", extensionLine);
            jsonObject.put("selfFundedDevice", selfFundedDevice);
            jsonObject.put("wallTiles", wallTiles);
            jsonObject.put("alarmInstallationPhotos", alarmInstallationPhotos);
            // A null id (no saved record) drops the key, which leaves the server to treat the
            // request as a new record.
            jsonObject.put("id", databean.data == null ? null : databean.data.id);
            jsonObject.put("button1", button1);
            jsonObject.put("button2", button2);
            jsonObject.put("button3", button3);
            jsonObject.put("button4", button4);
            jsonObject.put("circuitissues", TextUtils.isNullorEmpty(dianlunajianbeizhu) ? "" : dianlunajianbeizhu);
            jsonObject.put("deviceId", rowsDTO1.deviceId);
            // Removes one leading comma. charAt(0) needs a non-empty string, and jiaoyan's photo
            // check guarantees at least one entry on the paths that reach this method.
            if (",".equals("" + installationAndDebuggingPhotos.charAt(0))) {
                jsonObject.put("installationAndDebuggingPhotos", installationAndDebuggingPhotos.substring(1));
            } else {
                jsonObject.put("installationAndDebuggingPhotos", installationAndDebuggingPhotos);
            }
            jsonObject.put("installationPhotoOfChipQrCode", installationPhotoOfChipQrCode);
            jsonObject.put("solenoidValve", solenoidValve);
            jsonObject.put("checkVideo", shipinshangchuan);
            jsonObject.put("projectOption", info);
            jsonObject.put("userName", rowsDTO1.userName);
            jsonObject.put("remarks", TextUtils.isNullorEmpty(edbeizhu.getText().toString()) ? "" : edbeizhu.getText().toString());
            jsonObject.put("remarksImg", TextUtils.removeFirstComma(remarksImg));
            // The phone number, signature and IMEI are sent only with a ticked checkbox. Otherwise
            // the first two go as empty strings and the IMEI key is left out.
            jsonObject.put("verifyphonenumber", checkbox.isChecked() ? verifyphonenumber : "");
            jsonObject.put("customerSignature", checkbox.isChecked() ? customerSignature : "");
            jsonObject.put("isitamobilephone", checkbox.isChecked() ? "0" : "1");
            if (checkbox.isChecked()) {
                jsonObject.put("imei", TextUtils.isNullorEmpty(SystemUtil.getIMEI(getApplicationContext())) ? "" : SystemUtil.getIMEI(getApplicationContext()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("SECURITYINSPECTIONAN: ", jsonObject.toString());
        AsyncHttpUtils.getInstance().postJson(this, BusinessHttpReqUtils.SECURITYINSPECTIONANDACCEPTANCE, jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().hideLoadingDialog();
                hideEditDialog();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "SECURITYINSPECTIONAN = " + responseString);
                BaseBean obj = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show(obj != null ? obj.msg : "接口异常，请重试");
                hideEditDialog();
                if (obj != null) {
                    if (obj.code == 200) {
                        // On success the result page opens with request 1001, and its OK result
                        // closes this activity.
                        startActivityForResult(new Intent(mCurActivity, SuccessActivity.class), 1001);
                    } else if (obj.code == 401 || obj.code == 502) {
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(getApplicationContext());
                    }
                }
            }
        });
    }

    /**
     * Completion callback from CompressVideoUtils, with the compressed file path and the frame
     * images. The frames are queued for deletion. Toasts need a Looper on this background thread,
     * so the upload or the failure toast runs after Looper.prepare; an empty output file counts as
     * failure.
     */
    @Override
    public void onResult(String frames, List<String> frameImages) {
        pataListnew.addAll(frameImages);
        Log.e("onResultpath: ", frames);
        new Thread(() -> {
            Looper.prepare();// 子线程中弹出Toast需要Looper
            if (new File(frames).length() > 0) {
                uploadLoadImg(frames, 5, null);
            } else {
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("压缩视频失败，请删除重新上传");
            }
            Looper.loop();
        }).start();
    }

    /**
     * The VideoCompressionTask callbacks below only log. The compressed upload is driven by
     * onResult.
     */
    @Override
    public void onCompressionStart() {
    }

    @Override
    public void onCompressionFinish() {

    }

    @Override
    public void onCompressionSuccess(String outputFile) {
        Log.e("onCompressionSuccess", "压缩成功");
    }

    @Override
    public void onCompressionFailure(String errorMessage) {
        Log.e("onCompressionFailure", "压缩失败");
    }

    @Override
    public void onCompressionProgress(String progress) {
        Log.e("onCompressionProgress", "压缩进度");
    }

    public interface UploadAllImgCallback {
        void onUploadSuccess();
    }

    /**
     * Uploads one local file and routes the returned URL by tag: 1 alarm photo, 3 QR photo, 4
     * meter photo, 5 video, 188 installation grid, 199 remarks grid. Tags 188 and 199 need the
     * selection list, because the URL is written into its first item. After a success the local
     * file is deleted, except for tags 4 and 5 and paths that start with "http".
     */
    private void uploadLoadImg(String photoFilePath, int i, List<LocalMedia> selectList) {
        ZyUtils.getInstance().showLoadingDialog(this, "上传中");
        BusinessHttpReqUtils.getInstance().uploadFile(new File(photoFilePath), new TextHttpResponseHandler() {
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
                // A missing response or a non-200 code leaves every field unchanged, so the slot
                // keeps its previous URL.
                if (resp != null && resp.code == 200) {
                    switch (i) {
                        case 1:
                            llBaojingqiDel.setVisibility(View.VISIBLE);
                            alarmInstallationPhotos = "";
                            alarmInstallationPhotos = resp.url;
                            ImageLoaderUtils.loadImage(mCurActivity, alarmInstallationPhotos, imgBaojingqi);
                            Log.e("alarmInstallationPhotos: ", alarmInstallationPhotos);
                            break;
                        case 3:
                            llXinpianErweimaDel.setVisibility(View.VISIBLE);
                            installationPhotoOfChipQrCode = "";
                            installationPhotoOfChipQrCode = resp.url;
                            ImageLoaderUtils.loadImage(mCurActivity, installationPhotoOfChipQrCode, imgXinpianErweima);
                            break;
                        case 4:
                            //报警隐藏了的格式要放出来
                            llYonghubiaoDel.setVisibility(View.VISIBLE);
                            solenoidValve = "";
                            solenoidValve = resp.url;
                            ImageLoaderUtils.loadImage(mCurActivity, solenoidValve, imgDaincifa);
                            break;
                        case 5:
                            shipinshangchuan = "";
                            shipinshangchuan = resp.url;
                            // Tag 5 can arrive from onResult's worker thread, so the view updates
                            // are posted to the UI thread.
                            runOnUiThread(() -> {
                                ImageLoaderUtils.loadImage(getCurActivity(), resp.url, imgVideo);
                                //报警隐藏了的格式要放出来
                                llShipindel.setVisibility(View.VISIBLE);
                            });

                            // Deletes the recorded original and any compression frames now that
                            // the server holds the video.
                            if (pataListnew != null && pataListnew.size() > 0) {
                                for (int a = 0; a < pataListnew.size(); a++) {
                                    FileUtil.deleteFile(new File(pataListnew.get(a)));
                                }
                            }
                            break;
                        case 188:
                            Log.e("哈哈哈哈: ", resp.url);
                            selectList.get(0).setCompressPath(resp.url);
                            // New photos go to index 1, right after the add placeholder, so the
                            // newest shows first. Example: [add, A] becomes [add, B, A].
                            mLocalMediaList.add(1, selectList.get(0));
                            if (!TextUtils.isNullorEmpty(mLocalMediaList.get(mLocalMediaList.size() - 1).getRealPath())) {
                                FileUtil.deleteFile(new File(mLocalMediaList.get(mLocalMediaList.size() - 1).getRealPath()));
                            } else {
                                FileUtil.deleteFile(new File(mLocalMediaList.get(mLocalMediaList.size() - 1).getPath()));
                            }
                            Log.e("onActivityResultimages: ", mLocalMediaList.size() + "");
                            picAddAdapter.setList(mLocalMediaList);
                            picAddAdapter.notifyDataSetChanged();
                            for (int a = 1; a < mLocalMediaList.size(); a++) {
                                Log.e("onActivityResultimages: ", "哈哈哈哈" + TextUtils.isNullorEmpty(mLocalMediaList.get(a).getCompressPath()));
                            }
                            break;
                        case 199:
                            selectList.get(0).setCompressPath(resp.url);
                            mLocalMediaOtherList.add(1, selectList.get(0));
                            if (!TextUtils.isNullorEmpty(mLocalMediaOtherList.get(mLocalMediaOtherList.size() - 1).getRealPath())) {
                                FileUtil.deleteFile(new File(mLocalMediaOtherList.get(mLocalMediaOtherList.size() - 1).getRealPath()));
                            } else {
                                FileUtil.deleteFile(new File(mLocalMediaOtherList.get(mLocalMediaOtherList.size() - 1).getPath()));
                            }
                            Log.e("onActivityResultimages: ", mLocalMediaOtherList.size() + "");
                            picOtherAdapter.setList(mLocalMediaOtherList);
                            picOtherAdapter.notifyDataSetChanged();
                            for (int a = 1; a < mLocalMediaOtherList.size(); a++) {
                                Log.e("onActivityResultimages: ", "哈哈哈哈" + TextUtils.isNullorEmpty(mLocalMediaOtherList.get(a).getCompressPath()));
                            }
                            break;
                    }
                    // Tag 5 keeps its file here because the video cleanup above handles it. Tag 4
                    // keeps its file because request 103 manages deletion by source.
                    if (i != 5 && !photoFilePath.startsWith("http") && i != 4) {
                        FileUtil.deleteFile(new File(photoFilePath));
                    }
                } else if (resp != null && (resp.code == 401 || resp.code == 502)) {//    登录失效
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ToastUtils.show("上传文件失败");
                    ZyUtils.getInstance().hideLoadingDialog();
                }
            }
        });
    }

    /**
     * Posts the rectification payload to the same endpoint as submit2. The photo and video URLs go
     * under the *Rectification keys, and leading commas are removed by TextUtils.removeFirstComma.
     * A 200 reply sets RESULT_OK and closes straight away, without the success page.
     */
    private void submitzhenggai1() {
        ZyUtils.getInstance().showLoadingDialog(EquipmentAnjianYanshouActivity.this, " 提交中");
        duotusub();
        String info = "";
        if (datawentinew != null) {
            if (datawentinew.size() == 1) {
                info = datawentinew.get(0).equipmentProjectId;
            } else {
                String info1 = "";
                for (int i = 0; i < datawentinew.size(); i++) {
                    if (i == 0) {
                        info1 = datawentinew.get(i).equipmentProjectId;
                    } else {
                        info1 = info1 + "," + datawentinew.get(i).equipmentProjectId;
                    }
                }
                info = info1;
            }
        }
        String dianlunajianbeizhu = edDianlu.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("alarmInstallationPhotosRectification", alarmInstallationPhotos);
            jsonObject.put("deviceId", rowsDTO1.deviceId);
            jsonObject.put("photoOfChipQrCodeRectification", installationPhotoOfChipQrCode);
            jsonObject.put("solenoidValveRectification", solenoidValve);
            jsonObject.put("remarks", TextUtils.isNullorEmpty(edbeizhu.getText().toString()) ? "" : edbeizhu.getText().toString());
            jsonObject.put("checkVideoRectification", shipinshangchuan);
            jsonObject.put("remarksImg", TextUtils.removeFirstComma(remarksImg));
            // rectificationPhotos的值为安装调试照字段值
            jsonObject.put("rectificationPhotos", TextUtils.removeFirstComma(installationAndDebuggingPhotos));
            jsonObject.put("dualGasSources", dualGasSources);
            jsonObject.put("extensionLine", extensionLine);
            jsonObject.put("selfFundedDevice", selfFundedDevice);
            jsonObject.put("wallTiles", wallTiles);
            jsonObject.put("button1", button1);
            jsonObject.put("button2", button2);
            jsonObject.put("button3", button3);
            jsonObject.put("button4", button4);
            // A null id drops the key from the JSON, just as it does in submit2.
            jsonObject.put("id", databean.data == null ? null : databean.data.id);
            jsonObject.put("verifyphonenumber", checkbox.isChecked() ? verifyphonenumber : "");
            jsonObject.put("customerSignature", checkbox.isChecked() ? customerSignature : "");
            jsonObject.put("isitamobilephone", checkbox.isChecked() ? "0" : "1");
            jsonObject.put("projectOption", info);
            jsonObject.put("userName", rowsDTO1.userName);
            jsonObject.put("circuitissues", TextUtils.isNullorEmpty(dianlunajianbeizhu) ? "" : dianlunajianbeizhu);
            if (checkbox.isChecked()) {
                jsonObject.put("imei", TextUtils.isNullorEmpty(SystemUtil.getIMEI(getApplicationContext())) ? "" : SystemUtil.getIMEI(getApplicationContext()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("SECURITYINSPECTIONAN: ", jsonObject.toString());
        AsyncHttpUtils.getInstance().postJson(this, BusinessHttpReqUtils.SECURITYINSPECTIONANDACCEPTANCE, jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "SECURITYINSPECTIONAN = " + responseString);
                BaseBean obj = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show(obj != null ? obj.msg : "接口异常，请重试");
                hideEditDialog();
                if (obj != null) {
                    if (obj.code == 200) {
                        // 返回上一页刷新重审列表
                        setResult(RESULT_OK);
                        finish();
                    } else if (obj.code == 401 || obj.code == 502) {
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(getApplicationContext());
                    }
                }
            }
        });
    }

    /**
     * Dismisses even after state saving and clears the cache, so showsubmitDialog rebuilds a fresh
     * dialog next time.
     */
    private void hideEditDialog() {
        if (mEditDialog != null) {
            mEditDialog.dismissAllowingStateLoss();
            mEditDialog = null;
        }
    }

    /**
     * Adapter callback for a checked issue. An empty list takes the row as it is. Otherwise the
     * row is added only when its id differs from the first entry's id, because only that first
     * entry is compared. Example: [A] plus A stays [A], and [A] plus B becomes [A, B].
     */
    @Override
    public void addData(EueryEquipmentGasSecurityIssuesBean.RowsDTO object) {
        if (datawentinew != null && datawentinew.size() == 0) {
            datawentinew.add(object);
        } else {
            if (datawentinew != null && datawentinew.size() > 0) {
                if (datawentinew.size() > 0) {
                    Log.e("addDatanew: ", datawentinew.get(0).equipmentProjectId + "");
                    if (!datawentinew.get(0).equipmentProjectId.equals(object.equipmentProjectId)) {
                        Log.e("addData: ", object.equipmentProjectId + ",,," + datawentinew.get(0).equipmentProject);
                        datawentinew.add(object);
                    }
                }
            }
        }
        Log.e("addData1: ", datawentinew.size() + "");
    }

    /**
     * Adapter callback for an unchecked issue. It removes every entry with the same id through the
     * iterator, which avoids ConcurrentModificationException while the list is walked.
     */
    @Override
    public void addDel(EueryEquipmentGasSecurityIssuesBean.RowsDTO object) {
        if (datawentinew != null && datawentinew.size() > 0) {
            Iterator<EueryEquipmentGasSecurityIssuesBean.RowsDTO> iterator = datawentinew.iterator();
            while (iterator.hasNext()) {
                EueryEquipmentGasSecurityIssuesBean.RowsDTO dto = iterator.next();
                Log.e("addDelnew: ", dto.equipmentProjectId + "");
                Log.e("addDelnew: ", object.equipmentProjectId + "");
                if (dto.equipmentProjectId.equals(object.equipmentProjectId)) {
                    Log.e("addDel: ", dto.equipmentProjectId + ",,," + object.equipmentProject);
                    iterator.remove();
                }
            }
        }
        Log.e("addData: ", "" + datawentinew.size());
    }

    /**
     * Attaches one shared listener that switches on the checked button id, so the same code serves
     * all eight groups. It must run only after list is set, because the ranqi_no branch reads
     * list.rows.
     */
    public void setupGenderRadioButtons(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dianlunajian_no:
                        // A "no" on the first question resets its follow-up and circuit text.
                        // Checking anjian_zhenggai_no also fires that group's listener, which
                        // writes "0" to button2 again.
                        button1 = "0";
                        button2 = "0";
                        edDianlu.setText("");
                        anjian_zhenggai_no.setChecked(true);
                        anjian_zhenggai_yes.setChecked(false);
                        llDainluXianluZhenggai.setVisibility(View.GONE);
                        break;
                    case R.id.dianlunajian_yes:
                        button1 = "1";
                        llDainluXianluZhenggai.setVisibility(View.VISIBLE);
                        break;
                    case R.id.anjian_zhenggai_no:
                        button2 = "0";
                        break;
                    case R.id.anjian_zhenggai_yes:
                        button2 = "1";
                        break;
                    case R.id.ranqi_no:
                        llRanqiXianluZhenggai.setVisibility(View.GONE);
                        button3 = "0";
                        button4 = "0";
                        ranqi_zhenggai_yes.setChecked(false);
                        ranqi_zhenggai_no.setChecked(true);
                        // A "no" on the gas question clears every selected issue and unchecks all
                        // catalogue rows, so submit no longer needs an issue.
                        datawentinew.clear();
                        for (int i = 0; i < list.rows.size(); i++) {
                            list.rows.get(i).ischenck = false;
                        }
                        queryEquipmentGasSecurityIssuesAdapter.setList(list.rows);
                        queryEquipmentGasSecurityIssuesAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ranqi_yes:
                        llRanqiXianluZhenggai.setVisibility(View.VISIBLE);
                        button3 = "1";
                        break;
                    case R.id.ranqi_zhenggai_no:
                        button4 = "0";
                        break;
                    case R.id.ranqi_zhenggai_yes:
                        button4 = "1";
                        break;
                    case R.id.cizhuan_no:
                        wallTiles = "0";
                        break;
                    case R.id.cizhuan_yes:
                        wallTiles = "1";
                        break;
                    case R.id.shuangqi_no:
                        dualGasSources = "0";
                        break;
                    case R.id.shuangqi_yes:
                        dualGasSources = "1";
                        break;
                    case R.id.yanchangxian_no:
                        extensionLine = "0";
                        break;
                    case R.id.yanchangxian_yes:
                        extensionLine = "1";
                        break;
                    case R.id.zifeishebei_no:
                        selfFundedDevice = "0";
                        break;
                    case R.id.zifeishebei_yes:
                        selfFundedDevice = "1";
                        break;
                }
            }
        });
    }

    /**
     * Requests an SMS code with the phone number appended to the URL path. Both outcomes are only
     * logged; the user sees just the countdown.
     */
    private void sendSmsCode() {
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.GETSMSCODE + verifyphonenumber, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("lhm", "sendSmsCode onFailure = " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "sendSmsCode onSuccess = " + responseString);
            }
        });
    }

    /**
     * Sends a device command built by the caller. On a 200 reply, the s1 label "baojing" reloads
     * the whole record, which repeats the location fix and catalogue steps, and "ranqi" does
     * nothing more. 401 or 502 starts auto re-login.
     */
    private void Switch(RequestParams httpParams, String s1) {
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.EQUIPMENTSWITCH, httpParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                Log.d("lhm", "getProduct onFailure responseString = " + errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "getProduct onSuccess responseString = " + responseString);
                BaseBean obj = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                if (obj != null) {
                    ToastUtils.show(obj.msg);
                    if (obj.code == 200) {
                        ToastUtils.show("发送成功");
                        switch (s1) {
                            case "baojing":
                                getdatayancshou(rowsDTO1.deviceId);
                                break;
                            case "ranqi":
                                break;
                        }
                    } else if (obj.code == 401 || obj.code == 502) {//    登录失效
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                    } else {
                        ToastUtils.show(obj.msg);
                    }
                }
            }
        });
    }

    /**
     * Gives both photo grids four columns, then fills them. With no saved data they hold only the
     * add placeholder; otherwise they are built from the saved URLs. element1 must be non-null.
     */
    private void initPicListView(QuerySecurityInspectionAndAcceptanceBean element1) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        picListRecyclerView.setLayoutManager(gridLayoutManager);
        piclistviewbeizhu.setLayoutManager(gridLayoutManager1);
        if (element1.data == null) {
            //第一次没数据，显示空图，可以上传照片
            shebeiduotukong();
            otherduotukong();
        } else {
            shebeiduotu(element1);
            otherduotu(element1);
        }
    }

    /**
     * Builds the remarks grid from the saved remarksImg string. When that string is empty, modes
     * "1", "3" and "999" hide the grid and every other mode shows an empty uploadable grid.
     */
    private void otherduotu(QuerySecurityInspectionAndAcceptanceBean data) {
        if (TextUtils.isNullorEmpty(data.data.remarksImg)) {
            //设计上没数据的话只有在重审和新增的时候显示，其他时候隐藏
            if (id.equals("1") || id.equals("3") || id.equals("999")) {
                piclistviewbeizhu.setVisibility(View.GONE);
            } else {
                otherduotukong();
            }
        } else {
            // Each saved URL fills every path field of its LocalMedia. That way duotusub resends
            // it unchanged through compressPath, and a non-null path marks it as a photo rather
            // than the add button.
            String[] section = data.data.remarksImg.split(",");
            List<String> stringList = new ArrayList<>();
            mLocalMediaOtherList.clear();
            mLocalMediaOtherList.add(new LocalMedia());
            for (int i = 0; i < section.length; i++) {
                stringList.add(section[i]);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setRealPath(section[i]);
                localMedia.setPath(section[i]);
                localMedia.setCompressPath(section[i]);
                localMedia.setFileName(section[i]);
                mLocalMediaOtherList.add(localMedia);
                Log.e("initPicListView: ", stringList.get(i));
            }
            // Edit modes get the uploadable adapter. A tap on the placeholder (null path) opens
            // the camera with request 199. A tap on a photo previews it at position minus one,
            // because the preview list drops the placeholder: tapping position 2 opens preview
            // index 1.
            if (id.equals("2") || id.equals("0")) {
                //重审+验收 可以上传照片,有数据的话把外层的也添加上，空图不显示
                picOtherAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaOtherList, address, "姓名：" + rowsDTO1.userName + "\n户号：" + rowsDTO1.gasMeterNumber);
                picOtherAdapter.setOnItemClickListener((adapter, view, position) -> {
                    //要先检验第一个
                    if (mLocalMediaOtherList.size() > 0) {
                        if (mLocalMediaOtherList.get(position).getPath() == null) {
                            selectPic(199);
                        } else {
                            PictureSelector.create(this)
                                    .themeStyle(R.style.picture_default_style)
                                    .isNotPreviewDownload(true)
                                    .isCompress(true).compressQuality(50).minimumCompressSize(100).imageEngine(GlideEngine.createGlideEngine()).maxSelectNum(9).openExternalPreview(position - 1, getPreviewMediaList(mLocalMediaOtherList));
                        }
                    }
                });
                piclistviewbeizhu.setAdapter(picOtherAdapter);
                picOtherAdapter.notifyDataSetChanged();
            } else {
                //查看历史照片
                PicShowStringAdapter adapter = new PicShowStringAdapter(R.layout.layout_pic_show_item, stringList);
                // Read-only grid: stringList has no placeholder, so the tapped position goes to
                // ImageZoomActivity without an offset.
                piclistviewbeizhu.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                //设置点击事件
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    //跳大图查看照片
                    String s = adapter.getItem(position);
                    Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class); // 启动ImageZoomActivity
                    intent.putExtra("dataBean", (Serializable) stringList);
                    intent.putExtra("currentPosition", position);
                    startActivity(intent);
                });
            }
        }

    }

    /**
     * Builds the installation grid from rectificationPhotos when it is non-empty, otherwise from
     * installationAndDebuggingPhotos, otherwise from no photos. Example: a rectification value of
     * "u1,u2" gives [add, u1, u2]. Modes "0" and "2" can add photos with request 188; other modes
     * only view them.
     */
    private void shebeiduotu(QuerySecurityInspectionAndAcceptanceBean element1) {
        //有历史很多图片
        String[] array = TextUtils.isNullorEmpty(element1.data.rectificationPhotos) ?
                (TextUtils.isNullorEmpty(element1.data.installationAndDebuggingPhotos) ? new String[0] : element1.data.installationAndDebuggingPhotos.split(",")) :
                element1.data.rectificationPhotos.split(",");
        List<String> stringList = new ArrayList<>();
        mLocalMediaList.clear();
        // Placeholder first, so index 0 stays the add button and saved photos start at index 1.
        mLocalMediaList.add(new LocalMedia());
        for (int i = 0; i < array.length; i++) {
            stringList.add(array[i]);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setRealPath(array[i]);
            localMedia.setPath(array[i]);
            localMedia.setCompressPath(array[i]);
            localMedia.setFileName(array[i]);
            mLocalMediaList.add(localMedia);
            Log.e("initPicListView: ", stringList.get(i));
        }
        if (id.equals("2") || id.equals("0")) {
            //重审+验收 可以上传照片,有数据的话把外层的也添加上，空图不显示
            picAddAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaList, address, "姓名：" + rowsDTO1.userName + "\n户号：" + rowsDTO1.gasMeterNumber);
            picAddAdapter.setOnItemClickListener((adapter, view, position) -> {
                //要先检验第一个
                if (mLocalMediaList.size() > 0) {
                    // Only the placeholder has a null path, so this branch is a tap on the add
                    // button.
                    if (mLocalMediaList.get(position).getPath() == null) {
                        selectPic(188);
                    } else {
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_default_style)
                                .isNotPreviewDownload(true)
                                .isCompress(true).compressQuality(50).minimumCompressSize(100).imageEngine(GlideEngine.createGlideEngine()).maxSelectNum(9).openExternalPreview(position - 1, getPreviewMediaList(mLocalMediaList));
                    }
                }
            });
            picListRecyclerView.setAdapter(picAddAdapter);
            picAddAdapter.notifyDataSetChanged();
        } else {
            //只显示照片
            PicShowStringAdapter adapter = new PicShowStringAdapter(R.layout.layout_pic_show_item, stringList);
            picListRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            //设置点击事件
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                //跳大图查看照片
                String s = adapter.getItem(position);
                Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class); // 启动ImageZoomActivity
                intent.putExtra("dataBean", (Serializable) stringList);
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            });
        }
    }

    /**
     * Resets the remarks grid to just the add placeholder and wires its taps: request 199 for a
     * new photo, or a preview offset by one.
     */
    private void otherduotukong() {
        mLocalMediaOtherList.clear();
        mLocalMediaOtherList.add(new LocalMedia());
        picOtherAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaOtherList, address, "姓名：" + rowsDTO1.userName + "\n户号：" + rowsDTO1.gasMeterNumber);
        picOtherAdapter.setOnItemClickListener((adapter, view, position) -> {
            //要先检验第一个
            if (mLocalMediaOtherList.size() > 0) {
                if (mLocalMediaOtherList.get(position).getPath() == null) {
                    selectPic(199);
                } else {
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .isCompress(true).compressQuality(50).minimumCompressSize(100).imageEngine(GlideEngine.createGlideEngine()).maxSelectNum(9).openExternalPreview(position - 1, getPreviewMediaList(mLocalMediaOtherList));
                }
            }
        });
        piclistviewbeizhu.setAdapter(picOtherAdapter);
        picOtherAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the installation grid to just the add placeholder. Its taps open the camera with
     * request 188 or preview an existing photo.
     */
    private void shebeiduotukong() {
        mLocalMediaList.clear();
        mLocalMediaList.add(new LocalMedia());
        picAddAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaList, address, "姓名：" + rowsDTO1.userName + "\n户号：" + rowsDTO1.gasMeterNumber);
        picAddAdapter.setOnItemClickListener((adapter, view, position) -> {
            //要先检验第一个
            if (mLocalMediaList.size() > 0) {
                if (mLocalMediaList.get(position).getPath() == null) {
                    selectPic(188);
                } else {
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .isCompress(true).compressQuality(50).minimumCompressSize(100).imageEngine(GlideEngine.createGlideEngine()).maxSelectNum(9).openExternalPreview(position - 1, getPreviewMediaList(mLocalMediaList));
                }
            }
        });
        picListRecyclerView.setAdapter(picAddAdapter);
        picAddAdapter.notifyDataSetChanged();
    }

    /**
     * 获取除第一项（添加按钮）外的图片
     */
    private List<LocalMedia> getPreviewMediaList(List<LocalMedia> list) {
        // Skips index 0, the add placeholder. Example: a list of 3 gives 2 items, and an empty
        // list gives an empty result.
        List<LocalMedia> mediaList = new ArrayList<>();
        for (int i = 1; i < list.size(); i++) {
            mediaList.add(list.get(i));
        }
        return mediaList;
    }

    /**
     * Opens the camera for a grid photo after the permission check. The request code passed in,
     * 188 or 199, picks which grid receives the upload.
     */
    private void selectPic(int requestcode) {
        if (ReClickHelper.clickEnable()) {
            AndPermissionUtils.getInstance().cameraPermission(EquipmentAnjianYanshouActivity.this, () -> {
                PictureSelector.create(EquipmentAnjianYanshouActivity.this)
                        .openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .compressQuality(50)
                        .minimumCompressSize(100)
                        .forResult(requestcode);
            });
        }
    }

    /**
     * Rebuilds the two comma-joined URL strings from the grids, leaving out the placeholder with
     * remove(0). Both lists must still hold their placeholder. Example: [add, u1, u2] gives
     * "u1,u2". Each joined value is the item's compressPath, which is the server URL once uploaded
     * or loaded.
     */
    private void duotusub() {
        mCurUploadImgIndex = 0;
        installationAndDebuggingPhotos = "";
        mNeedUploadImgList.clear();
        mNeedUploadImgList.addAll(mLocalMediaList);
        mNeedUploadImgList.remove(0);

        mCurUploadOtherImgIndex = 0;
        remarksImg = "";
        mNeedUploadImgOtherList.clear();
        mNeedUploadImgOtherList.addAll(mLocalMediaOtherList);
        mNeedUploadImgOtherList.remove(0);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mNeedUploadImgList.size(); i++) {
            builder.append(mNeedUploadImgList.get(i).getCompressPath());
            if (i < mNeedUploadImgList.size() - 1) {
                builder.append(",");
            }
        }
        installationAndDebuggingPhotos = builder.toString();
        Log.e("installationAndDebuggingPhotos: ", installationAndDebuggingPhotos);
        StringBuilder buildernew = new StringBuilder();
        for (int i = 0; i < mNeedUploadImgOtherList.size(); i++) {
            buildernew.append(mNeedUploadImgOtherList.get(i).getCompressPath());
            if (i < mNeedUploadImgOtherList.size() - 1) {
                buildernew.append(",");
            }
        }
        remarksImg = buildernew.toString();
        Log.e("remarksImg: ", remarksImg);
    }

    /**
     * Inserts a timestamp after the "IMG_CMP_" prefix, renames the file and stores the new path as
     * the first item's compressPath. Example: ".../IMG_CMP_abc.jpg" at 123456 ms becomes
     * ".../IMG_CMP_123456_abc.jpg". A path without the prefix is renamed to itself.
     */
    private static void getnewpath(String path, List<LocalMedia> selectList) {
        try {
            // 在文件名中加入时间戳，避免重名
            String imgNmNew = "IMG_CMP_";
            long currentTimeMillis = System.currentTimeMillis();
            imgNmNew += currentTimeMillis + "_";

            // replace acts on every occurrence of the prefix in the full path, directory names
            // included.
            String newPath = FileRenamer.renameFile(path, path.replace("IMG_CMP_", imgNmNew));
            selectList.get(0).setCompressPath(newPath);
        } catch (IOException e) {
            // 重命名失败时保持原路径
        }
    }

    /**
     * Offers camera or album for the meter photo, both returning through request 103. The dialog
     * is cached like the SMS dialog and rebuilt after hideAddPicDialog clears it.
     */
    private void showAddPicDialog() {
        if (ActivityManagerUtil.getInstance().isActivityDestroy(EquipmentAnjianYanshouActivity.this))
            return;

        if (mAddPicDialog == null) {
            WeakReference<FragmentActivity> weakContext = new WeakReference<>(EquipmentAnjianYanshouActivity.this);
            mAddPicDialog = CommonDialog.create(weakContext.get().getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_add_pic)
                    .setViewListener((v, baseDialog) -> {
                        if (weakContext == null || weakContext.get() == null || weakContext.get().isFinishing())
                            return;

                        TextView addPicCameraTv = v.findViewById(R.id.add_pic_camera);
                        TextView addPicAlbumTv = v.findViewById(R.id.add_pic_album);
                        TextView cancelTv = v.findViewById(R.id.cancel_tv);
                        addPicCameraTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ReClickHelper.clickEnable()) {
                                    // Set before launching so that onActivityResult's request 103
                                    // knows the camera original can be deleted.
                                    typecheck = "拍照";
                                    PictureSelector.create(EquipmentAnjianYanshouActivity.this).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                                            .isCompress(true)
                                            .compressQuality(50)
                                            .minimumCompressSize(100)
                                            .forResult(103);
                                    hideAddPicDialog();
                                }
                            }
                        });
                        addPicAlbumTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The album label keeps the picked image on the device. The picker
                                // allows exactly one selection, which matches the index-0 read in
                                // onActivityResult.
                                typecheck = "相册";
                                if (ReClickHelper.clickEnable()) {
                                    PictureSelector.create(EquipmentAnjianYanshouActivity.this)
                                            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                            .maxSelectNum(1)// 最大图片选择数量
                                            .minSelectNum(1)// 最小选择数量
                                            .selectionMode(PictureConfig.SINGLE)// 单选
                                            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                            .isPreviewImage(true)// 是否可预览图片
                                            .isCamera(false)// 是否显示拍照按钮
                                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                            .isEnableCrop(false)
                                            .isCompress(true)// 是否压缩
                                            .compressQuality(50)
                                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                                            .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                            .rotateEnabled(false)//裁剪是否可旋转图片
                                            .forResult(103);
                                    hideAddPicDialog();
                                }
                            }
                        });
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hideAddPicDialog();
                            }
                        });
                    })
                    .setDialogAnimationRes(R.style.Center_Zoom_Dialog)
                    .setGravity(Gravity.CENTER)
                    .setOnDismissListener(dialog -> {
                        hideAddPicDialog();
                    })
                    .setDialogWidth(ScreenUtils.dp2px(300f))
                    .setDimAmount(0.2f)
                    .setCancelOutside(false)
                    .setKeyBackDismiss(false)
                    .setTag("AddPicDialog");
        }
        if (mAddPicDialog.isShowing()) return;
        mAddPicDialog.show();
    }

    /**
     * Dismisses and clears the cache, so the next showAddPicDialog builds a fresh dialog.
     */
    private void hideAddPicDialog() {
        if (mAddPicDialog != null) {
            mAddPicDialog.dismissAllowingStateLoss();
            mAddPicDialog = null;
        }
    }

    /**
     * Drops pending countdown ticks so that no message updates the dialog's button after the page
     * is gone.
     */
    @Override
    protected void onDestroy() {
        myHandler.removeCallbacksAndMessages(null); // 倒计时随页面结束
        super.onDestroy();
    }

    /**
     * One-second countdown on the SMS button. Each message shows the remaining seconds, decrements
     * resend and posts the next tick after 1000 ms; at zero it re-enables the button and resets to
     * 60. Example: starting at 60, the label reads 60 down to 1 before it resets.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The tick after the one showing 1 runs with resend at 0, so about 60 seconds pass
            // before the button works again.
            if (resend <= 0) {
                tvYanzhengma.setText("获取验证码");
                tvYanzhengma.setEnabled(true);
                resend = 60;
            } else {
                tvYanzhengma.setEnabled(false);
                tvYanzhengma.setText("重新发送(" + resend + ")");
                resend--;
                myHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    interface OnGenderSelectedListener {
        void onGenderSelected(String gender);
    }
}
