/*
 * Shows the service menu and turns taps on its entries into screen launches, plus a QR-scan flow
 * that identifies a gas customer. Once login info exists, requestListData fetches the menu tree
 * and fills the expandable list with every group expanded. The adapter reports each tapped item to
 * setclick, which switches on its appMenuId to pick a target activity and its extras. One entry
 * asks for camera permission and starts a scan. The result returns through onActivityResult with
 * request code 101, is posted by postZixingUserInfo, and setdata opens the client-info editor that
 * matches the returned user type, or a type picker when the server does not return code 200.
 */
package com.ky.gaocheng.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.NewsListActivity;
import com.ky.gaocheng.activity.baojingyuangong.BaojingYuangongActivity;
import com.ky.gaocheng.activity.datastatistics.DataStatisticsyuangongActivity;
import com.ky.gaocheng.activity.emergency.EmergencyListActivity;
import com.ky.gaocheng.activity.equipmentInstallation.EquipmentInstallationActivity;
import com.ky.gaocheng.activity.equipmentInstallation.check.CheckShebeisubmitActivity;
import com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai.CheckShebeiInfoZhenggaiActivity;
import com.ky.gaocheng.activity.equipmentInstallation.shebeichange.ShebeiCheckInfoActivity;
import com.ky.gaocheng.activity.equipmentInstallation.zhusumachange.ZhuisumahangeActivity;
import com.ky.gaocheng.activity.fuwu.RanqizaoActivity;
import com.ky.gaocheng.activity.fuwu.gongjiao.BusAddressActivity;
import com.ky.gaocheng.activity.fuwu.jiaofei.JiaofeiActivity;
import com.ky.gaocheng.activity.fuwu.paidan.FuwuPaidanActivity;
import com.ky.gaocheng.activity.fuwu.shebeiinfo.ShebeiScanActivity;
import com.ky.gaocheng.activity.fuwu.xiangmujindu.XiangmujinduActivity;
import com.ky.gaocheng.activity.fuwu.yuyue.YuyueActivity;
import com.ky.gaocheng.activity.house.NotFindHouseActivity;
import com.ky.gaocheng.activity.indoor.IndoorMendListActivity;
import com.ky.gaocheng.activity.indoor.indoorcheck.IndoorCheckListActivity;
import com.ky.gaocheng.activity.indoor.indoorspotcheck.IndoorSpotCheckActivity;
import com.ky.gaocheng.activity.indoor.indooruser.ClientInfoCityEditActivity;
import com.ky.gaocheng.activity.indoor.indooruser.ClientInfoEditActivity;
import com.ky.gaocheng.activity.indoor.indooruser.ClientInfoRuralEditActivity;
import com.ky.gaocheng.activity.indoor.mendcheck.IndoorMendCheckListActivity;
import com.ky.gaocheng.activity.indoor.securitycheck.IndoorSecurityCheckActivity;
import com.ky.gaocheng.activity.my.shebei.ShebeiListActivity;
import com.ky.gaocheng.activity.outdoor.OutdoorMendListActivity;
import com.ky.gaocheng.activity.outdoor.OutdoorSecurityCheckActivity;
import com.ky.gaocheng.activity.outdoor.jiaqizhan.OutdoorXianluJiaqiZhanActivity;
import com.ky.gaocheng.activity.outdoor.mendcheck.OutdoorMendCheckListActivity;
import com.ky.gaocheng.activity.outdoor.outdoorcheck.OutdoorCheckListActivity;
import com.ky.gaocheng.activity.outdoor.outdoorspotcheck.OutdoorSpotCheckActivity;
import com.ky.gaocheng.activity.outdoor.outdoorxianlu.OutdoorXianluActivity;
import com.ky.gaocheng.activity.ruhubuyucheck.RuhubuyuCheckListActivity;
import com.ky.gaocheng.activity.shangbao.ShangbaoActivity;
import com.ky.gaocheng.activity.shop.ShopActivity;
import com.ky.gaocheng.activity.web.X5WebChaxunActivity;
import com.ky.gaocheng.activity.weibao.changeinformation.ChangeUserInformationListActivity;
import com.ky.gaocheng.activity.xietiao.XietiaoListActivity;
import com.ky.gaocheng.activity.yijianfankui.YijianfankuiActivity;
import com.ky.gaocheng.adapter.fuwu.MenuFuwuParentAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.base.BaseFragment;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.model.SelectUserInfoBean;
import com.ky.gaocheng.model.ZiXingBean;
import com.ky.gaocheng.model.fuwu.MoreMenusJiBean;
import com.ky.gaocheng.model.fuwu.QueryMoreMenusBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.utils.AddressRegionSelectUtils;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.ky.gaocheng.utils.widget.CustomExpandableListView;
import com.loopj.android.http.RequestParams;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 服务
 */
public class FuwuNewFragment extends BaseFragment {

    /**
     * 用户类型
     */
    private String usertype = "";
    /**
     * Scratch holder reused by many switch branches in setclick; it keeps only the most recently
     * built intent.
     */
    private Intent intent;
    /**
     * Display label that setdata and the picker callback set together with usertype and pass to
     * the client-info screens.
     */
    private String usertypename = "";

    /**
     * Last parsed menu response; each successful request replaces it.
     */
    private QueryMoreMenusBean queryMoreMenusBean;
    /**
     * Looked up in initView; the menu request's success callback sets its adapter, so initView
     * must have run before a response arrives.
     */
    private CustomExpandableListView expandablelistview;
    /**
     * Rebuilt from scratch on every successful menu load, so a reload replaces rather than appends
     * rows.
     */
    private MenuFuwuParentAdapter menuParentAdapter;
    /**
     * Id and type taken from the most recent scan; each scan replaces it whether the code held
     * JSON or a link.
     */
    private ZiXingBean ziXingBean;
    /**
     * Created once per fragment instance; the null check in addStatusBar keeps a second call from
     * inserting another spacer.
     */
    private View mStatusBarView;
    /**
     * The fragment's root view, cast to ViewGroup so a child can be inserted into it.
     */
    private ViewGroup rootView1;
    /**
     * Snapshot taken from BaseApplication; while it is null initData makes no menu request.
     */
    private LoginUserInfo loginUserInfo;

    /**
     * Inserts a blank view as tall as the system status bar at the top of the root, so the content
     * starts below the status bar. If containView is null, the spacer is still created but not
     * attached, and later calls do nothing because mStatusBarView is then non-null.
     */
    private void addStatusBar(ViewGroup containView) {//添加顶部颜色布局

        if (mStatusBarView == null) {
            mStatusBarView = new View(getContext());

            // Width spans the whole screen in pixels and height comes from the framework
            // dimension, for example 1080 by 72 px on a typical phone.
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            int height = getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthPixels, height);
            mStatusBarView.setLayoutParams(params);
            // Asks for a new layout pass so the new size is applied.
            mStatusBarView.requestLayout();

            if (containView != null) {
                // Index 0 makes the spacer the first child, ahead of every child declared in the
                // layout file.
                containView.addView(mStatusBarView, 0);
            }
        }
    }

    /**
     * 获取系统状态栏高度
     */
    public static int getStatusBarHeight(Activity context) {
        // Stays 0 when no activity is given, so the spacer then takes no height.
        int statusHeight = 0;
        if (context != null) {
            // 获得状态栏高度
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Looks up the platform's "status_bar_height" dimension by name and converts it to
            // pixels for the current screen density.
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);

        }
        return statusHeight;
    }

    /**
     * initView casts the root of this layout to ViewGroup and adds the spacer to it, so the root
     * must be a ViewGroup.
     */
    @Override
    protected int layoutId() {
        return R.layout.fragment_fuwu_new;
    }

    /**
     * Prepares the root view, inserts the status-bar spacer, reads the current login and
     * configures the menu list before any data is loaded.
     */
    @Override
    protected void initView(View view) {

        rootView1 = (ViewGroup) view;
        // A view can have only one parent and adding an attached view elsewhere throws, so the
        // root is first detached from any parent it is still attached to.
        ViewGroup parent = (ViewGroup) rootView1.getParent();
        if (parent != null) {
            parent.removeView(rootView1);
        }
        addStatusBar(rootView1);
        // Read here so that initData can decide whether to load the menu.
        loginUserInfo = BaseApplication.getLoginUserInfo();
        expandablelistview = (CustomExpandableListView) findView(R.id.expandablelistview);
        // Passing null removes the default group indicator arrow.
        expandablelistview.setGroupIndicator(null);//去掉分组指示器，可以写一个简单地小箭头icon替代
        // A transparent child divider hides the lines between child rows.
        expandablelistview.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Loads the menu only when a login is present; otherwise the list stays empty until
     * onLoginStateChange receives an event.
     */
    @Override
    protected void initData() {
        if (loginUserInfo == null){
            return;
        }
        requestListData();
    }


    /**
     * EventBus delivers posted LoginUserInfo objects here on the main thread, so the list can be
     * updated directly in the callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginUserInfo loginUserInfo1) {
        if (loginUserInfo1 == null){
            return;
        }
        Log.e("initHeadView12: ","dsfdfdsfd");
        if (loginUserInfo1 == null){
            return;
        }
        // The event object is used only to check for null; the user is read again from
        // BaseApplication before the menu is reloaded.
        loginUserInfo = BaseApplication.getLoginUserInfo();
        if (loginUserInfo == null){
            return;
        }
        requestListData();
    }

    /**
     * get获取数据列表
     */
    private void requestListData() {

        // The parameters are empty, so the menu GET goes out without a query string.
        RequestParams params = new RequestParams();
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.QUERYMOREMENUS,params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                // Failures are logged with the status code and error body, and the user sees the
                // exception message.
                ZyUtils.getInstance().insertLog("requestListData", "onFailure statusCode = " + statusCode + ", errorResponse = " + errorResponse + ", throwable = " + throwable.getMessage());

                ToastUtils.show("获取列表数据失败：" + throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("appdev111", "requestListData onSuccess rsp = " + responseString);
                // A null result, for example when the body does not parse, falls through to the
                // generic failure toast below.
                queryMoreMenusBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, QueryMoreMenusBean.class);
                if (queryMoreMenusBean != null) {
                    if (queryMoreMenusBean.code == 200) {
                        // A new adapter is built from the returned rows each time, replacing any
                        // previous one.
                        menuParentAdapter = new MenuFuwuParentAdapter(mContext,queryMoreMenusBean.rows);
                        expandablelistview.setAdapter(menuParentAdapter);
                        // Expands every group, so with three groups expandGroup runs for 0, 1 and
                        // 2 and every child entry is visible without a tap.
                        for(int i=0; i<menuParentAdapter.getGroupCount();i++){ //将expandablelistview的子项全部展开
                            expandablelistview.expandGroup(i);
                        }
                        menuParentAdapter.notifyDataSetChanged();

                        // The click callback is attached after the adapter is set, and the adapter
                        // hands the tapped item's MoreMenusJiBean to setclick.
                        menuParentAdapter.setInitUrl(new MenuFuwuParentAdapter.InitUrl() {
                            @Override
                            public void initUrl(MoreMenusJiBean data) {
                                setclick(data);
                            }
                        });
                    } else if (queryMoreMenusBean.code == 401) {
                        // An expired session starts an automatic password login, and this method
                        // does not retry. The menu loads again only through initData or
                        // onLoginStateChange.
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mContext);
                    } else {
                        // Any other code shows the server's message.
                        ToastUtils.show("获取列表数据失败: " + queryMoreMenusBean.msg);
                    }
                } else {
                    ToastUtils.show("获取列表数据失败");
                }
            }
        });
    }

    /**
     * Three gates decide a tap. A null or empty openornot gives a "returned null" toast. Any value
     * other than "0" gives an "under development" toast. Only "0" reaches the switch on appMenuId.
     * Several ids share one destination and differ only by an extra, so the target screen can tell
     * them apart. Ids with no case end in the default toast, which shows the id.
     */
    private void setclick(MoreMenusJiBean data) {
        if (!TextUtils.isNullorEmpty(data.openornot)) {
            if (data.openornot.equals("0")) {
                Log.e("setclick: ", "" + data.appMenuId);
                switch (data.appMenuId) {
                    case "1":
                        toActivity(new Intent(mContext, IndoorSecurityCheckActivity.class));
                        break;
                    case "17":
                        toActivity(new Intent(mContext, IndoorMendCheckListActivity.class));
                        break;
                    case "95":
                        // Stored in the shared intent field before launch, unlike most sibling
                        // cases that pass a new intent directly.
                        intent = new Intent(mContext, IndoorSpotCheckActivity.class);
                        toActivity(intent);
                        break;
                    case "11":
                        toActivity(new Intent(mContext, IndoorCheckListActivity.class));
                        break;
                    case "2":
                        toActivity(new Intent(mContext, IndoorMendListActivity.class));
                        break;
                    case "3":
                        Log.e("onLoginStateChange1: ","11111");
                        toActivity(new Intent(mContext, OutdoorSecurityCheckActivity.class));
                        break;
                    case "18":
                        toActivity(new Intent(mContext, OutdoorMendCheckListActivity.class));
                        break;
                    case "96":
                        toActivity(new Intent(mContext, OutdoorSpotCheckActivity.class));
                        break;
                    case "12":
                        toActivity(new Intent(mContext, OutdoorCheckListActivity.class));
                        break;
                    case "4":
                        toActivity(new Intent(mContext, OutdoorMendListActivity.class));
                        break;
                    case "9":
                        toActivity(new Intent(mContext, OutdoorXianluActivity.class));
                        break;
                    case "97":
                        // Ids "97" and "85" open the same screen and differ only in
                        // isUpkeepReplace: "1" here and "0" in the next case.
                        Intent intent15 = new Intent(mContext, ShebeiCheckInfoActivity.class);
                        intent15.putExtra("isUpkeepReplace", "1");
                        toActivity(intent15);
                        break;

                    case "85":
                        Intent intent16 = new Intent(mContext, ShebeiCheckInfoActivity.class);
                        intent16.putExtra("isUpkeepReplace", "0");
                        toActivity(intent16);
                        break;
                    case "93":
                        toActivity(new Intent(mContext, ShebeiScanActivity.class));
                        break;
                    case "19":
                        // Scanning does not start directly. doScan is handed to AndPermissionUtils
                        // as the callback for the camera permission request.
                        AndPermissionUtils.getInstance().cameraPermission(getContext(), () -> doScan());
                        break;
                    case "78":
                        toActivity(new Intent(mContext, DataStatisticsyuangongActivity.class));
                        break;
                    case "79":
                        toActivity(new Intent(mContext, CheckShebeisubmitActivity.class));
                        break;
                    case "84":
                        Intent intent3 = new Intent(mContext, CheckShebeiInfoZhenggaiActivity.class);
                        // The type extra is deliberately an empty string for this entry.
                        intent3.putExtra("type", "");
                        toActivity(intent3);
                        break;
                    case "83":
                        toActivity(new Intent(mContext, ZhuisumahangeActivity.class));
                        break;
                    case "61":
                    case "64":
                    case "63":
                    case "58":
                    case "56":
                        // Five ids share this screen, and appMenuId is passed so it can tell which
                        // entry was tapped.
                        Intent intent2 = new Intent(mContext, BusAddressActivity.class);
                        intent2.putExtra("appMenuId", data.appMenuId);
                        toActivity(intent2);
                        break;
                    case "92":
                        toActivity(new Intent(mContext, XiangmujinduActivity.class));
                        break;
                    case "94":
                        intent = new Intent(mContext, ShopActivity.class);
                        toActivity(intent);
                        break;
                    case "88":
                        toActivity(new Intent(mContext, YuyueActivity.class));
                        break;
                    case "13":
                        toActivity(new Intent(mContext, XietiaoListActivity.class));
                        break;
                    case "14":
                        toActivity(new Intent(mContext, NotFindHouseActivity.class));
                        break;
                    case "38":
                        toActivity(new Intent(mContext, FuwuPaidanActivity.class));
                        break;
                    case "15":
                        toActivity(new Intent(mContext, RuhubuyuCheckListActivity.class));
                        break;
                    case "16":
                        toActivity(new Intent(mContext, ShangbaoActivity.class));
                        break;
                    case "37":
                        toActivity(new Intent(mContext, ShebeiListActivity.class));
                        break;
                    case "40":
                    case "41":
                    case "42":
                    case "43":
                        // Four ids share the payment screen and are told apart by the appMenuId
                        // extra.
                        intent = new Intent(mContext, JiaofeiActivity.class);
                        intent.putExtra("appMenuId", data.appMenuId);
                        toActivity(intent);
                        break;
                    case "26":
                        // Menu ids and newsType values do not follow the same order: "26" gives
                        // "3", "25" gives "2", "24" gives "1" and "23" gives "4".
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "3");
                        toActivity(intent);
                        break;
                    case "25":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "2");
                        toActivity(intent);
                        break;
                    case "24":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "1");
                        toActivity(intent);
                        break;
                    case "23":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "4");
                        toActivity(intent);
                        break;

                    case "89":
                        // Ids "89", "90" and "91" map to newsType "5", "6" and "7".
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "5");
                        toActivity(intent);
                        break;
                    case "90":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "6");
                        toActivity(intent);
                        break;

                    case "91":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "7");
                        toActivity(intent);
                        break;

                    case "45":
                        // Ids "45" to "50" map in order to newsType "8" to "13".
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "8");
                        toActivity(intent);
                        break;

                    case "46":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "9");
                        toActivity(intent);
                        break;

                    case "47":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "10");
                        toActivity(intent);
                        break;

                    case "48":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "11");
                        toActivity(intent);
                        break;

                    case "49":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "12");
                        toActivity(intent);
                        break;

                    case "50":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "13");
                        toActivity(intent);
                        break;

                    case "59":
                        // Order breaks again here: "59" gives "15", "60" gives "16", "55" gives
                        // "14" and "51" gives "17".
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "15");
                        toActivity(intent);
                        break;
                    case "60":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "16");
                        toActivity(intent);
                        break;
                    case "55":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "14");
                        toActivity(intent);
                        break;
                    case "51":
                        intent = new Intent(mContext, NewsListActivity.class).putExtra("newsType", "17");
                        toActivity(intent);
                        break;
                    case "20":
                        // Ids "20" and "21" open the same screen and differ only by isType: "2"
                        // here and "3" in the next case.
                        intent = new Intent(mContext, OutdoorXianluJiaqiZhanActivity.class);
                        intent.putExtra("isType", "2");
                        toActivity(intent);
                        break;
                    case "21":
                        intent = new Intent(mContext, OutdoorXianluJiaqiZhanActivity.class);
                        intent.putExtra("isType", "3");
                        toActivity(intent);
                        break;
                    case "80":
                        toActivity(new Intent(mContext, BaojingYuangongActivity.class));
                        break;
                    case "5":
                        // The static launcher takes an int type. "5" gives 2, "6" gives 1, "7"
                        // gives 3, "8" gives 4 and "22" gives 5. The cast requires the host
                        // activity to be a BaseActivity, or it throws ClassCastException.
                        EmergencyListActivity.toEmergencyListActivity((BaseActivity) getActivity(), 2);
                        break;
                    case "6":
                        EmergencyListActivity.toEmergencyListActivity((BaseActivity) getActivity(), 1);
                        break;
                    case "7":
                        EmergencyListActivity.toEmergencyListActivity((BaseActivity) getActivity(), 3);
                        break;
                    case "8":
                        EmergencyListActivity.toEmergencyListActivity((BaseActivity) getActivity(), 4);
                        break;
                    case "22":
                        EmergencyListActivity.toEmergencyListActivity((BaseActivity) getActivity(), 5);
                        break;
                    case "32":
                        toActivity(new Intent(mContext, YijianfankuiActivity.class));
                        break;
                    case "39":
                        toActivity(new Intent(mContext, EquipmentInstallationActivity.class));
                        break;
                    case "27":
                    case "28":
                    case "29":
                    case "30":
                    case "31":
                    case "33":
                    case "34":
                    case "35":
                    case "36":
                        // Nine ids share this screen, and the whole menu item is passed as the
                        // "canshu" extra, so the target reads the tapped entry itself.
                        intent = new Intent(mContext, RanqizaoActivity.class);
                        intent.putExtra("canshu", data);
                        toActivity(intent);
                        break;
                    // Id "10" is matched but does nothing: no screen opens and, unlike the default
                    // branch, no toast appears.
                    case "10":
                        break;
                    case "44":
                    case "54":
                    case "57":
                    case "62":
                    case "53":
                    case "65":
                    case "66":
                        // Seven ids open the web query screen, each passing its appMenuId so the
                        // screen can choose what to load.
                        intent = new Intent(mContext, X5WebChaxunActivity.class);
                        intent.putExtra("appMenuId", data.appMenuId);
                        toActivity(intent);
                        break;
                    case "98":
                        intent = new Intent(mContext, ChangeUserInformationListActivity.class);
                        toActivity(intent);
                        break;
                    default:
                        // Ids with no case show the menu name, an "under development" note and the
                        // id, which makes an unmapped entry easy to identify.
                        ToastUtils.show(data.menuName + "正在开发中..." + data.appMenuId);
                        break;
                }
            } else {
                // Reached when openornot is set but is not "0".
                ToastUtils.show(data.menuName + "正在开发中...");
            }
        } else {
            // Reached when openornot is null or empty.
            ToastUtils.show(data.menuName + "返回null...");
        }
    }

    /**
     * Started from the fragment, so the scanner's result comes back to this fragment's
     * onActivityResult under request code 101.
     */
    private void doScan() {
        Intent intent1 = new Intent(getContext(), CaptureActivity.class);
        startActivityForResult(intent1, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (requestCode == 101) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A success result is parsed, a failed result shows a toast, and any other result
                // type is ignored silently.
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    // A scanned code is read in one of two formats. Text without "http" is parsed
                    // as JSON into a ZiXingBean, and anything else is treated as a link whose
                    // query holds the id and type.
                    if (!result.contains("http")) {
                        ziXingBean = BusinessHttpReqUtils.getInstance().parseJsonObj(result, ZiXingBean.class);
                        // Text that does not parse as JSON stops here with a "bad QR code" toast.
                        if (ziXingBean == null) {
                            ToastUtils.show("二维码错误");
                            return;
                        }
                        Log.e("onActivityResult: ", ziXingBean.id + ";" + ziXingBean.type);
                        postZixingUserInfo(ziXingBean);
                    } else {
                        // For links the bean is built by hand from the query, so a new instance
                        // replaces the previous scan's bean.
                        ziXingBean = new ZiXingBean();
                        try {
                            // 从链接参数中取出 id 和 type
                            String substring = result.substring(result.indexOf("?"));
                            // Parameters are taken by position, not by key. For "x?id=AB12&type=3"
                            // the substring from "?" is "?id=AB12&type=3". Splitting on "&" gives
                            // "?id=AB12" and "type=3", and the text after the first "=" of each
                            // gives id "AB12" and type "3". A segment without "=" is kept whole,
                            // because indexOf returns -1 and adding 1 gives 0.
                            String[] split2 = substring.split("&");
                            String substring1 = split2[0].substring(split2[0].indexOf("=") + 1);
                            String substring2 = split2[1].substring(split2[1].indexOf("=") + 1);
                            ziXingBean.id = substring1;
                            ziXingBean.type = substring2;
                            Log.e("onActivityResult: ", substring1 + ";" + substring2);

                            postZixingUserInfo(ziXingBean);
                        } catch (Exception e) {
                            ToastUtils.show("二维码错误");
                            return;
                        }
                    }
                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    // The scanner reported failure, shown as a long toast.
                    Toast.makeText(getContext(), "错误", Toast.LENGTH_LONG).show();
                }
            } else {
                // The scanner returned no intent at all, shown as an "empty data" toast.
                Toast.makeText(getContext(), "数据为空", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Asks the server whether the scanned QR id is already bound to a customer, then hands the
     * parsed answer to setdata. Both callbacks hide the loading dialog.
     */
    private void postZixingUserInfo(ZiXingBean ziXingBean) {


        // The query string is built by hand. Each value is form-encoded, so an id such as "a b&c"
        // is sent as "a+b%26c" and cannot break the parameter list. No body parameters are sent.
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.CHECK_USER_BINDING + "?qrcodeId=" + encodeQueryValue(ziXingBean.id) + "&type=" + encodeQueryValue(ziXingBean.type), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // Logged under the tag "createNewCheckLog" with the status code and response body.
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                ZyUtils.getInstance().insertLog("createNewCheckLog", "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();

                SelectUserInfoBean selectUserInfoBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, SelectUserInfoBean.class);
                // The parsed bean may be null when the body does not parse; setdata handles that
                // case with a toast.
                setdata(selectUserInfoBean, ziXingBean);

            }
        });

    }

    /**
     * Form-encodes one query value. A null value is sent as the literal text "null". UTF-8 is a
     * charset every Java platform must support, so the exception branch is not expected to run in
     * practice.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the client-info editor for the scanned customer. Code 200 means the server knows the
     * user, and its userType chooses the screen. Any other code shows a picker so the user type
     * can be chosen by hand, and the editor then opens with no server data. ziXingBean must be
     * non-null, because its id and type are read before any check.
     */
    private void setdata(SelectUserInfoBean selectUserInfoBean, ZiXingBean ziXingBean) {
        String id = ziXingBean.id;
        String type = ziXingBean.type;
        if (selectUserInfoBean == null) {
            ToastUtils.show("接口异常，请重试");
            return;
        }
        if (selectUserInfoBean.code == 200) {
            // On code 200, data is read without a null check, so a successful response must
            // include it.
            usertype = selectUserInfoBean.data.userType;
            if ("1".equals(usertype)) {
                usertypename = "农村天然气用户";
                // Type "1" (rural natural gas user) opens the rural editor with the server's bean,
                // the scanned id and type, and the constant "2".
                ClientInfoRuralEditActivity.toClientInfoRuralEditActivity((BaseActivity) getActivity(), usertype, usertypename, selectUserInfoBean, id, type, "2");
            } else if ("2".equals(usertype)) {
                usertypename = "城镇天然气用户";
                // Type "2" (urban natural gas user) opens the city editor with the same arguments.
                ClientInfoCityEditActivity.toClientInfoCityEditActivity((BaseActivity) getActivity(), usertype, usertypename, selectUserInfoBean, id, type, "2");
            } else if ("3".equals(usertype)) {
                // Types "3" and "4" only set the label, and no screen opens for them. Any type not
                // listed leaves both fields unchanged.
                usertypename = "液化石油气用户";
            } else if ("4".equals(usertype)) {
                usertypename = "人工煤气用户";
            } else if ("5".equals(usertype)) {
                usertypename = "商业用户";
                // Types "5" (commercial) and "6" (industrial) share one editor, and the label is
                // passed a second time as its last argument.
                ClientInfoEditActivity.toClientInfoEditActivity((BaseActivity) getActivity(), usertype, usertypename, selectUserInfoBean, id, type, "2", usertypename);
            } else if ("6".equals(usertype)) {
                usertypename = "工业用户";
                ClientInfoEditActivity.toClientInfoEditActivity((BaseActivity) getActivity(), usertype, usertypename, selectUserInfoBean, id, type, "2", usertypename);
            }
        } else {
            // The picker offers four labels. onSelect matches the chosen text rather than the ops
            // index, so these strings must match the comparisons below exactly.
            List<String> list = new ArrayList<>();
            list.add("农村天然气用户");
            list.add("城镇天然气用户");
            list.add("商业用户");
            list.add("工业用户");
            AddressRegionSelectUtils.getInstance().showCheckSelect((BaseActivity) getActivity(), list, new AddressRegionSelectUtils.OnRegionSelect() {
                @Override
                public void onSelect(int ops, String str) {
                    // The chosen label is stored first, so every branch below launches with it.
                    usertypename = str;
                    if ("农村天然气用户".equals(str)) {
                        usertype = "1";
                        // Passing null instead of a response bean opens the editor empty, to be
                        // filled in by hand.
                        ClientInfoRuralEditActivity.toClientInfoRuralEditActivity((BaseActivity) getActivity(), usertype, usertypename, null, id, type, "2");

                    } else if ("城镇天然气用户".equals(str)) {
                        usertype = "2";
                        ClientInfoCityEditActivity.toClientInfoCityEditActivity((BaseActivity) getActivity(), usertype, usertypename, null, id, type, "2");
                    } else if ("液化石油气用户".equals(str)) {
                        usertype = "3";
                    } else if ("人工煤气用户".equals(str)) {
                        usertype = "4";
                    } else if ("商业用户".equals(str)) {
                        usertype = "5";
                        // Commercial and industrial choices open the shared editor, again with no
                        // server data.
                        ClientInfoEditActivity.toClientInfoEditActivity((BaseActivity) getActivity(), usertype, usertypename, null, id, type, "2", str);

                    } else if ("工业用户".equals(str)) {
                        usertype = "6";
                        ClientInfoEditActivity.toClientInfoEditActivity((BaseActivity) getActivity(), usertype, usertypename, null, id, type, "2", str);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            // The server's message is shown as soon as the picker opens, not after a choice is
            // made.
            ToastUtils.show(selectUserInfoBean.msg);
        }
    }

}
