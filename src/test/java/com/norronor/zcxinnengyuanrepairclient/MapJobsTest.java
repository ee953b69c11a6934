/*
 * Covers the nearby agents, the route guide and position picking for registration. Each test sets
 * the system property repair.location to a "lat,lng" position, and the @After method clears it.
 * Location permissions are granted through the shadow application or refused with refuse. Screens
 * are taken from the previous activity's next started intent. open() keeps the controller, so the
 * agents screen can later be paused and resumed to reorder the list from a new position.
 */
package com.norronor.zcxinnengyuanrepairclient;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.norronor.zcxinnengyuanrepairclient.activity.MainActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.AgentNearbyActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.LoginActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.RegisterActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserAgentDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.AgentNearbyAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.AgentNearbyBean;
import com.norronor.zcxinnengyuanrepairclient.map.MapGuideActivity;
import com.norronor.zcxinnengyuanrepairclient.map.MapPositionSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J20 nearby agents and the route guide, and position picking; the distance order and a refused location permission. */
public class MapJobsTest extends AppTestBase {

    /** Made-up fixes: by the palace museum, and in Daxing near the seeded central store. */
    private static final String CENTRE = "39.9087,116.3975", DAXING = "39.7900,116.5000";
    /**
     * Coarse and fine location are granted together; the refusal test grants neither, so those
     * screens have to ask for them.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * System properties are global to the JVM, so a position left set would carry over into later
     * tests and test classes.
     */
    @After
    public void clearLocation() {
        System.clearProperty("repair.location");
    }

    /**
     * Starting from CENTRE, the agents are listed nearest first. The first agent can be called
     * once the phone permission is given, and its route guide measures 5.4 km. A moved map keeps
     * its camera, navigation needs an installed map app, and a new position reorders the list.
     */
    @Test
    public void nearbyAgentsByDistanceWithContactRouteAndNavigation() throws Exception {
        System.setProperty("repair.location", CENTRE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        MainActivity main = login(WORKER_CELL, PASSWORD);
        clickItem(main.findViewById(R.id.m_rlv_one), 3);
        // open() instead of next() keeps the controller for the pause and resume further down.
        ActivityController<AgentNearbyActivity> nearby = open(main, AgentNearbyActivity.class);
        RecyclerView agents = nearby.get().findViewById(R.id.m_rlv);
        // Three agents are seeded, so the list is complete once it holds three.
        waitFor("agents", () -> agents.getAdapter().getItemCount() == 3);
        // names reads each item's comName from the adapter data, so this checks the adapter order
        // and not the rows on screen.
        assertEquals(list("朝阳汽车空调服务站", "海淀新能源汽配店", "北京新能源配件总仓"), names(agents));
        // The row's texts are joined and matched against the distance from CENTRE, 5.4 km with any
        // further digits.
        assertTrue(String.join("|", texts(row(agents, 0))).matches(".*距您5\\.4\\d*km.*"));

        // The contact dialog calls the agent once the phone permission is given.
        row(agents, 0).findViewById(R.id.tel_hint_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The contact dialog must show the agent's phone number before anything is confirmed.
        assertTrue(screen(nearby.get()).contains("13900000003"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Registers an activity that handles the call intent for this exact number, so the call
        // intent resolves to an app.
        phoneApp();
        // dialogWith finds the dialog fragment whose view holds tel_tv, then presses its submit
        // button.
        dialogWith(nearby.get(), R.id.tel_tv).findViewById(R.id.submit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000003", call.getDataString());

        // The agent's page leads to the route guide, which measures the straight line from the current position.
        clickItem(agents, 0);
        UserAgentDetailActivity agent = next(nearby.get(), UserAgentDetailActivity.class);
        assertTrue(screen(agent).contains("空调系统检测、加注与压缩机更换。"));
        click(agent, R.id.addrsss_rl);
        MapGuideActivity guide = next(agent, MapGuideActivity.class);
        TextView distance = guide.findViewById(R.id.now_to_aimAddress_long_tv);
        assertEquals("朝阳汽车空调服务站", ((TextView) guide.findViewById(R.id.guide_address_detail_tv)).getText().toString());
        // The guide's straight-line distance from CENTRE matches the list's 5.4 km; it is waited
        // for because it is computed after the location arrives.
        waitFor("measured distance", () -> distance.getText().toString().matches("距当前位置5\\.4\\d*km"));
        // The map moved by hand stays where it was moved.
        AMap map = ((MapView) guide.findViewById(R.id.m_map_view)).getMap();
        // Moves the camera to 39.8, 116.3 at zoom 14. After idling, the latitude must still be
        // 39.8 within 1e-9, so the app must not pull the camera back on its own.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.8, 116.3), 14));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.8, map.getCameraPosition().target.latitude, 1e-9);

        // Navigation goes to a map app that is installed.
        click(guide, R.id.to_aimAdderss_btn);
        // Pressing navigate shows a dialog listing map apps; the latest dialog is taken to be that
        // list.
        Dialog apps = ShadowDialog.getLatestDialog();
        assertTrue(apps.isShowing());
        // Cleared so that toast() can only return a toast raised by the next click.
        ShadowToast.reset();
        // No package with the map app's name is installed yet, so choosing it must only toast that
        // it is missing.
        item(apps, "高德地图").performClick();
        assertEquals("您尚未安装高德地图！", toast());
        // Installing just a PackageInfo with that package name is enough for the second choice to
        // start navigation in it.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        item(apps, "高德地图").performClick();
        Intent navigate = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        // The destination coordinates in the data must be the agent's, and the dialog must close
        // once navigation starts.
        assertTrue(navigate.getDataString(), navigate.getDataString().contains("dlat=39.915&dlon=116.461"));
        assertFalse(apps.isShowing());

        // Moved elsewhere, the list is ordered from there when the screen comes back.
        System.setProperty("repair.location", DAXING);
        // Pausing and resuming makes the screen list the agents again from the new property; from
        // DAXING the seeded central store comes first.
        nearby.pause().resume();
        waitFor("agents from Daxing", () -> names(agents).equals(list("北京新能源配件总仓", "朝阳汽车空调服务站", "海淀新能源汽配店")));

        // A search that finds no agent empties the list.
        search(nearby.get(), "上海");
        // The search for "上海" matches no agent, so the adapter must end up empty.
        waitFor("no agents", () -> agents.getAdapter().getItemCount() == 0);
    }

    /**
     * Reaches registration from the login screen's register link and the next button of the dialog
     * it shows. The map picker is opened for a result, and the chosen place fills the district and
     * address fields.
     */
    @Test
    public void positionPickedOnTheMapFillsTheRegistration() throws Exception {
        System.setProperty("repair.location", "39.98735,116.35212");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        LoginActivity login = (LoginActivity) launch();
        click(login, R.id.login_register_tv);
        dialogWith(login, R.id.next_btn).findViewById(R.id.next_btn).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        TextView position = register.findViewById(R.id.position_tv);
        // The position field shows the province, city and district resolved from the property's
        // position, all joined without separators.
        waitFor("current position", () -> position.getText().toString().equals("北京市北京市海淀区"));

        click(register, R.id.area_select_ll);
        // The picker is started for a result; the test builds it from the recorded intent itself.
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(MapPositionSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        MapPositionSelectActivity map = Robolectric.buildActivity(MapPositionSelectActivity.class, pick.intent).setup().get();
        RecyclerView places = map.findViewById(R.id.m_rlv);
        // Before any search, the list starts with a current-position row whose text is marked with
        // the bracketed label.
        waitFor("current position first", () -> places.getAdapter().getItemCount() > 0 && screen(map).contains("[当前位置]"));

        search(map, "望京");
        // A search replaces the current-position row with the places found.
        waitFor("places found", () -> !screen(map).contains("[当前位置]") && screen(map).contains("朝阳新能源汽车维修中心"));
        clickItem(places, 0);
        // Confirming must finish the picker with RESULT_OK and a result intent.
        click(map, R.id.submit_select_btn);
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());

        // The result is handed back to the register screen by hand, since the two activities were
        // built separately and Robolectric does not pass results between them.
        shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("北京市北京市朝阳区", position.getText().toString());
        assertEquals("望京东路18号", ((EditText) register.findViewById(R.id.adderss_detail_et)).getText().toString());
    }

    /**
     * Location is never granted here, so the agents screen and the guide both ask for it and get a
     * refusal.
     */
    @Test
    public void refusedLocationPermissionIsTold() throws Exception {
        System.setProperty("repair.location", CENTRE);
        MainActivity main = login(WORKER_CELL, PASSWORD);
        // Counted before the screen opens, so the assert below checks that only the search added a
        // request.
        int asked = calls("/selectPageNearbyAgent.do");
        clickItem(main.findViewById(R.id.m_rlv_one), 3);
        AgentNearbyActivity nearby = next(main, AgentNearbyActivity.class);
        ShadowToast.reset();
        // refuse answers the pending request with denial for every permission asked, and the
        // screen must answer with its toast.
        refuse(nearby);
        assertEquals("需要此功能需要授予定位权限！", toast());

        // Without a position no list is asked for by distance; a search by name still finds agents.
        RecyclerView agents = nearby.findViewById(R.id.m_rlv);
        search(nearby, "朝阳");
        waitFor("agents", () -> agents.getAdapter().getItemCount() == 1);
        // One more request in total: the search by name, and no request by distance.
        assertEquals(asked + 1, calls("/selectPageNearbyAgent.do"));

        // Without a position no distance is measured: the guide keeps the list's and says why.
        row(agents, 0).findViewById(R.id.distance_ll).performClick();
        // Tapping a row's distance cell opens the route guide for that agent.
        MapGuideActivity guide = next(nearby, MapGuideActivity.class);
        // The distance text is read before refusing, so it can be checked as unchanged afterwards.
        String listed = ((TextView) guide.findViewById(R.id.now_to_aimAddress_long_tv)).getText().toString();
        refuse(guide);
        assertEquals("使用定位服务需要允许位置权限！", toast());
        assertEquals(listed, ((TextView) guide.findViewById(R.id.now_to_aimAddress_long_tv)).getText().toString());
    }

    /**
     * Types the text and fires IME_ACTION_SEARCH on the field, as the keyboard's search key would.
     */
    private static void search(Activity a, String name) {
        type(a, R.id.search_et, name);
        ((EditText) a.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A phone app on the device that places calls. */
    private static void phoneApp() {
        // A ResolveInfo needs an ActivityInfo with a package and class name to stand for a
        // resolvable activity.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.phone";
        dialer.activityInfo.name = "com.android.phone.OutgoingCallBroadcaster";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_CALL, Uri.parse("tel:13900000003")), dialer);
    }

    /** Answers the screen's pending location permission request with a refusal. */
    private static void refuse(Activity a) {
        // Idling first lets a permission request that the screen makes on a later looper turn get
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertNotNull("no permission asked", asked);
        // One result per requested permission, each set to PERMISSION_DENIED.
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like next(), but returns the controller so the caller can drive the activity's lifecycle
     * later.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Waits until the row at that position is bound, because rows exist only after layout.
     */
    private static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the names from the adapter data, which also covers rows that are not bound on screen.
     */
    private static List<String> names(RecyclerView agents) {
        List<String> out = new ArrayList<>();
        AgentNearbyAdapter adapter = (AgentNearbyAdapter) agents.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) out.add(((AgentNearbyBean) adapter.getData(i)).comName);
        return out;
    }

    /**
     * Arrays.asList gives a list that compares equal by elements, which is what the equality
     * checks on names need.
     */
    private static List<String> list(String... names) {
        return java.util.Arrays.asList(names);
    }

    /**
     * Scans the support fragment manager's fragments for one whose view holds the id, which finds
     * dialogs shown as fragments; fails with the id's resource name if none shows it.
     */
    private static View dialogWith(AppCompatActivity a, int id) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(id) != null) return f.getView();
        }
        throw new AssertionError("no dialog showing " + a.getResources().getResourceEntryName(id));
    }

    /**
     * withText returns the first visible view whose text is exactly this one, searched depth first
     * from the dialog's window.
     */
    private static View item(Dialog dialog, String text) {
        View found = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, found);
        return found;
    }
}
