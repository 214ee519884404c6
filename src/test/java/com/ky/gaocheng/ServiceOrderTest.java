/*
 * Drives the service-order, coordination-record and menu-search screens under Robolectric against
 * an in-process stub server, which is reseeded from service.json before each test. Tests log in
 * either by saving a server-issued token or through the SMS login page. Each next page is opened
 * from the intent the previous page started, and waitFor polls until the HTTP callbacks have
 * reached the main thread. Results going back between pages are passed by hand with receiveResult.
 * Assertions read both the screen and the records the server stored, and tearDown settles requests
 * so no callback reaches the next test.
 */
package com.ky.gaocheng;

import static com.ky.gaocheng.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ky.gaocheng.activity.fuwu.FuwuDanDelActivity;
import com.ky.gaocheng.activity.fuwu.FuwucChangePeijianActivy;
import com.ky.gaocheng.activity.fuwu.PingjiaActivity;
import com.ky.gaocheng.activity.fuwu.paidan.FuwuPaidanActivity;
import com.ky.gaocheng.activity.home.sousuo.FuwuSousuoActivity;
import com.ky.gaocheng.activity.loginnew.LoginNewActivity;
import com.ky.gaocheng.activity.shop.ShopActivity;
import com.ky.gaocheng.activity.xietiao.XietiaoActivity;
import com.ky.gaocheng.activity.xietiao.XietiaoEditActivity;
import com.ky.gaocheng.activity.xietiao.XietiaoListActivity;
import com.ky.gaocheng.fragment.FuwuNewFragment;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 服务单、协调记录、菜单搜索 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderTest {
    /**
     * Reseeded in setUp; the helpers read its collections, and tests edit them, to check what the
     * app sent and to change what the server answers.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start("service.json");
    }

    @After
    public void tearDown() { // 等请求回来，回调不落到后面的测试里
        TestServer.settle();
    }

    /**
     * Skips the login screen: looks up the user record by userId, has the server issue a token for
     * it and stores that token where the app's HTTP client reads it.
     */
    private void loginAs(String userId) {
        BusinessHttpReqUtils.getInstance().saveToken(server.newToken(server.find("users", "userId", userId)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives the latest toast text as a String; when no toast has been shown it yields the text
     * "null".
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads one field of an order straight from the server's data, so assertions see what the app
     * actually sent.
     */
    private String order(String id, String field) {
        return server.find("orders", "orderId", id).get(field).getAsString();
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1080x1920 first; a position outside the laid-out rows gives a null holder and throws
     * here.
     */
    private static View row(Activity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static int count(Activity a) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
        return ad.getItemCount();
    }

    /**
     * Checks that the intent a page started really targets the expected activity, then builds that
     * activity from the same intent so its extras arrive.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Staff user "1" sees all four seeded orders; the flow goes list, detail, part-price page,
     * back to detail, then asks for a new pay code.
     */
    @Test
    public void staffOpensOrderFinishesServiceAndShowsPayCode() {
        loginAs("1");
        FuwuPaidanActivity list = Robolectric.buildActivity(FuwuPaidanActivity.class).setup().get();
        waitFor(() -> count(list) == 4);
        View first = row(list, 0);
        assertEquals("待服务", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        first.performClick();
        // A click only records the started intent and the test builds the next page itself; the
        // list marks this visit with type "员工".
        Intent i = shadowOf(list).getNextStartedActivity();
        assertEquals("员工", i.getStringExtra("type"));
        FuwuDanDelActivity d = open(FuwuDanDelActivity.class, i);
        // The detail fields are filled by an HTTP callback, so the test waits for the first one
        // before asserting.
        waitFor(() -> text(d, R.id.tv_type).length() > 0);
        assertEquals("待服务", text(d, R.id.tv_type));
        assertEquals("赵敏", text(d, R.id.tv_fuweu_name));
        assertEquals("13900000001", text(d, R.id.tv_fuwu_phone));
        assertEquals("昌黎镇民生街1号", text(d, R.id.tv_fuweu_address));
        assertEquals("燃气灶维修", text(d, R.id.tv_mountings_name));
        assertEquals("50.00", text(d, R.id.tv_mountings_price));
        assertEquals("2026-12-20 09:00", text(d, R.id.tv_yuyuefuwu_time));
        assertEquals("2026-12-15 10:00:00", text(d, R.id.tv_tijiao_time));
        assertEquals("完成服务", text(d, R.id.tv_submit));

        d.findViewById(R.id.tv_submit).performClick();
        Intent fi = shadowOf(d).getNextStartedActivity();
        FuwucChangePeijianActivy f = open(FuwucChangePeijianActivy.class, fi);
        waitFor(() -> text(f, R.id.tv_mountings_name).length() > 0);
        ((EditText) f.findViewById(R.id.et_part_price)).setText("30");
        // Submits with a part price of 30; the page must finish with RESULT_OK and the server's
        // order status becomes "1".
        f.findViewById(R.id.tv_submit).performClick();
        waitFor(f::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        assertEquals("1", order("FW2026121501", "orderStatus"));

        // Robolectric does not deliver activity results by itself, so the finished page's result
        // is handed to the detail page, which then reloads the order.
        shadowOf(d).receiveResult(fi, Activity.RESULT_OK, null);
        waitFor(() -> "待付款".equals(text(d, R.id.tv_type)));
        // 80.0 equals the 50.00 service price shown earlier plus the 30 typed on the part page.
        assertEquals("80.0", text(d, R.id.tv_pay_price));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_weixin).getVisibility());
        ImageView pay = d.findViewById(R.id.img_pay);
        // The pay code image arrives asynchronously; its bitmap is expected to be 400 pixels wide.
        waitFor(() -> pay.getDrawable() != null);
        assertEquals(400, ((BitmapDrawable) pay.getDrawable()).getBitmap().getWidth());
        // Keeps the current code so that reissuing it can be detected as a change on the server.
        String code = order("FW2026121501", "payCode");

        assertEquals("再次发起", text(d, R.id.tv_submit));
        // Tapping "再次发起" must store a different payCode; polling stops as soon as it differs.
        d.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> !code.equals(order("FW2026121501", "payCode")));
        assertEquals("1", order("FW2026121501", "orderStatus")); // 没有人付款，仍待付款
    }

    /** 用户用短信验证码登录，从服务页的服务派单打开自己的服务单：取消待服务的，评价已付款的 */
    @Test
    public void customerCancelsAndRatesHisOrdersFromTheServicesTab() throws Exception {
        // Real SMS login: the code is taken from the record the stub server stored when the code
        // was requested, and the agreement box must be ticked before submitting.
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13900000001");
        login.findViewById(R.id.tv_yanzhengma).performClick();
        waitFor(() -> server.find("smsCodes", "phone", "13900000001") != null);
        ((EditText) login.findViewById(R.id.code_et)).setText(server.find("smsCodes", "phone", "13900000001").get("code").getAsString());
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        Thread.sleep(550); // ReClickHelper
        login.findViewById(R.id.get_submit_tv).performClick();
        waitFor(login::isFinishing);

        // FuwuNewFragment is put into a ShopActivity's content view; measuring with an unspecified
        // height lays out every menu row, so getChildAt can reach the entry.
        ShopActivity host = Robolectric.buildActivity(ShopActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FuwuNewFragment()).commitNow();
        ExpandableListView menus = host.findViewById(R.id.expandablelistview);
        waitFor(() -> menus.getExpandableListAdapter() != null);
        menus.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        menus.layout(0, 0, 1080, menus.getMeasuredHeight());
        menus.getChildAt(2).performClick(); // 分组下第二个：服务派单
        FuwuPaidanActivity list = open(FuwuPaidanActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> count(list) == 2); // 只有他自己的两张

        row(list, 0).performClick();
        FuwuDanDelActivity d = open(FuwuDanDelActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> "取消订单".equals(text(d, R.id.tv_submit)));
        d.findViewById(R.id.tv_submit).performClick();
        // The confirmation is a DialogFragment tagged "finish"; the root view of its dialog is
        // used so the label and buttons are found in the dialog's own window.
        waitFor(() -> d.getSupportFragmentManager().findFragmentByTag("finish") != null);
        View dialog = ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("finish")).getDialog().findViewById(R.id.ok_tv).getRootView();
        assertEquals("是否要取消该服务单", ((TextView) dialog.findViewById(R.id.label_tv)).getText().toString());
        dialog.findViewById(R.id.ok_tv).performClick();
        waitFor(d::isFinishing);
        assertEquals("取消成功", toast());
        // After the cancel, the server holds status "4" for the first order.
        assertEquals("4", order("FW2026121501", "orderStatus"));

        // The second row is the paid order, and its detail offers "评价".
        row(list, 1).performClick();
        FuwuDanDelActivity paid = open(FuwuDanDelActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> "评价".equals(text(paid, R.id.tv_submit)));
        paid.findViewById(R.id.tv_submit).performClick();
        Intent pi = shadowOf(paid).getNextStartedActivity();
        PingjiaActivity p = open(PingjiaActivity.class, pi);
        // A first submit with no rating only shows a toast, and the page stays open.
        p.findViewById(R.id.tv_submit).performClick();
        assertEquals("请先打分", toast()); // 没打分不提交
        ((RatingBar) p.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) p.findViewById(R.id.et_content)).setText("来得很及时");
        p.findViewById(R.id.tv_submit).performClick();
        waitFor(p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());

        // Feeding the rating result back makes the detail reload and show the stored score and
        // text.
        shadowOf(paid).receiveResult(pi, Activity.RESULT_OK, null);
        waitFor(() -> "已完成".equals(text(paid, R.id.tv_type)));
        assertEquals("4 分", text(paid, R.id.tv_pingjia_fenzhi));
        assertEquals("来得很及时", text(paid, R.id.tv_pingjia_infor));
    }

    /** 取消被服务器拒绝或网络不通时，不报“取消成功”，页面留着 */
    @Test
    public void cancelRefusedOrUnreachableIsNotReportedAsDone() {
        // User "4" opens the detail directly with the order id and the user type extras, as the
        // list would.
        loginAs("4");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FuwuDanDelActivity.class)
                .putExtra("orderId", "FW2026121501").putExtra("type", "用户");
        FuwuDanDelActivity d = Robolectric.buildActivity(FuwuDanDelActivity.class, i).setup().get();
        waitFor(() -> "取消订单".equals(text(d, R.id.tv_submit)));
        // Editing the record returned by find changes what the server answers for the next
        // request.
        server.find("orders", "orderId", "FW2026121501").addProperty("orderStatus", 1); // 其间员工已完成服务
        confirmCancel(d);
        waitFor(() -> "该服务单不能取消".equals(toast()));
        assertFalse(d.isFinishing());
        assertEquals("1", order("FW2026121501", "orderStatus"));

        // With the server stopped the request fails at the network level; the page must still stay
        // open.
        server.stop();
        confirmCancel(d);
        waitFor(() -> "接口异常，请重试".equals(toast()));
        assertFalse(d.isFinishing());
    }

    /**
     * Taps the cancel button, waits for the "finish" confirmation dialog to be added and confirms
     * it; checking the outcome is left to the caller.
     */
    private static void confirmCancel(FuwuDanDelActivity d) {
        d.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> d.getSupportFragmentManager().findFragmentByTag("finish") != null);
        ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("finish")).getDialog().findViewById(R.id.ok_tv).performClick();
    }

    /**
     * User "1" starts with one coordination record; a new one is added through the type page and
     * the edit page, and the list must show it first after returning.
     */
    @Test
    public void coordinationRecordIsAddedAndListed() {
        loginAs("1");
        ActivityController<XietiaoListActivity> lc = Robolectric.buildActivity(XietiaoListActivity.class).setup();
        XietiaoListActivity list = lc.get();
        waitFor(() -> count(list) == 1);
        assertEquals("燃气管道被占压", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        list.findViewById(R.id.name_right).performClick();
        XietiaoActivity types = open(XietiaoActivity.class, shadowOf(list).getNextStartedActivity());
        LinearLayout ll = types.findViewById(R.id.check_list_ll);
        waitFor(() -> ll.getChildCount() == 3);
        // The second of the three type rows opens the edit page titled "施工协调".
        ll.getChildAt(1).performClick();
        XietiaoEditActivity e = open(XietiaoEditActivity.class, shadowOf(types).getNextStartedActivity());
        assertEquals("施工协调", text(e, R.id.page_title_tv));

        e.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入地址", toast()); // 编辑页自己的检查，不提交
        // The collection still holds only the seeded record, showing nothing was sent.
        assertEquals(1, server.coll("coordinationRecords").size());

        ((EditText) e.findViewById(R.id.et_address)).setText("昌黎镇新华路3号");
        ((EditText) e.findViewById(R.id.et_hidden_danger)).setText("道路施工临近燃气管线");
        ((EditText) e.findViewById(R.id.et_processing_results)).setText("已派人现场监护");
        e.findViewById(R.id.tv_submit).performClick();
        waitFor(e::isFinishing);
        // On success the edit page finishes and starts the list page again.
        assertEquals(XietiaoListActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming the existing list controller brings it back to the foreground; the
        // test expects it to reload with two records, the newest at position 0.
        lc.pause().resume();
        waitFor(() -> count(list) == 2);
        View top = row(list, 0);
        assertEquals("道路施工临近燃气管线", ((TextView) top.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("施工协调", ((TextView) top.findViewById(R.id.tv_status)).getText().toString());
    }

    /**
     * Empty input is refused with a toast; "设备" matches two seeded menus, and a term with no match
     * empties the list and shows the empty label.
     */
    @Test
    public void menuSearchListsMatchingMenus() {
        loginAs("1");
        FuwuSousuoActivity a = Robolectric.buildActivity(FuwuSousuoActivity.class).setup().get();
        a.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", toast());

        ((EditText) a.findViewById(R.id.et_search)).setText("设备");
        a.findViewById(R.id.tv_search).performClick();
        waitFor(() -> count(a) == 2);
        assertEquals("设备安装", ((TextView) row(a, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("设备核查", ((TextView) row(a, 1).findViewById(R.id.tv_name)).getText().toString());
        ImageView icon = row(a, 0).findViewById(R.id.img);
        waitFor(() -> icon.getDrawable() != null); // 图标从服务器取回并显示
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty).getVisibility());

        ((EditText) a.findViewById(R.id.et_search)).setText("不存在的服务");
        a.findViewById(R.id.tv_search).performClick();
        // Waiting for zero items confirms the old results were replaced, not kept.
        waitFor(() -> count(a) == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
    }
}
