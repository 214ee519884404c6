/*
 * Shows one service order, loaded by the id in the launching intent, and lets the viewer act on it
 * according to the "type" extra ("员工" or "用户") and the order's status. initData reads both extras
 * and calls getdataInfo. That method fetches the order, keeps it in orderDelBean and passes it to
 * setdataidfo, which fills and shows or hides the views. For "员工" with status 1 it also asks for a
 * payment code and draws it as a QR image. The submit button reads the same stored bean to pick an
 * action: open another screen with request code 100, confirm a cancel, or request the code again.
 * A RESULT_OK for code 100 reloads the order, and a successful cancel returns RESULT_OK to the
 * caller and finishes.
 */
package com.ky.gaocheng.activity.fuwu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.loginnew.LoginNewActivity;
import com.ky.gaocheng.activityLifecycle.ActivityManagerUtil;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.order.OrderDelBean;
import com.ky.gaocheng.ui.DrawableTextView;
import com.ky.gaocheng.ui.dialog.CommonDialog;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.ScreenUtils;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class FuwuDanDelActivity extends BaseActivity {
    private TextView tvType;
    private ImageView imgPhoto;
    private TextView tvJiedanName;
    private DrawableTextView tvJiedanPhone;
    private DrawableTextView tvFuweuName;
    private DrawableTextView tvFuwuPhone;
    private DrawableTextView tvFuweuAddress;
    private ImageView ivMountingsImg;
    private TextView tvMountingsName;
    private TextView tvMountingsPrice;
    private TextView tvWeifenpei;
    private LinearLayout llFuwu;
    private TextView tvCount;
    private TextView remarkTv;
    private TextView tvYuyuefuwuTime;
    private TextView tvTijiaoTime;
    private TextView tvFuwuCode;
    private TextView tvOtherPeijian;
    private TextView tvFuwuYouhuiPrice;
    private LinearLayout llWeixin;
    private LinearLayout llZhifuPrice;
    private LinearLayout llQitapeijian;
    private LinearLayout llZhifuType;
    private TextView tvPayPrice;
    private TextView tvPayTime;
    private TextView tvPayType;
    private ImageView imgPay;
    private LinearLayout llPingjia;
    private TextView tvPingjiaFenzhi;
    private TextView tvPingjiaInfor;
    private TextView tvSubmit;
    /**
     * Order id from the launching intent. It is reused for every reload and payment-code request.
     */
    private String orderId;
    /**
     * Last parsed response from getdataInfo. The click handler and cancelOrder read it, so it
     * stays null until the first successful load.
     */
    private OrderDelBean orderDelBean;
    /**
     * Viewer role from the intent, compared against "员工" and "用户". It must be non-null because
     * every branch calls equals on it.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuwu_details;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "服务单");
        tvType = findView(R.id.tv_type);
        imgPhoto = findView(R.id.img_photo);
        tvJiedanName = findView(R.id.tv_jiedan_name);
        tvJiedanPhone = findView(R.id.tv_jiedan_phone);
        tvFuweuName = findView(R.id.tv_fuweu_name);
        tvFuwuPhone = findView(R.id.tv_fuwu_phone);
        tvFuweuAddress = findView(R.id.tv_fuweu_address);
        ivMountingsImg = findView(R.id.iv_mountings_img);
        tvMountingsName = findView(R.id.tv_mountings_name);
        tvMountingsPrice = findView(R.id.tv_mountings_price);
        tvWeifenpei = findView(R.id.tv_weifenpei);
        llFuwu = findView(R.id.ll_fuwu);
        tvCount = findView(R.id.tv_count);
        remarkTv = findView(R.id.remark_tv);
        tvYuyuefuwuTime = findView(R.id.tv_yuyuefuwu_time);
        tvTijiaoTime = findView(R.id.tv_tijiao_time);
        tvFuwuCode = findView(R.id.tv_fuwu_code);
        tvOtherPeijian = findView(R.id.tv_other_peijian);
        tvFuwuYouhuiPrice = findView(R.id.tv_fuwu_youhui_price);
        llWeixin = findView(R.id.ll_weixin);
        llZhifuPrice = findView(R.id.ll_zhifu_price);
        llQitapeijian = findView(R.id.ll_qitapeijian);
        llZhifuType = findView(R.id.ll_zhifu_type);
        tvPayPrice = findView(R.id.tv_pay_price);
        tvPayTime = findView(R.id.tv_pay_time);
        tvPayType = findView(R.id.tv_pay_type);
        imgPay = findView(R.id.img_pay);
        llPingjia = findView(R.id.ll_pintjia);
        tvPingjiaFenzhi = findView(R.id.tv_pingjia_fenzhi);
        tvPingjiaInfor = findView(R.id.tv_pingjia_infor);
        // Nothing happens until an order has loaded. The action then depends on both role and
        // status, and any combination not listed does nothing. Screens opened here use request
        // code 100, so onActivityResult reloads the order when they return RESULT_OK.
        tvSubmit = findView(R.id.tv_submit, v -> {
            if (orderDelBean != null) {
                if (type.equals("员工")) {
                    // For "员工", status 1 requests a fresh payment QR code. Statuses 0 and 5 open
                    // the parts-change screen, passing the id as a String. Statuses 3 and 4 only
                    // relabel the button.
                    switch (orderDelBean.data.orderStatus) {
                        case 1:
                            tvSubmit.setText("再次发起");
                            reqToPay(orderId, orderDelBean.data.orderPrice);
                            break;
                        case 0:
                        case 5:
                            Intent peijianIntent = new Intent(FuwuDanDelActivity.this, FuwucChangePeijianActivy.class);
                            peijianIntent.putExtra("orderId", orderDelBean.data.orderId + "");
                            toActivity(peijianIntent, 100);
                            break;
                        case 3:
                            tvSubmit.setText("已完成");
                            break;
                        case 4:
                            tvSubmit.setText("已取消");
                            break;
                    }
                } else if (type.equals("用户")) {
                    // For "用户", statuses 0 and 5 ask for confirmation before cancelling. Status 2
                    // opens the rating screen.
                    switch (orderDelBean.data.orderStatus) {
                        case 5:
                        case 0:
                            showfinishDialog();
                            break;
                        case 2:
                            Intent pingjiaIntent = new Intent(FuwuDanDelActivity.this, PingjiaActivity.class);
                            pingjiaIntent.putExtra("orderId", orderDelBean.data.orderId);
                            toActivity(pingjiaIntent, 100);
                            break;
                    }
                }
            }

        });
    }

    @Override
    protected void initData() {
        // The "orderId" and "type" extras are read here, and the first load uses that orderId.
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
        getdataInfo(orderId);
    }

    /**
     * GETs the order details and shows a loading dialog until either callback hides it. On any
     * non-200 HTTP status or a transport failure it only shows a retry toast, and any views filled
     * earlier stay as they were.
     */
    private void getdataInfo(String orderId) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        ZyUtils.getInstance().showLoadingDialog(FuwuDanDelActivity.this, "请求中，请稍候");
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.GETORDERINFO, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onFailure statusCode = " + statusCode
                        + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onSuccess statusCode = " + statusCode
                        + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                if (statusCode == 200) {
                    // The field is overwritten even when parsing fails or the code is not 200, so
                    // the click handler sees the newest result.
                    orderDelBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, OrderDelBean.class);
                    if (orderDelBean != null && orderDelBean.code == 200) {
                        setdataidfo(orderDelBean);
                        // A "员工" viewing an unpaid order gets a payment QR code as soon as the
                        // details arrive, without pressing the button.
                        if (type.equals("员工") && orderDelBean.data.orderStatus == 1) {
                            reqToPay(orderId, orderDelBean.data.orderPrice);
                        }

                    } else if (orderDelBean != null && (orderDelBean.code == 502 || orderDelBean.code == 401)) {
                        toActivity(new Intent(getCurActivity(), LoginNewActivity.class));
                        ToastUtils.show(orderDelBean.msg);
                    }
                } else {
                    ToastUtils.show("接口异常，请重试");
                }
            }
        });
    }

    /**
     * Maps the order onto the views. The same views are refilled on every reload, so the
     * payment-type and other-parts rows are hidden first and shown again only by the statuses that
     * need them. This stops a refresh after a status change from leaving them visible.
     */
    private void setdataidfo(OrderDelBean orderDelBean) {
        llZhifuType.setVisibility(View.GONE);
        ImageLoaderUtils.loadRoundCircleImage(FuwuDanDelActivity.this, orderDelBean.data.pictureaddress, ivMountingsImg, 20.0F);
        if (type.equals("用户")) {
            // For "用户", statuses 0 and 5 share the label "待服务". Status 3 gives "已完成", and any
            // other unmatched value, for example 4 or 7, falls through to "已取消".
            tvType.setText(orderDelBean.data.orderStatus == 0 ? "待服务" : orderDelBean.data.orderStatus == 1 ? "待付款" : orderDelBean.data.orderStatus == 2 ? "待评价" : orderDelBean.data.orderStatus == 5 ? "待服务" : orderDelBean.data.orderStatus != 3 ? "已取消" : "已完成");
        } else if (type.equals("员工")) {
            // For "员工", status 5 gets its own label "待分配", and an unknown status leaves the label
            // empty.
            tvType.setText(orderDelBean.data.orderStatus == 0 ? "待服务" : orderDelBean.data.orderStatus == 1 ? "待付款" : orderDelBean.data.orderStatus == 2 ? "待评价" : orderDelBean.data.orderStatus == 5 ? "待分配" : orderDelBean.data.orderStatus == 3 ? "已完成" : orderDelBean.data.orderStatus == 4 ? "已取消" : "");
        }
        llQitapeijian.setVisibility(View.GONE);
        tvFuweuName.setText(orderDelBean.data.clientName);
        tvFuwuPhone.setText(orderDelBean.data.clientTel);
        tvFuweuAddress.setText(orderDelBean.data.address);
        tvMountingsName.setText(orderDelBean.data.serviceName);
        tvMountingsPrice.setText(orderDelBean.data.servicePrice);
        tvCount.setText("x " + orderDelBean.data.goodsCount);
        // Each status sets its own mix of visible sections and button text. Fields not touched in
        // a branch keep what the layout or an earlier load gave them.
        switch (orderDelBean.data.orderStatus) {
            case 1:
                //待付款
                llZhifuPrice.setVisibility(View.VISIBLE);
                tvWeifenpei.setVisibility(View.GONE);
                llFuwu.setVisibility(View.VISIBLE);
                // An unpaid order shows the button and the payment-code area only to "员工". The QR
                // image itself is filled later by reqToPay.
                if (type.equals("用户")) {
                    tvSubmit.setVisibility(View.GONE);
                    llWeixin.setVisibility(View.GONE);
                } else if (type.equals("员工")) {
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvSubmit.setText("再次发起");
                    llWeixin.setVisibility(View.VISIBLE);
                }
                ImageLoaderUtils.loadCircleImage(FuwuDanDelActivity.this, "", imgPhoto);
                tvJiedanPhone.setText(TextUtils.isNullorEmpty(orderDelBean.data.personPhone) ? "" : orderDelBean.data.personPhone);
                tvJiedanName.setText(orderDelBean.data.repairUserName);
                tvPayPrice.setText(TextUtils.isNullorEmpty(orderDelBean.data.orderPrice + "") ? "" : orderDelBean.data.orderPrice + "");
                llQitapeijian.setVisibility(View.VISIBLE);
                tvOtherPeijian.setText(orderDelBean.data.partPrice);
                tvType.setTextColor(ContextCompat.getColor(getCurActivity(), R.color.red));
                break;
            case 2:
                //待评价
                llZhifuPrice.setVisibility(View.VISIBLE);
                tvWeifenpei.setVisibility(View.GONE);
                llFuwu.setVisibility(View.VISIBLE);
                llWeixin.setVisibility(View.GONE);
                // Only "用户" can rate, so only they see the button labelled "评价".
                if (type.equals("用户")) {
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvSubmit.setText("评价");
                } else if (type.equals("员工")) {
                    tvSubmit.setVisibility(View.GONE);
                }
                ImageLoaderUtils.loadCircleImage(FuwuDanDelActivity.this, "", imgPhoto);
                tvJiedanPhone.setText(TextUtils.isNullorEmpty(orderDelBean.data.personPhone) ? "" : orderDelBean.data.personPhone);
                tvJiedanName.setText(orderDelBean.data.repairUserName);
                tvPayPrice.setText(TextUtils.isNullorEmpty(orderDelBean.data.orderPrice + "") ? "" : orderDelBean.data.orderPrice + "");
                tvOtherPeijian.setText(orderDelBean.data.partPrice);
                llZhifuType.setVisibility(View.VISIBLE);
                llQitapeijian.setVisibility(View.VISIBLE);
                tvType.setTextColor(ContextCompat.getColor(getCurActivity(), R.color.main));
                tvPayTime.setText(orderDelBean.data.payTime);
                tvPayType.setText("微信");
                break;
            case 0:
            case 5:
                //待服务
                if (type.equals("用户")) {
                    // A "用户" with no assigned repair worker sees the unassigned notice in place of
                    // the worker block. Once a worker name exists, the block shows that name and
                    // phone.
                    if (TextUtils.isNullorEmpty(orderDelBean.data.repairUserName)) {
                        tvWeifenpei.setVisibility(View.VISIBLE);
                        llFuwu.setVisibility(View.GONE);
                    } else {
                        tvWeifenpei.setVisibility(View.GONE);
                        llFuwu.setVisibility(View.VISIBLE);
                        tvJiedanName.setText(orderDelBean.data.repairUserName);
                        tvJiedanPhone.setText(TextUtils.isNullorEmpty(orderDelBean.data.personPhone) ? "" : orderDelBean.data.personPhone);
                    }
                    tvSubmit.setText("取消订单");
                } else if (type.equals("员工")) {
                    tvWeifenpei.setVisibility(View.GONE);
                    llFuwu.setVisibility(View.VISIBLE);
                    tvSubmit.setText("完成服务");
                    tvJiedanName.setText(orderDelBean.data.repairUserName);
                    tvJiedanPhone.setText(TextUtils.isNullorEmpty(orderDelBean.data.personPhone) ? "" : orderDelBean.data.personPhone);
                    ImageLoaderUtils.loadCircleImage(FuwuDanDelActivity.this, "", imgPhoto);
                }
                tvType.setTextColor(ContextCompat.getColor(getCurActivity(), R.color.orange));
                break;
            // A completed order shows payment, extra-parts and rating details. The score is
            // printed with a " 分" suffix, so a score of 5 shows as "5 分".
            case 3:
                llZhifuType.setVisibility(View.VISIBLE);
                llQitapeijian.setVisibility(View.VISIBLE);
                tvOtherPeijian.setText(orderDelBean.data.partPrice);
                tvType.setTextColor(ContextCompat.getColor(getCurActivity(), R.color.main));
                tvPayPrice.setText(orderDelBean.data.orderPrice + "");
                tvPayTime.setText(orderDelBean.data.payTime);
                tvPayType.setText("微信");
                llPingjia.setVisibility(View.VISIBLE);
                tvPingjiaFenzhi.setText(orderDelBean.data.score + " 分");
                tvPingjiaInfor.setText(orderDelBean.data.content);
                break;
            case 4:
                tvSubmit.setText("已取消");
                break;
        }
        // These fields are filled for every status, whatever the switch above did.
        remarkTv.setText(TextUtils.isNullorEmpty(orderDelBean.data.remark) ? "" : orderDelBean.data.remark);
        tvYuyuefuwuTime.setText(orderDelBean.data.timeOfAppointment);
        tvTijiaoTime.setText(orderDelBean.data.createTime);
        tvFuwuCode.setText(orderDelBean.data.orderId + "");
        tvFuwuYouhuiPrice.setText(orderDelBean.data.discountsPrice);
    }

    /**
     * Cached cancel-confirmation dialog. hideEditDialog sets it back to null, so the next
     * showfinishDialog builds a new one.
     */
    private CommonDialog mFinishDialog;

    /**
     * Shows the cancel-confirmation dialog and returns early when the activity is already
     * destroyed. The dialog cannot be dismissed by touching outside or pressing back, so only its
     * two buttons close it.
     */
    private void showfinishDialog() {
        if (ActivityManagerUtil.getInstance().isActivityDestroy(this)) {
            return;
        }
        if (mFinishDialog == null) {
            // The weak reference is read at once to get the fragment manager. Later, the view
            // listener checks it again so the buttons are not wired for a missing or finishing
            // activity.
            WeakReference<FragmentActivity> activityWeakReference = new WeakReference<>(this);
            mFinishDialog = CommonDialog.create(activityWeakReference.get().getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_confirm)
                    .setViewListener((v, baseDialog) -> {
                        if (activityWeakReference == null || activityWeakReference.get() == null || activityWeakReference.get().isFinishing())
                            return;
                        TextView cancelTv = (TextView) v.findViewById(R.id.cancel_tv);
                        TextView label_tv = v.findViewById(R.id.label_tv);
                        label_tv.setText("是否要取消该服务单");
                        cancelTv.setOnClickListener(v1 -> {
                            // Cancel, and also any dismissal through the dismiss listener, go
                            // through hideEditDialog. That method clears the cached instance.
                            hideEditDialog();
                        });
                        TextView okTv = (TextView) v.findViewById(R.id.ok_tv);
                        okTv.setOnClickListener(v12 -> {
                            // Confirming sends the cancel request. The dialog stays open until
                            // that request answers, because both callbacks call hideEditDialog.
                            cancelOrder();
                        });
                    }).setDialogAnimationRes(R.style.Center_Zoom_Dialog)
                    .setGravity(Gravity.CENTER)
                    .setOnDismissListener(dialog -> {
                        hideEditDialog();
                    })
                    .setDialogWidth(ScreenUtils.dp2px(300f))
                    .setDimAmount(0.2F)
                    .setCancelOutside(false)
                    .setKeyBackDismiss(false)
                    .setTag("finish");
        }
        // Avoids a second show when the cached dialog is already on screen.
        if (mFinishDialog.isShowing()) {
            return;
        }
        mFinishDialog.show();
    }

    /**
     * POSTs the cancel for the loaded order's id, so orderDelBean must be set. It is set because
     * the dialog is reachable only from the click branch that checks it.
     */
    private void cancelOrder() {
        RequestParams params = new RequestParams();
        params.put("orderId", orderDelBean.data.orderId + "");
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.CANCELLATIONOFORDER, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideEditDialog();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "create order response = " + responseString);
                BaseBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                hideEditDialog();
                // A response that cannot be parsed shows the generic retry toast, while a parsed
                // non-200 response shows the server's msg. In both cases the screen stays open.
                if (bean == null || bean.code != 200) {
                    ToastUtils.show(bean == null ? "接口异常，请重试" : bean.msg);
                    return;
                }
                ToastUtils.show("取消成功");
                // RESULT_OK tells the screen that opened this one that the order changed before it
                // closes.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Dismisses with state loss allowed, so it can run from network callbacks after state is
     * saved. It then clears the reference, which makes repeat calls harmless.
     */
    private void hideEditDialog() {
        if (mFinishDialog != null) {
            mFinishDialog.dismissAllowingStateLoss();
            mFinishDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from screens started here with code 100 that report RESULT_OK trigger a
        // reload. The reload runs setdataidfo again with the new status.
        if (resultCode == RESULT_OK && requestCode == 100) {
            getdataInfo(orderId);
        }
    }

    //发起 微信继续付款
    private void reqToPay(String code, double price) {
        RequestParams params = new RequestParams();
        params.put("orderId", code);
        params.put("price", price);
        Log.e("reqToPay: ", code + "," + price);
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.CREATEORDERPAY, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "reqToPay onSuccess = " + responseString);
                try {
                    JSONObject json = new JSONObject(responseString);
                    if (json.has("code") && json.getInt("code") == 200) {
                        String data = json.getString("data");
                        imgPay.setImageBitmap(CodeUtils.createImage(data, 400, 400, null));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("lhm", "reqToPay onFailure = " + responseString);
            }
        });
    }
}
