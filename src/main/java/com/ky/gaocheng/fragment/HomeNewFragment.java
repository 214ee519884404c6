/*
 * Runs the home tab: a status-bar spacer, a header holding the menu tile grid and two banners, and
 * below it a first page of news rows, all inside one vertical RecyclerView whose adapter carries
 * the header. initView builds the views and wires the header into the news adapter. initData then
 * fills the header, requests news and, when logged in, requests the user's menus. Menu taps,
 * results from the search page and scanned QR codes all go through openMenu or the QR binding
 * lookup, which route to other screens by menu id or user type. loginUserInfo,
 * moreMenusJiBeanList, the static adapterSelect and the reusable intent field are shared between
 * these paths and replaced as responses arrive.
 */
package com.ky.gaocheng.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.weather.OnGetWeatherResultListener;
import com.baidu.mapapi.search.weather.WeatherDataType;
import com.baidu.mapapi.search.weather.WeatherResult;
import com.baidu.mapapi.search.weather.WeatherSearch;
import com.baidu.mapapi.search.weather.WeatherSearchOption;
import com.baidu.mapapi.search.weather.WeatherSearchRealTime;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.NewsListActivity;
import com.ky.gaocheng.activity.baojingyuangong.BaojingYuangongActivity;
import com.ky.gaocheng.activity.classification.MenuManageActivity;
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
import com.ky.gaocheng.activity.home.sousuo.FuwuSousuoActivity;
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
import com.ky.gaocheng.activity.web.X5WebActivity;
import com.ky.gaocheng.activity.web.X5WebChaxunActivity;
import com.ky.gaocheng.activity.weibao.changeinformation.ChangeUserInformationListActivity;
import com.ky.gaocheng.activity.xietiao.XietiaoListActivity;
import com.ky.gaocheng.activity.yijianfankui.YijianfankuiActivity;
import com.ky.gaocheng.adapter.HomeFufenleiAdapter;
import com.ky.gaocheng.adapter.NewsAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.base.BaseFragment;
import com.ky.gaocheng.model.BannerBean;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.model.NewsListBean;
import com.ky.gaocheng.model.SelectUserInfoBean;
import com.ky.gaocheng.model.ZiXingBean;
import com.ky.gaocheng.model.fuwu.GetUserDefinedMenusBean;
import com.ky.gaocheng.model.fuwu.MoreMenusJiBean;
import com.ky.gaocheng.model.response.UserInfoResp;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.ui.RecycleViewDivider;
import com.ky.gaocheng.utils.AddressRegionSelectUtils;
import com.ky.gaocheng.utils.ImageLoader.GlideImageLoader;
import com.ky.gaocheng.utils.ScreenUtils;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.YincangJianpan;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.address.BdLocationUtil;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.ky.gaocheng.utils.permission.PermissionDescription;
import com.ky.gaocheng.utils.permission.PermissionInterceptor;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNewFragment extends BaseFragment {
    private RecyclerView recyclerView, recyclerviewHeader;
    private RefreshLayout refreshLayout;
    private NewsAdapter mNewsAdapter;
    /**
     * Row count from the last successful news response; zero makes the list switch to its empty
     * layout.
     */
    private int mCurListCnt;
    private View headerView;
    private LoginUserInfo loginUserInfo;
    private ZiXingBean ziXingBean;
    private String usertype = "", usertypename = "";
    /**
     * Menu tiles for the header grid. Starts empty, is replaced by the server rows after a
     * successful menu load, and is reset to empty when a login event finds nobody logged in.
     */
    private List<MoreMenusJiBean> moreMenusJiBeanList = new ArrayList<>();
    private View mStatusBarView;
    /**
     * The fragment root as a ViewGroup, kept so the status-bar spacer can be inserted as its first
     * child.
     */
    private ViewGroup rootView1;
    private LinearLayout ly;
    /**
     * Static, so it is shared by every instance of this fragment class. It is replaced both by
     * initHeadData and by each successful menu load, and only the instance built during a menu
     * load gets a click listener, through setclick.
     */
    private static HomeFufenleiAdapter adapterSelect;
    /**
     * Reused by the openMenu cases that need extras; it holds whichever intent was built last.
     */
    private Intent intent;
    private TextView tvWendu, tvTiqanqi, tvAddress;
    /**
     * Last parsed responses for the first and second banner. The banner click listeners read these
     * fields at click time, so a newer response changes what an older listener opens.
     */
    private BannerBean bannerBean, bannerBean2;
    UserInfoResp mUserInfoResp;
    private EditText searchEt;

    /**
     * Builds the spacer only once: the null check on mStatusBarView stops repeated calls from
     * adding a second one. Its width is the full screen width in pixels and its height is the
     * system status bar height. If rootView1 is still null the view is created but not inserted,
     * and later calls will not retry because the field is then set.
     */
    private void addStatusBar() {
        if (mStatusBarView == null) {
            mStatusBarView = new View(getContext());
            int statusbarHeight = getStatusBarHeight(getActivity());
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(widthPixels, statusbarHeight);
            mStatusBarView.setLayoutParams(layoutParams);
            // Requests a new layout pass so the newly assigned layout params take effect.
            mStatusBarView.requestLayout();
            if (rootView1 != null) {
                // Index 0 places the spacer above every other child, pushing the page content
                // below the status bar.
                rootView1.addView(mStatusBarView, 0);
            }
        }
    }

    /**
     * Looks up the platform dimension resource named status_bar_height in the android package and
     * converts it to pixels. With a null activity the method returns 0 and nothing is added in
     * height.
     */
    public static int getStatusBarHeight(@Nullable Activity activity) {
        int statusBarHeight = 0;
        if (activity != null) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    protected void initView(View rootView) {
        // The root must be a ViewGroup because the status-bar spacer is added to it as a child.
        rootView1 = (ViewGroup) rootView;
        ViewGroup parent = (ViewGroup) rootView1.getParent();
        // A view can have only one parent, so the root is detached from any earlier parent before
        // the fragment uses it again.
        if (parent != null) {
            parent.removeView(rootView1);
        }
        addStatusBar();
        tvWendu = findView(R.id.tv_wendu);
        tvTiqanqi = findView(R.id.tv_tiqanqi);
        tvAddress = findView(R.id.tv_address);
        // Opens the search page with request code 102. The menu picked there comes back as JSON in
        // onActivityResult and is dispatched through openMenu, the same way as a tap on a grid
        // tile.
        RelativeLayout searchRt = findView(R.id.search_rt, v -> {
            startActivityForResult(new Intent(mContext, FuwuSousuoActivity.class), 102);//搜索页面，点中的菜单回到这里打开
        });

        findView(R.id.id_kefu, v -> {
            // The customer-service button dials directly, so it first requests CALL_PHONE through
            // XXPermissions; the interceptor and description objects control how the request and
            // its explanation are shown.
            XXPermissions.with(this).permission(Manifest.permission.CALL_PHONE).interceptor(new PermissionInterceptor())
                    .description(new PermissionDescription())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Guards against an empty service number before building the dial
                            // intent.
                            if (TextUtils.isNullorEmpty("55512345")) {//客服电话号码
                                ToastUtils.show("客服电话号码为空");
                                return;
                            }
                            // ACTION_CALL starts the call without a confirmation step, which is
                            // why the CALL_PHONE permission is needed first.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + "55512345"));
                            try {
                                // resolveActivity returns null when no app can handle the call
                                // intent, for example on devices without telephony; any exception
                                // from starting the call is shown as a toast instead of crashing.
                                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                    getContext().startActivity(intent);
                                } else {
                                    ToastUtils.show("该设备不支持拨打电话功能");
                                }
                            } catch (Exception e) {
                                ToastUtils.show("无法拨打电话");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            // When the user has chosen not to be asked again, the app's permission
                            // settings page is opened so the permission can be granted by hand.
                            if (doNotAskAgain) {
                                ToastUtils.show("被永久拒绝授权，请手动授予拨打电话权限");
                                XXPermissions.startPermissionActivity(getContext(), permissions);
                            } else {
                                ToastUtils.show("被永久拒绝授权，请手动授予拨打电话权限");
                            }
                        }
                    });
        });

        ly = findView(R.id.ly);

        // Starts the location and weather lookup early. Its result arrives later on a callback and
        // only fills the two weather text views.
        myLocation();

        // Snapshot of the logged-in user. It gates the menu request and the "more" button, and is
        // refreshed in onLoginStateChange.
        loginUserInfo = BaseApplication.getLoginUserInfo();

        refreshLayout = findView(R.id.refreshLayout);

        // The order below matters: the header must be inflated and the news adapter created before
        // the header can be attached. The adapter is set on the list only after the header is
        // added.
        recyclerView = (RecyclerView) findView(R.id.recyclerview);
        //头部
        initHeadView();
        //列表
        initRecycler();
        Log.e("initHeadView12: ", "abc");
        mNewsAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(mNewsAdapter);


    }

    /**
     * Requests a location, and when it arrives runs a weather search. The search option is built
     * from a fixed district ID, so the received location only triggers the request. Any exception
     * thrown while starting the location request is printed, and the weather views stay as they
     * are.
     */
    private void myLocation() {
        try {
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation location) {
                    WeatherSearchOption weatherSearchOption = new WeatherSearchOption();

                    // ALL asks for every weather category, although only the real-time part is
                    // read below.
                    WeatherDataType weatherDataType = WeatherDataType.WEATHER_DATA_TYPE_ALL;
                    weatherSearchOption.weatherDataType(weatherDataType);

                    // The weather query always uses this fixed district code.
                    String districtID = "130109";
                    weatherSearchOption.districtID(districtID);


                    WeatherSearch weatherSearch = WeatherSearch.newInstance();

                    weatherSearch.setWeatherSearchResultListener(new OnGetWeatherResultListener() {
                        @Override
                        public void onGetWeatherResultListener(WeatherResult result) {
                            // With PERMISSION_UNFINISHED the SDK has not finished its permission
                            // check, so the current text is left unchanged.
                            if (result.error.equals(SearchResult.ERRORNO.PERMISSION_UNFINISHED)) {

                            } else {
                                // Real-time weather may be missing from the result; in that case
                                // both labels are cleared below.
                                WeatherSearchRealTime weatherSearchRealTime = result.getRealTimeWeather();
                                if (weatherSearchRealTime != null) {
                                    tvTiqanqi.setText(TextUtils.isNullorEmpty("" + result.getRealTimeWeather().getPhenomenon()) ? "" : ("" + result.getRealTimeWeather().getPhenomenon()));
                                    // The temperature gets a degree sign appended, so a
                                    // temperature of 25 is shown as "25°".
                                    tvWendu.setText(TextUtils.isNullorEmpty("" + result.getRealTimeWeather().getTemperature()) ? "" : (result.getRealTimeWeather().getTemperature() + "°"));
                                } else {
                                    tvTiqanqi.setText("");
                                    tvWendu.setText("");
                                }


                            }
                        }
                    });
                    weatherSearch.request(weatherSearchOption);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the header with no parent, since the news adapter places it as its header row. It
     * also wires the "more" button and styles the rights label.
     */
    private void initHeadView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_new_header_view, null, false);
        recyclerviewHeader = headerView.findViewById(R.id.recyclerview_header);
        TextView quanyi = headerView.findViewById(R.id.tv_quanyi);
        headerView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu management screen opens only for a logged-in user. Request code 100
                // makes onActivityResult reload the menus when that screen returns.
                if (loginUserInfo != null) {
                    startActivityForResult(new Intent(mContext, MenuManageActivity.class),
                            100);
                }
            }
        });

        // The label has four characters; the span below covers indexes 0 to 2, so only the first
        // two get the main theme colour.
        SpannableString spannableString = new SpannableString("专属权益");
        //前两个字设为主题色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        quanyi.setText(spannableString);
    }

    /**
     * Sets up a vertical list with a 10dp light-gray divider between rows. The adapter starts with
     * an empty list that requestListData later replaces.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, ScreenUtils.dp2px(10), ContextCompat.getColor(getContext(), R.color.gray_light)));

        mNewsAdapter = new NewsAdapter(mContext, new ArrayList<>());
        // A row tap opens the in-app web page for that row's summaryId. Prefixing an empty string
        // turns the id into a String whatever its field type.
        mNewsAdapter.setOnItemClickListener((adapter, view, position) -> {
            String summaryId = "" + mNewsAdapter.getItem(position).summaryId;
            X5WebActivity.toWebActivity((BaseActivity) getContext(), summaryId);
        });
    }

    /**
     * Relies on initView having already run, because it uses mNewsAdapter and recyclerviewHeader,
     * which are created there. The menu request is skipped when nobody is logged in, so the grid
     * then keeps the list it already holds.
     */
    @Override
    protected void initData() {
        initHeadData();
        //获取资讯列表
        requestListData();
        // Called right after the news request is only started; the rows themselves arrive later
        // through setList in the response callback.
        mNewsAdapter.notifyDataSetChanged();

        if (loginUserInfo != null) {
            //更新可以修改的菜单
            postUpdatemenuModification();
        }
    }

    /**
     * Builds a fresh tile adapter over the current menu list, falling back to an empty list if the
     * field was set to null. It also requests both banners, which fill in asynchronously. This
     * adapter gets no click listener; tiles become clickable once postUpdatemenuModification
     * builds its own adapter.
     */
    private void initHeadData() {
        adapterSelect = new HomeFufenleiAdapter(getActivity(), R.layout.layout_mine_item, moreMenusJiBeanList != null ? moreMenusJiBeanList : new ArrayList<>());
        recyclerviewHeader.setAdapter(adapterSelect);

        getBanner1(1);
        getBanner2(2);
        adapterSelect.notifyDataSetChanged();
    }

    //跳转相应界面
    private void setclick() {
        adapterSelect.setOnItemClickListener((adapter, view, position) -> openMenu((MoreMenusJiBean) adapter.getItem(position)));
    }

    /**
     * Dispatches one menu tile by its appMenuId. A menu opens only when openornot is exactly "0";
     * an empty or different value shows the menu name with an "under development" toast. An id
     * with no matching case does nothing, since the switch has no default branch.
     */
    private void openMenu(MoreMenusJiBean moreMenusJiBean) {
            if (!TextUtils.isNullorEmpty(moreMenusJiBean.openornot)) {
                if (moreMenusJiBean.openornot.equals("0")) {
                    switch (moreMenusJiBean.appMenuId) {
                        case "1":
                            // 1:入户巡检
                            intent = new Intent(mContext, IndoorSecurityCheckActivity.class);
                            // The tile's canshu value is passed on so the inspection screen can
                            // use the menu's own parameter.
                            intent.putExtra("canshu", moreMenusJiBean.canshu);
                            toActivity(intent);
                            break;
                        case "2":
                            //  2:户内整改
                            toActivity(new Intent(mContext, IndoorMendListActivity.class));
                            break;
                        case "3":
                            //    3:野外巡检，
                            Log.e("onLoginStateChange1: ", "11111");
                            toActivity(new Intent(mContext, OutdoorSecurityCheckActivity.class));
                            break;
                        case "4":
                            //    4:野外整改；
                            toActivity(new Intent(mContext, OutdoorMendListActivity.class));
                            break;
                        case "5":
                            //    5:持证上岗，
                            EmergencyListActivity.toEmergencyListActivity((BaseActivity) getActivity(), 2);
                            break;
                        case "6":
                            //    6：燃气安检卡，
                            EmergencyListActivity.toEmergencyListActivity((BaseActivity) getActivity(), 1);
                            break;
                        case "7":
                            //    7:操作手册,
                            EmergencyListActivity.toEmergencyListActivity((BaseActivity) getActivity(), 3);
                            break;
                        case "8":
                            //    8:企业荣誉，
                            EmergencyListActivity.toEmergencyListActivity((BaseActivity) getActivity(), 4);
                            break;
                        case "9":
                            //    9:设备巡检路线
                            toActivity(new Intent(mContext, OutdoorXianluActivity.class));
                            break;
                        case "11":
                            //    11巡检记录,
                            toActivity(new Intent(mContext, IndoorCheckListActivity.class));
                            break;
                        case "12":
                            //    12巡检记录（野外）,
                            toActivity(new Intent(mContext, OutdoorCheckListActivity.class));
                            break;
                        case "13":
                            //    13写条,
                            toActivity(new Intent(mContext, XietiaoListActivity.class));
                            break;
                        case "14":
                            //    14未发现房屋查询
                            toActivity(new Intent(mContext, NotFindHouseActivity.class));
                            break;
                        case "15":
                            //    15 巡线表(户内)
                            toActivity(new Intent(mContext, RuhubuyuCheckListActivity.class));
                            break;
                        case "16":
                            //    16上报及处理
                            toActivity(new Intent(mContext, ShangbaoActivity.class));
                            break;
                        case "17":
                            //    17 整改记录（户内）
                            toActivity(new Intent(mContext, IndoorMendCheckListActivity.class));
                            break;
                        case "18":
                            //    18整改记录（野外）
                            toActivity(new Intent(mContext, OutdoorMendCheckListActivity.class));
                            break;
                        case "19":
                            //    19扫一扫
                            AndPermissionUtils.getInstance().cameraPermission(getContext(), () -> {
                                doScan();
                            });

                            break;
                        case "20":
                            //    20 燃气站
                            intent = new Intent(mContext, OutdoorXianluJiaqiZhanActivity.class);
                            // Cases 20 and 21 open the same station screen; the isType extra, "2"
                            // or "3", tells it which kind of station to list.
                            intent.putExtra("isType", "2");
                            toActivity(intent);
                            break;
                        case "21":
                            //    21 加气站
                            intent = new Intent(mContext, OutdoorXianluJiaqiZhanActivity.class);
                            intent.putExtra("isType", "3");
                            toActivity(intent);
                            break;
                        case "22":
                            //    22 应急学习园地
                            EmergencyListActivity.toEmergencyListActivity((BaseActivity) getActivity(), 5);
                            break;
                        case "23":
                            //    23 工作指引
                            intent = new Intent(mContext, NewsListActivity.class);
                            // NewsListActivity serves many menus; the newsType extra chosen in
                            // each case selects which news category it loads.
                            intent.putExtra("newsType","4");
                            toActivity(intent);
                            break;
                        case "24":
                            //   24 宣传资料
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","1");
                            toActivity(intent);
                            break;
                        case "25":
                            //   25 应急预案处置
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","2");
                            toActivity(intent);
                            break;
                        case "26":
                            //   26 应急值守表
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","3");
                            toActivity(intent);
                            break;
                        // Ids 27 to 31 and 33 to 36 fall through to one shared branch that opens
                        // the same screen and passes the whole menu bean. That screen must
                        // therefore tell the menus apart from the bean it receives.
                        case "27":
                            //    27燃气灶并网及更换信息
                        case "28":
                            // 28 燃气压力表检查
                        case "29":
                            // 29 设备注册及电子铭牌信息
                        case "30":
                            //  30 管网连接告知书
                        case "31":
                            //  31 乙法合同，
                        case "33":
                            //  33燃气灶拆除并报装信息，
                        case "34":
                            //  34 瓶装气并网信息，
                        case "35":
                            //  35扫码报燃气灶用气申请表
                        case "36":
                            //  36扫码返厂
                            intent = new Intent(mContext, RanqizaoActivity.class);
                            intent.putExtra("canshu",moreMenusJiBean);
                            toActivity(intent);
                            break;
                        case "32":
                            //    32 意见反馈
                            toActivity(new Intent(mContext, YijianfankuiActivity.class));
                            break;
                        case "37":
                            // 设备管理
                            toActivity(new Intent(mContext, ShebeiListActivity.class));
                            break;
                        case "38":
                            //抄表接单
                            toActivity(new Intent(mContext, FuwuPaidanActivity.class));
                            break;
                        case "39":
                            //设备安装
                            toActivity(new Intent(mContext, EquipmentInstallationActivity.class));
                            break;
                        // Ids 40 to 43 share the payment screen, which receives appMenuId to
                        // decide which payment view to show.
                        case "40":
                            //  40线上缴费记录
                        case "41":
                            //  41线上缴费-燃气费
                        case "42":
                            //  42线下缴费记录
                        case "43":
                            //  43线上缴费-IC卡缴费
                            intent = new Intent(mContext, JiaofeiActivity.class);
                            intent.putExtra("appMenuId", moreMenusJiBean.appMenuId);
                            toActivity(intent);
                            break;
                        // These ids share one web query screen, which receives appMenuId to pick
                        // the page to load.
                        case "44":
                            //  44安检进度查询
                        case "53":
                            //   53 法律法规
                        case "54":
                            //  54企业动态
                        case "57":
                            //   57停气信息查询
                        case "62":
                            //   62用热稳定情况查询
                        case "65":
                            //    65用气信息查询
                        case "66":
                            //   66燃气工程-户内意见反馈
                            intent = new Intent(mContext, X5WebChaxunActivity.class);
                            intent.putExtra("appMenuId", moreMenusJiBean.appMenuId);
                            toActivity(intent);
                            break;
                        case "45":
                            //    45新闻播报
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","8");
                            toActivity(intent);
                            break;
                        case "46":
                            //    46供气政策
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","9");
                            toActivity(intent);
                            break;
                        case "47":
                            //    47法律法规
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","10");
                            toActivity(intent);
                            break;
                        case "48":
                            //    48燃气知识
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","11");
                            toActivity(intent);
                            break;
                        case "49":
                            //    49企业动态
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","12");
                            toActivity(intent);
                            break;
                        case "50":
                            //    50企业活动
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","13");
                            toActivity(intent);
                            break;
                        case "51":
                            //    51关于我们
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","17");
                            toActivity(intent);
                            break;
                        case "55":
                            //    55安全承诺
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","14");
                            toActivity(intent);
                            break;
                        // These query menus share one screen, which receives appMenuId to decide
                        // what to query.
                        case "56":
                            //    56公共设施停气查询
                        case "58":
                            //    58供水信息查询
                        case "61":
                            //    61燃气抢修信息查询
                        case "63":
                            //    63燃气工程进度查询
                        case "64":
                            //  64用气信息查询
                            intent = new Intent(mContext, BusAddressActivity.class);
                            intent.putExtra("appMenuId", moreMenusJiBean.appMenuId);
                            toActivity(intent);
                            break;
                        case "59":
                            //  59供暖信息查询
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","15");
                            toActivity(intent);
                            break;
                        case "60":
                            //  60供暖工程进度查询
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","16");
                            toActivity(intent);
                            break;
                            case "78":
                            //   统计数据
                            toActivity(new Intent(mContext, DataStatisticsyuangongActivity.class));
                            break;
                            case "79":
                            // 上报维修
                            toActivity(new Intent(mContext,CheckShebeisubmitActivity.class));
                            break;
                            case "80":
                            //   报警处理
                            toActivity(new Intent(mContext, BaojingYuangongActivity.class));
                            break;
                            case "83":
                            //  更换不锈钢管
                            toActivity(new Intent(mContext, ZhuisumahangeActivity.class));
                            break;
                            case "84":
                            //   修改设备资料
                            intent= new Intent(mContext, CheckShebeiInfoZhenggaiActivity.class);
                            // An empty type extra is passed to the device-record edit screen.
                            intent.putExtra("type","");
                            toActivity(intent);
                            break;
                            case "85":
                            // 设备更换
                            intent=   new Intent(mContext, ShebeiCheckInfoActivity.class);
                            // Cases 85 and 97 open the same screen; isUpkeepReplace "0" is used
                            // here for device replacement and "1" in case 97 for meter
                            // replacement.
                            intent.putExtra("isUpkeepReplace","0");
                            toActivity(intent);
                            break;
                            case "88":
                            // 预约记录
                            toActivity(new Intent(mContext,YuyueActivity.class));
                            break;
                        case "89":
                            //    新闻中心
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","5");
                            toActivity(intent);
                            break;
                        case "90":
                            //    政策中心
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","6");
                            toActivity(intent);
                            break;
                        case "91":
                            //    校园燃气安全
                            intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("newsType","7");
                            toActivity(intent);
                            break;
                        case "92":
                            // 项目进度
                            toActivity(new Intent(mContext, XiangmujinduActivity.class));
                            break;
                        case "93":
                            //  设备查询
                            toActivity(new Intent(mContext, ShebeiScanActivity.class));
                            break;
                        case "94":
                            //商城
                            toActivity(intent = new Intent(mContext, ShopActivity.class));
                            break;
                        case "95":
                            //安检抽查
                            toActivity(intent = new Intent(mContext, IndoorSpotCheckActivity.class));
                            break;
                        case "96":
                            //报警运行维护抽查
                            toActivity(intent = new Intent(mContext, OutdoorSpotCheckActivity.class));
                            break;
                        case "97":
                            //   气表更换
                            intent=  new Intent(mContext, ShebeiCheckInfoActivity.class);
                            intent.putExtra("isUpkeepReplace","1");
                            toActivity(intent);
                            break;
                        case "98":
                            //    用户信息变更记录
                            toActivity(intent = new Intent(mContext, ChangeUserInformationListActivity.class));
                            break;
                    }
                } else {
                    ToastUtils.show(moreMenusJiBean.menuName + "正在开发中...");
                }
            } else {
                ToastUtils.show(moreMenusJiBean.menuName + "正在开发中...");
            }
    }

    /**
     * EventBus delivers login changes here on the main thread. A null event is ignored. The
     * current user is read from BaseApplication rather than from the event object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginUserInfo loginUserInfo) {
        if (loginUserInfo == null) {
            return;
        }

        this.loginUserInfo = BaseApplication.getLoginUserInfo();
        // When logged in, the menus are requested again. initHeadData below still runs at once
        // with the old list, and the response later swaps in a new adapter with a click listener.
        if (this.loginUserInfo != null) {
            //更新可以修改的菜单
            postUpdatemenuModification();
        } else {
            // When nobody is logged in, the menu list is emptied so initHeadData shows an empty
            // grid.
            moreMenusJiBeanList = new ArrayList<>();
        }

        initHeadData();
        // Resetting the adapter rebinds the news list together with its header, so the rebuilt
        // header grid is shown.
        recyclerView.setAdapter(mNewsAdapter);
        mNewsAdapter.notifyDataSetChanged();
        Log.e("initHeadView12: ", "dsfdfdsfd");
    }

    //banner
    private void getBanner1(int param) {

        BusinessHttpReqUtils.getInstance().getbanner(getContext(), param, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "getUserInfo = " + responseString.toString());
                bannerBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BannerBean.class);

                // The banner view lives inside the header, so initHeadView must already have
                // inflated headerView when this callback runs.
                Banner banner1 = headerView.findViewById(R.id.banner);

                //放图片地址的集合
                List<String> imagelist = new ArrayList<>();
                if (bannerBean != null && bannerBean.code == 200 && bannerBean.data != null && !bannerBean.data.isEmpty()) {

                    for (int i = 0; i < bannerBean.data.size(); i++) {
                        imagelist.add(bannerBean.data.get(i).picUrl);
                    }
                    // The loader gets URL strings here but a drawable resource id in the fallback
                    // branch below.
                    banner1.setImages(imagelist);

                } else {
                    List<Integer> imagelistdefult = new ArrayList<>();
                    imagelistdefult.add(R.mipmap.banner);
                    banner1.setImages(imagelistdefult);
                }

                banner1.setImageLoader(new GlideImageLoader());
                banner1.setIndicatorGravity(BannerConfig.CENTER)
                        .setOnBannerListener(position -> {
                            // The guard keeps the click listener from indexing into empty data,
                            // for example when only the local fallback image is shown.
                            if (bannerBean != null && (bannerBean.data != null) && (bannerBean.data.size() > 0)) {
                                // bannerType 1 opens the url in an outside app through
                                // ACTION_VIEW, and 4 opens it in the in-app web page. Types 2 and
                                // 3 do nothing on tap.
                                if (bannerBean.data.get(position).bannerType == 1) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(bannerBean.data.get(position).url);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } else if (bannerBean.data.get(position).bannerType == 2) {
                                } else if (bannerBean.data.get(position).bannerType == 3) {
                                } else if (bannerBean.data.get(position).bannerType == 4) {
                                    X5WebActivity.toWebActivity((BaseActivity) getContext(), bannerBean.data.get(position).url);
                                }
                            }
                        })
                        .start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });

    }

    /**
     * Loads the second banner for banner position 2. Unlike the top banner, it has no local
     * fallback: it is hidden with GONE when the response has no data or is not code 200, and shown
     * otherwise. A failure leaves it untouched.
     */
    private void getBanner2(int param) {
        BusinessHttpReqUtils.getInstance().getbanner(getContext(), param, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "getUserInfo2 = " + responseString.toString());
                bannerBean2 = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BannerBean.class);

                Banner banner1 = headerView.findViewById(R.id.banner2);

                //放图片地址的集合
                List<String> imagelist = new ArrayList<>();
                if (bannerBean2 != null && bannerBean2.code == 200 && bannerBean2.data != null && bannerBean2.data.size() > 0) {

                    for (int i = 0; i < bannerBean2.data.size(); i++) {
                        imagelist.add(bannerBean2.data.get(i).picUrl);
                    }
                    banner1.setVisibility(View.VISIBLE);
                    banner1.setImages(imagelist);

                } else {
                    banner1.setVisibility(View.GONE);
                }

                banner1.setImageLoader(new GlideImageLoader());

                // The click listener is set and the banner started only when there is data, so a
                // hidden banner is never started.
                if (bannerBean2 != null && (bannerBean2.data != null) && (bannerBean2.data.size() > 0)) {
                    banner1.setIndicatorGravity(BannerConfig.CENTER)
                            .setOnBannerListener(position -> {
                                if ((bannerBean2.data.size() >= 0)) {
                                    // Click handling matches the top banner: type 1 opens an
                                    // outside app, type 4 the in-app web page, and types 2 and 3
                                    // do nothing.
                                    if (bannerBean2.data.get(position).bannerType == 1) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri uri = Uri.parse(bannerBean2.data.get(position).url);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } else if (bannerBean2.data.get(position).bannerType == 2) {
                                    } else if (bannerBean2.data.get(position).bannerType == 3) {
                                    } else if (bannerBean2.data.get(position).bannerType == 4) {
                                        X5WebActivity.toWebActivity((BaseActivity) getContext(), bannerBean2.data.get(position).url);
                                    }
                                }
                            })
                            .start();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * 进入扫一扫界面
     */
    private void doScan() {
        // Opens the QR scanner; its result comes back to onActivityResult with request code 101.
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        startActivityForResult(intent, 101);
    }

    /**
     * Handles three request codes. 101 is a QR scan result, 102 a menu chosen on the search page,
     * and 100 the return from menu management, which reloads the menus whatever the result code or
     * data.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // The scanner reports success or failure in RESULT_TYPE; only a success carries
                // the decoded text in RESULT_STRING.
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    // Text containing "http" is treated as a link whose first two query parameters
                    // hold the id and the type, in that order; their names are ignored. For
                    // example "…?qrcodeId=A7&type=2" gives "?qrcodeId=A7" and "type=2" after the
                    // split, and the text after each '=' gives id "A7" and type "2".
                    if (result.contains("http")) {
                        ziXingBean = new ZiXingBean();
                        try {
                            // Without a '?', indexOf returns -1 and substring throws. Without a
                            // '&', ss[1] throws. Either exception is caught below and shown as a
                            // QR code error.
                            int s = result.indexOf("?");
                            String id = result.substring(s);
                            String[] ss = id.split("&");
                            String id1 = ss[0];
                            String type = ss[1];

                            // If a part has no '=', indexOf returns -1 and substring(0) keeps the
                            // whole part as the value.
                            int i1 = id1.indexOf("=");
                            String substring = id1.substring(i1 + 1);

                            int i2 = type.indexOf("=");
                            String substring1 = type.substring(i2 + 1);

                            ziXingBean.id = substring;
                            ziXingBean.type = substring1;
                            Log.e("onActivityResult: ", substring + ";" + substring1);
                            postZixingUserInfo(ziXingBean);
                        } catch (Exception e) {
                            ToastUtils.show("二维码错误");
                            return;
                        }

                    } else {
                        // Any other text is parsed as JSON with id and type fields; if parsing
                        // yields null, a QR code error is shown and no request is made.
                        ziXingBean = BusinessHttpReqUtils.getInstance().parseJsonObj(result, ZiXingBean.class);
                        if (ziXingBean == null) {
                            ToastUtils.show("二维码错误");
                            return;
                        }
                        Log.e("onActivityResult: ", ziXingBean.id + ";" + ziXingBean.type);
                        postZixingUserInfo(ziXingBean);
                    }


                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    //解析二维码失败
                    Toast.makeText(getContext(), "错误", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), "数据为空", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 102 && data != null) {
            // The search page returns its chosen menu as a JSON string in the "menu" extra, which
            // is parsed back into a menu bean and dispatched like a grid tap.
            openMenu(BusinessHttpReqUtils.getInstance().parseJsonObj(data.getStringExtra("menu"), MoreMenusJiBean.class));
        }else if(requestCode==100){
            //更新可以修改的菜单
            postUpdatemenuModification();
        }
    }

    //更新可以修改的菜单
    private void postUpdatemenuModification() {
        // Fetches the user's chosen menus and rebuilds the header grid from them. Code 401
        // triggers an automatic password re-login, any other code shows the server message, and an
        // unparseable body shows a generic failure toast.
        String url = BusinessHttpReqUtils.GETUSERDEFINEDMENUS;
        AsyncHttpUtils.getInstance().get(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                ZyUtils.getInstance().insertLog("requestListData", "onFailure statusCode = " + statusCode +
                        ", errorResponse = " + errorResponse + ", throwable = " + throwable.getMessage());
                ToastUtils.show("获取列表数据失败：" + throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rsp) {
                Log.d("zhaoyan22", "requestListData onSuccess rsp = " + rsp);
                GetUserDefinedMenusBean menusBean = BusinessHttpReqUtils.getInstance().parseJsonObj(rsp, GetUserDefinedMenusBean.class);
                if (menusBean != null) {
                    if (menusBean.code == 200) {
                        // The server rows replace the shared list, so later calls to initHeadData
                        // reuse them.
                        moreMenusJiBeanList = menusBean.rows;
                        // Lays the tiles out in a grid of five columns.
                        recyclerviewHeader.setLayoutManager(new GridLayoutManager(getActivity(), 5));

                        // A new adapter is built and then wired with setclick; only adapters built
                        // here respond to taps.
                        adapterSelect = new HomeFufenleiAdapter(getActivity(), R.layout.layout_mine_item, moreMenusJiBeanList);
                        setclick();
                        adapterSelect.notifyDataSetChanged();
                        recyclerviewHeader.setAdapter(adapterSelect);
                        // The grid sits in the news adapter's header, so the news adapter is
                        // notified as well to redraw it.
                        mNewsAdapter.notifyDataSetChanged();
                    } else if (menusBean.code == 401) {
                        //自动刷新token
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mContext);
                    } else {
                        ToastUtils.show(menusBean.msg);
                    }
                } else {
                    ToastUtils.show("获取列表数据失败");
                }
            }
        });
    }

    /**
     * Asks the server whether the scanned code is already bound to a user. Id and type are sent as
     * query parameters, escaped with Uri.encode so characters like '&' or spaces cannot break the
     * URL. Both callbacks hide the loading dialog; the success path hands the parsed bean, which
     * may be null, to setdata.
     */
    private void postZixingUserInfo(ZiXingBean ziXingBean) {

        String url = BusinessHttpReqUtils.CHECK_USER_BINDING + "?qrcodeId=" + Uri.encode(ziXingBean.id) + "&type=" + Uri.encode(ziXingBean.type);

        AsyncHttpUtils.getInstance().post(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                SelectUserInfoBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, SelectUserInfoBean.class);
                setdata(bean, ziXingBean);

            }
        });

    }

    /**
     * Decides which client-info screen to open for a scanned code. With code 200 the code is
     * already bound, and the returned user type picks the screen, which receives the existing
     * data. Any other code shows a type picker, whose screens start with no data, and then toasts
     * the server message. A null entity only shows an error toast.
     */
    private void setdata(SelectUserInfoBean entity, ZiXingBean ziXingBean) {
        String id = ziXingBean.id;
        String type = ziXingBean.type;
        if (entity == null) {
            ToastUtils.show("接口异常，请重试");
            return;
        }
        //判断 用户二维码是否被占用
        //未返回该二维码用户信息，弹出用户类型选择框
        if (entity.code == 200) {//返回用户数据信息
            // With code 200, entity.data is expected to be present; its userType string picks the
            // branch.
            usertype = entity.data.userType;
            if ("1".equals(usertype)) {//农村天然气-个体
                usertypename = "农村天然气用户";
                // Every edit screen receives the scanned id and type and the mode value "2".
                ClientInfoRuralEditActivity.toClientInfoRuralEditActivity((BaseActivity) getActivity(), usertype, usertypename, entity, id, type, "2");
            } else if ("2".equals(usertype)) {//城镇天然气用户
                usertypename = "城镇天然气用户";
                ClientInfoCityEditActivity.toClientInfoCityEditActivity((BaseActivity) getActivity(), usertype, usertypename, entity, id, type, "2");
            } else if ("3".equals(usertype)) {//液化石油气用户
                // Types 3 and 4 only record the type name; no screen is opened for them.
                usertypename = "液化石油气用户";
            } else if ("4".equals(usertype)) {//人工煤气用户
                usertypename = "人工煤气用户";
            } else if ("5".equals(usertype)) {//商业用户
                usertypename = "商业用户";
                // Types 5 and 6 share the general edit screen and also receive the type name as an
                // extra argument.
                ClientInfoEditActivity.toClientInfoEditActivity((BaseActivity) getActivity(), usertype, usertypename, entity, id, type, "2", usertypename);
            } else if ("6".equals(usertype)) {//工业用户
                usertypename = "工业用户";
                ClientInfoEditActivity.toClientInfoEditActivity((BaseActivity) getActivity(), usertype, usertypename, entity, id, type, "2", usertypename);
            }

        } else {//用户类型选择
            // The picker offers four of the six user types, in this order.
            List<String> usertypenamelist = new ArrayList<>();
            usertypenamelist.add("农村天然气用户");
            usertypenamelist.add("城镇天然气用户");
            usertypenamelist.add("商业用户");
            usertypenamelist.add("工业用户");
            AddressRegionSelectUtils.getInstance().showCheckSelect((BaseActivity) getActivity(), usertypenamelist, new AddressRegionSelectUtils.OnRegionSelect() {
                @Override
                public void onSelect(int ops, String result) {
                    // The picked label becomes usertypename, and the branches below map it back to
                    // the numeric type. These fields are shared, so the last choice stays in place
                    // until the next scan.
                    usertypename = result;
                    if ("农村天然气用户".equals(result)) {//农村天然气-个体
                        usertype = "1";
                        // A null entity is passed, so the screen opens empty for a new
                        // registration of this code.
                        ClientInfoRuralEditActivity.toClientInfoRuralEditActivity((BaseActivity) getActivity(), usertype, usertypename, null, id, type, "2");
                    } else if ("城镇天然气用户".equals(result)) {//城镇天然气用户
                        usertype = "2";
                        ClientInfoCityEditActivity.toClientInfoCityEditActivity((BaseActivity) getActivity(), usertype, usertypename, null, id, type, "2");
                    } else if ("液化石油气用户".equals(result)) {//液化石油气用户
                        usertype = "3";
                    } else if ("人工煤气用户".equals(result)) {//人工煤气用户
                        usertype = "4";
                    } else if ("商业用户".equals(result)) {//商业用户
                        usertype = "5";
                        ClientInfoEditActivity.toClientInfoEditActivity((BaseActivity) getActivity(), usertype, usertypename, null, id, type, "2", result);
                    } else if ("工业用户".equals(result)) {//工业用户
                        usertype = "6";
                        ClientInfoEditActivity.toClientInfoEditActivity((BaseActivity) getActivity(), usertype, usertypename, null, id, type, "2", result);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            // Shown right after the picker opens, so the server's reason for not finding a bound
            // user appears along with the choice.
            ToastUtils.show(entity.msg);
        }


    }

    //加载资讯列表
    private void requestListData() {
        String url = BusinessHttpReqUtils.NEWS_LIST;

        RequestParams params = new RequestParams();
        params.put("pageNum", 1);
        params.put("pageSize", 10);
        params.put("newsType", "1");

        AsyncHttpUtils.getInstance().get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                ZyUtils.getInstance().insertLog("requestListData", "onFailure statusCode = " + statusCode +
                        ", errorResponse = " + errorResponse + ", throwable = " + throwable.getMessage());
                ToastUtils.show("获取列表数据失败：" + throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rsp) {
                Log.d("zhaoyan111", "requestListData onSuccess rsp = " + rsp);
                NewsListBean newsListBean = BusinessHttpReqUtils.getInstance().parseJsonObj(rsp, NewsListBean.class);
                if (newsListBean != null) {
                    if (newsListBean.code == 200) {
                        // Null rows count as zero.
                        int totalListCnt = newsListBean.rows == null ? 0 : newsListBean.rows.size();
                        // Up to the first three rows are tagged with idcode "1", "2" and "3" by
                        // position. For example, with five rows, rows 0 to 2 get "1" to "3" and
                        // rows 3 and 4 keep their parsed value; with one row, only row 0 gets "1".
                        if(totalListCnt>0){
                            if(newsListBean.rows.size()==1){
                                newsListBean.rows.get(0).idcode="1";
                            }else if(newsListBean.rows.size()==2){
                                newsListBean.rows.get(0).idcode="1";
                                newsListBean.rows.get(1).idcode="2";
                            }else  if(newsListBean.rows.size()>2){
                                newsListBean.rows.get(0).idcode="1";
                                newsListBean.rows.get(1).idcode="2";
                                newsListBean.rows.get(2).idcode="3";
                            }
                        }
                        // An empty or missing rows list becomes a new empty list, so the adapter
                        // never receives null.
                        mNewsAdapter.setList(totalListCnt == 0 ? new ArrayList<>() : newsListBean.rows);
                        mCurListCnt = totalListCnt;

                        // With no rows the empty layout is shown instead of a blank list.
                        if (mCurListCnt == 0) {
                            showEmptyView();
                        }
                    } else if (newsListBean.code == 401 || newsListBean.code == 502) {
                        //自动刷新token
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mContext);
                    } else {
                        ToastUtils.show("获取列表数据失败: " + newsListBean.msg);
                    }
                } else {
                    ToastUtils.show("获取列表数据失败");
                }
            }
        });
    }

    // 设置空布局
    private void showEmptyView() {
        // The data is cleared before the empty layout is set, so no stale rows remain visible
        // beside it.
        mNewsAdapter.getData().clear();
        mNewsAdapter.setEmptyView(R.layout.layout_empty_data);
        mNewsAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the keyword as a toast and hides the soft keyboard, using the ly container as the view
     * the keyboard is hidden from.
     */
    private void searchBykeyword(String str) {
        ToastUtils.show(str);
        YincangJianpan.yinchangjianpan(getContext(), findView(R.id.ly));
    }

    /**
     * The fragment's layout; the views looked up in initView must exist in it.
     */
    @Override
    protected int layoutId() {
        return R.layout.layout_home_new_tab_fragment;
    }
}
