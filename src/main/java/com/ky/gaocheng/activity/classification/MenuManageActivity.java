/*
 * Drives the gas company app's "more functions" screen, where a user views every menu entry and
 * chooses which ones appear on their own draggable home grid. On start it first loads the user's
 * chosen menus into the grid, then loads the full grouped catalogue into an expandable list and
 * marks the chosen entries in it. The chosen and full lists are held in static fields so the
 * static AddMenu and the instance DelMeun can both update them. The edit state lives only in the
 * top button's text: "管理" (manage) means browsing and "完成" (done) means editing. Pressing done
 * sends the grid's menu ids back to the server. Tapping an entry while browsing opens a screen
 * picked by its menu id, and the scan entry leads through a QR code lookup to a customer-info
 * editor.
 */
package com.ky.gaocheng.activity.classification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jpush.android.helper.Logger;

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
import com.ky.gaocheng.adapter.drag.MenuParentAdapter;
import com.ky.gaocheng.adapter.drag.MyAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.SelectUserInfoBean;
import com.ky.gaocheng.model.ZiXingBean;
import com.ky.gaocheng.model.fuwu.GetUserDefinedMenusBean;
import com.ky.gaocheng.model.fuwu.MoreMenusJiBean;
import com.ky.gaocheng.model.fuwu.QueryMoreMenusBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.ui.drag.DragCallback;
import com.ky.gaocheng.ui.drag.DragForScrollView;
import com.ky.gaocheng.ui.drag.DragGridView;
import com.ky.gaocheng.utils.AddressRegionSelectUtils;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MenuManageActivity extends BaseActivity {

    private ExpandableListView expandableListView;
    private LinearLayout ll_top_back, ll_top_sure;
    private TextView tv_top_title, tv_top_sure, tv_drag_tip;
    /**
     * Static, so every instance of this screen shares the same grid and the static AddMenu can
     * reach it.
     */
    private static DragGridView dragGridView;
    private DragForScrollView sv_index;
    /**
     * Adapter for the user's own menus. It is created only after the user-menu request succeeds,
     * so it is null until then.
     */
    private static MyAdapter adapterSelect;
    /**
     * Adapter for the full grouped catalogue. It stays null until the second request succeeds,
     * which is why most callers check it before use.
     */
    private static MenuParentAdapter menuParentAdapter;
    private static BaseApplication appContext;
    /**
     * Full catalogue, grouped. It is replaced wholesale by each successful catalogue response, and
     * its children's isSelect flags mirror membership in indexSelect.
     */
    private static List<QueryMoreMenusBean.RowsDTO> menuList = new ArrayList<>();
    /**
     * The user's chosen menus, in grid order. Its order is what postMenu sends to the server, and
     * AddMenu caps it at ten entries.
     */
    private static List<MoreMenusJiBean> indexSelect = new ArrayList<>();
    private QueryMoreMenusBean queryMoreMenusBean;
    private GetUserDefinedMenusBean getUserDefinedMenusBean;
    private ZiXingBean ziXingBean;
    /**
     * Customer type code and its display label. Both are set from the QR lookup or from the user's
     * pick in setdata and then passed on to the editor screens.
     */
    private String usertype = "", usertypename = "";


    /**
     * Saves the grid's current menus. It is called when the user leaves edit mode, and it joins
     * the appMenuIds of indexSelect in their present order.
     */
    protected void postMenu() {
        // Lets the content draw under the status bar by requesting a fullscreen system UI on API
        // 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LOLLIPOP=5.0版本之后才能设置
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //添加系统状态提供绘制背景功能
            //设置系统状态栏背景颜色
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        // Each id is appended with a leading comma, so chosen ids 1, 11 and 37 produce ",1,11,37".
        // An empty grid sends "".
        String ids = "";
        Log.e("AddMenuadd2: ", indexSelect.size() + "");
        for (int i = 0; i < indexSelect.size(); i++) {
            ids = ids + "," + indexSelect.get(i).appMenuId;
            Log.e("postMenu: ", ids);
        }
        postupdatemenuModification(ids);
    }

    /**
     * Posts the comma-joined id string as the menuIds form field. On code 200 it closes this
     * screen with RESULT_OK so the caller can refresh.
     */
    private void postupdatemenuModification(String app) {
        RequestParams params = new RequestParams();
        params.put("menuIds", app);
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.UPDATEMENUMODIFICATION, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                        ZyUtils.getInstance().insertLog("requestListData", "onFailure statusCode = " + statusCode
                                + ", errorResponse = " + errorResponse + ", throwable = " + throwable.getMessage());
                        // On a transport failure the screen stays open and edit mode has already
                        // ended, so the user has to enter and leave edit mode again to retry.
                        ToastUtils.show("获取列表数据失败：" + throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rsp) {
                        // The server message is shown for any response that parses, whether it
                        // reports success or failure.
                        BaseBean baseBean = BusinessHttpReqUtils.getInstance().parseJsonObj(rsp, BaseBean.class);
                        if (baseBean != null) {
                            ToastUtils.show(baseBean.msg);
                            if (baseBean.code == 200) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else if (baseBean.code == 401 || baseBean.code == 502) {
                                BusinessHttpReqUtils.getInstance().autoPwdLogin(getApplicationContext());
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Layout containing the title bar, the draggable grid inside a scroll view, and the
        // expandable catalogue list.
        return R.layout.activity_menu_manage;
    }

    @Override
    public void initView() {
        // Kept in a static field so the grid adapter can be built with the application context
        // once the menus arrive.
        appContext = ((BaseApplication) getApplication());
        dragGridView = findViewById(R.id.gridview);
        sv_index = findViewById(R.id.sv_index);
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        ll_top_sure = (LinearLayout) findViewById(R.id.ll_top_sure);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_sure = (TextView) findViewById(R.id.tv_top_sure);
        TextView tv_item_cate_name = (TextView) findViewById(R.id.tv_item_cate_name);
        String str = "专属权益";
        SpannableString spannableString = new SpannableString(str);
        // Colors only the first two characters (indices 0 to 2, end exclusive) of the
        // four-character heading with the theme's main color.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getCurActivity(), R.color.main)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_item_cate_name.setText(spannableString);
        tv_top_title.setText("更多功能");
        tv_top_sure.setText("管理");
        tv_top_sure.setVisibility(View.VISIBLE);
        expandableListView = findViewById(R.id.expandableListView);
        // Hides the default expand arrow. Groups are kept expanded anyway, because group clicks
        // are consumed in initnew.
        expandableListView.setGroupIndicator(null); //屏蔽自带按钮
        tv_drag_tip = (TextView) findViewById(R.id.tv_drag_tip);
        // The title-bar button toggles edit mode. Its own text is the state flag that initUrl, the
        // child clicks and the long presses all read.
        ll_top_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores taps until the user's menus have loaded, since adapterSelect would be
                // null before that.
                if (dragGridView.getAdapter() == null) {
                    return; // 我的菜单还没取到
                }
                // Entering edit mode puts both adapters into edit state and shows the drag hint.
                // The catalogue adapter may still be missing if the second request has not
                // returned.
                if (tv_top_sure.getText().toString().equals("管理")) {
                    tv_top_sure.setText("完成");
                    adapterSelect.setEdit();
                    if (menuParentAdapter != null) {
                        menuParentAdapter.setEdit();
                    }
                    tv_drag_tip.setVisibility(View.VISIBLE);
                } else {
                    // Leaving edit mode restores the label before postMenu runs. A failed save
                    // therefore still leaves the screen in browse mode.
                    tv_top_sure.setText("管理");
                    tv_drag_tip.setVisibility(View.GONE);
                    adapterSelect.endEdit();
                    if (menuParentAdapter != null) {
                        menuParentAdapter.endEdit();
                    }
                    postMenu();
                }
            }
        });
        ll_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Forwards the grid's drag start and end positions to the enclosing scroll view so the two
        // can coordinate while an item is dragged.
        dragGridView.setDragCallback(new DragCallback() {
            @Override
            public void startDrag(int index) {
                Logger.i("start drag at ", index + "");
                sv_index.startDrag(index);
            }

            @Override
            public void endDrag(int index) {
                Logger.i("end drag at ", index + "");
                sv_index.endDrag(index);
            }
        });

        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("setOnItemClickListener", adapterSelect.getEditStatue() + "");
                // Taps open a menu only while the grid adapter is not in edit state. The position
                // indexes straight into indexSelect, which is the list this adapter was built on.
                if (!adapterSelect.getEditStatue()) {
                    MoreMenusJiBean cateResp = indexSelect.get(i);
                    initUrl(cateResp);
                }
            }
        });
        //长按拖拽事件
        dragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on a grid cell first switches to edit mode if needed, exactly like
                // pressing the manage button, and then starts dragging that cell.
                if (tv_top_sure.getText().toString().equals("管理")) {
                    tv_top_sure.setText("完成");
                    adapterSelect.setEdit();
                    if (menuParentAdapter != null) {
                        menuParentAdapter.setEdit();
                    }
                    tv_drag_tip.setVisibility(View.VISIBLE);
                }
                dragGridView.startDrag(position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // Starts the load chain: user menus first, then the full catalogue from inside that
        // request's success handler.
        postUpdatemenuModification();

    }

    /**
     * Fetches the user's own menus. This must finish before requestListData, because the catalogue
     * is marked from indexSelect.
     */
    private void postUpdatemenuModification() {
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.GETUSERDEFINEDMENUS,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                        ZyUtils.getInstance().insertLog("requestListData", "onFailure statusCode = " + statusCode
                                + ", errorResponse = " + errorResponse + ", throwable = " + throwable.getMessage());
                        ToastUtils.show("获取列表数据失败：" + throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rsp) {
                        Log.d("tester111", "requestListData onSuccess rsp = " + rsp);
                        getUserDefinedMenusBean = BusinessHttpReqUtils.getInstance().parseJsonObj(rsp, GetUserDefinedMenusBean.class);
                        if (getUserDefinedMenusBean != null) {
                            if (getUserDefinedMenusBean.code == 200) {
                                // Replaces the shared list with the server's rows instead of
                                // copying them, and flags every entry as selected for the grid
                                // adapter.
                                indexSelect = getUserDefinedMenusBean.rows;
                                for (int i = 0; i < indexSelect.size(); i++) {
                                    indexSelect.get(i).isSelect = true;
                                }
                                adapterSelect = new MyAdapter(MenuManageActivity.this, appContext, indexSelect);
                                dragGridView.setAdapter(adapterSelect);
                                // Chained here so that the catalogue is only marked once
                                // indexSelect holds the fresh user menus.
                                requestListData();
                            } else {
                                // Codes 401 and 502 trigger a silent re-login. Any other non-200
                                // code shows the server message, and neither path loads the
                                // catalogue.
                                if (getUserDefinedMenusBean.code == 401 || getUserDefinedMenusBean.code == 502) {
                                    BusinessHttpReqUtils.getInstance().autoPwdLogin(getApplicationContext());
                                } else {
                                    ToastUtils.show("获取列表数据失败: " + getUserDefinedMenusBean.msg);
                                }
                            }
                        } else {
                            ToastUtils.show("获取列表数据失败");
                        }
                    }
                });
    }


    /**
     * Fetches the full grouped menu catalogue, flags the children that are already in indexSelect,
     * and builds the expandable list from it.
     */
    private void requestListData() {
        RequestParams params = new RequestParams();
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.QUERYMOREMENUS, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                        ZyUtils.getInstance().insertLog("requestListData", "onFailure statusCode = " + statusCode
                                + ", errorResponse = " + errorResponse + ", throwable = " + throwable.getMessage());
                        ToastUtils.show("获取列表数据失败：" + throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rsp) {
                        Log.d("tester111", "requestListData onSuccess rsp = " + rsp);
                        queryMoreMenusBean = BusinessHttpReqUtils.getInstance().parseJsonObj(rsp, QueryMoreMenusBean.class);
                        if (queryMoreMenusBean != null) {
                            if (queryMoreMenusBean.code == 200) {
                                // 把已选菜单在全部菜单中标记为选中
                                for (int i = 0; i < indexSelect.size(); i++) {
                                    // For each chosen id, searches every group's children for the
                                    // same appMenuId. For example, chosen id "11" sets isSelect on
                                    // the child whose appMenuId is "11".
                                    String str1 = indexSelect.get(i).appMenuId;
                                    Log.e("onSuccess1111: ", str1 + "，，，");
                                    for (int j = 0; j < queryMoreMenusBean.rows.size(); j++) {
                                        for (int k = 0; k < queryMoreMenusBean.rows.get(j).rows.size(); k++) {
                                            String str2 = queryMoreMenusBean.rows.get(j).rows.get(k).appMenuId;
                                            if (str1.equals(str2)) {
                                                Log.e("onSuccess1111: ", str1 + "，，，" + str2);
                                                queryMoreMenusBean.rows.get(j).rows.get(k).isSelect = true;
                                                // Stops scanning only the current group once a match
                                                // is found. Later groups are still scanned, so an id
                                                // listed in two groups gets flagged in both.
                                                break;
                                            }
                                        }

                                    }
                                }
                                // Empties the previous catalogue list before swapping in the new
                                // one, which matters when the screen reloads after request code
                                // 100.
                                menuList.clear();
                                menuList = queryMoreMenusBean.rows;
                                // The adapter receives the same list object now stored in
                                // menuList, so the flag changes made by AddMenu and DelMeun show
                                // up after a notify call.
                                initnew(queryMoreMenusBean.rows);
                            } else {
                                if (queryMoreMenusBean.code == 401 || queryMoreMenusBean.code == 502) {
                                    BusinessHttpReqUtils.getInstance().autoPwdLogin(getApplicationContext());
                                } else {
                                    ToastUtils.show("获取列表数据失败: " + queryMoreMenusBean.msg);
                                }
                            }
                        } else {
                            ToastUtils.show("获取列表数据失败");
                        }
                    }
                });
    }

    /**
     * Binds the catalogue to the expandable list, opens every group, and wires the click handlers.
     */
    private void initnew(List<QueryMoreMenusBean.RowsDTO> menuList1) {
        menuParentAdapter = new MenuParentAdapter(MenuManageActivity.this, menuList1);
        expandableListView.setAdapter(menuParentAdapter);
        //展开所有group
        for (int k = 0; k < menuParentAdapter.getGroupCount(); k++) {
            // Every group is expanded once here. Together with the consumed group clicks below,
            // this keeps all groups permanently open.
            expandableListView.expandGroup(k);
        }
        //setOnGroupClickListener设置分组的点击事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so ExpandableListView never collapses
                // or expands a group. The fetched row goes unused.
                QueryMoreMenusBean.RowsDTO rowsDTO = menuList.get(groupPosition);
                return true;
            }
        });
        //设置条目的点击事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // Child taps navigate only in browse mode. In edit mode they are still consumed
                // and do nothing here.
                if (tv_top_sure.getText().toString().equals("管理")) {
                    MoreMenusJiBean cateResp = menuList.get(groupPosition).rows.get(childPosition);
                    initUrl(cateResp);
                }
                return true;
            }
        });
        // A long press on the catalogue enters edit mode on both adapters. Unlike the grid's long
        // press, it neither shows the drag hint nor starts a drag.
        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (tv_top_sure.getText().toString().equals("管理")) {
                    tv_top_sure.setText("完成");
                    adapterSelect.setEdit();
                    menuParentAdapter.setEdit();
                }
                return false;
            }
        });
    }

    /**
     * Opens the screen tied to a menu entry, and only in browse mode. An empty or null openornot
     * shows a null notice, and a value other than "0" shows an "in development" notice. Ids with
     * no case do nothing.
     */
    public void initUrl(MoreMenusJiBean cateModel) {
        if (tv_top_sure.getText().toString().equals("管理")) {
            if (!TextUtils.isNullorEmpty(cateModel.openornot)) {
                if (cateModel.openornot.equals("0")) {
                    // 按菜单ID跳转到对应页面
                    switch (cateModel.appMenuId) {
                        // Menu ids arrive as strings, so each case compares the text of the id.
                        case "37":
                            toActivity(new Intent(this, ShebeiListActivity.class));
                            break;
                        case "38":
                            toActivity(new Intent(MenuManageActivity.this, FuwuPaidanActivity.class));
                            break;
                        case "39":
                            toActivity(new Intent(MenuManageActivity.this, EquipmentInstallationActivity.class));
                            break;
                        case "1":
                            toActivity(new Intent(MenuManageActivity.this, IndoorSecurityCheckActivity.class));
                            break;
                        case "11":
                            toActivity(new Intent(MenuManageActivity.this, IndoorCheckListActivity.class));
                            break;
                        case "17": {
                            toActivity(new Intent(MenuManageActivity.this, IndoorMendCheckListActivity.class));

                        }
                        break;
                        case "95": {

                            intent = new Intent(MenuManageActivity.this, IndoorSpotCheckActivity.class);
                            toActivity(intent);
                        }
                        break;
                        case "80":
                            toActivity(new Intent(MenuManageActivity.this, BaojingYuangongActivity.class));
                            break;
                        case "2":
                            toActivity(new Intent(MenuManageActivity.this, IndoorMendListActivity.class));
                            break;
                        case "3":
                            Log.e("onLoginStateChange1: ", "11111");
                            toActivity(new Intent(MenuManageActivity.this, OutdoorSecurityCheckActivity.class));
                            break;
                        case "12":
                            toActivity(new Intent(MenuManageActivity.this, OutdoorCheckListActivity.class));
                            break;
                        case "18": {

                            toActivity(new Intent(MenuManageActivity.this, OutdoorMendCheckListActivity.class));

                        }
                        break;
                        case "96": {

                            intent = new Intent(MenuManageActivity.this, OutdoorSpotCheckActivity.class);
                            toActivity(intent);
                        }
                        break;
                        case "4":
                            toActivity(new Intent(MenuManageActivity.this, OutdoorMendListActivity.class));
                            break;
                        case "15":
                            toActivity(new Intent(MenuManageActivity.this, RuhubuyuCheckListActivity.class));
                            break;
                        case "5": {
                            // The emergency list is opened with a mode number chosen per id: "5"
                            // gives 2, "6" gives 1, "7" gives 3, "8" gives 4 and "22" gives 5.
                            EmergencyListActivity.toEmergencyListActivity(MenuManageActivity.this, 2);
                        }
                        break;
                        case "6": {
                            EmergencyListActivity.toEmergencyListActivity(MenuManageActivity.this, 1);
                        }
                        break;
                        case "7": {
                            EmergencyListActivity.toEmergencyListActivity(MenuManageActivity.this, 3);
                        }
                        break;
                        case "8": {
                            EmergencyListActivity.toEmergencyListActivity(MenuManageActivity.this, 4);
                        }
                        break;
                        case "9": {
                            toActivity(new Intent(MenuManageActivity.this, OutdoorXianluActivity.class));
                        }
                        break;
                        case "22": {
                            EmergencyListActivity.toEmergencyListActivity(MenuManageActivity.this, 5);
                        }
                        break;
                        case "40":
                        case "41":
                        case "42":
                        case "43": {
                            // The payment screen is shared by four ids, and it receives the id
                            // itself to decide which variant to show.
                            intent = new Intent(MenuManageActivity.this, JiaofeiActivity.class);
                            intent.putExtra("appMenuId", cateModel.appMenuId);
                            toActivity(intent);
                        }
                        break;
                        case "56":
                        case "58":
                        case "61":
                        case "63":
                        case "64": {
                            // Several bus or address entries share one screen, again told apart by
                            // the appMenuId extra.
                            intent = new Intent(MenuManageActivity.this, BusAddressActivity.class);
                            intent.putExtra("appMenuId", cateModel.appMenuId);
                            toActivity(intent);
                        }
                        break;
                        case "20": {
                            intent = new Intent(MenuManageActivity.this, OutdoorXianluJiaqiZhanActivity.class);
                            // The same station screen is opened with isType "2" for id "20" and
                            // "3" for id "21".
                            intent.putExtra("isType", "2");
                            toActivity(intent);
                        }
                        break;
                        case "21": {
                            intent = new Intent(MenuManageActivity.this, OutdoorXianluJiaqiZhanActivity.class);
                            intent.putExtra("isType", "3");
                            toActivity(intent);
                        }
                        break;
                        case "16": {
                            toActivity(new Intent(MenuManageActivity.this, ShangbaoActivity.class));
                        }
                        break;
                        case "78": {  //数据统计
                            toActivity(new Intent(MenuManageActivity.this, DataStatisticsyuangongActivity.class));
                        }
                        break;
                        case "88":
                            toActivity(new Intent(MenuManageActivity.this, YuyueActivity.class));
                            break;
                        case "98":  //用户信息变更
                            intent = new Intent(MenuManageActivity.this, ChangeUserInformationListActivity.class);
                            toActivity(intent);
                            break;
                        case "13":
                            toActivity(new Intent(MenuManageActivity.this, XietiaoListActivity.class));
                            break;
                        case "14":
                            toActivity(new Intent(MenuManageActivity.this, NotFindHouseActivity.class));
                            break;
                        case "19":  //扫一扫
                            // Scanning needs the camera, so the scan screen is launched only from
                            // the permission helper's granted callback.
                            AndPermissionUtils.getInstance().cameraPermission(MenuManageActivity.this, () -> {
                                doScan();
                            });
                            break;
                        case "32":  //意见反馈
                            toActivity(new Intent(MenuManageActivity.this, YijianfankuiActivity.class));
                            break;
                        case "23":
                            // News ids map to the newsType extra, which does not equal the menu
                            // id: for example, "23" gives newsType "4" and "24" gives "1".
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "4");
                            toActivity(intent);
                            break;
                        case "24":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "1");
                            toActivity(intent);
                            break;
                        case "25":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "2");
                            toActivity(intent);
                            break;
                        case "26":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "3");
                            toActivity(intent);
                            break;
                        case "44":
                        case "53":
                        case "54":
                        case "57":
                        case "62":
                        case "65":
                        case "66": {
                            // Seven web query entries share a web view screen, which gets the
                            // appMenuId to pick what to load.
                            intent = new Intent(MenuManageActivity.this, X5WebChaxunActivity.class);
                            intent.putExtra("appMenuId", cateModel.appMenuId);
                            toActivity(intent);
                        }
                        break;
                        case "45":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "8");
                            toActivity(intent);
                            break;
                        case "46":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "9");
                            toActivity(intent);
                            break;
                        case "47":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "10");
                            toActivity(intent);
                            break;
                        case "48":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "11");
                            toActivity(intent);
                            break;
                        case "49":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "12");
                            toActivity(intent);
                            break;
                        case "50":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "13");
                            toActivity(intent);
                            break;
                        case "51":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "17");
                            toActivity(intent);
                            break;
                        case "55":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "14");
                            toActivity(intent);
                            break;
                        case "59":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "15");
                            toActivity(intent);
                            break;
                        case "60":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "16");
                            toActivity(intent);
                            break;
                        case "89":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "5");
                            toActivity(intent);
                            break;
                        case "90":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "6");
                            toActivity(intent);
                            break;
                        case "91":
                            intent = new Intent(MenuManageActivity.this, NewsListActivity.class);
                            intent.putExtra("newsType", "7");
                            toActivity(intent);
                            break;
                        case "92": {
                            intent = new Intent(MenuManageActivity.this, XiangmujinduActivity.class);
                            toActivity(intent);
                        }
                        break;
                        case "93": {
                            intent = new Intent(MenuManageActivity.this, ShebeiScanActivity.class);
                            toActivity(intent);
                        }
                        break;
                        case "94": {
                            intent = new Intent(MenuManageActivity.this, ShopActivity.class);
                            toActivity(intent);
                        }
                        break;
                        case "79":
                            toActivity(new Intent(MenuManageActivity.this, CheckShebeisubmitActivity.class));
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
                        {
                            intent = new Intent(MenuManageActivity.this, RanqizaoActivity.class);
                            // These nine ids all open the stove screen, which receives the whole
                            // menu bean under "canshu" rather than just the id.
                            intent.putExtra("canshu", cateModel);
                            toActivity(intent);
                        }
                        break;
                        case "83":
                            toActivity(new Intent(MenuManageActivity.this, ZhuisumahangeActivity.class));
                            break;
                        case "84":
                            intent = new Intent(MenuManageActivity.this, CheckShebeiInfoZhenggaiActivity.class);
                            // Sends an empty type extra to the device rectification screen.
                            intent.putExtra("type", "");
                            toActivity(intent);
                            break;
                        case "85": {
                            intent = new Intent(MenuManageActivity.this, ShebeiCheckInfoActivity.class);
                            // The same device check screen serves two entries, told apart by
                            // isUpkeepReplace: "0" for id "85" and "1" for id "97".
                            intent.putExtra("isUpkeepReplace", "0");
                            toActivity(intent);
                        }
                        break;
                        case "97": {
                            intent = new Intent(MenuManageActivity.this, ShebeiCheckInfoActivity.class);
                            intent.putExtra("isUpkeepReplace", "1");
                            toActivity(intent);
                        }
                        break;
                        default:
                            break;
                    }
                } else {
                    // Any openornot value other than "0" means the entry is not available yet, and
                    // a notice with the menu name is shown.
                    ToastUtils.show(cateModel.menuName + "正在开发中...");
                }
            } else {
                ToastUtils.show(cateModel.menuName + "返回null...");
            }
        }
    }

    /**
     * Clears the selected flag on every catalogue child whose menuName equals the removed entry's
     * name, then refreshes both adapters. It does not remove the entry from indexSelect.
     */
    public void DelMeun(MoreMenusJiBean
                                indexData, int position) {
        for (int i = 0; i < menuList.size(); i++) {
            for (int j = 0; j < menuList.get(i).rows.size(); j++) {
                // Matching is by display name rather than by id, so two entries sharing a name are
                // both unflagged.
                if (menuList.get(i).rows.get(j).menuName.equals(indexData.menuName)) {
                    menuList.get(i).rows.get(j).isSelect = false;
                }
            }
            // The refresh runs once per group inside the outer loop. An empty catalogue means no
            // refresh happens at all.
            if (menuParentAdapter != null) {
                menuParentAdapter.notifyDataSetChanged();
            }
            adapterSelect.notifyDataSetChanged();
        }
    }

    /**
     * Adds a catalogue entry to the user's grid, allowing at most ten entries. It is static and
     * works only through the shared static lists and adapters.
     */
    public static void AddMenu(MoreMenusJiBean
                                       menuEntity) {
        // Adds first and checks afterwards: with 10 entries already present the size becomes 11,
        // the check fails, and the entry is removed again.
        indexSelect.add(menuEntity);
        // Below the limit, every catalogue child with the same menuName is flagged as selected so
        // the list shows it as added.
        if (indexSelect.size() < 11) {
            for (int i = 0; i < menuList.size(); i++) {
                for (int j = 0; j < menuList.get(i).rows.size(); j++) {
                    if (menuList.get(i).rows.get(j).menuName.equals(menuEntity.menuName)) {
                        menuList.get(i).rows.get(j).isSelect = true;
                    }
                }
            }

            Log.e("AddMenuadd: ", indexSelect.size() + "");
            menuParentAdapter.notifyDataSetChanged();
            adapterSelect.notifyDataSetChanged();
        } else {
            Log.e("AddMenuadd1: ", indexSelect.size() + "");
            // Removes the just-added entry from the grid list and tells the user that at most ten
            // modules can be shown.
            indexSelect.remove(menuEntity);
            ToastUtils.show("最多展示10个模块");
        }
    }

    /**
     * Opens the QR scanner. Its result comes back to onActivityResult under request code 101.
     */
    private void doScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 is the scanner's result. Code 100 reloads the whole menu chain from the user's
        // menus onward.
        if (requestCode == 101) {
            if (data != null) {
                // A result without extras is ignored silently, while a missing result intent shows
                // an empty-data notice.
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    // A scan result without "http" is parsed as a JSON object that carries id and
                    // type. Text that does not parse is reported as a bad QR code.
                    if (!result.contains("http")) {
                        ziXingBean = BusinessHttpReqUtils.getInstance().parseJsonObj(result, ZiXingBean.class);
                        if (ziXingBean == null) {
                            ToastUtils.show("二维码错误");
                            return;
                        }
                        Log.e("onActivityResult: ", ziXingBean.id + ";" + ziXingBean.type);
                        postZixingUserInfo(ziXingBean);
                    } else {
                        // For a link, the text from "?" onward is split on "&". The first
                        // parameter's value becomes the id and the second's becomes the type,
                        // whatever their names.
                        ziXingBean = new ZiXingBean();
                        try {
                            // 从链接参数中依次取出id和type
                            String substring = result.substring(result.indexOf("?"));
                            String[] split = substring.split("&");
                            // Example: "...?qrcodeId=7&type=2" gives split[0] "?qrcodeId=7" and
                            // split[1] "type=2", so id is "7" and type is "2".
                            String substring2 = split[0].substring(split[0].indexOf("=") + 1);
                            String substring3 = split[1].substring(split[1].indexOf("=") + 1);
                            ziXingBean.id = substring2;
                            ziXingBean.type = substring3;
                            Log.e("onActivityResult: ", substring2 + ";" + substring3);
                            postZixingUserInfo(ziXingBean);
                        } catch (Exception e) {
                            ToastUtils.show("二维码错误");
                            return;
                        }

                    }
                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    ToastUtils.show("错误");
                }
            } else {
                ToastUtils.show("数据为空");
            }
        } else if (requestCode == 100) {
            // Reloads the user's menus and then the catalogue, through the same chain that
            // initData starts.
            postUpdatemenuModification();
        }

    }

    /**
     * Asks the server whether the scanned code is already bound to a customer. The id and type are
     * URL-encoded as the qrcodeId and type query parameters.
     */
    private void postZixingUserInfo(ZiXingBean ret) {
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.CHECK_USER_BINDING + "?" + "qrcodeId=" + Uri.encode(ret.id) + "&type=" + Uri.encode(ret.type),
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ZyUtils.getInstance().insertLog("createNewCheckLog", "onFailure statusCode = " + statusCode
                                + ", responseString = " + responseString);
                        // The loading dialog is hidden on both failure and success.
                        ZyUtils.getInstance().hideLoadingDialog();
                        ToastUtils.show("接口异常，请重试");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rsp) {
                        ZyUtils.getInstance().insertLog("createNewCheckLog", "onSuccess statusCode = " + statusCode
                                + ", responseString = " + rsp);
                        ZyUtils.getInstance().hideLoadingDialog();
                        // The parsed bean is passed on even when it is null, and setdata reports
                        // that case.
                        SelectUserInfoBean userInfoBean = BusinessHttpReqUtils.getInstance().parseJsonObj(rsp, SelectUserInfoBean.class);
                        setdata(userInfoBean, ret);
                    }
                });
    }

    /**
     * Routes a QR lookup result to a customer-info editor, using the server's user type when the
     * code is bound and otherwise asking the user to pick one.
     */
    private void setdata(SelectUserInfoBean userInfoBean, ZiXingBean ret) {
        String id = ret.id;
        String type = ret.type;
        if (userInfoBean == null) {
            ToastUtils.show("接口异常，请重试");
            return;
        }
        // Types "1", "2", "5" and "6" open the rural, city and shared commercial or industrial
        // editors with the looked-up bean. Types "3" and "4" only set the label.
        if (userInfoBean.code == 200) {
            usertype = userInfoBean.data.userType;
            if ("1".equals(usertype)) {
                usertypename = "农村天然气用户";
                ClientInfoRuralEditActivity.toClientInfoRuralEditActivity(MenuManageActivity.this,
                        usertype, usertypename, userInfoBean, id, type, "2");
            } else if ("2".equals(usertype)) {
                usertypename = "城镇天然气用户";
                ClientInfoCityEditActivity.toClientInfoCityEditActivity(MenuManageActivity.this,
                        usertype, usertypename, userInfoBean, id, type, "2");
            } else if ("3".equals(usertype)) {
                usertypename = "液化石油气用户";
            } else if ("4".equals(usertype)) {
                usertypename = "人工煤气用户";
            } else if ("5".equals(usertype)) {
                usertypename = "商业用户";
                ClientInfoEditActivity.toClientInfoEditActivity(MenuManageActivity.this,
                        usertype, usertypename, userInfoBean, id, type, "2", usertypename);
            } else if ("6".equals(usertype)) {
                usertypename = "工业用户";
                ClientInfoEditActivity.toClientInfoEditActivity(MenuManageActivity.this,
                        usertype, usertypename, userInfoBean, id, type, "2", usertypename);
            }
        } else {
            // When the lookup does not return 200, the user picks one of four customer types, and
            // the chosen editor opens with a null info bean.
            List<String> list = new ArrayList<>();
            list.add("农村天然气用户");
            list.add("城镇天然气用户");
            list.add("商业用户");
            list.add("工业用户");
            AddressRegionSelectUtils.getInstance().showCheckSelect(mCurActivity, list, new AddressRegionSelectUtils.OnRegionSelect() {
                @Override
                public void onSelect(int ops, String result) {
                    // The picked label becomes usertypename and is mapped back to its code, for
                    // example "城镇天然气用户" (urban gas user) to "2".
                    usertypename = result;
                    if ("农村天然气用户".equals(result)) {
                        usertype = "1";
                        ClientInfoRuralEditActivity.toClientInfoRuralEditActivity(mCurActivity,
                                usertype, usertypename, null, id, type, "2");
                    } else if ("城镇天然气用户".equals(result)) {
                        usertype = "2";
                        ClientInfoCityEditActivity.toClientInfoCityEditActivity(mCurActivity,
                                usertype, usertypename, null, id, type, "2");
                    } else if ("液化石油气用户".equals(result)) {
                        usertype = "3";
                    } else if ("人工煤气用户".equals(result)) {
                        usertype = "4";
                    } else if ("商业用户".equals(result)) {
                        usertype = "5";
                        ClientInfoEditActivity.toClientInfoEditActivity(mCurActivity,
                                usertype, usertypename, null, id, type, "2", result);
                    } else if ("工业用户".equals(result)) {
                        usertype = "6";
                        ClientInfoEditActivity.toClientInfoEditActivity(mCurActivity,
                                usertype, usertypename, null, id, type, "2", result);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            // The server's message is toasted immediately, while the type picker is already open.
            ToastUtils.show(userInfoBean.msg);
        }

    }

}
