/*
 * Home shell with a four-tab bottom bar bound to a ViewPager holding home, service, message and
 * mine fragments. The order of mFragmentList matches the annotated title and icon arrays, and
 * index 2 is the message tab, whose badge follows OverallData.sMsgCnt. On start it empties a
 * pictures directory, shows an overlay when not logged in, and asks the server for a newer app
 * version. Login events arriving through EventBus hide the overlay; on login they also clear the
 * push badge, request location permission and may send the user to notification settings. Tabs 1
 * and 2 cannot be selected while logged out, and Back must be pressed twice within two seconds to
 * close.
 */
package com.ky.gaocheng.activity;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.hailong.appupdate.AppUpdateManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jpeng.jptabbar.BadgeDismissListener;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.loginnew.LoginNewActivity;
import com.ky.gaocheng.adapter.FragmentTabAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.constant.OverallData;
import com.ky.gaocheng.fragment.FuwuNewFragment;
import com.ky.gaocheng.fragment.HomeNewFragment;
import com.ky.gaocheng.fragment.MineNewFragment;
import com.ky.gaocheng.fragment.MsgCenterFragment;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.model.MsgCntChangeEvent;
import com.ky.gaocheng.model.UpdateVersionBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.utils.FileUtil;
import com.ky.gaocheng.utils.MMKVUtil;
import com.ky.gaocheng.utils.StatusBar;
import com.ky.gaocheng.utils.SystemUtil;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.UpdateUtil;
import com.ky.gaocheng.utils.address.BdLocationUtil;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.ky.gaocheng.utils.permission.PermissionDescription;
import com.ky.gaocheng.utils.permission.PermissionInterceptor;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements BadgeDismissListener, OnTabSelectListener {
    /**
     * The tab bar reads titles, selected icons and normal icons through these annotations. All
     * three arrays must keep the same length and order as mFragmentList.
     */
    @Titles
    private static final int[] mTitles = {R.string.home_tab_title_1, R.string.home_tab_title_3,
            R.string.home_tab_title_2, R.string.home_tab_title_4};
    @SeleIcons
    private static final int[] mSeleIcons = {R.mipmap.home_selected, R.mipmap.fuwu_selected,
            R.mipmap.msg_selected, R.mipmap.mine_selected};//切换后
    @NorIcons
    private static final int[] mNormalIcons = {R.mipmap.home_unselected, R.mipmap.fuwu_unselected,
            R.mipmap.msg_unselected, R.mipmap.mine_unselected};//切换前
    private JPTabBar mTabbar;//JPTabBar  底部导航栏
    private ViewPager mPager;//多页切换容器
    private HomeNewFragment mHomeFragment;
    private FuwuNewFragment mFuwuNewFragment;
    private MsgCenterFragment mMsgCenterFragment;
    private MineNewFragment mMineFragment;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private View mUnloginView;
    private StatusBar statusBar;

    @Override
    protected int getLayoutId() {
        // The status bar helper is created here. onTabSelect uses it on every tab change.
        statusBar = new StatusBar(this);
        return R.layout.activity_main;
    }

    private EditText msgText;

    @Override
    protected void initView() {
        //清理图片目录
        FileUtil.deleteSingleFileAndFolderContents("/storage/emulated/0/Android/data/com.ky.gaocheng/files/Pictures/");
        mTabbar = findView(R.id.tabbar);
        mPager = findView(R.id.view_pager);
        mUnloginView = findView(R.id.un_login_rl);
        // Overlay that covers the content while logged out. onLoginStateChange toggles it
        // afterwards.
        mUnloginView.setVisibility(BaseApplication.isValidLogin() ? View.GONE : View.VISIBLE);
        findView(R.id.go_to_login_tv, view -> goToLogin());//去登陆，跳转登陆界面（LoginNewActivity）
         //首页
        mHomeFragment = new HomeNewFragment();
        //服务
        mFuwuNewFragment= new FuwuNewFragment();
        //消息
        mMsgCenterFragment =new MsgCenterFragment();
        //我的
        mMineFragment=new MineNewFragment();

        //设置渐变
        mTabbar.setGradientEnable(true);
        //设置内容过渡
        mTabbar.setPageAnimateEnable(true);

        mFragmentList.add(mHomeFragment);
        mFragmentList.add(mFuwuNewFragment);
        mFragmentList.add(mMsgCenterFragment);
        mFragmentList.add(mMineFragment);
        //设置适配器
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), mFragmentList);
        //显示适配器
        mPager.setAdapter(tabAdapter);
        // A limit of 3 with four pages keeps every fragment alive, so switching tabs does not
        // recreate them.
        mPager.setOffscreenPageLimit(3);
        //绑定ViewPager
        mTabbar.setContainer(mPager);
        //设置消息小红点消失监听
        mTabbar.setDismissListener(this);
        //设置tab页切换监听
        mTabbar.setTabListener(this);
        //设置默认首页选中
        mTabbar.setSelectTab(0);

        // getMiddleView may be null, so a click listener is attached only when a middle view
        // exists.
        if (null != mTabbar.getMiddleView()) {//判断中间位置添加监听
            mTabbar.getMiddleView().setOnClickListener(v ->
                    Toast.makeText(this, "中间点击", Toast.LENGTH_SHORT).show());
        }
        Log.e("登录: ", BaseApplication.isValidLogin()+"");
        //启动接口更新
getVersion();
// 判断是否已开启使用情况访问权限

        AppOpsManager appOps = (AppOpsManager)mCurActivity.getSystemService(Context
                .APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as granted
        // here, so MODE_DEFAULT or MODE_IGNORED give false.
        int opsi=appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                mCurActivity.getPackageName());
        boolean m=false;
        if(opsi == AppOpsManager.MODE_ALLOWED)
        {
            m=true;
        }
        Log.e("initView: ", m+"");
    }

    // 判断通知权限
    private boolean isNotificationEnabled(Context context) {
        // Starts as false, so an exception from the compat lookup is treated as notifications
        // being off.
        boolean areNotificationEnabled = false;
        try {
            areNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areNotificationEnabled;
    }

    /**
     * Branches by API level. On 26 and above it shows an explanatory dialog only while builder is
     * null, and showDeleteDialog sets builder, so this happens once per activity instance. On 21
     * to 25 it opens the notification settings page with package and uid extras. On older versions
     * it opens the app details page.
     */
    private void gotoSet() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == builder)
                showDeleteDialog();
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", this.getPackageName());
            intent.putExtra("app_uid", this.getApplicationInfo().uid);
            // NEW_TASK starts the settings screen in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    private AlertDialog.Builder builder;
    private void showDeleteDialog() {
        // Setting builder here is what makes gotoSet skip a second dialog.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("开启推送权限");
        builder.setMessage("请开启推送权限以接收通知");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // EXTRA_APP_PACKAGE tells the notification settings screen which app to show.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getApplicationContext().getPackageName());
                startActivity(intent);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the buttons only after the dialog exists, so recolouring must come
        // after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }
    private void myLocation() {// 开始定位
        try {
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation location) {
                    // 获取定位结果
                    if (location == null) {
                        // A null result is ignored without any message.
                        return;
                    }
                    // 判断定位是否成功
                    if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation
                            || location.getLocType() == BDLocation.TypeOffLineLocation) {
                        // 地址信息
                        String address = location.getAddress().address;
                        // The coordinates become strings only to build the log line.
                        String sLatitude = location.getLatitude() + "";
                        String sLongitude = location.getLongitude() + "";
                        Log.e("myLocation: ", sLatitude+","+sLongitude+","+address);
                    } else {
                        ToastUtils.show("请打开定位功能");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getVersion() {
        // The query sends type, area and package name, all fixed in code. The reply is parsed into
        // UpdateVersionBean.
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.UPDATEVERSION + "?type=1&area=130322000000&packageName=com.ky.gaocheng", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("getVersion: ", responseString);
                String appVersionName = SystemUtil.getAppVersion();
                Log.e("getVersion: ", appVersionName+"------"+SystemUtil.getAppVersionCode(getCurActivity()));
                UpdateVersionBean versionBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, UpdateVersionBean.class);
                // Needs a parsed object, its data and a non-empty version string; any other reply
                // is ignored with no message.
                if (null != versionBean && null != versionBean.data && !TextUtils.isNullorEmpty(versionBean.data.version)) {
                    // Only a result of 1 from versionComparison leads to the update dialog; any
                    // other result leaves the app unchanged.
                    int updateResult = UpdateUtil.versionComparison(versionBean.data.version, appVersionName);
                    if (updateResult == 1) {//更新
                        AppUpdateManager.Builder updateBuilder = new AppUpdateManager.Builder(MainActivity.this);
                        // The description marks line breaks with <br>, so "a<br>b" becomes two
                        // update lines.
                        String[] updateContent = versionBean.data.desc.split("<br>");
                        updateBuilder.apkUrl(versionBean.data.url)
                                .updateContent(updateContent)//升级信息
                                .updateForce(versionBean.data.isForce == 1 ? true : false)//是否强制更新
                                .build();
                    }
                }
            }

            // A failed request shows nothing to the user.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void goToLogin() {
        Intent intent= new Intent(this, LoginNewActivity.class);
        toActivity(intent);
    }

    /**
     * 登录状态发生改变
     *
     * @param event 登录状态变更通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginUserInfo event) {
        // A null event is ignored, so the overlay keeps its current state.
        if (null == event) {
            return;
        }
        Log.e("onLoginStateChange: ", BaseApplication.isValidLogin()+"");
        // The overlay follows the event's flag, not a new query of the login state.
        mUnloginView.setVisibility(event.isLogin ? View.GONE : View.VISIBLE);
        if (event.isLogin) {
            // Setting 0 clears the app icon badge count when a user logs in.
            JPushInterface.setBadgeNumber(this, 0);
            requestLocationPermission();
            // The notification prompt is offered only when notifications are currently off.
            if(!isNotificationEnabled(this)){
                gotoSet();
            }
            // Saved as soon as the permission requests start. It does not record whether they were
            // granted.
            MMKVUtil.getInstance().saveBooleanToMMKV("JURISDICTION",true);
        }else {
            Log.e("onLoginStateChange: ", event.isLogin+"");
        }
    }

    @Override
    protected void initData() {

    }



    /**
     * 权限申请
     */
    private void requestLocationPermission() {
        XXPermissions.with(this)
                .permission(AndPermissionUtils.getInstance().LOCATION)
                .interceptor(new PermissionInterceptor())
                .description(new PermissionDescription())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted. A partial
                        // grant does not start location.
                        if (all) {
                            myLocation();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the user chose not to be asked again, so only the system
                        // settings page can grant it now.
                        if (never) {
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("权限被永久拒绝")
                                    .setMessage("请前往设置中手动开启定位权限")
                                    .setPositiveButton("去设置", (dialog, which) -> {
                                        XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        } else {
                            ToastUtils.show("您已拒绝定位权限");
                        }
                    }
                });
    }

    /**
     * 消息中心消息数量发生变化
     *
     * @param event 消息中心消息数量变更通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCntChangeEvent(MsgCntChangeEvent event) {
        Log.e("onMsgCntChangeEvent: ", event.toString()+"dsakjfkl"+OverallData.sMsgCnt);
        if (null == event) {
            return;
        }
        // The badge text comes from the shared counter, not from the event itself; the event only
        // triggers a refresh. Index 2 is the message tab.
        if (OverallData.sMsgCnt > 0) {
            mTabbar.showBadge(2, String.valueOf(OverallData.sMsgCnt));
        } else {
            mTabbar.hideBadge(2);
        }
    }


    @Override
    public void onTabSelect(final int index) {
        // index comes from the tab bar and follows the order of mFragmentList.
        Fragment fragment = mFragmentList.get(index);
        //按页面设置状态栏颜色
        if(fragment instanceof MineNewFragment){
            statusBar.setColor(R.color.transparent);
            Log.e("onTabSelect: ","MsgCenterNewFragment");
        }else if(fragment instanceof HomeNewFragment){
            statusBar.setColor(R.color.main);
            Log.e("onTabSelect: ",index+"index");
        }else if(fragment instanceof FuwuNewFragment){
            statusBar.setColor(R.color.white);
            statusBar.setTextColor(false);
        }else{
            statusBar.setColor(R.color.white);
            statusBar.setTextColor(false);
        }
         // Reselecting the message tab syncs its badge with the counter again, the same way
         // onMsgCntChangeEvent does.
         if(index==2){
             if (OverallData.sMsgCnt > 0) {//判断通知消息数量
                 mTabbar.showBadge(index, String.valueOf(OverallData.sMsgCnt));
             } else {
                 mTabbar.hideBadge(2);
             }

         }
        // The pager is switched to the chosen page after the status bar has been coloured.
        mPager.setCurrentItem(index);

    }


    @Override
    public boolean onInterruptSelect(int index) {
        // The service and message tabs need a valid login. Returning true cancels the selection,
        // so the current tab stays.
        if (index == 1 || index == 2) {
            //已经退出
            if (!BaseApplication.isValidLogin(this, true)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDismiss(int index) {

    }

    /**
     * Returns the same bar that initView bound to the pager.
     */
    public JPTabBar getTabbar() {
        return mTabbar;
    }

    private void setCostomMsg(String msg){
        if(msgText!=null){
            msgText.setText(msg);
            msgText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is only logged here; the login state itself is updated through
        // onLoginStateChange.
        if (requestCode == 100) {//首页跳转登录页面后返回的
            Log.e("onLoginStateChange: ", "22222");
        }

    }
    /**
     * 退出时的时间
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because super is not called for Back, the default handling that would close the screen
        // is skipped, and exit() decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // The first press, or any press more than 2000 ms after the last one, shows a hint and
        // records the time. A press within 2000 ms closes the screen. Example: presses at 0 and
        // 1500 ms exit, while presses at 0 and 2500 ms only show the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.show("再按一次退出应用");
            exitTime = System.currentTimeMillis();
        } else
            finish();
    }

}
