/*
 * Drives the app's three scanning screens end to end under Robolectric: the VIN camera with its
 * album-and-crop path, the authenticity check and the prize scan. Codes are encoded with zxing's
 * QR and Code 128 writers and drawn into NV21 byte frames by nv21. Those frames either reach the
 * VIN screen's camera through its shadow preview callback or go straight to a ZBarView's
 * decodeFrame. Each test logs in, reaches its screen by clicking a home or user-centre list item,
 * then asserts on screen text, toasts, the next started activity or the result dialog. The @Before
 * step must run first so the permissions and the RecogService binding are in place.
 */
package com.norronor.zcxinnengyuanrepairclient;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.kernal.smartvisionocr.RecogService;
import com.norronor.zcxinnengyuanrepairclient.activity.MainActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.PriseSubmitActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SubmitAfterActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SweepCodePrizeActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SweepEmptyActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.CarSerialNumQueryResultActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.CheckTruthActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.CheckTruthResultActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.sweep.MainVinCameraPreView;
import com.norronor.zcxinnengyuanrepairclient.activity.sweep.SweepCameraNewActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.sweep.SweepPictureToVinActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserWalletActivity;
import com.norronor.zcxinnengyuanrepairclient.picture.CropPhotoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import main.java.com.yunmo.commonlib.dialog.BaseDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16 (VIN by camera or picture), J22 (authenticity check), J23 (prize scan): the codes are made
 * up here with zxing's writers and shown to the app's camera as NV21 preview frames.
 */
public class ScanJobsTest extends AppTestBase {

    /** A VIN of the seeded BYD Qin (prefix LGXCE4CB), and one of no seeded vehicle. */
    private static final String VIN = "LGXCE4CB5K2000123", UNKNOWN_VIN = "WDB12345678901234";

    /**
     * Runs before every test. It grants camera and storage permissions on the shadow application
     * so the VIN screen may start its preview, and registers a RecogService binder so that binding
     * that component connects inside the test process.
     */
    @Before
    public void cameraAndEngine() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecogService.class),
                new RecogService.MyBinder());
    }

    // ---- J16

    @Test
    public void vinReadFromThePreviewIsQueriedForItsGoods() throws Exception {
        // Reads the VIN from generated preview frames, submits it and checks the matched vehicle's
        // goods: two compressor models must be listed and ZC-34 must not, which pins that only
        // that vehicle's goods appear.
        SweepCameraNewActivity camera = openVinCamera(login(WORKER_CELL, PASSWORD));
        EditText result = readVin(camera, VIN);
        assertEquals(VIN, result.getText().toString());
        submitVin(camera);
        // The answer to the query comes after the click, so the test waits for a recorded activity
        // start before taking it with next.
        waitFor("VIN query", () -> shadowOf(camera).peekNextStartedActivity() != null);
        CarSerialNumQueryResultActivity goods = next(camera, CarSerialNumQueryResultActivity.class);
        // The goods list fills after the result screen opens, so its text is polled rather than
        // asserted at once.
        waitFor("goods of the vehicle", () -> screen(goods).contains("电动空调压缩机 ZC-27"));
        assertTrue(screen(goods).contains("比亚迪"));
        assertTrue(screen(goods).contains("涡旋压缩机 ZC-18 新款"));
        assertFalse(screen(goods).contains("电动空调压缩机 ZC-34"));
    }

    /**
     * A fixed 360x640dp xxhdpi screen and native graphics give real Bitmap pixels and PNG
     * encoding, which picture and the crop view depend on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void vinReadFromACroppedPictureGoesBackToTheCamera() throws Exception {
        SweepCameraNewActivity camera = openVinCamera(login(WORKER_CELL, PASSWORD));
        click(camera, R.id.sweep_open_album_iv);
        // The album button must start an activity for result; the test answers that same intent
        // with RESULT_OK and a file URI of a generated PNG, as a gallery picker would.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(VIN)));

        SweepPictureToVinActivity crop = next(camera, SweepPictureToVinActivity.class);
        CropPhotoView photo = crop.findViewById(R.id.i_photo_view);
        waitFor("picture shown", () -> photo.getDrawable() != null);
        // An extra second of main-looper time lets delayed work on the crop screen run before the
        // hint is closed and reading is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(crop, R.id.close_hint_iv);
        click(crop, R.id.start_sweep_iv);
        // The crop screen finishes itself once the picture is read, and its result carries the
        // text under the RecogResult extra.
        waitFor("picture read", crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(VIN, shadowOf(crop).getResultIntent().getStringExtra("RecogResult"));

        // The crop's result is handed to the camera by hand, keyed by the crop's own intent, and
        // the looper is idled so the camera can show its result dialog.
        shadowOf(camera).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VIN, ((EditText) dialogView(camera).findViewById(R.id.result_et)).getText().toString());
    }

    @Test
    public void onlyAVinIsTakenFromThePreviewAShotWithoutOneSaysSoAndAnUnknownOneFindsNoVehicle() throws Exception {
        SweepCameraNewActivity camera = openVinCamera(login(WORKER_CELL, PASSWORD));
        Camera device = cameraOf(camera);
        Camera.Size size = device.getParameters().getPreviewSize();
        // The Code 128 product serial is drawn upright for a portrait screen (preview height wide,
        // preview width tall), then turned into the landscape sensor frame, as readVin does for a
        // VIN.
        byte[] serial = nv21(code128("SN3001000001", size.height, size.width), size.width, size.height, true);
        // Ten frames, each followed by looper idling and a short real sleep, leave room for
        // decoding; no result dialog may appear, because the code holds no VIN.
        for (int i = 0; i < 10; i++) {
            shadowOf(device).invokePreviewCallback(serial);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNull("a code that is no VIN was taken", dialogView(camera));
        // The shot button makes the screen take a frame; frames are fed on each poll until the
        // app's no-data toast appears, and still no dialog may open.
        click(camera, R.id.sweep_start_photo_iv);
        waitFor("shot without a VIN", () -> {
            shadowOf(device).invokePreviewCallback(serial);
            return "未扫描到数据！".equals(toast());
        });
        assertNull(dialogView(camera));

        // The same screen is reused: an unknown VIN is read and submitted, and the query must lead
        // to the empty-result screen instead of the goods list.
        readVin(camera, UNKNOWN_VIN);
        submitVin(camera);
        waitFor("VIN query", () -> shadowOf(camera).peekNextStartedActivity() != null);
        SweepEmptyActivity empty = next(camera, SweepEmptyActivity.class);
        assertTrue(screen(empty).contains("未查询到相关车型"));
    }

    @Test
    public void refusedStorageLeavesTheVinCameraWithoutPreviewAndItsButtonsIdle() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SweepCameraNewActivity camera = openVinCamera(login(WORKER_CELL, PASSWORD));
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's own permission request is answered with PERMISSION_DENIED for each
        // permission it asked for; the array is sized from the request so both lengths match.
        ShadowActivity.PermissionsRequest asked = shadowOf(camera).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The shadow records the request but gives no answer, so the result callback is called
        // directly.
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("需要此功能需要授予相机权限！", toast());
        // After the refusal no preview view may sit in the camera container, and tapping flash and
        // shot must neither crash nor close the screen.
        assertNull(find(camera.findViewById(R.id.camera_container), MainVinCameraPreView.class));
        click(camera, R.id.camera_flash_iv);
        click(camera, R.id.sweep_start_photo_iv);
        assertFalse(camera.isFinishing());
    }

    // ---- J22

    @Test
    public void productCodeScannedIsShownGenuine() throws Exception {
        // A QR code of a seeded product code is decoded by the ZBarView; the genuine message shows
        // on the check screen, then the result screen opens with the product's model.
        CheckTruthActivity check = openCheckTruth(login(WORKER_CELL, PASSWORD));
        show(check, qr("ZC34B002"));
        waitFor("genuine", () -> shadowOf(check).peekNextStartedActivity() != null);
        assertTrue(screen(check).contains("恭喜，你的产品是正品哦！"));
        CheckTruthResultActivity result = next(check, CheckTruthResultActivity.class);
        assertTrue(screen(result).contains("电动空调压缩机 ZC-34"));
    }

    @Test
    public void unknownProductCodeShowsTheAppsMessageAndScansAgain() throws Exception {
        CheckTruthActivity check = openCheckTruth(login(WORKER_CELL, PASSWORD));
        show(check, qr("ZC99X999"));
        // An unknown code must show the not-found message and start no activity.
        waitFor("answer", () -> screen(check).contains("未找到该产品信息！"));
        assertNull(shadowOf(check).peekNextStartedActivity());

        // Tapping the rescan text restarts scanning; the second code is a Code 128, so both
        // formats pass through the same scanner.
        clickText(check, "重新扫码");
        show(check, code128("ZK01D004"));
        waitFor("genuine", () -> shadowOf(check).peekNextStartedActivity() != null);
        assertTrue(screen(next(check, CheckTruthResultActivity.class)).contains("压缩机控制器 ZK-01"));
    }

    // ---- J23

    @Test
    public void productSerialScannedForAPrizeEndsInTheWallet() throws Exception {
        // The same MainActivity is kept through the whole chain (serial scan, product, prize form,
        // success screen) so the wallet can be opened from it afterwards.
        MainActivity main = login(WORKER_CELL, PASSWORD);
        SweepCodePrizeActivity scan = openPrizeScan(main);
        show(scan, code128("SN3001000001"));
        waitFor("product of the serial", () -> shadowOf(scan).peekNextStartedActivity() != null);
        CheckTruthResultActivity product = next(scan, CheckTruthResultActivity.class);
        assertTrue(screen(product).contains("电动空调压缩机 ZC-27"));

        click(product, R.id.prise_rl);
        PriseSubmitActivity submit = next(product, PriseSubmitActivity.class);
        type(submit, R.id.car_num_et, "京B67890");
        type(submit, R.id.name_et, "孙先生");
        type(submit, R.id.tel_et, "13711112222");
        click(submit, R.id.submit_btn);
        waitFor("prize submitted", () -> shadowOf(submit).peekNextStartedActivity() != null);
        SubmitAfterActivity after = next(submit, SubmitAfterActivity.class);
        assertTrue(screen(after).contains("提交成功"));

        // The wallet must list the serial, the plate typed into the form and an amount of 40.00.
        UserWalletActivity wallet = openWallet(main);
        waitFor("prize in the wallet", () -> screen(wallet).contains("SN3001000001"));
        assertTrue(screen(wallet).contains("车牌号：京B67890"));
        assertTrue(screen(wallet).contains("￥40.00"));
    }

    @Test
    public void unknownSerialFindsNoProductAndAUsedOneIsRefused() throws Exception {
        SweepCodePrizeActivity scan = openPrizeScan(login(WORKER_CELL, PASSWORD));
        show(scan, code128("SN9999999999"));
        waitFor("not found", () -> screen(scan).contains("未找到该产品信息！"));
        clickText(scan, "重新扫码");
        // This serial is expected to have been used already, so the app answers with its refusal
        // text.
        show(scan, code128("SN3002000009"));
        waitFor("answer", () -> screen(scan).contains("该产品已参与过扫码领奖"));
        // Two more seconds of looper time make sure no delayed navigation follows the refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(scan).peekNextStartedActivity());
    }

    // ---- helpers

    private static SweepCameraNewActivity openVinCamera(MainActivity main) {
        RecyclerView menu = main.findViewById(R.id.m_rlv_one);
        // The home menu fills after login; it must hold exactly eight items before item 0, the VIN
        // camera, is tapped.
        waitFor("home menu", () -> menu.getAdapter().getItemCount() == 8);
        clickItem(menu, 0);
        return next(main, SweepCameraNewActivity.class);
    }

    private static CheckTruthActivity openCheckTruth(MainActivity main) {
        RecyclerView menu = main.findViewById(R.id.m_rlv_one);
        waitFor("home menu", () -> menu.getAdapter().getItemCount() == 8);
        // Item 6 may lie below the visible rows, so the list is scrolled to it before its row is
        // clicked.
        menu.scrollToPosition(6);
        clickItem(menu, 6);
        return next(main, CheckTruthActivity.class);
    }

    private static SweepCodePrizeActivity openPrizeScan(MainActivity main) {
        // The user-centre tab must be selected first so rlv_first holds the user-centre items;
        // item 5 opens the prize scan, and item 4 (openWallet) the wallet.
        click(main, R.id.main_user_rb);
        clickItem(main.findViewById(R.id.rlv_first), 5);
        return next(main, SweepCodePrizeActivity.class);
    }

    private static UserWalletActivity openWallet(MainActivity main) {
        click(main, R.id.main_user_rb);
        clickItem(main.findViewById(R.id.rlv_first), 4);
        return next(main, UserWalletActivity.class);
    }

    /** The camera the VIN screen's preview opened. */
    private static Camera cameraOf(SweepCameraNewActivity activity) {
        MainVinCameraPreView preview = find(activity.findViewById(R.id.camera_container), MainVinCameraPreView.class);
        // The preview view keeps its camera in the private field mCamera, read by reflection, so
        // renaming that field breaks every VIN test.
        return ReflectionHelpers.getField(preview, "mCamera");
    }

    /** Holds the VIN's barcode before the VIN camera until the app shows what it read. */
    private static EditText readVin(SweepCameraNewActivity activity, String vin) throws Exception {
        Camera camera = cameraOf(activity);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The back camera's sensor lies a quarter turned: the screen shows its frames turned back.
        byte[] frame = nv21(code128(vin, size.height, size.width), size.width, size.height, true);
        // A fresh frame is fed on each poll, so the app keeps getting input until a result dialog
        // with a view exists.
        waitFor("VIN read", () -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return dialogView(activity) != null;
        });
        return dialogView(activity).findViewById(R.id.result_et);
    }

    private static void submitVin(AppCompatActivity activity) {
        // performClick returns true only when a click listener ran, so the assert also fails if
        // submit_tv has no handler.
        assertTrue(dialogView(activity).findViewById(R.id.submit_tv).performClick());
    }

    private static View dialogView(AppCompatActivity activity) {
        // Returns the view of the first BaseDialog fragment whose view has been created, or null
        // when none; tests use null to assert that no result dialog opened.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseDialog && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** Shows the code to a ZBarView scanner as one 640x480 preview frame. */
    private static void show(AppCompatActivity activity, BitMatrix code) {
        ZBarView scanner = activity.findViewById(R.id.qr_zbv);
        // decodeFrame is called directly with an unturned landscape frame, so the ZBarView screens
        // need no camera.
        scanner.decodeFrame(nv21(code, 640, 480, false), 640, 480);
    }

    /** A 1080x1200 photo of the VIN's barcode, bars running its full height, saved as a PNG. */
    private static Uri picture(String vin) throws Exception {
        // Each set module becomes a black pixel and each clear one white; PNG is lossless, so the
        // quality of 100 has no effect on the output.
        BitMatrix code = code128(vin, 1080, 1200);
        Bitmap bitmap = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The file lives in the app's cache folder and is returned as a file: URI, the form given
        // as the picker's result data.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "vin.png");
        try (OutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return Uri.fromFile(file);
    }

    private static void clickText(Activity activity, String text) {
        // Fails with the text as its message when no match exists; after the click the main looper
        // is idled so its effects run before the next step.
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View root, String text) {
        // Depth-first, children in index order; only shown TextViews whose whole text equals the
        // argument match, so hidden copies of the same label are skipped.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static BitMatrix qr(String text) throws Exception {
        // Normally 300x300; show centres it in the 640x480 frame at left 170, top 90.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    }

    private static BitMatrix code128(String text) throws Exception {
        // The 600x200 default is for ZBarView screens: centred in 640x480 it starts at x 20, y
        // 140.
        return code128(text, 600, 200);
    }

    private static BitMatrix code128(String text, int width, int height) throws Exception {
        return new Code128Writer().encode(text, BarcodeFormat.CODE_128, width, height);
    }

    /**
     * A white NV21 frame of width x height with the code drawn black in its middle; when turned,
     * the code is drawn as the frame shows on a portrait screen (the frame turned a quarter
     * clockwise), so the frame holds it a quarter turned back.
     */
    private static byte[] nv21(BitMatrix code, int width, int height, boolean turned) {
        // When turned, the upright picture is height wide and width tall; a 640x480 frame gives a
        // 480x640 upright area, and the code is centred within it.
        int uprightWidth = turned ? height : width, uprightHeight = turned ? width : height;
        int left = (uprightWidth - code.getWidth()) / 2, top = (uprightHeight - code.getHeight()) / 2;
        // NV21 is a full-size Y plane followed by interleaved V/U at quarter resolution, half as
        // much again: 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luma 255 makes the background white, and chroma 128 is neutral, so the frame carries no
        // colour.
        java.util.Arrays.fill(frame, 0, width * height, (byte) 255);
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (!code.get(x, y)) continue;
                int ux = left + x, uy = top + y;
                // Turning maps upright (ux, uy) to frame (uy, height-1-ux); with height 480,
                // upright (0, 0) lands at frame x 0, y 479.
                int fx = turned ? uy : ux, fy = turned ? height - 1 - ux : uy;
                // Only luma is darkened, and the code must fit the upright area for every index to
                // stay inside the Y plane.
                frame[fy * width + fx] = 0;
            }
        }
        return frame;
    }

    private static <T extends View> T find(View root, Class<T> cls) {
        // Depth-first: the root itself if it matches, else the first match among children in index
        // order, or null.
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
