/*
 * Runs the VIN and vehicle searches and the parts catalogue end to end: screens are reached by
 * clicks or started directly, their messages are read from toasts, and web pages are fetched from
 * the URL the web screen loaded. Helpers build a screen from the last started intent with a
 * controller, paste through the clipboard, type and send the search action, find the VIN result
 * dialog, and touch the side bar at the centre of one of its letters.
 */
package com.norronor.zcxinnengyuanrepairclient;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lcodecore.LabelLayout;
import com.norronor.zcxinnengyuanrepairclient.activity.MainActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.GoodsDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SweepEmptyActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.CarSerialNumQueryResultActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.CarSerialNumSearchQueryActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.EpcQureyActivity;
import com.norronor.zcxinnengyuanrepairclient.dialog.DialogListUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import main.java.com.yunmo.commonlib.MAppLib;
import main.java.com.yunmo.commonlib.base.BaseWebActivity;
import main.java.com.yunmo.commonlib.utils.widget.SideBarView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J15 query by a VIN typed in, J17 parts catalogue; the VIN checks and the letter grouping. */
public class VinJobsTest extends AppTestBase {

    /** Seeded vehicles (data.json): a 秦EV by its VIN prefix LGXCE4CB, fitted by goods 3001 and 3003. */
    private static final String QIN_VIN = "LGXCE4CB5KA012345";

    @Test
    public void vinTypedInListsTheVehicleAndItsGoodsAndKeepsTheHistory() throws Exception {
        MainActivity main = login(WORKER_CELL, PASSWORD);
        click(main, R.id.search_tv);
        // Built with a controller so its lifecycle can be cycled later to check that the history
        // is kept.
        ActivityController<CarSerialNumSearchQueryActivity> search = open(main, CarSerialNumSearchQueryActivity.class);
        EditText vin = search.get().findViewById(R.id.name_et);
        // Pasting goes through the clipboard and the field's paste menu item, as a user would
        // enter a copied VIN.
        paste(vin, QIN_VIN);
        assertEquals(QIN_VIN, vin.getText().toString());
        vin.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("result", () -> shadowOf(search.get()).peekNextStartedActivity() != null);

        CarSerialNumQueryResultActivity result = next(search.get(), CarSerialNumQueryResultActivity.class);
        assertTrue(screen(result).contains("比亚迪 秦EV 2019款"));
        RecyclerView goods = result.findViewById(R.id.m_rlv);
        waitFor("goods", () -> goods.getAdapter().getItemCount() == 2);
        assertTrue(screen(result).contains("电动空调压缩机 ZC-27"));
        assertTrue(screen(result).contains("涡旋压缩机 ZC-18 新款"));
        // The vehicle's card opens its first goods.
        click(result, R.id.top_goods_rl);
        GoodsDetailActivity first = next(result, GoodsDetailActivity.class);
        waitFor("first goods", () -> screen(first).contains("ZC27A001"));
        clickItem(goods, 1);
        GoodsDetailActivity detail = next(result, GoodsDetailActivity.class);
        waitFor("goods detail", () -> screen(detail).contains("ZC18C003"));

        // The VIN searched is kept as history across leaving the screen, and a tap on it searches again.
        search.pause().stop();
        // After stop and restart, the history label holds exactly the one VIN searched.
        search.restart().start().resume();
        LabelLayout history = search.get().findViewById(R.id.m_label);
        assertEquals(1, history.getChildCount());
        assertEquals(QIN_VIN, ((CheckBox) history.getChildAt(0)).getText().toString());
        ((CheckBox) history.getChildAt(0)).setChecked(true);
        // Checking a history label searches again, with that VIN as the searchName extra.
        waitFor("result again", () -> shadowOf(search.get()).peekNextStartedActivity() != null);
        assertEquals(QIN_VIN, next(search.get(), CarSerialNumQueryResultActivity.class).getIntent().getStringExtra("searchName"));
    }

    @Test
    public void carTypeQueryListsVehiclesByNameAndOpensTheGoodsOfOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = login(WORKER_CELL, PASSWORD);
        RecyclerView menu = main.findViewById(R.id.m_rlv_one);
        clickItem(menu, 2);
        CarSerialNumSearchQueryActivity search = next(main, CarSerialNumSearchQueryActivity.class);
        // A name search lists the matching vehicles; only one vehicle matches here.
        type(search, R.id.name_et, "北汽");
        RecyclerView vehicles = search.findViewById(R.id.mlist_view);
        waitFor("vehicles", () -> vehicles.isShown() && vehicles.getAdapter().getItemCount() == 1);
        assertTrue(screen(search).contains("北汽新能源 EU5 2018款"));
        clickItem(vehicles, 0);
        waitFor("result", () -> shadowOf(search).peekNextStartedActivity() != null);
        CarSerialNumQueryResultActivity result = next(search, CarSerialNumQueryResultActivity.class);
        RecyclerView goods = result.findViewById(R.id.m_rlv);
        waitFor("goods", () -> goods.getAdapter().getItemCount() == 2);
        assertTrue(screen(result).contains("北汽新能源 EU5 2018款"));
        assertTrue(screen(result).contains("电动空调压缩机 ZC-34"));
    }

    @Test
    public void vinChecksGiveTheAppsMessages() throws Exception {
        MainActivity main = login(WORKER_CELL, PASSWORD);
        click(main, R.id.search_tv);
        CarSerialNumSearchQueryActivity search = next(main, CarSerialNumSearchQueryActivity.class);
        // One character too many: a VIN has 17.
        assertEquals("车架号格式不正确", toastAfterSearch(search, QIN_VIN + "7"));
        // Letters I, O and Q never appear in a VIN.
        assertEquals("车架号格式不正确", toastAfterSearch(search, "LGXCE4CB5KA01234O"));
        // Well formed, but no vehicle of the server has its prefix.
        assertEquals("未查询到该车架号的车型信息", toastAfterSearch(search, "WVWZZZ1KZ8W012345"));
        // Fewer than 17 characters is taken as a car type, and none matches.
        assertEquals("未查询到该车型信息", toastAfterSearch(search, "LGXCE4CB5KA01234"));
        // None of the four searches started a screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        // The result dialog (as the camera shows it) queries the VIN as edited; an unknown one opens the empty page.
        DialogListUtils.showVinCodeResultDialog(search, "WVWZZZ1KZ8W012345");
        // Idling lets the dialog's fragment attach before its view is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View dialog = dialogRoot(search);
        ((EditText) dialog.findViewById(R.id.result_et)).setText(" " + QIN_VIN.toLowerCase() + " ");
        // The VIN was entered in lowercase and padded with spaces, and the query still finds the
        // vehicle.
        dialog.findViewById(R.id.submit_tv).performClick();
        waitFor("result", () -> shadowOf(search).peekNextStartedActivity() != null);
        CarSerialNumQueryResultActivity result = next(search, CarSerialNumQueryResultActivity.class);
        assertTrue(screen(result).contains("比亚迪 秦EV 2019款"));
        // A VIN that matches no vehicle opens the empty page instead of a result.
        DialogListUtils.getVinInfoData(search, "WVWZZZ1KZ8W012345");
        waitFor("empty page", () -> shadowOf(search).peekNextStartedActivity() != null);
        next(search, SweepEmptyActivity.class);
    }

    @Test
    public void epcListsBrandsByLetterAndOpensSeriesAndVinPages() throws Exception {
        MainActivity main = login(WORKER_CELL, PASSWORD);
        clickItem(main.findViewById(R.id.m_rlv_one), 4);
        EpcQureyActivity epc = next(main, EpcQureyActivity.class);
        RecyclerView letters = epc.findViewById(R.id.m_rlv);
        // Five letter rows, one for each first letter of the brands.
        waitFor("brands", () -> letters.getAdapter().getItemCount() == 5);
        // The server lists letters as its brands come (A, B, J, W, D); the screen and its side bar go A to Z.
        SideBarView bar = epc.findViewById(R.id.m_sbv);
        assertEquals("A|B|D|J|W", String.join("|", bar.getIndexValue(0), bar.getIndexValue(1), bar.getIndexValue(2),
                bar.getIndexValue(3), bar.getIndexValue(4)));
        // Past the last letter the bar returns an empty string; touch counts the letters by this.
        assertEquals("", bar.getIndexValue(5));
        // Brands of one letter share its row: 比亚迪 and 北汽 under B.
        waitFor("row B", () -> letters.findViewHolderForAdapterPosition(1) != null);
        View rowB = letters.findViewHolderForAdapterPosition(1).itemView;
        // A row's texts are its letter followed by its brands, in the server's order.
        assertEquals("B|比亚迪|北汽", String.join("|", texts(rowB)));

        GridView brands = rowB.findViewById(R.id.car_rlv);
        // Child 1 of the grid is the second brand of row B.
        brands.getChildAt(1).performClick();
        BaseWebActivity series = next(epc, BaseWebActivity.class);
        assertTrue(screen(series).contains("北汽信息"));
        // The content is fetched again from the URL the web view loaded, because Robolectric's
        // WebView does not render pages.
        String page = page(series);
        assertTrue(page, page.contains("EU5") && page.contains("EX360") && !page.contains("秦EV"));

        // A VIN searched from the catalogue opens its vehicle's page.
        click(epc, R.id.search_tv);
        CarSerialNumSearchQueryActivity search = next(epc, CarSerialNumSearchQueryActivity.class);
        type(search, R.id.name_et, QIN_VIN);
        ((EditText) search.findViewById(R.id.name_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BaseWebActivity vinPage = next(search, BaseWebActivity.class);
        page = page(vinPage);
        assertTrue(page, page.contains("比亚迪 秦EV 2019款") && page.contains("160kW") && page.contains("电动空调压缩机 ZC-27"));

        // Touching a letter of the bar shows it large and scrolls its row to the top.
        touch(bar, 2, MotionEvent.ACTION_DOWN);
        // The touch on the third letter shows it large in the overlay and scrolls row 2 to the
        // top; the overlay is hidden again after the finger is lifted and 200 ms pass.
        TextView overlay = epc.findViewById(R.id.m_center_overlay_view);
        assertTrue(overlay.isShown());
        assertEquals("D", overlay.getText().toString());
        LinearLayoutManager rows = (LinearLayoutManager) letters.getLayoutManager();
        assertEquals(2, rows.findFirstVisibleItemPosition());
        assertEquals("D", ((TextView) letters.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.letter_tv)).getText().toString());
        touch(bar, 2, MotionEvent.ACTION_UP);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertFalse(overlay.isShown());
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        // Takes the next started intent off the queue and fails if it targets another screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** A touch on the side bar at the middle of its letter number i. */
    private static void touch(SideBarView bar, int i, int action) {
        // Letters are assumed to be centred vertically, each item being the smaller of 20 dp and
        // the bar's height divided by the count. For example, with 5 letters, density 1 and a
        // height of 300 px, item = min(20, 60) = 20, and letter 2 gets y = 150 + (2.5 − 2.5) × 20
        // = 150.
        int count = 0;
        while (!bar.getIndexValue(count).isEmpty()) count++;
        float item = Math.min(20 * bar.getResources().getDisplayMetrics().density, bar.getHeight() / (float) count);
        float y = bar.getHeight() / 2f + (i + 0.5f - count / 2f) * item;
        // Down and up use the same coordinates, so a down followed by an up stays on one letter.
        MotionEvent e = MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, y, 0);
        bar.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void paste(EditText field, String text) {
        ClipboardManager clipboard = (ClipboardManager) field.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("vin", text));
        field.onTextContextMenuItem(android.R.id.paste);
    }

    private static String toastAfterSearch(CarSerialNumSearchQueryActivity search, String text) {
        // Without the reset, a toast from an earlier search would end the wait at once.
        ShadowToast.reset();
        type(search, R.id.name_et, text);
        ((EditText) search.findViewById(R.id.name_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("message for " + text, () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static View dialogRoot(AppCompatActivity a) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Found by its result_et field rather than by the fragment's class.
            if (f.getView() != null && f.getView().findViewById(R.id.result_et) != null) return f.getView();
        }
        throw new AssertionError("no VIN result dialog");
    }

    /** The page the web screen loads, as the server gives it at the address the app's setting points to. */
    private static String page(BaseWebActivity web) throws Exception {
        WebView view = findWeb(web.getWindow().getDecorView());
        String url = shadowOf(view).getLastLoadedUrl();
        // MAppLib.redirect must leave the loaded URL unchanged.
        assertEquals(MAppLib.redirect(url), url);
        // As a browser sends it: characters outside ASCII percent-encoded.
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
            // The \A delimiter makes the whole body one token; an empty body makes next throw.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    private static WebView findWeb(View v) {
        // Depth first from the window's root; null if no WebView is found.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
