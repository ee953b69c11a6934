/*
 * Drives feedback and customer-service flows under Robolectric. They cover a general feedback with
 * an uploaded picture shown back in list and detail, a product feedback opened from a VIN search
 * result, paging of the feedback list, and calling a listed contact. Each test logs in and opens
 * its screen by clicking user-centre or search items, then checks screen text, toasts and started
 * intents. Backend effects are read through calls and server.log, whose counts are compared before
 * and after an action; uploadedKey reads the same log for the uploaded object's key. Row and text
 * clicks come from QuestionInfoJobsTest.
 */
package com.norronor.zcxinnengyuanrepairclient;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norronor.zcxinnengyuanrepairclient.activity.MainActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.CustomActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.FeedBackActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.FeedBackDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.FeedBackListActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.FeedBackProductActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.CarSerialNumQueryResultActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.CarSerialNumSearchQueryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.norronor.zcxinnengyuanrepairclient.QuestionInfoJobsTest.clickRow;
import static com.norronor.zcxinnengyuanrepairclient.QuestionInfoJobsTest.clickText;
import static com.norronor.zcxinnengyuanrepairclient.QuestionInfoJobsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J26 feedback and J27 customer service, from the user centre and from a VIN query's result. */
public class ServiceJobsTest extends AppTestBase {

    @Test
    public void feedbackWithAPictureShowsBackWithItsProgress() throws Exception {
        FeedBackActivity feedback = openFeedback(login(WORKER_CELL, PASSWORD));
        // Permissions are granted just before the first picture slot is tapped, which must then
        // start an activity for result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(feedback, R.id.img_first_iv);
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertNotNull("no picker", pick);
        // The upload count is taken before the picture is delivered, so the wait demands exactly
        // one new upload.
        int puts = calls("OSS PUT");
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        waitFor("picture uploaded", () -> calls("OSS PUT") == puts + 1);
        String key = uploadedKey();
        // The app must then load the image back by that key, not only keep the local file.
        waitFor("picture shown", () -> calls("OSS GET hzymq/" + key) > 0);

        type(feedback, R.id.input_et, "扫码领奖页面偶尔卡顿");
        click(feedback, R.id.submit_btn);
        waitFor("continue prompt", () -> screen(feedback).contains("继续反馈？"));
        // Choosing yes at the prompt must leave the form open for further feedback.
        clickText(feedback, "是");
        assertFalse(feedback.isFinishing());

        // The toolbar's first right-hand view opens the feedback list.
        feedback.baseToolbar.getRightView(0).performClick();
        FeedBackListActivity list = next(feedback, FeedBackListActivity.class);
        waitFor("my feedback", () -> screen(list).contains("扫码领奖页面偶尔卡顿"));
        assertTrue(screen(list).contains("待处理"));

        clickRow(list.findViewById(R.id.rlv_comm), "扫码领奖页面偶尔卡顿");
        FeedBackDetailActivity detail = next(list, FeedBackDetailActivity.class);
        assertEquals("扫码领奖页面偶尔卡顿", text(detail, R.id.input_tv));
        // One picture was sent, so only the first image slot may be visible; tapping it starts a
        // viewer whose imageUrl ends with the uploaded key.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_first_iv).getVisibility());
        assertNotEquals(View.VISIBLE, detail.findViewById(R.id.img_second_iv).getVisibility());
        click(detail, R.id.img_first_iv);
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertTrue(big.getStringExtra("imageUrl"), big.getStringExtra("imageUrl").endsWith("/" + key));
    }

    @Test
    public void productFeedbackFromAVinQueryResult() throws Exception {
        MainActivity main = login(WORKER_CELL, PASSWORD);
        click(main, R.id.search_tv);
        CarSerialNumSearchQueryActivity search = next(main, CarSerialNumSearchQueryActivity.class);
        EditText vin = search.findViewById(R.id.name_et);
        vin.setText("LGXCE4CB5KA123456");
        // The IME search action submits the field as the keyboard's search key would.
        vin.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("query result", () -> shadowOf(search).peekNextStartedActivity() != null);
        CarSerialNumQueryResultActivity result = next(search, CarSerialNumQueryResultActivity.class);
        waitFor("vehicle", () -> screen(result).contains("比亚迪 秦EV 2019款"));
        click(result, R.id.feedback_drag_btn);
        FeedBackProductActivity product = next(result, FeedBackProductActivity.class);
        // The product form arrives filled with the vehicle type from the result screen.
        assertEquals("比亚迪 秦EV 2019款", text(product, R.id.car_type_et));

        type(product, R.id.product_num_et, "ZC27A009");
        click(product, R.id.submit_btn);
        waitFor("incomplete refused", () -> "资料未填完整哦！".equals(toast()));
        // Without a problem type the app shows its incomplete-data toast and sends no insert.
        assertEquals(0, calls("insertProductFeedback.do"));

        click(product, R.id.problem_type_tv);
        // The problem types come in a dialog, and its first entry sets the type text on the form.
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.first_tv).performClick();
        assertEquals("有车型无产品", text(product, R.id.problem_type_tv));
        click(product, R.id.submit_btn);
        waitFor("sent and closed", () -> product.isFinishing());
        // Exactly one successful insert must be logged by the time the form closes.
        assertEquals(1, calls("insertProductFeedback.do -> ok"));
    }

    @Test
    public void customerServiceListsContactsAndCallsTheChosenOne() throws Exception {
        MainActivity main = login(WORKER_CELL, PASSWORD);
        click(main, R.id.main_user_rb);
        // Item 0 of the user centre's second list opens customer service.
        clickItem(main.findViewById(R.id.rlv_two), 0);
        CustomActivity service = next(main, CustomActivity.class);
        RecyclerView list = service.findViewById(R.id.rlv_comm);
        waitFor("contacts", () -> screen(service).contains("技术支持老孙"));
        assertTrue(screen(service).contains("工作时间:每天 8:00-20:00"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // An activity for ACTION_CALL tel: intents is registered so the call intent has a target.
        installPhoneApp();
        clickRow(list, "技术支持老孙");
        View row = null;
        // The laid-out row whose texts include the name is looked up; if several match the last
        // wins, and if none does, row stays null and the next call fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("技术支持老孙")) row = list.getChildAt(i);
        }
        row.findViewById(R.id.tel_iv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The confirmation dialog must show the contact's number, and its submit_tv starts the
        // call.
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getWindow().getDecorView()).contains("4008005678"));
        call.findViewById(R.id.submit_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The started intent must be ACTION_CALL with the tel: URI of the number shown in the
        // dialog.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no call started", dial);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:4008005678"), dial.getData());
    }

    @Test
    public void emptyFeedbackIsRefusedAndTheFeedbackListPages() throws Exception {
        FeedBackActivity feedback = openFeedback(login(WORKER_CELL, PASSWORD));
        // The starting count of addPlantOption.do calls is kept so the refusal can be shown to
        // send nothing; it also offsets the expected list size later.
        int sent = calls("addPlantOption.do");
        // Text of spaces only must be refused as empty.
        type(feedback, R.id.input_et, "  ");
        click(feedback, R.id.submit_btn);
        waitFor("empty refused", () -> "反馈内容不能为空哦！".equals(toast()));
        assertEquals(sent, calls("addPlantOption.do"));

        // Eleven feedbacks, each followed by yes so the form stays open, make the list span more
        // than a ten-row page.
        for (int i = 1; i <= 11; i++) {
            type(feedback, R.id.input_et, "分页反馈 " + i);
            click(feedback, R.id.submit_btn);
            waitFor("prompt " + i, () -> screen(feedback).contains("继续反馈？"));
            clickText(feedback, "是");
        }
        feedback.baseToolbar.getRightView(0).performClick();
        FeedBackListActivity list = next(feedback, FeedBackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rlv_comm);
        // The first page must hold ten rows and include the last one sent.
        waitFor("first page", () -> rows.getAdapter().getItemCount() == 10);
        assertTrue(screen(list).contains("分页反馈 11"));

        list.baseRefresh.autoLoadMore();
        int all = sent + 11;
        // Example: with 2 earlier feedbacks, loading more must bring the list to 13 rows.
        waitFor("second page", () -> rows.getAdapter().getItemCount() == all);
        int pages = calls("selectPagePlantOption.do");
        list.baseRefresh.autoLoadMore();
        // A further load-more must show the no-more-data toast without another page request.
        waitFor("no more pages", () -> "没有数据啦！！".equals(toast()));
        assertEquals(pages, calls("selectPagePlantOption.do"));
        // A row found after paging must still open the detail screen.
        clickRow(rows, "分页反馈 1");
        next(list, FeedBackDetailActivity.class);
    }

    /* ------------------------------------------------------------------ steps */

    /** User centre, second list, item 2 (意见反馈). */
    private static FeedBackActivity openFeedback(MainActivity main) {
        // The user-centre tab must be selected before rlv_two holds its items.
        click(main, R.id.main_user_rb);
        clickItem(main.findViewById(R.id.rlv_two), 2);
        return next(main, FeedBackActivity.class);
    }

    /** The device's phone app, which takes ACTION_CALL for tel: numbers. */
    private static void installPhoneApp() throws Exception {
        ComponentName phone = new ComponentName("com.android.server.telecom", "com.android.server.telecom.components.UserCallActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(phone);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CALL);
        // Implicit startActivity intents carry CATEGORY_DEFAULT, so the filter needs that category
        // and the tel scheme to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        pm.addIntentFilterForActivity(phone, filter);
    }

    /** A picture made up for the feedback, in the app's cache folder as a picker would give it. */
    private static File picture() throws Exception {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        // Red is x*8 and blue y*8, a gradient from 0 to 248 over 32 pixels, so the image is not
        // blank; ImageIO writes it without an Android Bitmap.
        for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) image.setRGB(x, y, x * 8 << 16 | y * 8);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The object key of the latest upload the backend logged. */
    private static String uploadedKey() {
        String key = null;
        for (String line : server.log()) {
            // The whole log is scanned and the last match kept, so the newest upload wins, and
            // null is returned when none exists. Example: "OSS PUT hzymq/a/b.png (12)" gives
            // a/b.png.
            if (line.startsWith("OSS PUT hzymq/")) key = line.substring("OSS PUT hzymq/".length(), line.indexOf(" ("));
        }
        return key;
    }
}
