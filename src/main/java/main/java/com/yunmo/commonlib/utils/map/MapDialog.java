/*
 * Shows a bottom sheet offering three map apps and hands the chosen one a driving route to the
 * AmapBean destination. The whole layout is built in code: a title row, one row per app, a grey
 * gap and a cancel row. Each app row builds that app's URI from the coordinates and the encoded
 * name and passes it to navigate. navigate checks that the package is installed, then starts an
 * ACTION_VIEW intent pinned to that package.
 */
package main.java.com.yunmo.commonlib.utils.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 底部弹出的导航方式选择：高德地图、百度地图、腾讯地图，用手机上已安装的地图应用导航到目的地。
 */
public class MapDialog extends Dialog {

    /**
     * Each package name is used both for the install check and to pin the intent to that app.
     */
    private static final String PKG_AMAP = "com.autonavi.minimap";
    private static final String PKG_BAIDU = "com.baidu.BaiduMap";
    private static final String PKG_TENCENT = "com.tencent.map";

    /**
     * Kept apart from getContext and used for startActivity, toasts and the package lookup.
     */
    private final Activity mActivity;
    private final AmapBean mAmapBean;

    public MapDialog(Activity activity, AmapBean amapBean) {
        super(activity);
        this.mActivity = activity;
        this.mAmapBean = amapBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the window refuses feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContentView());
        Window window = getWindow();
        if (window != null) {
            // The transparent window background drops the default dialog frame, so only the white
            // layout shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window takes the full screen width at the bottom, and its height follows the
            // rows.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    private View buildContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // The title row gets no click listener.
        TextView title = createItem("选择地图导航", Color.parseColor("#999999"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        root.addView(title);
        root.addView(createLine());

        TextView amap = createItem("高德地图", Color.parseColor("#111111"));
        amap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates go in as the bean holds them; only the package name and the
                // destination name are URL-encoded.
                navigate(PKG_AMAP, "高德地图", "amapuri://route/plan/?sourceApplication=" + encode(mActivity.getPackageName())
                        + "&dlat=" + mAmapBean.getLatitude()
                        + "&dlon=" + mAmapBean.getLongitude()
                        + "&dname=" + encode(mAmapBean.getAimAddress())
                        + "&dev=0&t=0");
            }
        });
        root.addView(amap);
        root.addView(createLine());

        TextView baidu = createItem("百度地图", Color.parseColor("#111111"));
        baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // coord_type=gcj02 declares the coordinate system to this app; the | between the
                // point and name: is left as written.
                navigate(PKG_BAIDU, "百度地图", "baidumap://map/direction?destination=latlng:"
                        + mAmapBean.getLatitude() + "," + mAmapBean.getLongitude()
                        + "|name:" + encode(mAmapBean.getAimAddress())
                        + "&coord_type=gcj02&mode=driving&src=" + encode(mActivity.getPackageName()));
            }
        });
        root.addView(baidu);
        root.addView(createLine());

        TextView tencent = createItem("腾讯地图", Color.parseColor("#111111"));
        tencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This URI states no coordinate system and puts the name before the coordinates.
                navigate(PKG_TENCENT, "腾讯地图", "qqmap://map/routeplan?type=drive&to=" + encode(mAmapBean.getAimAddress())
                        + "&tocoord=" + mAmapBean.getLatitude() + "," + mAmapBean.getLongitude()
                        + "&referer=" + encode(mActivity.getPackageName()));
            }
        });
        root.addView(tencent);

        View gap = new View(getContext());
        gap.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // An 8 dp grey strip separates the app rows from the cancel row.
        root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));

        TextView cancel = createItem("取消", Color.parseColor("#666666"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        return root;
    }

    /**
     * 已安装则打开该地图应用的导航，未安装则提示
     */
    private void navigate(String packageName, String appName, String uri) {
        // Checking first gives a message that names the app instead of a failed start.
        if (!isInstalled(packageName)) {
            Toast.makeText(mActivity, "您尚未安装" + appName + "！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage sends the intent only to the chosen app, so no chooser or other handler opens
        // it.
        intent.setPackage(packageName);
        try {
            mActivity.startActivity(intent);
            // The dialog closes only after a successful start; after a failure it stays open so
            // another app can be picked.
            dismiss();
        } catch (ActivityNotFoundException e) {
            // An app that is installed but has no activity for this URI ends up here.
            Toast.makeText(mActivity, appName + "无法打开！", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            // Flags 0 is enough, since only whether the lookup throws matters.
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private TextView createItem(String text, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        // Each row is full width and 50 dp tall.
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return tv;
    }

    private View createLine() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The height of 1 is in pixels, not dp, so the line stays one pixel thick on every screen.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 50 dp at density 2.75 is 137.5,
        // plus 0.5 gives 138.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String encode(String text) {
        // Null becomes an empty value instead of the text null; URLEncoder turns spaces into +.
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
