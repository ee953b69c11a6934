/*
 * Robolectric tests that drive the account screens end to end against a local test server. Each
 * test starts from the launched login screen, moves from one activity to the next by taking the
 * next started activity, and idles the main looper after clicks that post work. SMS codes come
 * from the server's log. A successful change is proven by a fresh login, and then by reading the
 * user info or settings screen, so each test checks the server state that the screens produced and
 * not only the screens themselves.
 */
package com.norronor.zcxinnengyuanrepairclient;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.norronor.zcxinnengyuanrepairclient.activity.MainActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SubmitAfterActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.LoginActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.RegisterActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.SetActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.SetPassWdActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserSetActivity;
import com.norronor.zcxinnengyuanrepairclient.map.MapPositionSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import main.java.com.yunmo.commonlib.base.BaseWebActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J2 register, J3 log in, J4 set the password, J5 settings; and the rules they rest on. */
public class AccountJobsTest extends AppTestBase {

    @After
    public void clearLocation() {
        // Clears the coordinate property that one test sets, so later tests do not see it.
        System.clearProperty("repair.location");
    }

    @Test
    public void registersAWorkerJoiningAPlantPickedFromTheList() throws Exception {
        RegisterActivity reg = openRegister(false);
        type(reg, R.id.register_phone_et, "13700000011");
        type(reg, R.id.checkCode_et, requestCode(reg, R.id.get_code_btn, "13700000011"));
        type(reg, R.id.register_passwd_et, "abc123");
        type(reg, R.id.neme_et, "周师傅");
        pickPlant(reg, 0);
        // Row 0 of the plant picker is expected to be this plant; the user info checks at the end
        // rely on it.
        assertEquals("顺达汽修厂", ((TextView) reg.findViewById(R.id.repair_tv)).getText().toString());

        // Tapping at x 200 opens the protocol page, whose URL must point at the local server's
        // port.
        tapRule(reg, 200);
        BaseWebActivity web = next(reg, BaseWebActivity.class);
        assertTrue(screen(web).contains("用户协议和隐私政策"));
        assertEquals("http://127.0.0.1:" + server.port() + "/fyapptest/protocol.html",
                shadowOf((WebView) find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        click(reg, R.id.submit_btn);
        // Registration ends with the register screen finishing; logging in with the new cell and
        // password proves the account exists with the chosen name and plant.
        waitFor("registered", reg::isFinishing);

        UserSetActivity info = userInfo(login("13700000011", "abc123"));
        assertTrue(screen(info).contains("周师傅"));
        assertTrue(screen(info).contains("顺达汽修厂 010-62345678"));
    }

    @Test
    public void registersANewPlantAtAPositionPickedOnTheMap() throws Exception {
        // Location permissions are granted up front so the register screen's location request is
        // not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("repair.location", "39.99642,116.48105");
        RegisterActivity reg = openRegister(true);
        TextView position = reg.findViewById(R.id.position_tv);
        waitFor("located", () -> position.getText().toString().equals("北京市北京市朝阳区"));

        click(reg, R.id.area_select_ll);
        // The request is peeked, not taken, before next(...), so receiveResult below can match the
        // map's result to it.
        Intent request = shadowOf(reg).peekNextStartedActivityForResult().intent;
        MapPositionSelectActivity map = next(reg, MapPositionSelectActivity.class);
        EditText search = map.findViewById(R.id.search_et);
        search.setText("学院路");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView places = map.findViewById(R.id.m_rlv);
        // Waiting also for the '[当前位置]' row to be gone makes sure the list now holds search
        // results.
        waitFor("search result", () -> screen(map).contains("海淀电驱动力维修站") && !screen(map).contains("[当前位置]"));
        clickItem(places, 0);
        click(map, R.id.submit_select_btn);
        assertTrue(map.isFinishing());
        // Robolectric does not deliver results between activities, so the map's result is handed
        // back by hand and the looper idled to process it.
        shadowOf(reg).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市北京市海淀区", position.getText().toString());

        type(reg, R.id.register_phone_et, "13700000012");
        type(reg, R.id.checkCode_et, requestCode(reg, R.id.get_code_btn, "13700000012"));
        type(reg, R.id.register_passwd_et, "plant88");
        type(reg, R.id.agent_neme_et, "学院路电驱维修厂");
        type(reg, R.id.agent_phone_et, "057188886666");
        click(reg, R.id.submit_btn);
        waitFor("registered", reg::isFinishing);
        assertTrue(screen(next(reg, SubmitAfterActivity.class)).contains("注册成功，正在审核...."));

        UserSetActivity info = userInfo(login("13700000012", "plant88"));
        assertTrue(screen(info).contains("北京市北京市海淀区学院路31号"));
        assertTrue(screen(info).contains("学院路电驱维修厂 057188886666"));
    }

    @Test
    public void logsInByPasswordAndBySmsCode() throws Exception {
        assertNotNull(login(WORKER_CELL, PASSWORD));

        LoginActivity login = (LoginActivity) launch();
        // Switching the login way makes the password field take the SMS code instead.
        click(login, R.id.login_way_change_tv);
        type(login, R.id.login_phone_et, WORKER_CELL);
        type(login, R.id.login_passwd_et, requestCode(login, R.id.get_code_btn, WORKER_CELL));
        click(login, R.id.login_submit_btn);
        // Login succeeds once another activity is started; the user tab then shows the worker's
        // name.
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        click(main, R.id.main_user_rb);
        waitFor("user centre", () -> screen(main).contains("李师傅"));
    }

    @Test
    public void loginRefusesAgentsWrongPasswordsAndWrongCodes() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.login_phone_et, "13900000001");
        type(login, R.id.login_passwd_et, PASSWORD);
        click(login, R.id.login_submit_btn);
        // This cell belongs to an agent account, which is refused with its own message.
        waitFor("agent refused", () -> screen(login).contains("抱歉，您是代理商用户，暂不能登录本平台哦！"));

        type(login, R.id.login_phone_et, WORKER_CELL);
        type(login, R.id.login_passwd_et, "654321");
        click(login, R.id.login_submit_btn);
        // The wrong-password text comes from the server's error message.
        waitFor("server's errMsg", () -> screen(login).contains("密码错误"));

        click(login, R.id.login_way_change_tv);
        // otherCode turns the real code into one that differs in its last digit, so only the code
        // is wrong.
        type(login, R.id.login_passwd_et, otherCode(requestCode(login, R.id.get_code_btn, WORKER_CELL)));
        click(login, R.id.login_submit_btn);
        waitFor("wrong code", () -> screen(login).contains("验证码错误"));
        // Neither refusal may leave the login screen or start another one.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerRefusesShortPasswordsNoAgreementWrongCodesAndUsedCells() throws Exception {
        RegisterActivity reg = openRegister(false);
        type(reg, R.id.neme_et, "吴师傅");
        pickPlant(reg, 1);
        type(reg, R.id.register_phone_et, "13700000013");
        type(reg, R.id.checkCode_et, "123456");
        type(reg, R.id.register_passwd_et, "12345");
        click(reg, R.id.submit_btn);
        // A five-character password is refused at once, with no waiting, so the check runs before
        // any request.
        assertEquals("提示：密码长度不得少于6位！", toast());

        type(reg, R.id.register_passwd_et, "123456");
        // The first tap at x 50 unchecks the agreement, which starts checked; the second tap,
        // after the refusal, checks it again.
        tapRule(reg, 50);
        click(reg, R.id.submit_btn);
        assertEquals("注册需要同意协议哦！", toast());
        tapRule(reg, 50);

        type(reg, R.id.checkCode_et, otherCode(requestCode(reg, R.id.get_code_btn, "13700000013")));
        click(reg, R.id.submit_btn);
        waitFor("wrong code", () -> "验证码错误".equals(toast()));

        // Main-looper time moves on 61 seconds before the get-code button is pressed a second
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        type(reg, R.id.register_phone_et, WORKER_CELL);
        type(reg, R.id.checkCode_et, requestCode(reg, R.id.get_code_btn, WORKER_CELL));
        click(reg, R.id.submit_btn);
        // WORKER_CELL is already registered, so even a valid code gets the used-cell refusal.
        waitFor("used cell", () -> "该手机号已注册".equals(toast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void setsANewPasswordThenLogsInWithIt() throws Exception {
        // An account other than WORKER_CELL is used here, so the password change touches no
        // account that the other tests in this class log in with.
        SetActivity set = settings(login("13800000002", PASSWORD));
        click(set, R.id.set_passwd_rl);
        SetPassWdActivity pw = next(set, SetPassWdActivity.class);
        type(pw, R.id.passwd_first_et, "newpass1");
        type(pw, R.id.passwd_second_et, "newpass2");
        click(pw, R.id.submit_btn);
        // Mismatched entries are refused at once with a toast.
        assertEquals("两次密码不相等！", toast());
        type(pw, R.id.passwd_second_et, "newpass1");
        click(pw, R.id.submit_btn);
        waitFor("password updated", () -> screen(pw).contains("更新密码成功"));
        waitFor("back to settings", pw::isFinishing);

        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.login_phone_et, "13800000002");
        type(login, R.id.login_passwd_et, PASSWORD);
        click(login, R.id.login_submit_btn);
        // After the change the old password must fail and the new one must succeed.
        waitFor("old password refused", () -> screen(login).contains("密码错误"));
        assertNotNull(login("13800000002", "newpass1"));
    }

    @Test
    public void settingsClearTheCacheAndLogOutToTheLoginScreen() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/page.bin");
        // 3 KiB written under the app cache dir should show as 3.00kb, that is 3072 bytes divided
        // by 1024.
        assertTrue(cached.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        SetActivity set = settings(login(WORKER_CELL, PASSWORD));
        TextView size = set.findViewById(R.id.set_cache_tv);
        assertEquals("3.00kb", size.getText().toString());
        click(set, R.id.set_cache_rl);
        assertEquals("清除缓存成功！", toast());
        assertEquals("0.00kb", size.getText().toString());
        assertFalse(cached.exists());

        click(set, R.id.set_out_login_btn);
        // Logging out asks for confirmation; pressing 确认 in the dialog then finishes settings.
        assertTrue(screen(set).contains("你将退出登录！"));
        withText(set.getWindow().getDecorView(), "确认").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(set.isFinishing());
        // The stored user id is cleared to an empty string.
        assertEquals("", PreferenceUtils.getString("USERID"));
        Intent intent = shadowOf(set).peekNextStartedActivity();
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the login screen starts a fresh
        // task with nothing behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        LoginActivity login = next(set, LoginActivity.class);
        assertTrue(screen(login).contains("验证码登录"));
    }

    /** From the login screen's register link, the chosen kind in the dialog, to the register screen. */
    private static RegisterActivity openRegister(boolean plant) throws Exception {
        LoginActivity login = (LoginActivity) launch();
        click(login, R.id.login_register_tv);
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.isShowing());
        // The repair radio leads to registering a new plant; the personnel radio leads to
        // registering a worker who joins one.
        choose.findViewById(plant ? R.id.choose_repair_rb : R.id.choose_personnel_rb).performClick();
        choose.findViewById(R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(login, RegisterActivity.class);
    }

    /** Asks for an SMS code with the screen's button and reads it from the server's log, as a user reads the SMS. */
    private static String requestCode(Activity a, int button, String cell) {
        // Only log entries added after this point are scanned, so codes from earlier requests are
        // ignored; the last matching entry wins.
        int seen = server.log().size();
        click(a, button);
        String prefix = "SMS code for " + cell + ": ";
        // A one-element array lets the lambda store the code it finds.
        String[] code = new String[1];
        waitFor("SMS code", () -> {
            List<String> log = server.log();
            for (int i = seen; i < log.size(); i++) {
                if (log.get(i).startsWith(prefix)) code[0] = log.get(i).substring(prefix.length());
            }
            // Waiting also for the success text means the screen has handled the server's reply,
            // not just the server.
            return code[0] != null && screen(a).contains("获取成功");
        });
        return code[0];
    }

    private static String otherCode(String code) {
        // Expects a six-character code of digits; the last digit goes up by one and 9 wraps to 0,
        // so 123459 becomes 123450.
        return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
    }

    /** Opens the plant picker once the plant list has come and confirms the row at that index. */
    private static void pickPlant(RegisterActivity reg, int row) {
        // The plant list loads asynchronously, so the picker button is pressed again on each poll
        // until the agent-choice dialog shows.
        waitFor("plant picker", () -> {
            reg.findViewById(R.id.repair_choose_iv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), "代理商选择") != null;
        });
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class)).setValue(row);
        withText(picker, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the protocol row: right of x 100 opens the protocol, left of it toggles the agreement. */
    private static void tapRule(RegisterActivity reg, float x) {
        View rule = reg.findViewById(R.id.rule_rl);
        // Down then cancel at x lets the row's touch handling see where the tap was without the
        // gesture itself clicking; performClick then fires the click.
        rule.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        rule.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, 10, 0));
        rule.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SetActivity settings(MainActivity main) {
        click(main, R.id.main_user_rb);
        // Item 1 of the user centre list opens settings.
        clickItem(main.findViewById(R.id.rlv_two), 1);
        return next(main, SetActivity.class);
    }

    private static UserSetActivity userInfo(MainActivity main) {
        click(main, R.id.main_user_rb);
        // Waits until user info has been stored, so the info screen has data to show.
        waitFor("user info", () -> PreferenceUtils.getString("USERINFO").length() > 0);
        click(main, R.id.user_center_iv);
        return next(main, UserSetActivity.class);
    }

    /**
     * Depth-first search from root, root included; returns the first view of that class, or null.
     */
    private static View find(View root, Class<?> cls) {
        if (cls.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) return v;
            }
        }
        return null;
    }
}
