/*
 * Robolectric tests of the home fragment and the menu-management screen against a stub server
 * loaded from the home fixture. Each test logs in by saving a server-made token for one user and
 * publishing login info, then builds a fresh ShopActivity holding HomeNewFragment. Views are found
 * through root, which layout() measures at a fixed 1080×4000 so that list holders and banner pages
 * exist before they are clicked. Some tests replace server routes with empty or non-JSON answers
 * to check the error paths. Others read the user's stored appMenu string back from the server to
 * check what menu management saved, and feed activity results back into the host by hand to stand
 * in for finished child screens.
 */
package com.ky.gaocheng;

import static com.ky.gaocheng.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ky.gaocheng.activity.NewsListActivity;
import com.ky.gaocheng.activity.classification.MenuManageActivity;
import com.ky.gaocheng.activity.home.sousuo.FuwuSousuoActivity;
import com.ky.gaocheng.activity.home.sousuo.FuwuSousuoAdapter;
import com.ky.gaocheng.activity.indoor.indooruser.ClientInfoCityEditActivity;
import com.ky.gaocheng.activity.indoor.indooruser.ClientInfoEditActivity;
import com.ky.gaocheng.activity.shop.ShopActivity;
import com.ky.gaocheng.activity.web.X5WebActivity;
import com.ky.gaocheng.activity.weibao.changeinformation.ChangeUserInformationListActivity;
import com.ky.gaocheng.activity.xietiao.XietiaoListActivity;
import com.ky.gaocheng.adapter.NewsAdapter;
import com.ky.gaocheng.fragment.HomeNewFragment;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 首页（天气、轮播图、自选菜单、资讯、扫一扫）与更多功能（菜单管理）对着 stub 服务器 */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * Kept per test so routes can be replaced and collections edited before showHome or login
     * reads them.
     */
    private StubServer server;
    /**
     * Set only by showHome; tests that never call it must not use host.
     */
    private ShopActivity host;
    /**
     * Usually the home page's view tree, but the menu-management tests point it at that activity's
     * decor view so layout() and text() work there too.
     */
    private View root;

    @Before
    public void setUp() {
        server = TestServer.start("home.json");
        BaseApplication.updateLoginUserInfo(null);
        // Both permissions are granted up front so the customer-service call and the scan menu go
        // straight to starting their activities.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() { // 等请求回来，回调不落到后面的测试里
        TestServer.settle();
    }

    private void login() {
        // Every test logs in as this user, and menu-management tests read the same record's
        // appMenu back to see what was saved.
        JsonObject user = server.find("users", "userName", "zhangwei");
        BusinessHttpReqUtils.getInstance().saveToken(server.newToken(user));
        LoginUserInfo info = new LoginUserInfo();
        info.userName = "zhangwei";
        info.isLogin = true;
        // Unlike the service-tab helper, this does not wait; callers wait after showHome for the
        // data they need.
        BaseApplication.updateLoginUserInfo(info);
    }

    /** 首页放在一个普通页面里，按屏幕大小排版 */
    private void showHome() {
        host = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so R.id.ly can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeNewFragment()).commitNow();
        // Measuring from the root view rather than the fragment's own view lays out the whole
        // window.
        root = host.findViewById(R.id.ly).getRootView();
    }

    private void layout() {
        // An exact 4000 px height gives the news list room to lay out its header grid and rows;
        // without a layout, holder lookups return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    private RecyclerView grid() {
        layout(); // 菜单格子在资讯列表的头部，排版后才在界面上
        return root.findViewById(R.id.recyclerview_header);
    }

    private String menuAt(int i) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder,
        // which would throw here; grid() lays out first to avoid that.
        return ((TextView) grid().findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_menu_name)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int pages(View banner) {
        // The banner's first child is expected to be a ViewPager; the number of pages is its
        // adapter's count.
        return ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void homePageShowsWeatherBannersMenusAndNewsAndOpensThem() {
        login();
        showHome();
        // Weather and menus arrive separately, so both are waited for together before any
        // assertion.
        waitFor(() -> text(root, R.id.tv_wendu).equals("6°") && grid().getAdapter().getItemCount() == 9);
        assertEquals("晴", text(root, R.id.tv_tiqanqi));
        View banner = root.findViewById(R.id.banner), banner2 = root.findViewById(R.id.banner2);
        waitFor(() -> ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter() != null
                && ((ViewPager) ((ViewGroup) banner2).getChildAt(0)).getAdapter() != null);
        // The fixture yields two pages for the first banner and one for the second, and a
        // non-empty second banner stays visible.
        assertEquals(2, pages(banner));
        assertEquals(1, pages(banner2));
        assertEquals(View.VISIBLE, banner2.getVisibility());
        assertEquals("工作指引", menuAt(0));
        assertEquals("巡检记录（野外）", menuAt(8));

        // 资讯：前三条标上序号
        RecyclerView news = root.findViewById(R.id.recyclerview);
        NewsAdapter newsAdapter = (NewsAdapter) news.getAdapter();
        assertEquals(4, newsAdapter.getData().size());
        // Numbering is one-based by position: index 2 gets "3" and index 3 gets no number.
        assertEquals("3", newsAdapter.getData().get(2).idcode);
        assertNull(newsAdapter.getData().get(3).idcode);

        // 轮播图：4 应用内网页，1 外部链接
        layout();
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), web.getComponent().getClassName());
        // The in-app page receives its address in the "url" extra, while the external link is sent
        // as the data of an ACTION_VIEW intent.
        assertEquals("http://www.company.example/h5/a.html", web.getStringExtra("url"));
        pager.getChildAt(1).performClick();
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.company.example/b", view.getDataString());

        // 菜单 23 工作指引 -> 资讯列表 newsType 4
        grid().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent menu = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("4", menu.getStringExtra("newsType"));

        root.findViewById(R.id.search_rt).performClick();
        assertEquals(FuwuSousuoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // 客服电话
        Intent call = new Intent(Intent.ACTION_CALL);
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(call.setData(android.net.Uri.parse("tel:55512345")), dialer);
        root.findViewById(R.id.id_kefu).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:55512345", dial.getDataString());
    }

    /** 首页搜索"户"，点中名为 menu 的结果，把搜索页的结果交回首页 */
    private void searchAndTap(String menu) {
        // Each call opens a new search screen from the home page, so searchAndTap can be used more
        // than once in a test.
        root.findViewById(R.id.search_rt).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        FuwuSousuoActivity search = Robolectric.buildActivity(FuwuSousuoActivity.class, open).setup().get();
        // Searching with an empty field only shows the enter-text prompt; the real search follows.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.et_search)).setText("户");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // The fixture is expected to give three results for this keyword.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // measure(0, 0) means unspecified in both directions; the layout that follows gives the
        // list a 2000 px area so result holders exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        int i = 0;
        while (!((FuwuSousuoAdapter) list.getAdapter()).getItem(i).menuName.equals(menu)) i++;
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        assertTrue(search.isFinishing());
        // Passes the search screen's result code and intent back under its original request
        // intent, as the framework would when it finishes.
        shadowOf(host).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** 搜索：点中的结果回到首页，按首页菜单的开关打开 */
    @Test
    public void aSearchResultOpensItsMenuOrSaysItIsNotOpen() {
        // openornot decides the home page's reaction: menu 98 with "0" opens
        // ChangeUserInformationListActivity, while menu 1 set to "1" only shows the
        // not-yet-available toast.
        server.coll("menus").add(com.google.gson.JsonParser.parseString("{\"appMenuId\":\"98\",\"menuName\":\"用户信息变更记录\",\"openornot\":\"0\"}").getAsJsonObject());
        server.find("menus", "appMenuId", "1").addProperty("openornot", "1"); // 入户巡检未开放
        login();
        showHome();
        searchAndTap("用户信息变更记录");
        assertEquals(ChangeUserInformationListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        searchAndTap("入户巡检");
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("入户巡检正在开发中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutTheGridIsEmptyAndTheNewsStayAndAnEmptySecondBannerHides() {
        // Removing every banner at position "2" leaves the second banner empty, which the test
        // expects to be hidden.
        server.coll("banners").removeIf(b -> b.get("position").getAsString().equals("2"));
        login();
        showHome();
        waitFor(() -> grid().getAdapter().getItemCount() == 9 && root.findViewById(R.id.banner2).getVisibility() == View.GONE);
        // Logging out after the page has loaded should empty the grid, leave the four news items
        // and make the more button start nothing.
        BaseApplication.updateLoginUserInfo(null);
        waitFor(() -> grid().getAdapter().getItemCount() == 0);
        RecyclerView news = root.findViewById(R.id.recyclerview);
        waitFor(() -> ((NewsAdapter) news.getAdapter()).getData().size() == 4);
        root.findViewById(R.id.tv_more).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** 轮播图返回没有 data、扫码查询返回无法解析：首页不崩，轮播图用默认图，扫码提示重试 */
    @Test
    public void aBannerWithoutDataAndAnUnreadableScanAnswerKeepTheHomePage() {
        // The banner answer keeps code 200 but has no data; the home page is expected to fall back
        // to one default page rather than fail.
        server.route("GET", "/appApi/banner", false, r -> StubServer.msg(200, "操作成功"));
        // A non-JSON answer from the binding lookup is expected to give a retry toast and start no
        // editor.
        server.route("POST", "/appApi/checkUserBinding", true, r -> new StubServer.Raw("text/html", "<html>".getBytes()));
        login();
        showHome();
        waitFor(() -> grid().getAdapter().getItemCount() == 9);
        View banner = root.findViewById(R.id.banner);
        waitFor(() -> ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter() != null);
        assertEquals(1, pages(banner)); // 默认图
        layout();
        grid().findViewHolderForAdapterPosition(2).itemView.performClick(); // 19 扫一扫
        Intent scan = shadowOf(host).getNextStartedActivity();
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "{\"id\":\"QR0001\",\"type\":\"1\"}"));
        waitFor(() -> "接口异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void scanFromTheHomeGridOpensTheBoundUsersEditorOrAsksForTheType() {
        login();
        showHome();
        waitFor(() -> grid().getAdapter().getItemCount() == 9);
        layout();
        grid().findViewHolderForAdapterPosition(2).itemView.performClick(); // 19 扫一扫
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "{\"id\":\"QR0001\",\"type\":\"1\"}"));
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(ClientInfoCityEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is given the scanned code id in the "qrcodeId" extra.
        assertEquals("QR0001", edit.getStringExtra("qrcodeId"));

        // 绑定的工业用户（6）：标签与类型选择框一致
        grid().findViewHolderForAdapterPosition(2).itemView.performClick();
        scan = shadowOf(host).getNextStartedActivity();
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "{\"id\":\"QR0006\",\"type\":\"1\"}"));
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        ClientInfoEditActivity factory = Robolectric.buildActivity(ClientInfoEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("工业用户", ((TextView) factory.findViewById(R.id.user_type)).getText().toString());

        // 未绑定的码：提示并让用户选类型
        grid().findViewHolderForAdapterPosition(2).itemView.performClick();
        scan = shadowOf(host).getNextStartedActivity();
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "http://www.company.example/qr?id=QR9&type=1"));
        waitFor(() -> "该二维码未绑定用户".equals(ShadowToast.getTextOfLatestToast()));
        // An unbound code gives a toast and leaves the type-choice dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** 更多功能：查绑定回来的不是 JSON 时提示；我的菜单没取到时点“管理”不进入编辑，也不保存 */
    @Test
    public void menuManagementReportsABadBindingAnswerAndWaitsForTheMenus() {
        login();
        MenuManageActivity m = Robolectric.buildActivity(MenuManageActivity.class).setup().get();
        GridView mine = m.findViewById(R.id.gridview);
        // Nine user menus come from the fixture; the order 23,13,19,1,2,3,4,11,12 puts scan (19)
        // at position 2.
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 9);
        root = m.getWindow().getDecorView();
        layout();
        // Replaced after the screen loaded, so only the scan below meets the non-JSON answer.
        server.route("POST", "/appApi/checkUserBinding", true, r -> new StubServer.Raw("text/html", "<html>".getBytes()));
        mine.performItemClick(mine.getChildAt(2), 2, 2); // 19 扫一扫
        Intent scan = shadowOf(m).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(m).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "{\"id\":\"QR0001\",\"type\":\"1\"}"));
        waitFor(() -> "接口异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(m).getNextStartedActivity());

        // A failed menu fetch leaves the screen without a list, so pressing manage must keep the
        // label, not finish, and not overwrite appMenu.
        server.route("GET", "/appApi/getUserDefinedMenus", true, r -> StubServer.msg(500, "服务器忙"));
        MenuManageActivity failed = Robolectric.buildActivity(MenuManageActivity.class).setup().get();
        waitFor(() -> "获取列表数据失败: 服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        failed.findViewById(R.id.ll_top_sure).performClick();
        assertEquals("管理", text(failed.getWindow().getDecorView(), R.id.tv_top_sure));
        waitFor(() -> true);
        assertFalse(failed.isFinishing());
        // The stored string still matches the fixture's nine ids, showing that nothing was saved.
        assertEquals("23,13,19,1,2,3,4,11,12", server.find("users", "userName", "zhangwei").get("appMenu").getAsString());
    }

    @Test
    public void menuManagementAddsRemovesReordersAndTheHomeGridFollows() {
        login();
        showHome();
        waitFor(() -> grid().getAdapter().getItemCount() == 9);
        root.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        // Built from the intent the home page sent, so its result can be returned to the home page
        // later.
        MenuManageActivity m = Robolectric.buildActivity(MenuManageActivity.class, more).setup().get();
        GridView mine = m.findViewById(R.id.gridview);
        ExpandableListView all = m.findViewById(R.id.expandableListView);
        waitFor(() -> all.getExpandableListAdapter() != null);
        assertEquals(9, mine.getAdapter().getCount());
        assertEquals(4, all.getExpandableListAdapter().getGroupCount());
        root = m.getWindow().getDecorView();
        layout();

        // 不在编辑状态：点菜单打开页面
        mine.performItemClick(mine.getChildAt(1), 1, 1); // 13 协调记录
        assertEquals(XietiaoListActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        // The flat position is used directly as a child index, which holds only while the list
        // shows from its first row.
        int news = all.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 1)); // 45 新闻播报
        all.performItemClick(all.getChildAt(news), news, 0);
        Intent list = shadowOf(m).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("8", list.getStringExtra("newsType"));

        // 管理：添加到 10 个为止，删除，拖动排序
        m.findViewById(R.id.ll_top_sure).performClick();
        assertEquals("完成", text(root, R.id.tv_top_sure));
        // Laid out again after entering edit mode so the row views used next reflect the editing
        // state.
        layout();
        int feedback = all.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 2)); // 32 意见反馈
        // Adding menu 32 to nine menus reaches the limit of ten.
        all.getChildAt(feedback).findViewById(R.id.tv_add).performClick();
        assertEquals(10, mine.getAdapter().getCount());
        // A further add is refused with a toast and the count stays ten.
        all.getChildAt(news).findViewById(R.id.tv_add).performClick();
        assertEquals("最多展示10个模块", ShadowToast.getTextOfLatestToast());
        assertEquals(10, mine.getAdapter().getCount());
        layout();
        // Deleting menu 1 at position 3 leaves 23,13,19,2,3,4,11,12,32.
        mine.getChildAt(3).findViewById(R.id.tv_delete).performClick(); // 1 入户巡检
        assertEquals(9, mine.getAdapter().getCount());
        layout();
        // A long press on item 0 starts the drag; the move and up events land 5 px inside item 2,
        // so menu 23 moves to position 2.
        mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(0), 0, 0);
        View target = mine.getChildAt(2);
        // Both events use the same time as down and event time; only their coordinates matter for
        // the drop.
        long t = SystemClock.uptimeMillis();
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, target.getLeft() + 5, target.getTop() + 5, 0));
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, target.getLeft() + 5, target.getTop() + 5, 0));

        // 完成：保存到服务器，首页按新顺序显示
        m.findViewById(R.id.ll_top_sure).performClick();
        waitFor(m::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // Tracing add, delete and drag gives 13,19,23,2,3,4,11,12,32, which finishing must save to
        // the user record.
        assertEquals("13,19,23,2,3,4,11,12,32", server.find("users", "userName", "zhangwei").get("appMenu").getAsString());
        // root goes back to the home page's views before the grid is read again.
        root = host.findViewById(R.id.ly).getRootView();
        // Returning RESULT_OK to the home page's request should make it reload the grid in the
        // saved order: menu 13 first, 23 third, 32 last.
        shadowOf(host).receiveResult(more, Activity.RESULT_OK, null);
        waitFor(() -> menuAt(0).equals("协调记录"));
        assertEquals("工作指引", menuAt(2));
        assertEquals("意见反馈", menuAt(8));
    }
}
