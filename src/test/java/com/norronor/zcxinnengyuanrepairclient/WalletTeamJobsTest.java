/*
 * Drives the app's wallet, withdrawal, team, order-review and invite-code screens under
 * Robolectric against seeded server data, checking what each screen shows and which activity it
 * asks to start next. Each test logs in as the seeded worker or owner, then either follows the
 * app's own navigation through openWallet, openWithdraw and openReview, or builds a screen
 * directly when nothing in the app starts it. Answers arrive asynchronously, so each check after
 * an action waits on a screen condition through waitFor. Where an exact count matters,
 * waitForAnswers drains the HTTP dispatcher and the main looper first, and comparing calls before
 * and after an action shows whether a screen sent a request at all.
 */
package com.norronor.zcxinnengyuanrepairclient;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.okgo.OkGo;
import com.norronor.zcxinnengyuanrepairclient.activity.MainActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SubmitAfterActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.AgentNearbyActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserAgentDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserOrderTabActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserShenHeActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserTeamListActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserTeamListDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserVisiteCodeActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserWalletActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserWithdrawMoneyActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserWithdrawMoneyRecordActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.UserTeamAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.AgentNearbyBean;
import com.norronor.zcxinnengyuanrepairclient.map.MapGuideActivity;
import com.norronor.zcxinnengyuanrepairclient.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import main.java.com.yunmo.commonlib.base.BaseActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10 wallet and withdrawal, J11 team, J12 order review, J13 invite code; and the rules they rest
 * on: a withdrawal over the balance is refused, paging stops once a page comes back short.
 */
public class WalletTeamJobsTest extends AppTestBase {

    /** Seeded owner of plant 2001 (13800000002): reviews the worker's orders, has eleven prizes. */
    private static final String OWNER_CELL = "13800000002";

    /**
     * The worker's wallet shows one prize; withdrawing 5 leads to SubmitAfterActivity, and the
     * resumed wallet then shows a balance exactly 5.00 lower while the record screen lists the
     * request as pending.
     */
    @Test
    public void walletListsPrizesWithdrawsToAlipayAndShowsTheRecord() throws Exception {
        ActivityController<UserWalletActivity> walletCtl = openWallet(login(WORKER_CELL, PASSWORD));
        UserWalletActivity wallet = walletCtl.get();
        RecyclerView prizes = wallet.findViewById(R.id.m_rlv);
        // Waits for the balance as well as the row, because the balance text reads ￥0.00 until the
        // answer arrives and parsing it earlier would give zero.
        waitFor("prizes", () -> prizes.getAdapter().getItemCount() == 1 && !balanceText(wallet).equals("￥0.00"));
        assertTrue(screen(wallet), screen(wallet).contains("￥30.00|SN3002000009|车牌号：京A12345|到账时间：2023-09-"));
        BigDecimal balance = balance(wallet);

        UserWithdrawMoneyActivity withdraw = openWithdraw(wallet);
        // The wallet is paused and stopped while the withdrawal screen is in front, so the later
        // restart and resume act as a return to it and make it read its data again.
        walletCtl.pause().stop();
        type(withdraw, R.id.money_et, "5");
        click(withdraw, R.id.submit_btn);
        // A successful withdrawal is seen as the withdrawal screen finishing itself after asking
        // for SubmitAfterActivity.
        waitFor("withdrawal", withdraw::isFinishing);
        assertEquals(SubmitAfterActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());

        walletCtl.restart().resume();
        // BigDecimal.equals also compares scale, so "5.00" keeps two decimals: a balance of 30.00
        // becomes 25.00, which equals the parsed "25.00", whereas 25.0 would not.
        waitFor("lowered balance", () -> balance(wallet).equals(balance.subtract(new BigDecimal("5.00"))));
        // The toolbar's first right-hand view opens the withdrawal records.
        wallet.baseToolbar.getRightView(0).performClick();
        UserWithdrawMoneyRecordActivity records = next(wallet, UserWithdrawMoneyRecordActivity.class);
        waitFor("withdrawal record", () -> screen(records).contains("￥5.00|状态：申请中|"));
    }

    /** More than the balance is refused on the screen; a screen showing an old balance is refused by the server. */
    @Test
    public void withdrawalOverTheBalanceIsRefused() throws Exception {
        UserWalletActivity wallet = openWallet(login(WORKER_CELL, PASSWORD)).get();
        waitFor("balance", () -> !balanceText(wallet).equals("￥0.00"));
        BigDecimal balance = balance(wallet);
        UserWithdrawMoneyActivity first = openWithdraw(wallet);
        // Both withdrawal screens show the same balance, so after the first withdraws, the second
        // shows an out-of-date balance.
        UserWithdrawMoneyActivity second = openWithdraw(wallet);
        // Request count taken before the bad inputs; the same count afterwards shows the screen
        // refused them without sending anything.
        int sent = calls("/cashToAlipay.do");

        type(second, R.id.money_et, ".");
        click(second, R.id.submit_btn);
        waitFor("a lone point refused", () -> "输入金额错误!".equals(toast()));
        // Clears the last toast, so the next wait cannot be satisfied by the identical message
        // already shown.
        ShadowToast.reset();
        // One more than the balance, e.g. 30.00 becomes "31.00".
        type(second, R.id.money_et, balance.add(BigDecimal.ONE).toPlainString());
        click(second, R.id.submit_btn);
        waitFor("refusal on the screen", () -> "输入金额错误!".equals(toast()));
        assertEquals(sent, calls("/cashToAlipay.do"));

        // More than half: the first withdrawal leaves too little for the same amount again.
        String half = balance.divide(new BigDecimal(2)).add(new BigDecimal("0.01")).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
        // The amount is just over half: for 30.00 it is 15.00 + 0.01 = 15.01, and for 30.01 it is
        // 15.015 rounded down to 15.01; twice that exceeds the balance in both cases, so the
        // second withdrawal cannot fit.
        type(first, R.id.money_et, half);
        click(first, R.id.submit_btn);
        waitFor("first withdrawal", first::isFinishing);
        type(second, R.id.money_et, half);
        click(second, R.id.submit_btn);
        // The second screen still shows the old balance and so passes its own check; this refusal
        // arrives only after the request is sent.
        waitFor("refusal", () -> "可提现余额不足".equals(toast()));
        // The refused screen stays open.
        assertFalse(second.isFinishing());
    }

    /**
     * Ten prizes a page: the eleventh comes with the second page, and a short page ends the paging.
     * Back from another screen, the list reads the first page again.
     */
    @Test
    public void prizePagingStopsAfterAShortPage() throws Exception {
        ActivityController<UserWalletActivity> walletCtl = openWallet(login(OWNER_CELL, PASSWORD));
        UserWalletActivity wallet = walletCtl.get();
        RecyclerView prizes = wallet.findViewById(R.id.m_rlv);
        // A first page of ten out of the owner's eleven prizes.
        waitFor("first page", () -> prizes.getAdapter().getItemCount() == 10);

        assertTrue(wallet.baseRefresh.autoLoadMore());
        waitFor("second page", () -> prizes.getAdapter().getItemCount() == 11);
        // Counted after the short second page, which holds one item, so the following load-more
        // can be shown to send nothing.
        int requests = calls("/selectPagePrize.do");
        assertTrue(wallet.baseRefresh.autoLoadMore());
        waitFor("no more pages", () -> "没有数据啦！！".equals(toast()));
        // No request went out, and the list still holds eleven.
        assertEquals(requests, calls("/selectPagePrize.do"));
        assertEquals(11, prizes.getAdapter().getItemCount());

        // Leaving the wallet and coming back.
        walletCtl.pause().stop().restart().resume();
        // Waits first for a new request and then for all answers, so the count of ten is read
        // after the reloaded first page has replaced the eleven items.
        waitFor("reload", () -> calls("/selectPagePrize.do") > requests);
        waitForAnswers();
        assertEquals(10, prizes.getAdapter().getItemCount());
    }

    /**
     * The worker's single team member leads to the agent's detail, which is paged and offers
     * calling and a map guide; the same agent is then reached through the nearby agents on the
     * home menu.
     */
    @Test
    public void teamMembersAgentDetailMapGuideAndContact() throws Exception {
        MainActivity main = login(WORKER_CELL, PASSWORD);
        // Nothing in the app starts the team list: it is opened as its own screen.
        UserTeamListActivity team = Robolectric.buildActivity(UserTeamListActivity.class).setup().get();
        RecyclerView members = team.findViewById(R.id.team_rlv);
        waitFor("team", () -> members.getAdapter().getItemCount() == 1);
        assertTrue(screen(team).contains("张经理"));

        clickItem(members, 0);
        UserTeamListDetailActivity detail = next(team, UserTeamListDetailActivity.class);
        RecyclerView agentTeam = detail.findViewById(R.id.m_rlv);
        // Ten items fill the detail's first page.
        waitFor("agent and its team", () -> agentTeam.getAdapter().getItemCount() == 10);
        assertTrue(screen(detail), screen(detail).contains("海淀新能源汽配店|北京市海淀区学院路30号|联系代理商|团队成员|赵总"));
        assertEquals("李师傅", ((UserTeamAdapter) agentTeam.getAdapter()).getData(1).teamName);
        assertEquals("王老板", ((UserTeamAdapter) agentTeam.getAdapter()).getData(2).teamName);
        assertTrue(detail.baseRefresh.autoLoadMore());
        // The wait passes as soon as the second page lands; waitForAnswers then makes sure nothing
        // further is pending before item ten is read.
        waitFor("agent's second page", () -> agentTeam.getAdapter().getItemCount() >= 11);
        waitForAnswers();
        assertEquals("学徒18", ((UserTeamAdapter) agentTeam.getAdapter()).getData(10).teamName);
        assertTrue(detail.baseRefresh.autoLoadMore());
        waitFor("no more members", () -> "没有数据啦！！".equals(toast()));
        // The short second page ended the paging, so the third load leaves eleven items.
        assertEquals(11, agentTeam.getAdapter().getItemCount());
        callFromContactDialog(detail, R.id.contact_rl, "13900000001");
        click(detail, R.id.addrsss_rl);
        MapGuideActivity guide = next(detail, MapGuideActivity.class);
        // The map guide receives the agent as a serialized extra whose coordinates are strings.
        AgentNearbyBean target = (AgentNearbyBean) guide.getIntent().getSerializableExtra("agentNearbyBean");
        assertEquals("39.990", target.latitude);
        assertEquals("116.353", target.longitude);
        assertTrue(screen(guide).contains("海淀新能源汽配店"));

        // The agent detail opens from the nearby agents (home menu), here standing at the Haidian shop.
        System.setProperty("repair.location", "39.990,116.353");
        try {
            // Location permissions let the app read the position set just above; the property is
            // cleared in the finally block so later tests do not inherit it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            RecyclerView menu = main.findViewById(R.id.m_rlv_one);
            waitFor("home menu", () -> menu.getAdapter().getItemCount() == 8);
            // Item 3 of the eight home menu entries opens the nearby agents.
            clickItem(menu, 3);
            AgentNearbyActivity nearby = next(main, AgentNearbyActivity.class);
            RecyclerView agents = nearby.findViewById(R.id.m_rlv);
            waitFor("nearby agents", () -> agents.getAdapter().getItemCount() == 3);
            clickItem(agents, 0);
            UserAgentDetailActivity agent = next(nearby, UserAgentDetailActivity.class);
            // The distance is 0.0m because the position set above matches the shop's coordinates.
            assertTrue(screen(agent), screen(agent).contains("海淀新能源汽配店|距您0.0m|北京市学院路30号|联系代理商|代理商简介|"
                    + "电动空调压缩机及控制器专营，提供上门安装。"));
            callFromContactDialog(agent, R.id.contact_rl, "13900000001");
            click(agent, R.id.addrsss_rl);
            assertEquals("海淀新能源汽配店", ((AgentNearbyBean) next(agent, MapGuideActivity.class).getIntent()
                    .getSerializableExtra("agentNearbyBean")).comName);
        } finally {
            System.clearProperty("repair.location");
        }
    }

    /** The owner's team, the agent over him and ten workers, takes two pages. */
    @Test
    public void teamPagingBringsTheNextPage() throws Exception {
        login(OWNER_CELL, PASSWORD);
        UserTeamListActivity team = Robolectric.buildActivity(UserTeamListActivity.class).setup().get();
        RecyclerView members = team.findViewById(R.id.team_rlv);
        // The owner's first page holds ten of the eleven members.
        waitFor("first page", () -> members.getAdapter().getItemCount() == 10);
        assertTrue(team.baseRefresh.autoLoadMore());
        // At least eleven, then waitForAnswers, so the exact count is read only once no answer is
        // still pending.
        waitFor("second page", () -> members.getAdapter().getItemCount() >= 11);
        waitForAnswers();
        assertEquals(11, members.getAdapter().getItemCount());
        assertEquals("学徒10", ((UserTeamAdapter) members.getAdapter()).getData(10).teamName);
    }

    /**
     * The owner approves the one order under review; a review screen opened before the approval is
     * then refused, and a refresh empties the list.
     */
    @Test
    public void reviewerCompletesAnOrderAndTheListNoLongerHoldsIt() throws Exception {
        login(OWNER_CELL, PASSWORD);
        // Nothing in the app starts my orders: it is opened as its own screen.
        UserOrderTabActivity orders = Robolectric.buildActivity(UserOrderTabActivity.class).setup().get();
        UserShenHeActivity review = openReview(orders);
        RecyclerView list = review.findViewById(R.id.shenhe_rlv);
        // Waits for a bound view holder rather than an item count, because the approve button is
        // reached through the holder.
        waitFor("orders to review", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(screen(review).contains("审核中|电动空调压缩机 ZC-34|暂无|数量：|2"));
        UserShenHeActivity stale = openReview(orders);
        RecyclerView staleList = stale.findViewById(R.id.shenhe_rlv);
        waitFor("same order", () -> staleList.findViewHolderForAdapterPosition(0) != null);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.submit_tv).performClick();
        waitFor("approved", () -> screen(review).contains("已通过审核") && screen(review).contains("审核通过！"));
        // Approved again from a screen opened before: refused, and the loading prompt goes away.
        staleList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.submit_tv).performClick();
        // This refusal arrives only after the request is sent, because the screen opened earlier
        // still lists the order.
        waitFor("refused", () -> "该订单不在审核中".equals(toast()));
        // The loading prompt must go away after a refused request too.
        waitFor("no loading prompt", () -> !screen(stale).contains("提交信息..."));
        // A pull to refresh empties the list.
        assertTrue(review.baseRefresh.autoRefresh());
        // The approved order is no longer under review, so the refreshed list is empty.
        waitFor("list emptied", () -> list.getAdapter().getItemCount() == 0);

        UserShenHeActivity again = openReview(orders);
        waitForAnswers();
        // A fresh review screen also loads empty.
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.shenhe_rlv)).getAdapter().getItemCount());
    }

    /**
     * The worker's invite code is shown as text and as a QR code, copied to the clipboard and
     * shared to WeChat as a PNG image.
     */
    @Test
    public void inviteCodeShownAsQrCodeAndShared() throws Exception {
        login(WORKER_CELL, PASSWORD);
        // Nothing in the app starts the invite code screen: it is opened as its own screen.
        UserVisiteCodeActivity code = Robolectric.buildActivity(UserVisiteCodeActivity.class).setup().get();
        TextView shown = code.findViewById(R.id.visitcode_tv);
        // Non-breaking spaces in the shown text are removed before comparing.
        waitFor("invite code", () -> shown.getText().toString().replace("\u00A0", "").equals("ZC1001"));
        // The QR image is decoded, so its content is checked, not just that an image exists.
        assertEquals("ZC1001", qrText(code.findViewById(R.id.qr_iv)));
        click(code, R.id.visitcode_copy_tv);
        assertEquals("ZC1001", ((ClipboardManager) code.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString());

        code.baseToolbar.getRightView(0).performClick();
        View sheet = dialogView(code);
        assertEquals("ZC1001", qrText(sheet.findViewById(R.id.dialog_qr_iv)));
        sheet.findViewById(R.id.wechat_iv).performClick();
        Intent chooser = shadowOf(code).getNextStartedActivity();
        // The share goes through a chooser whose wrapped intent carries the PNG as a stream.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到微信", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        waitFor("share result", () -> "成功了".equals(toast()));

        ActivityInfo wx = code.getPackageManager().getActivityInfo(new ComponentName(code, WXEntryActivity.class), 0);
        // Checks the manifest entry: WXEntryActivity must be exported.
        assertTrue(wx.exported);
    }

    /* ------------------------------------------------------------------ steps */

    private static ActivityController<UserWalletActivity> openWallet(MainActivity main) {
        // Switches to the user tab, where item 4 of the first menu opens the wallet.
        click(main, R.id.main_user_rb);
        RecyclerView menu = main.findViewById(R.id.rlv_first);
        clickItem(menu, 4);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserWalletActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the wallet is built from the recorded
        // intent; the controller is returned so tests can drive its lifecycle.
        return Robolectric.buildActivity(UserWalletActivity.class, intent).setup();
    }

    private static UserWithdrawMoneyActivity openWithdraw(UserWalletActivity wallet) {
        click(wallet, R.id.submit_btn);
        UserWithdrawMoneyActivity withdraw = next(wallet, UserWithdrawMoneyActivity.class);
        // Drops the ￥; Double.valueOf then gives the expected text, e.g. ￥30.00 becomes "30.00"
        // and then "可用余额：30.0".
        String balance = balanceText(wallet).substring(1);
        waitFor("alipay account and balance", () -> screen(withdraw).contains("当前账号 13800000001")
                && screen(withdraw).contains("可用余额：" + Double.valueOf(balance)));
        return withdraw;
    }

    private static UserShenHeActivity openReview(UserOrderTabActivity orders) {
        // The toolbar's first right-hand view opens the review list.
        orders.baseToolbar.getRightView(0).performClick();
        return next(orders, UserShenHeActivity.class);
    }

    private static String balanceText(UserWalletActivity wallet) {
        return ((TextView) wallet.findViewById(R.id.balance_tv)).getText().toString();
    }

    private static BigDecimal balance(UserWalletActivity wallet) {
        // substring(1) drops the leading ￥; a text without a number after it makes the BigDecimal
        // constructor throw.
        return new BigDecimal(balanceText(wallet).substring(1));
    }

    /** Waits until every request sent has been answered and its answer handled. */
    private static void waitForAnswers() {
        // No running OkHttp call means every response has come back; idling the main looper then
        // runs whatever the responses posted there.
        waitFor("answers", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the contact dialog, presses call, and checks the call placed (the phone has a dialer). */
    private static void callFromContactDialog(BaseActivity a, int opener, String tel) {
        // The permission and a resolver for this exact call intent make the app find a dialer, so
        // it places the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.DialtactsActivity";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)), dialer);
        click(a, opener);
        View dialog = dialogView((AppCompatActivity) a);
        assertEquals(tel, ((TextView) dialog.findViewById(R.id.tel_tv)).getText().toString());
        dialog.findViewById(R.id.submit_tv).performClick();
        // peek leaves the intent in place for getNextStartedActivity below.
        waitFor("call", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + tel, call.getDataString());
        // Cancel closes the dialog so the screen can be used again.
        dialog.findViewById(R.id.cancel_tv).performClick();
    }

    /** The content of the dialog fragment the activity shows last. */
    private static View dialogView(AppCompatActivity a) {
        // Waits until a resumed DialogFragment has its view.
        waitFor("dialog", () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof DialogFragment && f.getView() != null && f.isResumed()) return true;
            return false;
        });
        View view = null;
        // Walks the fragments in the manager's order and keeps the last resumed DialogFragment, so
        // with several open, the later one wins.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && f.isResumed()) view = f.getView();
        return view;
    }

    /** The text the image's QR code holds. */
    private static String qrText(ImageView image) throws Exception {
        // The image must hold a BitmapDrawable; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied row by row as ARGB ints, with a stride of one bitmap width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing binarizes the luminance and decodes one QR code; it throws when no code is found,
        // which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
