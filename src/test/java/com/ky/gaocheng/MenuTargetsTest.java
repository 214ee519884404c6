/*
 * Opens the screens that menus lead to, directly under Robolectric against a stub server seeded
 * from menus.json, and checks their titles, the news list and its detail page, and the web screen.
 * title() reads the page_title_tv shared by these layouts. The last test is driven by a table:
 * each case gives an activity class, a start intent and the expected title, and each screen is
 * built, checked, then closed with its back button. Some screens are started through their own
 * static helpers from a ShopActivity host, and the intent that helper started is then built.
 */
package com.ky.gaocheng;

import static com.ky.gaocheng.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ky.gaocheng.activity.NewsListActivity;
import com.ky.gaocheng.activity.datastatistics.DataStatisticsyuangongActivity;
import com.ky.gaocheng.activity.emergency.EmergencyListActivity;
import com.ky.gaocheng.activity.fuwu.RanqizaoActivity;
import com.ky.gaocheng.activity.fuwu.gongjiao.BusAddressActivity;
import com.ky.gaocheng.activity.fuwu.jiaofei.JiaofeiActivity;
import com.ky.gaocheng.activity.fuwu.shebeiinfo.ShebeiScanActivity;
import com.ky.gaocheng.activity.fuwu.xiangmujindu.XiangmujinduActivity;
import com.ky.gaocheng.activity.fuwu.yuyue.YuyueActivity;
import com.ky.gaocheng.activity.house.NotFindHouseActivity;
import com.ky.gaocheng.activity.indoor.IndoorMendListActivity;
import com.ky.gaocheng.activity.indoor.indoorcheck.IndoorCheckListActivity;
import com.ky.gaocheng.activity.indoor.indoorspotcheck.IndoorSpotCheckActivity;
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
import com.ky.gaocheng.activity.yijianfankui.YijianfankuiActivity;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.fuwu.MoreMenusJiBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 菜单打开的页面：新闻资讯、网页、各菜单页面的标题 */
@RunWith(RobolectricTestRunner.class)
public class MenuTargetsTest {

    @Before
    public void setUp() {
        TestServer.start("menus.json");
    }

    @After
    public void tearDown() { // 等请求回来，回调不落到后面的测试里
        TestServer.settle();
    }

    /**
     * Assumes the activity's layout has page_title_tv; otherwise findViewById returns null and
     * this throws.
     */
    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.page_title_tv)).getText().toString();
    }

    @Test
    public void newsListShowsItsTypeNewestFirstAndOpensTheNews() {
        // newsType "4" picks the news category whose two items are expected below.
        NewsListActivity a = Robolectric.buildActivity(NewsListActivity.class,
                new Intent().putExtra("newsType", "4")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Measures and lays out the list at 1080x1920 so view holders exist;
        // findViewHolderForAdapterPosition returns null for positions that have not been laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("报警器安装验收指引", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // List items for this news type hide the id-code field.
        assertEquals(View.GONE, first.findViewById(R.id.tv_idcode).getVisibility());

        first.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), i.getComponent().getClassName());
        X5WebActivity w = Robolectric.buildActivity(X5WebActivity.class, i).setup().get();
        waitFor(() -> title(w).equals("报警器安装验收指引"));
        // The detail page loads the article body with loadDataWithBaseURL instead of a URL, so the
        // test checks that data for a known phrase.
        assertTrue(shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("安装后拍照上传"));
    }

    @Test
    public void webScreenOpensAnAddressAndReportsAMissingNews() {
        // ShopActivity serves only as a BaseActivity host for the static starter methods.
        BaseActivity host = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // An address argument is loaded as the page URL.
        X5WebActivity.toWebActivity(host, "http://www.company.example/a.html");
        X5WebActivity w = Robolectric.buildActivity(X5WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("http://www.company.example/a.html", shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The argument "99" is not an address, so it leads to a detail fetch, and the stub server
        // replies that the news item does not exist.
        X5WebActivity.toWebActivity(host, "99");
        Robolectric.buildActivity(X5WebActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals("获取详情失败: 资讯不存在"));
    }

    @Test
    public void everyPlainMenuTargetOpensWithItsTitle() {
        // RanqizaoActivity takes its title from the menuName of the bean passed in as "canshu".
        MoreMenusJiBean ranqizao = new MoreMenusJiBean();
        ranqizao.menuName = "燃气压力表检查";
        List<Object[]> cases = new ArrayList<>();
        add(cases, IndoorSecurityCheckActivity.class, null, "入户巡检");
        add(cases, IndoorMendListActivity.class, null, "户内整改");
        add(cases, OutdoorSecurityCheckActivity.class, null, "野外巡检");
        add(cases, OutdoorMendListActivity.class, null, "野外整改");
        add(cases, OutdoorXianluActivity.class, null, "设备巡检路线");
        add(cases, IndoorCheckListActivity.class, null, "巡检记录");
        add(cases, OutdoorCheckListActivity.class, null, "巡检记录（野外）");
        add(cases, NotFindHouseActivity.class, null, "未发现房屋查询");
        add(cases, RuhubuyuCheckListActivity.class, null, "巡线表(户内)");
        add(cases, ShangbaoActivity.class, null, "上报及处理");
        add(cases, IndoorMendCheckListActivity.class, null, "整改记录（户内）");
        add(cases, OutdoorMendCheckListActivity.class, null, "整改记录（野外）");
        add(cases, OutdoorXianluJiaqiZhanActivity.class, new Intent().putExtra("isType", "3"), "加气站");
        add(cases, RanqizaoActivity.class, new Intent().putExtra("canshu", ranqizao), "燃气压力表检查");
        add(cases, YijianfankuiActivity.class, null, "意见反馈");
        add(cases, ShebeiListActivity.class, null, "设备管理");
        // For these screens the title depends on the appMenuId extra, looked up from the stub's
        // menu data.
        add(cases, JiaofeiActivity.class, new Intent().putExtra("appMenuId", "41"), "线上缴费-燃气费");
        add(cases, X5WebChaxunActivity.class, new Intent().putExtra("appMenuId", "57"), "停气信息查询");
        add(cases, BusAddressActivity.class, new Intent().putExtra("appMenuId", "58"), "供水信息查询");
        add(cases, DataStatisticsyuangongActivity.class, null, "统计数据");
        add(cases, YuyueActivity.class, null, "预约记录");
        add(cases, XiangmujinduActivity.class, null, "项目进度");
        add(cases, ShebeiScanActivity.class, null, "设备查询");
        add(cases, ShopActivity.class, null, "商城");
        add(cases, IndoorSpotCheckActivity.class, null, "安检抽查");
        add(cases, OutdoorSpotCheckActivity.class, null, "报警运行维护抽查");
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) c[0], (Intent) c[1]).setup().get();
            // The class's simple name is the failure message, which shows which case failed.
            assertEquals(((Class<?>) c[0]).getSimpleName(), c[2], title(a));
            // Each screen's back button must finish it.
            a.findViewById(R.id.back_iv).performClick();
            assertTrue(a.isFinishing());
        }

        BaseActivity host = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // The emergency list is started through its static helper with 5, and the intent that
        // helper started is then built.
        EmergencyListActivity.toEmergencyListActivity(host, 5);
        assertEquals("应急学习园地", title(Robolectric.buildActivity(EmergencyListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get()));
    }

    private static void add(List<Object[]> cases, Class<?> c, Intent i, String title) {
        // A null intent becomes an empty Intent, so every case builds with a non-null intent.
        cases.add(new Object[]{c, i == null ? new Intent() : i, title});
    }
}
