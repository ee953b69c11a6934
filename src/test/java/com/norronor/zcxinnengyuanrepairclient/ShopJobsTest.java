/*
 * Drives the shop, cart, order and collection screens end to end: each test logs in with
 * AppTestBase's login, builds a screen directly or takes the one a click started with next, then
 * polls the UI with waitFor until the server's answers show. The helpers below find a tab page's
 * RecyclerView by its fragment tag, look for rows by exact text while scrolling them into view,
 * and post form requests to the test server for data that another user would create or that would
 * take many screens to enter. Tests compare calls counts for an endpoint before and after an
 * action to tell whether a screen asked the server again. All waiting goes through the main
 * looper, so clicks and lookups run on the test thread.
 */
package com.norronor.zcxinnengyuanrepairclient;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mirkowu.basetoolbar.BaseToolbar;
import com.norronor.zcxinnengyuanrepairclient.activity.CaseDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.MainActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.CourseDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.GoodsDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.OrderCheckOkActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.OrderPageChangeActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SubmitAfterActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.GoodsListActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.info.InfoDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserCollctTabActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserCollectActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserCourseTrainTabActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserOrderTabActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserSetAddressManagerActivity;
import com.norronor.zcxinnengyuanrepairclient.bean.OrderBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;

import main.java.com.yunmo.commonlib.utils.widget.tablayout.MyTabLayout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18 goods, J19 cart and orders, J14 collections. GoodsListActivity, UserOrderTabActivity,
 * UserCollctTabActivity and OrderPageChangeActivity are started by no line of the app, so the tests
 * start them directly (after a login), with the one extra OrderPageChangeActivity reads.
 */
public class ShopJobsTest extends AppTestBase {

    /**
     * Opens the second goods tab, goes into a detail screen, and on it checks the banner, adding
     * to the cart, collecting twice and buying two at once; then a new orders screen must show the
     * goods both in the cart and under review.
     */
    @Test
    public void goodsGridDetailBannerCartCollectAndBuy() throws Exception {
        login(WORKER_CELL, PASSWORD);
        GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        // Tab 0 is the hot goods page, and it holds two items;
        // pagingAppendsPagesAndStopsOnAShortPage relies on that count being below one page.
        waitFor("hot goods", () -> shows(tabList(goods, 0), "电动空调压缩机 ZC-27"));
        assertEquals(2, tabList(goods, 0).getAdapter().getItemCount());
        ((ViewPager) goods.findViewById(R.id.m_view_pager)).setCurrentItem(1);
        // tabList finds tab 1 by its pager tag ending in ":1", so the page must have been created
        // by the setCurrentItem call above before this wait can succeed.
        waitFor("new goods", () -> shows(tabList(goods, 1), "涡旋压缩机 ZC-18 新款"));
        clickItem(tabList(goods, 1), 0);

        GoodsDetailActivity detail = next(goods, GoodsDetailActivity.class);
        waitFor("goods detail", () -> screen(detail).contains("ZC18C003"));
        assertTrue(screen(detail).contains("涡旋压缩机 ZC-18 新款|"));
        assertTrue(screen(detail).contains("6PK") && screen(detail).contains("DC 12V") && screen(detail).contains("R1234yf"));
        // The banner's page opens the picture without the resize query.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.goods_banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        // performClick returns true only when the page has a click listener, so this also checks
        // that the banner page can be tapped.
        assertTrue(banner.getChildAt(0).performClick());
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals("http://hzymq.oss-cn-beijing.aliyuncs.com/seed/goods3.png", image.getStringExtra("imageUrl"));

        click(detail, R.id.add_to_order_tv);
        waitFor("added to cart", () -> screen(detail).contains("添加成功"));
        // One icon toggles the collection: this first click must add and the second click must
        // remove, so the goods must not already be collected in the seeded data.
        click(detail, R.id.collect_iv);
        waitFor("collected", () -> "收藏成功！".equals(toast()));
        click(detail, R.id.collect_iv);
        waitFor("collected again: removed", () -> "取消收藏成功！".equals(toast()));

        // Buy now: two of them, checked out to the default address.
        click(detail, R.id.submit_order_tv);
        // dialogView idles the looper first, so the buy dialog's fragment is attached before its
        // view is read.
        View dialog = dialogView(detail);
        assertTrue(texts(dialog).contains("涡旋压缩机 ZC-18 新款"));
        dialog.findViewById(R.id.add_num_iv).performClick();
        assertTrue(texts(dialog).contains("立即下单(2)"));
        dialog.findViewById(R.id.submit_btn).performClick();
        OrderCheckOkActivity check = next(detail, OrderCheckOkActivity.class);
        waitFor("default address", () -> screen(check).contains("北京市 北京市 海淀区 中关村大街1号顺达汽修厂"));
        checkOut(check);

        // A fresh orders screen is built after checkout so that its tabs load again: tab 0 is the
        // cart and tab 1 lists orders under review.
        UserOrderTabActivity orders = Robolectric.buildActivity(UserOrderTabActivity.class).setup().get();
        waitFor("cart shows the added goods", () -> shows(tabList(orders, 0), "涡旋压缩机 ZC-18 新款"));
        waitFor("the order bought is under review", () -> shows(tabList(orders, 1), "涡旋压缩机 ZC-18 新款"));
        assertTrue(texts(rowWith(tabList(orders, 1), "涡旋压缩机 ZC-18 新款")).contains("+2"));
    }

    /**
     * Adds a second, non-default address, checks out a cart row with its quantity raised to that
     * address, and follows the order from under review to passed once another user approves it.
     */
    @Test
    public void cartCheckoutToAChosenAddressThenOrdersByStatus() throws Exception {
        post("saveAddress", "userId", "1001", "userName", "王工", "cell", "13700000001", "provinceName", "北京市",
                "cityName", "北京市", "areaName", "朝阳区", "address", "建国路88号", "isDefault", "0");
        login(WORKER_CELL, PASSWORD);
        UserOrderTabActivity orders = Robolectric.buildActivity(UserOrderTabActivity.class).setup().get();
        RecyclerView cart = tabList(orders, 0);
        waitFor("cart", () -> shows(cart, "电动空调压缩机 ZC-27"));
        rowWith(cart, "电动空调压缩机 ZC-27").findViewById(R.id.add_num_iv).performClick();
        settle();
        rowWith(cart, "电动空调压缩机 ZC-27").performClick();
        click(orders, R.id.sunmit_btn);

        OrderCheckOkActivity check = next(orders, OrderCheckOkActivity.class);
        assertTrue(check.getIntent().getBooleanExtra("cartShopping", false));
        waitFor("cart row", () -> screen(check).contains("电动空调压缩机 ZC-27"));
        assertTrue(screen(check).contains("立即下单(1)"));
        waitFor("default address", () -> screen(check).contains("中关村大街1号顺达汽修厂"));
        // Another address, picked (long press) in the address list opened for a result.
        click(check, R.id.select_address_ll);
        Intent pick = shadowOf(check).peekNextStartedActivity();
        assertTrue(pick.getBooleanExtra("selectAddress", false));
        Activity addresses = next(check, UserSetAddressManagerActivity.class);
        RecyclerView addressList = addresses.findViewById(R.id.rlv_address_manager);
        waitFor("addresses", () -> shows(addressList, "北京市 北京市 朝阳区 建国路88号"));
        // A long press on an address returns it as a result and finishes the list, which the
        // isFinishing check confirms.
        assertTrue(rowWith(addressList, "北京市 北京市 朝阳区 建国路88号").performLongClick());
        assertTrue(addresses.isFinishing());
        // The two screens are built separately, so the list's result code and intent are handed to
        // the checkout screen by hand; the chosen name and phone must then show.
        shadowOf(check).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(screen(check).contains("王工 13700000001"));
        checkOut(check);

        // Counted before the new screen is built: tabs 0 and 1 each ask once, hence asked + 2.
        int asked = calls("/selectPageOrderByStatus.do");
        UserOrderTabActivity after = Robolectric.buildActivity(UserOrderTabActivity.class).setup().get();
        waitFor("both tabs asked", () -> calls("/selectPageOrderByStatus.do") >= asked + 2);
        waitFor("checked-out order under review", () -> shows(tabList(after, 1), "电动空调压缩机 ZC-27"));
        assertTrue(texts(rowWith(tabList(after, 1), "电动空调压缩机 ZC-27")).contains("+2"));
        // settle first, so the assertFalse below cannot pass merely because the cart has not
        // loaded yet.
        settle();
        assertFalse(shows(tabList(after, 0), "电动空调压缩机 ZC-27"));

        // The worker's agent (user 1003) passes it: it shows as passed, to the address chosen.
        post("examineOrderComplete", "userId", "1003", "orderId", "2301");
        UserOrderTabActivity passedTabs = Robolectric.buildActivity(UserOrderTabActivity.class).setup().get();
        ((ViewPager) passedTabs.findViewById(R.id.m_viewPager)).setCurrentItem(2);
        waitFor("passed order", () -> shows(tabList(passedTabs, 2), "电动空调压缩机 ZC-27"));
        List<String> row = texts(rowWith(tabList(passedTabs, 2), "电动空调压缩机 ZC-27"));
        assertTrue(row.toString(), row.contains("北京市 北京市 朝阳区 建国路88号") && row.contains("王工 13700000001"));
        assertFalse(shows(tabList(passedTabs, 1), "电动空调压缩机 ZC-27"));

        // The orderTagStr extra tells OrderPageChangeActivity which status of order to list.
        Intent passed = new Intent().putExtra("orderTagStr", "已通过");
        OrderPageChangeActivity page = Robolectric.buildActivity(OrderPageChangeActivity.class, passed).setup().get();
        waitFor("passed orders page", () -> screen(page).contains("电动空调压缩机 ZC-27"));
        assertTrue(screen(page).contains("已通过"));
    }

    /**
     * Collects goods, a case, a question and an info item from the four tabs of the collection
     * browser, plus a course reached from the home menu, then checks each tab of My collections
     * and removes two items again.
     */
    @Test
    public void collectFromDetailScreensListedInMyCollections() throws Exception {
        MainActivity main = login(WORKER_CELL, PASSWORD);
        UserCollctTabActivity browse = Robolectric.buildActivity(UserCollctTabActivity.class).setup().get();
        ViewPager pager = browse.findViewById(R.id.m_viewPager);
        RecyclerView products = tabList(browse, 0);
        waitFor("products as rows", () -> shows(products, "电动空调压缩机 ZC-34"));
        rowWith(products, "电动空调压缩机 ZC-34").performClick();
        GoodsDetailActivity detail = next(browse, GoodsDetailActivity.class);
        waitFor("goods detail", () -> screen(detail).contains("ZC34B002"));
        click(detail, R.id.collect_iv);
        waitFor("goods collected", () -> "收藏成功！".equals(toast()));

        pager.setCurrentItem(1);
        waitFor("cases", () -> tabList(browse, 1) != null && shows(tabList(browse, 1), "秦EV 空调不制冷维修案例"));
        rowWith(tabList(browse, 1), "秦EV 空调不制冷维修案例").performClick();
        CaseDetailActivity caseDetail = next(browse, CaseDetailActivity.class);
        waitFor("case detail", () -> screen(caseDetail).contains("秦EV 空调不制冷维修案例"));
        // The first right view of the case detail's toolbar is its collect button.
        caseDetail.baseToolbar.getRightView(0).performClick();
        waitFor("case collected", () -> "收藏成功！".equals(toast()));

        pager.setCurrentItem(2);
        waitFor("questions", () -> tabList(browse, 2) != null && shows(tabList(browse, 2), "帝豪EV450 压缩机报通讯故障，控制器要换吗？"));
        View question = rowWith(tabList(browse, 2), "帝豪EV450 压缩机报通讯故障，控制器要换吗？");
        question.findViewById(R.id.collect_ll).performClick();
        // A question gives no toast; its row's collect counter reaching 1 shows that the
        // collection was saved.
        waitFor("question collected", () -> "1".equals(((android.widget.TextView) rowWith(tabList(browse, 2),
                "帝豪EV450 压缩机报通讯故障，控制器要换吗？").findViewById(R.id.collect_num_tv)).getText().toString()));

        pager.setCurrentItem(3);
        waitFor("info", () -> tabList(browse, 3) != null && shows(tabList(browse, 3), "R1234yf 冷媒加注注意事项"));
        rowWith(tabList(browse, 3), "R1234yf 冷媒加注注意事项").performClick();
        InfoDetailActivity info = next(browse, InfoDetailActivity.class);
        waitFor("info detail", () -> screen(info).contains("R1234yf 冷媒加注注意事项"));
        info.baseToolbar.getRightView(0).performClick();
        waitFor("info collected", () -> "收藏成功！".equals(toast()));

        // A course, from its detail reached by the home menu's training item.
        clickItem(main.findViewById(R.id.m_rlv_one), 5);
        UserCourseTrainTabActivity train = next(main, UserCourseTrainTabActivity.class);
        waitFor("courses", () -> shows(tabList(train, 0), "电动空调系统原理"));
        rowWith(tabList(train, 0), "电动空调系统原理").performClick();
        CourseDetailActivity course = next(train, CourseDetailActivity.class);
        waitFor("course detail", () -> screen(course).contains("电动空调系统原理"));
        // The course gives no toast that is checked, so a rise in addCollection calls shows the
        // request went out; settle then lets the answer arrive.
        int collects = calls("/addCollection.do");
        ((BaseToolbar) course.findViewById(R.id.mToolbar)).getRightView(0).performClick();
        waitFor("course collected", () -> calls("/addCollection.do") > collects);
        settle();

        // My collections, from the user centre.
        click(main, R.id.main_user_rb);
        clickItem(main.findViewById(R.id.rlv_first), 2);
        ActivityController<UserCollectActivity> ctl = Robolectric.buildActivity(UserCollectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        UserCollectActivity mine = ctl.get();
        RecyclerView list = mine.findViewById(R.id.m_rlv);
        MyTabLayout tabs = mine.findViewById(R.id.m_tabLayout);
        waitFor("collected goods", () -> shows(list, "电动空调压缩机 ZC-34"));
        // Only the one goods item was collected, so the goods tab has exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        waitFor("collected course", () -> shows(list, "电动空调系统原理"));
        assertEquals(1, list.getAdapter().getItemCount());
        tabs.getTabAt(2).select();
        waitFor("collected question", () -> shows(list, "帝豪EV450 压缩机报通讯故障，控制器要换吗？"));
        // Collecting again removes: the question from its row here, the goods from their detail.
        rowWith(list, "帝豪EV450 压缩机报通讯故障，控制器要换吗？").findViewById(R.id.collect_ll).performClick();
        // Removing a question from its row here drops it from this list at once.
        waitFor("question removed", () -> list.getAdapter().getItemCount() == 0);
        tabs.getTabAt(3).select();
        // Tab 3 lists both the info item and the case, hence the two rows.
        waitFor("collected info and case", () -> shows(list, "R1234yf 冷媒加注注意事项") && shows(list, "秦EV 空调不制冷维修案例"));
        assertEquals(2, list.getAdapter().getItemCount());
        tabs.getTabAt(0).select();
        waitFor("collected goods", () -> shows(list, "电动空调压缩机 ZC-34"));
        clickItem(list, 0);
        GoodsDetailActivity again = next(mine, GoodsDetailActivity.class);
        waitFor("goods detail", () -> screen(again).contains("ZC34B002"));
        click(again, R.id.collect_iv);
        waitFor("goods removed", () -> "取消收藏成功！".equals(toast()));
        // Leaving and returning makes the screen read its list again, so the goods removed on the
        // detail screen disappear.
        ctl.pause().stop().restart().resume();
        waitFor("goods gone from my collections", () -> list.getAdapter().getItemCount() == 0);
    }

    /**
     * Checks how single-row picks and select-all combine in the cart's submitted list, and that an
     * empty selection is refused.
     */
    @Test
    public void cartSelectAllSelectedListAndEmptySelection() throws Exception {
        // Two cart entries are added before login; the cart may hold other entries too, so the
        // test counts all rows instead of assuming two.
        post("addCart", "userId", "1001", "productId", "3002", "orderCount", "1");
        post("addCart", "userId", "1001", "productId", "3004", "orderCount", "1");
        login(WORKER_CELL, PASSWORD);
        UserOrderTabActivity orders = Robolectric.buildActivity(UserOrderTabActivity.class).setup().get();
        RecyclerView cart = tabList(orders, 0);
        waitFor("cart", () -> shows(cart, "电动空调压缩机 ZC-34") && shows(cart, "压缩机控制器 ZK-01"));
        int rows = cart.getAdapter().getItemCount();

        // One row picked by hand, then all: each row is listed once.
        rowWith(cart, "电动空调压缩机 ZC-34").performClick();
        click(orders, R.id.choose_all_ll);
        click(orders, R.id.sunmit_btn);
        // Select-all after one row was picked by hand must not list that row twice: the submitted
        // list has exactly one entry per row.
        assertEquals(rows, selected(orders).size());

        // A row dropped after select-all leaves the list.
        rowWith(cart, "压缩机控制器 ZK-01").performClick();
        click(orders, R.id.sunmit_btn);
        List<OrderBean> picked = selected(orders);
        assertEquals(rows - 1, picked.size());
        // Product 3004 is the row dropped above, so no submitted order may carry it.
        for (OrderBean b : picked) assertNotEquals("3004", b.goodsId);

        // Select-all again clears every row; nothing selected can't be submitted.
        click(orders, R.id.choose_all_ll);
        click(orders, R.id.sunmit_btn);
        // Nothing is started, and the error toast shows instead.
        assertNull(shadowOf(orders).getNextStartedActivity());
        assertEquals("未选中订单或发生错误！", toast());
    }

    /**
     * Checks that pulling up appends a second page without duplicates and stops after a short
     * page, both on the orders under review and on the hot goods.
     */
    @Test
    public void pagingAppendsPagesAndStopsOnAShortPage() throws Exception {
        // Eleven entries with consignee fields give this list more than the 10 rows of its first
        // page.
        for (int i = 0; i < 11; i++) {
            post("addCart", "userId", "1001", "productId", "3004", "orderCount", "1", "consigneeName", "李明",
                    "consigneeCell", "13800000001", "consigneeAddress", "北京市 北京市 海淀区 中关村大街1号");
        }
        login(WORKER_CELL, PASSWORD);
        int asked = calls("/selectPageOrderByStatus.do");
        Intent run = new Intent().putExtra("orderTagStr", "审核中");
        ActivityController<OrderPageChangeActivity> controller = Robolectric.buildActivity(OrderPageChangeActivity.class, run).setup();
        OrderPageChangeActivity page = controller.get();
        RecyclerView list = tabList(page, 0);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        loadMore(page);
        waitFor("second page appended", () -> list.getAdapter().getItemCount() > 10);
        // Appending the same page twice would repeat order ids, leaving the set smaller than the
        // row count.
        assertEquals("each order once", list.getAdapter().getItemCount(), orderIds(list).size());
        // The second page was short: pulling up asks for no more.
        loadMore(page);
        // The second page was short, so this pull shows the no-more toast and sends nothing: the
        // count stays at the first load plus one more page.
        assertEquals("没有数据啦！！", toast());
        assertEquals(asked + 2, calls("/selectPageOrderByStatus.do"));
        // Left and come back to, the screen reads its list again, each order once.
        controller.pause().stop().restart().start().resume();
        waitFor("read again", () -> calls("/selectPageOrderByStatus.do") == asked + 3);
        settle();
        assertEquals("each order once", list.getAdapter().getItemCount(), orderIds(list).size());

        // Two hot goods are a short page: no next page is asked for.
        GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        // Two goods are fewer than a page, so pulling up must add no selectGoodLst call.
        waitFor("hot goods", () -> tabList(goods, 0).getAdapter().getItemCount() == 2);
        int goodsAsked = calls("/selectGoodLst.do");
        loadMore(goods);
        assertEquals("没有数据啦！！", toast());
        assertEquals(goodsAsked, calls("/selectGoodLst.do"));
    }

    /** Lets answers already on their way arrive. */
    private static void settle() throws InterruptedException {
        // Five rounds, each running 50 ms of looper time and sleeping 50 ms of real time, so
        // answers from background threads can post to the main looper and then run.
        for (int i = 0; i < 5; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The list of the tab page (or only fragment) at that index, once its view exists. */
    private static RecyclerView tabList(FragmentActivity a, int index) {
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        Fragment f = null;
        // With a tab pager, its pages are fragments whose tags end in ":" plus their position;
        // without one, the last non-dialog fragment that has a view is taken and index is ignored.
        ViewPager pager = findPager(a.getWindow().getDecorView());
        if (pager != null) {
            for (Fragment x : all) {
                if (x.getTag() != null && x.getTag().endsWith(":" + index)) f = x;
            }
        } else {
            for (Fragment x : all) if (!(x instanceof DialogFragment) && x.getView() != null) f = x;
        }
        // Null while the page's view does not exist yet; callers poll until it does.
        if (f == null || f.getView() == null) return null;
        return firstList(f.getView());
    }

    private static ViewPager findPager(View v) {
        // Depth first, the first ViewPager with an id whose parent is not an MZBannerView, so a
        // banner's pager is never taken for the tab pager.
        if (v instanceof ViewPager && v.getId() != View.NO_ID && !(v.getParent() instanceof com.zhouwei.mzbanner.MZBannerView)) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    private static RecyclerView firstList(View v) {
        // Depth first; the first RecyclerView found, or null if the view holds none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The row of the list that holds that text, scrolled to; null if none does. */
    private static View row(RecyclerView list, String text) {
        // A null list or adapter counts as zero rows, so shows returns false instead of throwing
        // while a page is still loading.
        int n = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < n; i++) {
            // Only laid-out rows have a holder; an off-screen row is scrolled to and the looper
            // idled for 20 ms so it gets bound. A row matches only if one of its texts equals text
            // exactly.
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h == null) {
                list.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                h = list.findViewHolderForAdapterPosition(i);
            }
            if (h != null && texts(h.itemView).contains(text)) return h.itemView;
        }
        return null;
    }

    /** The distinct ids of the orders the list holds. */
    private static Set<String> orderIds(RecyclerView list) {
        Set<String> ids = new HashSet<>();
        // Reads the adapter's own list, not the views, so rows scrolled away are counted too; it
        // only works on lists of OrderBean.
        for (Object b : ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getList()) ids.add(((OrderBean) b).orderId);
        return ids;
    }

    private static boolean shows(RecyclerView list, String text) {
        return row(list, text) != null;
    }

    private static View rowWith(RecyclerView list, String text) {
        View v = row(list, text);
        // The message lists all the list's texts to show what it held instead.
        if (v == null) throw new AssertionError("no row with " + text + " in " + texts(list));
        return v;
    }

    private static View dialogView(FragmentActivity a) {
        // Idles first so a dialog shown by the last click has been committed; the first
        // DialogFragment's view is returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) return f.getView();
        }
        throw new AssertionError("no dialog shown");
    }

    /** Waits for an address, submits and lands on the result screen. */
    private static void checkOut(OrderCheckOkActivity check) {
        // The address field stays empty until an address has loaded, and submitting before that
        // would not reach the result screen.
        waitFor("an address", () -> !((android.widget.TextView) check.findViewById(R.id.order_address_tv)).getText().toString().isEmpty());
        click(check, R.id.submit_btn);
        // peek leaves the intent queued for next below.
        waitFor("order submitted", () -> shadowOf(check).peekNextStartedActivity() != null);
        SubmitAfterActivity done = next(check, SubmitAfterActivity.class);
        assertTrue(screen(done).contains("提交成功"));
        assertTrue(check.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static List<OrderBean> selected(Activity from) {
        // Takes the next started intent off the queue, so a second call sees only later starts; it
        // must target the checkout screen, and its orderBeanList extra is the selection.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing submitted", intent);
        assertEquals(OrderCheckOkActivity.class.getName(), intent.getComponent().getClassName());
        return (List<OrderBean>) intent.getSerializableExtra("orderBeanList");
    }

    /** Pulls up for more at the end of the shown list, as a user does. */
    private static void loadMore(FragmentActivity a) {
        // Only the list of tab 0 is used; the walk goes up its parents to the nearest
        // SmartRefreshLayout.
        RecyclerView list = tabList(a, 0);
        com.scwang.smartrefresh.layout.SmartRefreshLayout srl = null;
        for (View v = list; v != null && srl == null; v = (View) v.getParent()) {
            if (v instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout) srl = (com.scwang.smartrefresh.layout.SmartRefreshLayout) v;
        }
        assertNotNull(srl);
        // autoLoadMore must report that loading started; 600 ms of looper time then lets the load
        // and its callbacks run.
        assertTrue(srl.autoLoadMore());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /**
     * A call straight to the stand-in backend, for setup: another party's doing (an agent passing an
     * order) or data made up by hand that would take many screens to enter.
     */
    private static String post(String api, String... kv) throws Exception {
        // kv holds name and value in turn; only values are URL-encoded, and an odd count throws on
        // kv[i + 1]. For example post("addCart", "userId", "1001", "orderCount", "1") sends
        // userId=1001&orderCount=1 to addCart.do under /fyapptest/.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/fyapptest/" + api + ".do").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) res.write(buf, 0, n);
        }
        String r = new String(res.toByteArray(), StandardCharsets.UTF_8);
        // Any answer without bizSucc true fails the test, with the answer itself as the message.
        assertTrue(r, r.contains("\"bizSucc\":true"));
        return r;
    }
}
