/*
 * Lets the user either edit a bound user's gas meter number, name, ID card number and phone number
 * with camera photos attached, or view a pending change read-only with its stored images. initView
 * picks the mode from the "type" extra. In edit mode each photo is renamed, uploaded at once, and
 * kept in mLocalMediaList behind a placeholder, with its server URL as its compress path. A valid
 * submit goes straight to the confirmation dialog, or first to an SMS check of the new phone when
 * the phone changed; MyHandler drives that dialog's resend countdown. Confirming posts the changed
 * fields, the photo URLs and bindUseId, then finishes with RESULT_OK on code 200.
 */
package com.ky.gaocheng.activity.weibao.changeinformation;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.zoom.ImageZoomActivity;
import com.ky.gaocheng.activityLifecycle.ActivityManagerUtil;
import com.ky.gaocheng.adapter.PicAddnameAdapter;
import com.ky.gaocheng.adapter.PicShowStringAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.response.UploadFileInfoResp;
import com.ky.gaocheng.model.weibao.changeuser.ChangeUserInformationListInfoBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.ui.dialog.CommonDialog;
import com.ky.gaocheng.utils.ClickUtils;
import com.ky.gaocheng.utils.FileRenamer;
import com.ky.gaocheng.utils.FileUtil;
import com.ky.gaocheng.utils.ImageLoader.GlideEngine;
import com.ky.gaocheng.utils.ImageWaterUtil;
import com.ky.gaocheng.utils.ReClickHelper;
import com.ky.gaocheng.utils.ScreenUtils;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.Utils;
import com.ky.gaocheng.utils.ZyUtils;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息变更
 */
public class ChangeUserInformationActivity extends BaseActivity {
    /**
     * Inputs for the new values. In "查询" mode they start with the record's current values.
     * Otherwise they start with the pending new value, or with the old value when the new one is
     * empty.
     */
    private EditText ed_gas_meter_namber;
    private EditText ed_name;
    private EditText ed_numberid;
    private EditText ed_phone;
    private PicAddnameAdapter picAddAdapter;
    /**
     * Record from the "data" extra. Its current values are the baseline for deciding what changed,
     * and its bindUseId identifies the record on submit. initView dereferences it without a null
     * check, so the extra must be supplied.
     */
    private ChangeUserInformationListInfoBean changeUserInformationListInfoBean;
    private CommonDialog mSubDialog;
    /**
     * Edit-mode grid contents. Index 0 is always the add placeholder. Later entries are uploaded
     * photos, newest at index 1, and each one's compress path holds the URL the upload returned.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();
    /**
     * Copy of mLocalMediaList without the placeholder, rebuilt on every passing submit click only
     * to build newGasMeterNumberImg.
     */
    private List<LocalMedia> mNeedUploadImgList = new ArrayList<>();
    /**
     * Trimmed input values captured on the submit click. They are compared with the record, shown
     * in the confirmation dialog and sent by submit(), so both dialogs see the values from that
     * click.
     */
    private String newGasMeterNumber; //新的燃气表编号
    private String newUserName;//新的用户姓名
    private String newIdCard;//新的用户身份证号
    private String newPhoneNumber;//新的用户电话
    /**
     * Comma-joined photo URLs sent as newGasMeterNumberImg, cleared and rebuilt on each submit
     * click that gets past the field checks.
     */
    public String newGasMeterNumberImg = "";
    private RecyclerView picListRecyclerView;
    private TextView tv_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_userinfomation_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The "type" extra chooses between edit mode and read-only mode in the branch further
        // down.
        String type = getIntent().getStringExtra("type");
        changeUserInformationListInfoBean = (ChangeUserInformationListInfoBean) getIntent().getSerializableExtra("data");

        // Must exist before the verification dialog starts its countdown; onDestroy also calls it
        // without a null check.
        myHandler = new MyHandler();
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "用户信息变更");
        ed_gas_meter_namber = (EditText) findView(R.id.ed_gas_meter_namber);
        ed_name = (EditText) findView(R.id.ed_name);
        ed_numberid = (EditText) findView(R.id.ed_numberid);
        ed_phone = (EditText) findView(R.id.ed_phone);

        picListRecyclerView = (RecyclerView) findView(R.id.pic_list_view);
        // Four photo cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        picListRecyclerView.setLayoutManager(gridLayoutManager);

        tv_submit = (TextView) findView(R.id.tv_submit, v -> {
            // ClickUtils.clickable filters rapid repeat taps before any input is read.
            if (ClickUtils.clickable(v)) {
                newGasMeterNumber = ed_gas_meter_namber.getText().toString().trim();
                newUserName = ed_name.getText().toString().trim();
                newIdCard = ed_numberid.getText().toString().trim();
                newPhoneNumber = ed_phone.getText().toString().trim();
                if (TextUtils.isNullorEmpty(newGasMeterNumber)) {
                    ToastUtils.show("请输入新的气表编号");
                    return;
                }
                if (TextUtils.isNullorEmpty(newUserName)) {
                    ToastUtils.show("请输入新的用户姓名");
                    return;
                }
                if (TextUtils.isNullorEmpty(newIdCard)) {
                    ToastUtils.show("请输入新的身份证号");
                    return;
                }
                if (TextUtils.isNullorEmpty(newPhoneNumber)) {
                    ToastUtils.show("请输入新的手机号");
                    return;
                }
                // A field counts as changed if its trimmed text differs from the record. A null
                // record field never equals the text, so it always counts as changed. For example,
                // changing only the phone passes this check.
                if (newGasMeterNumber.equals(changeUserInformationListInfoBean.gasMeterNumber) &&
                        newUserName.equals(changeUserInformationListInfoBean.userName) &&
                        newIdCard.equals(changeUserInformationListInfoBean.idCard) &&
                        newPhoneNumber.equals(changeUserInformationListInfoBean.phoneNumber)) {
                    ToastUtils.show("信息未变更，无需提交");
                    return;
                }
                // A size above 1 means at least one photo besides the placeholder. Example:
                // [placeholder, B, A] is copied, index 0 is dropped, leaving [B, A], and the join
                // gives "urlB,urlA".
                if (mLocalMediaList.size() > 1) {
                    newGasMeterNumberImg = "";
                    mNeedUploadImgList.clear();
                    mNeedUploadImgList.addAll(mLocalMediaList);
                    mNeedUploadImgList.remove(0);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mNeedUploadImgList.size(); i++) {
                        sb.append(mNeedUploadImgList.get(i).getCompressPath());
                        if (i < mNeedUploadImgList.size() - 1) {
                            sb.append(",");
                        }
                    }
                    newGasMeterNumberImg = sb.toString();
                    // An unchanged phone skips SMS verification. A new phone must pass
                    // verification on that number before the confirmation dialog opens.
                    if (newPhoneNumber.equals(changeUserInformationListInfoBean.phoneNumber)) {
                        showsubmitDialog();
                    } else {
                        showDialog(newPhoneNumber);
                    }
                } else {
                    ToastUtils.show("请拍摄安装调试照片");
                    return;
                }
            }


        });

        // Only the exact type "查询" gives the editable form with the camera grid. Any other value,
        // including a missing extra, shows the pending values, hides the submit button and lists
        // the stored images without adding.
        if ("查询".equals(type)) {//查看
            ed_gas_meter_namber.setText(changeUserInformationListInfoBean.gasMeterNumber);
            ed_name.setText(changeUserInformationListInfoBean.userName);
            ed_numberid.setText(changeUserInformationListInfoBean.idCard);
            ed_phone.setText(changeUserInformationListInfoBean.phoneNumber);
            shebeiduotukong();
        } else {
            // Each field shows the new value if present, else the old one. For example, an empty
            // newUserName with oldUserName "A" shows "A".
            ed_gas_meter_namber.setText(TextUtils.isNullorEmpty(changeUserInformationListInfoBean.newGasMeterNumber) ? changeUserInformationListInfoBean.oldGasMeterNumber : changeUserInformationListInfoBean.newGasMeterNumber);
            ed_name.setText(TextUtils.isNullorEmpty(changeUserInformationListInfoBean.newUserName) ? changeUserInformationListInfoBean.oldUserName : changeUserInformationListInfoBean.newUserName);
            ed_numberid.setText(TextUtils.isNullorEmpty(changeUserInformationListInfoBean.newIdCard) ? changeUserInformationListInfoBean.oldIdCard : changeUserInformationListInfoBean.newIdCard);
            ed_phone.setText(TextUtils.isNullorEmpty(changeUserInformationListInfoBean.newPhoneNumber) ? changeUserInformationListInfoBean.oldPhoneNumber : changeUserInformationListInfoBean.newPhoneNumber);
            tv_submit.setVisibility(View.GONE);
            shebeiduotu();

        }

    }

    /**
     * Splits the stored comma-joined image list into a read-only grid. When that list is empty, no
     * adapter is set and the grid stays blank. Tapping an image opens ImageZoomActivity with the
     * whole list and the tapped index.
     */
    private void shebeiduotu() {
        if (!TextUtils.isNullorEmpty(changeUserInformationListInfoBean.newGasMeterNumberImg)) {
            String[] split = changeUserInformationListInfoBean.newGasMeterNumberImg.split(",");
            List<String> showStringList = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                showStringList.add(split[i]);
            }
            PicShowStringAdapter picAdapter = new PicShowStringAdapter(R.layout.layout_pic_show_item, showStringList);
            picListRecyclerView.setAdapter(picAdapter);
            picAdapter.notifyDataSetChanged();
            picAdapter.setOnItemClickListener((adapter, view, position) -> {
                String s = picAdapter.getItem(position);
                Intent intent = new Intent(getCurActivity(), ImageZoomActivity.class);
                intent.putExtra("dataBean", (Serializable) showStringList);
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            });
        }

    }

    /**
     * Resets the grid to the single placeholder and binds the add adapter that the upload success
     * handler later refreshes.
     */
    private void shebeiduotukong() {
        mLocalMediaList.clear();
        mLocalMediaList.add(new LocalMedia());
        picAddAdapter = new PicAddnameAdapter(R.layout.layout_pic_item_filter, mLocalMediaList, "", "");
        picAddAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mLocalMediaList.size() > 0) {
                // An entry with a null path, such as the placeholder slot, opens the camera.
                // Uploaded photos open the preview instead.
                if (mLocalMediaList.get(position).getPath() == null) {
                    selectPic(PAI_ZHAO_RESULT);
                } else {
                    // The preview list omits the placeholder, so the tapped grid position is
                    // shifted down by one. Example: tapping grid position 2 opens preview index 1.
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .isCompress(true)  //压缩
                            .compressQuality(50)   //照片的质量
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
     * ReClickHelper drops rapid repeats. The camera opens only after AndPermissionUtils grants
     * permissions, and it returns through onActivityResult with the given request code.
     */
    private void selectPic(int requestCode) {
        if (ReClickHelper.clickEnable()) {
            AndPermissionUtils.getInstance().requestAllPermissions(ChangeUserInformationActivity.this,
                    () -> PictureSelector.create(ChangeUserInformationActivity.this)
                            .openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true)  //压缩
                            .compressQuality(50)   //照片的质量
                            .minimumCompressSize(100)  //图片大小超过这个值，才压缩
                            .forResult(requestCode));
        }
    }

    /**
     * Copies every entry from index 1 on, leaving out the placeholder. A list holding only the
     * placeholder gives an empty list.
     */
    private List<LocalMedia> getPreviewMediaList(List<LocalMedia> needUploadImgList) {
        List<LocalMedia> previewMediaList = new ArrayList<>();
        for (int i = 1; i < needUploadImgList.size(); i++) {
            previewMediaList.add(needUploadImgList.get(i));
        }
        return previewMediaList;
    }

    /**
     * Request code shared by the camera launch, onActivityResult and the upload success handler's
     * switch.
     */
    private static final int PAI_ZHAO_RESULT = 188;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PAI_ZHAO_RESULT:
                // Only the first returned item is used. A null or empty result leaves the grid
                // unchanged.
                List<LocalMedia> pictureVideoList = PictureSelector.obtainMultipleResult(data);
                if (pictureVideoList == null || pictureVideoList.size() == 0) {
                    return;
                }
                ImageWaterUtil.drawTextToLeftBottom(ChangeUserInformationActivity.this, "", "", pictureVideoList.get(0), null);
                // Picks the file to rename in this order: the compressed path if the item was
                // compressed, else the real path if non-empty, else the plain path.
                String currentPathRS = "";
                if (pictureVideoList.get(0).isCompressed()) {
                    currentPathRS = pictureVideoList.get(0).getCompressPath();
                } else if (!TextUtils.isNullorEmpty(pictureVideoList.get(0).getRealPath())) {
                    currentPathRS = pictureVideoList.get(0).getRealPath();
                } else {
                    currentPathRS = pictureVideoList.get(0).getPath();
                }
                // Updates the item's compress path to the renamed file, so the upload below sends
                // the renamed file while currentPathRS still holds the pre-rename path.
                getnewpath(currentPathRS, pictureVideoList);
                //删除源文件
                if (!TextUtils.isNullorEmpty(pictureVideoList.get(0).getRealPath())) {
                    FileUtil.deleteFile(new File(pictureVideoList.get(0).getRealPath()));
                } else {
                    FileUtil.deleteFile(new File(pictureVideoList.get(0).getPath()));
                }
                Log.e("onActivityResult2: ", pictureVideoList.get(0).getCompressPath());

                // currentPathRS goes along so the success handler can delete that path once the
                // upload is done.
                uploadLoadImg(pictureVideoList.get(0).getCompressPath(), PAI_ZHAO_RESULT, pictureVideoList);
                break;
            default:
                break;
        }
    }

    /**
     * Adds a timestamp after every "IMG_CMP_" in the path, e.g. "IMG_CMP_a.jpg" becomes
     * "IMG_CMP_<current millis>_a.jpg", and stores the result as the item's compress path. On
     * IOException the compress path stays as it was.
     */
    private static void getnewpath(String filePath, List<LocalMedia> selectMediaList) {
        try {

            String newPath = FileRenamer.renameFile(filePath, filePath.replace("IMG_CMP_", "IMG_CMP_" + System.currentTimeMillis() + "_"));
            //更新新路径
            selectMediaList.get(0).setCompressPath(newPath);
        } catch (IOException e) {

        }
    }

    /**
     * Uploads one file under a loading dialog. On code 200 it adds the photo to the grid with its
     * server URL and deletes the local file, codes 401 and 502 trigger automatic re-login, and any
     * other result only shows a toast.
     */
    private void uploadLoadImg(String currentPathRS, int requestCode, List<LocalMedia> selectMediaList) {
        ZyUtils.getInstance().showLoadingDialog(this, "上传中");
        File f = new File(currentPathRS);
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("uploadLoadImg", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ToastUtils.show("上传文件失败：" + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("uploadLoadImg", "onSuccess statusCode = " + statusCode + ", response = " + responseString);
                UploadFileInfoResp baseRsp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, UploadFileInfoResp.class);
                ZyUtils.getInstance().hideLoadingDialog();
                if (baseRsp != null && baseRsp.code == 200) {
                    switch (requestCode) {
                        case PAI_ZHAO_RESULT:
                            Log.e("哈哈哈哈: ", baseRsp.url);
                            // The server URL replaces the local compress path, so the submit click
                            // joins URLs rather than file paths.
                            selectMediaList.get(0).setCompressPath(baseRsp.url);
                            // Inserting at 1 keeps the placeholder at 0 and puts the newest photo
                            // first. For example, [placeholder, A] becomes [placeholder, B, A].
                            mLocalMediaList.add(1, selectMediaList.get(0));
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
                            break;
                    }
                    // Deletes the path chosen before renaming, which is the compressed file's
                    // original name when compression ran.
                    if (!TextUtils.isNullorEmpty(currentPathRS)) {
                        //上传完成，删除此文件
                        Log.e("onSuccesspath: ", currentPathRS);
                        FileUtil.deleteFile(new File(currentPathRS));
                    }

                } else if (baseRsp != null && (baseRsp.code == 401 || baseRsp.code == 502)) {
                    // The loading dialog was already hidden above; the photo is not added, and
                    // after re-login the user must retake it.
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);

                } else {
                    ToastUtils.show("上传文件失败");
                    ZyUtils.getInstance().hideLoadingDialog();
                }
            }
        };
        BusinessHttpReqUtils.getInstance().uploadFile(f, handler);
    }

    /**
     * The countdown button of the current verification dialog. It is reassigned each time that
     * dialog's view is built and is updated by MyHandler.
     */
    private TextView tvYanzhengma;
    private CommonDialog mEditDialog;
    private String verifyphonenumber;
    private MyHandler myHandler;
    /**
     * Seconds left before a code can be requested again; reset to 60 when the countdown ends.
     */
    private int resend = 60;

    /**
     * One tick per second. Each message disables the button, shows the remaining seconds and posts
     * the next tick after 1000 ms. Trace: ticks show 60 down to 1, then the 61st message, with
     * resend at 0, re-enables the button and resets the count. The message's what value is
     * ignored.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (resend <= 0) {
                tvYanzhengma.setText("获取验证码");
                tvYanzhengma.setEnabled(true);
                resend = 60;
                return;
            }
            tvYanzhengma.setEnabled(false);
            tvYanzhengma.setText("重新发送(" + resend + ")");
            resend--;
            myHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none touch the dialog's views after the activity is
        // gone.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showDialog(String phone) {
        if (ActivityManagerUtil.getInstance().isActivityDestroy(this)) {
            return;
        }
        WeakReference<ChangeUserInformationActivity> weakReference = new WeakReference<>(ChangeUserInformationActivity.this);
        // Built lazily. Because hideEditDialog clears the field on every dismissal, each new show
        // rebuilds the dialog and captures the current phone argument.
        if (mEditDialog == null) {
            mEditDialog = CommonDialog.create(weakReference.get().getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_submit_yanshoutrue)
                    .setViewListener((viewHolder, baseDialog) -> {
                        // Skips binding views if the activity is gone or finishing when the dialog
                        // view is created.
                        if (weakReference == null || weakReference.get() == null || weakReference.get().isFinishing()) {
                            return;
                        }

                        TextView titleTv = viewHolder.findViewById(R.id.page_title_tv);
                        titleTv.setText("确认提交");
                        EditText phone_et = viewHolder.findViewById(R.id.phone_et);
                        phone_et.setText(phone);
                        // The field is locked to the submitted number, so the code is always
                        // requested and checked for that phone.
                        phone_et.setEnabled(false);//只核验要提交的新手机号
                        EditText code_et = viewHolder.findViewById(R.id.code_et);
                        View close = viewHolder.findViewById(R.id.ok_erreo);
                        close.setOnClickListener(v -> {
                            hideEditDialog();
                        });
                        tvYanzhengma = viewHolder.findViewById(R.id.tv_yanzhengma);
                        tvYanzhengma.setOnClickListener(v -> {
                            verifyphonenumber = phone_et.getText().toString().trim();
                            if (TextUtils.isNullorEmpty(phone_et.getText().toString().trim()) || !Utils.CheckMobilePhoneNum(phone_et.getText().toString().trim())) {
                                ToastUtils.show("请填写完整的手机号");
                                return;
                            }
                            // The countdown starts right after the request is sent, whatever the
                            // SMS response is.
                            sendSmsCode();
                            myHandler.sendEmptyMessage(0);
                        });
                        TextView tv_submit = viewHolder.findViewById(R.id.tv_submit);
                        tv_submit.setOnClickListener(v -> {
                            String code = code_et.getText().toString().trim();
                            if (TextUtils.isNullorEmpty(code)) {
                                ToastUtils.show("验证码不能为空");
                                return;
                            }
                            verifyphonenumber = phone_et.getText().toString().trim();
                            if (TextUtils.isNullorEmpty(verifyphonenumber) || !Utils.CheckMobilePhoneNum(verifyphonenumber)) {
                                ToastUtils.show("请填写完整的手机号");
                                return;
                            }
                            ZyUtils.getInstance().showLoadingDialog(ChangeUserInformationActivity.this, " 提交中");
                            // The loading dialog is already showing when this repeat-tap filter
                            // runs.
                            if (ClickUtils.clickable(tv_submit)) {
                                verificationCode(verifyphonenumber, code);
                            }
                        });

                    })
                    .setDialogAnimationRes(R.style.Center_Zoom_Dialog)
                    .setGravity(Gravity.CENTER)
                    .setOnDismissListener(dialog -> hideEditDialog())
                    .setDialogWidth(ScreenUtils.dp2px(300))
                    .setDimAmount(0.2f)
                    .setCancelOutside(false)
                    .setKeyBackDismiss(false)
                    .setTag("Editialog");
        }
        // Prevents showing the same dialog twice if a second submit arrives while it is open.
        if (mEditDialog.isShowing()) {
            return;
        }
        mEditDialog.show();
    }

    /**
     * Also runs from the dismiss listener. dismissAllowingStateLoss lets it run after state is
     * saved, and clearing the field forces a rebuild on the next show.
     */
    private void hideEditDialog() {
        if (mEditDialog != null) {
            mEditDialog.dismissAllowingStateLoss();
            mEditDialog = null;
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        // GET with the phone number appended to the endpoint. Both outcomes are only logged, so
        // the user gets no feedback about sending.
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
     * 验证验证码是否正确
     */
    private void verificationCode(String phoneCode, String code) {
        // Sends the phone as "phoneCode" along with the typed code.
        RequestParams params = new RequestParams();
        params.put("phoneCode", phoneCode);
        params.put("code", code);
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.VERIFICATIONCODE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                ZyUtils.getInstance().insertLog("requestListData", "onFailure statusCode = " + statusCode + ", errorResponse = " + errorResponse + ", throwable = " + throwable.getMessage());
                ToastUtils.show(throwable.getMessage());
                // A transport failure closes the verification dialog, so the user must submit
                // again and request a new code.
                hideEditDialog();
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("getconstructionTeamStatistics", "requestListData onSuccess rsp = " + responseString);
                BaseBean baseRsp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                if (baseRsp != null && baseRsp.code == 200) {
                    ZyUtils.getInstance().hideLoadingDialog();
                    // On code 200 the verification dialog stays open and the confirmation dialog
                    // opens on top of it.
                    showsubmitDialog();
                } else if (baseRsp != null && (baseRsp.code == 401 || baseRsp.code == 502)) {
                    hideEditDialog();
                    ZyUtils.getInstance().hideLoadingDialog();
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ZyUtils.getInstance().hideLoadingDialog();
                    // Shows the server message, or a generic failure text when the response could
                    // not be parsed.
                    ToastUtils.show(baseRsp == null ? "验证失败" : baseRsp.msg);
                }
            }
        });
    }

    /**
     * Builds the confirmation dialog lazily, in the same way as the verification dialog, and
     * rebuilds it after each dismissal.
     */
    private void showsubmitDialog() {
        if (ActivityManagerUtil.getInstance().isActivityDestroy(this)) {
            return;
        }
        WeakReference<ChangeUserInformationActivity> weakReference = new WeakReference<>(ChangeUserInformationActivity.this);
        if (mSubDialog == null) {
            mSubDialog = CommonDialog.create(weakReference.get().getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_changeuserinfomation)
                    .setViewListener((viewHolder, baseDialog) -> {
                        if (weakReference == null || weakReference.get() == null || weakReference.get().isFinishing()) {
                            return;
                        }

                        TextView tv_gas_meter_namber = viewHolder.findViewById(R.id.tv_gas_meter_namber);
                        TextView tv_name = viewHolder.findViewById(R.id.tv_name);
                        TextView tv_numberid = viewHolder.findViewById(R.id.tv_numberid);
                        TextView tv_phone = viewHolder.findViewById(R.id.tv_phone);

                        // Shows the trimmed values captured on the submit click, so the user
                        // confirms exactly what submit() will send.
                        tv_gas_meter_namber.setText(newGasMeterNumber);
                        tv_name.setText(newUserName);
                        tv_numberid.setText(newIdCard);
                        tv_phone.setText(newPhoneNumber);

                        viewHolder.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
                            hidemSubDialog();
                        });

                        TextView ok_tv = viewHolder.findViewById(R.id.ok_tv);
                        // The confirmation dialog stays open during the request; success closes it
                        // by finishing the activity.
                        ok_tv.setOnClickListener(v -> {
                            ZyUtils.getInstance().showLoadingDialog(ChangeUserInformationActivity.this, " 提交中");
                            submit();
                        });
                    })
                    .setDialogAnimationRes(R.style.Center_Zoom_Dialog)
                    .setGravity(Gravity.CENTER)
                    .setOnDismissListener(dialog -> hidemSubDialog())
                    .setDialogWidth(ScreenUtils.dp2px(300))
                    .setDimAmount(0.2f)
                    .setCancelOutside(false)
                    .setKeyBackDismiss(false)
                    .setTag("SubDialog");
        }
        if (mSubDialog.isShowing()) {
            return;
        }
        mSubDialog.show();
    }

    /**
     * Always sends the photo URLs and bindUseId, then adds only the fields that differ from the
     * record.
     */
    private void submit() {
        RequestParams params = new RequestParams();
        params.put("newGasMeterNumberImg", newGasMeterNumberImg);
        params.put("bindUseId", changeUserInformationListInfoBean.bindUseId);

        if (newGasMeterNumber.equals(changeUserInformationListInfoBean.gasMeterNumber) &&
                newUserName.equals(changeUserInformationListInfoBean.userName) &&
                newIdCard.equals(changeUserInformationListInfoBean.idCard) &&
                newPhoneNumber.equals(changeUserInformationListInfoBean.phoneNumber)) {
            ToastUtils.show("信息未变更，无需提交");
        }
        // Example: if only the name changed, the request holds newGasMeterNumberImg, bindUseId and
        // newUserName.
        if (!newGasMeterNumber.equals(changeUserInformationListInfoBean.gasMeterNumber)) {
            params.put("newGasMeterNumber", newGasMeterNumber);
        }
        if (!newUserName.equals(changeUserInformationListInfoBean.userName)) {
            params.put("newUserName", newUserName);
        }
        if (!newIdCard.equals(changeUserInformationListInfoBean.idCard)) {
            params.put("newIdCard", newIdCard);
        }
        if (!newPhoneNumber.equals(changeUserInformationListInfoBean.phoneNumber)) {
            params.put("newPhoneNumber", newPhoneNumber);
        }
        //网络请求就是此处
        ZyUtils.getInstance().insertLog("lhm", "appApi/indoorUpdate req = " + params.toString());
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.CHANGEBINDUSERINFO, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                // A transport failure is only logged. The confirmation dialog stays open, so the
                // user can tap OK to retry.
                ZyUtils.getInstance().insertLog("requestAddressListData", "onFailure statusCode = " + statusCode + ", errorResponse = " + errorResponse + ", throwable = " + throwable.getMessage());
                Log.d("lhm", "requestAddressListData responseString = " + errorResponse);
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "requestAddressListData responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                BaseBean baseRsp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                if (baseRsp != null && baseRsp.code == 200) {
                    // Returns RESULT_OK to the caller and closes the screen; the toast still shows
                    // the server message afterwards.
                    setResult(RESULT_OK);
                    finish();
                    ToastUtils.show(baseRsp.msg);

                } else if (baseRsp != null && (baseRsp.code == 401 || baseRsp.code == 502)) {
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ToastUtils.show(baseRsp == null ? "提交失败" : baseRsp.msg);

                }
            }
        });

    }

    /**
     * Also runs from the dismiss listener. Clearing the field makes the next showsubmitDialog
     * rebuild the dialog with fresh values.
     */
    private void hidemSubDialog() {
        if (mSubDialog != null) {
            mSubDialog.dismissAllowingStateLoss();
            mSubDialog = null;
        }
    }
}
