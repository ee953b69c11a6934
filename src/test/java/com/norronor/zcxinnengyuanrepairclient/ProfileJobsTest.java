/*
 * End-to-end Robolectric tests for the profile side of the app, run against the local test server:
 * avatar crop and upload, nickname, identity and Alipay binding, delivery addresses with a place
 * picked on the map, the about screen with its protocol page and update check, and the message
 * list. Each test logs in, then moves from screen to screen by taking the intent the current
 * activity started and building the next activity from it. When a started screen reports back, the
 * test delivers its result to the caller by hand. Checks read the shown text, the stored USERINFO
 * JSON, files on disk and the server's request log. The helpers after the steps marker do the
 * picking, cropping, view searching and HTTP reading that the tests share.
 */
package com.norronor.zcxinnengyuanrepairclient;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norronor.zcxinnengyuanrepairclient.activity.MainActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SubmitAfterActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.NewsActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.SetAboutActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.SetActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserSetActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserSetAddressActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserSetAddressManagerActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserSetAliPayActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserSetIdentityInfoActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserSetNickNameActivity;
import com.norronor.zcxinnengyuanrepairclient.map.MapPositionSelectActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import main.java.com.yunmo.commonlib.MAppLib;
import main.java.com.yunmo.commonlib.base.BaseWebActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J6–J9: user centre and profile, delivery addresses, about and update, messages. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest extends AppTestBase {

    /** FileProvider keeps the folders it shares in a static cache, which outlives the app's folders of an earlier test here. */
    @Before
    public void forgetSharedFolders() throws Exception {
        // The cache is a private static field of the support library's FileProvider, so it can
        // only be reached by reflection. If the field were renamed, getDeclaredField would throw
        // NoSuchFieldException and every test here would fail in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void j6_avatarIsPickedCroppedUploadedToOssAndStored() throws Exception {
        // The controller is kept, not just the activity, because back(c) later drives this
        // screen's lifecycle to make it reload the profile.
        ActivityController<UserSetActivity> c = openUserSet(userCentre(WORKER_CELL));
        UserSetActivity set = c.get();
        // The permissions are granted on the shadow application before the header click, which
        // starts the picker that pickAndCrop answers.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(set, R.id.info_header_rl);
        Uri cropped = pickAndCrop(set, photo(set, Color.rgb(47, 128, 237)));
        // The upload finishes asynchronously, so the test polls the screen text until the success
        // message appears instead of asserting right away.
        waitFor("avatar upload", () -> screen(set).contains("上传成功"));

        // The return to this screen triggers a fetch, and the wait polls the stored USERINFO JSON
        // until its text contains the upload's path segment, which shows the new head URL has been
        // saved.
        back(c);
        waitFor("profile reloaded", () -> PreferenceUtils.getString("USERINFO").contains("android/"));
        String head = new JSONObject(PreferenceUtils.getString("USERINFO")).getString("headPicUrl");
        assertTrue(head, head.startsWith("http://hzymq.oss-cn-beijing.aliyuncs.com/android/"));
        // Byte equality between the cropped file and the object fetched from the stored URL shows
        // the upload sent the crop output unchanged.
        assertArrayEquals(Files.readAllBytes(new File(cropped.getPath()).toPath()), get(head));
    }

    @Test
    public void j6_nicknameIdentityAndAlipayShowWhenTheScreenReopens() throws Exception {
        ActivityController<UserSetActivity> c = openUserSet(userCentre(WORKER_CELL));
        UserSetActivity set = c.get();
        // Before any identity data is submitted, the screen shows the unverified status.
        assertTrue(screen(set).contains("未认证"));

        click(set, R.id.info_nickname_rl);
        UserSetNickNameActivity nick = next(set, UserSetNickNameActivity.class);
        type(nick, R.id.nick_name_et, "老李修车");
        click(nick, R.id.nickname_submit_btn);
        // The nickname screen finishes itself only after a successful save, so isFinishing is the
        // completion signal.
        waitFor("nickname saved", nick::isFinishing);

        click(set, R.id.info_identity_rl);
        UserSetIdentityInfoActivity id = next(set, UserSetIdentityInfoActivity.class);
        // The form opens locked. The first submit click only unlocks the name and ID fields, which
        // the next assertion checks. The second submit click sends the form.
        assertFalse(id.findViewById(R.id.name_et).isEnabled());
        click(id, R.id.submit_btn);
        assertTrue(id.findViewById(R.id.name_et).isEnabled() && id.findViewById(R.id.ID_card_et).isEnabled());
        type(id, R.id.name_et, "李明");
        type(id, R.id.ID_card_et, "110108198506123015");
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        idPhoto(id, R.id.img_one_iv, Color.rgb(200, 60, 60));
        idPhoto(id, R.id.img_two_iv, Color.rgb(60, 60, 200));
        click(id, R.id.submit_btn);
        waitFor("identity submitted", id::isFinishing);
        // A successful identity submit starts SubmitAfterActivity from the identity screen, and
        // next asserts that.
        next(id, SubmitAfterActivity.class);

        click(set, R.id.alipay_bind_rl);
        UserSetAliPayActivity pay = next(set, UserSetAliPayActivity.class);
        type(pay, R.id.name_et, "李小明");
        type(pay, R.id.alipay_et, "li.ming@example.com");
        click(pay, R.id.submit_btn);
        waitFor("alipay saved", pay::isFinishing);

        back(c);
        // After back(c) reloads the profile, all three edits must appear: the bound account line,
        // the new nickname and the pending-review identity status.
        waitFor("profile reloaded", () -> screen(set).contains("当前已绑定 li.ming@example.com"));
        assertEquals("老李修车", text(set, R.id.info_nickname_tv));
        assertEquals("审核中", text(set, R.id.info_identity_tv));
    }

    @Test
    public void j7_addressIsEditedAndAddedWithAPositionPickedOnTheMap() throws Exception {
        UserSetActivity set = openUserSet(userCentre(WORKER_CELL)).get();
        click(set, R.id.info_address_rl);
        UserSetAddressManagerActivity list = next(set, UserSetAddressManagerActivity.class);
        RecyclerView rlv = list.findViewById(R.id.rlv_address_manager);
        // Both conditions are needed: the adapter count says the data has arrived, and the view
        // holder at position 0 says the row is laid out, so its text can be seen on screen.
        waitFor("addresses", () -> rlv.getAdapter().getItemCount() == 1 && rlv.findViewHolderForAdapterPosition(0) != null);
        assertTrue(screen(list).contains("李明 13800000001"));
        assertTrue(screen(list).contains("北京市 北京市 海淀区 中关村大街1号顺达汽修厂"));

        // A long click on a row opens the editor for that existing address, while the list's
        // submit button opens a blank one.
        assertTrue(rlv.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        UserSetAddressActivity edit = next(list, UserSetAddressActivity.class);
        // The editor joins province, city and district without spaces, while the list rows
        // separate them with spaces.
        assertEquals("北京市北京市海淀区", text(edit, R.id.position_tv));
        pickPlace(edit);
        assertEquals("北京市北京市朝阳区", text(edit, R.id.position_tv));
        assertEquals("望京东路18号", text(edit, R.id.address_et));
        type(edit, R.id.phone_et, "13800000009");
        click(edit, R.id.submit_btn);

        waitFor("saved", edit::isFinishing);
        // The list was reached through next and has no controller, so onRestart is called by
        // reflection to make it refetch as it would on coming back to the front.
        ReflectionHelpers.callInstanceMethod(list, "onRestart"); // the list comes back to the front
        waitFor("list shows the change", () -> screen(list).contains("李明 13800000009"));
        // The count stays at 1, so the edit replaced the address rather than adding a second one.
        assertEquals(1, rlv.getAdapter().getItemCount());
        assertTrue(screen(list).contains("北京市 北京市 朝阳区 望京东路18号"));

        click(list, R.id.submit_btn); // a second address, and the list comes back once more
        UserSetAddressActivity add = next(list, UserSetAddressActivity.class);
        type(add, R.id.name_et, "王强");
        type(add, R.id.phone_et, "13900000002");
        pickPlace(add);
        click(add, R.id.submit_btn);
        waitFor("added", add::isFinishing);
        ReflectionHelpers.callInstanceMethod(list, "onRestart");
        waitFor("list shows both", () -> screen(list).contains("王强 13900000002"));
        assertEquals(2, rlv.getAdapter().getItemCount());
        assertTrue(screen(list).contains("李明 13800000009"));

        // every address deleted elsewhere: the next refresh shows none to pick
        ((Map<String, List<?>>) ReflectionHelpers.getField(server, "db")).get("addresses").clear();
        ReflectionHelpers.callInstanceMethod(list, "onRestart");
        waitFor("list emptied", () -> rlv.getAdapter().getItemCount() == 0);
    }

    /** Picks the second nearby place on the map screen that the address screen opens. */
    private static void pickPlace(UserSetAddressActivity edit) {
        // The property is set only for this pick and is cleared in the finally block even if a
        // wait fails, so no later test runs with it.
        System.setProperty("repair.location", "39.99642,116.48105");
        try {
            grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            click(edit, R.id.area_select_ll);
            // The map screen is started for a result. The test builds it from that same intent and
            // later hands its result code and intent back to the editor through receiveResult.
            ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
            MapPositionSelectActivity map = Robolectric.buildActivity(MapPositionSelectActivity.class, pick.intent).setup().get();
            RecyclerView places = map.findViewById(R.id.m_rlv);
            // The count must be more than one, because index 1 is the row picked.
            waitFor("nearby places", () -> places.getAdapter().getItemCount() > 1);
            // Scrolling first gives row 1 a laid-out view, which clickItem needs.
            places.scrollToPosition(1);
            clickItem(places, 1);
            click(map, R.id.submit_select_btn);
            shadowOf(edit).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        } finally {
            System.clearProperty("repair.location");
        }
    }

    @Test
    public void j8_aboutShowsVersionProtocolAndDownloadsTheNewerApk() throws Exception {
        SetAboutActivity about = openAbout();
        assertTrue(screen(about).contains("版本:v1.0"));

        click(about, R.id.protocol_rl);
        BaseWebActivity web = next(about, BaseWebActivity.class);
        assertTrue(screen(web).contains("用户协议和隐私政策"));
        // The WebView's last loaded URL is taken from the shadow, because Robolectric's WebView
        // renders no page, and the path is checked against the local server's port.
        assertEquals("http://127.0.0.1:" + server.port() + "/fyapptest/protocol.html",
                shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        // The published version code 5 is above the installed one, which this test shows as v1.0,
        // so the update check must offer it.
        server.publishVersion("1.3", 5, "修复已知问题", "repair-1.3.apk");
        click(about, R.id.update_rl);
        waitFor("update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.3", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The install intent is looked for on the application rather than on the activity.
        waitFor("install page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is found under AppUpdate in external storage, named by the last path
        // segment of the install intent's data Uri.
        File file = new File(Environment.getExternalStorageDirectory(), "AppUpdate/" + install.getData().getLastPathSegment());
        try (ZipInputStream apk = new ZipInputStream(new FileInputStream(file))) {
            // Opening the file as a zip and reading its first entry shows that the downloaded
            // bytes are the package published for version 1.3 with code 5.
            assertEquals("assets/version.txt", apk.getNextEntry().getName());
            assertEquals("versionName=1.3\nversionCode=5\n", new String(read(apk), "UTF-8"));
        }
    }

    @Test
    public void j8_updateOnlyForAHigherVersionCodeAndOnlyFromAnApkUrl() throws Exception {
        SetAboutActivity about = openAbout();
        // Only requests logged after this index are checked at the end, so traffic from logging in
        // is ignored.
        int from = server.log().size();
        // Version code 1 is not higher than the installed one, so the app only reports that it is
        // up to date.
        server.publishVersion("1.0", 1, "同一版本", "repair-1.0.apk");
        click(about, R.id.update_rl);
        waitFor("newest", () -> "已是最新版本啦！".equals(toast()));

        // A higher version code with a URL that does not end in .apk is refused with a toast and
        // no offer dialog.
        server.publishVersion("1.2", 3, "新版本", "repair-1.2.zip");
        click(about, R.id.update_rl);
        waitFor("refused", () -> "App下载地址错误，请联系客服！".equals(toast()));

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        List<String> log = server.log();
        // Neither refused case may have reached the download path, so the app rejected both before
        // fetching anything.
        assertFalse(log.subList(from, log.size()).toString().contains("/fyapptest/download/"));
    }

    @Test
    public void j9_messagesListTheUsersMessages() throws Exception {
        NewsActivity news = openMessages(WORKER_CELL);
        RecyclerView rlv = news.findViewById(R.id.rlv_comm);
        waitFor("messages", () -> rlv.getAdapter().getItemCount() > 0
                && rlv.findViewHolderForAdapterPosition(rlv.getAdapter().getItemCount() - 1) != null);
        assertTrue(screen(news).contains("【系统消息】"));
        assertTrue(screen(news).contains("欢迎使用维修工平台！"));
        assertFalse(news.findViewById(R.id.empty_root_rl).isShown());
    }

    @Test
    public void j9_noMessagesShowsTheEmptyView() throws Exception {
        // This account has no messages on the server, so the empty view must show and the adapter
        // must stay at zero.
        NewsActivity news = openMessages("13800000002");
        waitFor("empty view", () -> news.findViewById(R.id.empty_root_rl).isShown());
        assertTrue(screen(news).contains("暂无消息"));
        assertEquals(0, ((RecyclerView) news.findViewById(R.id.rlv_comm)).getAdapter().getItemCount());
    }

    /* ------------------------------------------------------------------ steps */

    private static MainActivity userCentre(String cell) throws Exception {
        MainActivity main = login(cell, PASSWORD);
        click(main, R.id.main_user_rb);
        // USERINFO contains the cell number only once this user's profile has been fetched and
        // stored, so the wait marks the user centre as loaded.
        waitFor("user centre", () -> PreferenceUtils.getString("USERINFO").contains(cell));
        return main;
    }

    /** The personal info screen, opened from the user centre; its controller brings it back when a screen it opened closes. */
    private static ActivityController<UserSetActivity> openUserSet(MainActivity main) {
        click(main, R.id.user_center_iv);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserSetActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built with setup() from the captured intent, and the controller is
        // returned rather than the activity.
        return Robolectric.buildActivity(UserSetActivity.class, intent).setup();
    }

    private static void back(ActivityController<?> c) {
        // This runs the same lifecycle steps as returning from a screen this one started, which is
        // what makes the activity refetch.
        c.pause().stop().restart().resume();
    }

    private static SetAboutActivity openAbout() throws Exception {
        MainActivity main = userCentre(WORKER_CELL);
        // Item 1 of the user centre's second list opens the settings screen.
        clickItem(main.findViewById(R.id.rlv_two), 1);
        SetActivity set = next(main, SetActivity.class);
        click(set, R.id.set_about_rl);
        return next(set, SetAboutActivity.class);
    }

    private static NewsActivity openMessages(String cell) throws Exception {
        MainActivity main = login(cell, PASSWORD);
        click(main, R.id.right_iv);
        return next(main, NewsActivity.class);
    }

    /** Answers the picker the activity opened with the photo, then confirms the crop it opens; returns the cropped file. */
    private static Uri pickAndCrop(Activity a, File photo) {
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The first started activity is the image picker, and it is answered with RESULT_OK and
        // the photo's file Uri.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // Delivering the pick must make the activity start UCrop next. The request code check
        // tells that start apart from any other.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The crop is confirmed through the button labelled with that text. Its result is then
        // passed back to the calling activity the same way as the pick.
        clickText(cropper, "确定");
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The returned Uri is UCrop's output file, and the avatar test compares it byte for byte
        // with the uploaded object.
        return UCrop.getOutput(shadowOf(cropper).getResultIntent());
    }

    /** Takes an id card photo from the album for the image view, and waits for its upload. */
    private static void idPhoto(UserSetIdentityInfoActivity id, int imageId, int color) throws Exception {
        click(id, imageId);
        ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the choice dialog is the album entry, and the click starts an activity for
        // result.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(id).getNextStartedActivityForResult();
        // The request code is asserted as it stands, so that only the album choice, not another
        // start, passes.
        assertEquals(23, pick.requestCode);
        // Uploads are counted before the photo is delivered, so the wait can tell that exactly one
        // new OSS PUT happened because of it.
        int puts = ossPuts();
        shadowOf(id).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(id, color))));
        // Waiting for the progress text to disappear as well keeps the next click from landing
        // while the screen is still busy.
        waitFor("id photo upload", () -> ossPuts() == puts + 1 && !screen(id).contains("请稍后..."));
    }

    private static int ossPuts() {
        int n = 0;
        // The count covers only server log lines beginning with OSS PUT.
        for (String line : server.log()) if (line.startsWith("OSS PUT")) n++;
        return n;
    }

    /** A photo made for the purpose: 300x200 of one colour, as PNG. */
    private static File photo(Activity a, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // System.nanoTime in the name gives each call a new file in the activity's cache folder,
        // so two photos in one test do not overwrite each other.
        File file = new File(a.getCacheDir(), "photo_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A failed PNG encode would leave an empty or partial file, so the result is asserted.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void clickText(Activity a, String label) {
        View v = find(a.getWindow().getDecorView(), TextView.class, label);
        assertNotNull(label, v);
        v.performClick();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    private static <T extends View> T find(View v, Class<T> type, String label) {
        // The search is depth first and returns the first match in child order. A non-null label
        // needs a type of TextView or a subclass, because the matched view is cast to TextView.
        if (type.isInstance(v) && (label == null || label.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The object at an http URL the app was given, fetched where the app's setting sends it. */
    private static byte[] get(String url) throws Exception {
        // The URL is passed through MAppLib.redirect before connecting, so the request reaches the
        // address the app's setting points to. Any status other than 200 fails the test.
        HttpURLConnection http = (HttpURLConnection) new URL(MAppLib.redirect(url)).openConnection();
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            return read(in);
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The stream is read in 8192-byte chunks until read returns -1, and only the n bytes each
        // call filled are written.
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
